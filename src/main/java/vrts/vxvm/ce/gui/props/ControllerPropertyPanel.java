/*
 * Shows a read-only view of a Controller, built once by the constructor. For each enclosure under
 * the controller, it stacks one content block in the outer grid. Each block repeats the
 * controller's name, physical name and enabled flag, so only the enclosure name differs between
 * blocks. If the controller has no enclosures, nothing is added. onConfirm writes nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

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
import vrts.vxvm.util.objects2.Controller;

public class ControllerPropertyPanel extends VPanel implements IPropertyPage 
{
    private Controller controller;

    /*
     * Build Controller Property GUI
     */
    private final void buildUI() {
	// A fresh content panel replaces this value on each pass of the loop, so no block is shared
	// between enclosures.
	VContentPanel panel = null;
        setLayout(new GridBagLayout());

	// We'll populate the property panel with one set of information
	// per enclosure under the controller.

	Vector enclosures =  controller.getEnclosures();
	Object element = null;

	for (int i = 0; i < enclosures.size(); i++) {

            // Only toString is used on the element, so any enclosure type can be shown without a
            // cast.
            element = enclosures.elementAt(i);
	    panel = new VContentPanel();

	    VLabel lblIcon
		= new VLabel(null
		    , VxVmImages.CONTROLLER_LARGE, SwingConstants.LEFT);
	    VLabel lblName = new VLabel(controller.getName());
	    VLabel lblEnclosure = new VLabel(element.toString());
	    VLabel lblPhysicalName = new VLabel(controller.getPhysname());
	    JLabel lblEnabled = new VLabel();

	    // Enabled is shown as the resource text for yes or no.
	    if (controller.getEnabled())
		lblEnabled.setText(VxVmCommon.resource.getText("YES_ID"));
	    else    
		lblEnabled.setText(VxVmCommon.resource.getText("NO_ID"));

	    VoSeparator sep = new VoSeparator();

	    panel.add(lblIcon,
		new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(6, 0, 3, 0), 0, 0));

	    panel.add(lblName,
		new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(6, 0, 3, 0), 0, 0));

	    // The separator spans both columns in row 1, under the icon and name header.
	    panel.placeComponent(sep, 0, 1, 2, 1);

	    panel.placeComponentCaption(VxVmCommon.resource.getText(
		"ControllerPropertyPanel_ENCLOSURE_NAME"),
		lblEnclosure, 0, 2, 1, 1,
		new Insets(6, 0, 6, 0));

	    panel.placeComponentCaption(VxVmCommon.resource.getText(
		"ControllerPropertyPanel_PHYSICAL_NAME"),
		lblPhysicalName, 0, 3, 1, 1,
		new Insets(6, 0, 6, 0));

	    panel.placeComponentCaption(VxVmCommon.resource.getText(
		"ControllerPropertyPanel_ENABLED"),
		lblEnabled, 0, 4, 1, 1,
		new Insets(0, 0, 6, 0));

	    // Every pass adds its own content panel in its own row, cell (0,i).
	    // Each enclosure's details are therefore shown separately.
	    add(panel,
		new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
		GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		new Insets(10, 10, 10, 10), 0, 0));
	}
    }

    /*
     * Nothing to write, the page is read-only
     */
    public void onConfirm() {

    }

    /*
     * return title of controller property page
     */
    public String getTitle() { 
	return VxVmCommon.resource.getText("ControllerPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
	return this;
    }

    public ControllerPropertyPanel(Controller controller) {
	super();
	// The controller must be stored before buildUI, which reads its enclosures and fields.
	this.controller = controller;      
        buildUI();
    }
}
