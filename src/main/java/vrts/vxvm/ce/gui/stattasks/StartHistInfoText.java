package vrts.vxvm.ce.gui.stattasks;

import vrts.onegui.vm.widgets.VoTextArea;

//this class is defined to avoid TAB traversability in the Text Area
final class StartHistInfoText extends VoTextArea{
	private final VmStartHistStatDialog owner;
	public final boolean isFocusTraversable(){
		return false;
	}
	public StartHistInfoText(VmStartHistStatDialog parent, String value,int rows,int cols) {
		super(value, rows, cols);
		owner = parent;
	}

}
