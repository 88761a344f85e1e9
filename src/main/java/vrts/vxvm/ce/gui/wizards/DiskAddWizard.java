package vrts.vxvm.ce.gui.wizards;

import java.awt.Dialog;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.IAction;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;

/**
 * Wizard main class
 */
public class DiskAddWizard extends Wizard
                           implements DiskCheckImplementer
{
    private Vector m_disks;
    private IData m_obj;
    private VmDiskGroup m_diskgroup;
    private String      m_diskgroupName;
    private boolean     m_shared;
    private IAction     m_action;

    private VmMiscDiskadd  m_vmdiskadd;
    private VmMiscDiskencap m_vmdiskencap;
    private boolean     m_emptyDisk;
    private int         m_encapInfoFlag;
    private int         m_tableSize;
    private boolean     m_encap;
    private boolean     m_encapReboot;
    private boolean     m_init;

    private boolean     m_newDG;
    private boolean     m_ldmtype;
    private boolean     m_private;
    private String      m_activationMode = null;
    /**
     * Starts as an empty vector, so getDisksName is not null unless setDisksName(null) is called.
     */
    private Vector      m_allDisksName = new Vector();
    private String      m_comment =  null;
    private Object      m_newdgObjectID = null;

    private String  m_prevPage;


    // Wizard pages
    private DiskAddInfoPage ip;
    private DiskAddPage1 fp;
    public DiskAddPage2 sp;
    public DiskAddPage3 tp;
    public DiskAddCheckPage dcp;
    /**
     * Cached in addPages and read by setSpecification; 0 selects the info page path and the LDM
     * summary row.
     */
    private int OSType;



    //Return the context of this wizard for the help system
    protected String getWizardContext()
    {
        return "";
    } // getWizardContext


    public void setDisks( Vector v )
    {
        m_disks = v;
    } // setDisks

    public Vector getDisks()
    {
        return m_disks;
    }  //getDisks

    public void setDiskGroupName( String name )
    {
        m_diskgroupName = name;
    } // setDiskGroupName

    public void setDiskGroup( VmDiskGroup dg )
    {
        m_diskgroup = dg;
    } // setDiskGroup

    public VmDiskGroup getDiskGroup()
    {
        return m_diskgroup;
    } // getDiskGroup

    public String getDGName()
    {
        return m_diskgroupName;
    } //getDGName


    // get and set the DiskAdd operation
    public void setDiskAddOp( VmMiscDiskadd vmOp )
    {
        m_vmdiskadd = vmOp;
    }
    public VmMiscDiskadd getDiskAddOp()
    {
        return m_vmdiskadd;
    }

    // get and set the DiskEncap operation
    public void setDiskEncapOp( VmMiscDiskencap vmOp )
    {
        m_vmdiskencap = vmOp;
    }
    public VmMiscDiskencap getDiskEncapOp()
    {
        return m_vmdiskencap;
    }

    //get and set the empty disk flag 
    public void setEmptyDiskFlag( boolean bValue)
    {
        m_emptyDisk = bValue;
    } // setEmptyDiskFlag

    public boolean getEmptyDiskFlag()
    {
        return m_emptyDisk;
    }  //getEmptyDiskFlag
    
    
    //get and set the encap info flag 
    public void setEncapInfoFlag( int iValue )
    {
        m_encapInfoFlag = iValue;
    } // setEncapInfoFlag

    public int getEncapInfoFlag( )
    {
        return m_encapInfoFlag;
    } // getEncapInfoFlag


    // Fills the table of the info page.
    public boolean fillInfoTable()
    {
        // ip exists only when the OS type is 0; on other types this throws NullPointerException.
        return ip.updateDiskInfo();
    } // fillInfoTable

    public void setNewDGFlag( boolean bNewDG )
    {
        m_newDG = bNewDG;
    } //SetNewDGFlag

    public boolean getNewDGFlag()
    {
        return m_newDG;
    } //getNewDGFlag

    public void setLDMType( boolean bLDMType )
    {
        m_ldmtype = bLDMType;
    } //setLDMType

    public boolean getLDMType()
    {
        return m_ldmtype;
    } //getLDMType

    public void setPrivate( boolean bPrivate )
    {
        m_private = bPrivate;
    } //setPrivate

    public boolean getPrivate()
    {
        return m_private;
    } //getPrivate

    public void setShared( boolean bShared )
    {
        m_shared = bShared;
    } //setShared

    public boolean getShared()
    {
        return m_shared;
    } //getShared

    public IAction getAction()
    {
        return m_action;
    } //getAction

    public int getTableSize( )
    {
        return m_tableSize;
    } // getTableSize


    public void setTableSize( int iValue )
    {
        m_tableSize = iValue;
    } // setTableSize

    // flag set if the disk is to be encapsulated
    public void setEncap( boolean bValue )
    {
        m_encap = bValue;
    }
    public boolean getEncap()
    {
        return m_encap;
    }

    // flag to setup for rebooting the system 
    public void setEncapReboot( boolean bValue )
    {
        m_encapReboot = bValue;
    }
    public boolean getEncapReboot()
    {
        return m_encapReboot;
    }

    //flag to set after disk initialization 
    public void setInit( boolean bValue)
    {
        m_init = bValue;
    } // setInit

    public boolean getInit()
    {
        return m_init;
    } // getInit

    // created new DG activation mode
    public void setActivationMode( String strMode )
    {
        m_activationMode = strMode;
    }
    public String getActivationMode()
    {
        return m_activationMode;
    }

    // created disk member name array
    public void setDisksName( Vector v )
    {
        m_allDisksName = v;
    }
    public Vector getDisksName()
    {
        return m_allDisksName;
    }

    // Comment for the added disks
    public void setComment( String strComment )
    {
        m_comment = strComment;
    }
    public String getComment()
    {
        return m_comment;
    }

    // New diskgroup ObjectID
    public void setNewDGObjectID( Object objID )
    {
        m_newdgObjectID = objID;
    }
    public Object getNewDGObjectID()
    {
        return m_newdgObjectID;
    }

    
    /**
     * Save the page id of the page visited before we got here
     * (for the 'previous' button).
     */
    public void savePrevPage( String aPrev )
    {
        m_prevPage = aPrev;
    } // savePrevPage
    
    public String getPrevPage()
    {
        return m_prevPage;
    } //getPrevPage
    

    /**
     * Builds the summary rows and hands them to the summary page. The rows are the group line, the
     * disks line, and, for a new group only, private, cluster and (OS type 0 only) LDM. That makes
     * at most 5 rows, which stays within the 6 rows the page clears.
     */
    public void setSpecification()
    {
	    Vector vec   = new Vector();
        String dgName = m_diskgroupName;

	    // First show the name of the selected DG
	    //
	    String sdg;
	    if ( ! m_newDG)
	    {
		    sdg = VxVmCommon.resource.getText("AddDiskWizard_DG") + " " + dgName;
	    } else
	    {
		    sdg = VxVmCommon.resource.getText("AddDiskWizard_NEW_DG") + " " + dgName;
	    }
	    vec.addElement(sdg);
	    
        //Show the Disk Name(s)
	    String sname = "";
	    int nSize = m_disks.size();
        if (nSize != 0)
        {
    	    for (int i = 0; i < nSize; i++)
	        {
	 	        // Each disk is shown by its toString, separated by spaces. For example, two disks
	 	        // a and b give "a b " after the DISKS_ID text.
	 	        sname = sname + m_disks.elementAt(i) + " ";
            }
            sname = VxVmCommon.resource.getText("DISKS_ID") + " " + sname;
        }
        else  // not selected the names, set diskname msg
        {
            sname = VxVmCommon.resource.getText("VM_DISK_SELECT");            
         }
	    vec.addElement(sname);

	    // Show the flags of a new disk group
	    if (m_newDG)
	    {		    
            sname = VxVmCommon.resource.getText("CreateDiskGroupWizard_PROTECT") + " " + booleanToYesNo(m_private);
		    vec.addElement(sname);

            sname = VxVmCommon.resource.getText("CreateDiskGroupWizard_CLUSTER") + " " + booleanToYesNo(m_shared);
		    vec.addElement(sname);

            // only display the ldmtype info for OS type 0
            if (OSType == 0)
            {
                sname = VxVmCommon.resource.getText("CreateDiskGroupWizard_WIN2000") + " " + booleanToYesNo(m_ldmtype);
		        vec.addElement(sname);
            }
	    }

	    //
	    // Now call for display of the final summary page
	    //
	    tp.setSpecifications(vec); 
	
    } // setSpecification

    // switch the boolean to the representive YES or NO
    private final String booleanToYesNo(boolean bFlag)
    {
        if (bFlag)
        {
            return VxVmCommon.resource.getText("YES_ID");
        }
        return VxVmCommon.resource.getText("NO_ID");
    } // booleanToYesNo
    
    //Add the wizard pages
    public void addPages()
    {
        //The first page
        fp = new DiskAddPage1(this,
                 "DiskAddPage2");

        // The disks take priority over the disk group for the context object. If both are absent,
        // m_obj stays null before getOSType is called.
        if ((m_disks != null) && (m_disks.size() > 0))
        {
            // The pages need to know which object we're dealing with
            // (diskgroup or disk)
            //
            this.m_obj = ((VmDisk) m_disks.elementAt(0)).getIData();
        } else if (m_diskgroup != null)
        {
            this.m_obj = m_diskgroup.getIData();
        }

        // OS type 0 uses the info page, the others the disk check page
        OSType = VxVmCommon.getOSType(m_obj);
        // This repeats the getOSType call instead of reading OSType; both checks in this method
        // have to agree, or a page would be added that was never created.
        if (VxVmCommon.getOSType(m_obj) == 0)
        {
            sp = new DiskAddPage2(this, DiskAddPage1.PAGE_ID, "DiskAddInfoPage");

            ip = new DiskAddInfoPage(this, DiskAddPage2.PAGE_ID, DiskAddPage3.PAGE_ID);

            //The summary page
            tp = new DiskAddPage3(this, DiskAddInfoPage.PAGE_ID);
        }
        else
        {
            sp = new DiskAddPage2(this, DiskAddPage1.PAGE_ID, "DiskAddCheckPage");

            dcp = new DiskAddCheckPage(this, DiskAddPage2.PAGE_ID, DiskAddPage3.PAGE_ID);

            //The summary page
            tp = new DiskAddPage3(this, DiskAddCheckPage.PAGE_ID);
        }
        
        // Pages are registered under their PAGE_ID, and these ids are the previous and next ids
        // the pages were built with above.
        this.addWizardPage(fp, DiskAddPage1.PAGE_ID);


        this.addWizardPage(sp, DiskAddPage2.PAGE_ID);

        if (VxVmCommon.getOSType(m_obj) == 0)
        {
            this.addWizardPage(ip, DiskAddInfoPage.PAGE_ID);
        }
        else
        {
            this.addWizardPage(dcp, DiskAddCheckPage.PAGE_ID);
        }

        //The summary page
        this.addWizardPage(tp, DiskAddPage3.PAGE_ID);
    }

    /**
     * DiskAddWizard constructor.
     */
    public DiskAddWizard(Vector v, IAction action)
    {
        super(VxVmCommon.getLocalizedDialogTitle("AddDiskWizard_TITLE",
                                ((VmDisk) v.elementAt(0)).getIData()),
                   false);
        m_newDG = false;
        m_disks = v;
        m_action = action;
        setSize(600, 500);
        setResizable(false);
        addPages();
    }

    /**
     * DiskAddWizard constructor.
     */
    public DiskAddWizard(VmDiskGroup diskgroup, IAction action)
    {
		super( VxVmCommon.resource.getText("AddDiskWizard_TITLE"), false );

        m_newDG = false;
        m_diskgroup = diskgroup;
        m_disks = new Vector();
        m_action = action;
        setSize(600, 450);
        addPages();
    }



} //DiskAddWizard
