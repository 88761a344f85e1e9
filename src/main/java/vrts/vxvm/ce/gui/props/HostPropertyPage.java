package vrts.vxvm.ce.gui.props;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;

/**
 * Placeholder page that shows one fixed label and keeps no state.
 */
public class HostPropertyPage extends JPanel implements IPropertyPage {
    
        private final void create() {
	    add(new JLabel("Host properties."));
	}

	/*****************************************************************************
	* Execute onConfirm actions; currently only logs the call.
	*****************************************************************************/
	public void onConfirm() {
	    // Only logs the call; nothing is saved.
	    Bug.test("Performing onconfirm action ");
	}


	/*****************************************************************************
	* Return the title of this page
	*****************************************************************************/
	public String getTitle() {
	    return "Host";
	}



	/*****************************************************************************
	* Return the JComponent to add to the PropertyPages  
	* may return this if the implementation extend JPanel or the
	* JComponent encapsulated  
	*****************************************************************************/
	public JComponent getComponent() {
	    return this;
	}
	
	/**
	 * The label is added during construction, so the page is complete once it is built.
	 */
	public HostPropertyPage() {
	    create();
	}
}
