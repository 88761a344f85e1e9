/*
 * Wraps an ObTableView in a Runnable whose run calls refresh and does nothing while the view is
 * null; setView can point it at another view before it runs.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.gui.views.table.ObTableView;

public class TableViewRefresher implements Runnable {
    private ObTableView view;
    
    public void setView(ObTableView view) {
        this.view = view;
    }
    
    public ObTableView getView() {
        return view;
    }
    
    public void run() {
        if(view != null) 
            view.refresh();
    }
    
    public TableViewRefresher(ObTableView view) {
        this.view = view;
    }
}
