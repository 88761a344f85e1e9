/*
 * Opens the search window for a menu entry, labelled from the resource key SEARCH_REPORT_ID. The
 * window is held in a static field, so it is built once with the first invoking action's data and
 * the application's parent frame, then reused by every action afterwards.
 */
package vrts.search;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.vm.widgets.VGuiFrame;

public class SearchAction extends AbstractAction
{
	private static SearchFrame frmSearch = null;
	IData object;

	public void actionPerformed(ActionEvent event)
	{
		//pop-up search window...
		if (frmSearch == null)
		{
			VBaseFrame parentFrame = (VBaseFrame) Environment.getParentFrame();
			frmSearch = new SearchFrame(parentFrame, object);
		}

		//show the current search window...
		((VGuiFrame) frmSearch).setVisible(true);
	}

	public SearchAction(IData object, Icon icon)
	{
		super(SearchCommon.resource.getText("SEARCH_REPORT_ID"), icon);
		this.object = object;
	}
}
