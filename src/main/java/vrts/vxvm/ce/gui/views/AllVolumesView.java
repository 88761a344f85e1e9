/*
 * Shows a volume group's volumes in a table and builds the visible column list from the
 * VolumeColumns user preference. When a column has been moved, it writes the column order back to
 * that preference as the view is removed. The one-argument constructor records the OS type, takes
 * the selected object's parent container and registers for two file-system events. File-system
 * change notifications then queue a TableViewRefresher on the Swing event thread, while preference
 * changes call refresh directly. Pressing Delete splits the selected rows into basic and other
 * volumes, confirms each group in a QueryConfirmation dialog, and deletes the confirmed volumes
 * through VolDeleteAction or a dispatched operation.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VolDeleteAction;
import vrts.vxvm.ce.gui.widgets.QueryConfirmation;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class AllVolumesView extends ISISTableView
			 implements PreferenceListener, KeyListener, IDatabaseListener 
{
    /**
     * Set by makeRowVector to the first listed volume; applyClientExtensionCustomization uses it
     * in place of its own argument and skips the call while it is null.
     */
    protected IData object;
    /**
     * The group whose volumes are listed; fillData passes it to makeRowVector, and the first
     * makeRowVector call with no selection stores its argument here.
     */
    protected IData selectedObject=null;
    ObTable m_Table=null;
    /**
     * Names of visible columns in display order; onColumnMoved swaps entries in it and
     * setPreferences saves it as name=true pairs.
     */
    Vector	vColumns=null;
    /**
     * Names of columns the preference marks as hidden, saved back as name=false pairs.
     */
    Vector	vColumnsNo;
    /**
     * Set by a column move so that viewRemoved writes the preference only when the order changed.
     */
    boolean	bChange=false;
    /**
     * Chooses the column makeColumnVector drops: 0 drops the mount point column, any other value
     * drops the VM name column; set from the object in the one-argument constructor.
     */
    int OSType=1;
    /**
     * Container used by registerForEvent; taken from the constructor argument or, if still null,
     * from the first object that makeRowVector examines.
     */
    IContainer container = null;
    private final  String   FS_EVT="event.vrts.dom.object.vrts_fs_type.relation.child";
    private final  String   FS_CHANGE_EVT="event.vrts.dom.object.vrts_fs_basic.data.change";
    /**
     * Runnable handed to SwingUtilities.invokeLater on file-system changes; only the one-argument
     * constructor creates it.
     */
    private TableViewRefresher  refresher;


    /**
     * Must run after container is set, because registerForEvent calls container.registerForEvent.
     */
    private final void registerForEvents() {
        registerForEvent (FS_EVT);
        registerForEvent (FS_CHANGE_EVT);
    }



    public String getTitle() 
	{
		return VxVmCommon.resource.getText("Tab_VOLUMES");
    }

    public Image getIcon() 
	{
		return VxVmImages.VOLUME.getImage();
    }

    public void fillData() 
	{
		makeRowVector(selectedObject);
		makeColumnVector();
    }


    /**
     * Lists volumes only when the object is a volume group node: the vrts_vxvm_volume objects from
     * VmObjectFactory, minus those with flag bit 2L set. Any other object type gives null.
     */
    protected Vector makeRowVector(IData object) 
	{
		if(selectedObject==null)
		{
			selectedObject=object;
			return new Vector();
		}
		if(container == null) {
		    container = object.getParentContainer();
		}
		//need to check the type of object because phys_volume set from location view will get here
		if ( VxVmCommon.getTypeOfGenericGroup(object) == VxVmCommon.VOLUME_GROUP_NODE ) {
			Vector vobjs = VmObjectFactory.getObjects(object, Codes.vrts_vxvm_volume);
	
			// An empty result is returned as is and leaves this.object unchanged.
			if(vobjs.size()==0)
			    return vobjs;
			Vector rv = new Vector();
			for(int i = 0; i < vobjs.size(); i ++)
			{
			    IData vol = (IData)vobjs.elementAt(i);
			    /* not display logging type volume */
			    if((vol.getFlags() & 2L) == 0)
				rv.add(vol);
			}
			// The first kept volume becomes this.object; for kept rows A and B it is A, and with
			// no kept rows the previous value stays.
			if(rv.size() > 0)
			    this.object = (IData)rv.elementAt(0);
			return rv;
		}
		return null;
    }

    protected Vector makeColumnVector(HashSet attrs)
	{
		return null;
    }

    /**
     * Rebuilds both vectors in place from the preference; with no stored preference it lists
     * fourteen default columns, including both mount point and VM name, and leaves vColumnsNo
     * empty.
     */
    public void makeColumnVector() 
	{
		int i;
		String temp_str;
		if(vColumns==null)
			vColumns=new Vector();
		else
			vColumns.removeAllElements();

		if(vColumnsNo!=null)
			vColumnsNo.removeAllElements();
		else
			vColumnsNo=new Vector();

    	Vector temp = PreferencesAnalysis.getParameters(
						VxVmCommon.resource.getText("VolumeColumns"),
						VxVmCommon.vup);
		if((temp == null) || (temp.size() == 0)) 
		{
			vColumns.addElement(VxVmCommon.resource.getText("VOL_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_STATUS_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SIZE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_SHARED_ID"));
			vColumns.addElement(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
			return;
		}

		// Entries are name=boolean pairs as setPreferences writes them; for entries Name=true and
		// Size=false, vColumns gets Name and vColumnsNo gets Size. A dropped column goes into
		// neither vector, so a later save leaves it out.
		for(i = 0; i < temp.size(); i++) 
		{
			if(PreferencesAnalysis.booleanAnalysis((String)(temp.elementAt(i))))
			{
				vColumns.addElement(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))));			
				// When OSType is 0, the mount point column is dropped and the scan goes on with
				// the later preference entries; otherwise the same happens at the VM name column.
				if(OSType==0 )
				{
					temp_str=(String)vColumns.lastElement();
					if( temp_str.equals(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID")) )
					{
						vColumns.removeElementAt(vColumns.size()-1);
						continue;
					}
				}
				else
				{
					temp_str=(String)vColumns.lastElement();
					if( temp_str.equals(VxVmCommon.resource.getText("VOL_VMNAME_ID")) )
					{
						vColumns.removeElementAt(vColumns.size()-1);
						continue;
					}
				}
			}
			else
				vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)(temp.elementAt(i))));			
		}
    }

    /**
     * Saves the column order only when onColumnMoved set bChange, then clears the flag so a second
     * removal writes nothing.
     */
    public void viewRemoved()
	{
		Bug.log(" **** viewRemoved "+bChange);
		if(bChange)
		{
			setPreferences(VxVmCommon.resource.getText("VolumeColumns"),vColumns, vColumnsNo);	
			bChange=false;
		}
    }

    /**
     * Joins the entries with commas, visible first and then hidden; j records that something was
     * written, so no leading comma appears. For [Name, Size] and [Layout] the value is
     * Name=true,Size=true,Layout=false.
     */
    private final void setPreferences( String parameter,
									   Vector vColumns, Vector vColumnsNo)
	{
		String value="";
		int j=0;

		for(int i=0;i<vColumns.size();i++)
		{
			if(j==1)
				value+=",";
			value+=(String)vColumns.elementAt(i)+"=true";
			j=1;
		}

		for(int i=0;i<vColumnsNo.size();i++)
		{
			if(j==1)
				value+=",";
			value+=(String)vColumnsNo.elementAt(i)+"=false";
			j=1;
		}

		VxVmCommon.vup.put(parameter,value);
	}


    /**
     * Loads user preferences if they are not loaded yet, then swaps the names at the event's from
     * and to indexes so the saved order follows the table; a move to the same index changes
     * nothing.
     */
    protected void onColumnMoved(TableColumnModelEvent tablecolumnmodelevent) 
	{

		if(VxVmCommon.vup==null)
			VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
		int fromIndex = tablecolumnmodelevent.getFromIndex();
		int toIndex = tablecolumnmodelevent.getToIndex();
		if(fromIndex != toIndex)
		{
			String fromColumn;
			String toColumn;
			fromColumn= (String)vColumns.elementAt(fromIndex);
			toColumn= (String)vColumns.elementAt(toIndex);
			vColumns.setElementAt(fromColumn,toIndex);
			vColumns.setElementAt(toColumn,fromIndex);
			bChange=true;
		}
    }

    /**
     * Customizes with the first listed volume from makeRowVector instead of idata, and does
     * nothing until one has been found.
     */
    protected void applyClientExtensionCustomization(IData idata)
	{
		if(object!=null)
			super.applyClientExtensionCustomization(object);
    }

    public String getID() 
	{
        return "VxVmAllVolumesView";
    }

    /**
     * Maps the table's selected rows through the model's row header to IData. Basic and other
     * volumes get separate confirmation dialogs; only the subset that makeQuery returns is
     * deleted, and a null result skips that group.
     */
    private final void deleteSelectedVolumes() 
	{
		Vector rowheader=((ObTableModel)(((JTable)m_Table).getModel())).getRowHeader();
		int temp;
		int i;

		temp = ((JTable)m_Table).getSelectedRowCount();
		int []rows = ((JTable)m_Table).getSelectedRows();

		if(rows.length==0){
				return;
		}
		Vector vols = new Vector();

		//
		//sort all volumes per v. objtype( standalone volume/winvolume)
		//
		Vector nvols = new Vector();
		for( i = 0; i < temp; i++)
		{
		    VmVolume vol= null;
		    IData data=(IData)rowheader.elementAt(rows[i]);
		    // Rows that are not volumes throw InvalidTypeException and are left out without a
		    // message.
		    try{
			vol = new VmVolume(data);
			if(vol.isBasicVolume())
			    nvols.add(vol);
			else 
			    vols.add(vol);
		    } catch(InvalidTypeException e){
		    }
		}
	
		if(vols.size() >0)
		{
		    VolDeleteAction action;
		    action = new VolDeleteAction(vols);
		    // The dialog title is built from the first volume of the group.
		    String customMessage = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume)vols.elementAt(0)).getIData());
		    String query= VxVmCommon.resource.getText("DELETE_MSG_ID");
		    String multiQuery = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
		    QueryConfirmation qc=new QueryConfirmation(customMessage, query,
							       multiQuery,
							       vols);
		    Vector v=qc.makeQuery();
		    if(v!=null)
		    {
			action.deleteVolumes(v);
		    }		
		}

		if(nvols.size() >0){
		    String customMessage = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID",((VmVolume)nvols.elementAt(0)).getIData());
		    String query= VxVmCommon.resource.getText("DELETE_MSG_ID");
		    String multiQuery = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
		    QueryConfirmation qc=new QueryConfirmation(customMessage, query,
							       multiQuery,
							       nvols);
		    Vector v=qc.makeQuery();
		    if(v!=null)
		    {
			// Basic volumes are deleted one at a time, each through its own dispatched operation.
			for(i=0;i<v.size(); i++){
			    VmVolume volume = (VmVolume)v.elementAt(i); 
			    deleteWinVolumes(volume);
			}
			return;
		    }		
		}
    }

    /**
     * Finds the volume interface whose GUID text matches partId, ignoring case, and dispatches one
     * operation on it carrying the volume's id, that interface and an empty property set. An
     * XError is logged, not rethrown, and if no interface matches nothing is sent.
     */
    private final void deleteWinVolumes(VmVolume nvols) 
	{
		Vector libs= nvols.getIData().queryInterfaces();
		GUID  lib=null;
		GUID pt = null;
		String partId = "{914440ac-cb6c-49fb-8998-00afb9b6f73c}";
	        ISISOperation     disk_op=null;

		IData vol = nvols.getIData();
		for(int i=0; i< libs.size(); i++) {
			lib= (GUID)libs.elementAt(i);
			if( lib.toString().equalsIgnoreCase( partId  ))
			{
				pt = lib;   
				try{          
	                disk_op = new ISISOperation(0, 10002);
				/* supply previously querried interfaceid and self id */
				PropertySet    ps=new PropertySet();
				disk_op.setOperationValue("ObjectId", vol.getId());
				disk_op.setOperationValue("InterfaceId", pt);
				disk_op.setOperationValue("InputPropertySet", ps);
	                vol.callDispatch(disk_op);
	            } catch(XError e){
			Bug.log(e);
		    }
		    // Stops at the first match, so the operation is sent at most once.
		    break;
			}
	    }
	}

    /**
     * Only the Delete key acts; other keys are ignored.
     */
    public void keyPressed(KeyEvent keyEvent) 
	{
		if(keyEvent.getKeyCode()==KeyEvent.VK_DELETE)
		{
			deleteSelectedVolumes();
		}
    }

    public void keyReleased(KeyEvent keyEvent) {}

    public void keyTyped(KeyEvent keyEvent) {}

    /**
     * Unlike the other constructor, this one sets no container or refresher and registers for no
     * events.
     */
    public AllVolumesView() 
	{
		m_Table=getTable();
		if(m_Table!=null)
			 m_Table.addKeyListener(this);
		VxVmCommon.vup.addPreferenceListener(this);
    }

    public AllVolumesView(IData iobj) 
    {
		m_currentSelectedObject = iobj;
		m_Table=getTable();
		if(m_Table!=null)
			 m_Table.addKeyListener(this);
		OSType=VxVmCommon.getOSType(iobj);
		VxVmCommon.vup.addPreferenceListener(this);
	// The container must be set before registerForEvents runs.
	container = m_currentSelectedObject.getParentContainer();
	refresher = new TableViewRefresher(this);
	registerForEvents();
    }

    public void preferenceChanged(PreferenceEvent preferenceevent)
	{
		refresh();
	}


    public void preferenceAdded(PreferenceEvent preferenceevent) {}
    public void preferenceRemoved(PreferenceEvent preferenceevent) {
	}
    
    public void onEvent(EventNotification event) {}
	
	public void onConnectionBreak(IContainer iContainer)  {
	}


    public void registerForEvent(String event) {
		try {
			container.registerForEvent(this, event);
		} catch (XError e1) {
			Bug.log("Cannot Register", e1);
		}
    }

  /**
   * Only notifications whose object type starts with vrts_fs cause a refresh, queued on the Swing
   * event thread through refresher.
   */
  public void onChange(ChangeNotification event) {
    event.getNotificationId();
    String eventtype =  event.getObjectType();
    if(eventtype.startsWith("vrts_fs")){
    SwingUtilities.invokeLater(refresher);
    }
  }
  public long getId() {
    return 0;
  }
}
