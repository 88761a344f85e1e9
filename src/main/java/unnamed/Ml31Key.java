/*
 * Subclass of MlEKey whose convert multiplies the key by 992.
 */
package unnamed;

import fennelix.mct.MlEKey;

public class Ml31Key extends MlEKey {

	public int convert(int key) {
		return key * 992;
	}
	
}
