/*
 * Keeps one shared help viewer in static state and sends all help requests to it. The first
 * addHelpSet call, in any of its forms, gets the viewer, initializes it with that help set's URL
 * and sets its icon, title, menu and tooltip options; later calls add more help sets to it. The
 * show methods display a topic or the search dialog and do nothing until a help set has been
 * added. The GUID form counts registrations per id, so a help set leaves the viewer only when its
 * last owner removes it.
 */
package vrts.ob.gui.help;

import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.help.api.IVxHelp;
import vrts.help.viewer.VxHelpViewer;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.sig.l10n.JLocalization;

public class VRTSHelp{
	private static Frame parent;	
	private static Vector helpsets = new Vector();
	/**
	 * Set by addFrameworkHelpSet(HelpSet); both forms of the framework and skin adders set the
	 * matching URL fields below.
	 */
	private static HelpSet frameworkHelpset;
	private static HelpSet skinHelpset;
	private static URL frameworkHelpsetURL;
	private static URL skinHelpsetURL;
	/**
	 * Null until the first addHelpSet call; while it is null, the show methods and clearHelpFrame
	 * do nothing.
	 */
	private static IVxHelp helpviewer = null;
    private static ImageIcon icon = null;
    /**
     * Cleared after the first topic is shown, so updateUI runs on the viewer only once across all
     * the show methods.
     */
    private static boolean firstInvoke = true;
    /**
     * Maps each GUID to an Integer count of addHelpSet(URL, GUID) calls not yet matched by
     * removeHelpSet(URL, GUID).
     */
    private static HashMap helpsetIds = new HashMap();
	
	 

	 
	public static IVxHelp getHelpviewer(){
		return helpviewer;
	 }	
	
	 
 public static void setHelpFrameParent( JFrame parent)
 {
	VRTSHelp.parent = parent;
 }
 

/**
 * This method stops the help viewer frame and no longer available.
 */
 public static void clearHelpFrame()
 {
	 if (helpviewer != null)
		helpviewer.closeHelpViewer();
}

private static void initHelpFrame(){      


}

/**
 * This method shows the document helpset.
 */  
     public static void showDocument( String helpFile){

		if (helpviewer != null) {
                        helpviewer.displayHelpTopic(helpFile);
                        if (firstInvoke){
                                   helpviewer.updateUI();
                                   firstInvoke = false;
                        }
                }
 } 

 /**
  * Makes the given dialog the viewer's parent window before showing the topic.
  */
 public static void showDocument(String helpfile, JDialog dlg){

		if (helpviewer != null) {
				helpviewer.setParentWindow(dlg);
				helpviewer.displayHelpTopic(helpfile);
				if (firstInvoke){
					   helpviewer.updateUI();
					   firstInvoke = false;
				}
		}
 }

/**
 * This method shows the help text with search tab file.
 */ 
 public static void showSearch(String helpfile){ 
	if (helpviewer != null) {
		helpviewer.displayHelpTopic(helpfile);
		helpviewer.displaySearchDlg();
		if (firstInvoke){
				   helpviewer.updateUI();
				   firstInvoke = false;
		}	
	}	 
 }

 public static void showSearch(String helpfile, Window win){

		if (helpviewer != null) {
				helpviewer.displayHelpTopic(helpfile);
				helpviewer.displaySearchDlg();
				if (firstInvoke){
						   helpviewer.updateUI();
						   firstInvoke = false;
				}
		}
 }

/**
 * This method adds the help set.
 */    
    public static void addHelpSet(HelpSet helpset){
        if ( helpset != null ) {
            URL url = helpset.getHelpSetURL();
            if (helpviewer == null) {
                // At first time, create vrtshelpviewer
				helpviewer = VxHelpViewer.getInstance();
				if ( OS.isLinux() ) {
					helpviewer.enablePrinting(false);
				}
				helpviewer.initializeHelp(url.toString());
				
				 
				// The temporary instance is created only to get the class used for the resource
				// lookup.
				icon = ImageLoader.getImageIcon(new VRTSHelp().getClass(), "VIP_producticon_16.gif");
				helpviewer.setIcon(icon);
                                helpviewer.setTitle(I18NUtility.getLocalString("HELP.TITLE"));
				helpviewer.hideHelpMenu();
                helpviewer.enableToolTips(false);
		 	} else {
                helpviewer.addHelpSet(url);
            }

        }
    }   // addHelpSet
    
    /**
     * Unlike the HelpSet form, this one also points the viewer's localization at the
     * VxHelpUIResource bundle, which requires the viewer to be a JLocalization.
     */
    public static void addHelpSet( URL url )
    {
        if ( helpviewer == null )
        {
            // At first time, create vxhelpviewer
            helpviewer = VxHelpViewer.getInstance();
            JLocalization _l = (JLocalization)helpviewer;
            _l.setResourceBundleLocation( "" );  
            _l.setResourceBundleName( "VxHelpUIResource" );  
            if ( OS.isLinux() )
            {
                helpviewer.enablePrinting(false);
            }
            String vxaURL = url.toString();
            // For example, "file:/help/x.vxa" becomes "/help/x.vxa", because everything before the
            // first slash is dropped; any other URL is passed whole.
            if ( vxaURL.endsWith( ".vxa" ) )
            {
                int idx = vxaURL.indexOf( '/' );
                helpviewer.initializeHelp( vxaURL.substring( idx ) );
            }
            else
            {
                helpviewer.initializeHelp(url.toString());
            }
				
            icon = ImageLoader.getImageIcon(new VRTSHelp().getClass(), "VIP_producticon_16.gif");
            helpviewer.setIcon(icon);
            helpviewer.setTitle(I18NUtility.getLocalString("HELP.TITLE"));
            helpviewer.hideHelpMenu();
            helpviewer.enableToolTips(false);
		}
		else
        {
			helpviewer.addHelpSet(url);
        }
    }   // addHelpSet


    // helpsets are reference-counted per GUID
    public static void addHelpSet( URL url, GUID guid )
    {
        if ( helpviewer == null )
        {
            // At first time, create vxhelpviewer
            helpviewer = VxHelpViewer.getInstance();
            JLocalization _l = (JLocalization)helpviewer;
            _l.setResourceBundleLocation( "" );  
            _l.setResourceBundleName( "VxHelpUIResource" );  
            if ( OS.isLinux() )
            {
                helpviewer.enablePrinting(false);
            }

            String vxaURL = url.toString();
            if ( vxaURL.endsWith( ".vxa" ) )
            {
                int idx = vxaURL.indexOf( '/' );
                helpviewer.initializeHelp( vxaURL.substring( idx ) );
            }
            else
            {
                helpviewer.initializeHelp(url.toString());
            }
				
            icon = ImageLoader.getImageIcon(new VRTSHelp().getClass(), "VIP_producticon_16.gif");
            helpviewer.setIcon(icon);
            helpviewer.setTitle(I18NUtility.getLocalString("HELP.TITLE"));
            helpviewer.hideHelpMenu();
            // The help set that initializes the viewer counts as the first registration for this
            // GUID.
            helpsetIds.put( guid, new Integer( 1 ) );
            helpviewer.enableToolTips(false);

		}
		else
        {
			Integer count = ( Integer )helpsetIds.get( guid );

			// A new GUID adds the help set to the viewer; a known GUID only raises its count, so
			// the same help set is not added twice.
			if ( count == null )
            {
				helpviewer.addHelpSet(url);
				helpsetIds.put( guid, new Integer( 1 ) );
			}
			else
            {
				count = new Integer( count.intValue() + 1 );
				helpsetIds.put( guid, count );
			}
		}
    }   // addHelpSet


    /**
     * Returns 0 for a GUID with no registration in the map.
     */
    public static int getHelpSetCount( GUID id )
    {
        Integer count = ( Integer )helpsetIds.get( id );
        if ( count == null )
        {
            return 0;
        }
        else
        {
            return count.intValue();
        }
    }   // getHelpSetCount


        
	public static void removeHelpSet( HelpSet helpset ){
		if ( helpset != null ){
            URL url = helpset.getHelpSetURL();
			if (helpviewer != null){
                helpviewer.removeHelpSet(url);			
            }
		}
	}
        
    /**
     * Needs a help set to have been added first, because the viewer is used directly.
     */
    public static void removeHelpSet( URL url ) {
        helpviewer.removeHelpSet(url);			
    }

    /**
     * For example, two adds for one GUID give a count of 2. The first remove stores 1 and keeps
     * the help set; the second reaches 0, removes it from the viewer and drops the GUID. A GUID
     * that is not in the map is ignored.
     */
    public static void removeHelpSet( URL url, GUID id ) {
        Integer count = ( Integer )helpsetIds.get( id );
        if ( count == null ) {
            return;
        }

        int c = count.intValue();
        c--;
        if ( c == 0) {
            helpviewer.removeHelpSet(url);			
            helpsetIds.remove( id );
        } else {
            helpsetIds.put( id, new Integer( c ) );
        }
    }
        
        
    /**
     * Stores the help set and its URL before adding it, so that getFrameworkHelpset and
     * removeFrameworkHelpset can use the URL later; helpset must not be null.
     */
    public static void addFrameworkHelpSet(HelpSet helpset){
		frameworkHelpset = helpset;
                frameworkHelpsetURL = helpset.getHelpSetURL();
	
		addHelpSet(frameworkHelpset);
	}
	
	public static void addSkinHelpSet(HelpSet helpset){
		skinHelpset = helpset;
                skinHelpsetURL = helpset.getHelpSetURL();
	
		addHelpSet(skinHelpset);
	}
	
    
	/**
	 * Records only the URL, and frameworkHelpset keeps its earlier value.
	 */
	public static void addFrameworkHelpSet(URL URL){
                frameworkHelpsetURL = URL;
        
                addHelpSet(frameworkHelpsetURL);
        }
        
        public static void addSkinHelpSet(URL URL){
                skinHelpsetURL = URL;
        
                addHelpSet(skinHelpsetURL);
        }
        

        /**
         * Builds a new HelpSet from the stored URL on each call, with a null class loader; if
         * construction throws any exception, the result is null.
         */
        public static HelpSet getFrameworkHelpset(){
		HelpSet tmpFrameworkHelpset = null;
		
                try {
         		tmpFrameworkHelpset = new HelpSet(null, frameworkHelpsetURL);
                } catch (Exception e1){
         		
                }
                
		return tmpFrameworkHelpset;
        }
	
	public static HelpSet getSkinHelpset(){
		HelpSet tmpSkinHelpset = null;
		
                try{
                	tmpSkinHelpset = new HelpSet(null, skinHelpsetURL);
                }catch(Exception e2){
                
                }
                
		return tmpSkinHelpset;
	}
        
	/**
	 * Does nothing if no framework URL was recorded; the URL stays recorded after the removal.
	 */
	public static void removeFrameworkHelpset(){
		if(frameworkHelpsetURL != null)
			helpviewer.removeHelpSet(frameworkHelpsetURL);	
	}
        
	public static void removeSkinHelpset(){
		if(skinHelpsetURL != null)
			helpviewer.removeHelpSet(skinHelpsetURL);	
	}
 
}
