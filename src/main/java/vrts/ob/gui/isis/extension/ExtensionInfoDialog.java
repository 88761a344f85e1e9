package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.connection.IConnectionInfo;
import vrts.ob.gui.core.integration.ExtensionInfo;
import vrts.ob.gui.core.integration.ExtensionRegistry;
import vrts.ob.gui.core.integration.ExtensionStore;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.TableViewUtility;

/**
 * Dialog showing information about the extensions attached to the object 
 * specified to it.
 */
class ExtensionInfoDialog extends JDialog {

    /** The parent frame of the application. */
    private Frame m_parentFrame;

    // information about the extensions to be displayed
    private Vector m_info;

    // panel for information
    private JPanel m_infoPanel;

    // text area for the actual information
    private JTextArea m_infoArea;

    // scroll pane for the info table
    private JScrollPane m_infoPane;

    // panel for 'OK' button 
    private JPanel m_southPanel;

    // 'OK' button to close the dialog
    private JButton m_okButton;

    // object whose extensions are to be shown
    private IData m_object;

    // extension IData and provider object attached to this object 
    private IData m_data;
    private Provider m_provider;
    
    // ID of the extension
    private String m_GUID;

    // flag to indicate whether information could be retrieved from the object
    private boolean m_infoAvailable;

    // flag to indicate whether given extension is persistent
    private boolean[] m_persistentArray;

    // vector to hold the extension and the objects attached to 'm_object'
    private Vector m_extension;

    private int MINIMUM_ROW_HEIGHT = 16;

    //table to display the info.
    private JTable m_infoTable;

    private InfoTableModel m_infoTableModel;

    private JTabbedPane m_infoTabbedPane;

    private Vector m_strictDependsOnExtensions;

    /**
     * Constructor for this class.
     * @param parent the parent frame for this class.
     * @param title title of the dialog
     * @param modal ignored; the dialog is always modal.
     * @param obj the IData to attached to this class.
     */
    public ExtensionInfoDialog(Frame parent, String title, boolean modal, IData obj) {
        // The modal argument is not passed on: the dialog is always created modal.
        super(parent,title,true);
        m_parentFrame = Environment.getParentFrame();
        m_infoArea = new JTextArea("");
        m_object = obj;
		IConnectionInfo conInfo = ISISUtility.getConnectionData(m_object.getParentContainer());
		String name = "";
		if (conInfo == null) name = "";
		else name =conInfo.getServerName();
		// The server name is empty when the container has no connection data, so the title then
		// ends in " []".
		this.setTitle(title+" ["+name+"]");
		if(OS.isLinux())
			this.setResizable(true);
		else
			this.setResizable(false);
        makeExtensionLists();
        createUI();
    }

    /**
     * Helper method to make vectors of extensions and corresponding info objects.
     */
    private void makeExtensionLists() {
        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        ExtensionStore store = registry.getExtensionStore();
        IContainer parentContainer = m_object.getParentContainer();

        // create a vector of all extensions connected to this object
        m_extension = new Vector();

        // get the extension attached to this object itself
        try {
            // The creator extension is added first, so its tab comes before those found through
            // providers.
            String creatorGUID = m_object.getCreatorProvider().getExtensionId();
            if(creatorGUID != null) {
                IData creatorExt = ExtensionRegistry.getExtensionObject(parentContainer, creatorGUID, registry.getRegistryEntries());
                if(creatorExt != null)
                    m_extension.add(creatorExt);
            }
        } catch (Exception ex) {
            Debug.write(ex);
		}

        // next, get the extensions attached through providers
        Vector vec = m_object.queryInterfaces();
        for (int i=0;i<vec.size();i++) {
            try {
                m_provider = m_object.getProviderForInterface( (GUID)vec.elementAt(i));
                m_GUID = m_provider.getExtensionId();
                m_data = ExtensionRegistry.getExtensionObject(parentContainer, m_GUID, registry.getRegistryEntries());
                if(m_data!= null)
                    m_extension.add(m_data);
           } catch(Exception ex) {
               Debug.write(ex);
           }
        }

        // get the extensions from the parent container
        Vector allExts = null;
        try {
            // A failure to list the container's extensions is ignored; only the extensions found
            // so far are shown.
            allExts = parentContainer.getObjects("VRTS_Extension");
        } catch(XError err) {
            // ignore
        }
        if(allExts != null) {
            int num = allExts.size();
            for (int i=0;i<num;i++) {
                // skip temporary extensions
                IData ext = (IData)allExts.elementAt(i);
                try {
                    // Only extensions whose "Flags" value is "1" are taken from the container; any
                    // other value counts as temporary and is skipped.
                    if(ext.getProperty("Flags").getValue().toString().equals("1"))
                        m_extension.addElement(ext);
                } catch(Exception x) {
                    Debug.write(x);
                }	
            }
        }
		
        // delete all the duplicate extensions from the vector
        for(int i=0; i<m_extension.size()-1; i++) {
            // j starts at 1 for every i, so i!=j is needed to keep an element from matching
            // itself. For i > 0, a duplicate found at a j below i is removed too, and the element
            // at index i can change.
            for(int j=1; j<m_extension.size(); j++) {
                if(i!=j && m_extension.elementAt(i) == m_extension.elementAt(j)) {
                    m_extension.removeElementAt(j);
                    j--;
                }
            }
        }
		
        // create information corresponding to the extensions
        m_info = new Vector();
        // m_persistentArray is indexed like m_extension, and createUI reads both with the same
        // index as m_info. An extension whose info cannot be fetched is dropped from m_extension,
        // so later indexes still line up.
        m_persistentArray = new boolean[m_extension.size()];
        for (int i=0;i < m_extension.size();i++) {
            // check for all "persistent" and "runonce" extensions
            if(((IData)m_extension.elementAt(i)).getProperty("Flags").getValue().toString().equals("1"))
                m_persistentArray[i] = true; // persistent
            else
                m_persistentArray[i] = false; // runonce

            try {
                ExtensionInfo info = store.getExtensionInfo( (IData)m_extension.elementAt(i));
                m_info.addElement(info);
            } catch (Exception ex) {
                Debug.write(ex);
                m_extension.removeElementAt(i);
                i--;
            }
        }
    }


    /**
     * Helper method to create the UI. 
     */
    private  void createUI() {
        // if m_info vector is empty give a message and return
        if(m_info.size() == 0) {
            // With no information the dialog shows this message and builds no UI, so
            // m_infoAvailable stays false and callers should check isInfoAvaialable before showing
            // it.
            JOptionPane.showMessageDialog(Environment.getParentFrame(), 
            I18NUtility.getLocalString("NO.EXTENSION"), 
            I18NUtility.getLocalString("EXTENSION.INFORMATION"),
            JOptionPane.ERROR_MESSAGE);
            return;
        }

        // create a tabbed pane
        m_infoTabbedPane = new JTabbedPane();
        m_infoTabbedPane.setPreferredSize( new Dimension( 400, 275));

        // iterate thru the info vector and put the info from it into a table
        for(int i=0; i < m_info.size(); i++) {
            ExtensionInfo extInfo = (ExtensionInfo)m_info.elementAt(i);
            // An extension with no entry point gets no tab, but the index still advances, so later
            // tabs keep their match with m_extension.
            if(extInfo == null || extInfo.getExtensionEntryPoint() == null)
                continue;

            // create an array of properties and values.			 
            String[][] infoProperty = {
					{I18NUtility.getLocalString("SYMBOLIC.NAME"), ""}, // Symbolic Name
                    {I18NUtility.getLocalString("DEPENDS.ON"), I18NUtility.getLocalString("EXTENSION.NONE")}, // Depends on
                    {I18NUtility.getLocalString("STRICT.DEPENDS.ON"), I18NUtility.getLocalString("EXTENSION.NONE")}, // Strict Depends on
                    {I18NUtility.getLocalString("EXTENSION.DESCRIPTION"), extInfo.getExtensionDescription()},
                    {I18NUtility.getLocalString("ENTRY.POINT"), extInfo.getExtensionEntryPoint()},
                    {I18NUtility.getLocalString("EXTENSION.NAME"), extInfo.getExtensionName()},
                    {I18NUtility.getLocalString("EXTENSION.VERSION"), extInfo.getExtensionVersion()},
                    {I18NUtility.getLocalString("JAVA.VERSION"), extInfo.getJavaVersion()},
                    {I18NUtility.getLocalString("OBGUI.VERSION"), extInfo.getOBGUIVersion()},
                    {I18NUtility.getLocalString("EXTENSION.GUID"), ((IData)m_extension.elementAt(i)).getProperty("Id").getValue().toString()},                 
                    {I18NUtility.getLocalString("EXTENSION.SKIN"), ((IData)m_extension.elementAt(i)).getProperty("Skin").getValue().toString()},   
                    {I18NUtility.getLocalString("EXTENSION.LOCALE"), ((IData)m_extension.elementAt(i)).getProperty("Locale").getValue().toString()}};

            // fill up 'SymbolicName', 'DependsOn' and 'StrictDependsOn' properties from the objects (if available)
			try {
				// These properties are optional. A missing one keeps its default: an empty name,
				// or the localized "none" for the dependency rows.
				Property symbPr = ((IData)m_extension.elementAt(i)).getProperty("SymbolicName");
				if (symbPr != null) infoProperty[0][1] = symbPr.getValue().toString();
                Property depOnPr = ((IData)m_extension.elementAt(i)).getProperty("DependsOn");
                if (depOnPr != null) infoProperty[1][1] = depOnPr.getValue().toString();
                Property strDepOnPr = ((IData)m_extension.elementAt(i)).getProperty("StrictDependsOn");
                if (strDepOnPr != null) infoProperty[2][1] = strDepOnPr.getValue().toString();
            } catch (Exception ex) {
                Debug.write(ex);
            }

            // array of column values
            String[] columns = {I18NUtility.getLocalString("EXTENSION.PROPERTY"), 
                                             I18NUtility.getLocalString("EXTENSION.VALUE")};
			
            // create a table model and add data for the properties
            m_infoTableModel = new InfoTableModel(this);
            m_infoTableModel.setDataVector( infoProperty,columns);
				
            // create a table with above table model
            m_infoTable = new JTable( m_infoTableModel);
            //adjust the row height to the view font
            m_infoTable.addPropertyChangeListener(new TableRowListener());
            //set no grid.
            m_infoTable.setShowGrid(false);
            //don't allow for resize,not even during dragging columns
            m_infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

            m_infoPane = TableViewUtility.getViewScrollPane(m_infoTable);
            //resize columns. so that properties can be seen fully
            int widthProp = Math.round(m_infoTabbedPane.getPreferredSize().width*0.33f);
            int widthVal = Math.round(m_infoTabbedPane.getPreferredSize().width*0.65f);
            m_infoTable.getColumnModel().getColumn(0).setPreferredWidth(widthProp);
            m_infoTable.getColumnModel().getColumn(1).setPreferredWidth(widthVal);

            m_infoPane.setBorder( new BevelBorder(BevelBorder.LOWERED));	
            m_infoTabbedPane.add( extInfo.getExtensionName(), m_infoPane);
		
            // change the color of tab to Blue if the extension is persistent
            if(m_persistentArray[i])
                m_infoTabbedPane.setForegroundAt(m_infoTabbedPane.getTabCount()-1, Color.blue);
            
            // create a panel to put OK button in and put there a listener 
            m_southPanel = new JPanel();
            String buttonText = "";

            if(OS.isWindows()) {
                buttonText = I18NUtility.getLocalString("BTN.OK.WINDOWS");
            } else {
                buttonText = I18NUtility.getLocalString("BTN.OK");
            }
    
			// A fresh OK panel is added to SOUTH on each pass; BorderLayout keeps only the last
			// one.
			m_okButton = new JButton(buttonText);
			m_okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
            m_okButton.addActionListener(new OkListener());
            m_southPanel.add(m_okButton);
            getContentPane().add(m_southPanel,BorderLayout.SOUTH);
        }

        m_infoTabbedPane.addChangeListener( new TabListener());
        getContentPane().add(m_infoTabbedPane);
        addWindowListener(new DialogListener(this));
        // add KeyListener to enable closing window on escape
        addKeyListener(new EscapeListener(this));
        // Set only after the tabs are built; the early return above leaves it false.
        m_infoAvailable = true;
        pack();

        //set location relative to parentframe
        setLocationRelativeTo(m_parentFrame);
        //ensure fit on screen.
        DialogUtility.ensureFitToScreen(this);
    }

    public Insets getInsets() {
        // Fixed insets of 25 pixels at the top and 10 on the other sides, whatever the border.
        return new Insets(25,10,10,10);
    }

    /**
     * Method to check whether the information could be retrieved (and shown).
     */
    public boolean isInfoAvaialable() {
        return m_infoAvailable;
    }


    /**
     * Inner class for a custom adapter to take care of window events.
     */
    static class  DialogListener extends WindowAdapter {
		private final ExtensionInfoDialog dialog;
        
		DialogListener ( ExtensionInfoDialog aThis ) {
			dialog = aThis;
		}

		public void windowClosing(WindowEvent e) {
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * InnerClass: Class for capturing Escape key. 
     */
    static class EscapeListener extends KeyAdapter {
		int keyValue;
		private final ExtensionInfoDialog dialog;
		EscapeListener (ExtensionInfoDialog aThis) {
			dialog = aThis;
		}

		public void keyTyped(KeyEvent ke) {
            keyValue = ke.getKeyChar();
            // Compares the typed character with VK_ESCAPE, whose value equals the ESC character,
            // so keyTyped can detect it.
            if(keyValue == KeyEvent.VK_ESCAPE) {
                dialog.setVisible(false);
                dialog.dispose();
            }
        }
    }

    // To handle the OK button at the bottom of the dialog.
    class OkListener implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            dispose();
        }
    }
	
    /**
     * Innerclass: Implements the table model.
     */
    static class InfoTableModel extends DefaultTableModel {
		private final ExtensionInfoDialog dialog;
		
		InfoTableModel (ExtensionInfoDialog aThis) {
			dialog = aThis;
		}
		public boolean isCellEditable(int row, int col) {
            return false;
        }
    }
    //class listener for tab events.
    class TabListener implements ChangeListener {
        public void stateChanged(ChangeEvent evt) {
            JTabbedPane selPane = ((JTabbedPane)evt.getSource());
            // Every tab is hidden and then only the selected one is shown. This fails when no tab
            // is selected.
            for (int i =0; i < selPane.getTabCount(); i++) {
                selPane.getComponentAt(i).setVisible(false);
            }
            selPane.getSelectedComponent().setVisible(true);
        }
    }
	
    /**
     *This class modifies height of rows in a table.
     */
    private class TableRowListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent pce) {

            JTable table = (JTable)pce.getSource();
            // Row height is the view font's line height, but never less than 16 pixels. It is only reset
            // when it differs, which keeps this property listener from looping.
            int height = MINIMUM_ROW_HEIGHT;
            Font viewFont = PreferenceManager.getPreferenceManager().getViewFont();
            int fontHeight = table.getFontMetrics(viewFont).getHeight();
            if (fontHeight > MINIMUM_ROW_HEIGHT) {
                height = fontHeight;
            } 
            if (table.getRowHeight() != height) {
                table.setRowHeight(height); 
            }
        }
    }
}
