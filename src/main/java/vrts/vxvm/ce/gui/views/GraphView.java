/*
 * Displays the disks related to the selected object in a single VmDiskView panel and reports the
 * user's selection inside it to the rest of the GUI. A caller sets the object with
 * setSelectedObject and then calls drawViews, which rebuilds the panel through buildViews
 * according to the object's type. The VmDiskView is created on first use and afterwards only given
 * new disks or a new disk group. Both selection changes and preference changes run updateActions,
 * which sends the first selected object, or its volume when volume detail is on, to
 * EventHelper.updateComponents.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmDiskView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmWinPartition;

public class GraphView extends JPanel implements
    IView, 
    ComponentListener,
    VmObjectSelectionChangedListener,
    VCleanup,
    PreferenceListener

{
    
    /**
     * Created by the first buildViews call that matches a known type and reused after that; stays
     * null until then.
     */
    VmDiskView vmDiskView = null;
    
    /**
     * Passed to each VmDiskView; this panel listens for its changes and clears it on every
     * rebuild.
     */
    VmObjectSelection selection = new VmObjectSelection();
    
    /**
     * Top-level window holding this panel, looked up by buildViews while it is still null.
     */
    JFrame frame = null;
    
    /**
     * Disks shown for the current object; the generic-group and disk branches refill this Vector
     * in place, while the volume, controller and enclosure branches replace it with the list they
     * obtain.
     */
    Vector disks;
    
    protected IData   selectedObject   = null;
    

    public String getID()
    {
        return "VxVmGraphView";
    }
    
    public String getTitle()
    {
        return VxVmCommon.resource.getText("Tab_DISKVIEW");
    }
    
    public Image getIcon()
    {
        return VxVmImages.DISK.getImage();
    }
    
    public JComponent getViewComponent()
    {
        return this;
    }
    
    public boolean isPersistent()
    {
        return true;
    }
    
    public int getLocationPreference() {
        return 1;
    }

    
    public void setSelectedObject ( IData iData)
    {
        this.selectedObject = iData;
    }
    
    
    public void drawViews()
    {
        // Nothing is drawn until setSelectedObject has supplied an object; updateUI then resets
        // the look-and-feel delegate of the rebuilt panel.
        if ( this.selectedObject != null )
        {
            buildViews( this.selectedObject );
            updateUI();
        }
    }
    
    
    public void buildViews(IData obj) {
	// Old content and the previous selection are dropped first, so an object of no matched type
	// leaves an empty panel with nothing selected.
	removeAll();
	if (frame == null) {
	    frame = VGuiUtil.getJFrameParent(this);
	}
	selection.clearSelection();
        // A generic group shows every disk in the object's parent container; a failed lookup
        // leaves dg null and the panel empty.
        if (VxVmCommon.isGenericGroup(obj)) {   
            try {
                Vector dg = null;
                try {
                    dg = obj.getParentContainer().getObjects(
                             Codes.vrts_vxvm_disk);
                } catch(XError xe){}
                if(dg != null){
                    disks.removeAllElements();
                    int n = dg.size();
                    for(int i=0; i<n;i++) {
                        // An InvalidTypeException on any element is logged only under debug
                        // logging and skips adding the disk view, leaving the panel empty.
                        VmDisk disk = VmObjectFactory.createDisk(
                             (IData) dg.elementAt(i));
                        disks.add(disk);
                    }
                    if (vmDiskView == null) {
                        vmDiskView= new VmDiskView(frame, selection,disks);
                        vmDiskView.validation();
                    } else {
                        vmDiskView.setDisks(disks);
                    }
                    add(vmDiskView);
                }
            } catch(InvalidTypeException e) {
                if (Bug.DEBUGLOG) Bug.log(getID(), e);
            }
        } else if (obj.isA(Codes.vrts_vxvm_volume)) {
            try {
                // For a volume, controller or enclosure the disks come from the object itself;
                // InvalidTypeException in these branches is swallowed and the panel stays empty.
                disks = VmObjectFactory.createVolume(obj).getDisksForVolume();
                if(vmDiskView == null) {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                } else {
                    vmDiskView.setDisks(disks);
                }
                add(vmDiskView);
            } catch(InvalidTypeException e) {}
        } else if (obj.isA(Codes.vrts_vxvm_disk)) {
            try {
                // A single disk replaces the whole list, so the view shows only that disk.
                VmDisk vd = VmObjectFactory.createDisk(obj);
                disks.removeAllElements();
                disks.add(vd);
                if(vmDiskView == null) {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                } else {
                    vmDiskView.setDisks(disks);
                }
                add(vmDiskView);
            } catch(InvalidTypeException e) {}
        } else if (obj.isA("vrts_dmp_controller")) {
            try {
                Controller vd = new Controller(obj);
                disks = vd.getDisks();
                if(vmDiskView == null) {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                } else {
                    vmDiskView.setDisks(disks);
                }
                add(vmDiskView);
            } catch(InvalidTypeException e) {}
        } else if (obj.isA("vrts_dmp_enclosure")) {
            try {
                Enclosure vd = new Enclosure(obj);
                disks = vd.getDisks();
                if(vmDiskView == null) {
                    vmDiskView = new VmDiskView(frame, selection, disks);
                    vmDiskView.validation();
                } else {
                    vmDiskView.setDisks(disks);
                }
                add(vmDiskView);
            } catch(InvalidTypeException e) {}
        } else if (obj.isA(Codes.vrts_vxvm_diskgroup)) {
            try {
                // A disk group is handed to the view as a group rather than as a disk list, and
                // disks is left unchanged.
                VmDiskGroup vg = VmObjectFactory.createDiskGroup(obj);
                if(vmDiskView == null) {
	            vmDiskView= new VmDiskView(frame, selection,vg);
                    vmDiskView.validation();
                } else {
                    vmDiskView.setDiskGroup(vg); 
                }
                add(vmDiskView);
            } catch(InvalidTypeException e) {}
        }
	// Runs whenever a view exists, including when this call's branch threw or matched no type.
	if(vmDiskView != null) {
	    vmDiskView.setObserveObject(obj);
	}
    }

    public void selectionChanged(
        vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent obj) 
    {
       updateActions();
    }
        
    private final void updateActions() {
        IData id = null;
        // An empty selection sends no update at all, leaving other components as they were.
        if(selection.size() > 0) {
            // With the diskViewVolumeDetail preference on, a subdisk or partition at the head of
            // the selection is mapped to its volume; if the mapping returns nothing, id stays null
            // and null is sent.
            if (((Boolean)VxVmCommon.vup.get(
                   "diskViewVolumeDetail")).booleanValue()) {
                VmObject vo = selection.getPropertyAt(0);
                if (vo instanceof VmWinPartition) {
                }
                // subdisk and partition selections are shown as their volume
                if (vo instanceof VmSubdisk ||
                       vo instanceof VmWinPartition)
                {
                    Vector vcSelObjects = 
                        VmDiskRegionBox.createVolumeSelectionFromSubdisk(
                           selection);
                    if (vcSelObjects != null && vcSelObjects.size() >0) {
                        vo = (VmObject)vcSelObjects.elementAt(0);
                        id = vo.getIData();
                    }
                }
                else
                {
                    id = selection.getDataAt(0);
                }
            } else {
                id = selection.getDataAt(0);
            }
            // Only the first selected object is reported, whatever the selection size.
            EventHelper.updateComponents(this, id, 2);
        }
    }
    
    /**
     * Rerunning on a preference change lets a change to diskViewVolumeDetail switch between
     * reporting a subdisk or partition and reporting its volume.
     */
    public void preferenceChanged(PreferenceEvent pe) {
        updateActions();
    }
    
    public void preferenceAdded(PreferenceEvent pe) {
    }
    
    public void preferenceRemoved(PreferenceEvent pe) {
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent ce) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Delegates to the disk view only if one was ever created.
     */
    public void cleanup() {
	if (vmDiskView != null) {
	    vmDiskView.cleanup();
	}
    }
	
    /**
     * Same effect as cleanup.
     */
    public void finalization() {
	cleanup();
    }


    public GraphView() {
        super();
	    
	// BorderLayout lets the single VmDiskView fill the panel; like FileSystemView, construction
	// needs VxVmCommon.vup already set.
	this.setLayout(new BorderLayout());
	addComponentListener(this);
	// Initial capacity of 100 only sizes the backing array; the list starts empty.
	disks = new Vector(100);
	// Registering on selection makes selectionChanged, and so updateActions, run on each change.
	selection.addVmObjectSelectionChangedListener(this);
	VxVmCommon.vup.addPreferenceListener(this);
    }
}
