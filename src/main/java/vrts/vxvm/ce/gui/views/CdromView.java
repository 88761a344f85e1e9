/*
 * Shows the CD-ROM rows that belong to a selected object and keeps the table's column layout in
 * user preferences. makeRowVector picks rows by the object's kind: a CD-ROM group node gives its
 * CD-ROM children, a volume gives its CD-ROM, and a CD-ROM gives its first volume.
 * makeColumnVector reads a saved "name=true/false" list and splits it into shown and hidden column
 * names. Column moves reorder the shown names and mark them changed, and viewRemoved writes them
 * back through setPreferences and stops listening. Any preference change refreshes the view.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.event.TableColumnModelEvent;

import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class CdromView extends ISISTableView implements ComponentListener, PreferenceListener
{
    /**
     * First row of the last non-empty row vector; applyClientExtensionCustomization uses it in
     * place of its argument.
     */
    protected IData	 object;
    protected IData 	 selectedObject = null;
    /**
     * Shown column names in table order; vColumnsNo holds the names marked false so they survive a
     * save.
     */
    Vector vColumns = null;
    Vector vColumnsNo;
    /**
     * Set by a column move and cleared once viewRemoved has saved the layout.
     */
    boolean  bChange = false;
    int OSType = 1;
		
    public String getTitle()
    {
	return VxVmCommon.resource.getText("Tab_CDROMS");
    }

    public Image getIcon()
    {
        return VxVmImages.DISK.getImage();
    }

    public void fillData()
    {
	makeRowVector(selectedObject);
	makeColumnVector();
    }

    protected Vector makeRowVector(IData obj)
    {
	// While no object has been stored, the argument is only stored and no rows are built, so the
	// first call always returns an empty vector.
	if(selectedObject == null)
	{
	    selectedObject = obj;
	    return new Vector();
	}
	IContainer   parent;
	parent = obj.getParentContainer();

	Vector    diskVector;
	Vector   data = new Vector();

	// A CD-ROM group node's CD-ROM children are resolved into data objects through the node's
	// parent container; an XError is logged and leaves no rows.
	if(VxVmCommon.isGenericGroup(obj) && (VxVmCommon.getTypeOfGenericGroup(obj) == VxVmCommon.CDROM_GROUP_NODE ))
	{
	    Bug.rmitchell(this,"CDROM GROUP NODE found");
	    try
	    {
		diskVector = obj.getChildren("vrts_vxvm_cdrom");
		if(diskVector == null)
		    return data;
		data = parent.getObjects(diskVector);
	    }
	    catch(XError x)
	    {
		Bug.log(getID(),x);
	    }
	}
	else if(obj.isA(Codes.vrts_vxvm_volume))
	{
	try { 
	    VmVolume volume = VmObjectFactory.createVolume(obj);
	    // A volume shows at most one row, its CD-ROM, and none when it has none.
	    VISISObject dmObject = volume.getCdromForVolume();
	    if(dmObject != null)
	    {
		data.addElement(dmObject.getIData());
	    }
	} catch (InvalidTypeException msg){
	    Bug.log(this,msg);
	}
	}
	else if(obj.isA("vrts_vxvm_cdrom"))
	{
	    try{
		VmCdrom cd = VmObjectFactory.createCdrom(obj);
		Vector vol = cd.getVolumesOnDisk();
		if(vol != null && !vol.isEmpty())
		{
		    // Only the first volume on the CD-ROM is shown. An empty vector adds no row,
		    // because firstElement does not return null.
		    IData v = ((VmVolume)vol.firstElement()).getIData();   
		    Bug.rmitchell(this,"Volume = " + ((VmVolume)vol.firstElement()).getName());
		    data.addElement(v);
		}
	    }catch (InvalidTypeException msg)
	{
	    Bug.log(this,msg);
	}
        }
        // An empty result returns early and leaves object at its earlier value.
        if(data.size() == 0)
        {
            return data;
        }
	if(data.size() > 0)
	{
	    object = (IData)data.elementAt(0);
	}
	return data;
    }


    protected Vector makeColumnVector(HashSet expandedVolumesRef )
    {
	return new Vector();
    }

    public void  makeColumnVector()
    {
	// Listens again when the view is added back after viewRemoved; the removal keeps one entry.
	VxVmCommon.vup.removePreferenceListener(this);
	VxVmCommon.vup.addPreferenceListener(this);

	if(vColumns == null)
	    vColumns = new Vector();
	else
	    vColumns.removeAllElements();

	if(vColumnsNo != null)
	    vColumnsNo.removeAllElements();
	else
	    vColumnsNo = new Vector();

	// With no saved preference, the five default columns below are shown and none are hidden.
	Vector rtt = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("CDRomColumns"),VxVmCommon.vup);
	if(rtt == null || rtt.size() == 0)
	{
	    	vColumns.addElement(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("DISK_SIZE_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("DISK_TYPE_ID"));
		vColumns.addElement(VxVmCommon.resource.getText("DISK_STATUS_ID"));
	}
	else
	{
	    for(int i =0;i <rtt.size(); i++)
	    {
		// Each entry marked true becomes a shown column in its saved order; every other entry is
		// kept as hidden.
		if(PreferencesAnalysis.booleanAnalysis((String)rtt.elementAt(i)))
		{
		    vColumns.addElement(PreferencesAnalysis.getParamName((String)rtt.elementAt(i)));
		}
		else
		    vColumnsNo.addElement(PreferencesAnalysis.getParamName((String)rtt.elementAt(i)));

	    }
	}
    }

    public void viewRemoved()
    {
	if (bChange)
	{
	    // The saved key is the same resource text that makeColumnVector reads, so the next build
	    // picks up the new order.
	    setPreferences(VxVmCommon.resource.getText("CDRomColumns"),vColumns,vColumnsNo);
	    bChange = false;
	}
	VxVmCommon.vup.removePreferenceListener(this);
    }

    private final void setPreferences(String title,Vector v,Vector vNo)
    {
	String s = "";
	boolean bTemp =false;

	// Shown names are written as true, then hidden ones as false, with bTemp adding a comma before
	// every entry but the first; v=[A,B], vNo=[C] gives "A=true,B=true,C=false".
	for(int i=0; i < v.size() ; i ++)
	{
	    if(bTemp)
		s = s + ",";

	    s = s + (String)v.elementAt(i) + "=" + "true";
	    bTemp = true;
	}
	for(int i=0; i < vNo.size() ; i ++)
	{
	    if(bTemp)
		s = s + ",";

	    s = s + (String)vNo.elementAt(i) + "=" + "false";
	    bTemp = true;
	}

	VxVmCommon.vup.put(title,s);
    }

    protected void onColumnMoved(TableColumnModelEvent e)
    {
	if(VxVmCommon.vup ==  null)
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);

	int fromIndex = e.getFromIndex();
	int toIndex = e.getToIndex();
	if(fromIndex != toIndex)
	{
	    // The two names are swapped, not shifted: moving index 0 to 2 in [A,B,C] gives [C,B,A].
	    String   mName = (String)vColumns.elementAt(fromIndex);
	    String   nName = (String)vColumns.elementAt(toIndex);
	    vColumns.setElementAt(mName,toIndex);
	    vColumns.setElementAt(nName,fromIndex);
	    bChange = true;
	}
    }

    protected void applyClientExtensionCustomization(IData idata)
    {
	// Nothing is customized until a non-empty row vector has set object.
	if(object != null)	
	    super.applyClientExtensionCustomization(object);
    }

    protected void onColumnResized(ObTableColumn ob)
    {
    }

    public String getID() 
    { 
	return "CdromView";
    }

    public void componentHidden(ComponentEvent componentEvent) {}
    public void componentMoved(ComponentEvent componentEvent) {}
    public void componentResized(ComponentEvent componentEvent) 
    {
    }
    public void componentShown(ComponentEvent componentEvent) {}

    public  void preferenceChanged(PreferenceEvent event)
    {
	// Any preference change rebuilds the view, including one written by setPreferences.
	refresh();
    }

    public  void preferenceAdded(PreferenceEvent event)
    {
    }
    public  void preferenceRemoved(PreferenceEvent event)
    {
    }

    public CdromView()
    {
	VxVmCommon.vup.addPreferenceListener((PreferenceListener)this);
    }

    public CdromView(IData obj )
    {
	// The object is kept in the inherited selection field and also sets the OS type, which
	// otherwise stays 1.
	m_currentSelectedObject = obj;
	OSType = VxVmCommon.getOSType(obj);
	VxVmCommon.vup.addPreferenceListener((PreferenceListener)this);
    }
}
