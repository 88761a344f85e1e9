/*
 * Plugs volume manager support into a management console as a client extension: the console calls
 * init, then hook methods such as updateViews, updatePropertyPages and the handler getters, and
 * finally shutdown. init fills static state in VxVmCommon that the other methods read, so it has
 * to run first: resources, locale, the preferences map, icons and this entry point. updateViews
 * swaps the console's table view for tabs chosen by the selected object's type, caching each view
 * in a field and reusing it on later calls. shutdown unregisters the help set and preference page
 * this instance added, saves preferences and removes the view listener.
 */
package vrts.vxvm.ce;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewListener;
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
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.plaf.VoLookAndFeel;
import vrts.search.SearchCommon;
import vrts.search.SearchProperty;
import vrts.search.SearchType;
import vrts.search.VectorItem;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.props.CdromPropertyPage;
import vrts.vxvm.ce.gui.props.ClusterNodePropertyPage;
import vrts.vxvm.ce.gui.props.ControllerPropertyPage;
import vrts.vxvm.ce.gui.props.DGPropertyPage;
import vrts.vxvm.ce.gui.props.DiskPropertyPage;
import vrts.vxvm.ce.gui.props.EnclosurePropertyPage;
import vrts.vxvm.ce.gui.props.GapPropertyPage;
import vrts.vxvm.ce.gui.props.PathPropertyPage;
import vrts.vxvm.ce.gui.props.PlexPropertyPage;
import vrts.vxvm.ce.gui.props.SDPropertyPage;
import vrts.vxvm.ce.gui.props.TaskPropertyPage;
import vrts.vxvm.ce.gui.props.VmAlertPropertyPage;
import vrts.vxvm.ce.gui.props.VmGroupPropertyPage;
import vrts.vxvm.ce.gui.props.VolPropertyPage;
import vrts.vxvm.ce.gui.views.AllCdromsView;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.AllGroupsView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.CdromView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DMPView;
import vrts.vxvm.ce.gui.views.DiskRegionView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.FileSystemView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VTaskViewCustomizer;
import vrts.vxvm.ce.gui.views.VailDGView;
import vrts.vxvm.ce.gui.views.VailDiskView;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.ce.help.HelpFinder;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmAlert;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSystemLicenseGet;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Console extension whose hook methods are overridden here. One instance holds its own cached
 * views and customizers, while the license flag, the listener and the property keys are static and
 * so shared across instances.
 */
public class VxVmEntryPoint
extends ClientExtensionAdapter
{
///////////////////////////////////////////////////////
// Keys shared by all instances; the system properties named by them
// make sure preferences and help are loaded only once.
public static String showWizardModeOptionKey = "showVxVmWizardModeOption";
/**
 * loadPreferences sets exactly one of these two keys to "true" as a system property, chosen by OS
 * type. It sets the wizard-mode key when the type is not 0 and this disk-read key when it is 0,
 * which the code elsewhere marks as Windows NT.
 */
public static String showDiskReadOptionKey = "showDiskReadOption";
/**
 * While the system property of this name reads "true", loadPreferences does not register another
 * general page; shutdown writes "false" so a later load registers it again.
 */
public static String generalPageKey = "VxVmGeneralPreferences";
/**
 * Null until loadHelpId runs; it is then help_id followed by "Online_Help". loadHelp does nothing
 * while it is null, so loadHelpId must come first.
 */
public static String onlineHelpKey;
/**
 * Starts as the empty string and is replaced by loadHelpId with the helpset location read for the
 * current OS type.
 */
public static String onlineHelpsetLocation = "";
///////////////////////////////////////////////////////

private static VIPViewListener vListener;
/**
 * Static, so the license query and any warning dialog run at most once per loaded class, not once
 * per instance or per init.
 */
public static boolean bLic = false ;
/**
 * URL of the help set added by loadHelp; shutdown passes the same URL back to
 * VRTSHelp.removeHelpSet.
 */
private URL hs_url;
/**
 * Kept so that shutdown can remove the exact page instance that loadPreferences registered.
 */
private VmGeneralPreferencePage generalPrefs = null;
/**
 * Created once per instance and returned by getMenuHandler whatever object is asked about.
 */
private VxVmMenuCustomizer menuCustomizer = new VxVmMenuCustomizer();
private VxVmToolbarCustomizer toolbarCustomizer = new VxVmToolbarCustomizer();
private VxVmCommon commonHandler = new VxVmCommon();
/**
 * Created in init, which installs its defaults before any view is built.
 */
private VoLookAndFeel laf;
// last view store passed to updateViews
public IViewStore ivstore ;
/**
 * Each view and its ContentPanel are built on first use and then reused for every later context. A
 * view is constructed with the context it first saw; its panel is re-targeted through buildViews
 * for the new context. The same diskView serves disk group, controller, enclosure and volume
 * selections.
 */
private DiskView diskView;
private ContentPanel diskViewCP;
private CdromView cdromView;
private ContentPanel cdromViewCP;
private ControllerView controllerView;
private ContentPanel controllerViewCP;
private PathView pathView;
private ContentPanel pathViewCP;
private EnclosureView enclosureView;
private ContentPanel enclosureViewCP;
private VolumeView volumeView;
private ContentPanel volumeViewCP;
private SnapVolumeView snapVolumeView;
private ContentPanel snapVolumeViewCP;
private DCLVolumeView dclVolumeView;
private ContentPanel dclVolumeViewCP;
private MirrorView mirrorView;
private ContentPanel mirrorViewCP;
private SnapView snapView;
private ContentPanel snapViewCP;
private LogView logView;
private ContentPanel logViewCP;
private SubDiskView sdView;
private ContentPanel sdViewCP;
private DiskRegionView diskRegionView;
private ContentPanel diskRegionViewCP;
/**
 * Shared by addDiskView for every context type; it is cleared and re-selected on each use rather
 * than rebuilt.
 */
private GraphView graphView;
private ContentPanel graphViewCP;
/**
 * One alert view shared by all contexts through addAlertView.
 */
private VmAlertView alertView;
private ContentPanel alertViewCP;

/**
 * Added to the view store directly, with no ContentPanel around it, unlike the other group views.
 */
private AllGroupsView allGroupsView;
/**
 * For these group views both the view and its panel are built once, and buildViews is called only
 * when the panel is first created. Later selections of the same group type reuse the panel as
 * first built.
 */
private AllVolumesView allVolumesView;
private ContentPanel allVolumesViewCP;
private AllDisksView allDisksView;
private ContentPanel allDisksViewCP;
private AllCdromsView allCdromsView;
private ContentPanel allCdromsViewCP;
private AllDGsView allDGsView;
private ContentPanel allDGsViewCP;
private AllControllersView allControllersView;
private ContentPanel allControllersViewCP;
private AllClusterNodesView allClusterNodesView;
private ContentPanel allClusterNodesViewCP;
private AllEnclosuresView allEnclosuresView;
private ContentPanel allEnclosuresViewCP;

/**
 * Shown for a disk only when the disk has "vrts_dmp_prov_path" children.
 */
private DMPView dmpView;
private ContentPanel dmpViewCP;

/**
 * Shown only when the selected disk group or disk has virtual disk group or virtual disk children
 * of the matching type.
 */
private VailDGView vailDGView;
private ContentPanel vailDGViewCP;
private VailDiskView vailDiskView;
private ContentPanel vailDiskViewCP;

/**
 * Shown for a disk group only on a non-NT system whose file system provider is loaded.
 */
private FileSystemView fileSystemView;
private ContentPanel fileSystemViewCP;

/**
 * Created in init and set to null in shutdown; getViewCustomizerHandler returns these fields as
 * they stand.
 */
private VxVmTreeCustomizer treeCustomizer;
private VxVmViewCustomizer viewCustomizer;
private VTaskViewCustomizer taskCustomizer;

/**
 * True only when this instance did the registration itself. shutdown therefore removes only the
 * help set and preference page that this instance added.
 */
private boolean loadedVxVmGeneralPrefPage;
private boolean loadedVxVmOnlineHelp;

// Set by secondary_init(); the one-shot parts of init() are skipped
// when this is true.
private boolean secondary_init = false ;
// License status flags.
private int LICKEY_VALID = 0x00000002;
private int LICKEY_UNKNOWN = 0x00000000;
private int LICKEY_DEMO = 0x00000020;
private int LICKEY_DEMO_EXTENSION = 0x00000040;
private int LICKEY_NFR = 0x00000080;
private int LICKEY_NETWORK_DUPLICATED = 0x00008000;

/**
 * Returns a new map from tab name to panel for the IData under the "Volume" key of the given
 * HashMap, or an empty map when that key is absent. Unlike updateViews it builds fresh view
 * instances on every call. Callers find tabs by the string keys used below. An NT object gets 1
 * entry, "Disks". A layered non-NT volume gets 6, and a non-layered one gets 8 because "Mirrors"
 * and "Logs" are added.
 */
public Object getObject(Object obj) {
	// Builds the tab panels shown for a volume.
	HashMap h = (HashMap)obj;
	HashMap nh = new HashMap();
	String volKey = "Volume";
	if ( h.containsKey(volKey)) {
		IData volIData = (IData)h.get(volKey);
		
		//create disk view
		DiskView dv = new DiskView(volIData); 
		// Each tab follows the same order: select the volume, refresh the view, then wrap it in a
		// ContentPanel and build the panel's views for the same object.
		dv.setSelectedObject(volIData);
		dv.refresh();
		ContentPanel rcp = new ContentPanel(dv);
		rcp.buildViews(volIData,true);
		
		nh.put("Disks", rcp);
		

		// NT objects stop here with only the "Disks" tab.
		if ( VxVmCommon.isWinNTObject(volIData) )
			return nh;
		// create mirror view
		
		try {
			// If the IData cannot be turned into a VmVolume, the exception is logged and only the
			// mirror and log tabs are left out. The sub-disk, snapshot, DCL, graph and alert tabs
			// below are still built.
			VmVolume vmVolume = VmObjectFactory.createVolume(volIData);
			// Mirror and log tabs exist only for volumes that are not layered.
			if  ( !vmVolume.isLayered() ){
				MirrorView mv = new MirrorView(volIData);
				mv.setSelectedObject(volIData);
				mv.refresh();
				ContentPanel crcp = new ContentPanel(mv);
				crcp.buildViews(volIData,true);
				nh.put("Mirrors",crcp);
			
				// create log view
			
				LogView liv = new LogView(volIData);
				liv.setSelectedObject(volIData);
				liv.refresh();
				ContentPanel lcp = new ContentPanel(liv);
				lcp.buildViews(volIData,true);
				nh.put("Logs",lcp);
			
			}
		} catch (InvalidTypeException e) {
			Bug.log("Create snap volume failed.");
		}
			//create subdisk view
		SubDiskView sdv = new SubDiskView(volIData);
		sdv.setSelectedObject(volIData);
		sdv.refresh();
		ContentPanel rcp2 = new ContentPanel(sdv);
		rcp2.buildViews(volIData,true);
		nh.put("Subdisks", rcp2);
		
		// create snap volume view
		SnapVolumeView sv = new SnapVolumeView(volIData);
		sv.setSelectedObject(volIData);
		sv.refresh();
		ContentPanel rcp3 = new ContentPanel(sv);
		rcp3.buildViews(volIData,true);
		nh.put("Snapshots", rcp3);
		
		// create DCL volume view
		DCLVolumeView dclvv = new DCLVolumeView(volIData);
		dclvv.setSelectedObject(volIData);
		dclvv.refresh();
		ContentPanel rcp4 = new ContentPanel(dclvv);
		rcp4.buildViews(volIData,true);
		nh.put("DCLVolumeView", rcp4);
			
		// create graph view
		GraphView gv = new GraphView();
		gv.removeAll();
		gv.setSelectedObject(volIData);
		gv.drawViews();
		nh.put("GraphView", gv);
		
		// create alert view
		VmAlertView vav = new VmAlertView(volIData);
		// The add-data bit is reset before the volume is selected and the data filled in;
		// addAlertView follows the same order.
		vav.resetAddDataBit();
		vav.setSelectedObject(volIData);
		vav.fillData();
		vav.refresh();
		nh.put("AlertView", vav);
		
		
	}
	
	
	return nh;
}


/**
 * Called by the console first and again through secondary_init. The static resources, preferences
 * map, customizers, icons and view listener are set up on every call. The locale setting, the
 * one-shot loads and the file system start-up happen only when secondary_init is false.
 */
public void init(Environment eNV) {
	VxVmCommon.clientSystem = VoSystemUtil.getSystemUtil();
	VxVmCommon.locale = Locale.getDefault();
	
	// Each bundle is loaded through the class loader of the class that owns it, for the default
	// locale captured just above.
	VxVmCommon.resource = new VLocalizedResource(VxVmCommon.locale, "VmResourceBundle", this.getClass().getClassLoader());
	VxVmLibCommon.resource = new VLocalizedResource(VxVmCommon.locale, "VmLibResourceBundle",
												new VxVmLibCommon().getClass().getClassLoader());
	// Only the primary init sets the I18N locale, so a secondary call does not override what the
	// primary extension chose.
	if (secondary_init == false) {
		I18NUtil.setLocale (VxVmCommon.getCurrentResourceLocale());
    }

	// VxVmCommon.vup is the map that updateViews reads "showDiskViewInTab" from and that shutdown
	// saves, so it must be set before either runs.
	VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	VxVmPreferences prefs = new VxVmPreferences();
	prefs.initPreferences (vup);
	VxVmCommon.vup = vup;
	// Static, so it refers to whichever instance last ran init.
	VxVmCommon.entryPoint = this;
	// Fresh customizers on each init replace any earlier ones held by this instance.
	treeCustomizer = new VxVmTreeCustomizer();
	viewCustomizer = new VxVmViewCustomizer();
	taskCustomizer = new VTaskViewCustomizer();
	laf = new VoLookAndFeel();
	laf.installLookAndFeelDefaults();
	
	VxVmCommon.vxvmIcon = new VxVmIcon();
	VxVmCommon.images = new VxVmImages();

	try {
		
		// The first "VRTS_SystemGroup" object is the context for the help id, search types,
		// license check and OS type below.
		Vector v = eNV.getContainer().getObjects("VRTS_SystemGroup");
		IData d = (IData)v.elementAt(0);
		// Runs on every init but does its work only while VxVmCommon.help_id is still null.
		loadHelpId (d);

		if (secondary_init == false ) {
			// One-shot loading of preferences, search types and help.
			loadPreferences(null);
			loadSearchTypes(d);
			loadHelp();
		}

		// The license is checked only once.
		if((d != null) && !(bLic) )
		{
			// bLic is set only after getLicenseData returns. An XError raised by an earlier call
			// in this try skips the check, and a later init tries again.
			getLicenseData(d);
			bLic = true ;
		}

		// A new listener replaces the static one. The previous listener is not removed here.
		vListener = new VxVmViewEvent();
		EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
		ei.addViewEventListener(vListener);

		// 0: Windows NT
		if ( VxVmCommon.getOSType(d) != 0 ) {
			// On a non-NT system the primary init also starts a file system entry point through
			// its secondary_init path. A secondary init does not, so that start-up is not
			// repeated.
			if (secondary_init == false)
				new FSEntryPoint().secondary_init(eNV);
		}
	} catch ( XError x ) {
		// Any XError aborts the rest of the block. For example, a failure in loadHelpId leaves
		// search types, the license check and the view listener unset for this call.
		Bug.log(x);
	}
}

/**
 * The flag is never reset, so every later init on this instance also skips the one-shot steps.
 */
public void secondary_init(Environment eNV) {
	secondary_init = true;
	init(eNV);
}


/**
 * Finds the "vrts_system" object under objData, runs a license query on it and turns the 64-bit
 * "LICENSE STATUS LL" value into at most one warning dialog. It returns without a dialog when no
 * system object exists, when the query throws or returns nothing, or when the status property is
 * missing or zero.
 */
private final void getLicenseData(IData objData)
{
	String licmsg ="" ;
	int LicenseStatus_LL = LICKEY_UNKNOWN;
	int validlicense = 0;
	boolean validLicInfo = false;
	// Query the system license status
	OperationResponse opResp = null ;
	// A null or empty result leaves vmobj null, and the method returns before any query is made.
	Vector vEntityObjects = VmObjectFactory.getObjects(objData,"vrts_system");
	Vector v= null;

	if (vEntityObjects != null) {
		v = VmObjectFactory.createVmObjects(vEntityObjects);
	}

	VmObject vmobj = null;
	if ( v!=null && v.size()>0 ) {
		vmobj = (VmObject)v.elementAt(0);
	}
	
	if (vmobj == null) {
		return;
	}
	
	try {
		VmOperation op = new VmSystemLicenseGet (vmobj);
		// The operation is sent to the interface named by this fixed identifier before it runs.
		op.setInterface ("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
		opResp = op.doOperation();
	} catch (XError e) {
		// Only a warning is logged. opResp stays null, so no message or dialog follows.
		Bug.warn ("VmSystemLicenseGet XError");
	}

	if ( opResp != null ) {
		PropertySet pset = new PropertySet();
		pset = opResp.getPropertySet();
		Property prop = pset.getProperty("LICENSE STATUS LL");
		Uint64 tmpValue = null;
		if ( prop != null ) {
			tmpValue = (Uint64)prop.getValue();
								
			// The 64-bit value is narrowed to int. Every mask tested here lies in the low 16 bits,
			// so the narrowing keeps them.
			int vLic = (tmpValue).intValue();
			// validlicense records the VALID bit. It later decides which days property and which
			// message text are used.
			if ( ((vLic & LICKEY_VALID)) != 0 ) {
				validlicense = 1;
				if((( vLic & LICKEY_NETWORK_DUPLICATED) ) == 0)
					validLicInfo = true;
			}
			
			// Status 0 gives no message. With VALID and no demo or NFR bit, for example 0x02, the
			// result is LICENSE_WARN_3. A demo, demo-extension or NFR bit selects the days-based
			// messages below.
			if ( vLic != LICKEY_UNKNOWN ) {
				if ( ((vLic & LICKEY_DEMO ) != 0 ) || ((vLic & LICKEY_DEMO_EXTENSION ) != 0) || ((vLic & LICKEY_NFR ) != 0) )
				{
					String demo_keyType = null;
					// When several bits are set, the demo extension takes precedence over demo,
					// and demo over NFR. Status 0x60 therefore reports the extended demo text.
					if ( ((vLic & LICKEY_DEMO_EXTENSION ) != 0) ) {
						demo_keyType = VxVmCommon.resource.getText("VmSystemLicense_EXT_DEMO_LICENSE");
					}
					else if(((vLic & LICKEY_DEMO ) != 0 )){
						demo_keyType = VxVmCommon.resource.getText("VmSystemLicense_DEMO_LICENSE");
					}
					else{
						demo_keyType = VxVmCommon.resource.getText("VmSystemLicense_NFR_LICENSE");
					}
					Property propLicDaysAllowedUL = null;
					Property propExpiryDays = null;
					// A valid key reports the days still allowed. Otherwise the days since expiry
					// are reported. Example: 0x22 (VALID|DEMO) reads "LICENSE DAYS ALLOWED UL",
					// while 0x20 alone reads "LICENSE EXPIRED OVER DAYS UL".
					if(  validlicense != 0 ){
						propLicDaysAllowedUL = pset.getProperty("LICENSE DAYS ALLOWED UL");
						propExpiryDays = propLicDaysAllowedUL;
					}
					else
						propExpiryDays = pset.getProperty("LICENSE EXPIRED OVER DAYS UL");
					if( propExpiryDays != null ) {
						// The days property is cast to Uint32 and shown as a decimal string. It
						// fills the second placeholder of the message, with the key type in the
						// first.
						String expiryDays = Integer.toString (((Uint32)propExpiryDays.getValue()).intValue());
						Object obj[] = {demo_keyType, expiryDays};
						// Example: 0x22 with 30 days formats LICENSE_WARN_1 with {demo text,
						// "30"}. 0x40 without VALID formats LICENSE_WARN_2 with {extension text,
						// days}.
						if(  validlicense != 0 )
							licmsg = MessageFormat.format (VxVmCommon.resource.getText("LICENSE_WARN_1"), obj);
						else
							licmsg = MessageFormat.format (VxVmCommon.resource.getText("LICENSE_WARN_2"), obj);
					}
				}
				else if(   validlicense != 0 ){
					licmsg = VxVmCommon.resource.getText("LICENSE_WARN_3");
				}
			}
				
		}
	}

	// licmsg starts empty, so a dialog appears only when one of the branches above built text. The
	// message dialog is modal on the console's parent frame.
	if ( licmsg.length() >0 ) {
		VBaseFrame tmpFrame = (VBaseFrame)(Environment.getParentFrame());
		JOptionPane.showMessageDialog(tmpFrame, licmsg, VxVmCommon.resource.getText("WARNING_ID"), JOptionPane.WARNING_MESSAGE);
	}
	
	return ;	
}


/**
 * The same customizer is returned for every object; the argument is not used.
 */
public IMenuCustomizer getMenuHandler(IData associateObject) {
	return menuCustomizer;
}

/**
 * Adds the help set only when the system property under onlineHelpKey is missing or "false", so
 * one registration serves all instances. If the URL cannot be found it returns before setting the
 * property, and the next call tries again. It depends on loadHelpId having set onlineHelpKey and
 * onlineHelpsetLocation.
 */
public void loadHelp () {
	if (onlineHelpKey != null) {
		String onlineHelpFlag = System.getProperty (onlineHelpKey);
		if ( (onlineHelpFlag == null || onlineHelpFlag.equals("false")) && (onlineHelpsetLocation != null) ) {
			hs_url = HelpFinder.getHelpURL(onlineHelpsetLocation);
			if (hs_url == null) {
				if (Bug.DEBUGLOG) {
					Bug.log (this, "Failed to load help...");
				}
				return;
			}
			VRTSHelp.addHelpSet (hs_url);
			// Setting the property to "true" stops other instances from adding the same set.
			// loadedVxVmOnlineHelp marks this instance as the one that shutdown lets remove it.
			System.setProperty (onlineHelpKey, "true");
			loadedVxVmOnlineHelp = true;
		}
 	}
}

/**
 * Resolves the help id, key and helpset location once, guarded by the static VxVmCommon.help_id.
 * OS type 0 reads the Windows entries and any other value reads the Unix entries. A missing bundle
 * or key makes ResourceBundle throw MissingResourceException.
 */
public void loadHelpId( IData cont) {
	// first initialize help_id, onlineHelpKey and onlineHelpsetLocation
	if (VxVmCommon.help_id == null) {
		ResourceBundle rb = ResourceBundle.getBundle ("vrts.vxvm.ce.vxvm_help_version");

		if ( VxVmCommon.getOSType(cont)== 0 ) { // Windows NT
			VxVmCommon.help_id = rb.getString ("vxvm_help_windows_id");
			onlineHelpsetLocation = rb.getString ("vxvm_help_windows_helpset");
		} else {
			VxVmCommon.help_id = rb.getString ("vxvm_help_unix_id");                                                               
			onlineHelpsetLocation = rb.getString ("vxvm_help_unix_helpset");
		} 

		// Example: a help id of "vm" gives the key "vmOnline_Help".
		onlineHelpKey = VxVmCommon.help_id + "Online_Help";
	}

}

/**
 * Registers the general preference page once across instances through the generalPageKey system
 * property. With a non-null context it also sets the OS-specific option key. updateViews calls
 * this on every selection; after the first call only the option key is rewritten.
 */
public void loadPreferences (IData cont) {
	////////////////////////////////////////////////////////
	//////// One shot ... load preferences as needed ////////
	if (generalPageKey != null) {
		String generalPageFlag = System.getProperty (generalPageKey);
		if (generalPageFlag == null || generalPageFlag.equals("false")) {
			generalPrefs = new VmGeneralPreferencePage();
			UserPreferenceUtility.addPreferencePage(generalPrefs);
			System.setProperty (generalPageKey, "true");
			loadedVxVmGeneralPrefPage = true;
		}
	}

	// init passes null, so the option keys are first set by updateViews.
	if (cont != null) {
		if (VxVmCommon.getOSType(cont) != 0) {
			System.setProperty (showWizardModeOptionKey, "true");	
		} else {
			System.setProperty (showDiskReadOptionKey, "true");	
		}
	}
	//////////////////////////////////
	//////// end of one-shot ////////
	////////////////////////////////
}

// One shot, needs to be done only once.
public void loadSearchTypes(IData cont) {
	// Registers search types with SearchCommon, each a label, an object type and a list of
	// SearchProperty entries. OS type 0 registers volumes, disks and disk groups. Any other type
	// also registers controllers and enclosures. The query fragments carry a REPLACE_STATEMENT
	// marker inside the clause for the related object.
	if (VxVmCommon.loadedSearchTypes) {
		return;
	}

	if (VxVmCommon.getOSType(cont) == 0) {
		// Property built from a label and attribute only, here the volume's own "Name".
		SearchProperty vol_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Name"), "Name", 0);
		// Searches by the name of the parent disk group; the fragment relates the volume to a
		// "vrts_vxvm_diskgroup" parent.
		SearchProperty vol_dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Disk_group"),
		"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6);

		// Choice list of label and value pairs. Each value is a single-bit state mask written as a
		// decimal string, for example 0x100 becomes "256" and 0x400 becomes "1024".
		Vector volumeStatus = new Vector();
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_UNINITIALIZED"), String.valueOf (0x01))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_STARTED"), String.valueOf (0x02))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_STOPPED"), String.valueOf (0x04))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_DEGRADED"), String.valueOf (0x08))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_UNUSABLE"), String.valueOf (0x10))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_MISSING"), String.valueOf (0x20))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_RESYNC"), String.valueOf (0x40))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_REGEN"), String.valueOf (0x80))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_OFFLINE"), String.valueOf (0x100))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_FORMATING"), String.valueOf (0x200))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_FAILING"), String.valueOf (0x400))); 
		SearchProperty vol_stat_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Status"),
															"vxvmstate", volumeStatus, 4);

		// Matches volumes through plex, then sub-disk, then parent disk, comparing the disk's
		// "daname".
		SearchProperty vol_disk_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Disk_name"), "daname",
																" child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
																6);

		// File system type objects found under the context. Their names become choices for the
		// file-system-type property below.
		Vector fsTypes = VxVmCommon.getObjects (cont, "vrts_fs_type");
		Vector fsFlagsList = new Vector ();
		// Sizes are searched in bytes with a factor of 1.0, unlike the disk and group sizes, which
		// use the block size.
		SearchProperty vol_fs_cap = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Fs_capacity"),
														"size in bytes", 1.0, VxVmCommon.resource.getText("UNIT_BYTE_ID"),
														" child in (type vrts_fs_nt REPLACE_STATEMENT)",
														8);
		SearchProperty vol_fs_label = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Fs_label"),
														"label", " child in (type vrts_fs_nt REPLACE_STATEMENT)", 6);
		SearchProperty vol_fs_fr = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Fs_free_space"),
														"free space in bytes", 1.0, VxVmCommon.resource.getText("UNIT_BYTE_ID"),
														" child in (type vrts_fs_nt REPLACE_STATEMENT)",
														8);


		Vector volumesTypeList = new Vector();
		volumesTypeList.add (vol_name_prop);
		volumesTypeList.add (vol_dg_name_prop);
		volumesTypeList.add (vol_stat_prop);
		volumesTypeList.add (vol_disk_name_prop);
		volumesTypeList.add (vol_fs_cap);
		volumesTypeList.add (vol_fs_label);
		volumesTypeList.add (vol_fs_fr);

		// The file-system-type property is added only when at least one type object exists. Each
		// name serves as both the label and the value of its choice.
		if (fsTypes != null && fsTypes.size() > 0) {
			for (int i = 0; i < fsTypes.size(); i++) {
				String item = VxVmCommon.getObjectName ((IData)fsTypes.elementAt (i));

				// Customise fields we want into vector now.
				fsFlagsList.add (new VectorItem (item, item));
			}

			// Add flags to list.
			SearchProperty vol_fs_flag = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Fs_type"),
														"type of file system", fsFlagsList, " child in (type vrts_fs_nt REPLACE_STATEMENT)",
														7);

			volumesTypeList.add (vol_fs_flag);
		}

		SearchType volumesST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Volumes"), Codes.vrts_vxvm_volume, volumesTypeList);

		SearchProperty disk_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Name"), "daname",
															 0);
		SearchProperty disk_dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Disk_group"),
			"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6);
		SearchProperty disk_device_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Device"), "daname", 0);

		// Disk states are sequential codes 0 through 13, not bit masks, stored as decimal strings;
		// for example 0x0a becomes "10".
		Vector diskStatus = new Vector();
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_DISCONNECTED"), String.valueOf (0x00))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_OFFLINE"), String.valueOf (0x01))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOTSETUP"), String.valueOf (0x02))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOTINITIALIZED"), String.valueOf (0x03))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_IMPORTED"), String.valueOf (0x04))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOATTRS"), String.valueOf (0x05))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FREE"), String.valueOf (0x06))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_DEPORTED"), String.valueOf (0x07))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_LOCKED"), String.valueOf (0x08))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_INACTIVE"), String.valueOf (0x09))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_IMPORTFAILED"), String.valueOf (0x0a))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FOREIGNOWNED"), String.valueOf (0x0b))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FAILING"), String.valueOf (0x0c))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_UNREADABLE"), String.valueOf (0x0d))); 

		SearchProperty disk_stat_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Status"),
															"vxvmstate", diskStatus, 5);
		// Disk size ("publen") and unallocated space are scaled by the context's block size and
		// labelled in sectors.
		SearchProperty disk_size = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Size"),
														"publen", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
		SearchProperty disk_free_space = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Free_space"),
														"unallocated", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);

		Vector disksTypeList = new Vector();
		disksTypeList.add (disk_name_prop);
		disksTypeList.add (disk_dg_name_prop);
		disksTypeList.add (disk_device_prop);
		disksTypeList.add (disk_stat_prop);
		disksTypeList.add (disk_size);
		disksTypeList.add (disk_free_space);
		SearchType disksST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Disks"), Codes.vrts_vxvm_disk, disksTypeList);

		SearchProperty dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Name"),
															 "Name", 0);
		SearchProperty dg_imported_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Imported"),
															 "imported", 3);
		SearchProperty dg_size_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Size"),
														"size", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
		SearchProperty dg_free_space_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Free_space"),
														"freespace", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);


		Vector dgsTypeList = new Vector ();
		dgsTypeList.add (dg_name_prop);
		dgsTypeList.add (dg_imported_prop);
		dgsTypeList.add (dg_size_prop);
		dgsTypeList.add (dg_free_space_prop);
		SearchType dggsST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Disk_Groups"), Codes.vrts_vxvm_diskgroup, dgsTypeList);

		SearchCommon.addType (volumesST);
		SearchCommon.addType (disksST);
		SearchCommon.addType (dggsST);
	} else {
		// Unlike the branch above, this branch adds a volume size in sectors and offers only five
		// volume states. It also matches a disk both by "dmname" and by device "daname".
		SearchProperty vol_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Name"), "Name", 0);
		SearchProperty vol_dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Disk_group"),
			"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6);
		SearchProperty vol_size_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Size"), "size",
														VxVmCommon.getBlockSize(cont),
														VxVmCommon.resource.getText("UNIT_SECTOR_ID"),
														1);

		Vector volumeStatus = new Vector();
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_UNINITIALIZED"), String.valueOf (0x01))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_STARTED"), String.valueOf (0x02))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_STOPPED"), String.valueOf (0x04))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_DEGRADED"), String.valueOf (0x08))); 
		volumeStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("VOLSTATE_UNUSABLE"), String.valueOf (0x10))); 
		SearchProperty vol_stat_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Status"),
															"vxvmstate", volumeStatus, 4);

		SearchProperty vol_disk_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Disk_name"), "dmname",
																" child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
																6);
		SearchProperty vol_disk_device_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Volume_Device_name"), "daname",
																" child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )",
																6);


		Vector volumesTypeList = new Vector();
		volumesTypeList.add (vol_name_prop);
		volumesTypeList.add (vol_dg_name_prop);
		volumesTypeList.add (vol_size_prop);
		volumesTypeList.add (vol_stat_prop);
		volumesTypeList.add (vol_disk_name_prop);
		volumesTypeList.add (vol_disk_device_prop);

		SearchType volumesST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Volumes"), Codes.vrts_vxvm_volume, volumesTypeList);

		SearchProperty disk_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Name"), "dmname", 0);
		SearchProperty disk_dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Disk_group"),
			"Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6);
		// Relates a disk to a DMP controller through its paths. It is added to the disk list only
		// when controllers exist, at the position after the disk group property.
		SearchProperty disk_dmp_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Controller_Name"),
			"Name", "child in (type vrts_dmp_path and parent in (type vrts_dmp_controller REPLACE_STATEMENT) )", 6);
		SearchProperty disk_device_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Device"), "daname", 0);

		Vector diskStatus = new Vector();
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_DISCONNECTED"), String.valueOf (0x00))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_OFFLINE"), String.valueOf (0x01))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOTSETUP"), String.valueOf (0x02))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOTINITIALIZED"), String.valueOf (0x03))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_IMPORTED"), String.valueOf (0x04))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_NOATTRS"), String.valueOf (0x05))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FREE"), String.valueOf (0x06))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_DEPORTED"), String.valueOf (0x07))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_LOCKED"), String.valueOf (0x08))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_INACTIVE"), String.valueOf (0x09))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_IMPORTFAILED"), String.valueOf (0x0a))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FOREIGNOWNED"), String.valueOf (0x0b))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_FAILING"), String.valueOf (0x0c))); 
		diskStatus.add (new VectorItem (VxVmLibCommon.resource.getText ("DISKSTATE_UNREADABLE"), String.valueOf (0x0d))); 

		SearchProperty disk_stat_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Status"),
															"vxvmstate", diskStatus, 5);
		SearchProperty disk_size = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Size"),
														"publen", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
		SearchProperty disk_free_space = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Free_space"),
														"unallocated", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);

		Vector disksTypeList = new Vector();
		disksTypeList.add (disk_name_prop);
		disksTypeList.add (disk_dg_name_prop);
		
		// When no "vrts_dmp_controller" object exists, the disk search has six properties instead
		// of seven.
		Vector dmpCont = VxVmCommon.getObjects( cont, "vrts_dmp_controller");	
		if (dmpCont !=null && dmpCont.size() >0 ) {
			disksTypeList.add (disk_dmp_name_prop);	
		}
		disksTypeList.add (disk_device_prop);
		disksTypeList.add (disk_stat_prop);
		disksTypeList.add (disk_size);
		disksTypeList.add (disk_free_space);
		SearchType disksST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Disks"), Codes.vrts_vxvm_disk, disksTypeList);

		SearchProperty dg_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Name"),
															 "Name", 0);
		SearchProperty dg_imported_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Imported"),
															 "imported", 3);
		SearchProperty dg_size_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Size"),
														"size", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);
		SearchProperty dg_free_space_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Disk_Group_Free_space"),
														"freespace", VxVmCommon.getBlockSize(cont), VxVmCommon.resource.getText("UNIT_SECTOR_ID"), 1);


		Vector dgsTypeList = new Vector ();
		dgsTypeList.add (dg_name_prop);
		dgsTypeList.add (dg_imported_prop);
		dgsTypeList.add (dg_size_prop);
		dgsTypeList.add (dg_free_space_prop);
		SearchType dgsST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Disk_Groups"), Codes.vrts_vxvm_diskgroup, dgsTypeList);

		// Controller and enclosure types are named by type strings rather than Codes constants,
		// each with name-based and one other property.
		SearchProperty dmp_c_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Controller_Name"),
															 "Name", 0);
		SearchProperty dmp_c_physname_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Controller_Physical_name"),
															 "physname", 0);

		Vector dmp_c_TypeList = new Vector ();
		dmp_c_TypeList.add (dmp_c_name_prop);
		dmp_c_TypeList.add (dmp_c_physname_prop);
		SearchType dmp_c_ST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Controllers"), "vrts_dmp_controller", dmp_c_TypeList);

		SearchProperty dmp_e_name_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Enclosure_Name"),
															 "Name", 0);
		SearchProperty dmp_e_type_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Enclosure_Type"),
															 "type", 0);
		SearchProperty dmp_e_connected_prop = new SearchProperty (VxVmCommon.resource.getText ("SEARCH_Enclosure_Connected"),
															 "connected", 3);
		
		Vector dmp_e_TypeList = new Vector ();
		dmp_e_TypeList.add (dmp_e_name_prop);
		dmp_e_TypeList.add (dmp_e_type_prop);
		dmp_e_TypeList.add (dmp_e_connected_prop);
		SearchType dmp_e_ST = new SearchType (VxVmCommon.resource.getText ("SEARCH_Enclosures"), "vrts_dmp_enclosure", dmp_e_TypeList);

		SearchCommon.addType (volumesST);
		SearchCommon.addType (disksST);
		SearchCommon.addType (dgsST);
		SearchCommon.addType (dmp_c_ST);
		SearchCommon.addType (dmp_e_ST);

		VxVmCommon.loadedSearchTypes = true;
	}
	
}

public IToolBarCustomizer getToolBarHandler( IData associateObject ) {
	return toolbarCustomizer;
}

/**
 * Returning null leaves the status bar without a customizer from this extension.
 */
public IStatusBarCustomizer getStatusBarHandler() {
	return null;
}

/**
 * Refreshes the help, preference and NT-mode state for the context, then walks the console's
 * views. Alert views met before the first table view are removed. The first ISISTableView is
 * replaced by tabs chosen from the context's type, and the loop then stops. The type checks are
 * tried in order and the first match wins. Contexts that match no branch keep the table view.
 */
public void updateViews( IData parentContext, IViewStore viewStore ) {
	loadHelpId (parentContext);
	loadPreferences (parentContext);
	loadHelp();

	// DiskState is switched between NT and other mode on every call, so the latest context's OS
	// decides it.
	if (VxVmCommon.getOSType(parentContext) == 0) {
		DiskState.setNT (true);
	} else {
		DiskState.setNT (false);
	} 
	
	Enumeration e = viewStore.getViews();
	// store this viewstore somewhere
	this.ivstore = viewStore ;
	// Read from the map set in init. When true, addDiskView adds the graph view after the
	// type-specific tabs.
	boolean showDiskView = ((Boolean)VxVmCommon.vup.get("showDiskViewInTab")).booleanValue();
	while ( e.hasMoreElements() ) {
		IView v = (IView)e.nextElement();
		if ( v instanceof ActiveAlertView ) {
			viewStore.remove(v);
		} else if ( v instanceof ISISTableView ){
			// The system group shows the shared all-groups view, added bare, followed by the alert
			// tab.
			if ( parentContext.isA("VRTS_SystemGroup") ) {
				viewStore.remove(v);
				if ( this.allGroupsView == null ) {
					this.allGroupsView = new AllGroupsView( parentContext );
					this.allGroupsView.refresh();
				}
				viewStore.add(allGroupsView);
				addAlertView(parentContext, viewStore);
				
			} else if (VxVmCommon.isGenericGroup(parentContext) ) {
				// Each generic group type removes the table and adds its cached group panel. A
				// generic group whose type matches none of these branches keeps the table view.
				if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.VOLUME_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allVolumesView == null ) {
						this.allVolumesView = new AllVolumesView( parentContext );
						this.allVolumesView.refresh();
					}
					if ( this.allVolumesViewCP == null ) {
						this.allVolumesViewCP = new ContentPanel(this.allVolumesView);
						this.allVolumesViewCP.buildViews(parentContext,true);
					}
					viewStore.add(this.allVolumesViewCP);
					addDiskView(showDiskView, parentContext, viewStore);
					addAlertView(parentContext, viewStore);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.CDROM_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allCdromsView == null ) {
						this.allCdromsView = new AllCdromsView( parentContext );
						this.allCdromsView.refresh();
					}
					if ( this.allCdromsViewCP == null ) {
						this.allCdromsViewCP = new ContentPanel(this.allCdromsView);
						this.allCdromsViewCP.buildViews(parentContext, true);
					}
					viewStore.add( this.allCdromsViewCP);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.DISK_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allDisksView == null ) {
						this.allDisksView = new AllDisksView( parentContext );
						this.allDisksView.refresh();
					}
					if ( this.allDisksViewCP == null ) {
						this.allDisksViewCP = new ContentPanel(this.allDisksView);
						this.allDisksViewCP.buildViews(parentContext, true);
					}
					viewStore.add(this.allDisksViewCP);
					addDiskView(showDiskView, parentContext, viewStore);
					addAlertView(parentContext, viewStore);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.DG_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allDGsView == null ) {
						this.allDGsView = new AllDGsView( parentContext );
						this.allDGsView.refresh();
					}
					if ( this.allDGsViewCP == null ) {
						this.allDGsViewCP = new ContentPanel(this.allDGsView);
						this.allDGsViewCP.buildViews(parentContext, false);
					}
					viewStore.add(this.allDGsViewCP);
					addDiskView(showDiskView, parentContext, viewStore);
					addAlertView(parentContext, viewStore);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.CONTROLLER_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allControllersView == null ) {
						this.allControllersView = new AllControllersView( parentContext );
						this.allControllersView.refresh();
					}
					if ( this.allControllersViewCP == null ) {
						this.allControllersViewCP = new ContentPanel(this.allControllersView);
						this.allControllersViewCP.buildViews(parentContext, false);
					}
					viewStore.add( this.allControllersViewCP );
					addDiskView(showDiskView, parentContext, viewStore);
					addAlertView(parentContext, viewStore);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.ENCLOSURE_GROUP_NODE) {
					viewStore.remove(v);
					if ( this.allEnclosuresView == null ) {
						this.allEnclosuresView = new AllEnclosuresView( parentContext );
						this.allEnclosuresView.refresh();
					}
					if ( this.allEnclosuresViewCP == null ) {
						this.allEnclosuresViewCP = new ContentPanel(this.allEnclosuresView);
						this.allEnclosuresViewCP.buildViews(parentContext, false);
					}
					viewStore.add( this.allEnclosuresViewCP );
					addDiskView(showDiskView, parentContext, viewStore);
					addAlertView(parentContext, viewStore);
				} else if(VxVmCommon.getTypeOfGenericGroup(parentContext) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
					viewStore.remove(v);

					if (this.allClusterNodesView == null) {
						this.allClusterNodesView = new AllClusterNodesView(parentContext);
						this.allClusterNodesView.refresh();
					}

					if (this.allClusterNodesViewCP == null) {
						this.allClusterNodesViewCP = new ContentPanel(this.allClusterNodesView);
						this.allClusterNodesViewCP.buildViews(parentContext, false);
					}

					viewStore.add(this.allClusterNodesViewCP);
				}
			} else if( parentContext.isA(Codes.vrts_vxvm_diskgroup) ) {
				viewStore.remove(v);
				// Create disk, volume view and make content panel of 'em
				if (this.diskView == null) {
					this.diskView = new DiskView(parentContext);
					this.diskView.refresh();
				}
				if (this.diskViewCP == null) {
					this.diskViewCP = new ContentPanel(this.diskView);
				}
				// Unlike the group panels, these panels are rebuilt for the new context on every
				// call, even when the view object is reused.
				this.diskViewCP.buildViews(parentContext, true);
				viewStore.add(this.diskViewCP);
				if (this.volumeView == null) {
					this.volumeView = new VolumeView(parentContext);
					this.volumeView.refresh();
				}
				if (this.volumeViewCP == null) {
					this.volumeViewCP = new ContentPanel(this.volumeView);
				}
				this.volumeViewCP.buildViews(parentContext, true);
				viewStore.add(this.volumeViewCP);
				// The file system tab appears only on a non-NT system whose file system provider
				// is loaded for this context.
				if (VxVmCommon.getOSType(parentContext) != 0 && VxFileSystemObjectFactory.isProviderLoaded(parentContext) ) {
					if (this.fileSystemView == null) {
						this.fileSystemView = new FileSystemView(parentContext);
						this.fileSystemView.refresh();
					}
					if (this.fileSystemViewCP == null) {
						this.fileSystemViewCP = new ContentPanel(this.fileSystemView);
					}
					this.fileSystemViewCP.buildViews(parentContext, true);
					viewStore.add(this.fileSystemViewCP);
				}
				try {
					// getChildren can throw XError when the type is unavailable. The catch keeps
					// the graph and alert tabs below from being skipped.
					Vector ch = parentContext.getChildren("vrts_vail_virtual_disk_group");
					if (ch != null && ch.size() > 0 ) {
						if (this.vailDGView == null) {
							this.vailDGView = new VailDGView(parentContext);
							this.vailDGView.refresh();
						}
						if (this.vailDGViewCP == null) {
							this.vailDGViewCP = new ContentPanel(this.vailDGView);
						}
						this.vailDGViewCP.buildViews(parentContext, false);
						viewStore.add(this.vailDGViewCP);
					}
				} catch (XError x) {
					// no disk overlay system
					Bug.log("No vail dg.");
				}
				// add a "disk view" if user has selected this option in preferences
				addDiskView(showDiskView, parentContext, viewStore);
				addAlertView(parentContext, viewStore);
			} else if( parentContext.isA("vrts_dmp_controller") ) {
				viewStore.remove(v);
				// Create disk, path and enclosure views and make content panel of 'em
				if (this.diskView == null) {
					this.diskView = new DiskView(parentContext);
					this.diskView.refresh();
				}
				if (this.diskViewCP == null) {
					this.diskViewCP = new ContentPanel(this.diskView);
				}
				this.diskViewCP.buildViews(parentContext, true);
				viewStore.add(this.diskViewCP);
				// Path and enclosure tabs appear for a controller only when the misc object
				// reports DMP enabled. Disk, graph and alert tabs appear in any case.
				if (VmObjectFactory.getMiscObject(parentContext).getDmp_enabled() == true) {
					if (this.pathView == null) {
						this.pathView = new PathView(parentContext);
						this.pathView.refresh();
					}
					if (this.pathViewCP == null) {
						this.pathViewCP = new ContentPanel(this.pathView);
					}
					this.pathViewCP.buildViews(parentContext, false);
					viewStore.add(this.pathViewCP);
					if (this.enclosureView == null) {
						this.enclosureView = new EnclosureView(parentContext);
						this.enclosureView.refresh();
					}
					if (this.enclosureViewCP == null) {
						this.enclosureViewCP = new ContentPanel(this.enclosureView);
					}
					this.enclosureViewCP.buildViews(parentContext, false);
					viewStore.add(this.enclosureViewCP);
				}
				// add a "disk view" if user has selected this option in preferences
				addDiskView(showDiskView, parentContext, viewStore);
				addAlertView(parentContext, viewStore);
			} else if( parentContext.isA("vrts_dmp_enclosure") ) {
				viewStore.remove(v);
				// Create disk & controller view and make content panel of 'em
				if (this.diskView == null) {
					this.diskView = new DiskView(parentContext);
					this.diskView.refresh();
				}
				if (this.diskViewCP == null) {
					this.diskViewCP = new ContentPanel(this.diskView);
				}
				this.diskViewCP.buildViews(parentContext, true);
				viewStore.add(this.diskViewCP);
				if (this.controllerView == null) {
					this.controllerView = new ControllerView(parentContext);
					this.controllerView.refresh();
				}
				if (this.controllerViewCP == null) {
					this.controllerViewCP = new ContentPanel(this.controllerView);
				}
				this.controllerViewCP.buildViews(parentContext, false);
				viewStore.add(this.controllerViewCP);
				// add a "disk view" if user has selected this option in preferences
				addDiskView(showDiskView, parentContext, viewStore);
				addAlertView(parentContext, viewStore);
			} else if( parentContext.isA(Codes.vrts_vxvm_volume) ) {
				/** A Windows CD-ROM volume shows only the CD-ROM view; other volumes
				 * show disk, mirror/log or snap, subdisk, snapshot and DCL views.
				 */
				if (VxVmCommon.getOSType(parentContext) == 0) { 
					////Windows
					
					long vType = 0;
					// vType stays 0 when the property is missing. Only the value tested below
					// takes the CD-ROM path.
					Property vtypeProp = parentContext.getProperty("LDM VOLUME TYPE");
					if (vtypeProp != null) {
					    vType = (((Uint32)vtypeProp.getValue()).longValue());
					}

					if (vType == 0x00000004) {
						viewStore.remove(v);
						if (this.cdromView == null) {
							this.cdromView = new CdromView(parentContext);
							this.cdromView.refresh();
						}
						if (this.cdromViewCP == null) {
							this.cdromViewCP = new ContentPanel(this.cdromView);
						}
						this.cdromViewCP.buildViews(parentContext, true);
						viewStore.add(this.cdromViewCP);
						// This returns from updateViews itself, so a CD-ROM volume gets no graph
						// or alert tab and the loop does not continue.
						return;
					}
				}
				///Create disk view and make content panel of it
				viewStore.remove(v);
				if (this.diskView == null) {
					this.diskView = new DiskView( parentContext );
					this.diskView.refresh();
				}
				if (this.diskViewCP == null) {
					this.diskViewCP = new ContentPanel(this.diskView);
				}
				this.diskViewCP.buildViews(parentContext, true);
				viewStore.add(this.diskViewCP);
					
				// NT objects get only the disk tab here, plus the graph and alert tabs added
				// below.
				if ( !VxVmCommon.isWinNTObject(parentContext) ) {
				   
					VmVolume vmVolume;
					try {
						vmVolume = VmObjectFactory.createVolume(parentContext);
						// A non-layered volume gets mirror and log tabs, and a layered one gets
						// the snap tab instead.
						if  ( !vmVolume.isLayered() ){
							// not layered: show mirrors and logs
							if (this.mirrorView == null) {
								this.mirrorView = new MirrorView(parentContext);
								this.mirrorView.refresh();
							}
							if ( this.mirrorViewCP == null ) {
								this.mirrorViewCP = new ContentPanel(this.mirrorView);
							}
							this.mirrorViewCP.buildViews(parentContext, false);
							viewStore.add(this.mirrorViewCP);
							if (this.logView == null) {
								this.logView = new LogView(parentContext);
								this.logView.refresh();
							}
							if ( this.logViewCP == null ) {
								this.logViewCP = new ContentPanel(this.logView);
							}
							this.logViewCP.buildViews(parentContext, false);
							viewStore.add(this.logViewCP);
						}else{
							// layered volume: show snap view
							if ( this.snapView == null ) {
								this.snapView = new SnapView( parentContext );
								this.snapView.refresh();
							}
							if ( this.snapViewCP == null )
								this.snapViewCP = new ContentPanel(this.snapView);
							this.snapViewCP.buildViews( parentContext, false );
							viewStore.add(this.snapViewCP);
						}
					
					} catch (InvalidTypeException ex) {
						// When the volume object cannot be built, neither mirrors nor snap is
						// shown, but the sub-disk, snapshot and DCL tabs are still added.
						Bug.log("Create snap volume failed.");
					}

					if ( this.sdView == null ) {
						this.sdView = new SubDiskView(parentContext);
						this.sdView.refresh();
					}
					if ( this.sdViewCP == null) {
						this.sdViewCP = new ContentPanel(this.sdView);
					}
					this.sdViewCP.buildViews(parentContext, true);
					viewStore.add(this.sdViewCP);
					if ( this.snapVolumeView == null) {
						this.snapVolumeView = new SnapVolumeView(parentContext);
						this.snapVolumeView.refresh();
					}

					if ( this.snapVolumeViewCP == null ) {
						this.snapVolumeViewCP = new ContentPanel(this.snapVolumeView);
					}
					this.snapVolumeViewCP.buildViews(parentContext, false);
					viewStore.add(this.snapVolumeViewCP);
					if ( this.dclVolumeView == null) {
						this.dclVolumeView = new DCLVolumeView(parentContext);
						this.dclVolumeView.refresh();
					}

					if ( this.dclVolumeViewCP == null ) {
						this.dclVolumeViewCP = new ContentPanel(this.dclVolumeView);
					}
					this.dclVolumeViewCP.buildViews(parentContext, false);
					viewStore.add(this.dclVolumeViewCP);
				}
				// add a "disk view" if user has selected this option in preferences
				addDiskView(showDiskView, parentContext, viewStore);
				addAlertView(parentContext, viewStore);
			} else if( parentContext.isA(Codes.vrts_vxvm_disk) ) {
				///Create volume view and make content panel of it
				viewStore.remove(v);
				if (this.volumeView == null) {
					this.volumeView = new VolumeView(parentContext);
					this.volumeView.refresh();
				}
				if (this.volumeViewCP == null) {
					this.volumeViewCP = new ContentPanel(this.volumeView);
				}
				this.volumeViewCP.buildViews(parentContext,true);
				viewStore.add(this.volumeViewCP);
				// The disk region tab is left out for NT objects.
				if ( !VxVmCommon.isWinNTObject(parentContext) ) {
					if (this.diskRegionView == null) {
						this.diskRegionView = new DiskRegionView(parentContext);
						this.diskRegionView.refresh();
					}
					if (this.diskRegionViewCP == null) {
						this.diskRegionViewCP = new ContentPanel(this.diskRegionView);
					}
					this.diskRegionViewCP.buildViews(parentContext,false);
					viewStore.add(this.diskRegionViewCP);
				}
				try {
					// The DMP tab appears only when the disk has "vrts_dmp_prov_path" children. An
					// XError here is logged and the remaining tabs still follow.
					Vector ch = parentContext.getChildren("vrts_dmp_prov_path");
					if (ch != null && ch.size()>0) {
						if (this.dmpView == null) {
							this.dmpView = new DMPView(parentContext);
							this.dmpView.refresh();
						}
						if (this.dmpViewCP == null) {
							this.dmpViewCP = new ContentPanel(this.dmpView);
						}
						this.dmpViewCP.buildViews(parentContext,false);
						viewStore.add(this.dmpViewCP);
					}
				} catch (XError x) {
					Bug.log("No DMP object");
				}
				try {	
					// Controller and path tabs share one try block. An XError from either lookup
					// is dropped without logging, and any tab still pending in the block is
					// skipped.
					Vector ch2 = VxVmCommon.getObjects(parentContext, "vrts_dmp_controller");
					
					if (ch2 != null && ch2.size() >0 ) {
						if (this.controllerView == null) {
							this.controllerView = new ControllerView(parentContext);
							this.controllerView.refresh();
						}
						if (this.controllerViewCP == null) {
							this.controllerViewCP = new ContentPanel(this.controllerView);
						}
						this.controllerViewCP.buildViews(parentContext, false);
						viewStore.add(this.controllerViewCP);
					}
					// The path tab needs both DMP enabled and at least one "vrts_dmp_path" child
					// of the disk.
					if (VmObjectFactory.getMiscObject(parentContext).getDmp_enabled() == true) {
						Vector ch = parentContext.getChildren("vrts_dmp_path");
						if (ch != null && ch.size()>0) {
							if (this.pathView == null) {
								this.pathView = new PathView(parentContext);
								this.pathView.refresh();
							}
							if (this.pathViewCP == null) {
								this.pathViewCP = new ContentPanel(this.pathView);
							}
							this.pathViewCP.buildViews(parentContext, false);
							viewStore.add(this.pathViewCP);
						}
					}
				} catch (XError x) { }
				try {
					Vector ch = parentContext.getChildren("vrts_vail_virtual_disk");
					if (ch != null && ch.size()>0) {
						if (this.vailDiskView == null) {
							this.vailDiskView = new VailDiskView(parentContext);
							this.vailDiskView.refresh();
						}
						if (this.vailDiskViewCP == null) {
							this.vailDiskViewCP = new ContentPanel(this.vailDiskView);
						}
						this.vailDiskViewCP.buildViews(parentContext, false);
						viewStore.add(this.vailDiskViewCP);
					}
				} catch (XError x) {
					// no disk overlay system
					Bug.log("No vail disk object");
				}

				// add a "disk view" if user has selected this option in preferences
				addDiskView(showDiskView, parentContext, viewStore);
				addAlertView(parentContext, viewStore);
			} else if ( parentContext.isA("vrts_vxvm_cdrom") ) {
				// in this case we handle only volume view;
				viewStore.remove(v);
				if (this.volumeView == null) {
					this.volumeView = new VolumeView(parentContext);
					this.volumeView.refresh();
				}
				if (this.volumeViewCP == null) {
					this.volumeViewCP = new ContentPanel(this.volumeView);
				}
				this.volumeViewCP.buildViews(parentContext, true);
				viewStore.add(this.volumeViewCP);

			}
			// The loop ends after the first table view whether or not a branch above matched, so
			// later views stay in the store.
			break; // while loop
		}
	}
}

/**
 * One alert view and panel are reused for every context. The add-data bit is reset and the new
 * context selected before the panel is rebuilt for that context.
 */
private final void addAlertView(IData ctx, IViewStore vStore) {
	if (this.alertView == null ) {
		this.alertView = new VmAlertView(ctx);
	}
	this.alertView.resetAddDataBit();
	this.alertView.setSelectedObject(ctx);
	if (this.alertViewCP == null) {
		this.alertViewCP = new ContentPanel(this.alertView);
	}
	this.alertViewCP.buildViews(ctx, false);
	vStore.add(this.alertViewCP);
}

/**
 * Adds the shared graph view, with no ContentPanel, only when the preference is on. It is cleared
 * with removeAll and re-selected; unlike getObject, drawViews is not called here.
 */
private final void addDiskView(boolean showit, IData ctx, IViewStore vStore) {
	if (showit) {
		if (this.graphView == null) {
		this.graphView = new GraphView();
		}
		this.graphView.removeAll();
		this.graphView.setSelectedObject(ctx);
		vStore.add(graphView);
	}
}

/**
 * Chooses one property page from the object's type, trying generic groups first and then each type
 * in order; an object matching none gets no page. Each page is built with the wrapper and the
 * instance is not kept, so anything it contributes happens in its constructor. An
 * InvalidTypeException from the factory leaves that object with no page.
 */
public void updatePropertyPages( IData associateObject, IPropertyPages oeWrapper ) {
	String objType = associateObject.getType();

	if (Bug.DEBUGLOG) {
		Bug.log ("updatePropertyPages");
		Bug.log (this, "Object Type: " + objType);
	}

	if (VxVmCommon.isGenericGroup(associateObject)) {
		VmObject vobj = VmObjectFactory.createVmObject(associateObject);
		new VmGroupPropertyPage(vobj, oeWrapper);

	} else if (associateObject.isA(Codes.vrts_vxvm_disk)) {
		try {
			VmDisk obj = VmObjectFactory.createDisk(associateObject);
			new DiskPropertyPage(obj, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}

	} else if (associateObject.isA("vrts_vxvm_cdrom")) {
		try {
			VmCdrom obj = VmObjectFactory.createCdrom(associateObject);
			new CdromPropertyPage(obj, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}

	} else if (associateObject.isA(Codes.vrts_vxvm_gap)) {
		try {
			VmGap obj = VmObjectFactory.createGap(associateObject);
			new GapPropertyPage(obj, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}

	} else if (associateObject.isA("VRTS_Task")) {
		try {
		   VmProgress  vmTask = VmObjectFactory.createTask (associateObject);
		   new TaskPropertyPage(vmTask, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA(Codes.vrts_vxvm_alert)) {
		try {
			VmAlert ta = VmObjectFactory.createAlert(associateObject);
			new VmAlertPropertyPage(ta, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA(Codes.vrts_vxvm_base_volume)) {
		// Volumes are matched on the base volume type, so any object that isA the base type gets
		// the volume page.
		try {
			VmVolume vm = VmObjectFactory.createVolume(associateObject);
			new VolPropertyPage(vm, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA(Codes.vrts_vxvm_diskgroup)) {
		try {
			VmDiskGroup dg = VmObjectFactory.createDiskGroup(associateObject);
			new DGPropertyPage(dg, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA(Codes.vrts_vxvm_plex)) {
		try {
			VmPlex pl = VmObjectFactory.createPlex(associateObject);
			new PlexPropertyPage( pl, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	}else if (associateObject.isA(Codes.vrts_vxvm_subdisk)) {
		try {
			VmSubdisk sd = VmObjectFactory.createSubdisk(associateObject);
			new SDPropertyPage( sd, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	}else if (associateObject.isA("vrts_dmp_controller")) {
		try {
			Controller ctrl = VmObjectFactory.createController(associateObject);
			new ControllerPropertyPage( ctrl, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA("vrts_dmp_enclosure"))   {
		try {
			Enclosure encl = VmObjectFactory.createEnclosure(associateObject);
			new EnclosurePropertyPage( encl, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA("vrts_dmp_path"))   {
		try {
			Path path = VmObjectFactory.createPath(associateObject );
			new PathPropertyPage(path, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	} else if (associateObject.isA("vrts_vxvm_cluster_node")) {
		try {
			VmClusterNode node = VmObjectFactory.createClusterNode(associateObject);
			new ClusterNodePropertyPage(node, oeWrapper);
		} catch (InvalidTypeException e) {
			// not expected for an object shown in a property page
		}
	}
}

/**
 * Tree views get the tree customizer and task views the task customizer. Any other view with a
 * component gets the shared view customizer, as does a multi-select view without one. Other views
 * without a component get null. After shutdown the fields are null, so null is returned in every
 * case.
 */
public ICustomize getViewCustomizerHandler( IView associateObject ) {
	if (associateObject.getViewComponent() != null) {
		if (associateObject instanceof ISISNavigationalView) {
			return treeCustomizer;
		} else if (associateObject instanceof TaskView) {
			return taskCustomizer;
		} else {
			// vmUpdate is set to 1 on the shared view customizer each time it is handed out.
			viewCustomizer.vmUpdate = 1;
			return viewCustomizer;
		}
	} else {
		if (associateObject instanceof MultiSelectView) {
			viewCustomizer.vmUpdate = 1;
			return viewCustomizer;
		} else {
			return null;
		}
	}
}

public ICommon getCommonHandler() {
	return commonHandler;
}

public void updateChildVector( IData associateObject, Vector children ) {

	// For these object types every child entry is removed, leaving only the tabs added in
	// updateViews. A null or already empty vector is left as it is.
	if (associateObject.isA(Codes.vrts_vxvm_disk) ||associateObject.isA(Codes.vrts_vxvm_volume)|| associateObject.isA(Codes.vrts_vxvm_diskgroup) || associateObject.isA("vrts_dmp_enclosure") || associateObject.isA("vrts_dmp_controller") || associateObject.isA("vrts_vxvm_containervolume")) {
		// empty the vector as we need only specific tabs to be visible.
		if (children != null && children.size() > 0) {
			children.removeAllElements();
		}
	}

    // Cluster node group nodes also have their children cleared. Other generic group types keep
    // theirs.
    if (VxVmCommon.isGenericGroup(associateObject) && 
            VxVmCommon.getTypeOfGenericGroup (associateObject) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
        if (children != null && children.size() > 0) {
            children.removeAllElements();
        }
    }
}

/**
 * The id is the localized text for "VxVm_Extension", so VxVmCommon.resource must have been set by
 * init before this is called.
 */
public String getId() { return VxVmCommon.resource.getText ("VxVm_Extension"); }

/**
 * Removes whatever listener the static field holds, which is the one registered by the latest init
 * on any instance.
 */
public void removeViewListener(){
	if ( vListener != null ){
		EventInfrastructure ei = EventInfrastructure.getEventInfrastructure();
	        ei.removeViewListener(vListener);
	}
}

/**
 * Undoes only the registrations this instance made. The help and page keys go back to "false" so
 * that a later load registers them again. Preferences are then saved, and a failed save shows an
 * error dialog instead of stopping shutdown. The view listener is removed and VxVmCommon.cleanup
 * runs last, after the save has read VxVmCommon.vup.
 */
public void shutdown() {
	if (loadedVxVmOnlineHelp == true) {
		VRTSHelp.removeHelpSet(hs_url);
		System.setProperty (onlineHelpKey, "false");
	}

	if (loadedVxVmGeneralPrefPage == true) {
		UserPreferenceUtility.removePreferencePage(generalPrefs);
		System.setProperty (generalPageKey, "false");
	}
	// With these set to null, getViewCustomizerHandler returns null for every view after shutdown.
	viewCustomizer = null;
	treeCustomizer = null;
	taskCustomizer = null;

	VBaseFrame pFrame = (VBaseFrame)Environment.getParentFrame();
	try{
		VxVmCommon.vup.save();
	}
	catch (Exception e) {
		VOptionPane.showErrorDialog(pFrame, VxVmCommon.resource.getText("VxVmEntryPoint_SAVE_PREFERENCES_TITLE"),
				VxVmCommon.resource.getText("VxVmEntryPoint_SAVE_PREFERENCES_ERROR_MESSAGE"),true);
		if(Bug.DEBUGWARN) Bug.stackTrace(e);
	}
	removeViewListener();
	VxVmCommon.cleanup();
}

/**
 * The constructor sets up only debugging. The console must call init before any other method,
 * because resources and preferences are created there.
 */
public VxVmEntryPoint () {
	// Initialization is done in init().
	Bug.processDebugging();
	if (Bug.DEBUGLOG) Bug.log (this, "Constructor");
}
}
