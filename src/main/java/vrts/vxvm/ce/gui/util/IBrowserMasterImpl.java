/*
 * Implements updateData as a no-op that ignores the string passed in.
 */
package vrts.vxvm.ce.gui.util;

public class IBrowserMasterImpl implements IBrowserMaster {

	public void updateData(String data) {
	}
}
