/*
 * Builds a panel with an info panel on top, a wrapped view in the center and, when asked, a legend
 * below, and offers it as a view that can be printed. Title and icon overrides fall back to the
 * wrapped view's own. A table printer exists only when the single-view constructor receives an
 * ObTableView, and the print methods return null without it.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.print.Pageable;

import javax.swing.JComponent;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.views.table.ObTable;
import vrts.ob.gui.views.table.ObTableView;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.table.TablePrinter;

public class ContentPanel extends PaintedPanel implements IView, IPrintable
{
    InfoPanel 	 topView = new InfoPanel(); 
    LegendPanelRow1 legend;
    IView	     mView;
    String	     sTitle = null;
    Image	     iIcon  = null;
    IData         object = null;
    TablePrinter   mtable  = null;

    public void changeView(IData idata, IView view, String title, Image icon,String old,String mount, String imphib, boolean bVisible)
    {
	// Replaces the legend and the title and icon overrides, then rebuilds the layout.
	legend = new LegendPanelRow1(old,mount,imphib);
	mView = view;
	sTitle = title;
	iIcon = icon;
	buildViews(idata,bVisible);
    }

    public void changeView(IData idata,IView view, boolean bVisible)
    {
	// Replaces the legend but keeps any earlier title and icon overrides.
	legend = new LegendPanelRow1();
	mView = view;
	buildViews(idata,bVisible);
    }

    public String getID()
    {
	return "VxVmContentPanel";
    }

    public String getTitle()
    {
	// With no view set, a fixed "Details" title is shown.
	if(mView == null)
	    return "Details";
	
	if(sTitle == null)
	    return mView.getTitle();
	else
	    return sTitle;
    }

    public Image getIcon()
    {
	if(mView == null)
	    return null;

	if(iIcon == null)
	    return mView.getIcon();
	else
	    return iIcon;
    }

    public JComponent getViewComponent()
    {
	return this;
    }

    public IView  getTableView()
    {
	return mView;
    }

    public boolean isPersistent()
    {
	return true;
    }

    public int getLocationPreference()
    {
	return 1;
    }

    public void buildViews(IData iData,boolean bVisible)
    {
	// info panel on top, the view in the center and, if requested, the legend below
  
	removeAll();	
	object = iData;
	
	// The info panel is rebuilt for the new object before it is placed.
	topView.buildUI(iData);
	
	setLayout(new BorderLayout());
	
	add(topView.getViewComponent(), BorderLayout.NORTH);
	// mView must already be set here, by a constructor or changeView.
	add(mView.getViewComponent(),BorderLayout.CENTER);
	if(bVisible)
	{
	    add(legend,BorderLayout.SOUTH);
	}
    }

    
    public boolean enablePageSetup()
    {
	return true;
    }

    
    public boolean enablePrint()
    {
	return true;
    }
    
   /**
     * Bring the PageSetup panel to facilitate page setup
     */
    
    public ActionListener getPageSetupActionListener()
    {
        // Null when no table printer was made, as for every constructor but the single-view one.
        if (mtable != null)
            return (mtable.getPageSetupActionListener());
        return null;
    }
    
    
    /**
     * Provides the table document for printing
     */
    
    public Pageable getPrintDocument()
    {
        if (mtable != null)
            return mtable.getPrintDocument();
        return null;
    }

    public IData getIDataObject()
    {
	return object;
    }
    /**
     * Leaves the view and legend null until changeView sets them.
     */
    public ContentPanel()
    {
	super();
    }
    public ContentPanel(IView view, String title, Image icon, String old,String mount, String imphib)
    {
	super();
	legend = new LegendPanelRow1(old,mount,imphib);
	mView = view;
	sTitle = title;
	iIcon = icon;
    }

    public ContentPanel(IView view)
    {
	super();
	legend = new LegendPanelRow1();
	mView = view;

	// The printer keeps the title the view had at construction time.
	if(mView instanceof ObTableView)
	{
	    ObTable     t = ((ObTableView)mView).getTable();
	    mtable  = new TablePrinter();
	    mtable.setTable(t);
	    mtable.setTitle(view.getTitle());
	}
    }
     
    public ContentPanel(IView view, InfoPanel tv)
    {
	super();
	// A null info panel keeps the default one made with the field.
	if(tv != null)
	    topView = tv;
	legend = new LegendPanelRow1();
	mView = view;
    }
}
