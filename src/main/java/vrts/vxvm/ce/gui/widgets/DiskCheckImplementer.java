/*
 * Contract taking three boolean check flags plus a parameterless setSpecification call.
 */
package vrts.vxvm.ce.gui.widgets;

public interface DiskCheckImplementer {
	public void setInit(boolean bCheck);
	public void setEncap(boolean bCheck);	
	public void setEncapReboot(boolean bCheck);	
	public void setSpecification();
}
