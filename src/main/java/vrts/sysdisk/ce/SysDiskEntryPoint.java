/*
 * Plugs the partitions support into the host GUI. init sets up the shared state in SysDiskCommon
 * and, unless reached through secondary_init, also sets the I18N locale and creates and
 * initialises a VxVmEntryPoint. The host then asks it for handlers and lets it rewrite views,
 * property pages and child lists for the partitions folder and for partition objects. shutdown
 * clears the shared state and then shuts the VxVm entry point down.
 */
package vrts.sysdisk.ce;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.views.table.ObTableView;
import vrts.onegui.util.I18NUtil;
import vrts.sysdisk.ce.gui.props.PartitionPropertyPage;
import vrts.sysdisk.ce.gui.views.AllPartitionsView;
import vrts.sysdisk.util.objects.Partition;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.views.ContentPanel;

public class SysDiskEntryPoint extends ClientExtensionAdapter {

    private SysDiskCommon commonHandler;
    private SysDiskViewCustomizer viewCustomizer;
    private SysDiskMenuCustomizer menuCustomizer;

    private AllPartitionsView allPartitionsView;
    private ContentPanel allPartitionsViewCP;

    private VxVmEntryPoint vxvmEntryPoint;
    /**
     * True when started through secondary_init; init then skips the locale and VxVm setup.
     */
    private boolean secondary_init = false;
 
    public SysDiskEntryPoint() {
	super();

        commonHandler  = new SysDiskCommon();
    }

    /**
     * The resource is created first because getCurrentResourceLocale reads its locale and returns
     * null until it exists.
     */
    public void init(Environment env) {
	SysDiskCommon.locale = Locale.getDefault();
	SysDiskCommon.resource = new VLocalizedResource(SysDiskCommon.locale,"SysDiskResourceBundle", getClass().getClassLoader()); 
	if (!secondary_init)
	    I18NUtil.setLocale(SysDiskCommon.getCurrentResourceLocale());
     	SysDiskCommon.entryPoint = this;
	SysDiskCommon.sysdiskIcon = new SysDiskIcon();
	SysDiskCommon.images = new SysDiskImages();

	// On the secondary path vxvmEntryPoint is never assigned and stays null.
	if(!secondary_init) {
	    vxvmEntryPoint  = new VxVmEntryPoint ();
	    VxVmCommon.loadedSearchTypes = true;
	    vxvmEntryPoint.init(env);
	}
	SysDiskCommon.vup = VPreferences.getUserPreferences("VxVm");
	viewCustomizer = new SysDiskViewCustomizer();
	menuCustomizer = new SysDiskMenuCustomizer();
    }

    /**
     * The flag must be set before init runs so that init takes the secondary path.
     */
    public void secondary_init(Environment env) {
      secondary_init = true;
      init(env);
    }
	    
    public IMenuCustomizer getMenuHandler (IData subject) {
    	return menuCustomizer;
    }

    public IToolBarCustomizer getToolBarHandler (IData subject) {
	return null;
    }

    public IStatusBarCustomizer getStatusBarHandler () {
	return null;
    }

    /**
     * Views with a component get the customizer unless they are navigational or task views; views
     * without a component get it only when they are multi-select views.
     */
    public ICustomize getViewCustomizerHandler (IView view) {
	if(view.getViewComponent() != null) {
	    if(view instanceof ISISNavigationalView)
		return null;
	    if(view instanceof TaskView) 
		return null;
	    return viewCustomizer;
	}
	else { 
	    if(view instanceof MultiSelectView)
	    	return viewCustomizer; 
	    return null;
	}
    }

    /**
     * For the partitions folder, each ISISTableView in the store is removed and the shared
     * partitions content panel is added in its place.
     */
    public void updateViews(IData subject, IViewStore store) {

	Enumeration en = store.getViews();	

	while (en.hasMoreElements()) {
	    
            IView view = (IView) en.nextElement();
	    // Does the store have a table view
	    if ( view instanceof ISISTableView && SysDiskCommon.isGenericGroup(subject) && 
		 SysDiskCommon.getTypeOfGenericGroup(subject) == SysDiskCommon.PARTITIONS_GROUP_NODE ) {

		// Replace the table view with the partitions content panel
		store.remove( view );
		
		// The view and its panel are built once and reused; the view follows the selection and
		// the panel is built again for the subject shown.
		if ( allPartitionsView == null ) {
		    // Built from the first subject that reaches here and refreshed only at creation.
		    allPartitionsView = new AllPartitionsView( subject );
                    ((ObTableView) allPartitionsView).refresh( );
		} 
		if ( allPartitionsViewCP == null ) {
                    allPartitionsViewCP  = new ContentPanel( allPartitionsView ); 
                } 
                // Rebuilt every time with the current subject, so the reused panel shows the
                // present selection.
                allPartitionsViewCP.buildViews( subject, true );
		store.add(  allPartitionsViewCP ) ;
	    }
	}
    }

    /**
     * Partition objects get a property page that is constructed with the store, and its reference
     * is not kept; an InvalidTypeException is logged and no page is created.
     */
    public void updatePropertyPages (IData subject, IPropertyPages store) {

	if(subject.isA("vrts_dskpro_partition")) { 
	    Partition sysdiskpart = null;
	    try {
		sysdiskpart = SysDiskObjectFactory.createPartition(subject); 
		new PartitionPropertyPage(sysdiskpart, store); 
	    } catch(InvalidTypeException e) {
		Bug.log(e);
	    }	
	}

    } 

    public ICommon getCommonHandler() {
	return commonHandler;
    }

    public String getId() {
	return SysDiskCommon.resource.getText("SysDisk_Extension");
    }

    /**
     * Shared state is cleared first, then the VxVm entry point is shut down.
     */
    public void shutdown() {

	SysDiskCommon.cleanup();

	vxvmEntryPoint.shutdown();
    }
    /**
     * For the partitions folder the vector is emptied in place; a null or empty vector is left
     * alone.
     */
    public void updateChildVector(  IData subject , Vector v )
    {
	// Hide containers.
	if ( SysDiskCommon.isGenericGroup(subject) && 
	     (SysDiskCommon.getTypeOfGenericGroup(subject) == SysDiskCommon.PARTITIONS_GROUP_NODE) && 
	     v != null && v.size( ) > 0 ) {
	    v.removeAllElements();
	    return;
	}
    }
}
