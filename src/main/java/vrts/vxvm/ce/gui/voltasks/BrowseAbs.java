/*
 * Shared base for object pickers. It holds the parent frame and the source object, the list shown
 * in the browser, the list chosen in it, and an optional title. Subclasses fill displayList
 * through getData, build the table and SelectObjectDialog in displayBrowser, and wrap the items of
 * selectedList in getSelectedObjects.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.vxvm.ce.gui.widgets.TreeTable2ListPanel;

public abstract class BrowseAbs
{
    protected IData objData;
    protected Vector displayList;
    protected Vector selectedList;
    protected SelectObjectDialog browser;
    protected VBaseFrame frame;

    protected TreeTable2ListPanel table;
    
    protected String title;

    /**
     * Stores the caller's Vector itself, not a copy; getSelectedObjects reads it later.
     */
    public void setSelectedObjects( Vector list) {
        selectedList = list;
    }

    public void setData( Vector list) {
        displayList = list;
    }
    
    public Vector getDisplaylist()
    {
        return displayList;
    }
   

   public String getTitle() {
	return title;
   }

   public void setTitle(String title) {
	this.title = title;
    }
    
    public abstract Vector getSelectedObjects();

    public abstract Vector getData();

    public abstract void displayBrowser();

    public BrowseAbs(VBaseFrame f,IData obj)
    {
	frame=f;
        objData = obj;
    }
}
