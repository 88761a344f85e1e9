/*
 * Gathers the settings for splitting a disk group and builds the wizard pages that collect them.
 * The pages read and write this state through the accessors: disks, group name, manual mode, the
 * split operation object and accumulated flag bits. The constructor sizes the dialog and then
 * calls addPages, which chains Page1, Page2, an info page when getOSType returns 0, and Page3.
 * fillInfoTable and isVolumeInUse hand their work to that info page.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

public class DiskGroupSplitWizard extends Wizard {
    
    private Vector disks;
    IData object; 
    private String dgName;
    private boolean manual;
    private IAction action;
    private boolean bEmptyDisk;
    private int nEncapInfoFlag;
    private int nFlags;
    private VmDiskGroupSplit splitDiskGroupOp;
    
    private DiskGroupSplitPage1 fp;
    private DiskGroupSplitPage2 sp;
    private DiskGroupSplitInfoPage ip;
    public DiskGroupSplitPage3  tp;
    
    protected String getWizardContext() {
        return "";
    }
    
    public void setDisks(Vector disks) {
        this.disks = disks;
    }
    
    public Vector getDisks() {
        return this.disks;
    }
    
    public void setDGName(String name) {
        this.dgName = name;
    }
    
    public String getDGName() {
        return this.dgName;
    }
    
    public void setManual(boolean manual) {
        this.manual = manual;
    }
    
    public boolean getManual() {
        return this.manual;
    }
    
    public void setDiskGroupSplitOp(VmDiskGroupSplit spOp) {
        this.splitDiskGroupOp = spOp;
    }
  	/**
  	 * Both this method and isVolumeInUse call ip, which addPages creates only when getOSType
  	 * returns 0; under any other OS type ip is never assigned, so these calls belong to that flow
  	 * alone.
  	 */
  	public void fillInfoTable(){
            ip.updateDiskInfo(); 
    }
	public boolean isVolumeInUse(){
            return ip.isVolumeInUse();
    }
    
    public VmDiskGroupSplit getDiskGroupSplitOp() {
        return this.splitDiskGroupOp;
    } 
    
    public IAction getAction() {
        return action;
    }
    
    /**
     * Flags accumulate by bitwise OR and are reset to zero only in the constructor; for example,
     * setFlag(1) followed by setFlag(4) leaves getFlag() returning 5.
     */
    public void setFlag(int flag) {
        this.nFlags |= flag;
    }
    
    public int getFlag() {
        return this.nFlags;
    }
    
    
    /**
     * Each page gets its previous page ID and the ID of the page after it, giving Page1 → Page2 →
     * InfoPage → Page3 for OS type 0 and Page1 → Page2 → Page3 otherwise. The next-page strings
     * passed here must match the PAGE_ID values used at registration below.
     */
    public void addPages() {
         
        fp = new DiskGroupSplitPage1(this, "DiskGroupSplitPage2");
        
        // the info page is only added for OS type 0
	if(VxVmCommon.getOSType(object)==0) {
            sp = new DiskGroupSplitPage2(this,DiskGroupSplitPage1.PAGE_ID, "DiskGroupSplitInfoPage",object);
            ip = new DiskGroupSplitInfoPage  ( this, DiskGroupSplitPage2.PAGE_ID, "DiskGroupSplitPage3", object );
	    tp = new DiskGroupSplitPage3(this, DiskGroupSplitInfoPage.PAGE_ID,object);
	 	} else {
            sp = new DiskGroupSplitPage2(this,DiskGroupSplitPage1.PAGE_ID, "DiskGroupSplitPage3", object);
            tp = new DiskGroupSplitPage3(this, DiskGroupSplitPage2.PAGE_ID,object);
		}
        this.addWizardPage(fp,DiskGroupSplitPage1.PAGE_ID);
        this.addWizardPage(sp,DiskGroupSplitPage2.PAGE_ID);
	if(VxVmCommon.getOSType(object) ==0) {
        	this.addWizardPage(ip, DiskGroupSplitInfoPage.PAGE_ID);
		}
        this.addWizardPage(tp,DiskGroupSplitPage3.PAGE_ID);
	
    }
    
    /**
     * object is assigned before addPages runs, because getOSType and the page constructors both
     * read it.
     */
    public DiskGroupSplitWizard(IData o, IAction action){
        super(VxVmCommon.getLocalizedDialogTitle("DiskGroupSplitWizard_TITLE", o), false);
        object = o;
        this.action = action;
        nFlags = 0;
        this.setSize(600,500);
        this.setResizable(false);                
        addPages();
        
    }
}
