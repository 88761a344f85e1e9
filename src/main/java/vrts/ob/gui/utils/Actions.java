package vrts.ob.gui.utils;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.PropertyAction;

/**
 * This class represents some common UI actions like
 * Properties, Refresh, Open, etc. The code here gets the
 * specified action and cusatomizes it for the specific data type.
 * Incase any module requires a customized action, it can go ahead and
 * create one.
 */
public class Actions {
	
	public Actions() {
	
	}
	

	/**
	 * Returns the PropertyAction for the specified data type. Value of the object is
	 * set inside the action before returning the action
	 */
	public static Action getPropertyAction(IData data) {
		// PropertyAction.getPropertyAction() is called on every request, and the data object is
		// set on it just before it is returned. Callers should not keep the returned action
		// expecting it to keep pointing at their data.
		PropertyAction act = PropertyAction.getPropertyAction();
		act.setObject(data);
		return act;
	}
}
