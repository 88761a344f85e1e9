/*
 * Action that sorts a table column in descending order through an ObTableSorter, passing -1 where
 * the ascending action passes 1. setColumn must supply the column first, or firing does nothing.
 */
package vrts.ob.gui.views.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;

class DecendingSortAction extends AbstractAction {

    ObTableColumn m_column;
    ObTableSorter m_sorter;

    public DecendingSortAction(ObTableSorter sorter) {
	super(I18NUtility.getLocalString("SORT_DESCENDING"));
	putValue(SMALL_ICON,
		 ImageLoader.getImageIcon(getClass(),
					  "VIP_descend_16.gif"));
	m_sorter = sorter;
    }

    public void actionPerformed(ActionEvent e) {
	if (m_column == null)
	    return;
	// -1 is descending order
	m_sorter.tableSort(m_column, -1);
    }

    public void setColumn(ObTableColumn column) {
	m_column = column;
    }
}
