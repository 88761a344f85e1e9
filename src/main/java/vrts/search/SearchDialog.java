/*
 * Dialog showing a SearchPanel for the given data, titled with the host name and localized title,
 * and sized 600 by 400.
 */
package vrts.search;

import javax.swing.JDialog;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;

public class SearchDialog extends JDialog
{

	public SearchDialog(VBaseFrame parent, IData data)
	{
		super(parent, SearchCommon.getLocalizedDialogTitle("SearchDialog_TITLE", data));

		SearchPanel panel = new SearchPanel(this, data);

		this.getContentPane().add(panel);

		this.setSize(600, 400);
	}

}
