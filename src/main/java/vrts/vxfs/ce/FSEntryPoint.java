/*
 * Registers the file system extension with the host GUI and supplies its handlers. init loads the
 * localized resource, icons and images into the shared static fields of FSCommon. When it runs as
 * the primary extension, it also starts the VxVm and system disk entry points as secondary
 * extensions, loads online help and registers a file system search type. Afterwards the GUI asks
 * it for menu, view and property page handlers, and updateViews replaces generic table views with
 * file system content panels. shutdown removes the help registration and clears the shared state
 * through FSCommon.cleanup.
 */
package vrts.vxfs.ce;

import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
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
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.onegui.util.I18NUtil;
import vrts.search.SearchCommon;
import vrts.search.SearchProperty;
import vrts.search.SearchType;
import vrts.search.VectorItem;
import vrts.sysdisk.ce.SysDiskEntryPoint;
import vrts.sysdisk.ce.gui.views.PartitionView;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPage;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxfs.ce.gui.views.FSDetailsView;
import vrts.vxfs.ce.gui.views.FSSnapshotView;
import vrts.vxfs.ce.help.HelpFinder;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;
import vrts.vxvm.ce.gui.props.TaskPropertyPage;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.VTaskViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * The entry point for the client extension. This class surfaces
 * specific functionality to VSI.
 */
public class FSEntryPoint extends ClientExtensionAdapter {
    /**
     * Returned from getCommonHandler, so the GUI's name, icon and tooltip queries reach FSCommon.
     */
    private FSCommon commonHandler = new FSCommon();
    private FSViewCustomizer viewCustomizer;
    private FSMenuCustomizer menuCustomizer;
    private VTaskViewCustomizer taskCustomizer;
    /**
     * Each view and its content panel is created on first use in updateViews and reused
     * afterwards, so the view keeps the data it was first built with.
     */
    private AllFSView allFSView;
    private ContentPanel allFSViewCP;
    private VolumeView volumeView;
    private ContentPanel volumeViewCP;
    private PartitionView partitionView;
    private ContentPanel partitionViewCP;
    private FSSnapshotView snapshotView;
    private ContentPanel snapshotViewCP;
    private FSDetailsView detailsView;
    private ContentPanel detailsViewCP;
    /**
     * True only while secondary_init is running; init resets it to false at its end, so a later
     * direct init call behaves as primary.
     */
    private boolean secondary_init = false;
    /**
     * Name of a system property that acts as a process-wide flag for whether the file system help
     * set has been added; loadHelpId sets it.
     */
    public static String onlineHelpKey = null;
    public static String onlineHelpsetLocation = "";
    /**
     * Set only when this instance added the help set, so shutdown removes only help this instance
     * added.
     */
    private boolean loadedFSOnlineHelp;
    private URL hs_url;
    private VxVmEntryPoint vxvmEntryPoint;
    private SysDiskEntryPoint sysdiskEntryPoint;

    public void init(Environment env) {
        // The resource must be created first, because getId, loadSearchTypes and the other
        // handlers read FSCommon.resource.
        FSCommon.locale = Locale.getDefault();
        FSCommon.resource = new VLocalizedResource(FSCommon.locale, "VxFsResourceBundle", getClass().getClassLoader());
        // Only the primary extension sets the GUI locale, so a secondary start does not override
        // the host's choice.
        if (!secondary_init)
            I18NUtil.setLocale(FSCommon.getCurrentResourceLocale());
        FSCommon.entryPoint = this;
        FSCommon.fsIcon = new FSIcon();
        FSCommon.images = new FSImages();
        // The VxVm and system disk entry points are initialized
        // as secondary extensions of this one.
        if (!secondary_init) {
            // Nested entry points are started only from a primary init; the flag set by
            // secondary_init keeps them from nesting again.
            vxvmEntryPoint = new VxVmEntryPoint();
            VxVmCommon.loadedSearchTypes = true;
            vxvmEntryPoint.secondary_init(env);
            sysdiskEntryPoint = new SysDiskEntryPoint();
            sysdiskEntryPoint.secondary_init(env);
        }
        // Create handlers for the various 'look and feel' areas of
        // the GUI. The handler is what actually modifies the behavior
        // of a view, table, menu, etc.

        this.viewCustomizer = new FSViewCustomizer();
        this.menuCustomizer = new FSMenuCustomizer();
        this.taskCustomizer = new VTaskViewCustomizer();

        IData s_tree = null;
        try {
            // Help ids are loaded from the first VRTS_SystemGroup object in the environment's
            // container on both primary and secondary starts.
            s_tree = (IData)env.getContainer().getObjects("VRTS_SystemGroup").elementAt(0);
            this.loadHelpId(s_tree);

            if (!secondary_init) {
                this.loadHelp();
                // Now load the search types.
                this.loadSearchTypes(s_tree);
            } else {
                // As a secondary extension, init only loads the VxFS feature set, taking the first
                // file system type whose isVxfs is true and calling doOperation on it; an already
                // loaded set is kept.
                if (FSCommon.vxfs_features == null) {
                    Vector fsTypes = VxFileSystemObjectFactory.getAllFileSystemTypes(
                            (IData)env.getContainer().getObjects("VRTS_SystemGroup").elementAt(0));
                    int loop_size = fsTypes.size();
                    for (int i = 0; i < loop_size; i++) {
                        VxFileSystemType oneFsType =
                            (VxFileSystemType) fsTypes.elementAt(i);
                        if ( oneFsType.isVxfs()) {
                            FSCommon.vxfs_features =
                                new VxFileSystemVxFsFeatures (oneFsType);
                            FSCommon.vxfs_features.doOperation();
                            break;
                        }
                    }
                }
            }
        } catch ( XError er) {
            vrts.util.Bug.log(er);
        }

        // The preferences for the extension
        FSCommon.vup = VPreferences.getUserPreferences("VxVm");

        // Clears the secondary flag so the next call starts from a primary state.
        secondary_init = false;
    }

    /**
     * Runs init with the secondary flag set, which skips setting the locale, starting nested entry
     * points, loading help and registering search types.
     */
    public void secondary_init(Environment env) {
        secondary_init = true;
        this.init(env);
    }

    public void loadHelp() {
        if (onlineHelpKey != null) {
            // A property value of null or "false" means no instance has added the help set yet;
            // after adding it, the value becomes "true" so later instances skip this step, and
            // shutdown sets it back to "false".
            String onlineHelpProp = System.getProperty(onlineHelpKey);
            if ((onlineHelpProp == null) || onlineHelpProp.equals("false")) {
                if (onlineHelpsetLocation != null) {
                    this.hs_url = HelpFinder.getHelpURL(onlineHelpsetLocation);
                    // An unresolvable helpset location leaves the property and loadedFSOnlineHelp
                    // unchanged, so a later call may try again.
                    if (hs_url == null) {
                        if (vrts.util.Bug.DEBUGLOG) {
                            vrts.util.Bug.log(this, "Failed to fs load help...");
                        }
                        return;
                    }
                    VRTSHelp.addHelpSet(hs_url);
                    System.setProperty(onlineHelpKey, "true");
                    this.loadedFSOnlineHelp = true;
                }
            }
        }
    }

    public void loadHelpId(IData s_tree) {
        // Reads the version bundle only while help_id is unset; FSCommon.cleanup nulls help_id, so
        // the bundle is read again after a restart. The help key becomes help_id followed by
        // "Online_Help".
        if (FSCommon.help_id == null) {
            ResourceBundle ver_bundle =
                    ResourceBundle.getBundle("vrts.vxfs.ce.vxfs_help_version");
            FSCommon.help_id = ver_bundle.getString("vxfs_help_id");
            FSEntryPoint.onlineHelpsetLocation =
                    ver_bundle.getString("vxfs_help_helpset");
            FSEntryPoint.onlineHelpKey = FSCommon.help_id + "Online_Help";
        }
    }

    public void loadSearchTypes(IData s_tree) {
        // Registration happens once per flag lifetime; the flag is set only after
        // SearchCommon.addType succeeds.
        if (FSCommon.loadedSearchTypes) {
            return;
        }
        // Find all the file system types supported by this agent
        Vector oneTypes = VxFileSystemObjectFactory.getAllFileSystemTypes(s_tree);
        SearchProperty mountPointProperty = new SearchProperty( FSCommon.resource.getText("SEARCH_Filesystem_Mount_point"), "mount_point", SearchProperty.STRING);
        Vector funcsIndex = new Vector();

        // Each file system type the agent reports becomes one choice whose label and value are
        // both the type string.
        for(int countoneTypes =0; countoneTypes< oneTypes.size(); ++countoneTypes){
            VxFileSystemType oneType = (VxFileSystemType) oneTypes.elementAt(countoneTypes);
            String tempType = oneType.getType();
            VectorItem elem = new VectorItem(tempType, tempType);
            funcsIndex.add(elem);
        }

        SearchProperty typeProperty = new SearchProperty( FSCommon.resource.getText("SEARCH_Filesystem_Type"), "type_of_file_system", funcsIndex, SearchProperty.STRING_ARRAY);
        // The free space and capacity criteria are size fields with a base unit of 1, so users
        // enter sizes in bytes that are compared against the listed byte properties.
        SearchProperty freeSpaceProperty = new SearchProperty(
            FSCommon.resource.getText("SEARCH_Filesystem_Free_size"),
            "free_space_in_bytes", (double)1,
            FSCommon.resource.getText("UNIT_BYTE_ID"),
            SearchProperty.SIZE);
        SearchProperty capacityProperty = new SearchProperty(
            FSCommon.resource.getText("SEARCH_Filesystem_Capacity"),
            "size_in_bytes", (double)1,
            FSCommon.resource.getText("UNIT_BYTE_ID"),
            SearchProperty.SIZE);

        Vector userSearchProperties = new Vector();
        userSearchProperties.add(mountPointProperty);
        userSearchProperties.add(typeProperty);
        userSearchProperties.add(freeSpaceProperty);
        userSearchProperties.add(capacityProperty);
        // The search type is bound to vrts_fs_basic, so the four properties apply to file system
        // objects.
        SearchType st = new SearchType( FSCommon.resource.getText("SEARCH_Filesystems"), "vrts_fs_basic", userSearchProperties);
        SearchCommon.addType(st);
        FSCommon.loadedSearchTypes = true;
    }

    public IMenuCustomizer getMenuHandler(IData data) {
        // Loads the VxFS feature set on demand, in the same way as a secondary init; on an XError
        // the field stays null, so the next call retries. The snapshot view and canCreateClusterFS
        // depend on this field being set.
        if (FSCommon.vxfs_features == null) {
            try {
                Vector fsTypes = VxFileSystemObjectFactory.getAllFileSystemTypes(data);
                int loop_size = fsTypes.size();
                for (int i = 0; i < loop_size; i++) {
                    VxFileSystemType oneFsType = (VxFileSystemType) fsTypes.elementAt(i);
                    if ( oneFsType.isVxfs()) {
                        FSCommon.vxfs_features = new VxFileSystemVxFsFeatures (oneFsType);
                        FSCommon.vxfs_features.doOperation();
                        break;
                    }
                }
            } catch (vrts.ob.ci.utils.XError xerr){
                // ignored; the features stay unset
            }
        }
        return menuCustomizer;
    }

    public IToolBarCustomizer getToolBarHandler(IData data) {
        return null;
    }

    public IStatusBarCustomizer getStatusBarHandler() {
        return null;
    }

    /**
     * The checks run in order: navigational trees get no customizer, task views get the task
     * customizer, and every other view with a component gets the file system customizer. A
     * MultiSelectView without a component still gets it.
     */
    public ICustomize getViewCustomizerHandler(IView view) {
        if (view.getViewComponent() != null) {
            // Do not provide view customization for certain types of
            // views, such as navigable trees.
            if ( view instanceof ISISNavigationalView) {
                return null;
            }
            else if ( view instanceof TaskView) {
                return this.taskCustomizer;
            }
            else {
                return this.viewCustomizer;
            }
        }
        else if (view instanceof MultiSelectView) {
            return this.viewCustomizer;
        }
        else {
            // No view component to customize.
            return null;
        }
    }

    public void updateViews(IData data, IViewStore store) {
        Enumeration e = store.getViews();

        // Go through all of the active views and look for ones
        // that match the supplied data.
        while(e.hasMoreElements()) {
            IView v = (IView)e.nextElement();

            // Only table views are replaced; all other views are left as they are.
            if (!(v instanceof ISISTableView)) {
                continue;
            }
            if (FSCommon.isGenericGroup(data)) {
                // For the file system folder, the table view is swapped for the shared AllFSView
                // panel, whose views are built only when the panel is first created.
                if (FSCommon.getTypeOfGenericGroup(data) == FSCommon.FS_GROUP_NODE) {
                    // We have a generic group and we are the ones that should display it.
                    store.remove(v);
                    //replace the table view as AllFSView
                    if (this.allFSView == null) {
                        this.allFSView = new AllFSView(data);
                        this.allFSView.refresh();
                    }

                    if (this.allFSViewCP == null) {
                        this.allFSViewCP =
                                new ContentPanel(this.allFSView);
                        this.allFSViewCP.buildViews(data, true);
                    }
                    store.add(this.allFSViewCP);
                }
            }
            else if (data.isA("vrts_fs_basic")) {
                // Ensures the table view is removed at most once, even when several panels are
                // added for the same file system.
                int isRemovedControlVariable = 0;
                // Remove the existing view and replace them with
                // our customized ones.

                // 1. If we have a volume attached to this file system,
                //    provide a volume view.
                // 2. If we have a partition attached to this file system,
                //    provide a partition view.
                // 3. If the file system is of type VxFS and is not a
                //    snapshot file system and vxfs snapshot is supported, provide a
                //    snapshot view.
                // 4. Otherwise provide a details view.

                try {
                    // Several panels can be added for one file system. For example, a VxFS file
                    // system on a volume with snapshot support gets a volume panel and a snapshot
                    // panel; one without a volume, a partition or a snapshot panel falls back to
                    // the details panel.
                    VxFileSystem vxfs = VxFileSystemObjectFactory.createFileSystem(data);
                    VxFileSystemType vxfst = vxfs.getFileSystemTypeObject();
                    boolean viewWasAdded = false;

                    if (vxfs.getVolume() != null) {
                        if (isRemovedControlVariable == 0) {
                            isRemovedControlVariable = 1;
                            store.remove(v);
                        }

                        // Create the Volume View
                        if (this.volumeView == null) {
                            this.volumeView = new VolumeView(data);
                            this.volumeView.refresh();
                        }

                        if (this.volumeViewCP == null) {
                            this.volumeViewCP = new ContentPanel(this.volumeView);
                        }
                        // Unlike the folder panel, file system panels rebuild their views with the
                        // current data on every update.
                        this.volumeViewCP.buildViews(data, true);
                        store.add(this.volumeViewCP);
                        viewWasAdded = true;
                    }

                    if (vxfs.getPartition() != null) {
                        if (isRemovedControlVariable == 0) {
                            // We have not removed the old table
                            // view yet, so do so now.
                            isRemovedControlVariable = 1;
                            store.remove(v);
                        }
                        // Create the Partition View
                        if (this.partitionView == null) {
                            this.partitionView = new PartitionView(data);
                            this.partitionView.refresh();
                        }

                        if (this.partitionViewCP == null) {
                            this.partitionViewCP = new ContentPanel(this.partitionView);
                        }
                        this.partitionViewCP.buildViews(data, true);
                        store.add(this.partitionViewCP);
                        viewWasAdded = true;
                    }

                    if (vxfst != null) {
                        // The snapshot panel needs a non-snapshot VxFS file system, a loaded
                        // feature set (from getMenuHandler or a secondary init) and the static
                        // vxfs_snapshot flag to be true.
                        if (vxfst.isVxfs() && !vxfs.isSnapshot() && FSCommon.vxfs_features != null && VxFileSystemVxFsFeatures.vxfs_snapshot) {
                            if (isRemovedControlVariable == 0) {
                                isRemovedControlVariable = 1;
                                store.remove(v);
                            }

                            //Create the Snapshot View
                            if (this.snapshotView == null) {
                                this.snapshotView = new FSSnapshotView(data);
                                this.snapshotView.refresh();
                            }

                            if (this.snapshotViewCP == null) {
                                this.snapshotViewCP = new ContentPanel(this.snapshotView);
                            }
                            this.snapshotViewCP.buildViews(data, true);
                            store.add(this.snapshotViewCP);
                            viewWasAdded = true;
                        }
                    }

                    if (!viewWasAdded) { // fall back to the details view
                        if (isRemovedControlVariable == 0) {
                            // We have not removed the old table
                            // view yet, so do so now.
                            isRemovedControlVariable = 1;
                            store.remove(v);
                        }

                        //Create the File System Info View
                        if (this.detailsView == null) {
                            this.detailsView = new FSDetailsView(data);
                            this.detailsView.refresh();
                        }

                        if (this.detailsViewCP == null) {
                            this.detailsViewCP = new ContentPanel(this.detailsView);
                        }
                        this.detailsViewCP.buildViews(data, true);
                        store.add(this.detailsViewCP);
                    }
                } catch (InvalidTypeException ite) {
                    // If the file system cannot be created, the error is only logged; nothing was
                    // removed yet, so the table view stays.
                    vrts.util.Bug.log(ite);
                }
            }
        }
    }

    /**
     * File systems get a file system page and tasks get a task page; the page object is built with
     * the IPropertyPages container and not kept. A type mismatch adds nothing and is not logged.
     */
    public void updatePropertyPages(IData zh_data, IPropertyPages page) {
        if (zh_data.isA("vrts_fs_basic")) {
            try {
                VxFileSystem fs = VxFileSystemObjectFactory.createFileSystem(zh_data);

                new FileSystemPropertyPage(fs, page);
            } catch (InvalidTypeException ite) {
            }
        } else if (zh_data.isA("VRTS_Task")) {
            try {
                VmProgress vmrt = VmObjectFactory.createTask(zh_data);

                new TaskPropertyPage(vmrt, page);
            } catch (InvalidTypeException ite) {
            }
        }
    }

    /**
     * Get the handler which implements the ICommon interface.
     */
    public ICommon getCommonHandler() {
        return this.commonHandler;
    }

    /**
     * Get the unique ID for this object. It is the resource key of the
     * string of your extension.
     */
    public String getId() {
        // The id is the localized extension name, so it is available only after init has created
        // the resource.
        return FSCommon.resource.getText("FS_Extension");
    }

    public void shutdown() {
        // The help set and its property flag are reset before FSCommon.cleanup clears help_id and
        // the other shared fields.
        if (loadedFSOnlineHelp) {
            VRTSHelp.removeHelpSet(hs_url);
            System.setProperty(onlineHelpKey, "false");
        }

        viewCustomizer = null;
        menuCustomizer = null;
        taskCustomizer = null;
        FSCommon.cleanup();
        if (vxvmEntryPoint != null)
            vxvmEntryPoint.shutdown();
    }

    /**
     * For file system objects, the child vector is emptied in place; vectors of other objects are
     * left untouched.
     */
    public void updateChildVector(IData data, Vector child) {
        if (data.isA("vrts_fs_basic")) {
            if(child != null && child.size() > 0) child.removeAllElements();
        }
    }
}
