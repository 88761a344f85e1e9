/*
 * Builds the property page for one disk: mostly read-only values, plus an editable comment. The
 * constructor stores the disk, reads its OS type, and calls buildUI. buildUI creates labels and
 * size combos from the disk's getters, fetches the comment for an imported disk on a nonzero OS
 * type, and lays the rows out by OS type. onConfirm writes the comment back only if the user
 * edited it. A nested table model holds a fixed two-column grid.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGetfields;
import vrts.vxvm.util.objects2.VmDiskSetcomment;

public class DiskPropertyPanel extends VPanel implements IPropertyPage {

  private VLabel lblNameValue;

  private VLabel lblDmnameValue;

  private VLabel lblTypeValue;

  private VLabel lblStateValue;

  private VLabel lblDeviceTypeValue;

  private VLabel lblHardwareVendorValue;

  private VLabel lblSpareValue;

  private VLabel lblReservedValue;

  private VLabel lblNoHotUseValue;

  private VLabel lblAdapterValue;

  private VoTextField txtCommentValue;

  /**
   * Holds the fetched comment for onConfirm to compare against; it stays empty when the fetch is
   * skipped or fails.
   */
  private String comment = new String();

  private VDecIntTextCombo cmbCapacity;

  private VDecIntTextCombo cmbUnallocatedSpace;

  private VmDisk disk;

  /**
   * The constructor overwrites this before buildUI; a value of 0 shows the device, vendor and
   * adapter rows and hides the comment row.
   */
  private int OSType = 1;

  /**
   * Creates every widget from the disk's getters and fetches the comment when allowed, then places
   * rows on a counter inside a VContentPanel added to this panel.
   */
  private final void buildUI() {


    VLabel lblImageValue = new VLabel(null, VxVmImages.DISK_LARGE,
        SwingConstants.LEFT);

    lblNameValue = new VLabel(disk.getName());

    lblDmnameValue = new VLabel(disk.getDmname());

    lblTypeValue = new VLabel(disk.getDiskType());

    lblStateValue = new VLabel(disk.getVxvmstateString());

    // Capacity comes from getPublen and unallocated space from getUnallocated; both combos share
    // the block size from the disk's data object and have editing turned off.
    cmbCapacity = new VDecIntTextCombo(new Long(disk.getPublen()).toString(), 12, 0, 5);
    int blocksize = VxVmCommon.getBlockSize( disk.getIData());
    cmbCapacity.setBlockSize(blocksize);
    cmbCapacity.enableEdit(false);
    cmbCapacity.enableConversion(true);

    cmbUnallocatedSpace = new VDecIntTextCombo(new Long(disk
        .getUnallocated()).toString(), 12, 0, 5);
    cmbUnallocatedSpace.setBlockSize(blocksize);
    cmbUnallocatedSpace.enableEdit(false);
    cmbUnallocatedSpace.enableConversion(true);

    lblDeviceTypeValue = new VLabel(disk.getHardwareDeviceConfig());

    lblHardwareVendorValue = new VLabel(disk.getHardwareVendor());

    lblAdapterValue = new VLabel(disk.getAdapter());

    String yes = "";
    if (disk.getSpare())
      yes = VxVmCommon.resource.getText("YES_ID");
    else
      yes = VxVmCommon.resource.getText("NO_ID");
    lblSpareValue = new VLabel(yes);

    String reserved = "";
    if (disk.getReserved()) {
      reserved = VxVmCommon.resource.getText("YES_ID");
    } else {
      reserved = VxVmCommon.resource.getText("NO_ID");
    }
    lblReservedValue = new VLabel(reserved);

    String nohotuse = "";
    // The flag is inverted: a disk with getNoHotUse true shows NO.
    if (disk.getNoHotUse()) {
      nohotuse = VxVmCommon.resource.getText("NO_ID");
    } else {
      nohotuse = VxVmCommon.resource.getText("YES_ID");
    }
    lblNoHotUseValue = new VLabel(nohotuse);

    txtCommentValue = new VoTextField(20);
    VmDiskGetfields dskgetfields = new VmDiskGetfields( disk);

    // the comment is only read for disks in VxVM state 4
    if (OSType != 0) {
      // On a nonzero OS type the fetch runs only when the disk's VxVM state equals
      // DiskState.imported; otherwise the comment field stays blank.
      if (disk.getVxvmstate() == DiskState.imported) {
        // If XError is thrown, the field and comment both stay empty, so onConfirm sees no change
        // unless the user types.
        try {
          dskgetfields.doOperation();
          comment = dskgetfields.getComment();
          txtCommentValue.setText(comment);
        } catch (XError e) {
        }
      }
    }

    setLayout(new GridBagLayout());

    VContentPanel panel = new VContentPanel();

    // On OS type 0 the rows are: 0 image/name, 1 separator, 2 to 6 name through space, 7
    // separator, 8 to 10 device, vendor and adapter, 11 separator, 12 to 14 spare, reserved and
    // no-hot-use; other OS types skip 8 to 11 and add a separator and the comment.
    int row = 0;

    panel.add(lblImageValue, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    // row is incremented only here, so the image and the name share row 0.
    panel.add(lblNameValue, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(
            6, 0, 3, 0), 0, 0));

    panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"),
        lblDmnameValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"),
        lblTypeValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"),
        lblStateValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"),
        cmbCapacity, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"),
        cmbUnallocatedSpace, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

    // The device, vendor and adapter labels are always created, but they are placed only on OS
    // type 0.
    if (OSType == 0) {
      panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DDEVICE_ID"),
          lblDeviceTypeValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

      panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_DHW_ID"),
          lblHardwareVendorValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

      panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_ADAPTER"),
          lblAdapterValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

      panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);
    }

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_SPARE"),
        lblSpareValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_RESERVE"),
        lblReservedValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_NOHOTUSE"),
        lblNoHotUseValue, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

    // On OS type 0 the comment field is never placed, but it still exists; it stays empty, so
    // onConfirm does nothing.
    if (OSType != 0) {
      panel.placeComponent( new VoSeparator(), 0, row++, 2, 1);

      panel.placeComponentCaption(VxVmCommon.resource.getText("DiskPropertyPanel_COMMENT"),
          txtCommentValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
    }

    this.add( panel, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        new Insets(10, 10, 10, 10), 0, 0));
  }

  /**
   * Runs the set-comment operation on the disk only when the field text differs from the fetched
   * comment; an XError is caught and nothing else happens.
   */
  public void onConfirm() {
    if (!txtCommentValue.getText().equals(comment)) {
      try {
        VmDiskSetcomment setcmt = new VmDiskSetcomment( disk);
        setcmt.setValue(txtCommentValue.getText());
        setcmt.doOperation();
      } catch (XError e) {
      }
    }
  }

  public String getTitle() {
    return VxVmCommon.resource.getText("DiskPropertyPanel_TITLE");
  }

  public JComponent getComponent() {
    return this;
  }

  /**
   * OSType must be read before buildUI, because buildUI uses it to choose the fetch and the rows.
   */
  public DiskPropertyPanel(VmDisk disk) {
    this.disk = disk;
    this.OSType = VxVmCommon.getOSType(this.disk.getIData());
    buildUI();
  }

  /**
   * Table model with two fixed columns over a rows-by-2 array; every cell starts null until
   * setValueAt fills it.
   */
  static class MyTableModel extends AbstractTableModel {

    final String[] columnNames;

    Object[][] data;

    private final DiskPropertyPanel owner;

    public int getColumnCount(){
      return columnNames.length;
    }

    public int getRowCount(){
      return data.length;
    }

    public String getColumnName( int col) {
      return columnNames[ col];
    }

    public Object getValueAt(int row, int col){
      return data[ row][ col];
    }

    /**
     * Takes the class from the value in row 0, so that row's cell must be filled, and rows must be
     * at least 1, before a table asks.
     */
    public Class getColumnClass(int c){
      return getValueAt( 0, c).getClass();
    }

    /**
     * No cell can be edited from the table, but setValueAt still lets code update cells and notify
     * listeners.
     */
    public boolean isCellEditable(int row, int col){
      return false;
    }

    public void setValueAt(Object value, int row, int col) {
      data[ row][ col] = value;
      fireTableCellUpdated( row, col);
    }

    /**
     * The column names are fixed here as Volume and Size, and rows sets the array height.
     */
    public MyTableModel(DiskPropertyPanel owner, int rows) {
      this.owner = owner;
      this.columnNames = new String[] { "Volume", "Size" };
      this.data = new Object[ rows][ 2];
    }
  }
}
