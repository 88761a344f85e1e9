/*
 * Shows, in a Swing table, the children of the object selected elsewhere in the browser, or the
 * object itself when it has no children, with one column per visible property. Construction
 * registers the view for GUI events. objectSelected drives fillTable, which builds rows with
 * makeRowVector and columns with makePropertySet and makeColumnVector. It then restores saved
 * widths and positions, applies client-extension customization and sorts. objectChanged sends
 * change notifications by event id to handlers that refresh when a registered update handler
 * agrees, and marks a resort for the next cache-listen notification. Column widths and positions
 * are kept across fills in m_colSettings, and m_listening decides whether fillTable repopulates at
 * all.
 */
package vrts.ob.gui.views.table;

import java.awt.Component;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.DefaultListSelectionModel;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IUpdateHandler;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.GUIObject;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.StringUtility;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.XErrorHelper;

/**
* This class provides JTable view to Object Browser GUI.
*/
public class ObTableView implements IView, OBGUIEventListener
{
    // Table UI component
    private JScrollPane m_scrollPane;    
    private ObTable m_mainTable;
	private ObTableModel m_mainModel;
	private Integrator m_integrator;
	private TableCellRenderer m_renderer;
	protected ObHeaderRenderer m_headerRenderer;
    /**
     * Maps a column identifier to its saved ColumnSetting (position and width). init seeds it and
     * saveTableSetting updates it before every fill.
     */
    private Hashtable m_colSettings;
	private ObTableSorter m_sorter;	
	private ColumnMoveListener m_colListener;
	private ObTableObjectFactory m_factory;
	
	// Currently selected object
	protected IData m_currentSelectedObject = null;
	// Vector of IUpdateHandler objects
	private Vector m_updateHandlers;   //of type IUpdateHandler
	private ComponentListener m_componentListner;
	/**
	 * Set true in init and when the component is shown, false when it is hidden. While false,
	 * fillTable records the new object but leaves the table empty.
	 */
	private boolean m_listening = false;
	private ObTableViewCustomizer m_tableCustomizer;
	/**
	 * Set by objectChanged from the pending listen count. While false, fillTable still records the
	 * resort name and order but does not sort.
	 */
	private boolean m_enableSorting = true;
	/**
	 * Column used by defaultSorting when no earlier sort column is carried over. fillTable assigns
	 * "Name" to it on every fill.
	 */
	private String m_sortColumn = "Name";
	private JPopupMenu m_headerPopup;
	private ObTableHeaderMouseListener m_headerListener;
	private ObTableMouseListener m_mouseListener;
	private IMultiSelectCustomizer m_multiSelectCust;
	
	AscendingSortAction m_ascendingAction;
	DecendingSortAction m_decendingAction;


    /**
     * Set after a notification-driven refresh. onCacheListenNotification uses it to re-sort once
     * with m_resortName and m_resortOrder, then clears it.
     */
    private boolean m_listenResort=false;
    /**
     * Sort column and order last recorded by fillTable. The order falls back to 1 when no earlier
     * sort column is kept.
     */
    private String  m_resortName="Name";
    private int     m_resortOrder=1;
    
	/**
	 * Public default constructor
	 */	
	public ObTableView()
	{
		// Every collaborator comes from the factory; init then wires them together.
		m_factory = new ObTableObjectFactory();
		
		ObTableModel model = m_factory.getNewObTableModel();
		
		ObTable table = m_factory.getNewObTable(model);
		ObTableSorter sorter = m_factory.getNewObTableSorter();
		
		ObTableCellRenderer cellRend = m_factory.getNewObTableCellRenderer();
		// The header renderer is built with the same sorter that init gives to the sort actions.
		ObHeaderRenderer headerRend = m_factory.getNewObHeaderRenderer(sorter);
		
		
		init( model, table, sorter, cellRend, headerRend );		
	}

	/**
	 * Public constructor which accepts object factory
	 * @param factory ObTableObjectFactory - Factory object
	 */	
	public ObTableView(ObTableObjectFactory factory)
	{
		// Same construction sequence as the default constructor, but with a caller-supplied
		// factory, so a subclass factory can supply its own model, table, sorter and renderers.
		m_factory = factory;
		
		ObTableModel model = m_factory.getNewObTableModel();
		ObTable table = m_factory.getNewObTable(model);
		ObTableSorter sorter = m_factory.getNewObTableSorter();
		
		ObTableCellRenderer cellRend = m_factory.getNewObTableCellRenderer();
		ObHeaderRenderer headerRend = m_factory.getNewObHeaderRenderer(sorter);
		
		init( model, table, sorter, cellRend, headerRend );
		m_currentSelectedObject = null;
	}	

	/**
	 * fillTable assigns "Name" to m_sortColumn at the start of each fill, so a value set here is
	 * replaced before defaultSorting reads it.
	 */
	public void setDefaultSortColumn(String columnNamePattern) {
		m_sortColumn = columnNamePattern;
	}

	
	/**
	 * protected function that contains code common for all its constructors.
	 * This is protected so that it can be used by its subclass
	 * @param model
	 * @param table
	 * @param sorter
	 * @param cellRend
	 * @param headerRend
	 */
	protected void init(ObTableModel model, ObTable table,
	 ObTableSorter sorter, ObTableCellRenderer cellRend, ObHeaderRenderer headerRend)
	{
		// Created before the view registers for events, because shouldUpdate and clearTable read
		// this list.
		m_updateHandlers = new Vector();
		// Add listeners				
		EventInfrastructure.getEventInfrastructure().addOBGUIEventListener(this);
		// Lets fillTable populate the table until the component listener reports the view as
		// hidden.
		m_listening = true;

		m_headerPopup = new JPopupMenu();		
		
		// reference to Integrator
		m_integrator = Integrator.getInstance();

		// Table
		m_mainModel = model;
		m_mainTable = table;
		// With auto-resize off, the widths that restorePreviousState sets are kept as given
		// instead of being stretched to fit the viewport.
		m_mainTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_scrollPane = TableViewUtility.getViewScrollPane(m_mainTable);
		
        // Settings for Column position and size
		m_colSettings = new Hashtable();
		// Default settings: Name at position 0 with width 125, State at position 1 with width 75.
		// restorePreviousState applies them only when columns with these identifiers exist.
		ColumnSetting nameSettings = new ColumnSetting(0 , 125);
		ColumnSetting stateSettings = new ColumnSetting(1 , 75);
		m_colSettings.put("Name", nameSettings);
		m_colSettings.put("State", stateSettings);

		// Sorter should have the Model and Table set
		m_sorter = sorter;
		// The sorter needs both model and table before the sort actions are built on it or
		// fillTable resorts.
		m_sorter.setModel(m_mainModel); 
		m_sorter.setTable(m_mainTable);

				
		// Initial sort actions. fillTable replaces them on every fill before adding them to the
		// header popup.
		m_ascendingAction = new AscendingSortAction(m_sorter);
		m_decendingAction = new DecendingSortAction(m_sorter);

		// register the header mouse listner
		m_headerListener = new ObTableHeaderMouseListener(this);
		// The header listener receives both click and motion events from the table header.
		Component header = m_mainTable.getTableHeader();
		header.addMouseListener(m_headerListener);
		header.addMouseMotionListener(m_headerListener);
		
		m_mouseListener = new ObTableMouseListener(this);
		m_mainTable.addMouseListener(m_mouseListener);

		// Replace the Enter key actions with EnterPressedAction whenever the UI is (re)installed
		m_mainTable
				.addPropertyChangeListener(new PropertyChangeListener() {
					// Runs only on UI reinstalls that happen after this listener is added, such as
					// updateUI on a look-and-feel change, which reinstall the default key
					// bindings.
					public void propertyChange(PropertyChangeEvent e) {
						if (e.getPropertyName().equals("UI")) {
							InputMap inputmap = (InputMap) UIManager
									.get("Table.ancestorInputMap");
							ActionMap actionmap = m_mainTable.getActionMap();
							// Scans every key in the look-and-feel's table input map. For Enter
							// with modifiers 0 and 1 (plain Enter and, since SHIFT_MASK is 1,
							// Shift+Enter), the action bound to that key's name in the table's
							// ActionMap is replaced by EnterPressedAction.
							KeyStroke ak[] = inputmap.keys();
							int i = ak.length;
							for (int j = 0; j < i; j++) {
								if (ak[j].equals(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))
										|| ak[j]
												.equals(KeyStroke.getKeyStroke(
														KeyEvent.VK_ENTER, 1))) {
									Object obj = inputmap.get(ak[j]);
									actionmap.remove(obj);
									actionmap.put(obj, new EnterPressedAction(
											ObTableView.this));
								}
							}
						}
					}
				});
		
		
		// Renderers
		m_colListener = new ColumnMoveListener();
		// Forwards column drags to onColumnMoved, so the sorter's column index follows the sorted
		// column to its new position.
		TableColumnModel colModel = m_mainTable.getColumnModel();
		colModel.addColumnModelListener(m_colListener);
		try
		{
			m_renderer = cellRend;
			// Registered for Object.class, so it renders every column whose class resolves to
			// Object. A failure is logged and construction goes on with the look-and-feel
			// renderer.
			m_mainTable.setDefaultRenderer(Object.class, cellRend);
		}
		catch (Exception e)
		{
			if ( Environment.debug )
			{
				Debug.write("Unable to set Default Table Cell Renderer for IData");
			}
			Debug.write(e);
		}
		m_headerRenderer = headerRend;		
		// Default customizer. fillTable resets its multi-select flag to false on every fill.
		m_tableCustomizer = m_factory.getNewObTableViewCustomizer(this);
		// Listener for component show/hide events on Table
		m_componentListner = new ObTableComponentListner(this);		
		getViewComponent();
		
	}
	
	/**
	 * Undoes the registration made in init, so this view stops receiving selection and change
	 * events.
	 */
	public void cleanup()
	{
	    EventInfrastructure.getEventInfrastructure().removeOBGUIEventListener(this);
	}

	/**
	 * Returns unique ID of this view
	 * @return String
	 */
	public String getID()
	{
		return "VERITAS_OBJECT_BROWSER_TABLE";
	}

	/**
	 * Returns title of this view
	 * @return String
	 */
	public String getTitle()
	{
		return I18NUtility.getLocalString("TITLE.TABLEVIEW");
	}

	/**
	 * Returns Swing component to render this component
	 * @return JComponent
	 */
	public JComponent getViewComponent()
	{
		return m_scrollPane;
	}

	/**
	 * Returns true
	 * @return boolean
	 */
	public boolean isPersistent()
	{
		return true;
	}
	
	/**
	 * Package-private so the header mouse listener can show it. fillTable fills it with the
	 * ascending and descending sort items.
	 */
	JPopupMenu getHeaderPopup()
	{
		return m_headerPopup;		
	}	
	
	/**
	 * Firing a structure change after emptying the model makes the table drop its columns. It also
	 * resets the selected object, the multi-select customizer, the update handlers, the sort
	 * column and the header popup.
	 */
	public void clearTable()
	{
	    m_mainModel.clearTableModel();
	    m_mainModel.fireTableStructureChanged();
		m_currentSelectedObject = null;
		m_multiSelectCust = null;
		m_mainTable.setMultiSelectCustomizer(m_multiSelectCust);
		
		if (m_updateHandlers != null)
			m_updateHandlers.removeAllElements();

		m_sorter.resetSortColumn();

	    clearPopupMenu(m_headerPopup);

	}
	
	/**
	 * Detaches each menu item from its action before removing it.
	 */
	private void clearPopupMenu(JPopupMenu popMenu) 
	{

		Component[] comps = popMenu.getComponents();
		AbstractButton ab = null;
		for (int i = 0; i < comps.length; i++) 
		{
			if (comps[i] instanceof AbstractButton) 
			{
				ab = (AbstractButton) comps[i];
				// setAction(null) removes the button's property listener from the sort action, so
				// removed items are no longer referenced by it.
				ab.setAction(null);
			}
		}
		
		popMenu.removeAll();	
	}	
	
	/**
	 * Linear scan over the model's row objects, comparing ids with equals. Returns false when the
	 * model has no rows.
	 */
	public boolean containsObjectId(VxObjID objID)
	{
		int min =0;
		
		Vector tableObjects = m_mainModel.getRowHeader();
		
		if (tableObjects == null)
			return false;

		for(int i=min; i< tableObjects.size(); i++)
		{
		    IData obj = (IData)tableObjects.elementAt(i);
			if ( obj.getId().equals(objID) )
			{      	
				return true;
			}
		}

		return false;
	}


	
	/**
	 * Uses Vector.indexOf, which compares with equals. A null argument or a model with no rows
	 * gives false.
	 */
	public boolean containsObject(IData idata)
	{
		boolean isFound = false;
		
		if ( idata == null)
			return isFound;

		Vector tableObjects = m_mainModel.getRowHeader();

		int indexofObj = -1;
		if (tableObjects != null)
			indexofObj = tableObjects.indexOf( idata );
		
		if( indexofObj != -1 )	
			isFound = true;
		       
		return isFound;
	}
	
	
	
  /**
   * Invoke to allow View to update itself with the new object.
   * @param evt OBGUIViewEvent - Information about the event. The new
   * object can be retrived from this.
   */ 
    public void objectSelected(OBGUIViewEvent evt)
    {
        IData selectedObject = evt.getSelectedObject();
        
        // A non-null selection rebuilds the table; a null selection empties it.
        if (selectedObject != null)
        {
			if (Environment.debug)
				Debug.write("Object Selected Handler in Table");
            fillTable(selectedObject);
        }
        else
        {
            clearTable();
        }
    }    

  /**
   * Invoke to notify View about double click on object
   * @param evt OBGUIViewEvent - Information about the event. The object can be
   * retrived from this.
   */	
    public void objectDoubleClicked(OBGUIViewEvent evt)
    {        
    } 
	
  /**
   * Invoke to notify View about data change in Container.
   * @param evt OBGUIChangeEvent - Information about the event. ChangeNotification
   * Object can be retrived from this
   */ 
    public void objectChanged(OBGUIChangeEvent evt)
    {
		// Pending transaction count determines wether to sort or not

        ChangeNotification cn = (ChangeNotification) evt.getAdditionalData();
        
       // Sorting is enabled only when no listen notifications are pending. Otherwise fillTable
       // skips the resort, and the state lasts until the next objectChanged call.
       if (evt.getPendingListenCount() == 0)
		 {
			 m_enableSorting = true;
		 }
		 else
		 {
			 m_enableSorting = false;
		 }

        try
        {
			// Get the Notification Id and the Container
			ChangeNotification notif = (ChangeNotification) evt.getAdditionalData();
			// Notifications without data or without a parent container are ignored, as are all
			// notifications while no object is shown.
			if ( notif == null)
			{
				return;
			}

			
			String notifId = notif.getNotificationId();
			IContainer cntnr = notif.getParentContainer();
			if ( cntnr == null)
			{
				return;
			}

			// This Object is null
			if (m_currentSelectedObject == null)
			{
				return;
			}

            // Patterns are tested in this order and only the first match is handled. The "*"
            // segments let one pattern match every object type.
            if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.cache.deaf") )
			{
				if ( Environment.debug )
				{
					Debug.write("Cache Deaf Notification in Table");
				}
				onCacheDeafNotification(notif); 
			}
            else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.cache.listen") )
            {
				if ( Environment.debug )
				{
					Debug.write("Cache Listen Notification in Table");
				}                
                     onCacheListenNotification(notif);
            }
            else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.object.delete") )
			{
				if ( Environment.debug )
				{
					Debug.write("ObjectDelete Notification in Table");
				}
                onObjectDeleteNotification(notif);
			}
            else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.object.add") )
			{
				if ( Environment.debug )
				{
					Debug.write("ObjectAdd Notification in Table");
				}                
                onObjectAddNotification(notif);
			}
			else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.data.change") )	
			{
				if ( Environment.debug )
				{
					Debug.write("Object Change Notification in Table");
				}
                onObjectChangeNotification(notif);
			}
            else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.relation.parent") )
			{
				if ( Environment.debug )
				{
					Debug.write("Parent Changed Notification in Table");
				}                
                onParentChangeNotification(notif);
			}
			else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.relation.child") )
			{
				if ( Environment.debug )
				{
					Debug.write("Child Changed Notification in Table");
				}                
                onChildChangeNotification(notif);
			}
			else if ( EventTreeModel.eventMatch(cntnr, notifId, "event.vrts.dom.object.*.flag.change") )
			{
				if ( Environment.debug )
				{
					Debug.write("Flag Changed Notification in Table");
				}                
                onFlagChangeNotification(notif);
			}
        }
        catch (Exception e)
		{
			// Any exception from a handler is logged and swallowed, so event delivery to other
			// listeners is not interrupted.
			if ( Environment.debug )
			{
				Debug.write("Table Updation on Object Change Notification failed");
			}
			Debug.write(e);
        }
    }

    /**
     * Returns true as soon as any registered handler accepts the notification. With no handlers
     * registered, every notification is ignored.
     */
    private boolean shouldUpdate(ChangeNotification notif)
    {
        boolean update = false;
        IUpdateHandler handler = null;
		int len = m_updateHandlers.size();
        
        for (int i=0; i < len; i++)
        {
            handler = (IUpdateHandler)m_updateHandlers.elementAt(i);
            if (handler.shouldUpdate(notif,this, null))
            {
                update = true;
                break;
            }
        }
        return update;
    }

	public void refresh()
	{
		// Refills with the same object, so fillTable treats it as unchanged and keeps the current
		// sort column and order.
		fillTable(m_currentSelectedObject);
	}

	
	/* (non-Javadoc)
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#onConnect(vrts.ob.gui.core.event.OBGUIConnectionEvent)
	 */
	public void onConnect(OBGUIConnectionEvent evt)
	{
	}

	/* (non-Javadoc)
	 * @see vrts.ob.gui.core.event.OBGUIEventListener#onDisconnect(vrts.ob.gui.core.event.OBGUIConnectionEvent)
	 */
	public void onDisconnect(OBGUIConnectionEvent evt)
	{		
	}

  	protected void onParentChangeNotification(ChangeNotification notif)
	{
		// A refresh during pending transactions skips sorting, so a resort is marked for the next
		// cache-listen notification.
		if (shouldUpdate(notif))
		{
		    refresh();
		    m_listenResort = true;
		}
	}
	
	protected void onCacheDeafNotification(ChangeNotification notif)
	{
		if (shouldUpdate(notif))
		{
			refresh();			
			m_listenResort = true;			
		}

	}	
	/**
	 * When a handler wants an update, the table is refilled and fillTable decides about sorting.
	 * Otherwise a resort marked by an earlier notification is done once with the recorded column
	 * and order. For example, an add that arrives while a listen is pending refreshes without
	 * sorting, and the later listen notification sorts the rows.
	 */
	protected void onCacheListenNotification(ChangeNotification notif)
	{
	    if (shouldUpdate(notif))
	    {
            refresh();
	    }
	    else if (m_listenResort)
	    {
		    m_sorter.resort(m_resortName, m_resortOrder);
		    m_listenResort = false;
	    }
	}	
	protected void onObjectAddNotification(ChangeNotification notif)
	{
		if (shouldUpdate(notif))
		{
		    refresh();
		    m_listenResort = true;		    
		}
	}	
	protected void onObjectDeleteNotification(ChangeNotification notif)
	{
		if (shouldUpdate(notif))
		{
		    refresh();
		    m_listenResort = true;		    		    
		}
	}	
	protected void onObjectChangeNotification(ChangeNotification notif)
	{
		if (shouldUpdate(notif))
		{
		    refresh();
		    m_listenResort = true;		    		    
		}
	}	

	/**
	 * Handle child relation changes
	 * @param notif
	 */		
	protected void onChildChangeNotification(ChangeNotification notif)
	{
		if (shouldUpdate(notif))
		{
		    refresh();
		    m_listenResort = true;		    		    		    
		}
	}	
	/**
	 * Invoked when a flag changes in the notification.
	 * @param notif ChangeNotification
	 */
	protected void onFlagChangeNotification(ChangeNotification notif)
	{
		// Nothing is shown, so a flag change cannot affect the table.
		if ( m_currentSelectedObject == null )
		{
			return;
		}
		if (shouldUpdate(notif))
		{
			VxObjID objId = notif.getObjectId();
			IData curObj = null;
			// Stays 0 if fetching the object fails with XError, so that case takes the plain
			// refresh branch below.
			long flags = 0;
			try
			{
				curObj = notif.getParentContainer().getObject(objId);
				if (curObj == null)
					return;
				flags = curObj.getFlags();
			}
			catch (XError err)
			{
				XErrorHelper.processXError("fetch Object falied", err) ;
			}
			// Flag 2 marks a deleted object
			if ( (flags & 2L) == 2L )
			{
				if (m_currentSelectedObject.getId().equals(objId))
				{
					// The shown object itself was deleted, so the table is emptied. A deleted
					// object that is not one of the rows causes no update.
					clearTable();
				}
				else
				{
					// Check if one of the children was deleted
					if (containsObjectId(objId))
					{
						refresh();
					    m_listenResort = true;		    		    						
					}
				}        	
			}
			else
			{
				// Non-delete flag changes refresh without marking a resort.
				refresh();
			}
				
		}
		
	}





	
  /**
   * Returns Icon that will be used to display this view
   * @return Image - typically best suited for 16x16 dimensions
   */
    public Image getIcon()
    {
        return ImageLoader.loadImage(getClass(),
         "VIP_table_view_16.gif");
    }

  /**
   * Returns a number indicating where this view is preferred
   * to be placed in ObDetails panel.
   * @return int
   */   
   public int getLocationPreference()
   {
      // Placement value reported to the details panel.
      return 1;
   }   

    public ObTable getTable()
    {
	return m_mainTable;
    }

    public ObTableSorter getTableSorter()
    {
	return m_sorter;
    }

    /**
     * Applies the shared header renderer to every column in the column model at call time.
     * fillTable calls it after its last structure change.
     */
    private void setHeaderRenderer()
    {
		   int colCount = m_mainTable.getColumnCount();
		   TableColumnModel colMod = m_mainTable.getColumnModel();
		   TableColumn col;
		   for (int ii = 0; ii < colCount; ii++)
		   {		
			 col = colMod.getColumn(ii);
			 col.setHeaderRenderer(m_headerRenderer);
		   }   
    }
	

	
  /**
   * Utility method to extract propertysets of a Vector of IData objects
   * @param rows Vector of IData objects whose property sets should be merged
   * @return HashSet - Datastructure where duplicate elements are prevented
   * assuming property names are same indicates same property
   */    	
	private HashSet makePropertySet(Vector rows)
	{
		// Builds the union of property names across all rows. It skips null rows, rows without a
		// property set or names, and properties whose flags have bit 2 set. Example: row A has
		// Name, Size and State, and row B has Name and Type with flag 2. The result is {Size,
		// State}.
		HashSet result = new HashSet();
		int size = rows.size();

		if (rows != null)
			{			
			IData obj;
			for (int ii=0; ii < size; ii++)			
			{
				obj = (IData)rows.elementAt(ii);
				if (obj == null)
				continue;
				Vector tempSet;
				PropertySet props = obj.getProperties();				
				int propSize =0;           
				
				if (props != null)
				{
					tempSet = props.getPropertyNames();
					if (tempSet == null)
					{						
					continue;
					}			
				
					propSize = tempSet.size();

					for (int jj=0; jj < propSize; jj++)
					{
						// Properties with flag 2 set are not added
						long flags = obj.getProperty((String)tempSet.elementAt(jj)).getFlags();

						if( ( (flags & 2L) == 0) )	
						{
							result.add(tempSet.elementAt(jj));					
						}
					}
				}
			}
		}

		// Name is excluded from the property columns; makeColumnVector puts an ObjectColumn first
		// instead.
		result.remove("Name");
		return result;
	}

	
   /**
   * Utility method to extract objects from the parent based on the table item selected
   * @param parent IData object whose children should be retrieved
   * @return Vector
   */    	
	protected Vector makeRowVector(IData parent)
	{
		// Returns null for a null parent or when its container is not connected to the server. In
		// that case fillTable builds no columns.
		if (parent == null)
		{
			return null;
		}
		
		IContainer cnt = parent.getParentContainer();
		
		if (!cnt.isConnectedToServer())
		{
			return null;
		}
	
		// A GUIObject supplies its own children. When it has none, the parent itself becomes the
		// single row.
		if (parent instanceof GUIObject)
		{
			Vector dataVector  = null;
			dataVector  = ((GUIObject)parent).getChildren();
			if (dataVector == null)
				dataVector = new Vector();
			
			if( dataVector.size() == 0)
			{
				dataVector.add(parent);
			}
			
			return dataVector;			
		}
		else
		{
			Vector children = null;
			// Other objects get child ids from the Integrator. A null or empty list falls back to
			// the parent's own id, so a leaf shows itself as one row. The ids are resolved through
			// the parent's container.
			Vector objids = m_integrator.getChildren(parent);
			
			if (objids == null)
			{
				objids = new Vector();
				objids.addElement(parent.getId());
			}

			if (objids.size() == 0 )
			{
				objids.addElement(parent.getId());
			}
			// Get the child objects
			children = DatabaseUtility.getObjects(parent.getParentContainer(), objids);
	
			return children;
		}
	}

  /**
   * Utility method to create Vector of UIColumns for the JTable
   * @param propTitles HashSet created by makePropertySet(Vector)
   * @return Vector of ObTableColumn objects
   */    	
	protected Vector makeColumnVector(HashSet propTitles)
	{		
		// Returns an empty vector for an empty set, so the table then has no columns. Otherwise
		// the ObjectColumn comes first and one factory column follows per property, with a header
		// text from StringUtility.
		Vector colVector = new Vector();

		Iterator itr = propTitles.iterator();
    	ObjectColumn objCol = null;
    	
    	// The ObjectColumn is always the first column
		if ( itr.hasNext() )
		{
	    	objCol = new ObjectColumn();
	    	colVector.insertElementAt(objCol,0);
	    }

		String colName = null;
		ObTableColumn obCol = null;
		
		while ( itr.hasNext() )
		{
			
			colName = (String)itr.next();
			
			obCol  = m_factory.getNewObTableColumn(colName);
			
			obCol.setHeaderValue(StringUtility.getHeaderString( colName ) );
			// Name goes to index 1 and State to index 2, but only when the vector is already large
			// enough. Otherwise the column is appended in HashSet order. Example: with the order
			// Size, Type, State, the vector is [Object, Size, Type] when State arrives. Its size 3
			// > 2, so the result is [Object, Size, State, Type]. With the order Size, State, State
			// arrives at size 2 and is appended.
			if ( colName.equalsIgnoreCase( "Name") && colVector.size() > 1)
			{
				colVector.insertElementAt(obCol,1);
			}
			else if ( colName.equalsIgnoreCase( "State") && colVector.size() > 2)
			{
				colVector.insertElementAt(obCol,2);
			}
			else
			{
			    colVector.add(obCol);			
			}
			
		}
		
		return colVector;	
	}

	/**
	 * A null object empties the table. Otherwise the object is recorded as current before any
	 * early return, so refresh can fill it later.
	 */
	private void fillTable(IData object)
	{		
		if (object == null)
		{
			clearTable();
			return;
		}
		
		boolean same_object = true;
		// Decides whether the current sort can be kept: only a refill of an equal object keeps it.
		if (!object.equals(m_currentSelectedObject))
			same_object = false;



		m_currentSelectedObject = object;
		// Saves the old columns' widths and positions before the model is replaced, so columns
		// with the same identifier get them back in restorePreviousState.
		saveTableSetting();
		String columnToSort = m_sorter.currentColumnIdentifier;
		int order = m_sorter.order;

		// A different object drops the previous sort, and the default column is used with order 1.
		if( !same_object )
		{
		    columnToSort = null;
		    order = 1;
		}

		
		m_ascendingAction = new AscendingSortAction(m_sorter);
		m_decendingAction = new DecendingSortAction(m_sorter);

		// While the view is hidden, the object is only recorded; componentShown calls refresh to
		// fill it.
		if (!m_listening)
		{
			if (Environment.debug)
			Debug.write("IGNORING FILL TABLE ");
			return;
		}
			
	
		// Resets per-object state, because the client-extension customization below sets
		// multi-select and update handlers again for the new object.
		m_sortColumn = "Name";
		m_mainTable.setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);

		m_multiSelectCust = null;
		m_mainTable.setMultiSelectCustomizer(m_multiSelectCust);
		m_tableCustomizer.setMultiSelect(false);
		m_updateHandlers.removeAllElements();
		m_headerPopup.removeAll();
		
		// A selected object without a parent container
		// is treated as deleted
		VxObjID objId = null;

		if (m_currentSelectedObject != null )
		{
			// An object without a parent container is treated as deleted and the table is emptied.
			if ((m_currentSelectedObject.getParentContainer()) == null)
			{
				m_currentSelectedObject = null;
			}
			else
			{
				objId = m_currentSelectedObject.getId();
			}
		}

		
		if (m_currentSelectedObject == null)
		{
			clearTable();
			return;
		}


			
		if (m_currentSelectedObject != null)
		{
			// A disconnected container also empties the table, so no stale rows stay shown.
			if (!m_currentSelectedObject.getParentContainer().isConnectedToServer())
			{
				clearTable();
				return;
			}
			
		    	
			// Make the Propertysets
			Vector rows = null;
			HashSet propTitles = new HashSet();
			Vector columns = null;
			
			// Null rows leave propTitles empty, so the model gets no rows and no columns.
			rows = makeRowVector(m_currentSelectedObject);			
			if (rows != null)
			{
				propTitles = makePropertySet(rows);			
			}
			else
			{
				if (Environment.debug)			
				Debug.write("First Column was null");
			}
			columns = makeColumnVector(propTitles);
			
			// populate the column name and row values
			m_mainModel.setRowHeader(rows);
			m_mainModel.setColumnHeader(columns);
			// The structure change makes the table rebuild its columns from the new column header.
			// Widths, customization and header renderers are applied after it.
			m_mainModel.fireTableStructureChanged();

			// Restores saved widths and positions onto the rebuilt columns.
			restorePreviousState();						

			// May switch the table to multiple interval selection and fire a second structure
			// change, so header renderers are set after it.
			applyClientExtensionCustomization(m_currentSelectedObject);

			setHeaderRenderer();

			// Adds menu items bound to this fill's new sort actions.
			m_headerPopup.add(new JMenuItem(m_ascendingAction));
			m_headerPopup.add(new JMenuItem(m_decendingAction));
		}		


                if (columnToSort != null )
		{
			// A carried-over sort column is recorded for later resorts only if it still exists in
			// the new model. Otherwise the earlier recorded values stay.
			if (m_mainModel.getColumnIndex(columnToSort) != -1 )
			{
                	        m_resortName  = columnToSort;
	                        m_resortOrder = order;
			}
		}
	        else
		{
	        	// Without a carried-over column, later resorts use the default column with order
	        	// 1.
	        	m_resortName  = m_sortColumn;
        	        m_resortOrder = 1;
		}


		// Sorting is skipped while listen notifications are pending. onCacheListenNotification
		// resorts afterwards when a resort is marked.
		if( m_enableSorting )
                {	
			if( columnToSort != null )
			{	
				m_sorter.resort(columnToSort, order);
			}
			else
			{	
				defaultSorting();
			}
		}

	}

	/**
	 * Called only when no column was carried over, after fillTable has set m_resortOrder to 1, so
	 * it sorts m_sortColumn with order 1.
	 */
	private void defaultSorting()
	{
		String col = m_sortColumn;
		int order = m_resortOrder;
		m_sorter.resort(col, order);
	}




  /**
   * Called when the column has been resized
   * @param col ObTableColumn
   */
	protected void onColumnResized(ObTableColumn col)
	{
		if (Environment.debug)
			Debug.write(col.getColumnName() + " Column being resized");
	}

  /**
   * Called when the column has been moved.
   * @param event TableColumnModelEvent
   */
	protected void onColumnMoved(TableColumnModelEvent event)
	{

		// Finds the sorted column's new view index by identifier and stores it in the sorter. If
		// the new index equals the sorter's oldColumn, oldColumn is reset to -1.
		String columnIdentifier = m_sorter.currentColumnIdentifier;

		int old_column = m_sorter.oldColumn;


		if (columnIdentifier != null)
		{
			if (Environment.debug)
				Debug.write("Sorting col Id: " + columnIdentifier);

			DefaultTableColumnModel cm = (DefaultTableColumnModel) 
				m_mainTable.getColumnModel();
			
			try
			{
				// getColumnIndex throws IllegalArgumentException when the identifier is absent.
				// The empty catch then leaves the sorter's fields unchanged.
				int newColumn = cm.getColumnIndex(columnIdentifier);
				if (old_column == newColumn)
				{
					m_sorter.oldColumn = -1;
				}
		
				m_sorter.currentColumn = newColumn;
			}

			catch (Exception e)
			{
			}
			
		}
	}

	protected void applyClientExtensionCustomization(IData object)
	{
		if (Environment.debug)
			Debug.write("In CE Customization for " + ISISUtility.getName(object));

		IClientExtension clientExt = null;
		try
		{
			clientExt = m_integrator.getClientExtension(object);
			if (clientExt != null)
			{
 				// A fresh customizer starts with multi-select off, and the client extension's view
 				// customizer may turn it on.
 				ObTableViewCustomizer cust =
                m_factory.getNewObTableViewCustomizer(this);
				cust.setMultiSelect(false);				 
                ICustomize customizer =
					clientExt.getViewCustomizerHandler(this);
				if (customizer != null)                
				{
                    customizer.update(object, cust);
                    // When multi-select is requested, the table allows multiple interval
                    // selection. It asks the extension again for a handler for a MultiSelectView
                    // wrapper and keeps it only if it implements IMultiSelectCustomizer.
                    if (cust.getMultiSelect())
                    {
                        m_mainTable.setSelectionMode(DefaultListSelectionModel.
		                 MULTIPLE_INTERVAL_SELECTION);
                        customizer = clientExt.getViewCustomizerHandler(
		                 new MultiSelectView(this));
                        if (customizer != null )
                        {
                            if (customizer instanceof IMultiSelectCustomizer)
                            {
                                m_multiSelectCust =
								(IMultiSelectCustomizer) customizer;
                                m_mainTable.setMultiSelectCustomizer(
								 m_multiSelectCust);
                            }                          
                        }
                    }
					// Fired whenever the extension supplied a customizer, so any column changes
					// the customizer made take effect.
					m_mainModel.fireTableStructureChanged();
					
				}
                else
                {
					if (Environment.debug)	
						Debug.write("No customizer from CE");

                }

			}
		}
		catch (Exception e)
		{
			// Any failure is logged, and the table stays as fillTable built it without
			// customization.
			if (Environment.debug)
			{
				Debug.write("Exception caught, Unable to customise Table View");
			}
			Debug.write(e);
		}
	}

	/**
	 * Null handlers are ignored and duplicates are kept. fillTable and clearTable empty the list,
	 * so handlers must be added again after each fill.
	 */
	void addUpdateHandler(IUpdateHandler handler)
	{
		if (handler != null)
		{
			m_updateHandlers.add(handler);
		}
	}
	
	static class ObTableComponentListner extends ComponentAdapter
	{
		private final ObTableView tableView;
		
		ObTableComponentListner(final ObTableView view)
		{
			tableView = view;
		}
	
		/**
		 * Resumes listening and refills with the object recorded while the view was hidden.
		 */
		public void componentShown(ComponentEvent evt)
		{
			tableView.m_listening = true;
			tableView.refresh();		
		}
	
		 /**
		  * clearTable nulls the selected object, so it is saved first and put back. The next
		  * componentShown can then refresh it.
		  */
		 public void componentHidden(ComponentEvent evt)
		{
			IData currentObject = tableView.m_currentSelectedObject;
			tableView.m_listening = false;				

			tableView.clearTable();
			
			tableView.m_currentSelectedObject = currentObject;
		}
	}
	
	/**
	 * index is the column's view position and size its width in pixels.
	 */
	class ColumnSetting
	{
		int index;
		int size;
		
		public ColumnSetting(int i, int s)
		{
			index = i;
			size = s;
		}
	}

			
    /**
     * Only columnMoved is handled; the other model events are ignored.
     */
    class ColumnMoveListener implements TableColumnModelListener
    {
    	
    	public void columnAdded(TableColumnModelEvent event)
    	{
    	}
    	
    	public void	columnRemoved(TableColumnModelEvent event)
    	{
    	}
    	
    	public void columnMoved(TableColumnModelEvent event)
    	{
    	    onColumnMoved(event);
    	}
    	
    	public void	columnMarginChanged(ChangeEvent event)
    	{
    	} 
    
    	public void	columnSelectionChanged(ListSelectionEvent event)
    	{
    	}
    };

	/**
	 * Affects only later factory calls, such as columns and customizers. The model, table and
	 * sorter built in init stay as they are.
	 */
	public void setObjectFactory(ObTableObjectFactory factory)
	{
		m_factory = factory;
	}
	
	public ObTableObjectFactory getObjectFactory()
	{
		return m_factory;
	}
	
	/**
	 * row is used both for the selection interval and as an index into the model's row vector. The
	 * selected object is then passed to EventHelper with ACTIONS.
	 */
	protected void fireRowSelection(int row)
	{
		Vector rowItems = m_mainModel.getRowHeader();
		m_mainTable.setRowSelectionInterval(row, row);
		IData selected = (IData)rowItems.elementAt(row);
		EventHelper.updateComponents(this,selected,EventHelper.ACTIONS);
	}

    	/**
    	 * Fires an object selection for the double-clicked row's object and its container, with
    	 * the table as source.
    	 */
    	protected void fireObjectDoubleClickedEvent(int row)
	{		
      		if ( Environment.debug )
          		Debug.write("Double Clicked Table row: " + row);
	
      		Vector rowItems = m_mainModel.getRowHeader();
	 		IData selected = (IData)rowItems.elementAt(row);
			IContainer cntnr = selected.getParentContainer();

	 		EventHelper.fireObjectSelection(m_mainTable, selected, cntnr);
	}
	
	/**
	 * Shows the mouse listener's popup menu for the object in the clicked row.
	 */
	protected void fireRightClicked(MouseEvent me, int row) 
	{
		Vector rowItems = m_mainModel.getRowHeader();
		IData selected = (IData)rowItems.elementAt(row);
		m_mouseListener.showPopupMenu(m_mainTable,selected, me);
	}
	
	protected IMultiSelectCustomizer getMultiSelectCustomizer()
	{
		return m_multiSelectCust;
	}    
  
    	
    /**
     * Two passes: first every saved width, then every saved position. moveColumn shifts the
     * columns between source and target, so later passes see the order already changed. Example:
     * with only State saved at index 1 and columns [Object, Size, State], jj=2 moves State to give
     * [Object, State, Size].
     */
    public void restorePreviousState()
    {	    
		TableColumnModel colModel = m_mainTable.getColumnModel();
		
		int colCount = colModel.getColumnCount();
		
		try
		{
			// Properties
			for (int ii =0; ii < colCount; ii++)
			{
				TableColumn col = colModel.getColumn(ii);
				
				String id = (String) col.getIdentifier();
				ColumnSetting set = (ColumnSetting)m_colSettings.get(id);
				
				if (set != null)
				{
					int finalsize = set.size;
					col.setPreferredWidth(finalsize);
					col.setWidth(finalsize);
				}
			}
			
			// Column order
			for (int jj=0; jj <colCount; jj++)
			{
					String id = (String)colModel.getColumn(jj).getIdentifier();
					ColumnSetting set = (ColumnSetting)m_colSettings.get(id);
					
					if (set != null)
					{
						int indx = set.index;
						// Saved positions outside the current column count are skipped, for
						// example index 5 when only 3 columns exist.
						if (indx < colCount)
							colModel.moveColumn(jj,indx);
					}
			}		
		}
		catch (Exception e)
		{
			if (Environment.debug)
				Debug.write("Error restoring column settings");
			Debug.write(e);
		}	
		// Marks the table invalid so its layout is recomputed with the new widths and order.
		m_mainTable.invalidate();
    }

	/**
	 * Records each current column's position and width by identifier, updating existing entries in
	 * place. Entries for absent columns stay, so a column's width returns when an object with that
	 * property is shown again.
	 */
	protected void saveTableSetting()
	{
		/***
		 * Save the Table Settings :m_colSettings
		 */	

		TableColumnModel colMod = m_mainTable.getColumnModel();
		int count = colMod.getColumnCount();
		
		for (int ii = 0; ii <count; ii++)
		{
			TableColumn col = colMod.getColumn(ii);
			
			String id = (String) col.getIdentifier();
			int size = col.getWidth();
			ColumnSetting prev = (ColumnSetting)m_colSettings.get(id);
			if (prev != null)
			{
				prev.index = ii;
				prev.size = size;
			}
			else
			{
				ColumnSetting set = new ColumnSetting(ii,size);				
				m_colSettings.put(id,set);
			}	
		}
	}
}
