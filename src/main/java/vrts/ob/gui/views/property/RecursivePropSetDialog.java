/*
 * Shows a given RecursivePropSetTree in a scrollable dialog owned by a frame, with one OK button
 * that hides it. The constructor stores the owner and tree, then jbInit lays out, sizes, titles
 * and places the window.
 */
package vrts.ob.gui.views.property;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.ActionPanel;

public class RecursivePropSetDialog extends JDialog {

    RecursivePropSetTree m_tree;
    Frame m_parentFrame;

    public RecursivePropSetDialog(Frame frame, RecursivePropSetTree tree) {
	super(frame);
	this.m_parentFrame = frame;
	this.m_tree = tree;
	try {
	    // Any failure while building the layout is only logged, so a partly built dialog can still
	    // be returned.
	    jbInit();
	} catch (Exception e) {
	    Debug.write(e);
	}
    }

    private void jbInit() throws Exception {
	VScrollPane scrollPane = new VScrollPane(m_tree);
	Container contentPane = getContentPane();
	contentPane.add(scrollPane);
	pack();
	setTitle(I18NUtility.getLocalString("TITLE.RECURSIVE_PROPERTIES"));
	// Placement uses the size set by pack, so it has to come after pack.
	this.setLocationRelativeTo(m_parentFrame);
	DialogUtility.ensureFitToScreen(this);
	ActionPanel actionPanel = new ActionPanel(true, false, false, false,
						  false);
	this.getContentPane().add(actionPanel, BorderLayout.SOUTH);
	actionPanel.addOkActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		// Hides rather than disposes, so the same dialog can be shown again.
		setVisible(false);
	    }
	});
    }

}
