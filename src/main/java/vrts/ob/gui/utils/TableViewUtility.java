/*
 * Builds a scroll pane for a table by wrapping it in a BackgroundPanel inside a VScrollPane and
 * installing the panel's header as the column header, so the header stays fixed while rows scroll.
 */
package vrts.ob.gui.utils;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;

import vrts.common.ui.VScrollPane;

public class TableViewUtility {

    
    public static JScrollPane getViewScrollPane(JTable table) {
        BackgroundPanel backgroundPanel= new BackgroundPanel(table);
        JScrollPane scrollPane= new VScrollPane(backgroundPanel);
        JViewport vp = new JViewport();
        vp.setView(backgroundPanel.getHeader());
        scrollPane.setColumnHeader(vp);
        
        return scrollPane;
    }
}
