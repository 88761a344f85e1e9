/*
 * Builds a read-only property page for one VmGap. The constructor stores the gap, and buildUI then
 * lays out an icon, a fixed localized name label, and two combos showing the gap's size and disk
 * offset. Both combos use the block size looked up from the gap's data and have editing turned
 * off. The property dialog reaches the page through getTitle and getComponent, and onConfirm has
 * no body.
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
import vrts.vxvm.util.objects2.VmGap;

public class GapPropertyPanel extends VPanel implements IPropertyPage {

    private GridBagConstraints gbc = null;
    private VLabel lblNameValue;
    private VDecIntTextCombo cmbSize, cmbDiskOffset;
    private VmGap gap;
    private int OSType = 1;


    private final void buildUI() {
	gbc = new GridBagConstraints();
	VLabel lblImage = 
	    new VLabel(null, VxVmImages.GAP_LARGE, 
		       SwingConstants.LEFT);
	// Shows the localized GAP_ID text, not a value taken from the gap itself.
	lblNameValue = new VLabel(VxVmCommon.resource.getText("GAP_ID"));
	cmbSize = new VDecIntTextCombo( new Long( gap.getSize() ).toString(),
					12,
					0,0);
	// The block size is looked up once from the gap's data and given to both combos, so size and
	// offset share the same block size.
	int blksize = VxVmCommon.getBlockSize(gap.getIData());
	cmbSize.setBlockSize( blksize );
	cmbSize.enableEdit( false  );
	cmbSize.enableConversion( true );
	cmbDiskOffset = new VDecIntTextCombo( 
					     new Long( gap.getOffset() ).toString(),
					     12,
					     0,0);
	cmbDiskOffset.setBlockSize( blksize );
	cmbDiskOffset.enableEdit( false  );
	cmbDiskOffset.enableConversion( true );
	setLayout( new GridBagLayout() );
	VContentPanel cPanel = new VContentPanel();
	// Row counter: the icon is placed at row 0 and the name label's i++ also uses row 0 before
	// advancing, so the separator lands on row 1, size on row 2 and offset on row 3.
	int i = 0;

	cPanel.add(lblImage,
		   new GridBagConstraints(0,i,1,1,1,1,
		                     GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.HORIZONTAL,
				     new Insets(6,0,3,0),0,0));
	cPanel.add(lblNameValue,
		   new GridBagConstraints(1,i++,1,1,1,1,
		                     GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.HORIZONTAL,
				     new Insets(6,0,3,0),0,0));
	cPanel.placeComponent(new VoSeparator(),0,i++,2,1);
	
	cPanel.placeComponentCaption(VxVmCommon.resource.getText("GapPropertyPanel_SIZE"),
				     cmbSize,0,i++,1,1,
				     new Insets(6,0,6,0));
	cPanel.placeComponentCaption( VxVmCommon.resource.getText("GapPropertyPanel_OFFSET"),
				      cmbDiskOffset, 0,i++,1,1,
				      new Insets(0,0,6,0));	
	
	
	add(cPanel, new GridBagConstraints(
					   0, 0, 1, 1, 1, 1,
					   GridBagConstraints.NORTHWEST,
					   GridBagConstraints.HORIZONTAL,
					   new Insets(10,10,10,10), 0, 0
					   ));
    }
    

    public void onConfirm() {
    }


    /******************************************************************************
     * Return the localized title of this page
     ******************************************************************************/
    public String getTitle() {
	return VxVmCommon.resource.getText("GapPropertyPanel_TITLE");    
    }



    /******************************************************************************
     * Return the JComponent to add to the PropertyPages  
     * may return this if the implementation extend JPanel or the
     * JComponent encapsulated  
     ******************************************************************************/
    public JComponent getComponent() {
	return this;
    }



    public GapPropertyPanel(VmGap t) {
	// The gap must be stored before buildUI runs, because buildUI reads its size, offset and data.
	gap = t;
	OSType = VxVmCommon.getOSType(gap.getIData());
	buildUI();
    }
}
