package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/**
 * A VmSubdiskPanel class.
 *
 *
 */

public class VmSubdiskPanel extends VmInternalBoxPanel implements VCleanup{

	//===============
	// PRIVATE MEMBERS
	//===============
	private boolean expanded=false;
	private boolean amlog;
	private boolean amlayered;
	private Vector collist=new Vector();
	/**
	 * Gap in pixels after each child column, taken from a preference that depends on whether the
	 * panel is layered.
	 */
	private int shift_adjust;
	/**
	 * Set by add and remove so that validation() only measures and lays out again after the
	 * children change.
	 */
	private boolean changed=false;
	private boolean has_disk_parent=true;

    /**
     *  build SubdiskPanel
     *
     * @param boxParent <code>VxStorageBox</code>
     */
	private final void buildSubdiskPanel(VxStorageBox boxParent){


		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){ 
				// These preferences are cast without a null check, so each key must be present
				// with the expected type.
				if( amlayered ) {
					shift_adjust =	( (Integer)VxVmCommon.vup.get("layeredColumnGapAdjustment") ).intValue();
				} else {
					shift_adjust =	( (Integer)VxVmCommon.vup.get("standardColumnGapAdjustment") ).intValue();
				}
				setLayout(new VObjFlowLayout(VObjFlowLayout.LEFT, shift_adjust, 0));
				setBackground((Color)VxVmCommon.vup.get("cellBackground"));
				// The result is discarded; while the constructor runs the panel has no parent yet.
				getStorageBoxParent();
				if(boxParent instanceof VmDiskBox){
					expanded = ( (Boolean)VxVmCommon.vup.get("diskExpanded")).booleanValue();
				}else{
					expanded = ( (Boolean)VxVmCommon.vup.get("volumeExpanded")).booleanValue();
				}
			}
		}
	}//buildSubdiskPanel


	/**
	 *  sets the disk parent flag
	 *
	 * @param dp_in <code>boolean</code>
	 */
	public void setDiskParent(boolean dp_in){

		has_disk_parent = dp_in;

	}

	/**
	 * Set Expanded
	 *
	 * @param aFlag <code>boolean</code>
	 */
	public void setExpanded(boolean aFlag){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				expanded = aFlag;

				for(int i=0; i<children_count; i++){
					Component x = getComponent(i);
					if( x instanceof VmDiskRegionBox ){
						((VmDiskRegionBox)x).setExpanded(aFlag);
					}else if ( x instanceof VmColumnPanel ){
						((VmColumnPanel)x).setExpanded(aFlag);
					}
				}
				measure();
				invalidate();
			}
		}
	}//setExpanded()

	/**
	 * Show volume detail in subdisk box.
	 */
	public void showVolumeDetail(){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				for(int i=0; i<children_count; i++){
					Component x = getComponent(i);
					if( x instanceof VmDiskRegionBox ){
						((VmDiskRegionBox)x).showVolumeDetail();
					}else if ( x instanceof VmColumnPanel ){
						((VmColumnPanel)x).showVolumeDetail();
					}
				}
				measure();
				invalidate();
			}
		}
	}//showVolumeDetail

	/**
	 * Show full volume info in subdisk box.
	 */
	public void showFullVolumeInfo(){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				for(int i=0; i<children_count; i++){
					Component x = getComponent(i);
					if( x instanceof VmDiskRegionBox ){
						((VmDiskRegionBox)x).showFullVolumeInfo();
					}else if ( x instanceof VmColumnPanel ){
						((VmColumnPanel)x).showFullVolumeInfo();
					}
				}
				measure();
				invalidate();
			}
		}
	}//showFullVolumeInfo

	/**
	 * Project Subdisk length and offset to volume.
	 */
	public void projectSubdiskToVolume(){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				for(int i=0; i<children_count; i++){
					Component x = getComponent(i);
					if( x instanceof VmDiskRegionBox ){
						((VmDiskRegionBox)x).projectSubdiskToVolume();
					}else if ( x instanceof VmColumnPanel ){
						((VmColumnPanel)x).projectSubdiskToVolume();
					}
				}
				invalidate();
			}
		}
	}//projectSubdiskToVolume


	/**
	 *  Set the particular Size for this; in the expanded fill view the
	 *  free width is spread over the children
	 *
	 * @param d <code> Dimension </code>
	 */
	public void setSize(Dimension d){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){	
				// Children are widened only in the expanded view with the fill preference on;
				// otherwise the size is set as given.
				if(!expanded || !( (Boolean)VxVmCommon.vup.get("expandedViewSubdiskFill") ).booleanValue()){
					super.setSize(d);
					return;
				}
				if(children_count != 0){
       	            int sumcols=0;
           	        for(int i=0; i<children_count; i++){
               	        Component y = getComponent(i);
                   	    Dimension s = y.getSize();
                       	sumcols += s.width;
                   	}
					// Width already taken by children and gaps is removed before the free space is
					// shared out. For example, with width 300, three children of 50 each and a gap
					// of 5: free space 135, 45 to each child, remainder 0.
					int shiftgoesplaces = children_count * shift_adjust; 
                	int totfree = d.width - sumcols - shiftgoesplaces;
                	int each    = totfree / children_count;
                
	                //now round out (eliminate extra space at the end with left over)
	                int diff = 0;
	                // The remainder of the integer division goes to the last child, so the row
	                // ends exactly at the right edge. A negative free space shrinks the children.
	                if(each * children_count < totfree){
	                	diff = totfree - (each * children_count);
	                }
	                //now do the set the new size
	                for(int i=0; i<children_count; i++){
	                	Component y = getComponent(i);
	                	Dimension s = y.getSize();
	                	s.width += each;
	                	if(i == (children_count-1)){
	                		s.width += diff;
	                 	}
	                	y.setSize(s);
        	    	}
				}
				super.setSize(d);
				invalidate();
			}
		}
	} //setSize

	/**
	 *  Get the particular size for this
	 *
	 * @return <code> Dimension </code>
	 */
	public Dimension getPreferredSize(){
		// The preferred size is the size that measure() set, so a layout never resizes this panel
		// on its own.
		return getSize();

	}//getPreferredSize

	/**
	 *  Measure for VmSubdiskPanel(in general)
	 *
	 */
	public void measure()
	{
		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				Dimension me = new Dimension(0,0);
				for (int j=0; j<children_count; j++){
					Component x = getComponent(j);
					((VmColumnPanel)x).measure();
					Dimension s = x.getSize();
					me.width += s.width + shift_adjust;
					me.height = Math.max(s.height,me.height);
				}
				// One extra pixel is added, presumably for the right border line.
				me.width += 1;
				// The measured size goes through the overridden setSize, which may also widen the
				// children in the fill view.
				setSize(me);
			}
		}
	}//measure


	/**
	 * Return the measured width of the Subdiskpanel
	 *
	 * @return <code> int </code>
	 */
	public int getSubdiskWidth(){
		measure();
		Dimension d = getSize();

		return (d.width);
	}

	/**
	 * Inserts the specified component at the specified position
	 *
	 * @param c <code>Component</code>.
	 * @param index <code>int</code>.
	 */
	public void addAt(Component c, int index){
		super.addAt(c, index);
		changed = true;

	}

	/**
	 * Appends the specified component to the end of this container
	 *
	 * @param c <code>Component</code>.
	 *
	 * @return <code>Component</code>
	 */
	public Component add(Component c){

        changed = true;
		return super.add(c);

	}


	/**
	 * Override to add a flag
	 *
	 * @param c <code>Component</code>.
	 */
	public void remove(Component c){
		super.remove(c);
        changed = true;
		
	}


	/**
	 * Reinitialize subdiskpanel
	 *
	 */
	public void validation(){
		// Child columns are always revalidated, but this panel is measured again only after its
		// own children have changed.
		for(int i=0; i<children_count; i++){
			((VmColumnPanel)getComponent(i)).validation();
		}
		if(changed){
			measure();
			invalidate();
			doLayout();
		}
	}//validation

	/**
	 * Returns the enclosing VxStorageBox, or null if there is none
	 *
	 */
	public VxStorageBox getStorageBoxParent(){
		Component p = getParent();
		if(p == null){
			return null;
		}
		if(p instanceof VxStorageBox){
			return (VxStorageBox)p;
		}
        while((p=p.getParent())!=null){
            if(p instanceof VxStorageBox){
                return(VxStorageBox)p;
            }
        }
		return null;
	} //getStorageBoxParent

	/**
	 * Override in printing the objview
	 *
	 * @param g <code> Graphics2D </code>
	 *
	 */
	public void printComponent(Graphics2D g){
    	for(int i = 0; i < children_count; i++){
		   	Component c = getComponent(i);
			if (c instanceof VmColumnPanel){
          	 	((VmColumnPanel)c).printComponent(g);
		   	}
		} //for
	} //printComponent


	/**
	 * Draw the subdisk panel
	 *
	 * @param g <code>Graphics</code>
	 */
	public void paintComponent(Graphics g){

		synchronized(getTreeLock()){
			synchronized(VUpdateLock.getVUpdateLock()){
				super.paintComponent(g);
				if (amlog){
					g.setColor((Color)vrts.vxvm.ce.VxVmCommon.vup.get("borderColor"));
					Dimension s = getSize();
					// Draw the top and bottom border lines
					g.drawLine(0,0,s.width,0);
					g.drawLine(0,s.height-1,s.width,s.height-1);
				}
			//now repaint the children
				for(int i = 0; i < children_count; i++){
					Component c = getComponent(i);
					c.repaint();
				}

			}
		}
	} //paintComponent

	/**
	 * Print the colnames and values
	 *
	 */
	public void printColumns(String t){
		if(Bug.DEBUGCJT){
			Bug.cjt("\nColumns(" + t + "):");
			for(int j=0; j<children_count; j++){
				Component c = getComponent(j);
				Bug.cjt("\t" + c.getName() + ", loc=" + c.getLocation() + ", dim=" + c.getSize() );
			}
		}
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();

        sb.append("Subdisks: [");
        for(int i = 0; i < children_count; i++){
			sb.append(getComponent(i).toString()).append(";");
		}
		sb.append("]");
		return sb.toString();
    } //toString()

	/**
	 * Clean up unused resources
	 *
	 *
	 */
	public void cleanup(){
		if(Bug.DEBUGFINALIZE){ Bug.finalize("Cleanup: " + getClass().getName() + "[" + getName() + "]"); }
        for(int i=0; i<children_count; i++){
            Component c = getComponent(i);
            if(c instanceof VCleanup) {
                ((VCleanup)c).cleanup();
            }
        }

		// Children are cleaned up before they are removed, while they can still be reached by
		// index.
		removeAll();
	}


	//===============
	// Constructor(s)
	//===============

	/**
	 * Constructor, the panel is not a log
	 *
	 *
	 * @param amLayered <code>boolean</code>
     * @param boxParent <code>VxStorageBox</code>.
	 */
	public VmSubdiskPanel( boolean amLayered, VxStorageBox boxParent){

		this(false, amLayered, boxParent);
	} //VmSubdiskPanel

	/**
	 * Overloaded Constructor
	 *
	 *
	 * @param amLog <code>boolean</code>
	 * @param amLayered <code>boolean</code>
     * @param boxParent <code>VxStorageBox</code>.
	 */
	public VmSubdiskPanel( boolean amLog, boolean amLayered, VxStorageBox boxParent){

		this.amlog = amLog;
		this.amlayered = amLayered;
		buildSubdiskPanel(boxParent);

	} //VmSubdiskPanel

	/**
	 * Overloaded Constructor
	 *
	 *
	 * @param amLog <code>boolean</code>
	 * @param amLayered <code>boolean</code>
	 * @param isExpanded <code>boolean</code>
	 * @param boxParent <code>VxStorageBox</code>.
	 */
	public VmSubdiskPanel( boolean amLog, boolean amLayered, boolean isExpanded, VxStorageBox boxParent ){

        this.amlog = amLog;
        this.amlayered = amLayered;
        buildSubdiskPanel(boxParent);
        // Set after buildSubdiskPanel so that this argument takes precedence over the expanded
        // preference.
        this.expanded = isExpanded;

    } //VmSubdiskPanel

} // VmSubdiskPanel
