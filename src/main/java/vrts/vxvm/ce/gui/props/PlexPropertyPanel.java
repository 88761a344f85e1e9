/*
 * Builds a read-only property page for one VmPlex. The constructor stores the plex, and buildUI
 * turns its name, type text, state text, column count and stripe size into labels laid out under
 * an icon. Two separators split the page into a name header, a type-and-state group, and a
 * column-and-stripe group. The property dialog reaches the page through getTitle and getComponent,
 * and onConfirm has no body.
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
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmPlex;

public class PlexPropertyPanel extends VPanel implements IPropertyPage {

    private GridBagConstraints gbc = null;
    private VLabel lblNameValue;
    private VLabel lblTypeValue; 
    private VLabel lblColumnValue;
    private VLabel lblStripeSizeValue;
    private VLabel lblStateValue;

    private VmPlex plex;
    private int OSType = 1;


    private final void buildUI() {

	gbc = new GridBagConstraints();
	VLabel lblImage;
	// The icon depends only on the numeric type: a value above 1, such as 2, gives the mirror
	// image, while 0 or 1 gives the log image.
	if ( plex.getType() > 1) {
	    lblImage = 
		new VLabel(null, VxVmImages.PLEX_MIRROR_LARGE, 
			   SwingConstants.LEFT);
	} else {
	    lblImage = 
		new VLabel(null, VxVmImages.PLEX_LOG_LARGE, 
			   SwingConstants.LEFT);
	}
	lblNameValue = new VLabel(plex.getName());
	lblTypeValue = new VLabel(plex.getTypeString());
	// The column count and stripe size are shown as decimal text, so a count of 3 appears as "3".
	lblColumnValue = new VLabel( new Integer(plex.getNcol()).toString() );
	lblStripeSizeValue = new VLabel( new Integer(plex.getStripe_size()).toString());
	lblStateValue = new VLabel(plex.getVxvmstateString());
	
	setLayout( new GridBagLayout() );
	VContentPanel cPanel = new VContentPanel();
	// i advances only after the name label, so the icon and name share row 0; the rows that follow
	// are separator 1, type 2, state 3, separator 4, columns 5 and stripe size 6.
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
	
	cPanel.placeComponentCaption(VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_TYPE"),
				     lblTypeValue,0,i++,1,1,
				     new Insets(6,0,6,0));
	// This row and the stripe-size row use a top inset of 0, while each row right after a
	// separator uses 6.
	cPanel.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_STATE"),
				      lblStateValue, 0,i++,1,1,
				      new Insets(0,0,6,0));	
	
	cPanel.placeComponent(new VoSeparator(),0,i++,2,1);

	cPanel.placeComponentCaption(VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_COLUMN"),
				  lblColumnValue,0,i++,1,1,
				  new Insets(6,0,6,0));
	cPanel.placeComponentCaption( VxVmCommon.resource.getText("PlexPropertyPanel_PLEX_STRIPE_SIZE"),
				      lblStripeSizeValue,0,i++,1,1,
				      new Insets(0,0,6,0));

	add(cPanel, new GridBagConstraints(
					   0, 0, 1, 1, 1, 1,
					   GridBagConstraints.NORTHWEST,
					   GridBagConstraints.HORIZONTAL,
					   new Insets(10,10,10,10), 0, 0
					   ));
    }

    public void onConfirm() 
    {
    }

    /******************************************************************************
     * Return the localized title of this page
     ******************************************************************************/
    public String getTitle() 
    {
	return VxVmCommon.resource.getText("PlexPropertyPanel_TITLE");
    }



    /******************************************************************************
     * Return the JComponent to add to the PropertyPages  
     * may return this if the implementation extend JPanel or the
     * JComponent encapsulated  
     ******************************************************************************/
    public JComponent getComponent() 
    {
	return this;
    }

    public PlexPropertyPanel(VmPlex t) 
    {
	// The plex must be stored before getOSType and buildUI run, because both of them read it.
	plex = t;
	OSType = VxVmCommon.getOSType(plex.getIData());
	buildUI();
    }

    
}
