/*
 * Builds a read-only property page for one disk group, with one editable field: its comment. The
 * constructor stores the group, reads the OS type and data object from it, then calls buildUI.
 * buildUI asks the group for each value, places the values in a caption/value grid, and shows or
 * hides rows by OS type, CVM support and import state. For an imported group on a nonzero OS type,
 * buildUI fetches the comment and activation mode. onConfirm writes the comment back only if the
 * user changed it.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetcomment;

public class DGPropertyPanel extends JPanel implements IPropertyPage {
  private GridBagConstraints gbc;

  private VLabel lblNameValue;

  private VLabel lblTypeValue;

  private VLabel lblStateValue;

  private VLabel lblDisksValue;

  private VLabel lblVolumesValue;

  private VLabel lblVersionValue;

  private VLabel lblIdValue;

  private VLabel lblSharedValue;

  private VLabel lblEnabledValue;

  private VLabel lblActivationModeValue;

  private VoTextField txtCommentValue;

  /**
   * Holds the comment as fetched in buildUI, and onConfirm compares against it; if nothing was
   * fetched it stays empty, so an empty text field counts as unchanged.
   */
  private String comment = new String();

  private String activationmode = "";

  private VDecIntTextCombo cmbSize;

  private VDecIntTextCombo cmbFreeSpace;

  private VmDiskGroup dg;

  /**
   * The constructor overwrites this from the group's data object before buildUI runs; a value of 0
   * hides the ID, activation-mode and comment rows and forces the shared row to show.
   */
  private int OSType = 1;

  /**
   * Set at the start of buildUI, which needs dataObj to be set first; when true, the shared row is
   * shown.
   */
  private boolean bSupportCVM = false;

  private IData dataObj;

  /**
   * Creates every value widget from the group's getters, fills the fetched fields, then lays the
   * widgets out row by row inside a VContentPanel added to this panel.
   */
  private final void buildUI() {
    bSupportCVM = VxVmCommon.checkCVMSupport( dataObj);
    VLabel lblImageValue = new VLabel(null, VxVmImages.DISK_GROUP_LARGE,
        SwingConstants.LEFT);

    lblNameValue = new VLabel(dg.getName());

    lblTypeValue = new VLabel(dg.getDiskGroupType());

    lblStateValue = new VLabel(dg.getDiskGroupStatus());

    lblIdValue = new VLabel(dg.getDgid());

    String yes = "";
    if (dg.getShared()) {
      yes = VxVmCommon.resource.getText("YES_ID");
    } else {
      yes = VxVmCommon.resource.getText("NO_ID");
    }
    lblSharedValue = new VLabel(yes);

    String enabled = "";
    // The flag is inverted here: a disabled group shows NO under the enabled caption.
    if (dg.getDisabled()) {
      enabled = VxVmCommon.resource.getText("NO_ID");
    } else {
      enabled = VxVmCommon.resource.getText("YES_ID");
    }
    lblEnabledValue = new VLabel(enabled);

    // Both combos take their raw number from the group and the block size read once from its data
    // object; editing is turned off, so they only display values.
    cmbSize = new VDecIntTextCombo(new Long(dg.getSize()).toString(), 12, 0, 5);
    int blocksize = VxVmCommon.getBlockSize( dg.getIData());
    cmbSize.setBlockSize(blocksize);
    cmbSize.enableEdit(false);
    cmbSize.enableConversion(true);

    cmbFreeSpace = new VDecIntTextCombo(new Long(dg.getFreespace())
        .toString(), 12, 0, 5);
    cmbFreeSpace.setBlockSize(blocksize);
    cmbFreeSpace.enableEdit(false);
    cmbFreeSpace.enableConversion(true);

    lblDisksValue = new VLabel( dg.getDiskNumString());

    lblVolumesValue = new VLabel( dg.getVolumeNumString());

    lblVersionValue = new VLabel( dg.getVersionString());

    // Starts empty and gets text only when the fields are fetched below; its row is placed under
    // the same condition.
    lblActivationModeValue = new VLabel();

    txtCommentValue = new VoTextField(20);
    VmDiskGroupGetfields dggetfields = new VmDiskGroupGetfields( dg);
    // OS type 0 has no comment or activation mode support
    if (OSType != 0 && dg.getImported()) {
      // If XError is thrown, the text field and label stay blank and comment keeps its empty
      // value.
      try {
        dggetfields.doOperation();
        comment = dggetfields.getComment();
        txtCommentValue.setText(comment);
        activationmode = dggetfields.getActivation_mode();
        lblActivationModeValue.setText(activationmode);
      } catch (XError e) {
      }
    }

    setLayout(new GridBagLayout());

    // With a nonzero OS type, an imported group and no CVM, the rows are: 0 image/name, 1
    // separator, 2 state, 3 ID, 4 type, 5 disks, 6 volumes, 7 version, 8 enabled, 9 activation
    // mode, 10 separator, 11 size, 12 free space, 13 separator, 14 comment.
    int row = 0;

    VContentPanel panel = new VContentPanel();

    // The image uses row without incrementing it, so the name label after it shares row 0 in
    // column 1.
    panel.add( lblImageValue, new GridBagConstraints( 0, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    panel.add( lblNameValue, new GridBagConstraints( 1, row++, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_STATE"), lblStateValue,
        0, row++, 1, 1, new Insets(6, 0, 6, 0));

    if (OSType != 0) {
      panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ID"), lblIdValue, 0,
          row++, 1, 1, new Insets(0, 0, 6, 0));
    }

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_TYPE"), lblTypeValue,
        0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DISKS"), lblDisksValue,
        0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VOLUMES"),
        lblVolumesValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VERSION"),
        lblVersionValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    // The shared row appears either when CVM is supported or when the OS type is 0.
    if (bSupportCVM || OSType == 0) {
      panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SHARED"),
          lblSharedValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
    }

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ENABLED"),
        lblEnabledValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    if (OSType != 0 && dg.getImported()) {
      panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ACTIVATION_MODE"),
          lblActivationModeValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));
    }

    panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SIZE"), cmbSize, 0,
        row++, 1, 1, new Insets(4, 0, 2, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_FREE_SPACE"),
        cmbFreeSpace, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    if (OSType != 0) {
      panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

      panel.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_COMMENT"),
          txtCommentValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
      // The comment can be edited only for imported groups; for other groups the field stays blank
      // and disabled.
      txtCommentValue.setEnabled(dg.getImported());
    }

    this.add( panel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 10, 10), 0, 0));
  }

  /**
   * Runs the set-comment operation only when the field text differs from the fetched comment; an
   * XError from it is caught and nothing else happens.
   */
  public void onConfirm() {
    if (!txtCommentValue.getText().equals(comment)) {
      try {
        VmDiskGroupSetcomment setcmt = new VmDiskGroupSetcomment( dg);
        setcmt.setValue(txtCommentValue.getText());
        setcmt.doOperation();
      } catch (XError e) {
      }
    }
  }

  public String getTitle() {
    return VxVmCommon.resource.getText("DGPropertyPanel_TITLE");
  }

  public JComponent getComponent() {
    return this;
  }

  /**
   * The order matters: OSType and dataObj must be set before buildUI, because buildUI reads both.
   */
  public DGPropertyPanel(VmDiskGroup dg) {
    this.dg = dg;
    this.OSType = VxVmCommon.getOSType(this.dg.getIData());
    this.dataObj = this.dg.getIData();
    buildUI();
  }
}
