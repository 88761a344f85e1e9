/*
 * Shows the result of checking the disks chosen in the add-disk wizard and collects how they are
 * to be brought in: encapsulate without reboot, encapsulate with reboot, or initialize. updateInfo
 * has to run before the page is used: it clears earlier content, writes a summary of in-use and
 * ready disks, and lays out the option check boxes in a two-column grid. actionPerformed keeps a
 * newly ticked box exclusive of the other two. actOnNext asks for confirmation where needed and
 * keeps the page open on refusal or when nothing is chosen. Otherwise it hands the choice to the
 * DiskCheckImplementer, calls its setSpecification and moves on.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskCheckImplementer;

/**
 * The checking screen for AddDisk wizard
 */
public class DiskAddCheckPage extends DefaultWizardPage implements ActionListener {
    public static final String PAGE_ID = "DiskAddCheckPage";

    /**
     * The same object passed to the base constructor as the wizard, typed here to receive the
     * chosen options.
     */
    private DiskCheckImplementer m_parentHandle;

    VPanel uiPane;

    /**
     * cbEncap and cbEncapreboot are created together, only when updateInfo is asked to query
     * encapsulation; otherwise they stay null, which actionPerformed and actOnNext check for.
     */
    VoCheckBox cbInit, cbEncap, cbEncapreboot;

    private GridBagLayout gl = new GridBagLayout();

    /**
     * One constraints object shared by every place_ helper; each clears it first, and
     * GridBagLayout keeps its own copy on add, so later edits don't move items already placed.
     */
    private GridBagConstraints gbc = new GridBagConstraints();

    /**
     * Parallel vectors from the last updateInfo call: device names and their Int32 status flags at
     * matching indexes.
     */
    private Vector disks, results;

    /**
     * Choices worked out by the last actOnNext; cleanup resets them.
     */
    private boolean encaponly, encapreboot, init;

    private boolean bSystemuse, bQueryEncap;

    /**
     * Update disks information into the screen
     * 
     * @param disk_names
     *            the device access name array
     * @param dz_results
     *            the query results
     * @param bQuery
     *            Query for encapsulation option
     * @param bSystem
     *            In system disk group
     */
    public void updateInfo(Vector disk_names, Vector dz_results, boolean bQuery, boolean bSystem) {
        // Removes the components and check boxes from any earlier call, so calling updateInfo
        // again replaces the content instead of adding to it.
        cleanup();

        this.disks = disk_names;
        this.results = dz_results;
        this.bQueryEncap = bQuery;
        bSystemuse = bSystem;

        StringBuffer sbuf_inuse = new StringBuffer();
        int inuse_dnum = 0;
        // The in-use header is written even when no disk is in use.
        sbuf_inuse.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));
        // Loops over dz_results and indexes disk_names with the same i, so disk_names needs at
        // least as many entries. Mounted is tested before FS and swap, so a disk with several bits
        // is listed once under the first match: flags 3 (0x2 and 0x1) report only MOUNTED.
        for (int i = 0; i < dz_results.size(); i++) {
            int tmp = ((Int32) dz_results.elementAt(i)).intValue();
            if ((tmp & 0x2) != 0) { // mounted
                sbuf_inuse.append("  ");
                sbuf_inuse.append(disk_names.elementAt(i).toString());
                sbuf_inuse.append(" ");
                sbuf_inuse.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
                ++inuse_dnum;
            } else if ((tmp & 0x1) != 0) { // FS
                sbuf_inuse.append("  ");
                sbuf_inuse.append(disk_names.elementAt(i).toString());
                sbuf_inuse.append(" ");
                sbuf_inuse.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
                ++inuse_dnum;
            } else if ((tmp & 0x4) != 0) { // swap
                sbuf_inuse.append("  ");
                sbuf_inuse.append(disk_names.elementAt(i).toString());
                sbuf_inuse.append(" ");
                sbuf_inuse.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                ++inuse_dnum;
            }
        }
        sbuf_inuse.append("\n");

        // disks that are ready go into the same text
        if (inuse_dnum != disk_names.size()) {
            sbuf_inuse.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));
            for (int i = 0; i < dz_results.size(); i++) {
                int tmp = ((Int32) dz_results.elementAt(i)).intValue();
                if (tmp == 0) {
                    sbuf_inuse.append("  ");
                    sbuf_inuse.append(disk_names.elementAt(i).toString());
                    sbuf_inuse.append("\n");
                } else if ((tmp & 0x10) != 0) {
                    sbuf_inuse.append("  ");
                    sbuf_inuse.append(disk_names.elementAt(i).toString());
                    sbuf_inuse.append("\n");
                }
            }
        }

        StringBuffer sbuf_encap = new StringBuffer();
        // Without the query, sbuf_encap stays empty, but its text area is still placed, leaving a
        // blank cell at the top of column 1.
        if (bQueryEncap) {
            sbuf_encap.append(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_INFO"));
            cbEncap = new VoCheckBox(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_NOREBOOT"));
            cbEncap.addActionListener(this);
            cbEncapreboot = new VoCheckBox(VxVmCommon.resource.getText("VmAddDiskDialog_ENCAP_REBOOT"));
            cbEncapreboot.addActionListener(this);
        }

        StringBuffer sbuf_init = new StringBuffer();
        // For system use the NOINIT text is shown and the Initialize box is disabled below, so
        // only the encapsulation boxes, if they exist, can be ticked.
        if (bSystemuse) {
            sbuf_init.append(VxVmCommon.resource.getText("VmAddDiskDialog_NOINIT"));
        } else {
            sbuf_init.append(VxVmCommon.resource.getText("VmAddDiskDialog_INIT"));
        }
        cbInit = new VoCheckBox(VxVmCommon.resource.getText("VmAddDiskDialog_INITIALIZE"));
        cbInit.addActionListener(this);

        // place items in the uiPane
        place_textbox(sbuf_inuse.toString(), 15, 20, 0, 0, 6);
        place_words(sbuf_encap.toString(), 4, 30, 1, 0, 1);
        if (bQueryEncap) {
            place_checkbox(cbEncap, 1, 1);
            place_checkbox(cbEncapreboot, 1, 2);
        }
        place_sep(1, 3, 1, 1);
        place_words(sbuf_init.toString(), 3, 30, 1, 4, 1);
        place_checkbox(cbInit, 1, 5);
        if (bSystemuse) {
            cbInit.setEnabled(false);
        }
    }

    /**
     * Place the string in the GridBag layout
     * 
     * @param description
     *            the text to show
     * @param rws
     *            number of rows for text area
     * @param cols
     *            number of columns for text area
     * @param gx
     *            position x in grid
     * @param gy
     *            position y in grid
     * @param gheight
     *            grid height
     */
    private final void place_textbox(String description, int rws, int cols, int gx, int gy, int gheight) {
        VoTextArea text = new VoTextArea(description, rws, cols);
        text.setEditable(false);
        text.setBackground(uiPane.getBackground());
        // Unlike place_words, the area is wrapped in a VBox and gets no left inset.
        VBox vb = new VBox(text);
        VGuiUtil.clearGridBagConstraints(gbc); // clear
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridheight = gheight;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        uiPane.add(vb, gbc);
    }

    /**
     * Place the string in the GridBag layout
     * 
     * @param description
     *            the text to show
     * @param rws
     *            number of rows for text area
     * @param cols
     *            number of columns for text area
     * @param gx
     *            position x in grid
     * @param gy
     *            position y in grid
     * @param gheight
     *            grid height
     */
    private final void place_words(String description, int rws, int cols, int gx, int gy, int gheight) {
        VoTextArea text = new VoTextArea(description, rws, cols);
        text.setEditable(false);
        text.setBackground(uiPane.getBackground());

        VGuiUtil.clearGridBagConstraints(gbc); // clear
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridheight = gheight;
        gbc.insets = new Insets(0, 10, 0, 0);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        uiPane.add(text, gbc);
    }

    /**
     * Check boxes get no fill and sit centred in their cell with a 5-pixel margin on each side.
     */
    private final void place_checkbox(VoCheckBox cb, int gx, int gy) {
        VGuiUtil.clearGridBagConstraints(gbc); // clear
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(5, 5, 5, 5);
        uiPane.add(cb, gbc);
    }

    private final void place_sep(int gx, int gy, int gwidth, int gheight) {
        VoSeparator sep = new VoSeparator();
        VGuiUtil.clearGridBagConstraints(gbc); // clear
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.gridwidth = gwidth;
        gbc.gridheight = gheight;
        gbc.insets = new Insets(0, 10, 0, 0);
        gbc.anchor = GridBagConstraints.CENTER;
        // A separator one cell high is drawn as a horizontal line across its width; a taller one
        // fills vertically instead.
        gbc.fill = (gheight == 1) ? GridBagConstraints.HORIZONTAL : GridBagConstraints.VERTICAL;
        uiPane.add(sep, gbc);
    }

    /* action listener */
    public void actionPerformed(ActionEvent ae) {
        // Ticking a box clears the other two; unticking changes nothing, so all three may end up
        // clear, which actOnNext rejects with a warning.
        if (ae.getSource().equals(cbEncap)) {
            if (cbEncap.isSelected()) {
                if (cbEncapreboot != null) {
                    cbEncapreboot.setSelected(false);
                }
                cbInit.setSelected(false);
            }
        } else if (ae.getSource().equals(cbEncapreboot)) {
            if (cbEncapreboot.isSelected()) {
                if (cbEncap != null) {
                    cbEncap.setSelected(false);
                }
                cbInit.setSelected(false);
            }
        } else if (ae.getSource().equals(cbInit)) {
            if (cbInit.isSelected()) {
                // Testing cbEncap alone covers cbEncapreboot too, because updateInfo creates both
                // encapsulation boxes together.
                if (cbEncap != null) {
                    cbEncap.setSelected(false);
                    cbEncapreboot.setSelected(false);
                }
            }
        }
    }

    public String actOnNext() {
        int answer = 0;

        // Reset on every attempt so a value from an earlier try that stayed on this page doesn't
        // carry over.
        encaponly = false;
        encapreboot = false;
        init = false;

        Object obj = Environment.getParentFrame();
        // The cast requires the application's parent frame to be a VBaseFrame.
        VBaseFrame frame = (VBaseFrame) obj;

        // Plain encapsulation needs no confirmation. Encapsulation with reboot and initialization
        // each ask first, and a No answer returns this page's own PAGE_ID instead of the next
        // page.
        if (cbEncap != null && cbEncap.isSelected()) {
            encaponly = true;
        } else if (cbEncapreboot != null && cbEncapreboot.isSelected()) {
            answer = VOptionPane.showConfirmationDialog(frame, VxVmCommon.resource.getText("CONFIRM_ID"), VxVmCommon.resource.getText("AddDiskChecks_REBOOT"), false, false);
            if (answer == VOptionPane.NO_ANSWER) {
                return PAGE_ID;
            }
            encapreboot = true;
        }

        // cbInit is null until updateInfo has run, so that call must come before actOnNext.
        if (cbInit.isSelected()) {
            answer = VOptionPane.showConfirmationDialog(frame, VxVmCommon.resource.getText("CONFIRM_ID"), VxVmCommon.resource.getText("AddDiskChecks_INITIALIZE"), false, false);
            if (answer == VOptionPane.NO_ANSWER) {
                return PAGE_ID;
            }
            init = true;
        }

        if (!encaponly && !encapreboot && !init) {
            JOptionPane.showMessageDialog(frame, VxVmCommon.resource.getText("DiskAddCheckPage_NOOPTION_MESSAGE_ERROR"), VxVmCommon.resource.getText("ERROR_ID"), JOptionPane.WARNING_MESSAGE);
            return PAGE_ID;
        }

        // Reached only when at least one option was chosen and every confirmation asked for was
        // accepted.
        m_parentHandle.setEncap(encaponly);
        m_parentHandle.setEncapReboot(encapreboot);
        m_parentHandle.setInit(init);
        m_parentHandle.setSpecification();

        return m_nextPage;
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("AddDiskConfirmScreen");
    }

    public void cleanup() {
        // Skipped entirely while uiPane is null, leaving the check box fields and flags as they
        // are.
        if (uiPane != null) {
            uiPane.removeAll();
            cbInit = null;
            cbEncap = null;
            cbEncapreboot = null;
            encaponly = false;
            encapreboot = false;
            init = false;
        }
    }

    /**
     * Constructor
     */
    public DiskAddCheckPage(DiskCheckImplementer parent, String prevPage, String nextPage) {
        // The parent must be both a DiskCheckImplementer and a Wizard; the cast fails otherwise.
        super((Wizard) parent, prevPage, nextPage);
        m_parentHandle = parent;

        setSkipButtonFlags(1);
        setFinishButtonFlags(1);

        setWaterMark(VxVmImages.ADD_DISK_BANNER);
        setTitle(VxVmCommon.resource.getText("AddDiskWizard_TITLE"));

        setDescription(VxVmCommon.resource.getText("DiskAddCheckPage_DESCRIPTION"));

        // The content grid stays empty until updateInfo fills it.
        uiPane = new VPanel(gl);
        setUIPanel(uiPane);
    }
}
