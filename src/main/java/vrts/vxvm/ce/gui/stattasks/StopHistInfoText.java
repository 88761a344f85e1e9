package vrts.vxvm.ce.gui.stattasks;

import vrts.onegui.vm.widgets.VoTextArea;

//this class is defined to avoid TAB traversability in the Text Area
final class StopHistInfoText extends VoTextArea{
	private final VmStopHistStatDialog owner;
	public final boolean isFocusTraversable(){
		return false;
	}
	public StopHistInfoText(VmStopHistStatDialog parent, String value,int rows,int cols) {
		super(value, rows, cols);
		owner = parent;
	}

}
