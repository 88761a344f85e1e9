/*
 * Builds a read-only panel showing one partition's attributes and serves it as a property page.
 * The constructor stores the partition and then builds the layout once, so the labels show values
 * read when the panel is created. A header row with icon and name is followed by three groups,
 * each opened by a separator: block and raw device, size and start sector, then tag, flags and
 * partition number. The title comes from the resource bundle, and the page returns itself as its
 * component.
 */
package vrts.sysdisk.ce.gui.props;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.sysdisk.ce.SysDiskCommon;
import vrts.sysdisk.ce.SysDiskImages;
import vrts.sysdisk.util.objects.Partition;

/**
 * This class displays the properties of the partition.
 */

public class PartitionPropertyPanel extends VPanel
implements IPropertyPage
{
    /**
     * Partition being shown; it must be set before buildUI runs, because buildUI reads it for
     * every label.
     */
    private Partition part = null;


    /**
     * This actually builds the UI for the panel
     */
    private final void buildUI() {
    
        // Inner panel that receives every row; at the end it is added to this panel as one cell
        // with 10-pixel insets on each side.
        VContentPanel panel = new VContentPanel();
        
        setLayout(new GridBagLayout());
        
        // Create the frame labels in the summary panel
        VLabel icon = new VLabel(null, SysDiskImages.PARTITION_LARGE, 
            VLabel.LEFT);
        VLabel name = new VLabel(part.getName());
        
        
        // Shows the sector count exactly as getSize_Sectors returns it, with no conversion to
        // another unit.
        VLabel size_kb = 
        new VLabel(Long.toString(part.getSize_Sectors()));
        
        VLabel start_s = 
        new VLabel(Long.toString(part.getFirst_Sector()));
        
        VLabel bdev = new VLabel(part.getBlock_device());
        VLabel rdev = new VLabel(part.getRaw_device());
        
        VLabel partition = 
        new VLabel(Integer.toString(part.getPartition()));

        VLabel tag = 
        new VLabel(Integer.toString(part.getTag()));
        
        VLabel flags = 
        new VLabel(Integer.toString(part.getFlags()));        
        
        // Create separators
        VoSeparator blockDev = new VoSeparator();
        VoSeparator size = new VoSeparator();
        VoSeparator tagFlags = new VoSeparator();   
        
        // Row counter: each placement uses y++ so the next item lands on the next row, e.g.
        // separator at 1, block device at 2, raw device at 3.
        int y = 0;   
        
        // Now add them to the panel
        panel.add(icon, new GridBagConstraints(0, y, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
        new Insets(6, 0, 3, 0), 0, 0));

        // Icon and name share row 0, so only this call advances y; the icon's call leaves it at 0.
        panel.add(name, new GridBagConstraints(1, y++, 1, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
        new Insets(6, 0, 3, 0), 0, 0));
        
        // Place them interleaved with separators
        panel.placeComponent(blockDev, 0, y++, 2, 1);

        // A top inset of 4 on the first row of a group and a bottom inset of 4 on its last row
        // keep each group apart from the separators.
        panel.placeComponentCaption(
        SysDiskCommon.resource.getText("PartitionPropertyPanel_BLOCK_DEVICE_LABEL"),
        bdev, 0, y++, 1, 1, new Insets(4, 0, 2, 0));
        
        panel.placeComponentCaption(
        SysDiskCommon.resource.getText("PartitionPropertyPanel_RAW_DEVICE_LABEL"), 
        rdev, 0, y++, 1, 1, new Insets(0, 0, 4, 0));
        
        panel.placeComponent(size, 0, y++, 2, 1);
        
        panel.placeComponentCaption(SysDiskCommon.resource.getText(
        "PartitionPropertyPanel_SIZE_LABEL"), size_kb, 0, y++, 
        1, 1, new Insets(4, 0, 2, 0));
        
        panel.placeComponentCaption(
        SysDiskCommon.resource.getText("PartitionPropertyPanel_START_LABEL"), 
        start_s, 0, y++, 1, 1, new Insets(0, 0, 4, 0));
        
        panel.placeComponent(tagFlags, 0, y++, 2, 1);
        
        panel.placeComponentCaption(SysDiskCommon.resource.getText(
        "PartitionPropertyPanel_TAG_LABEL"),
        tag, 0, y++, 1, 1, new Insets(4, 0, 2, 0));

        panel.placeComponentCaption(SysDiskCommon.resource.getText(
        "PartitionPropertyPanel_FLAGS_LABEL"),
        flags, 0, y++, 1, 1, new Insets(0, 0, 2, 0));
                                        
        // The partition number closes the last group, so it carries the bottom inset of 4 while
        // flags above it uses 2.
        panel.placeComponentCaption(SysDiskCommon.resource.getText(
        "PartitionPropertyPanel_PARTITION_LABEL"),
        partition, 0, y++, 1, 1, new Insets(0, 0, 4, 0));
              
        add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
        GridBagConstraints.HORIZONTAL, new Insets(10, 10,10,10), 0, 0));

    
    
    }


    /**
     * Implementation of IPropertyPage
     */
    public void onConfirm() {
    
    }
           
    /**
     * Returns the title to the property page.
     * @return java.lang.String
     */
    public String getTitle() {
        return SysDiskCommon.resource.getText(
        "PartitionPropertyPanel_TITLE");
    }
    
    
    /** Returns the component, in this case it is the object itself.
     * @return javax.swing.JComponent
     */
    public JComponent getComponent() {
        return this;
    }
    
    /**
     * Constructor.
     * @param p the partition the panel is representing.
     */
    public PartitionPropertyPanel(Partition p) {
    
        // Order matters: part is assigned before buildUI reads it; a null partition fails on the
        // first getter call there.
        part = p;       
        
        buildUI();    
      
    }
}
