/*
 * Holds the state that the disk group creation pages share: the selected disks, group name, flags,
 * activation mode, disk media names, comment, new group id, and the operations the final page
 * builds. The constructor stores the disks and the action, then addPages reads the first disk's OS
 * type. For OS type 0 it places an info page between page 2 and the final page; otherwise it
 * places a disk-add check page there. Pages write values through the setters. setSpecification
 * then turns them into summary lines for the final page, which builds and runs the operation.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dialog;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

public class CreateDiskGroupWizard
    extends Wizard
    implements DiskCheckImplementer {

    /**
     * Must be non-empty, with VmDisk elements; the first element supplies the title and the OS
     * type.
     */
    private Vector           disks;
    private String           dgName;
    private boolean          shared;
    private boolean          bLDMType;
    private boolean          bPrivate;
    private IAction          action;
    private boolean          bEmptyDisk;
    private int              nEncapInfoFlag;
    private int              tblSize;
    private VmMiscDiskadd    createDiskGroupOp;
    private VmMiscDiskencap  diskEncapOp;
    private boolean          encap;
    private boolean          encapReboot;
    private boolean          init;
    /**
     * Stays null until a page sets it; the final page skips activation while it is null or empty.
     */
    private String           activationMode = null;
    /**
     * Starts as an empty vector, so the final page's check skips names when none were set.
     */
    private Vector           allDisksName   = new Vector();
    private String           theComment     = null;
    /**
     * Must hold a VxObjID when set, because the final page casts it.
     */
    private Object           newDGObjectID  = null;
    private String           prevPage;
    /**
     * Overwritten by the constructor's argument, then passed to page 2 in addPages.
     */
    boolean                  bPreSelect     = true;

    private CreateDiskGroupPage1        fp;
    private CreateDiskGroupPage2        sp;
    /**
     * Created only for OS type 0; on other OS types this stays null.
     */
    private CreateDiskGroupInfoPage     ip;

    /**
     * Created in addPages; setSpecification writes the summary to it.
     */
    public  CreateDiskGroupPage3 tp;
    public  DiskAddCheckPage     dcp;
    
    /**
     * OS type of the first disk, cached in addPages; setSpecification reads it to decide on the
     * LDM line.
     */
    private int OSType;

    public boolean getSelectionOption( ) {

        return bPreSelect;

    }

    protected String getWizardContext() {
        return "";
    }

    public void setDisks( Vector item) {

        disks = item;

    }

    public Vector getDisks() {

        return disks;

    }

    public void setDGName( String item) {

        dgName = item;

    }

    public String getDGName() {

        return dgName;

    }

    public void setShared( boolean flag) {

        shared = flag;

    }

    public boolean getShared() {

        return shared;

    }

    public void setLDMType( boolean flag) {

        bLDMType = flag;

    }

    public boolean getLDMType() {

        return bLDMType;

    }

    public void setPrivate( boolean flag) {

        bPrivate = flag;

    }

    public boolean getPrivate() {

        return bPrivate;

    }

    public void setEmptyDiskFlag( boolean flag) {

        bEmptyDisk = flag;

    }

    public boolean getEmptyDiskFlag() {

        return bEmptyDisk;

    }
    
    public void setEncapInfoFlag( int flag) {
        
        nEncapInfoFlag = flag;
        
    }
    
    public int getEncapInfoFlag() {
        
        return nEncapInfoFlag;
        
    }

    /**
     * sets the create dg operation
     */
    public void setCreateDiskGroupOp( VmMiscDiskadd createDiskGroupOp) {

        this.createDiskGroupOp = createDiskGroupOp;

    }

    /**
     * sets the dg encap operation
     */
    public void setDiskEncapOp( VmMiscDiskencap diskEncapOp) {

        this.diskEncapOp = diskEncapOp;

    }

    /**
     * Gets the diskEncapOp attribute of the CreateDiskGroupWizard object
     *
     * @return   The diskEncapOp
     */
    public VmMiscDiskencap getDiskEncapOp() {

        return diskEncapOp;

    }

    public void setEncap( boolean flag){

        encap = flag;

    }

    public boolean getEncap(){

        return encap;
    }

    /**
     * Fills the disk info table of the info page.
     *
     * @return   the result of the info page's update
     */

    public boolean fillInfoTable() {

        // Works only for OS type 0, since ip is null otherwise.
        return ip.updateDiskInfo();

    }

    /**
     * Gets the create dg operation
     *
     */

    public VmMiscDiskadd getCreateDiskGroupOp() {

        return createDiskGroupOp;

    }

    public IAction getAction(){

        return action;

    }

    /**
     * Returns the table size.
     *
     * @return   The tableSize value
     */
    public int getTableSize() {

        return tblSize;

    }
    
    /**
     * sets the table size.
     *
     */
    public void setTableSize(int size) {
        
        tblSize = size;
        
    }
    
    public void setEncapReboot(boolean value){
        
        encapReboot = value;
        
    }
    
    public boolean getEncapReboot(){
        
        return encapReboot;
        
    }

    public void setInit(boolean value){
        
        init = value;
        
    }
    
    public boolean getInit(){
        
        return init;
        
    }

    public void setActivationMode(String value){
	activationMode = value;
    }

    public String getActivationMode(){
	return activationMode;
    }

    /**
     * kludge to get disks' names over
     */

    public void setDisksName(Vector allDisksName) {

	// Replaces the default empty vector; a null value makes the final page skip disk media names.
	this.allDisksName = allDisksName;
    }


    public Vector getDisksName() {

	return allDisksName;
    }

    public void setComment(String theComment) {

	this.theComment = theComment;
    }


    public String getComment() {

	return theComment;
    }


    public void setNewDGObjectID(Object newDGObjectID) {

	this.newDGObjectID = newDGObjectID;
    }


    public Object getNewDGObjectID() {

	return newDGObjectID;
    }

    public void savePrevPage(String prevPage) {
        this.prevPage = prevPage;
    }

    public String getPrevPage() {

        return prevPage;
    }

    /**
     * Set values for the summary panel
     */
    public void setSpecification() {

        Vector vItems = new Vector();
        // For example, disks d1 and d2 with name dg1 give a name line ending in " dg1", a disks
        // line ending in "d1 d2 ", yes/no lines for the protect and cluster options, and for OS
        // type 0 an LDM line: four or five rows, within the final page's six.
        String temp = dgName;
        // DGNAME
        vItems.addElement(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME") +
                            " " + temp);

        // DISKS
        String diskstr = "";
        temp = "";
        Vector names = disks;
        int n = names.size();
        // With no disks, the selection prompt text replaces the disk list.
        if(n != 0){
            for (int x = 0; x < n; x++) {
                // Each disk's string form is followed by a space, so the line ends with a trailing
                // space.
                temp += (names.elementAt(x) + " ");
            }             
            diskstr = VxVmCommon.resource.getText("DISKS_ID") + " " + temp;
        } else {
            diskstr = VxVmCommon.resource.getText("VM_DISK_SELECT");
        }
        vItems.addElement( diskstr);

        // PRIVATE
        temp = VxVmCommon.resource.getText("CreateDiskGroupWizard_PROTECT") + " " +
            booleanToYesNo(bPrivate);
        vItems.addElement( temp);

        // SHARED
        temp = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER") + " " +
            booleanToYesNo(shared);
        vItems.addElement( temp);

	// LDM_TYPE
        if( OSType == 0) {
            temp = VxVmCommon.resource.getText("CreateDiskGroupWizard_WIN2000") + " " +
                booleanToYesNo(bLDMType);
            vItems.addElement( temp);
        }

            // Needs the final page, so it works only after addPages.
            tp.setSpecifications( vItems);

    }

    private final String booleanToYesNo( boolean bvalue) {

        if ( bvalue ){
            return VxVmCommon.resource.getText("YES_ID");
        }

        return VxVmCommon.resource.getText("NO_ID");
    }

    /**
     * Creates the wizard pages for the disk's OS type and adds them
     *
     */

    public void addPages() {

  	// Page 1 is given "CreateDiskGroupPage2" as its next page.
  	fp = new CreateDiskGroupPage1( this, "CreateDiskGroupPage2"); 
	IData idata = ( (VmDisk)disks.elementAt( 0)).getIData();
      	OSType = VxVmCommon.getOSType( idata);
        // For OS type 0, page 2 leads to the info page, which leads to the final page, and the
        // final page's previous page is the info page; otherwise the disk-add check page takes
        // that place.
        if ( VxVmCommon.getOSType( idata) == 0 ) {
            sp = new CreateDiskGroupPage2( this, CreateDiskGroupPage1.PAGE_ID, 
                                           "CreateDiskGroupInfoPage", disks, bPreSelect);
            ip = new CreateDiskGroupInfoPage( this, CreateDiskGroupPage2.PAGE_ID, 
                                              CreateDiskGroupPage3.PAGE_ID, disks);
            tp = new CreateDiskGroupPage3( this, CreateDiskGroupInfoPage.PAGE_ID);
        }
        else {
            sp = new CreateDiskGroupPage2( this, CreateDiskGroupPage1.PAGE_ID,
                                           "DiskAddCheckPage", disks, bPreSelect); 
            dcp = new DiskAddCheckPage( this, CreateDiskGroupPage2.PAGE_ID, CreateDiskGroupPage3.PAGE_ID);
            tp = new CreateDiskGroupPage3( this, DiskAddCheckPage.PAGE_ID);
        }

	// Pages are added in the same order as the flow set up above.
	addWizardPage(fp,  CreateDiskGroupPage1.PAGE_ID);
        addWizardPage(sp,   CreateDiskGroupPage2.PAGE_ID);
	if ( VxVmCommon.getOSType( idata) == 0 )
	    addWizardPage( ip,  CreateDiskGroupInfoPage.PAGE_ID);
	else
	    addWizardPage( dcp, DiskAddCheckPage.PAGE_ID);
        addWizardPage( tp,  CreateDiskGroupPage3.PAGE_ID);

    }

    public CreateDiskGroupWizard( Vector item, IAction action, boolean pre_select) {

        // The title uses the first disk's data before the disks field is assigned; an empty vector
        // throws here.
        super(VxVmCommon.getLocalizedDialogTitle("CreateDiskGroupWizard_TITLE",
                       (( VmDisk)( item.elementAt( 0))). getIData()), false ); 
        disks = item;

        this.action = action;
        bPreSelect = pre_select;

        setSize(600,500);
    
        setResizable(false);
        // Runs last because it reads disks and bPreSelect.
        addPages();

    }
}
