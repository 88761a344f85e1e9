/*
 * Panel offering three mutually exclusive choices: assign a drive letter picked from a combo box,
 * assign none, or mount on a folder path typed into a text field. Radio clicks set nSelOption to
 * 1, 2 or 3 and enable only the controls that option uses. The combo is filled once at
 * construction from the node's "vrts_vxvm_driveletters" objects. Callers read the result through
 * getAssignOption, getDriveLetter and getMountPoint.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;

public class DriveLetterPanel extends JPanel implements ActionListener {
	private IData currentObject;
	private ButtonGroup bg;
	private VoRadioButton assignButton, notAssignButton, mountButton;
	private JComboBox letters;
	private VoTextField textField;
	private JButton browseButton;
	private Object mountObject;
	/**
	 * 1 assigns a letter, 2 assigns none, 3 mounts on a folder; it follows the radio button
	 * clicked last.
	 */
	private int nSelOption;
	
	public DriveLetterPanel (IData cobj) {
		super();
		bg = new ButtonGroup();
		assignButton = new VoRadioButton ("Assign a drive letter.", true);
		notAssignButton = new VoRadioButton ("Do not assign a drive letter.");
		mountButton = new VoRadioButton ("Mount as an empty NTFS folder");
		letters = new JComboBox();
		textField = new VoTextField(20);
		browseButton = new JButton ("Browse...");
		currentObject = cobj;
		nSelOption = 1; // select assign drive letter by default
		create(); // create the GUI
	}
	
	/**
	 * Builds a three-row GridBag layout: the assign button beside the combo; the no-letter button
	 * across four columns; then the mount button across two columns, followed by the text field
	 * and the browse button.
	 */
	public void create() {
		// create button group first.
	        bg.add (assignButton);
		bg.add (notAssignButton);
		bg.add (mountButton);
		
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		gbc.anchor = GridBagConstraints.WEST;
		this.add (assignButton, gbc);
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		letters.setPreferredSize(new Dimension(50, 20));
		this.add (letters, gbc);
		gbc.gridx = 0;
		gbc.gridwidth = 4;
		gbc.gridy = 1;;
		  
		this.add (notAssignButton, gbc);
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		this.add (mountButton, gbc);
		gbc.gridx = 2;
		gbc.gridwidth = 1;
		this.add (textField, gbc);
		gbc.gridx = 3;
		this.add (browseButton, gbc);
		
		// add listener
		assignButton.addActionListener(this);
		notAssignButton.addActionListener(this);
		mountButton.addActionListener (this);
		browseButton.addActionListener (this);
		
		// Path controls start disabled to match the default assign option.
		disableMount(false);
		fillDriveLetter();
	}
	
	private void disableMount(boolean set) {
		textField.setEnabled(set);
		browseButton.setEnabled(set);
	}

	/**
	 * Only the first returned object's DRIVE_LETTERS_IN_USE is read, and each letter A to Z absent
	 * from it is offered as "X:". Example: "CD" gives 24 items, A:, B:, E: through Z:. The check
	 * is case-sensitive, and with no objects the combo stays empty.
	 */
	private void fillDriveLetter() {
		Vector vObjects;
		// read all the drive letters from the node
		vObjects = VxVmCommon.getObjects(currentObject, "vrts_vxvm_driveletters");
		// add all the drive letters to the comboBox if any..
		if (vObjects.size() > 0) {
			Property property = ((IData)vObjects.elementAt(0)).getProperty("DRIVE_LETTERS_IN_USE");
			String strDriveList;
			// When the property is missing, a fixed string serves as the exclusion list.
			if (property == null) {
				strDriveList = "ABCDEFGXYZ";
			} else {
				strDriveList = property.getValue().toString();
			}

			for (char c = 'A'; c <= 'Z'; c++) {
				if (strDriveList.lastIndexOf(c) == -1) {
					// not found
					String strDrive = new String(c + ":");
					letters.addItem(strDrive);
				}
 			}
		}
		
		// Preselects the first offered letter so getDriveLetter has a value by default.
		if (letters.getModel().getSize() > 0) {
			letters.setSelectedIndex(0);
		}
	}
		
	
	public int getAssignOption() {
		return nSelOption;
	}
	
	/**
	 * Returns the combo text only under option 1 with an item selected, otherwise null.
	 */
	public String getDriveLetter() {
		// perform the check before returning..
		if (nSelOption == 1 && letters.getSelectedItem() != null) {
			return letters.getSelectedItem().toString();
		}
		// not a valid option
		return null;
	}
	
	/**
	 * Shows mountobj.toString() in the text field, so a null argument throws NullPointerException.
	 */
	public void setMountObject (Object mountobj) {
		mountObject = mountobj;
		
		textField.setText(mountobj.toString());
	}
	
	/**
	 * Returns the typed text whatever option is chosen; callers check getAssignOption first.
	 */
	public String getMountPoint() {
		return textField.getText();
	}
	
	/**
	 * Each radio button enables the combo only for option 1, and the path field and browse button
	 * only for option 3.
	 */
	public void actionPerformed (ActionEvent ae) {
		if (ae.getSource().equals(assignButton)) {
			nSelOption = 1; // select option 1
			letters.setEnabled(true);
			disableMount (false);
		} else if (ae.getSource().equals(notAssignButton)) {
			nSelOption = 2; // select option 2
			letters.setEnabled(false);
			disableMount(false);
		} else if (ae.getSource().equals(mountButton)) {
			nSelOption = 3; // select option 3
			letters.setEnabled(false);
			disableMount(true);
		} else if (ae.getSource().equals(browseButton)) {
		}
	}
}
