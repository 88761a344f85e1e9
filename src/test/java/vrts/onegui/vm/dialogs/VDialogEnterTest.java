/*
 * Builds dialogs on the Swing event thread and checks how their buttons are wired: Enter in a text
 * field runs the OK action once and closes the dialog, Yes and No each run only their own action,
 * and collapsing the detail panel leaves only its expander. Values cross from the event thread to
 * the test thread through one-element final arrays. Assertions run only after invokeAndWait has
 * returned.
 */
package vrts.onegui.vm.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.isis.StandInConsole;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;

/**
 * Enter in a text field of a task dialog confirms the dialog through its default (OK) button.
 */
public class VDialogEnterTest {

    @Test
    public void enterInTextFieldConfirmsDialog() throws Exception {
        // One-element arrays because anonymous classes can capture only final locals, yet the
        // event thread must write results back.
        final int[] okCount = new int[1];
        final VoTaskDialog[] dialog = new VoTaskDialog[1];
        final VoTextField[] field = new VoTextField[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VBaseFrame frame = new VBaseFrame();
                dialog[0] = new VoTaskDialog(frame, "Rename", false) {
                    public boolean doTask() {
                        return true;
                    }
                    // Counts each call and then delegates, so the dialog still closes the way it
                    // normally would.
                    protected void okAction(ActionEvent e) {
                        okCount[0]++;
                        super.okAction(e);
                    }
                };
                VContentPanel panel = new VContentPanel();
                // "dg2" becomes the field's starting text.
                field[0] = panel.placeCaption("New name:", 0, 0, 1, 0, 20, "dg2", null);
                dialog[0].setVContentPanel(panel);
                dialog[0].pack();
            }
        });
        // Task dialogs are modal by default ("taskDialogsModal"), so the dialog is shown later.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog[0].setVisible(true);
            }
        });
        // Polls for up to 100 × 50 ms = 5 s until the dialog is on screen, so the key reaches a
        // live dialog; if it never shows, the loop simply ends.
        for (int i = 0; i < 100 && !dialog[0].isShowing(); i++)
            Thread.sleep(50);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                KeyEvent enter = new KeyEvent(field[0], KeyEvent.KEY_PRESSED, 0, 0,
                                              KeyEvent.VK_ENTER, '\n');
                // Calls the field's key adapter directly instead of posting the event through
                // keyboard focus, so the result does not depend on which window holds focus.
                field[0].getTextAdapter().keyPressed(enter);
            }
        });
        // Visibility is read before the cleanup, so dispose cannot change what is asserted; a
        // dialog still open is disposed so it does not block later tests.
        boolean visible = dialog[0].isVisible();
        if (visible)
            dialog[0].dispose();
        assertEquals(1, okCount[0]);
        assertFalse(visible);
    }

    @Test
    public void yesAndNoButtonsRunTheirOwnActions() throws Exception {
        final String[] calls = { "" };
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VDialog dialog = new VDialog(new VBaseFrame(), "Confirm", false) {
                    protected void yesAction(ActionEvent e) { calls[0] += "yes "; }
                    protected void noAction(ActionEvent e) { calls[0] += "no "; }
                    // Reset is overridden too, so any stray call to it would show up in the
                    // recorded string.
                    protected void resetAction(ActionEvent e) { calls[0] += "reset "; }
                };
                dialog.setVActionPanel(new VActionPanel(true, false, true, true, false));
                dialog.init();
                StandInConsole.button(dialog, "Yes").doClick();
                StandInConsole.button(dialog, "No").doClick();
                dialog.dispose();
            }
        });
        // The exact string proves the order of the two clicks, and that neither click ran any
        // other action.
        assertEquals("yes no ", calls[0]);
    }

    @Test
    public void hidingTheOptionsLeavesOnlyTheButton() throws Exception {
        final int[] count = new int[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                VDialog dialog = new VDialog(new VBaseFrame(), "Options", false) {};
                dialog.setDetailPanel(new VDetailPanel() {
                    public void build() {}
                });
                dialog.init();
                VInternalDPContainer options = dialog.internaldp;
                // Clicks at least four times, then keeps clicking while the container is expanded,
                // so the loop always ends collapsed whatever state it started in.
                for (int i = 0; i < 4 || options.expanded; i++)
                    options.expander.doClick();
                count[0] = options.getComponentCount();
                dialog.dispose();
            }
        });
        // Collapsed, the container holds its expander alone.
        assertEquals(1, count[0]);
    }
}
