package vrts.vxfs.ce;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.ToolBarCustomizerAdapter;

/**
*  This is the Common Desktop ToolBar customizer interface implementation
*  class for FileSystems.
*/

public
class FSToolbarCustomizer extends ToolBarCustomizerAdapter 
{
	public FSToolbarCustomizer()
	{
	}

	/**
	 * No toolbar buttons are added for any object.
	 */
	public void update(IData currentObject, IToolBarArea toolBar)
	{
	}
}
