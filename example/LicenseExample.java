import java.awt.Frame;

import javax.swing.JDialog;

import org.obvorio.license.License;
import org.obvorio.license.LicenseNotifyDialog;
import org.obvorio.license.Licenses;

/**
 * Plays the application that uses the library: one license per argument, valid for every module,
 * whose state is that argument. Then the start-up check and the license notice.
 */
public class LicenseExample {

    static class ExampleLicense implements License {
        private Integer id = 0;
        private final String state;

        ExampleLicense(String state) {
            this.state = state;
        }

        public boolean isValid(int module) {
            return true;
        }

        public String getState() {
            return state;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }
    }

    public static void main(String[] args) {
        for (String arg : args) {
            License l = new ExampleLicense(arg);
            Licenses.registerLicense(l);
            System.out.println("License \"" + arg + "\" registered with id " + l.getId());
        }
        Licenses.check();

        JDialog dialog = new JDialog((Frame) null, "License", true);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setContentPane(new LicenseNotifyDialog());
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
    }
}
