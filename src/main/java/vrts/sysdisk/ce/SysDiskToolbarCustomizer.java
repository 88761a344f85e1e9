/*
 * Toolbar customizer that leaves the toolbar area untouched for every subject.
 */
package vrts.sysdisk.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

public class SysDiskToolbarCustomizer extends ToolBarCustomizerAdapter {

    public void update (IData subject, IToolBarArea toolbarArea) {
	// do nothing 
    }
}
