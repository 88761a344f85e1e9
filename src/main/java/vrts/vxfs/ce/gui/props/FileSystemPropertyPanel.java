/*
 * Builds a read-only page of general properties for one VxFileSystem, entirely during
 * construction. The constructor stores the file system, and buildUI reads its device names, mount
 * state, capacity monitoring, allocation and block sizes, byte counts and mount options into
 * labels and size widgets. These are laid out as caption/value rows on an inner content panel in
 * groups split by separators, and the inner panel is placed in this GridBagLayout panel. onConfirm
 * does nothing, so no value is ever written back.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.FSImages;
import vrts.vxfs.util.objects.VxFileSystem;

public class FileSystemPropertyPanel extends VPanel implements IPropertyPage {

    /**
     * File system displayed; the constructor sets it before buildUI reads it.
     */
    private VxFileSystem fs;

    private final void buildUI() {
        VContentPanel parentPanel = new VContentPanel();

        ImageIcon fsIcon;
        VDecIntTextCombo sizeCb;
        VDecIntTextCombo freeCb;
        VDecIntTextCombo usedCb;
        long used;

        // Row counter. Rows used: 0 icon with block device, 1 separator, 2 to 8 raw device through
        // block size, 9 separator, 10 to 13 size, free, used and usage, 14 separator, 15 and 16
        // the two option lines.
        int i = 0;

        setLayout(new GridBagLayout());

        // icon
        fsIcon = FSImages.FILESYS_LARGE;

        // A snapshot file system gets the snapshot icon; all others keep the default large file
        // system icon.
        if (fs.isSnapshot()) {
            fsIcon = FSImages.FILESYS_SNAP_LARGE;
        }
        // The label carries no text, only the icon, aligned left.
        VLabel iconLabel = new VLabel(null, fsIcon, SwingConstants.LEFT);

        // fs info:
        VLabel blockDeviceLabel = new VLabel(fs.getBlock_device());
        VLabel rawDeviceLabel = new VLabel(fs.getRaw_device());
        VLabel mountPointLabel = new VLabel(fs.getMount_point());
        VLabel typeLabel = new VLabel(fs.getType());
        
        boolean mounted = fs.isMounted();
        
        String mountStat = "";
        // Mounted state, and capacity monitoring below, are shown as localized words rather than
        // raw booleans.
        if (mounted) {
        	mountStat = FSCommon.resource.getText("YES_ID");
        } else {
        	mountStat = FSCommon.resource.getText("NO_ID");
        }
        	
        VLabel mountedLabel = new VLabel(mountStat);
        
        boolean isMonitor = fs.isMonitoringCapacity();
        
        String monitorCapacity = "";
        if (isMonitor) {
        	monitorCapacity = FSCommon.resource.getText("ENABLED_ID");
        } else {
        	monitorCapacity = FSCommon.resource.getText("DISABLED_ID");
        }
        	
        VLabel monitorCapacityLabel = new VLabel(monitorCapacity);
        
        VLabel mnttabLabel = new VLabel(fs.getMnttab_options());
        VLabel fstabLabel = new VLabel(fs.getFstab_options());

        long total = fs.getSize_in_bytes();
        long free = fs.getFree_space_in_bytes();
        // Used space is derived here rather than read: with a total of 1000 bytes and 250 free,
        // used shows 750.
        used = total - free;
        sizeCb = new VDecIntTextCombo(new Long(total).toString(), 8, 0, 5);
        freeCb = new VDecIntTextCombo(new Long(free).toString(), 8, 0, 5);
        usedCb = new VDecIntTextCombo(new Long(used).toString(), 8, 0, 5);

        // Usage comes from the file system's own percentage, not from total and free; a value of
        // 42 shows as "42%".
        String usage = String.valueOf(fs.getUsage_percent());

        usage = usage + "%";
        VLabel usageLabel = new VLabel(usage);
        
        VLabel allocUnitLabel = new VLabel(Integer.toString(fs.getAlloc_unit_size()));
        
        VLabel blockSizeLabel = new VLabel(Integer.toString(fs.getBlock_size()));
        
        // All three byte widgets get block size 1, and then their values are set again, so the
        // shown numbers are the byte counts with that block size in place.
        sizeCb.setBlockSize(1);
        freeCb.setBlockSize(1);
        usedCb.setBlockSize(1);

        sizeCb.setText(new Long(total).toString(), 0, 5);
        freeCb.setText(new Long(free).toString(), 0, 5);
        usedCb.setText(new Long(used).toString(), 0, 5);

        // The size widgets are display only: editing is turned off while unit conversion stays on.
        usedCb.enableEdit(false);
        usedCb.enableConversion(true);
        freeCb.enableEdit(false);
        freeCb.enableConversion(true);
        sizeCb.enableEdit(false);
        sizeCb.enableConversion(true);

        VoSeparator separatorFS = new VoSeparator();
		VoSeparator separatorSize = new VoSeparator();
		VoSeparator separatorOpt = new VoSeparator();
        
        // Icon and block device share row 0; only the second add advances i.
        parentPanel.add(iconLabel, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        
        parentPanel.add(blockDeviceLabel,
                        new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                               GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        
		// The separator spans both columns.
		parentPanel.placeComponent(separatorFS, 0, i++, 2, 1);
           
        // Extra top inset after the separator; the following rows in the group use only bottom
        // spacing.
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_RAW_DEVICE_LABEL"),
                rawDeviceLabel, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNT_POINT_LABEL"),
                mountPointLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_TYPE_LABEL"),
                typeLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MOUNTED_LABEL"),
                mountedLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MONITORING_CAPACITY"),
                monitorCapacityLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_ALLOC_UNIT_SIZE_LABEL"),
                allocUnitLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_BLOCK_SIZE_LABEL"),
                blockSizeLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        
        // Starts the size group; its rows use smaller gaps than the other groups.
        parentPanel.placeComponent(separatorSize, 0, i++, 2, 1);

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_SIZE_LABEL"),
                sizeCb, 0, i++, 1, 1, new Insets(4, 0, 2, 0));

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FREE_LABEL"),
                freeCb, 0, i++, 1, 1, new Insets(0, 0, 2, 0));

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USED_LABEL"),
                usedCb, 0, i++, 1, 1, new Insets(0, 0, 4, 0));

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USAGE_LABEL"),
                usageLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));
        
        // Starts the mount options group, the last rows on the page.
        parentPanel.placeComponent(separatorOpt, 0, i++, 2, 1);

        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_MNTTAB_OPTIONS"),
                mnttabLabel, 0, i++, 1, 1, new Insets(6, 0, 6, 0));
        
        parentPanel.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FSTAB_OPTIONS"),
                fstabLabel, 0, i++, 1, 1, new Insets(0, 0, 6, 0));

        // The inner panel fills cell (0,0) of this panel with a 10-pixel margin on every side.
        add(parentPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    }

    // -----------------------------------------------------------------------
    // IPropertyPage Interface
    // -----------------------------------------------------------------------

    public void onConfirm() {}

    // ---------------------------------------------------------------------------
    //
    // IPropertyPage Interface
    //
    // ---------------------------------------------------------------------------

    public String getTitle() {
        return FSCommon.resource.getText("FileSystemPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        // The panel itself is the page's displayed component.
        return this;
    }


    // ---------------------------------------------------------------------------
    //
    // Constructor
    //
    // ---------------------------------------------------------------------------

    public FileSystemPropertyPanel(VxFileSystem fs) {
        // Must be set before buildUI, which reads fs straight away; a null fs fails on the first
        // getter call.
        this.fs = fs;

        buildUI();
    }
}
