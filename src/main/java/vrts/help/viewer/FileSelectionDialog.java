/*
 * Shows a modal dialog that asks for a helpset path. The user can type the path or pick it with a
 * Browse button, which opens a JFileChooser filtered by extension. The constructor builds and
 * shows the dialog, and returns once the dialog is hidden or disposed. Display copies an accepted
 * path into m_selectedFile and hides the dialog, while Cancel disposes it. getSelectedFile then
 * returns that path, or null if nothing was accepted.
 */
package vrts.help.viewer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * This dialog lets the user select a helpset file
 *
 */


public class FileSelectionDialog{

	JDialog m_selectionDialog;
	JTextField m_fileName;
	/**
	 * Stays null until Display accepts a non-empty name other than the bare .vxh placeholder, so
	 * callers see null after Cancel or a title-bar close.
	 */
	String m_selectedFile = null;

	/**
	 * Swing file filter that accepts directories, so the chooser can still navigate, and files
	 * whose lowercased extension is a key of filters; the description is built lazily and cached
	 * in fullDescription.
	 */
	private static class MyFileFilter extends FileFilter {

		/**
		 * Keys are lowercased extensions; the value is the filter itself and serves only as a
		 * non-null marker for accept.
		 */
		private Hashtable filters = null;
		private String description = null;
		private String fullDescription = null;
		/**
		 * Defaults to true, so getDescription appends the extension list even when a description
		 * is set.
		 */
		private boolean useExtensionsInDescription = true;

		public MyFileFilter() {
			this.filters = new Hashtable();
		}
		public MyFileFilter(String extension) {
			this(extension,null);
		}

		public MyFileFilter(String extension, String description) {
			this();
			if(extension!=null) addExtension(extension);
			if(description!=null) setDescription(description);
		}
		public MyFileFilter(String[] filters) {
			this(filters, null);
		}

		public MyFileFilter(String[] filters, String description) {
			this();
			for (int i = 0; i < filters.length; i++) {
				addExtension(filters[i]);
			}
			if (description != null){
				setDescription(description);
			}
		}

		public boolean accept(File f) {
			if(f != null) {
				if(f.isDirectory()) {
					return true;
				}
				String extension = getExtension(f);
				// Guide.VXH yields vxh and matches a filter built from vxh; a name with no usable
				// dot yields null and is rejected.
				if((extension != null) && (filters.get(getExtension(f)) != null)) {
					return true;
				}
			};
			return false;
		}

		public String getExtension(File f) {
			if(f != null) {
				String filename = f.getName();
				int i = filename.lastIndexOf('.');
				// Requiring i>0 rejects names whose only dot is first, such as .vxh, and
				// i<length-1 rejects a trailing dot; Help.HS yields hs.
				if(i>0 && i<filename.length()-1) {
					return filename.substring(i+1).toLowerCase();
				};
			};
			return null;
		}

		public void addExtension(String extension) {
			if(filters == null) {
				filters = new Hashtable(5);
			}
			filters.put(extension.toLowerCase(), this);
			// Clearing the cached text forces getDescription to rebuild it with the new extension,
			// as setDescription and setExtensionListInDescription also do.
			fullDescription = null;
		}

		public String getDescription() {
			if(fullDescription == null){
				if (description == null || isExtensionListInDescription()){
					// Description Compressed help files with extension vxa gives Compressed help
					// files (.vxa); Hashtable key order is unspecified, so a list of several
					// extensions may appear in any order.
					fullDescription = description==null ? "(" : description + " (";
					// build the description from the extension list
					Enumeration extensions = filters.keys();
					if(extensions != null){
						fullDescription += "." + (String)extensions.nextElement();
						while (extensions.hasMoreElements()){
							fullDescription += ", " + (String)extensions.nextElement();
						}
					}
					fullDescription += ")";
				} else {
					fullDescription = description;
				}
			}
			return fullDescription;
		}

		public void setDescription(String description) {
			this.description = description;
			this.fullDescription = null;
		}

		public void setExtensionListInDescription(boolean b) {
			useExtensionsInDescription = b;
			fullDescription = null;
		}

		public boolean isExtensionListInDescription() {
			return useExtensionsInDescription;
		}
	}

	public FileSelectionDialog() {
		// A null Frame leaves the dialog without an owner; the true argument makes it modal, so
		// show at the end of the constructor blocks until it is hidden or disposed.
		m_selectionDialog = new JDialog((Frame)null, VxHelpUISettings.RESOURCE.getString("fsd_select_helpset") + ":", true);
		
		// Create the main box
		Container mainBox = Box.createVerticalBox();
		
		// Create the panel
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		TitledBorder tb = new TitledBorder(BorderFactory.createEtchedBorder(),VxHelpUISettings.RESOURCE.getString("fsd_helpset_info"));
		tb.setTitleColor(Color.black);
		panel.setBorder(tb);
		
		// Create the file name line
		Container fileLine = Box.createHorizontalBox();
		fileLine.add(Box.createRigidArea(new Dimension(15,0)));
		JComponent fileLabel = new JLabel(VxHelpUISettings.RESOURCE.getString("fsd_file_name") + ":");
		fileLabel.setForeground(Color.black);
		fileLine.add(fileLabel);
		// The field starts with the .vxh placeholder, which the Display action treats as no input.
		m_fileName = new JTextField(".vxh", 40);
		m_fileName.setEditable(true);
		fileLine.add(m_fileName);
		fileLine.add(Box.createRigidArea(new Dimension(15,0)));
		panel.add(fileLine);

		panel.add(Box.createVerticalStrut(5));

		JButton b = new JButton(VxHelpUISettings.RESOURCE.getString("button_browse"));
		b.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_browse_mnemonic").charAt(0));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Filters are rebuilt on each click; vxhFilter is preselected, and the combined
				// filter accepts all three extensions.
				MyFileFilter vxhFilter = new MyFileFilter("vxh", "VxHelp master help files");
				MyFileFilter vxaFilter = new MyFileFilter("vxa", "Compressed help files");
				MyFileFilter hsFilter = new MyFileFilter("hs", "Java master help files");
				MyFileFilter supportedFileFilter = new MyFileFilter(new String[]		{"vxh", "vxa", "hs"}, "vxh, vxa and hs files");

				JFileChooser chooser = new JFileChooser();

				chooser.addChoosableFileFilter(vxhFilter);
				chooser.addChoosableFileFilter(vxaFilter);
				chooser.addChoosableFileFilter(hsFilter);
				chooser.addChoosableFileFilter(supportedFileFilter);

				chooser.setFileFilter(vxhFilter);

				int returnVal = chooser.showOpenDialog(m_selectionDialog);
	            if(returnVal == JFileChooser.APPROVE_OPTION) {
					File selectedFile = chooser.getSelectedFile();
					if(selectedFile != null) {
						// Only an approved, non-null choice overwrites the text field; a cancelled
						// chooser leaves the typed text as it was.
						m_fileName.setText(selectedFile.getAbsolutePath());
					};
				};
			}
		});
		// The button joins the file name row, already added to the panel, so it appears after that
		// row's trailing spacer.
		fileLine.add(b);
		
		panel.add(Box.createVerticalStrut(5));
		
		// Create the buttons
		Container buttonLine = Box.createHorizontalBox();
		JButton displayButton = new JButton(VxHelpUISettings.RESOURCE.getString("button_display"));
		displayButton.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_display_mnemonic").charAt(0));
		displayButton.setEnabled(true);
		displayButton.addActionListener(new DisplayButton_Action());
		buttonLine.add(displayButton);
		buttonLine.add(Box.createRigidArea(new Dimension(15,0)));
		JButton cancelButton = new JButton(VxHelpUISettings.RESOURCE.getString("button_cancel"));
		cancelButton.setMnemonic(VxHelpUISettings.RESOURCE.getString("button_cancel_mnemonic").charAt(0));
		cancelButton.addActionListener(new CancelButton_Action());
		buttonLine.add(cancelButton);
		buttonLine.add(Box.createRigidArea(new Dimension(15,0)));
		
		// Add the panel and buttons to the main box
		mainBox.add(Box.createRigidArea(new Dimension(0,10)));
		mainBox.add(panel);
		mainBox.add(Box.createRigidArea(new Dimension(0,10)));
		mainBox.add(buttonLine);
		mainBox.add(Box.createRigidArea(new Dimension(0,10)));
		
		// show the dialog
		m_selectionDialog.getContentPane().add(mainBox);
		m_selectionDialog.pack();
		m_selectionDialog.show();
		
	}
	
	// Action listeners
	
	private class DisplayButton_Action implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// The text is stored only once it is accepted, so rejected input never reaches
			// m_selectedFile.
			String fileName = m_fileName.getText();
			
			// Only the exact untouched placeholder is rejected; any other text, including a path
			// that does not exist, is accepted unchecked.
			if(fileName.compareTo(".vxh") == 0) {
				return;
			};
			
			if(fileName.length() == 0) {
				return;
			};
			
			m_selectedFile = fileName;
			// Hiding ends the modal show so the constructor returns, while the dialog object
			// remains for a later dispose call.
			m_selectionDialog.hide();
		}
	}

	private class CancelButton_Action implements ActionListener{
		public void actionPerformed(ActionEvent e){
			// Cancel disposes without touching m_selectedFile, so getSelectedFile keeps returning
			// null.
			FileSelectionDialog.this.dispose();
		}
	}
	
	public void dispose(){
		m_selectionDialog.dispose();
	}
	
	public String getSelectedFile() {
		return m_selectedFile;
	}
	
	/**
	 * Called when this class object is getting destroyed
	 */
	protected void finalize(){
		m_selectionDialog = null;
		m_fileName = null;
		m_selectedFile = null;
	}
}
