package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.widgets.ActionPanel;

/**
 * The actual Dialog which will display preferences to the user.  Contains a tabbed pane that
 * hosts the preference pages.  The dialog's button are (currently) Ok, Apply, Cancel, and Reset
 */
public class PreferencesDialog extends JDialog {

	/**
	 * These statics define the possible configurations of the buttons on the Preference dialog
	 * box.
	 */ 
	public static final String OK = "OK";

	public static final String OK_CANCEL = "Ok_Cancel";
	public static final String OK_CANCEL_APPLY = "Ok_Cancel_Apply";
	public static final String OK_APPLY_RESET_CANCEL = "Ok_Apply_Reset_Cancel";

	private Hashtable originalPreferences;
	private PreferenceManager pm = PreferenceManager.getPreferenceManager();
	private JTabbedPane preferencePane;
	private ActionPanel buttonPanel = null;
	private PreferenceControls prefControls = null;
	private PreferencesDialog.CancelButtonListener actionCancel;
	private PreferencesDialog.OkButtonListener actionOK;

	/**
	 * Create an instance of the dialog box
	 * @param owner the Frame that launched the dialog
	 * @param title the title for the dialog
	 * @param modal true if we want the dialog box to be modal
	 * @param typeOfButtonsToDisplay the value is one of the available final statics (above)
	 */
	public PreferencesDialog(Frame owner, String title, boolean modal, String typeOfButtonsToDisplay) {
		// Any failure while building the contents is only logged, so the dialog may come up partly
		// built.
		super(owner, title, modal);
		
		// only Linux gets a resizable dialog
		if(OS.isLinux())
			this.setResizable(true);
		else
			this.setResizable(false);
		try {
			// The button type argument is passed on but not used in jbInit; all four listeners are
			// always attached.
			jbInit(typeOfButtonsToDisplay);
		} catch (Exception ex) {
			Debug.write(ex);
		}
	}

	/**
	 * Populates the dialog box with the appropriate GUI components
	 */
	private void jbInit(String typeOfButtonsToDisplay) throws java.lang.Exception {
		getContentPane().setLayout(new BorderLayout());
		preferencePane = new JTabbedPane();
		preferencePane.setOpaque(true);
		this.getContentPane().add(preferencePane, BorderLayout.CENTER);

		// create buttons.
		prefControls = new PreferenceControls();

		// listeners have to be added regardless of what button configuration we have
		prefControls.addOkActionListener(new OkButtonListener());
		prefControls.addCancelActionListener(new CancelButtonListener());
		prefControls.addApplyActionListener(new ApplyButtonListener());
		prefControls.addResetActionListener(new ResetButtonListener());
		this.getContentPane().add(prefControls, BorderLayout.SOUTH);
		// Make the 'default' button be the OK button
		this.getRootPane().setDefaultButton(prefControls.getOkButton());

		// This listener instance is never attached to a control.
		actionCancel = new CancelButtonListener();
		//Use Escape Key to close the dialog
		this.addKeyListener(new EscapeKeyListener());
		
		// Taken once when the dialog is built, not each time it is shown.
		originalPreferences = pm.getUserPreferences();
	}

	/**
	 * Used to inform the PreferencesDialog of a new preferences pane
	 * @param tab the instance to add to the PreferencesDialog
	 */
	public void addTab(IPreferencePage tab) {
		String title = tab.getTitle();
		Icon icon = tab.getIcon();
		String tip = tab.getTooltip();
		JComponent component = tab.getComponent();
		// Tabs are made opaque so the tabbed pane does not show through them.
		component.setOpaque(true);
		preferencePane.addTab(title, icon, component, tip);
	}
	
	JTabbedPane getPreferencePane(){
		return preferencePane;
	}

	/**
	 * Set the dialog visible or make it disappear.  When made visible; 
	 * the first tab is displayed first
	 */
	public void setVisible(boolean vis) {
		// Every tab is hidden and only the first is shown again, so the dialog always opens on tab
		// 0. This also runs when hiding.
		for(int i =0; i< preferencePane.getTabCount(); i++){
			preferencePane.getComponent(i).setVisible(false);
		}
		// With no tabs, index 0 is out of range, so at least one tab must be added before
		// setVisible is called.
		preferencePane.setSelectedIndex(0);
		if(preferencePane.getComponent(0) != null)
			preferencePane.getComponent(0).setVisible(true);
		super.setVisible(vis);
	}

	private class OkButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < preferencePane.getTabCount(); i++) {
				// A failing page is logged and the loop goes on, so one bad page does not stop the
				// others from saving.
				IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
					try {
						page.onOk();
					} catch (Exception ex) {
						Debug.write(ex);
					}
			}

			dispose();
		}
	}
	
	private class ResetButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < preferencePane.getTabCount(); i++) {
				IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
					try {
						page.onReset();
					} catch (Exception ex) {
							if (Environment.debug)  
								Debug.write("Error in Reset: " + ex);
							Debug.write(ex);
					}
			}
		}
	}
	
	/**
	 * Apply calls onOk on every page the same way OK does, but leaves the dialog open.
	 */
	private class ApplyButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < preferencePane.getTabCount(); i++) {
				IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
					try {
						page.onOk();
					} catch (Exception ex) {
							if (Environment.debug)
								Debug.write("Error in Apply: " + ex);
							Debug.write(ex);
					}
			}

		}
	}

	/**
	 * Cancel undoes pending edits by resetting every page, then closes the dialog.
	 */
	private class CancelButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < preferencePane.getTabCount(); i++) {
				IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
					try {
						page.onReset();
					} catch (Exception ex) {
							if (Environment.debug)  
								Debug.write("Error in Cancel: " + ex);
							Debug.write(ex);
					}
			}

			dispose();
		}
	}

	/**
	 * This class is never registered on the dialog, so its windowClosed reset does not run.
	 */
	private class PrefWindowListener implements WindowListener {

		public void windowClosing(WindowEvent e) {
		}

		public void windowActivated(WindowEvent e) {
		}
		
		public void windowOpened(WindowEvent e){
			
		}
		public void windowIconified(WindowEvent e){}  
		public void windowDeiconified(WindowEvent e){} 
		public void windowDeactivated(WindowEvent e){} 
		
		public void windowClosed(WindowEvent e) {
			for (int i = 0; i < preferencePane.getTabCount(); i++) {
				IPreferencePage page = (IPreferencePage) preferencePane.getComponent(i);
					try {
						page.onReset();
					} catch (Exception ex) {
						if (Environment.debug)
							Debug.write("Error in Reset: " + ex);
						Debug.write(ex);
					}

			}
		}
	}
	
	private class EscapeKeyListener implements KeyListener{
		public void keyPressed(KeyEvent e) {
		}
		public void keyReleased(KeyEvent e) {
		}
		public void keyTyped(KeyEvent e) {
			// Escape closes the dialog without resetting the pages as Cancel does. The listener is
			// on the dialog itself, so it only fires while the dialog has key focus.
			if (e.getKeyChar() == KeyEvent.VK_ESCAPE){
				dispose();
			}
		}
	}

}
