/*
 * Action that sorts a table column in ascending order through an ObTableSorter. The target column
 * must be set with setColumn before the action fires; with no column set, firing does nothing.
 */
package vrts.ob.gui.views.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;

class AscendingSortAction extends AbstractAction {

    ObTableColumn m_column;
    ObTableSorter m_sorter;

    public AscendingSortAction(ObTableSorter sorter) {
	super(I18NUtility.getLocalString("SORT_ASCENDING"));
	m_sorter = sorter;
	putValue(SMALL_ICON,
		 ImageLoader.getImageIcon(getClass(),
					  "VIP_ascend_16.gif"));
    }

    public void actionPerformed(ActionEvent e) {
	if (m_column == null)
	    return;
	// 1 is ascending order
	m_sorter.tableSort(m_column, 1);
    }

    public void setColumn(ObTableColumn column) {
	m_column = column;
    }
}
