/*
 * Builds a read-only property page for one Path. The constructor stores the path, and buildUI lays
 * out an icon with the path name, a separator, and three localized yes/no values for the enabled,
 * primary and secondary flags. The property dialog reaches the page through getTitle and
 * getComponent, and onConfirm has no body.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Path;

public class PathPropertyPanel extends VPanel implements IPropertyPage {

    private Path path;

    private final void buildUI() {
	VContentPanel cPanel = new VContentPanel();
	setLayout( new GridBagLayout() );

	VLabel lblImage = new VLabel(null, 
			    VxVmImages.PATH_LARGE, 
			    SwingConstants.LEFT);
	VLabel lblName = new VLabel(path.getName());
	JLabel lblEnabledValue = new VLabel();
	// Each flag maps true to the YES_ID text and false to NO_ID, so a path with enabled true and
	// primary false shows yes, then no.
	if (path.getEnabled()) 
	    lblEnabledValue.setText(VxVmCommon.resource.getText("YES_ID"));
	else
	    lblEnabledValue.setText(VxVmCommon.resource.getText("NO_ID"));
	JLabel lblPrimaryValue = new VLabel();
	if (path.getPrimary())
	    lblPrimaryValue.setText(VxVmCommon.resource.getText("YES_ID"));
	else
	    lblPrimaryValue.setText(VxVmCommon.resource.getText("NO_ID"));

	JLabel lblSecondaryValue = new VLabel();
	if (path.getSecondary()) 
	    lblSecondaryValue.setText(VxVmCommon.resource.getText("YES_ID"));
	else
	    lblSecondaryValue.setText(VxVmCommon.resource.getText("NO_ID"));

	VoSeparator vSep = new VoSeparator();

	// Rows are fixed: the icon and name share row 0, the separator spans both columns on row 1,
	// and the three captioned values take rows 2 to 4.
	cPanel.add(lblImage,
		   new GridBagConstraints(0,0,1,1,1,1,
		                     GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.HORIZONTAL,
				     new Insets(6,0,3,0),0,0));
	cPanel.add(lblName,
		   new GridBagConstraints(1,0,1,1,1,1,
		                     GridBagConstraints.NORTHWEST,
		                     GridBagConstraints.HORIZONTAL,
				     new Insets(6,0,3,0),0,0));

	cPanel.placeComponent(vSep,0,1,2,1);

	// Only this first caption gets a 6-pixel top inset, which leaves space below the separator;
	// the next two captions use 0.
	cPanel.placeComponentCaption(VxVmCommon.resource.getText("PathPropertyPanel_ENABLED"),
				  lblEnabledValue,0,2,1,1,
				  new Insets(6,0,6,0));
	
	cPanel.placeComponentCaption(VxVmCommon.resource.getText("PathPropertyPanel_PRIMARY"), 
				  lblPrimaryValue,0,3,1,1,
				  new Insets(0,0,6,0));

	cPanel.placeComponentCaption(VxVmCommon.resource.getText("PathPropertyPanel_SECONDARY"), 
				  lblSecondaryValue,0,4,1,1,
				  new Insets(0,0,6,0));
	

	// cPanel is the only child, anchored at the top left with a 10-pixel margin on every side.
	add(cPanel, new GridBagConstraints(
					   0, 0, 1, 1, 1, 1,
					   GridBagConstraints.NORTHWEST,
					   GridBagConstraints.HORIZONTAL,
					   new Insets(10,10,10,10), 0, 0
					   ));
    }

    public void onConfirm() {

    }


    /*****************************************************************************
     * Return the localized title of this page
     *****************************************************************************/
    public String getTitle() {
	return VxVmCommon.resource.getText("PathPropertyPanel_TITLE");
    }



    /*****************************************************************************
     * Return the JComponent to add to the PropertyPages  
     * may return this if the implementation extend JPanel or the
     * JComponent encapsulated  
     *****************************************************************************/
    public JComponent getComponent() {
	return this;
    }
    
    public PathPropertyPanel(Path p) {
	// The path must be stored before buildUI runs, because buildUI reads its name and flags.
	path = p;
	buildUI();
    }
	
}
