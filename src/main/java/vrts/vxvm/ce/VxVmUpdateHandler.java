/*
 * Decides whether a change notification should refresh a view. Only table views are ever
 * refreshed, and only for the VxVM delete, add and data change events. Everything else is
 * declined.
 */
package vrts.vxvm.ce;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.extension.UpdateHandlerAdapter;
import vrts.ob.gui.views.table.ObTableView;

/**
 * VxVM Update Handler class.
 */
class VxVmUpdateHandler extends UpdateHandlerAdapter {
	/**
	 * Table views update only on VxVM object add, delete and data change
	 * events under the notification's parent container.
	 */
	public boolean shouldUpdate(ChangeNotification notification, IView view, Object interfaceObject){
		// A null notification is rejected before any of its parts are read.
		if (notification == null)
		    return false;
			
		if (view instanceof ObTableView) {
			
			IContainer parentContainer = notification.getParentContainer();
			String notifyChildPath =  notification.getNotificationId();
			if (parentContainer == null)
			    return false;

			// Each eventMatch call tests the same parent container and notification id against one
			// event name. Any one match is enough; the order of the three tests does not matter.
			if (EventTreeModel.eventMatch(parentContainer, notifyChildPath, "event.vrts.dom.object.vrts_vxvm.object.delete") ||
			    EventTreeModel.eventMatch(parentContainer, notifyChildPath, "event.vrts.dom.object.vrts_vxvm.object.add") ||
			    EventTreeModel.eventMatch(parentContainer, notifyChildPath, "event.vrts.dom.object.vrts_vxvm.data.change")
			    )
			    return true;
			
		}
		return false;
	}	
}
