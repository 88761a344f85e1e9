package vrts.vxvm.ce;

import javax.swing.JComponent;
import javax.swing.JPanel;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;

/**
 * A property page with no content of its own. Each callback only logs.
 */
public class VxVmPropertyPage extends JPanel implements IPropertyPage {

    private final void create() {
	Bug.log(this, "create");
    }


    public void onConfirm() {
	Bug.log(this, "onConfirm");
    }


    public String getTitle() {
	String	title;
	title = VxVmCommon.resource.getText("VxVm");
	Bug.log(this, "Title: "+title);
	return title;
    }


    /**
     * Just returns a reference to this JComponent.
     *
     * @return JComponent Returns a reference to this component
     */
    public JComponent getComponent() {
	Bug.log(this, "getComponent");
	return this;
    }


    /**
     * Runs create so that page setup happens at construction.
     */
    public VxVmPropertyPage() {
	Bug.log(this, "Constructor");
	create();
    }
}
