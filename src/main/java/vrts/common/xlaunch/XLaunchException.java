/*
 * Checked error thrown by XLaunchFactory.registerType when a type name is already registered.
 */
package vrts.common.xlaunch;

public class XLaunchException extends Exception {

	public XLaunchException() {
		super();
	}

	public XLaunchException(String s) {
		super(s);
	}
}
