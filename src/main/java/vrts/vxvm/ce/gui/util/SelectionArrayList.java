/*
 * An ArrayList with a no-argument removeAll that empties the whole list through removeRange.
 */
package vrts.vxvm.ce.gui.util;

import java.util.ArrayList;

class SelectionArrayList extends ArrayList {

	public SelectionArrayList() {
		super();
	}

	public SelectionArrayList(int size) {
		super(size);
	}

	public void removeAll() {
		removeRange(0,size());
	}
}
