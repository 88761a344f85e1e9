package vrts.vxvm.ce.gui.wizards;

import vrts.fs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

/**
 * <b>CreateFSysPage</b> Wizard page to create a file system on the new volume. Its user
 * interface is CreateFileSystemPanel; this page passes the chosen settings to the wizard.
 */

public class CreateFSysPage
    extends DefaultWizardPage {
    
     /**
     * the page's id
     */
    public static final String             PAGE_ID = "CreateFSYSPage";

    private CreateVolumeWizard             m_parentHandle;
    private IData                          object;
    public CreateFileSystemPanel           panelCreateFS;

    /**
     * <b>updateFSLabel</b> Sets the file system label.
     *
     * @param volumeName   the new label
     */

     public void updateFSLabel( String volumeName) {
        panelCreateFS.setFSLabel( volumeName);
     }
        
    /**
     * <b>actOnFinish</b> Passes finish on to the file system panel.
     */
        
    public void actOnFinish() {
        panelCreateFS.actOnFinish();       
    }

    /**
     * <b>actOnNext </b> Stores the file system settings in the wizard.
     *
     * @return   the next page, or this page if the label is invalid.
     */
        
    public String actOnNext() {
        // get format disk button selection.
        boolean bFormatValue = panelCreateFS.getFormatEnable();
        // The format choice is stored even when formatting is off, so the wizard always holds the
        // current state.
        m_parentHandle.setFormatEnable( bFormatValue);

        // get size and filesystem parameters.
        long lSize = m_parentHandle.getVolumeSizeInByte();
        // The panel is given the volume size in bytes before any validation, so its input checks
        // use the current volume size.
        panelCreateFS.setInfoForValidateInput( 0, lSize);

        // if format the disk
        if ( bFormatValue) { 
            // check input value
            panelCreateFS.actOnNext();
            
            // An invalid label keeps the wizard on this page, and none of the file system settings
            // are stored.
            if (!panelCreateFS.getFSLabelValidate()) {
                return PAGE_ID;
            }

            // get file system type
            m_parentHandle.setFileSystemType( panelCreateFS.getFSType());
        
            // get volume label
            m_parentHandle.setVolumeLabel( panelCreateFS.getFSLabel());

            // get compression selection
            m_parentHandle.setCompression( panelCreateFS.getCompression());

            //     get quick format selection
            boolean dertmpEnable = panelCreateFS.getQuickFormat();
            m_parentHandle.setQuickFormat( dertmpEnable);

            // get allocation unit size.
            m_parentHandle.setAllocationUnitSize( panelCreateFS.getAllocUnitSize());
                    
            m_parentHandle.setFormatEnable( bFormatValue);
            
        }
        // Set summary screen in volume creation wizard.
        m_parentHandle.setSpecification( PAGE_ID);
        return super.m_nextPage;
        
    }
    
    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeCreateFileSystemScreen");
    }

    public CreateFSysPage( CreateVolumeWizard parent_wizard, String pageName,
                            String nextpage, IData item) {
        
        super( parent_wizard, pageName, nextpage);

        object = item;

        m_parentHandle = parent_wizard;
        
        // The panel is built for item before the label is set; the volume name at construction
        // time is only the first label, and updateFSLabel replaces it later.
        panelCreateFS = new CreateFileSystemPanel( object, 1);
        // the volume name is the default file system label.
        panelCreateFS.setFSLabel( m_parentHandle.getVolumeName());
        
        setTitle( VxVmCommon.resource.getText( "CreateVolumeWizard_FS_TITLE"));
        
        setDescription( VxVmCommon.resource.getText("CreateVolumeWizard_FS_WELCOME"));
        
        setUIPanel( panelCreateFS);
        
        setSkipButtonFlags( 1);
        setFinishButtonFlags( 1);
        
        setWaterMark( VxVmImages.CREATE_VOLUME_BANNER);
        
    }
}
