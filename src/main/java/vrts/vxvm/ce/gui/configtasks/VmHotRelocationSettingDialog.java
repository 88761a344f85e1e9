package vrts.vxvm.ce.gui.configtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscHotRelocationGet;
import vrts.vxvm.util.objects2.VmMiscHotRelocationSet;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class VmHotRelocationSettingDialog extends VmConfigDialog
					    implements ActionListener{
    private VmObject object;
    private long lHotRelocation;
    private boolean HREnable = true;
    private GridBagLayout gbl;

    private VoCheckBox chkHotRelocation = new VoCheckBox(
            VxVmCommon.resource.getText("VmHotRelocation_OPT"));
    private VoRadioButton btnJastHS = new VoRadioButton(
            VxVmCommon.resource.getText("VmHotRelocation_HOTSPARE_ID"), false);
    private VoRadioButton btnFullHR = new VoRadioButton(
            VxVmCommon.resource.getText("VmHotRelocation_FULL_RELOCATION_ID"), false);
    private ButtonGroup bg = new ButtonGroup();

    /***************************************************************************
     *  This method takes care of the event when the
     *  user clicks Ok button. It applies the hot relocation setting and
     *  then passes the event on to the base dialog.
     ***************************************************************************/
    protected void okAction(ActionEvent actionEvent) {
        // The policy is written before the base dialog handles OK, so the write is attempted even
        // if the base class closes the dialog. On failure OK does not proceed.
        setWaitCursor(true);

        try {
            performOperation();
        } catch (Exception e){
            e.printStackTrace();
            setWaitCursor(false);
            return;
        }

        super.okAction(actionEvent);
        setWaitCursor(false);
    }

    /***************************************************************************
     *  This method takes care of the event when the
     *  user clicks Cancel button.
     ***************************************************************************/
    protected void cancelAction(ActionEvent actionEvent) {
        super.cancelAction(actionEvent);
    }

    /***************************************************************************
     *  This method takes care of the event when the
     *  user clicks Apply button. It applies the hot relocation setting and
     *  then passes the event on to the base dialog.
     ***************************************************************************/
    protected void applyAction(ActionEvent actionEvent) {
        // Same order as okAction: write first, then let the base dialog handle Apply; failures
        // stop the base action.
        setWaitCursor(true);

        try {
            performOperation();
        } catch (Exception e){
            e.printStackTrace();
            setWaitCursor(false);
            return;
        }

        super.applyAction(actionEvent);
        setWaitCursor(false);
    }

    /***************************************************************************
     *  This method determines what to do when the user clicks Help Button
     *  in this dialog.
     ***************************************************************************/
    public void helpAction(ActionEvent actionEvent) {
        this.showHelpDocument("HotRelocationSettingDialog");
    }

    /***************************************************************************
     *  This method disables/enables controls, and shows related info messages
     *  depending on user's current operations.
     ***************************************************************************/
    public void actionPerformed(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(chkHotRelocation)) {
            if (chkHotRelocation.isSelected()) {
                HREnable = true;
            } else {
                HREnable = false;
            }

            // When the checkbox is set again, full relocation is forced on, so re-enabling always
            // starts from policy 2 regardless of what was selected before. When cleared, btnFullHR
            // is deselected, but the group may keep btnJastHS selected; performOperation ignores
            // the buttons in that state, since it tests the checkbox first.
            btnJastHS.setEnabled(HREnable);
            btnFullHR.setEnabled(HREnable);
            btnFullHR.setSelected(HREnable);
        }

        // Runs for every listened control, so choosing either radio button also refreshes the
        // message, not only toggling the checkbox.
        updateInfoMessage();
    }

    private final void updateInfoMessage() {
        clearMessage();

        // HREnable mirrors the checkbox only after a checkbox event; until then it keeps its
        // initial true, even when the dialog opened with policy 0. The message then depends on the
        // radio buttons, and with neither selected no message is shown after clearMessage.
        if (!HREnable) {
            setInfoMessage(VxVmCommon.resource.
                               getText("VmHotRelocation_HOTRELOCATION_INFO"));
        } else {
            if (btnJastHS.isSelected()) {
                setInfoMessage(VxVmCommon.resource.
                                   getText("VmHotRelocation_HOTSPARE_INFO"));
            }

            if (btnFullHR.isSelected()) {
                setInfoMessage(VxVmCommon.resource.
                                   getText("VmHotRelocation_FULLRELOCATION_INFO"));
            }
        }
    }

    /**
     * Writes the policy code derived from the controls: 0 when the checkbox is clear, 1 when it is
     * set with the hot-spare button chosen, 2 when it is set with any other button state
     * (including neither selected). XError from the write is passed on to the caller.
     */
    private final void performOperation() throws Exception {
        try {
            VmMisc misc =
                    VmObjectFactory.getMiscObject(object.getIData());
            VmMiscHotRelocationSet setOperation =
                    new VmMiscHotRelocationSet(misc);

            int hotRelocation = 0;
            if (chkHotRelocation.isSelected() == true) {
                if (btnJastHS.isSelected()) {
                    hotRelocation = 1;
                } else {
                    hotRelocation = 2;
                }
            } else {
                hotRelocation = 0;
            }

            setOperation.setHotRelocationPolicy(hotRelocation);
            setOperation.doOperation();
        } catch (XError xe){
            throw xe;
        }
    }

    /**************************************************************************
     * Constructor for the VmHotRelocationSettingDialog class.
     *
     *@param parent Frame for holding the dialog
     *@param object The VmObject JDM object
     *************************************************************************/
    public VmHotRelocationSettingDialog(VBaseFrame parent, VmObject object) {
        super(parent, true, "VmHotRelocation_TITLE", object);
        VContentPanel contentPanel = new VContentPanel();

        this.object = object;

        //Put two radio buttons in a button group
        bg.add(btnFullHR);
        bg.add(btnJastHS);

        //Retrieve the hot_relocation_policy property with a get operation
        VmMisc miscObject =
                VmObjectFactory.getMiscObject(this.object.getIData());

       OperationResponse response   = null;
        // Defaults to 0 (disabled) so a failed get, an empty response or a missing property all
        // open the dialog with hot relocation off.
        lHotRelocation = 0;
        try {
            VmMiscHotRelocationGet getOperation =
                    new VmMiscHotRelocationGet(miscObject);

            response = getOperation.doOperation();
        } catch (XError xe) {
            Bug.warn("HotRelocationSettingDialog: XError");
        }

        if (response != null) {
            PropertySet properties = null;
            properties = new PropertySet();
            // The PropertySet created on the line above is discarded; the response's own set is
            // what gets read.
            properties = response.getPropertySet();

            Property property = properties.getProperty("hot_relocation_policy");

            if (property != null) {
                // The value is cast to Int32; a property of another type would throw
                // ClassCastException out of the constructor.
                lHotRelocation = ((Int32)property.getValue()).intValue();
            }
        }

        //Accessible Description
        ((JCheckBox)chkHotRelocation).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmHotRelocation_OPT_DESCR"));
        ((JRadioButton)btnJastHS).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmHotRelocation_HOTSPARE_DESCR"));
        ((JRadioButton)btnFullHR).getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmHotRelocation_FULL_DESCR"));

        //Get current setting of Hot_Relocation Policy and initialize the dialog
        if (lHotRelocation==0) {
            chkHotRelocation.setSelected(false);
            btnJastHS.setEnabled(false);
            btnFullHR.setEnabled(false);
            setInfoMessage(VxVmCommon.resource.
                                   getText("VmHotRelocation_HOTRELOCATION_INFO"));
        } else if (lHotRelocation==1) { //HOT_SPARE
            chkHotRelocation.setSelected(true);
            btnJastHS.setEnabled(true);
            btnFullHR.setEnabled(true);

            btnJastHS.setSelected(true);
            setInfoMessage(VxVmCommon.resource.
                                   getText("VmHotRelocation_HOTSPARE_INFO"));
        } else if (lHotRelocation==2) { //ALL_SPARE
            chkHotRelocation.setSelected(true);
            btnJastHS.setEnabled(true);
            btnFullHR.setEnabled(true);

            btnFullHR.setSelected(true);
            setInfoMessage(VxVmCommon.resource.
                                   getText("VmHotRelocation_FULLRELOCATION_INFO"));
        }

        //Listeners
        chkHotRelocation.addActionListener(this);
        btnJastHS.addActionListener(this);
        btnFullHR.addActionListener(this);

        //Mnemonic
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmHotRelocation_OPT"), chkHotRelocation);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmHotRelocation_HOTSPARE_ID"), btnJastHS);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmHotRelocation_FULL_RELOCATION_ID"), btnFullHR);

        contentPanel.setConstraints(
                0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                VGuiGlobals.insets_5_0_0_0,
                0, 0);
        contentPanel.add(chkHotRelocation);

        //Set information in a Panel  for Options
        VContentPanel opPanel = new VContentPanel();
        opPanel.setBorder(new CompoundBorder(
                new TitledBorder(VxVmCommon.resource.getText("VmHotRelocation_MODE_ID")),
                new EmptyBorder(VGuiGlobals.insets_10_10_10_10)));

        // Hot-spare sits in row 0 and full relocation in row 1 of the titled mode panel, which
        // itself goes below the checkbox in the content panel.
        opPanel.setConstraints(
                0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
        opPanel.add(btnJastHS);

        opPanel.setConstraints(
                0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                VGuiGlobals.emptyInsets,
                0, 0);
        opPanel.add(btnFullHR);

        contentPanel.setConstraints(
                0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                VGuiGlobals.insets_10_0_0_0,
                0, 0);
        contentPanel.add(opPanel);

        setVContentPanel(contentPanel);
    }
}
