/*
 * Builds the final page of the volume-creation wizard and creates the volume from the values the
 * user picked earlier. A 22-row, one-column table shows the volume specification. For disk groups
 * whose OS type is not 0, the page also has a button and a text area that preview the commands.
 * performOperation reads every setting from the CreateVolumeWizard and copies it onto a
 * VmDiskGroupVolcreate. In read-only mode it only stores the resulting command lines on the
 * wizard; otherwise it hands the operation to the wizard and runs the wizard's action. The preview
 * button and Finish both go through performOperation.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.SpecTableModel;
import vrts.vxvm.ce.util.ResponseAnalyzer;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;

/** 
 * Closing page of the create volume wizard. It shows the specification
 * of the volume and creates the volume when the user finishes.
 */
public class CreateVolumePage3 extends DefaultSFWizardPage implements ActionListener {

    public final static String PAGE_ID = "CreateVolumePage3";
    
    /**
     * The owning wizard, assigned in the constructor before buildUI runs. It supplies every volume
     * setting and the disk group, and it receives the command preview text and the create
     * operation.
     */
    private CreateVolumeWizard m_parentHandle;
    //Buttons.
    private VButton cmdScript = new VButton(VxVmCommon.resource.getText(
	"CreateVolumeWizard_GET_CMD_SCRIPT"));

    private VoTextArea descriptionText = new VoTextArea();
    private VTable specTable;
    private VLabel spcText = new VLabel();
    /**
     * Never shown. It only measures the preferred height of one line of label text, which buildUI
     * uses as the table row height.
     */
    private JLabel label = new JLabel("A");
    private TableColumn column; 

    public VPanel buildUI() {
        VPanel panel = new VPanel();
        panel.setLayout(new GridBagLayout());

        // Fixed at 22 rows; setSpecifications clears exactly these rows before filling them.
        specTable = new VTable(new SpecTableModel(22));
        Dimension d = label.getPreferredSize();
        specTable.setRowHeight((int)d.getHeight());

	specTable.setRowSelectionAllowed(false);
	specTable.setShowGrid(false);
	// With auto-resize off, the widths set by setColumnWidths are kept, and wide rows bring up the
	// horizontal scroll bar.
	specTable.setAutoResizeMode(VTable.AUTO_RESIZE_OFF);
        ((DefaultTableCellRenderer)specTable.getTableHeader().
            getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);
	specTable.getAccessibleContext().setAccessibleName(VxVmCommon.
	    resource.getText("CreateVolumeWizard_TABLE"));
	specTable.getAccessibleContext().setAccessibleDescription(VxVmCommon.
	    resource.getText("CreateVolumeWizard_TABLE_DESCR"));

        VScrollPane sp = new VScrollPane(specTable,
            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        sp.setBorder(new VThinBevelBorder());
        sp.getViewport().setBackground(UIManager.getColor("Table.background"));
        sp.setPreferredSize(new Dimension(250,300));
        sp.setMinimumSize(new Dimension(250,300));

        spcText.setEnabled(true);
        spcText.setText(VxVmCommon.resource.getText(
            "CreateVolumeWizard_SPECIFICATION_TITLE"));

        // The command preview is not offered for OS type 0
        if(VxVmCommon.getOSType(m_parentHandle.getDiskGroup()) != 0) {
            panel.setBackground(UIManager.getColor("Table.background"));
            descriptionText.setBackground(
                UIManager.getColor("Table.background"));
            descriptionText.setEnabled(false); 
            // Disabling the area makes it read-only, and the page's foreground colour keeps the
            // text from being drawn greyed out.
            descriptionText.setDisabledTextColor(this.getForeground());
	    descriptionText.setLineWrap(true);
	    descriptionText.setWrapStyleWord(true);
	    // Shows whatever commands the wizard holds at build time; actionPerformed replaces this
	    // text after each preview.
	    descriptionText.setText(m_parentHandle.getCommands());

            panel.add(spcText, new GridBagConstraints(
		0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
		GridBagConstraints.BOTH, new Insets(0,10,0,10), 0, 0));

            // A weight of 20 against 1 for the label and the text area gives the table most of the
            // extra space when the page grows.
            panel.add(sp, new GridBagConstraints(0, 2, 1, 1, 20.0, 20.0,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
		new Insets(0,20,50,20), 0, 0));
	    cmdScript.addActionListener(this);

            panel.add(cmdScript, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE,
		new Insets(0,20,10,20), 0, 0));

            panel.add(descriptionText, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
		new Insets(0,20,20,20), 0, 0));
        }
        else {
            panel.setBackground(UIManager.getColor("Table.background"));

            // Without the command area, the title spans three grid columns and the table gets
            // wider insets.
            panel.add(spcText, new GridBagConstraints(
                0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0,10,0,10), 0, 0));

            panel.add(sp, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
		new Insets(20,50,50,50), 0, 0));
        }
        return panel;
    }

    /**
     * Fills the table with given list of disk specifications.
     */
    public void setSpecifications(Vector specs) {
	SpecTableModel model = (SpecTableModel)specTable.getModel();
	// Blanks all 22 rows first, so a shorter list does not leave rows from an earlier call on
	// screen.
	for (int i = 0; i < 22; i++) {	// clear out the previous values
	    model.setValueAt("", i, 0);
	}

	int n = specs.size();
	for (int i = 0; i < n; i++) {
	    if (Bug.DEBUGLOG) {
		Bug.log(this, "set " + i + ": " + specs.elementAt(i));
	    }
	    // Spec i goes to row i of column 0. For example, 3 specs fill rows 0 to 2, and rows 3 to
	    // 21 stay blank.
	    model.setValueAt(specs.elementAt(i), i, 0);
	}
        specTable.setColumnWidths();
    }

    /**
     * Performs the creation of the volume, based on what was 
     * chosen on the wizard.
     */
    public void performOperation(boolean readOnly) 
	throws Exception {
        /* Get the volume parameters from the wizard's memory. */
        String volumeSize = m_parentHandle.getVolumeSizeString();
        String volumeName = m_parentHandle.getVolumeName();
        int volumeLayout = m_parentHandle.getVolumeLayout();
        // Trimmed before use, so the wizard is expected to return a non-null comment here.
        String volumeComment = m_parentHandle.getVolumeComment().trim();

        boolean volumeLog = m_parentHandle.getLog();
        boolean volumeInit = m_parentHandle.getInitializeZero();
        boolean volumeLayered = m_parentHandle.getNoLayeredVolume();
        boolean volumeMir = m_parentHandle.getMirrored();
        boolean volumeOverride = m_parentHandle.getOverride();
        Vector volumeDisks = m_parentHandle.getDisks();

        int volumeNMirrs = m_parentHandle.getNumberMirrors();
        int volumeNColumns = m_parentHandle.getNumberColumns();
        int volumeStripeUnit = m_parentHandle.getStripeUnitSize();

        Vector volumeInclStorage = m_parentHandle.getIncludedStorage();
        Vector volumeExclStorage = m_parentHandle.getExcludedStorage();
        boolean volumeOrder = m_parentHandle.getOrdered();
        int volumeMirAcross = m_parentHandle.getMirrorAcross();
        int volumeStrAcross = m_parentHandle.getStripeAcross();
        
        try {
            /* 
             * Create a vmdiskgroupvolcreate operation to create the 
             * volume. 
             */
            VmDiskGroup currentObject = 
                m_parentHandle.getDiskGroup();

            VmDiskGroupVolcreate volOp = new VmDiskGroupVolcreate(
                currentObject);

            /*
             * Set all the parameters. 
             */
            volOp.setEnable_logging(volumeLog);
            volOp.setInitzero(volumeInit);
            volOp.setNotlayered(volumeLayered);
            volOp.setMirrored(volumeMir);
            volOp.setOverride(volumeOverride);
            volOp.setNcolumns(volumeNColumns);
            volOp.setNmirrors(volumeNMirrs);
            volOp.setSize(volumeSize);

            // Verification is always off.
            volOp.setVerify(false);

            // Assign the layout of the volume 
            volOp.setLayout(volumeLayout);
            volOp.setComment(volumeComment);
            volOp.setVolname(volumeName);
            volOp.setStripeunit(volumeStripeUnit);

            // Storage parameters apply only to OS types other than 0
            if(VxVmCommon.getOSType(m_parentHandle.getDiskGroup()) != 0) {

                // Set the included/excluded storage lists
                volOp.setAssignedStorage(volumeInclStorage, volumeExclStorage);

                /*
                 * set ordered attribute.
                 * set only if in included mode that we are listing
                 * we can list included set and no excluded set.
                 */
                if ((volumeInclStorage.size() > 0) && 
                    (volumeExclStorage.size() == 0)) {
                    // Ordering is sent only for a pure include list. For example, 2 included and 0
                    // excluded sends it; 2 included and 1 excluded leaves it unset.
                    volOp.setOrdered(volumeOrder);
                }
            
                // Set the stripe/mirror across values
                if (volumeStrAcross != 100) {
                    // A stripe-across value of 100, or a mirror-across value of 200 below, is not
                    // passed to the operation; any other value is.
                    volOp.setStripeAcross(volumeStrAcross); 
                }
                if (volumeMirAcross != 200) {
                    volOp.setMirrorAcross(volumeMirAcross);
                }
            }

            // An empty disk list is not sent at all.
            if (volumeDisks.size() > 0) {
                volOp.setDisks(volumeDisks);
            }

            if (readOnly) {
                volOp.setReadOnly(readOnly);

                // In read-only mode the same operation runs only to obtain its command lines,
                // which ResponseAnalyzer pulls out of the response.
                Vector v = ResponseAnalyzer.getCommands(volOp.doOperation());

                String cmds = "The command line(s) to be executed: \n";

                // Each command becomes its own line. Two commands give the header line followed by
                // two lines, each ending in a newline.
                for (int i=0; i<v.size(); i++) {
                    cmds += v.elementAt(i) + "\n";
                }

                m_parentHandle.setCommands(cmds);
                // Returns before setCreateVolumeOp, so a preview neither replaces the wizard's
                // stored operation nor runs its action.
                return;
            }

            // The operation is stored on the wizard before the wizard's action runs its
            // doOperation.
            m_parentHandle.setCreateVolumeOp(volOp);

            // Do the operation on the wizard's created action
            m_parentHandle.getAction().doOperation();
        }
        catch (XError xwarn) {}

        return;
    }

    public void actionPerformed(ActionEvent e) {
	Object source = e.getSource();
	// cmdScript is the only component that registers this page as its listener.
	if (source.equals(cmdScript)) {
	    try {
		performOperation(true);
		// Shows the text that performOperation(true) just stored. If an exception is thrown, the
		// text area keeps its old contents.
		descriptionText.setText(m_parentHandle.getCommands());
	    }
	    catch(Exception ex) {
		ex.printStackTrace();
	    }
	}

    }

    /**
     * If the user clicks finish perform the create volume operation with
     * the gathered parameters and then close the dialog
     */
    public void actOnFinish() {
        setFinishButtonFlags(2);
        try {
            performOperation(false);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        // Runs even when performOperation threw, because the exception is caught and printed
        // above.
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeSpecScreen");
    }

    public CreateVolumePage3(CreateVolumeWizard wiz, String nextPage) {
        super(wiz, nextPage, 2);
        // Must come before buildUI on the next lines, because buildUI reads the disk group and
        // commands from the wizard.
        m_parentHandle = wiz;
        setWelcomeMsg(VxVmCommon.resource.getText(
            "CreateVolumeWizard_CLOSING"));
        setDescription("");
        setUIPanel(buildUI());
        setSkipButtonFlags(1);
        // Sized after the UI panel is set, so the preferred size includes the table and any
        // command area.
        this.setSize(this.getPreferredSize());
	setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK);
    }
}
