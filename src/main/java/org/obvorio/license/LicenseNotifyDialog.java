/*
 * Swing panel that shows the current license state as centered HTML in a read-only text pane, with
 * one button that closes the window holding the panel. The constructor first runs the default
 * license check so that Licenses has a state to report. It then builds the components and replaces
 * their initial text with the centered state. Pressing the button hides and then disposes the
 * enclosing window.
 */
package org.obvorio.license;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.openide.util.NbBundle;

public class LicenseNotifyDialog extends JPanel {

    public LicenseNotifyDialog() {
        // check license validity to fill state
        Licenses.isValid();

        initComponents();
        // The pane's content type is HTML, which is set in initComponents, so these tags center
        // the state text; this replaces the plain text set there.
        jTextPane1.setText("<center>"+Licenses.getState()+"</center>");
        // Moves the caret back to the start so the scroll pane shows the top of the new text.
        jTextPane1.setCaretPosition(0);
        // Matches the panel's look-and-feel background, replacing the fixed gray set in
        // initComponents, so the pane blends into the dialog.
        jTextPane1.setBackground(getBackground());
    }

    /**
     * Creates and lays out the components; jTextPane1 and the other fields stay null until this
     * runs, so the constructor must call it before touching them.
     */
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        jTextPane1 = new JTextPane();
        jButton1 = new JButton();

        jScrollPane1.setBorder(null);

        jTextPane1.setBackground(new Color(240, 240, 240));
        jTextPane1.setBorder(null);
        jTextPane1.setContentType("text/html");
        jTextPane1.setEditable(false);
        jTextPane1.setText(Licenses.getState());
        jTextPane1.setMargin(new Insets(0, 0, 0, 0));
        jScrollPane1.setViewportView(jTextPane1);

        // The label comes from the resource bundle entry keyed by this class and the given key.
        jButton1.setText(NbBundle.getMessage(LicenseNotifyDialog.class, "LicenseNotifyDialog.jButton1.text")); // NOI18N
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Horizontally, fixed gaps of 158 and 169 place the button, while the scroll pane
        // stretches to the full width between container gaps; vertically, the scroll pane grows
        // and the button sits below it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(158, 158, 158)
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                .addGap(169, 169, 169))
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButton1)
                .addContainerGap())
        );
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Uses the window that contains this panel, whatever dialog or frame that is.
        Window w = SwingUtilities.getWindowAncestor(this);
        w.setVisible(false);
        w.dispose();
    }

    private JButton jButton1;
    private JScrollPane jScrollPane1;
    private JTextPane jTextPane1;

}
