package vrts.ob.gui.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import vrts.ob.gui.core.Environment;

/*
 * Description: 
 * 
 * Menu utility class. 
 */
public
class
MenuUtility
{
    // main menu
    private static	JFrame	ParentFrame = null;
    /**
     * Cached on first getMenu call; a later change to the frame's menu bar is not seen here.
     */
    private static	JMenuBar	MenuBar = null;
    	public static final	String	FILE_MENU = "FILE_MENU";
    	public static final	String	TOOLS_PREFERENCES_MENU = "TOOLS_PREFERENCES_MENU";
    	public static final	String	TOOLS_MENU = "TOOLS_MENU";
    	public static final	String	HELP_MENU = "HELP_MENU";

    // the File, Help and Action menus
    	public static final	String	FILE_CONNECT_MENU = "FILE_CONNECT_MENU";
    	public static final	String	FILE_DISCONNECT_MENU =
    				"FILE_DISCONNECT_MENU";
    	public static final	String	FILE_PROPERTIES_MENU =
    				"FILE_PROPERTIES_MENU";
    	public static final	String	FILE_SEPARATOR_MENU =
    				"FILE_SEPARATOR_MENU";
    	public static final	String	FILE_EXIT_MENU = "FILE_EXIT_MENU";

    	public static final	String	HELP_URL_MENU = "HELP_URL_MENU";
    	public static final	String	HELP_ABOUT_MENU = "HELP_ABOUT_MENU";

    	public static final	String	ACTION_MENU = "ACTION_MENU";
    	public static final	String	ACTION_REFRESH_MENU =
    				"ACTION_REFRESH_MENU";
    	public static final	String	ACTION_RESCAN_MENU =
    				"ACTION_RESCAN_MENU";

    // persistent menus
    private static final	String	PERSISTENT_KEY = "FIXED_MENU";
    private static final	String	PERSISTENT_VALUE = "";

    private static SystemProperties m_sysPro;

public static JMenuBar 
getMenuBar() 
{
    ParentFrame = (JFrame)Environment.parentFrame;
    return Environment.getRuntimeContainer().getAppMenuBar();
}

/**
 * Returns the last menu on the bar when no identity matches, not null, so a wrong id gives the
 * wrong menu.
 */
private static JMenu 
getMenu(String id)
{
    // check sanity of menu bar
    if ( MenuBar == null )
	MenuBar = getMenuBar();

    // now find the menu item corresponding to identity
    // loop through the menus on the menu bar
    int menuCount = MenuBar.getMenuCount();
    JMenu aMenu = null;
    for (int i=0; i<menuCount; ++i)
    {
        aMenu = MenuBar.getMenu(i);
	Object identity = ExtensionUtility.getIdentity(aMenu);
	if ( id.equals(identity) )
	    break;
    }

    // at this point aMenu should contain the required menu
    return aMenu;
}

/**
 * The id is split on '_' after dropping the last segment. For example, "FILE_CONNECT_MENU" gives
 * [FILE, CONNECT]: getMenu finds FILE_MENU, then its child FILE_CONNECT_MENU is searched. The id
 * must contain '_', or substring throws.
 */
public static JMenuItem 
getMenuItem(String id)
{
    // generate the menu list vector
    Vector menuidlist = new Vector();
    JMenuItem currMenu = null;
    String menuId = null;
    String parentId = null;

    // strip off the trailing part after the last '_'
    menuId = id.substring(0, id.lastIndexOf('_'));
    int iterator = menuId.indexOf('_');

    while (iterator != -1)
    {
	String menuSubStr = menuId.substring(0, iterator);
	menuidlist.addElement(menuSubStr);
	menuId = menuId.substring(iterator+1);
	iterator = menuId.indexOf('_');
    }
    menuidlist.addElement(menuId);

    // Example: SYSTEM_FILE_MENU returns 
    // the menu id at [0] = SYSTEM,
    // the menu id at [1] = FILE

    // we get the menu corresponding to id[0]
    // and then traverse the menu tree
    parentId = (String)menuidlist.elementAt(0);
    currMenu = getMenu(parentId+"_MENU");

    //we begin at index 0
    int i=0;
    String subid = parentId;
    while( (i+1) < menuidlist.size() )
    {
	String childid = (String)menuidlist.elementAt(i+1);
	childid +=  "_MENU";
	// Returns null as soon as one level is missing; the loop stops there.
	currMenu = findForMenuItem((JMenu)currMenu, subid+"_"+childid);
	if ( currMenu != null )
	{
	    subid = subid+"_"+childid;
	    // Drops the trailing "_MENU" so the next child id is built from the bare path.
	    subid = subid.substring(0, subid.lastIndexOf('_') );
	}
        else
            break;
	i++;
    }

    // return what we found because at this point currMenu contains the
    // required menu item
    return currMenu;
}

/**
 * Get the menu item from parent component of event which has 
 * identity ID.
 * 
 * @param cmp JMenu containing <I> ID </I>
 * @param id identity of <I> MenuItem </I> to look
 */
private static JMenuItem
findForMenuItem(JMenu cmp, String id)
{
    Component [] menuComponents = null;

    if ( cmp != null)
        menuComponents = cmp.getMenuComponents();
    if ( menuComponents != null )
    {
	for (int i=0; i<menuComponents.length; ++i)
	{
	    Object identity = ExtensionUtility.getIdentity(
					(JComponent)menuComponents[i]);
	    if ( id.equals(identity) )
	        return (JMenuItem)menuComponents[i];
	}
    }
    return null;
}

private static Dimension
reduceScreenSize(Dimension scDim)
{
    // Only on Windows is the taskbar area subtracted: its height when iUP is negative and iLE is
    // not, its width when only iLE is negative.
    if ( OS.isWindows() == true )
    {
	m_sysPro = SystemProperties.getSystemProperties();
	Rectangle rect = m_sysPro.getTaskBarRect();
	int iUP = m_sysPro.getPixelPoint(0);
	int iLE = m_sysPro.getPixelPoint(1);

	// screen size remain unchaged
	if ( iUP < 0 && iLE < 0 )
	{
	    return scDim;
	}
	
	// Height has changed;
	if ( iUP < 0 )
	{
	    int i = rect.height;
	    scDim.height = scDim.height - i;
	}
	else if ( iLE < 0 )
	{
	    int i = rect.width;
	    scDim.width = scDim.width - i;
	}
    }
    return scDim;
}

/**
 * This function is used to find the location relative to a mouse click, 
 * the menu should be popped up. Invoke this function while processing
 * mouse events.
 */
public static Point 
getDesiredPopupMenuLocation(MouseEvent me, JComponent menu)
{
  Point mClickPoint = new Point(me.getPoint());
  JComponent aComp = (JComponent)me.getSource();
  Environment.getParentComponent();
  Toolkit theToolkit = Toolkit.getDefaultToolkit();
  Dimension scDim = theToolkit.getScreenSize();
  scDim = reduceScreenSize(scDim);

  Point origPoint = new Point();
  origPoint.x = 0;
  origPoint.y = 0;

  Dimension menuDim = menu.getPreferredSize();
  Point pLoc = aComp.getLocationOnScreen();

  double xLoc = pLoc.getX() + mClickPoint.getX();
  double yLoc = pLoc.getY() + mClickPoint.getY();
  
  // The overflow is negative, so adding it shifts the click point left or up just enough for the
  // menu's preferred size to end at the screen edge. The point stays relative to the source
  // component.
  if ( xLoc + menuDim.getWidth() > scDim.getWidth() )
  {
    double xOverFlow = scDim.getWidth() -
                       (pLoc.getX() + mClickPoint.getX() +
                                      menuDim.getWidth());
    mClickPoint.x += (int)xOverFlow;
  }
  if ( yLoc + menuDim.getHeight() > scDim.getHeight() )
  {
    double yOverFlow = scDim.getHeight() -
                       (pLoc.getY() + mClickPoint.getY() +
                                      menuDim.getHeight());
    mClickPoint.y += (int)yOverFlow;
  }
  return mClickPoint;
}

/**
 * This function is used to create a persistent menu item, which
 * will not show mouse over effects.
 */
public static void
makePersistentMenu(JMenuItem item)
{
    // The marker is the key's presence, not its value.
    item.putClientProperty(PERSISTENT_KEY, PERSISTENT_VALUE);
}

} // end of MenuUtility
