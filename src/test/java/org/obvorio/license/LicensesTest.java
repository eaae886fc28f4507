/*
 * Tests for the static license registry in Licenses, driven through TestLicense objects that each
 * count as valid for a single module. Licenses keeps its registrations between tests, so each test
 * records what it registers and the @After method unregisters all of it. RecordingDisplayer and
 * ThrowingLifecycle are registered as lookup services, so the notice from check() is captured in a
 * field and its exit call throws instead of ending the JVM.
 */
package org.obvorio.license;

import static org.junit.Assert.*;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Test;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.LifecycleManager;
import org.openide.NotifyDescriptor;
import org.openide.util.lookup.ServiceProvider;

public class LicensesTest {

    /** The application's part: valid for one module only. */
    static class TestLicense implements License {
        /**
         * Not final, because the registry can replace a taken id through setId, as the first test
         * shows.
         */
        Integer id;
        final int module;
        final String state;

        TestLicense(Integer id, int module, String state) {
            this.id = id;
            this.module = module;
            this.state = state;
        }

        /**
         * A license counts only for the one module it was built with, so a test can make one
         * module valid and another invalid.
         */
        public boolean isValid(int module) {
            return module == this.module;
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

    @ServiceProvider(service = DialogDisplayer.class)
    public static class RecordingDisplayer extends DialogDisplayer {
        /**
         * Static so the test can read what was shown, since the lookup creates the instance;
         * cleared after each test.
         */
        static Object message;

        public Object notify(NotifyDescriptor nd) {
            message = nd.getMessage();
            return NotifyDescriptor.OK_OPTION;
        }

        public Dialog createDialog(DialogDescriptor dd) {
            throw new UnsupportedOperationException();
        }
    }

    @ServiceProvider(service = LifecycleManager.class)
    public static class ThrowingLifecycle extends LifecycleManager {
        public void saveAll() {
        }

        /**
         * Throwing stops check() at its exit step, and the test matches this message.
         */
        public void exit() {
            throw new IllegalStateException("exit");
        }
    }

    /**
     * Licenses registrations outlive a test, so everything registered here is kept for cleanup.
     */
    private final List<License> registered = new ArrayList<License>();

    private TestLicense register(Integer id, int module, String state) {
        TestLicense l = new TestLicense(id, module, state);
        Licenses.registerLicense(l);
        registered.add(l);
        return l;
    }

    @After
    public void unregisterAll() {
        for (License l : registered)
            Licenses.unregisterLicense(l);
        RecordingDisplayer.message = null;
    }

    @Test
    public void takenIdIsBumpedToNextFreeHigherOne() {
        // Ids 0 and 1 are now taken, so asking for 0 gives 2, and the next request for 0 gives 3.
        register(0, 0, "a");
        register(1, 0, "b");
        assertEquals(Integer.valueOf(2), register(0, 0, "c").getId());
        assertEquals(Integer.valueOf(3), register(0, 0, "d").getId());
    }

    @Test
    public void unregisteredLicenseNoLongerValidatesAndFreesItsId() {
        TestLicense l = register(0, 0, "a");
        Licenses.unregisterLicense(l);
        registered.remove(l);
        assertFalse(Licenses.isValid());
        // Id 0 was freed by the unregister, so it is granted again unchanged.
        assertEquals(Integer.valueOf(0), register(0, 3, "b").getId());
    }

    @Test
    public void firstValidLicenseInIdOrderSuppliesTheState() {
        register(2, 4, "two");
        register(1, 4, "one");
        register(0, 9, "zero");
        assertTrue(Licenses.isValid(4));
        // The state comes from id 1, the lowest id valid for module 4, even though id 2 was
        // registered first.
        assertEquals("one", Licenses.getState());
        assertFalse(Licenses.isValid(7));
        assertFalse(Licenses.isValid());
        assertNull(Licenses.getState());
    }

    @Test
    public void getStateComputesTheStateForModuleZero() {
        register(0, 0, "zero");
        assertFalse(Licenses.isValid(3));
        assertEquals("zero", Licenses.getState());
    }

    @Test
    public void checkReturnsWhenALicenseIsValid() {
        register(0, 0, "ok");
        Licenses.check();
        assertNull(RecordingDisplayer.message);
    }

    @Test
    public void checkNotifiesAndExitsWhenNoLicenseIsValid() {
        // Valid only for module 1, so the start-up check finds no valid license, whereas a module
        // 0 license passes it.
        register(0, 1, "module one only");
        try {
            Licenses.check();
            fail("check() returned without a valid license");
        } catch (IllegalStateException e) {
            assertEquals("exit", e.getMessage());
        }
        assertEquals("Your license is invalid.", RecordingDisplayer.message);
    }

    @Test
    public void notifyDialogShowsTheStateCentredAndAnOkButton() {
        register(0, 0, "<b>Licensed</b>");
        LicenseNotifyDialog panel = new LicenseNotifyDialog();
        // The panel's component 1 is a scroll pane whose view is the text pane, and component 0 is
        // the button, as these casts require.
        JTextPane text = (JTextPane) ((JScrollPane) panel.getComponent(1)).getViewport().getView();
        // Whitespace is removed first, so line breaks inside the generated HTML do not affect the
        // match.
        assertTrue(text.getText().replaceAll("\\s+", "").contains("<center><b>Licensed</b></center>"));
        assertEquals("OK", ((JButton) panel.getComponent(0)).getText());
    }
}
