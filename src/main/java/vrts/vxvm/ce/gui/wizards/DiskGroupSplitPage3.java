/*
 * Closing wizard page that builds a VmDiskGroupSplit request from the choices the wizard holds:
 * the source group from the node, the new name, the disk list and manual mode. It hands the
 * request to the wizard and runs the wizard's action. actOnFinish runs the private version, which
 * also sets flags, and then cancels. The public overload does the same without flags and returns a
 * code for EMC errors.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import javax.swing.JFrame;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;

public class DiskGroupSplitPage3 extends DefaultSFWizardPage
{
    public static final String PAGE_ID = "DiskGroupSplitPage3";

    DiskGroupSplitWizard m_parentHandle;
    Vector disks;
    String dgName;
    boolean manual;
    IData object;

    /**
     * Needs at least one disk in the wizard, because elementAt(0) throws on an empty Vector, and
     * actOnFinish catches that. XError and InvalidTypeException are only logged.
     */
    private final void performOperation() throws Exception{

        disks = m_parentHandle.getDisks();
        VmDisk dsk = (VmDisk)disks.elementAt(0);

        dgName = m_parentHandle.getDGName();
        manual = m_parentHandle.getManual();

                Vector daids = m_parentHandle.getDisks();
                VmDiskGroup dg;
                try{
                    dg = new VmDiskGroup(object);
                    VmDiskGroupSplit dgSplit = new VmDiskGroupSplit(dg);

                    dgSplit.setDGname(dg.getName());
                    dgSplit.setNewname(dgName);

                    dgSplit.setDaids(daids);
                    dgSplit.setExpand(manual);

                    // Flag 32 is copied onto the request. For a shared group the flags are set
                    // again as 2 OR the wizard flag, e.g. 2 | 32 = 34, or 2 when the wizard flag
                    // is 0.
                    int vlag = m_parentHandle.getFlag();
                    if( vlag == 32 ){
                        int fOption = 32;
                        dgSplit.setFlags( fOption );
                    }

                    if( dg.getShared()){
                        int shared = 2;
                        dgSplit.setFlags( shared | vlag );
                    }
                    m_parentHandle.setDiskGroupSplitOp(dgSplit);

                    m_parentHandle.getAction().doOperation();
                } catch(XError e){
                    Bug.log(e);
                } catch(InvalidTypeException e){
                    Bug.log(e);
                }

        this.setVisible(false);
    }

    /**
     * Returns 0 on success. On XError it returns whatever VxVmCommon.isProceedOKwithEMCErrors
     * gives for that error, and an InvalidTypeException is logged and 0 returned. Unlike the
     * private version it sets no flags, and an empty disk list throws to the caller.
     */
    public int performOperation(boolean emc_running, JFrame parentFrame)  {

        int return_type = 0;
        disks = m_parentHandle.getDisks();
        VmDisk dsk = (VmDisk)disks.elementAt(0);

        dgName = m_parentHandle.getDGName();
        manual = m_parentHandle.getManual();

                Vector daids = m_parentHandle.getDisks();
                VmDiskGroup dg;
                try{
                    dg = new VmDiskGroup(object);
                    VmDiskGroupSplit dgSplit = new VmDiskGroupSplit(dg);

                    dgSplit.setDGname(dg.getName());
                    dgSplit.setNewname(dgName);

                    dgSplit.setDaids(daids);
                    dgSplit.setExpand(manual);

                    m_parentHandle.setDiskGroupSplitOp(dgSplit);

                    m_parentHandle.getAction().doOperation();
                } catch(XError e){
                    return_type = VxVmCommon.isProceedOKwithEMCErrors(e, parentFrame);
                } catch(InvalidTypeException e){
                    Bug.log(e);
                }
        return return_type;

    }

    public void actOnFinish()
    {
        this.setFinishButtonFlags(2);
        try{
            performOperation();
        } catch(Exception e){
            e.printStackTrace();
        }

        // Cancel runs in every case, whether the operation finished or threw.
        this.actOnCancel();
    }

    public void actOnHelp()
    {
        String pageID = "DGSplitEndScreen";
        VxVmCommon.showDocument(pageID);
    }

    /**
     * The node given here is the group being split; each performOperation builds a fresh
     * VmDiskGroup from it.
     */
    public DiskGroupSplitPage3(DiskGroupSplitWizard parent, String id, IData object){
        super(parent, id, 2);
        this.object = object;
        setWelcomeMsg( VxVmCommon.resource.getText("DiskGroupSplitWizard_CLOSING"));
        setWatermarkOverlayImage(VxVmImages.SPLIT_DG_WATERMARK);
        m_parentHandle = parent;
    }
}
