/*
 * Builds a Swing property page for one IData object, with its icon, name and state at the top, a
 * two-column table of its properties in the middle and its description at the bottom. The
 * constructor registers the page as an event listener and builds every widget. When objectChanged
 * receives a notification whose object id matches, refresh calls setValues, which re-reads the
 * icon, state and properties into the same labels and table model. The constructor and setValues
 * apply the same property filter and value formatting, so a change to one must be made in both.
 * View and connection events are ignored.
 */
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.ob.gui.utils.StringUtility;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;

public class DefaultPropertyPage extends JPanel implements IPropertyPage,
		OBGUIEventListener {

	/**
	 * The object this page shows; its id decides which change notifications trigger a refresh.
	 */
	IData m_selectedObject = null;

	Integrator m_integrator;

	private JLabel m_stateLabel;

	private ImageIcon m_displayIcon = null;
	private String m_displayString = null;
	private String m_description = null;
	private JLabel m_objectLabel;
	/**
	 * Holds one Vector per shown property, each holding the display name and then the value;
	 * setValues clears and refills it.
	 */
	private Vector m_propTableValues;
	private Vector m_propTableHeader;
	private Vector m_props;
	private DefaultTableModel m_tmodel;
	
	
	public DefaultPropertyPage(IData data) {
		super();
		
		// Registering here is what lets objectChanged refresh the page later; the fields below are
		// still unset at this point.
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
		m_selectedObject = data;
		
        
		m_integrator = Integrator.getInstance();
		
		
		
		// Any exception from the extension lookup is only logged, leaving the icon and description
		// null so the fallbacks below apply.
		try
		{
			if (m_integrator != null) 
			{
				IClientExtension iClientExtension = m_integrator.getClientExtension(m_selectedObject);
	
				if (iClientExtension != null)
				{
					ICommon iCommon = iClientExtension.getCommonHandler();
					if (iCommon != null)
					{
						m_displayIcon = iCommon.getIconHandler(m_selectedObject).getIcon();
						m_description = iCommon.getDescription(m_selectedObject);
					}
				}
			}
		}
		catch (Exception e)
		{
			if (Environment.debug)
		    {
				Debug.write( "Unable to get Property info from Client Extension" );
		    }
			Debug.write(e);
		}
		if (m_displayIcon == null)
		{
			m_displayIcon = null;
		}
		// m_displayString is never set in the try block, so in the constructor the name always
		// comes from the Integrator.
		if (m_displayString == null)
		{
			m_displayString = Integrator.getInstance().getDisplayName(m_selectedObject);
		}
		// An empty description keeps the text pane from being given null.
		if (m_description == null)
		{
			m_description = new String();
		}
		
		this.setBorder(BorderFactory.createEmptyBorder(30,5,30,5));
		this.setLayout(new BorderLayout());

		m_objectLabel = new JLabel(m_displayString,m_displayIcon, JLabel.LEFT);
		m_objectLabel.setIconTextGap(25);
		m_objectLabel.setVerticalAlignment(SwingConstants.CENTER);
		m_objectLabel.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		
		ImageIcon vip = ImageLoader.getImageIcon(this.getClass(),"VIP_transparent_16.gif");
		
		m_stateLabel = new JLabel(ISISUtility.getLocalString("LABEL.STATE") + ": " + ISISUtility.getState(m_selectedObject), vip, JLabel.LEFT);
		m_stateLabel.setIconTextGap(25);
		m_stateLabel.setVerticalAlignment(SwingConstants.CENTER);
		m_stateLabel.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		

		JTextPane aboutTextField = new JTextPane();
		aboutTextField.setText(m_description);
		aboutTextField.setEditable(false);
		// Disabled rather than just read-only, with the disabled text colour set to the preference
		// foreground, so the text looks normal but can't be focused.
		aboutTextField.setEnabled(false);
		aboutTextField.setDisabledTextColor(PreferenceManager.getPreferenceManager().getForegroundColor());
		aboutTextField.setBackground(PreferenceManager.getPreferenceManager().getBackgroundColor());
		aboutTextField.setOpaque(false);
		aboutTextField.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		

		m_props = m_selectedObject.getProperties().getProperties();

		m_propTableHeader = new Vector();
		m_propTableHeader.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_NAME"));
		m_propTableHeader.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_VALUE"));

		m_propTableValues = new Vector();

		// A property is shown only if it passes three filters: its flags lack the bit with value
		// 2, its value is not a GUID, Binary or PropertySet, and it is not an array.
		for (int i = 0; i < m_props.size(); i++) {

			Property prop = (Property) m_props.elementAt(i);

			if ((prop.getFlags() & 2L) != 0)
				continue;
			if((prop.getValue() instanceof GUID) || (prop.getValue() instanceof Binary) || (prop.getValue() instanceof PropertySet))
				continue;
			// array values are not shown in the property page
			if(prop.isArray() == true)
				continue;
			// The key is passed through StringUtility.getHeaderString before it becomes the first
			// cell of the row.
			String propName = StringUtility.getHeaderString(prop.getKey().toString());
			Vector row = new Vector();
			
			row.addElement(propName);
			
			//If property type is  I18Nformattedstring  
		    
			if(prop.getValue() instanceof I18NFormattedString) 
			{
    			// Insertion strings are resolved against the selected object; if that throws, the
    			// cell shows the literal PARSING_EXCEPTION and the rest of the table is still
    			// built.
    			I18NFormattedString insertString= (I18NFormattedString)prop.getValue();		   		   
    			try
    			{
    				String propValue = InsertionStringParser.getFormattedString(insertString,m_selectedObject);
					row.addElement(propValue);
    			}
    			catch(Exception exp)
    			{
    				row.addElement("PARSING_EXCEPTION");
    			}
			} 
			else if(prop.getPropertyType() == 65541) 
			{
		    	// For property type 65541 the value is cast to TimeTicks, so it must hold one; its
		    	// Date is shown through TimeHelper in local form.
		    	TimeTicks time = (TimeTicks) prop.getValue();
		    	java.util.Date jTime = time.getTime();
		    	row.addElement(TimeHelper.getLocalString(jTime));
			 
			} 
			else
			{
				// Other values go into the cell as the raw object.
				row.addElement(prop.getValue());
			}
			
			m_propTableValues.addElement(row);
			
		}
		
		m_tmodel = new DefaultTableModel(m_propTableValues, m_propTableHeader);
		
		JTable table = new NonEditableTable(m_tmodel);
		table.setShowGrid(false);
		table.getTableHeader().setReorderingAllowed(false);
		// With auto-resize off, the preferred widths of 200 and 220 pixels below are kept and a
		// wider table scrolls sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		ObHeaderRenderer headerRenderer = new ObHeaderRenderer();

		TableColumn column = null;
		column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(200);
		column.setHeaderRenderer(headerRenderer);

		column = table.getColumnModel().getColumn(1);
		column.setPreferredWidth(220);
		column.setHeaderRenderer(headerRenderer);
		
		JScrollPane scroll = TableViewUtility.getViewScrollPane(table);
		
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.add(scroll);
		
		JPanel topInnerPanel = new JPanel();
		// GridLayout gives the name label, the state label and the separator equal heights.
		topInnerPanel.setLayout(new GridLayout(3,1));
		topInnerPanel.add(m_objectLabel);
		topInnerPanel.add(m_stateLabel);
		topInnerPanel.add(new JSeparator());
		
		JPanel b1 = new JPanel();
		b1.setLayout(new GridLayout(2,1));
		b1.add(new JSeparator());
		b1.add(aboutTextField);
		
		// BorderLayout gives the table all the space left over after the header and the
		// description.
		this.add(topInnerPanel,BorderLayout.NORTH);		
		this.add(tablePanel,BorderLayout.CENTER);
		this.add(b1, BorderLayout.SOUTH);
	}
	/**
	 * Re-reads the object's icon, state and properties into the widgets the constructor built, so
	 * it can run only after construction; the description is not re-read.
	 */
	public void setValues()
	{
		
		try
		{
			if (m_integrator != null) 
			{
				IClientExtension iClientExtension = m_integrator.getClientExtension(m_selectedObject);
	
				if (iClientExtension != null)
				{
					ICommon iCommon = iClientExtension.getCommonHandler();
					if (iCommon != null)
					{
						m_displayIcon = iCommon.getIconHandler(m_selectedObject).getIcon();
					}
				}
			}
		}
		catch (Exception e)
		{
			if (Environment.debug)
		    {
				Debug.write( "Unable to get Property info from Client Extension" );
		    }
			Debug.write(e);
		}
		if (m_displayIcon == null)
		{
			m_displayIcon = null;
		}
		// The name was set in the constructor, so here it is fetched again only when that earlier
		// lookup returned null.
		if (m_displayString == null)
		{
			m_displayString = Integrator.getInstance().getDisplayName(m_selectedObject);
		}


		
		m_objectLabel.setIcon(m_displayIcon);
		m_objectLabel.setText(m_displayString);
		setStateDescriptor(ISISUtility.getState(m_selectedObject));
		
		m_props = m_selectedObject.getProperties().getProperties();

		// Rows are rebuilt from scratch, so properties that are gone or now filtered out
		// disappear.
		m_propTableValues.removeAllElements();
		
		for (int i = 0; i < m_props.size(); i++)
		{

			Property prop = (Property) m_props.elementAt(i);

			if ((prop.getFlags() & 2L) != 0)
				continue;
			
			if((prop.getValue() instanceof GUID) || (prop.getValue() instanceof Binary) || (prop.getValue() instanceof PropertySet))
				continue;

			// array values are not shown in the property page
			if(prop.isArray() == true)
				continue;
			String propName = StringUtility.getHeaderString(prop.getKey().toString());
			Vector row = new Vector();
			row.addElement(propName);
			
			//If property type is  I18Nformattedstring 
		    
			if(prop.getValue() instanceof I18NFormattedString) {
    			I18NFormattedString insertString= (I18NFormattedString)prop.getValue();		   		   
    			try
    			{
    				String propValue = InsertionStringParser.getFormattedString(insertString,m_selectedObject);
					row.addElement(propValue);
    			}
    			catch(Exception exp){
    				row.addElement("PARSING_EXCEPTION");
    			}
			}else if(prop.getPropertyType() == 65541) {
		    	TimeTicks time = (TimeTicks) prop.getValue();
		    	java.util.Date jTime = time.getTime();
				row.addElement(TimeHelper.getLocalString(jTime));
			}else{
				row.addElement(prop.getValue());}
			
			m_propTableValues.addElement(row);
		}
		// The same header vector is passed back in, so the column names stay the same.
		m_tmodel.setDataVector(m_propTableValues, m_propTableHeader);
		invalidate();
	}
	/**
	 * Keeps the same localised "State: x" text format the constructor uses.
	 */
	public void setStateDescriptor(String descriptor)
	{
		m_stateLabel.setText(ISISUtility.getLocalString("LABEL.STATE") + ": " + descriptor);
	}

	public JComponent getComponent() {
		return this;
	}

	public void onConfirm() {

	}

	public String getTitle() {
		return ISISUtility.getLocalString("TITLE.PROPERTY");
	}
	public void objectSelected(OBGUIViewEvent e)
	{
	
	}
	public void objectDoubleClicked(OBGUIViewEvent e)
	{
		
	}
	/**
	 * The event's additional data is cast to ChangeNotification; the page refreshes only when the
	 * id it carries equals this page's object id.
	 */
	public void objectChanged(OBGUIChangeEvent changeEvent)
	{

		ChangeNotification notification = (ChangeNotification)changeEvent.getAdditionalData();
	
		VxObjID id = notification.getObjectId();
		if(m_selectedObject.getId().equals(id) == true)
		{
			refresh();
		}
	}
	/**
	 * setValues already calls invalidate, so this call repeats it.
	 */
	public void refresh()
	{
		setValues();
		invalidate();
	}
	public void onConnect(OBGUIConnectionEvent e)
	{
	}
	
	public void onDisconnect(OBGUIConnectionEvent e)
	{
	}
}
