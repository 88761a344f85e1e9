/*
 * Builds a display-only property page for one subdisk: a header with the subdisk icon and name,
 * then its column, size, disk offset and plex offset. The constructor stores the subdisk and then
 * calls buildUI, which reads every shown value from it once, so the page is a snapshot taken at
 * construction. Size and both offsets go into VDecIntTextCombo widgets that share one block size
 * taken from the subdisk's IData. onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmSubdisk;

//
// SD Property Panel
// extends VPanel implements IPropertyPage
//

public class SDPropertyPanel
    extends VPanel
    implements IPropertyPage
{

    private GridBagConstraints gbc;

    //
    // components
    //
    private VLabel lblColumnValue;
    private VLabel lblNameValue;
    private VDecIntTextCombo cmbSize;
    private VDecIntTextCombo cmbDiskOffset;
    private VDecIntTextCombo cmbPlexOffset;


    //
    // members
    //
    private VmSubdisk subdisk;
    /**
     * Starts at 1 and is overwritten in the constructor with VxVmCommon.getOSType for the
     * subdisk's IData.
     */
    private int OSType = 1;


    private final void buildUI()
    {
	VLabel iconLabel = new VLabel(null, VxVmImages.SUBDISK_LARGE,SwingConstants.LEFT);
	lblNameValue = new VLabel(subdisk.getName());
	// The column number is boxed and turned to text because VLabel takes a string; column 2, for
	// example, shows as "2".
	lblColumnValue = new VLabel( (new Integer(subdisk.getColumn())).toString() );

        cmbSize = new VDecIntTextCombo((new Long(subdisk.getSize())).toString(), 12, 0, 0);
	// One block size, looked up once from the subdisk's IData, is given to the size and both
	// offset combos, so all three convert with the same unit.
	int blcokSize = VxVmCommon.getBlockSize(subdisk.getIData());
	cmbSize.setBlockSize(blcokSize);
	cmbSize.enableEdit(false);
	cmbSize.enableConversion(true);

        cmbDiskOffset = new VDecIntTextCombo( (new Long(subdisk.getOffset())).toString(), 12, 0, 0);
	cmbDiskOffset.setBlockSize(blcokSize);
	cmbDiskOffset.enableEdit(false);
	cmbDiskOffset.enableConversion(true);

        cmbPlexOffset = new VDecIntTextCombo((new Long(subdisk.getPl_offset())).toString(), 12, 0, 0);
	cmbPlexOffset.setBlockSize(blcokSize);
	cmbPlexOffset.enableEdit(false);
	cmbPlexOffset.enableConversion(true);

	setLayout(new GridBagLayout());

	VContentPanel panel = new VContentPanel();
	// Each row++ places a component and then advances. The icon uses row without incrementing, so
	// the icon and the name both land on row 0.
	int row = 0;

        // Add Icon and subdisk name
	panel.add(iconLabel, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	    new Insets(6, 0, 3, 0), 0, 0));

	panel.add(lblNameValue, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(6, 0, 3, 0), 0, 0));

	panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);

	// Add SubDisk column
	panel.placeComponentCaption(VxVmCommon.resource.getText("SDPropertyPanel_SD_COLUMN"), lblColumnValue, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
	// The size row below gets a top inset of 6 to clear this separator, while the two offset rows
	// use 0 and sit close under it as one group.
	panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);

	// Add SubDisk Size
	panel.placeComponentCaption(VxVmCommon.resource.getText("SDPropertyPanel_SD_SIZE"), cmbSize, 0, row++, 1, 1, new Insets(6, 0, 6, 0));

	// Add SubDisk disk offset
	panel.placeComponentCaption(VxVmCommon.resource.getText("SDPropertyPanel_SD_DO"), cmbDiskOffset, 0, row++, 1, 1, new Insets(0, 0, 6, 0));

	// Add SubDisk plex offset
	panel.placeComponentCaption(VxVmCommon.resource.getText("SDPropertyPanel_SD_PO"), cmbPlexOffset, 0, row++, 1, 1, new Insets(0, 0, 6, 0));


	// The content panel sits alone in cell 0,0 of this panel's own GridBagLayout, anchored
	// NORTHWEST with a 10-pixel margin on every side.
	add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
            new Insets(10, 10, 10, 10), 0, 0));
    }


    //
    // interface implementations
    //

    public void onConfirm()
	{

	}

    public String getTitle() {

	return VxVmCommon.resource.getText("SDPropertyPanel_TITLE");
	}

    public JComponent getComponent()
	{

	return this;
	}

    //
    // constructor
    //

    public SDPropertyPanel(VmSubdisk subdisk)
	{
        this.subdisk = subdisk;
        // subdisk must be assigned before this line and before buildUI, since both dereference it.
        // A null subdisk fails here with a NullPointerException.
        OSType = VxVmCommon.getOSType(this.subdisk.getIData());

	buildUI();
	}
}
