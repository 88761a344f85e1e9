package fennelix.mct;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * The MlTab Panel widget.
 * An MlTab Panel is a group of stacked pages, only one of which
 * is visible at a time.  Pages are "popped up" or "popped down"
 * by selecting named tabs.  
 */
public class MlTabPanel extends MlPanel {

  /**
   * Corners are not drawn
   */
  public static final int CORNER_NONE = 0;
  /**
   * Straight corners are drawn
   */
  public static final int CORNER_LINE = 1;
  /**
   * Arc shaped corners are drawn
   */
  public static final int CORNER_ARC = 2;

  /**
   * Tabs on the top of the panels
   */
  public static final int TABS_ON_TOP = 0;
  /**
   * Tabs on the bottom of the panels
   */
  public static final int TABS_ON_BOTTOM = 1;
  /**
   * Tabs on the left of the panels
   */
  public static final int TABS_ON_LEFT = 2;
  /**
   * Tabs on the right of the panels
   */
  public static final int TABS_ON_RIGHT = 3;

  private static MlTabPanelResourceMap _tabPanelResMap;
  private static final int MAX_TAB_ROWS = 32;
  private static final int GC_SHADOWBOT = 0;
  private static final int GC_SHADOWTOP = 1;
  private static final int GC_BLANK = 2;
  private static final int GC_UNSET = 3;

  private int _pageCount = 0;

  // Bits of the mask of tab sub-resources to apply in setTabValues()
  protected static final long tabFont_BIT = 1L;
  protected static final long tabInactiveImage_BIT = 2L;
  protected static final long tabImage_BIT = 4L;
  protected static final long tabLabel_BIT = 8L;

  protected String _tab;
  protected Font _tabFont;
  protected Image _tabInactiveImage;
  protected Image _tabImage;
  protected String _tabLabel;

  protected MlTab _activeTab;
  protected boolean _allowLayout;
  protected int _activeRow;
  protected Graphics _drawGC;
  protected boolean _focusIn;
  protected MlTab _focusTab;
  protected boolean _serverDrawsArcsLarge;
  // allocated length of _tabs, doubled when it is full
  protected int _tabAllocCount;
  protected int _tabHeight;
  protected int _tabWidth;
  protected MlTab _tabs [];
  protected MlTabPanelEventHandler _handler;
  // multicast listener
  protected MlTabPanelListener _tabPanelListener;

  protected int _activeTabNum;
  protected boolean _autoSelect;
  protected Color _blankBackground;
  protected Color _bottomShadowColor;
  protected int _cornerDimension;
  protected int _cornerStyle;
  protected int _debugLevel;
  protected Color _highlightColor;
  protected int _highlightThickness;
  protected Color _inactiveBackground;
  protected Color _inactiveForeground;
  protected int _marginHeight;
  protected int _marginWidth;
  protected int _imageMargin;
  protected int _shadowThickness;
  protected int _spacing;
  protected int _tabBarHeight;
  protected int _tabCount;
  protected int _tabPlacement;
  protected int _tabsPerRow;
  protected Color _topShadowColor;

  /**
   * MlTabPanel default constructor.
   * An empty tab panel is created.<BR>
   * <BR> By default, the tab panel widget has CardLayout, a blank background,
   * a font of ("Helvetica",Font.PLAIN,12),  autoSelect set to true and
   * a cornerStyle of CORNER_ARC.
   * @see #setBlankBackground(Color)
   * @see #setComponentBackground(Color)
   * @see #setComponentFont(Font)
   * @see #setAutoSelect(boolean)
   * @see #setCornerStyle(int)
   * @see #CORNER_ARC
   * @see java.awt.CardLayout
   * @see java.awt.Font
   * @see java.awt.Color
   */
  public MlTabPanel() {

    initResourceMap();
    _resourceMap = _tabPanelResMap;

    setLayout(new CardLayout());
    setComponentFont(new Font("Helvetica",Font.PLAIN,12));
    setComponentBackground(new Color (192,192,192));
    initTabPanelProperties();

    _tab = null;
    _tabFont = null;
    _tabInactiveImage = null;
    _tabImage = null;
    _tabLabel = null;

    _activeTab = null; 
    _allowLayout = true; 
    _activeRow = -1; 
    _drawGC = null; 
    _focusIn = false; 
    _focusTab = null; 
    _serverDrawsArcsLarge = true; 
    _tabAllocCount = MAX_TAB_ROWS; 
    _tabHeight = 0; 
    _tabWidth = 0; 

    _tabs = new MlTab [_tabAllocCount]; 

    _handler = new MlTabPanelEventHandler (this); 
    addKeyListener (_handler);
    addMouseListener (_handler);
    addFocusListener (_handler);

  }   

  /**
   * MlTabPanel.add()
   * Add a new page to the Tab Panel.  An MlTab automatically is added
   * with <i>name</i> as its label and <i>component</i> as its contents.
   * <b>Note!</b> That defined MlTab names should be unique.
   * @param name 		name used to reference the new MlTab page
   * @param component	component of the new MlTab page
   * @see #addTab(String,Image)
   * @see #remove(int)
   * @return Component		the added component, or <b>null</b> if
   *				<i>component</i> is <b>null</b>
   */
  public Component add(String name, Component component) {
    return add(name, name, null, component);
  }
  
  /**
   * MlTabPanel.add()
   * Add a new page to the Tab Panel.  An MlTab automatically is added
   * with <i>name</i> as its label, the <i>component</i> as its
   * contents, and the <i>image</i> used for its graphic. <b>Note!</b>
   * That defined MlTab names should be unique.
   * @param name 		name used to reference the new MlTab page
   * @param image		image shown in the tab
   * @param component	component of the new MlTab page
   * @see #addTab(String,Image)
   * @see #remove(int)
   * @return Component		the added component, or <b>null</b> if
   *				<i>component</i> is <b>null</b>
   */
  public Component add(String name, Image image, Component component) {
    return add(name, name, image, component);
  }
  
  /**
   * MlTabPanel.add()
   * Add a new page to the Tab Panel.  An MlTab automatically is added
   * with the <i>label</i>, the <i>component</i> as its
   * contents, and the <i>image</i> used for its graphic. <b>Note!</b>
   * That defined MlTab names should be unique.
   * @param pageName 		name used to reference the new MlTab page
   * @param label		label for the new MlTab page
   * @param image		image shown in the tab
   * @param pageComponent	component of the new MlTab page
   * @see #addTab(String,Image)
   * @see #remove(int)
   * @return Component		the added component, or <b>null</b> if
   *				<i>pageComponent</i> is <b>null</b>
   */
  public synchronized Component add (String pageName, String label, 
				     Image image, Component pageComponent)
  {
    MlTab tab = new MlTab (this);

    tab.pageComponent = pageComponent;	// may be null
    tab.pageName = pageName;

    tab.setFont (getFont());
    tab.setLabel (label);
    tab.setImage (image);
    // The same image serves active and inactive states until tabInactiveImage sets a separate one.
    tab.setInactiveImage (image);

    // The array doubles when full: starting at MAX_TAB_ROWS entries, the 33rd tab makes it 64.
    if (_tabAllocCount < (_tabCount + 1)) {
      _tabAllocCount *= 2; // double each time
      MlTab [] tabs = new MlTab [_tabAllocCount];
      for (int i = 0; i < _tabs.length; i++) {
	tabs [i] = _tabs [i];
      }
      _tabs = tabs;
    }
    // The tab is kept even when pageComponent is null, so tabs and pages can be added on their own
    // and matched by name.
    _tabs [_tabCount++] = tab;

    invalidate();

    // A null component is not passed to the container, whose add would reject it.
    if (pageComponent == null) {
      return null;
    } else {
      // The page name is the CardLayout key that showPage later passes to CardLayout.show.
      return super.add (pageName, pageComponent);
    }
  }

  /**
   * MlTabPanel.addMlTabPanelListener()
   * Adds the specified selection listener to receive MlTabPanelEvents from
   * the tab panel.
   * @param l MlTabPanelListener	specifies the listener to be called when an
   *					event occurs
   * @see #removeMlTabPanelListener(MlTabPanelListener)
   */
  public synchronized void addMlTabPanelListener (MlTabPanelListener l) {
    _tabPanelListener = MlEventMulticaster.add (_tabPanelListener, l);
  }
  
  public void addNotify () {

    super.addNotify ();
    // The first page is shown when the panel gets a peer, without posting a selection event.
    if (_autoSelect && (_tabCount > 0)) {
      showPage (0, false);
    }

  }

  /**
   * MlTabPanel.addPage()
   * Add a new page to the Tab Panel. <b>Note!</b>
   * Add page does not add an MlTab for the page.
   * @param component		component of the new page
   * @see #add(String,Component)
   * @see #remove(int)
   * @return Component		the added component
   */
  public Component addPage(java.awt.Component component) {

     // Pages added this way get generated names "__page0", "__page1" and so on, which are not tied
     // to any tab.
     return super.add("__page"+_pageCount++, component);

  }

  /**
   * MlTabPanel.addTab()
   * Add a new label to the Tab Panel. <b>Note!</b>
   * Add Tab does not add a page to the MlTab.
   * @param s		name of the new MlTab label
   * @see #add(String,Component)
   * @see #remove(int)
   * @return Component		always <b>null</b>, as no page component is added
   */
  public Component addTab(String s) {

     return addTab(s,(Image)null);

  }
 
/**
   * MlTabPanel.addTab()
   * Add a new label to the Tab Panel. <b>Note!</b>
   * Add Tab does not add a page to the MlTab.
   * @param s 		name used to reference the new MlTab page
   * @param image	image shown in the tab
   * @see #add(String,Component)
   * @see #remove(int)
   * @return Component		always <b>null</b>, as no page component is added
   */
  public Component addTab(String s, Image image) {

     return add(s,s,image,(Component)null);

  }

  /**
   * MlTabPanel.doLayout()
   * Lays out the tabs and then the components of the tab panel.
   * @see #insets()
   * @see #validate()
   * @see #paint(Graphics)
   */
  public synchronized void doLayout () {

    if (_debugLevel > 0) System.out.println ("TabPanel: layout");
    doLayout (false);
    if (_debugLevel > 0) System.out.println ("TabPanel: super layout start");
    super.doLayout();

  }

  protected void doLayout (boolean generateExpose) {

    if (! _allowLayout) {
       return;
    }
    if (_debugLevel > 0) System.out.println ("TabPanel: internal layout start");
    // The flag is cleared during layout so re-entry from CardLayout or setter calls returns at
    // once instead of recursing; showPage clears it for the same reason around CardLayout.show.
    _allowLayout = false;

    if ((_tabPlacement == TABS_ON_LEFT) || (_tabPlacement == TABS_ON_RIGHT)) {
      layoutLeftRight (generateExpose);
    } else {
      layoutTopBottom (generateExpose);
    }

    _allowLayout = true;
    if (_debugLevel > 0) System.out.println ("TabPanel: internal layout done");
  }

  protected void drawOuterShadowLeftRight (Graphics gc,
					   Rectangle clipRect)
  {

    int i, thick = _shadowThickness;

    if (thick == 0) return;

    // Mirror value for tabs on the right: x becomes rightX - x, reflecting the left-side shadow
    // onto the right side of the content area.
    int rightX = getBounds().width - _tabWidth - 1;

    MlSegment [] segs = new MlSegment [thick * 2];
    MlSegment [] segs2 = new MlSegment [thick * 2];

    for (i = 0; i < thick * 2; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    MlSegment [] segs3 = new MlSegment [thick];
    for (i = 0; i < thick; i++) {
      segs3 [i] = new MlSegment ();
    }

    // Left side
    int count2, count = count2 = 0;
    
    if (_activeTab != null) {
      for (i = 0; i < thick; i++) {
	segs [count].x1 = clipRect.x+i;
	segs [count].y1 = clipRect.y+i;
	segs [count].x2 = clipRect.x+i;
	segs [count].y2 = _activeTab.y+i;
	// No segment is kept when the active tab starts at the top of the content rect; the slot is
	// then reused for the next segment.
	if (clipRect.y != _activeTab.y) {
	  count++;
	}

	// blank the area for the active tab
	segs3 [count2].x1 = clipRect.x+i;
	segs3 [count2].y1 = _activeTab.y+i+1;
	segs3 [count2].x2 = clipRect.x+i;
	segs3 [count2].y2 = clipRect.y+_activeTab.y+_activeTab.height-i-2;
	count2++;

	segs [count].x1 = clipRect.x+i;
	segs [count].y1 = clipRect.y+_activeTab.y+_activeTab.height-i-1;
	segs [count].x2 = clipRect.x+i;
	segs [count].y2 = clipRect.y+clipRect.height-i-1;
	// No segment is kept when the active tab ends at the bottom of the content rect.
	if (_activeTab.y+_activeTab.height != (clipRect.height)) {
	  count++;
	}
      }
    } else {
      for (i = 0; i < thick; i++) {
	segs [count].x1 = clipRect.x+i;
	segs [count].y1 = clipRect.y+i;
	segs [count].x2 = clipRect.x+i;
	segs [count].y2 = clipRect.y+clipRect.height-i-1;
	count++;
      }
    }

    // flip the segments for tabs on the right
    if (_tabPlacement == TABS_ON_RIGHT) {
      for (i = 0; i < count; i++) {
	segs [i].x1 = rightX-segs [i].x1;
	segs [i].x2 = rightX-segs [i].x2;
      }

      for (i = 0; i < count2; i++) {
	segs3 [i].x1 = rightX-segs3 [i].x1;
	segs3 [i].x2 = rightX-segs3 [i].x2;
      }

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_RIGHT) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    if (count2 > 0) {
      // blank the area for the active tab
      gc.setColor (getBackground());
      MlUtil.drawSegments (gc, segs3, count2);
    }

    // Top side
    count = 0;
    for (i = 0; i < thick; i++) {
      segs [count].x1 = clipRect.x+i;
      segs [count].y1 = clipRect.y+i;
      segs [count].x2 = clipRect.x+clipRect.width-i-1;
      segs [count].y2 = clipRect.y+i;
      count++;
    }

    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw bottom shadow
    count = 0;
    for (i = 0; i < thick; i++) {
      segs2 [count].x1 = clipRect.x+i;
      segs2 [count].y1 = clipRect.y+clipRect.height-i-1;
      segs2 [count].x2 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y2 = clipRect.y+clipRect.height-i-1;
      count++;
    }

    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw right shadow
    count = 0;
    for (i = 0; i < thick; i++) {
      segs2 [count].x1 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y1 = clipRect.y+i;
      segs2 [count].x2 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y2 = clipRect.y+clipRect.height-i-1;

      // flip the segments
      if (_tabPlacement == TABS_ON_RIGHT) {
	segs2 [count].x1 = rightX-segs2 [count].x1;
	segs2 [count].x2 = rightX-segs2 [count].x2;
      }

      count++;
    }

    if (count > 0) {
      // The edge opposite the tabs takes the bottom shadow color only when tabs are on the left.
      if (_tabPlacement == TABS_ON_LEFT) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs2, count);
      setDrawStyle (gc, GC_UNSET);
    }

  }

  protected void drawOuterShadowTopBottom (Graphics gc, 
					   Rectangle clipRect)
  {

    int i, thick = _shadowThickness;

    if (thick == 0) return;

    // Mirror value for tabs on the bottom: y becomes bottomY - y.
    int bottomY = getBounds().height - _tabHeight - 1;

    MlSegment [] segs = new MlSegment [thick * 2];
    MlSegment [] segs2 = new MlSegment [thick * 2];

    for (i = 0; i < thick * 2; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    MlSegment [] segs3 = new MlSegment [thick];
    for (i = 0; i < thick; i++) {
      segs3 [i] = new MlSegment ();
    }

    // draw top shadow
    int count2, count = count2 = 0;
    if (_activeTab != null) {
      for (i = 0; i < thick; i++) {
	segs [count].x1 = clipRect.x+i;
	segs [count].y1 = clipRect.y+i;
	segs [count].x2 = _activeTab.x+i;
	segs [count].y2 = clipRect.y+i;
	// No segment is kept when the active tab starts at the left of the content rect; the slot is
	// then reused.
	if (clipRect.x != _activeTab.x) {
	  count++;
	}

	// blank the area for the active tab
	segs3 [count2].x1 = _activeTab.x+i+1;
	segs3 [count2].y1 = clipRect.y+i;
	segs3 [count2].x2 = clipRect.x+_activeTab.x+_activeTab.width-i-2;
	segs3 [count2].y2 = clipRect.y+i;
	count2++;

	segs [count].x1 = clipRect.x+_activeTab.x+_activeTab.width-i-1;
	segs [count].y1 = clipRect.y+i;
	segs [count].x2 = clipRect.x+clipRect.width-i-1;
	segs [count].y2 = clipRect.y+i;
	// No segment is kept when the active tab ends at the right of the content rect.
	if (_activeTab.x + _activeTab.width != clipRect.width) {
	  count++;
	}
      }
    } else {
      for (i = 0; i < thick; i++) {
	segs [count].x1 = clipRect.x+i;
	segs [count].y1 = clipRect.y+i;
	segs [count].x2 = clipRect.x+clipRect.width-i-1;
	segs [count].y2 = clipRect.y+i;
	count++;
      }
    }

    // flip the segments for tab placement bottom
    if (_tabPlacement == TABS_ON_BOTTOM) {
      for (i = 0; i < count; i++) {
	segs [i].y1 = bottomY-segs [i].y1;
	segs [i].y2 = bottomY-segs [i].y2;
      }

      for (i = 0; i < count2; i++) {
	segs3 [i].y1 = bottomY-segs3 [i].y1;
	segs3 [i].y2 = bottomY-segs3 [i].y2;
      }

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_BOTTOM) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    if (count2 > 0) {
      // blank the area for the active tab
      gc.setColor (getBackground());
      MlUtil.drawSegments (gc, segs3, count2);
    }

    // Left side
    count = 0;
    for (i = 0; i < thick; i++) {
      segs [count].x1 = clipRect.x+i;
      segs [count].y1 = clipRect.y+i;
      segs [count].x2 = clipRect.x+i;
      segs [count].y2 = clipRect.y+clipRect.height-i-1;
      count++;
    }

    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw right shadow
    count = 0;
    for (i = 0; i < thick; i++) {
      segs2 [count].x1 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y1 = clipRect.y+i;
      segs2 [count].x2 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y2 = clipRect.y+clipRect.height-i-1;
      count++;
    }

    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // Bottom
    count = 0;
    for (i = 0; i < thick; i++) {
      segs2 [count].x1 = clipRect.x+i;
      segs2 [count].y1 = clipRect.y+clipRect.height-i-1;
      segs2 [count].x2 = clipRect.x+clipRect.width-i-1;
      segs2 [count].y2 = clipRect.y+clipRect.height-i-1;

      // flip the segments
      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs2 [count].y1 = bottomY-segs2 [count].y1;
	segs2 [count].y2 = bottomY-segs2 [count].y2;
      }

      count++;
    }

    if (count > 0) {
      // The edge opposite the tabs takes the bottom shadow color only when tabs are on top; with
      // tabs on the bottom, this edge is flipped up and is lit.
      if (_tabPlacement == TABS_ON_TOP) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs2, count);
      setDrawStyle (gc, GC_UNSET);
    }

  }

  protected void drawTabHighlight (Graphics gc, MlTab tab) {
    
    // getGraphics can give null when no peer exists; nothing is drawn then.
    if (gc == null) return;

    Color color;
    // Focus color wins over active; an unfocused active tab is drawn over with the page background
    // so its outline disappears.
    if ((_focusTab == tab) && _focusIn) {
      color = _highlightColor;
    } else if (_activeTab == tab) {
      color = getBackground();
    } else {
      color = _inactiveBackground;
    }

    int highlight = _highlightThickness;
    MlUtil.drawShadow (gc, 
		       tab.labelX-highlight, 
		       tab.labelY-highlight,
		       tab.labelWidth+(highlight*2),
		       tab.labelHeight+(highlight*2),
		       highlight,
		       color,
		       color);

  }

  protected void drawTabImage (Graphics gc, MlTab tab, boolean active) {
    
    int height, width, x, y;

    int highlight = _highlightThickness;
    Image image;
    if (active) {
      width = tab.imageWidth;
      height = tab.imageHeight;
      image = tab.image;
    } else {
      width = tab.inactiveImageWidth;
      height = tab.inactiveImageHeight;
      image = tab.inactiveImage;
    }

    x = 0;
    y = 0;

    // The image is placed before the label along the bar and lined up with the label's edge
    // nearest the content.
    if (_tabPlacement == TABS_ON_TOP) {
      x = tab.labelX-width-highlight-_imageMargin;
      y = tab.labelY + tab.labelHeight - height;
    } else if (_tabPlacement == TABS_ON_BOTTOM) {
      x = tab.labelX-width-highlight-_imageMargin;
      y = tab.labelY;
    } else if (_tabPlacement == TABS_ON_LEFT) {
      x = tab.labelX + tab.labelWidth - width;
      y = tab.labelY-height-_imageMargin-highlight;
    } else if (_tabPlacement == TABS_ON_RIGHT) {
      x = tab.labelX;
      y = tab.labelY-height-_imageMargin-highlight;
    }

    gc.drawImage (image, x, y, this);

  }

  protected void drawTabLabel (Graphics gc, MlTab tab) {
    
    // select color gc and draw the text
    if (_activeTab == tab) {
      gc.setColor (getForeground());
    } else {
      gc.setColor (_inactiveForeground);
    }

    // The label rectangle is both bounds and clip, so long labels are cut off at the tab.
    Rectangle clipRect = new Rectangle(tab.labelX,tab.labelY,tab.labelWidth,
					tab.labelHeight);
    MlUtil.drawString (gc, tab.label, tab.font, 1, clipRect, 
			 clipRect);    

  }

  protected void drawTabShadowArcLeftRight (Graphics gc, MlTab tab) {
    
    // Mirror value about the tab's own center: rightX - x reflects a point across the tab, so the
    // left-side drawing also serves tabs on the right.
    int rightX = (tab.x*2) + tab.width - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int cornerInset = _cornerDimension;

    int tmpx, tmpy, endx, endy;
    Rectangle rect = new Rectangle();
    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick];
    MlSegment [] segs2 = new MlSegment [thick];

    for (int i = 0; i < thick; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the top and bottom segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+cornerInset+thick;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-1;
      // The active tab's edge lines lengthen by one pixel per shadow line so they run into the
      // content shadow without a gap.
      if (tab == _activeTab) {
	segs [count].x2 += i;
      }
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

      segs2 [count2].x1 = tab.x+cornerInset+thick;
      segs2 [count2].y1 = tab.y+tab.height-i-1;
      segs2 [count2].x2 = tab.x+tab.width-1;
      if (tab == _activeTab) {
	segs2 [count2].x2 += i;
      }
      segs2 [count2].y2 = tab.y+tab.height-i-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs2 [count2].x1 = rightX-segs2 [count2].x1;
	segs2 [count2].x2 = rightX-segs2 [count2].x2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+cornerInset+thick;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-cornerInset-thick-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_RIGHT) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  

    // draw in the top corner
    tmpx = tab.x;
    tmpy = tab.y;
    rect.x = tmpx;
    rect.y = tmpy;
    rect.width = cornerInset + thick;
    rect.height = cornerInset + thick;

    if (_tabPlacement == TABS_ON_RIGHT) {
      rect.x = tab.x+tab.width-rect.width;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (rect.x, rect.y, rect.width, rect.height);
    setDrawStyle (gc, GC_UNSET);

    tmpx = rect.x;
    tmpy = rect.y;
    // The corner arc is drawn as a full ellipse twice the corner box, clipped to the box, so only
    // the one quarter shows.
    endx = rect.width * 2;
    endy = rect.height * 2;

    // The arc is made one pixel smaller when _serverDrawsArcsLarge is set, which the constructor
    // always sets.
    if (_serverDrawsArcsLarge) {
      endx = endx - 1;
      endy = endy - 1;
    }

    int arcStart = 0;
    int arcEnd = 360;
    if (_tabPlacement == TABS_ON_RIGHT) {
      tmpx = tab.x+tab.width-endx;
    }

    setDrawStyle (gc, GC_SHADOWTOP);
    // Each arc uses its own context copy so the corner clip does not narrow gc for later drawing.
    Graphics gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, rect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();
    setDrawStyle (gc, GC_UNSET);

    Rectangle clipRect = MlUtil.copyRect (rect);
    clipRect.width -= thick;
    clipRect.height -= thick;
    clipRect.y += thick;

    if (_tabPlacement == TABS_ON_LEFT) {
      clipRect.x += thick;
    }

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    // The inner arc, in the tab background, is inset by the shadow thickness on each side, leaving
    // a ring of shadow color.
    tmpx += thick;
    tmpy += thick;
    endx -= thick * 2;
    endy -= thick * 2;

    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, clipRect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();

    rect.y = tab.y+tab.height-cornerInset-thick;
    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (rect.x, rect.y, rect.width, rect.height);
    setDrawStyle (gc, GC_UNSET);

    tmpx = rect.x;
    tmpy = rect.y-cornerInset-thick;
    endx = rect.width * 2;
    endy = rect.height * 2;

    if (_serverDrawsArcsLarge) {
      endx = endx - 1;
      endy = endy - 1;
    }

    arcStart = 0;
    arcEnd = 360;
    if (_tabPlacement == TABS_ON_RIGHT) {
      tmpx = tab.x+tab.width-endx;
    }

    setDrawStyle (gc, GC_SHADOWBOT);
    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, rect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    setDrawStyle (gc, GC_UNSET);
    gcTmp.dispose();

    clipRect = MlUtil.copyRect (rect);
    clipRect.width -= thick;
    clipRect.height -= thick;

    if (_tabPlacement == TABS_ON_LEFT) {
      clipRect.x += thick;
    }

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    tmpx += thick;
    tmpy += thick;
    endx -= thick * 2;
    endy -= thick * 2;

    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, clipRect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();

  }

  protected void drawTabShadowArcTopBottom (Graphics gc, MlTab tab) {
    
    // Mirror value about the tab's own center: bottomY - y reflects a point across the tab, so the
    // top drawing also serves tabs on the bottom.
    int bottomY = (tab.y*2) + tab.height - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int cornerInset = _cornerDimension;

    int tmpx, tmpy, endx, endy;
    Rectangle rect = new Rectangle();
    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick];
    MlSegment [] segs2 = new MlSegment [thick];

    for (int i = 0; i < thick; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the left and right segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+cornerInset+thick;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-1;
      // The active tab's edge lines lengthen by one pixel per shadow line so they run into the
      // content shadow without a gap.
      if (tab == _activeTab) {
	segs [count].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

      segs2 [count2].x1 = tab.x+tab.width-i-1;
      segs2 [count2].y1 = tab.y+cornerInset+thick;
      segs2 [count2].x2 = tab.x+tab.width-i-1;
      segs2 [count2].y2 = tab.y+tab.height-1;
      if (tab == _activeTab) {
	segs2 [count2].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs2 [count2].y1 = bottomY-segs2 [count2].y1;
	segs2 [count2].y2 = bottomY-segs2 [count2].y2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+cornerInset+thick;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-cornerInset-thick-1;
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_BOTTOM) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw in the left corner
    tmpx = tab.x;
    tmpy = tab.y;
    rect.x = tmpx;
    rect.y = tmpy;
    rect.width = cornerInset + thick;
    rect.height = cornerInset + thick;

    if (_tabPlacement == TABS_ON_BOTTOM) {
      rect.y = tab.y+tab.height-rect.height;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (rect.x, rect.y, rect.width, rect.height);
    setDrawStyle (gc, GC_UNSET);

    tmpx = rect.x;
    tmpy = rect.y;
    // The corner arc is drawn as a full ellipse twice the corner box, clipped to the box, so only
    // the one quarter shows.
    endx = rect.width * 2;
    endy = rect.height * 2;

    if (_serverDrawsArcsLarge) {
      endx = endx - 1;
      endy = endy - 1;
    }

    int arcStart = 0;
    int arcEnd = 360;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      tmpy = tab.y+tab.height-endy;
    }

    setDrawStyle (gc, GC_SHADOWTOP);
    Graphics gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, rect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();

    Rectangle clipRect = MlUtil.copyRect (rect);
    clipRect.x += thick;
    clipRect.width -= thick;
    clipRect.height -= thick;
    if (_tabPlacement == TABS_ON_TOP) {
      clipRect.y += thick;
    }

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    tmpx += thick;
    tmpy += thick;
    endx -= thick * 2;
    endy -= thick * 2;

    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, clipRect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();

    // draw in the right corner
    rect.x = tab.x+tab.width-cornerInset-thick;
    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (rect.x, rect.y, rect.width, rect.height);
    setDrawStyle (gc, GC_UNSET);

    // The ellipse for the right corner starts one box width to the left so its right quarter lands
    // in the box.
    tmpx = rect.x-cornerInset-thick;
    tmpy = rect.y;
    endx = rect.width * 2;
    endy = rect.height * 2;

    if (_serverDrawsArcsLarge) {
      endx = endx - 1;
      endy = endy - 1;
    }

    arcStart = 0;
    arcEnd = 360;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      tmpy = tab.y+tab.height-endy;
    }

    setDrawStyle (gc, GC_SHADOWBOT);
    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, rect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    setDrawStyle (gc, GC_UNSET);
    gcTmp.dispose();

    clipRect = MlUtil.copyRect (rect);
    clipRect.width -= thick;
    clipRect.height -= thick;

    if (_tabPlacement == TABS_ON_TOP) {
      clipRect.y += thick;
    }

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    tmpx += thick;
    tmpy += thick;
    endx -= thick * 2;
    endy -= thick * 2;

    gcTmp = gc.create();
    MlUtil.graphicsClipRect (gcTmp, clipRect);
    gcTmp.fillArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.drawArc (tmpx, tmpy, endx, endy, arcStart, arcEnd);
    gcTmp.dispose();

  }

  /**
   * Draws a side tab with cut corners made of triangles: shadow color first, then the tab
   * background inset by the shadow thickness.
   */
  protected void drawTabShadowLineLeftRight (Graphics gc, MlTab tab) {
    
    int rightX = (tab.x*2) + tab.width - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int cornerInset = _cornerDimension;

    Point polyPts [] = new Point [4];

    for (int i = 0; i < 4; i++) {
      polyPts [i] = new Point (0, 0);
    }

    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick];
    MlSegment [] segs2 = new MlSegment [thick];
    for (int i = 0; i < thick; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the top and bottom segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+cornerInset+thick;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-1;
      if (tab == _activeTab) {
	segs [count].x2 += i;
      }
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

      segs2 [count2].x1 = tab.x+cornerInset+thick;
      segs2 [count2].y1 = tab.y+tab.height-i-1;
      segs2 [count2].x2 = tab.x+tab.width-1;
      if (tab == _activeTab) {
	segs2 [count2].x2 += i;
      }
      segs2 [count2].y2 = tab.y+tab.height-i-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs2 [count2].x1 = rightX-segs2 [count2].x1;
	segs2 [count2].x2 = rightX-segs2 [count2].x2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+cornerInset+thick;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-cornerInset-thick-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_LEFT) {
	setDrawStyle (gc, GC_SHADOWTOP);
      } else {
	setDrawStyle (gc, GC_SHADOWBOT);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw in the top corner
    polyPts [0].x = tab.x+cornerInset+thick-1;
    polyPts [0].y = tab.y;
    polyPts [1].x = tab.x;
    polyPts [1].y = tab.y+cornerInset+thick-1;
    polyPts [2].x = tab.x+cornerInset+thick-1;
    polyPts [2].y = tab.y+cornerInset+thick-1;

    if (_tabPlacement == TABS_ON_RIGHT) {
      polyPts [0].x = rightX-polyPts [0].x;
      polyPts [1].x = rightX-polyPts [1].x;
      polyPts [2].x = rightX-polyPts [2].x;
    }

    int leftX;
    if (_tabPlacement == TABS_ON_RIGHT) {
      leftX = tab.x+tab.width-cornerInset-thick;
    } else {
      leftX = tab.x;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (leftX, tab.y, cornerInset+thick, cornerInset+thick);
    setDrawStyle (gc, GC_UNSET);

    setDrawStyle (gc, GC_SHADOWTOP);
    MlUtil.fillPolygon (gc, polyPts, 3);

    // The first point is repeated so drawLines closes the triangle outline.
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);
    setDrawStyle (gc, GC_UNSET);

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    // The inner triangle is moved in by the shadow thickness; on the right side the x offset is
    // flipped, hence minus two times thick.
    polyPts [0].y += thick;
    polyPts [1].x += thick;
    if (_tabPlacement == TABS_ON_RIGHT) {
      polyPts [1].x -= 2*thick;
    }

    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);

    // Bottom Part
    polyPts [0].x = tab.x+cornerInset+thick-1;
    polyPts [0].y = tab.y+tab.height-1;
    polyPts [1].x = tab.x;
    polyPts [1].y = tab.y+tab.height-cornerInset-thick;
    polyPts [2].x = tab.x+cornerInset+thick-1;
    polyPts [2].y = tab.y+tab.height-cornerInset-thick;

    if (_tabPlacement == TABS_ON_RIGHT) {
      polyPts [0].x = rightX-polyPts [0].x;
      polyPts [1].x = rightX-polyPts [1].x;
      polyPts [2].x = rightX-polyPts [2].x;
    }

    if (_tabPlacement == TABS_ON_RIGHT) {
      leftX = tab.x+tab.width-cornerInset-thick;
    } else {
      leftX = tab.x;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (leftX, tab.y+tab.height-cornerInset-thick, 
	            cornerInset+thick, cornerInset+thick);
    setDrawStyle (gc, GC_UNSET);

    setDrawStyle (gc, GC_SHADOWBOT);
    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);
    setDrawStyle (gc, GC_UNSET);

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    polyPts [0].y -= thick;
    polyPts [1].x += thick;
    if (_tabPlacement == TABS_ON_RIGHT) {
      polyPts [1].x -= 2*thick;
    }
    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);

  }

  /**
   * Draws a top or bottom tab with cut corners made of triangles: shadow color first, then the tab
   * background inset by the shadow thickness.
   */
  protected void drawTabShadowLineTopBottom (Graphics gc, MlTab tab) {
    
    int bottomY = (tab.y*2) + tab.height - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int cornerInset = _cornerDimension;

    Point polyPts [] = new Point [4];

    for (int i = 0; i < 4; i++) {
      polyPts [i] = new Point (0, 0);
    }

    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick];
    MlSegment [] segs2 = new MlSegment [thick];
    for (int i = 0; i < thick; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the left and right segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+cornerInset+thick;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-1;
      if (tab == _activeTab) {
	segs [count].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

      segs2 [count2].x1 = tab.x+tab.width-i-1;
      segs2 [count2].y1 = tab.y+cornerInset+thick;
      segs2 [count2].x2 = tab.x+tab.width-i-1;
      segs2 [count2].y2 = tab.y+tab.height-1;
      if (tab == _activeTab) {
	segs2 [count2].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs2 [count2].y1 = bottomY-segs2 [count2].y1;
	segs2 [count2].y2 = bottomY-segs2 [count2].y2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }
  
    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+cornerInset+thick;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-cornerInset-thick-1;
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_TOP) {
	setDrawStyle (gc, GC_SHADOWTOP);
      } else {
	setDrawStyle (gc, GC_SHADOWBOT);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw in the left corner
    polyPts [0].x = tab.x;
    polyPts [0].y = tab.y+cornerInset+thick-1;
    polyPts [1].x = tab.x+cornerInset+thick-1;
    polyPts [1].y = tab.y;
    polyPts [2].x = tab.x+cornerInset+thick-1;
    polyPts [2].y = tab.y+cornerInset+thick-1;

    if (_tabPlacement == TABS_ON_BOTTOM) {
      polyPts [0].y = bottomY-polyPts [0].y;
      polyPts [1].y = bottomY-polyPts [1].y;
      polyPts [2].y = bottomY-polyPts [2].y;
    }

    int topY = tab.y;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      topY = tab.y+tab.height-cornerInset-thick;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (tab.x, topY, cornerInset+thick, cornerInset+thick);
    setDrawStyle (gc, GC_UNSET);

    setDrawStyle (gc, GC_SHADOWTOP);
    MlUtil.fillPolygon (gc, polyPts, 3);

    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);
    setDrawStyle (gc, GC_UNSET);

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    // The inner triangle is moved in by the shadow thickness; on the bottom the y offset is
    // flipped, hence minus two times thick.
    polyPts [0].x += thick;
    polyPts [1].y += thick;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      polyPts [1].y -= 2*thick;
    }

    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);

    // right corner
    polyPts [0].x = tab.x+tab.width-1;
    polyPts [0].y = tab.y+cornerInset+thick-1;
    polyPts [1].x = tab.x+tab.width-cornerInset-thick;
    polyPts [1].y = tab.y;
    polyPts [2].x = tab.x+tab.width-cornerInset-thick;
    polyPts [2].y = tab.y+cornerInset+thick-1;

    if (_tabPlacement == TABS_ON_BOTTOM) {
      polyPts [0].y = bottomY-polyPts [0].y;
      polyPts [1].y = bottomY-polyPts [1].y;
      polyPts [2].y = bottomY-polyPts [2].y;
    }

    topY = tab.y;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      topY = tab.y+tab.height-cornerInset-thick;
    }

    setDrawStyle (gc, GC_BLANK);
    gc.fillRect (tab.x+tab.width-cornerInset-thick, topY, 
	            cornerInset+thick, cornerInset+thick);
    setDrawStyle (gc, GC_UNSET);

    if (_tabPlacement == TABS_ON_TOP) {
      setDrawStyle (gc, GC_SHADOWTOP);
    } else {
      setDrawStyle (gc, GC_SHADOWBOT);
    }
    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);
    setDrawStyle (gc, GC_UNSET);

    if (tab == _activeTab) {
      gc.setColor (getBackground());
    } else {
      gc.setColor (_inactiveBackground);
    }

    polyPts [0].x -= thick;
    polyPts [1].y += thick;
    if (_tabPlacement == TABS_ON_BOTTOM) {
      polyPts [1].y -= 2*thick;
    }
    MlUtil.fillPolygon (gc, polyPts, 3);
    polyPts [3].x = polyPts [0].x;
    polyPts [3].y = polyPts [0].y;
    MlUtil.drawLines (gc, polyPts, 3);

  }

  /**
   * Draws a side tab with square corners; no corner dimension is used.
   */
  protected void drawTabShadowNoneLeftRight (Graphics gc, MlTab tab) {
    
    int rightX = (tab.x*2) + tab.width - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick*2];
    MlSegment [] segs2 = new MlSegment [thick*2];

    for (int i = 0; i < thick*2; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the top and bottom segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-1;
      if (tab == _activeTab) {
	segs [count].x2 += i;
      }
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

      segs2 [count2].x1 = tab.x+i;
      segs2 [count2].y1 = tab.y+tab.height-i-1;
      segs2 [count2].x2 = tab.x+tab.width-1;
      if (tab == _activeTab) {
	segs2 [count2].x2 += i;
      }
      segs2 [count2].y2 = tab.y+tab.height-i-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs2 [count2].x1 = rightX-segs2 [count2].x1;
	segs2 [count2].x2 = rightX-segs2 [count2].x2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+i+1;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-i-1;

      if (_tabPlacement == TABS_ON_RIGHT) {
	segs [count].x1 = rightX-segs [count].x1;
	segs [count].x2 = rightX-segs [count].x2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_RIGHT) {
	setDrawStyle (gc, GC_SHADOWBOT);
      } else {
	setDrawStyle (gc, GC_SHADOWTOP);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

  }

  /**
   * Draws a top or bottom tab with square corners; no corner dimension is used.
   */
  protected void drawTabShadowNoneTopBottom (Graphics gc, MlTab tab) {
    
    int bottomY = (tab.y*2) + tab.height - 1;
    int thick = _shadowThickness;

    if (thick == 0) return;

    int count = 0; 
    int count2 = 0; 
    MlSegment [] segs = new MlSegment [thick*2];
    MlSegment [] segs2 = new MlSegment [thick*2];

    for (int i = 0; i < thick*2; i++) {
      segs [i] = new MlSegment ();
      segs2 [i] = new MlSegment ();
    }

    // draw the left and right segments
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+i;
      segs [count].y2 = tab.y+tab.height-1;
      if (tab == _activeTab) {
	segs [count].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

      segs2 [count2].x1 = tab.x+tab.width-1-i;
      segs2 [count2].y1 = tab.y+i;
      segs2 [count2].x2 = tab.x+tab.width-1-i;
      segs2 [count2].y2 = tab.y+tab.height-1;
      if (tab == _activeTab) {
	segs2 [count2].y2 += i;
      }

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs2 [count2].y1 = bottomY-segs2 [count2].y1;
	segs2 [count2].y2 = bottomY-segs2 [count2].y2;
      }

      count2++;

    }

    // draw in the top shadow
    if (count > 0) {
      setDrawStyle (gc, GC_SHADOWTOP);
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

    // draw bottom shadow
    if (count2 > 0) {
      setDrawStyle (gc, GC_SHADOWBOT);
      MlUtil.drawSegments (gc, segs2, count2);
      setDrawStyle (gc, GC_UNSET);
    }

    count = 0; 
    for (int i = 0; i < thick; i++) {
      segs [count].x1 = tab.x+i+1;
      segs [count].y1 = tab.y+i;
      segs [count].x2 = tab.x+tab.width-i-1;
      segs [count].y2 = tab.y+i;

      if (_tabPlacement == TABS_ON_BOTTOM) {
	segs [count].y1 = bottomY-segs [count].y1;
	segs [count].y2 = bottomY-segs [count].y2;
      }

      count++;

    }

    if (count > 0) {
      if (_tabPlacement == TABS_ON_TOP) {
	setDrawStyle (gc, GC_SHADOWTOP);
      } else {
	setDrawStyle (gc, GC_SHADOWBOT);
      }
      MlUtil.drawSegments (gc, segs, count);
      setDrawStyle (gc, GC_UNSET);
    }

  }

  /**
   * MlTabPanel.drawView()
   * Draws the given rectangle of the tab panel widget: the outer shadow,
   * the content background and the tabs.
   * @param gc		graphics context
   * @param clipRect		specifies the input clipping region
   * @see #paint(Graphics)
   */
  public synchronized void drawView (Graphics gc, Rectangle clipRect) {

    if (gc == null) return;
    // A clip with zero width or height draws nothing; gc is also checked before use.
    if ((clipRect.width == 0) || (clipRect.height == 0)) {
      return;
    }

    Rectangle boundsRect = new Rectangle (0, 0, getBounds().width,
					  getBounds().height);
    Graphics gcTmp = gc.create();
    // Drawing is clipped to the panel bounds on a copy of the context, which is disposed on every
    // path out.
    gcTmp.setClip (0, 0, boundsRect.width, boundsRect.height);

    Rectangle rect = new Rectangle();

    int thick = _shadowThickness;

    // content area beside the tab bar
    if (_tabPlacement == TABS_ON_TOP) {
      rect.x = 0;
      rect.y = _tabHeight;
      rect.width = getBounds().width;
      rect.height = getBounds().height - _tabHeight;
    } else if (_tabPlacement == TABS_ON_BOTTOM) {
      rect.x = 0;
      rect.y = 0;
      rect.width = getBounds().width;
      rect.height = getBounds().height - _tabHeight;
    }

    if (_tabPlacement == TABS_ON_LEFT) {
      rect.x = _tabWidth;
      rect.y = 0;
      rect.width = getBounds().width - _tabWidth;
      rect.height = getBounds().height;
    }

    if (_tabPlacement == TABS_ON_RIGHT) {
      rect.x = 0;
      rect.y = 0;
      rect.width = getBounds().width - _tabWidth;
      rect.height = getBounds().height;
    }

    // draw outer shadow that completely surrounds the content area
    if (MlUtil.rectIntersect (boundsRect, rect) != 0) {

      if ((_tabPlacement == TABS_ON_TOP) || 
	  (_tabPlacement == TABS_ON_BOTTOM)) {
	drawOuterShadowTopBottom (gcTmp, rect);
      } else {
	drawOuterShadowLeftRight (gcTmp, rect);
      }
      rect.x += thick;
      rect.y += thick;
      rect.width -= thick*2;
      rect.height -= thick*2;

      // Very small panels can leave a negative interior after the shadow is taken off; the fill is
      // then skipped.
      if (rect.width >= 0 && rect.height >= 0) {
	gcTmp.setColor (getBackground());
	gcTmp.fillRect (rect.x, rect.y, rect.width, rect.height);
      }
    }

    // With no tabs only the content frame is drawn; the tab bar area is left as it is.
    if (_tabCount == 0) {
      gcTmp.dispose();
      return;
    }

    // draw each tab in order
    rect.x = 0;
    rect.y = 0;
    rect.width = 0;
    rect.height = 0;

    for (int i = 0; i < _tabCount; i++) {
      MlTab tab = _tabs [i];
      rect = getTabRect (tab, false);

      // check to see if tab is in the clipping rectangle
      Rectangle tabRect = MlUtil.copyRect (rect);
      if ((_tabPlacement == TABS_ON_TOP) ||
	  (_tabPlacement == TABS_ON_BOTTOM)) {
	tabRect.width += _spacing;
      } else {
	tabRect.height += _spacing;
      }

      // With fixed rows, tabs lying on the 2 pixel inset are widened for the clip test so their
      // blank outer edges are drawn too.
      if (_tabsPerRow > 0) {
	// include the 2 pixel outer edge next to the tab
	if (rect.x == 2) {
	  tabRect.x = 0;
	}
	if (rect.y == 2) {
	  tabRect.y = 0;
	}
	if (rect.x+rect.width == (getBounds().width-2)) {
	  tabRect.width += 2;
	}
	if (rect.y+rect.height == (getBounds().height-2)) {
	  tabRect.height += 2;
	}
      }

      // Tabs outside the bounds are skipped; this tests against the whole panel, not the requested
      // clipRect.
      if (MlUtil.rectIntersect (boundsRect, tabRect) == 0) {
	continue;
      }

      if (_debugLevel > 1) {
	System.out.println ("TabPanel: paint tab " + i);
      }

      if (tab == _activeTab) {
	gcTmp.setColor (getBackground());
      } else {
	gcTmp.setColor (_inactiveBackground);
      }

      gcTmp.fillRect (rect.x, rect.y, rect.width, rect.height);
      if ((_tabPlacement == TABS_ON_TOP) || 
	  (_tabPlacement == TABS_ON_BOTTOM)) {
	if (_cornerStyle == CORNER_LINE) {
	  drawTabShadowLineTopBottom (gcTmp, tab);
	} else if (_cornerStyle == CORNER_ARC) {
	  drawTabShadowArcTopBottom (gcTmp, tab);
	} else {
	  drawTabShadowNoneTopBottom (gcTmp, tab);
	}
      } else {
	if (_cornerStyle == CORNER_LINE) {
	  drawTabShadowLineLeftRight (gcTmp, tab);
	} else if (_cornerStyle == CORNER_ARC) {
	  drawTabShadowArcLeftRight (gcTmp, tab);
	} else {
	  drawTabShadowNoneLeftRight (gcTmp, tab);
	}
      }

      // draw any labels or images associated with tabs
      if (tab.label != null) {
	drawTabLabel (gcTmp, tab);
      }

      // active tab with active image
      if ((tab == _activeTab) && (tab.image != null) && 
	  ((tab.maxImageWidth > 0) || 
	   (tab.maxImageHeight > 0))) {
	drawTabImage (gcTmp, tab, true);
      } else if ((tab != _activeTab) && (tab.inactiveImage != null) && 
		 ((tab.maxImageWidth > 0) || 
		  (tab.maxImageHeight > 0))) {
	drawTabImage (gcTmp, tab, false);
      }

      // draw focus highlight
      drawTabHighlight (gcTmp, tab);

      // blank out all edges fully around tab area (even non-active tabs)
      setDrawStyle (gcTmp, GC_BLANK);
      if (_tabsPerRow > 0) {

	// blank left side outer edge
	if (rect.x == 2) {
	  tabRect.x = 0;
	  tabRect.y = rect.y;
	  tabRect.width = 2;
	  tabRect.height = rect.height;
	  gcTmp.fillRect (tabRect.x, tabRect.y, tabRect.width, tabRect.height);
	}

	// blank top outer edge
	if (rect.y == 2) {
	  tabRect.x = rect.x;
	  tabRect.y = 0;
	  tabRect.width = rect.width;
	  tabRect.height = 2;
	  gcTmp.fillRect (tabRect.x, tabRect.y, tabRect.width, tabRect.height);
	}

	// blank right side outer edge
	if (rect.x+rect.width == (getBounds().width-2)) {
	  tabRect.x = (getBounds().width-2);
	  tabRect.y = rect.y;
	  tabRect.width = 2;
	  tabRect.height = rect.height;
	  gcTmp.fillRect (tabRect.x, tabRect.y, tabRect.width, tabRect.height);
	}

	// blank bottom outer edge
	if (rect.y+rect.height == (getBounds().height-2)) {
	  tabRect.x = rect.x;
	  tabRect.y = (getBounds().height-2);
	  tabRect.width = rect.width;
	  tabRect.height = 2;
	  gcTmp.fillRect (tabRect.x, tabRect.y, tabRect.width, tabRect.height);
	}

      }

      // blank spacing between tabs
      if (_spacing > 0) {
	if ((_tabPlacement == TABS_ON_TOP) || 
	    (_tabPlacement == TABS_ON_BOTTOM)) {
	  // In packed mode the blank strip after the last tab continues from this rect, so the loop
	  // variable rect must still describe the last tab when the loop ends.
	  gcTmp.fillRect (rect.x+rect.width, rect.y, _spacing, rect.height);
	} else {
	  gcTmp.fillRect (rect.x, rect.y+rect.height, rect.width, _spacing);
	}
      }

      setDrawStyle (gcTmp, GC_UNSET);

    }

    // blank to the remaining edge of the tabPanel if we are in packed mode
    if (_tabsPerRow == 0) {
      if ((_tabPlacement == TABS_ON_TOP) || 
	  (_tabPlacement == TABS_ON_BOTTOM)) {
	// Packed mode only: rect still holds the last tab, so this is the first pixel past it plus
	// spacing; for example a last tab at x 120, width 60 with spacing 4 gives 184.
	rect.x += (rect.width+_spacing);
	if (getBounds().width > rect.x) {
	  rect.y = 0;
	  if (_tabPlacement == TABS_ON_BOTTOM) {
	    rect.y = getBounds().height - _tabHeight;
	  }

	  rect.width = getBounds().width - rect.x;
	  rect.height = _tabHeight;

	  setDrawStyle (gcTmp, GC_BLANK);
	  gcTmp.fillRect (rect.x, rect.y, rect.width, rect.height);
	  setDrawStyle (gcTmp, GC_UNSET);
	}
      } else {
	// Vertical packed mode: the blank strip starts after the last tab plus spacing and runs to the
	// panel bottom.
	rect.y += (rect.height+_spacing);
	if (getBounds().height > rect.y) {
	  if (_tabPlacement == TABS_ON_LEFT) {
	    rect.x = 0;
	  } else {
	    rect.x = getBounds().width - _tabWidth;
	  }

	  rect.width = _tabWidth;
	  rect.height = getBounds().height - rect.y;

	  setDrawStyle (gcTmp, GC_BLANK);
	  gcTmp.fillRect (rect.x, rect.y, rect.width, rect.height);
	  setDrawStyle (gcTmp, GC_UNSET);
	}
      }
    }

    gcTmp.dispose();

  }

  /**
   * Returns the index of tab by identity, or -1 when it is not in the panel or is null.
   */
  protected int findTabNum (MlTab tab) {

    for (int i = 0; i < _tabCount; i++) {
      if (tab == _tabs [i]) {
	return (i);
      }
    }
    return (-1);

  }

  /**
   * MlTabPanel.getActiveTabNum()
   * Finds and returns the index of the current active tab.
   * @see #findTabNum(MlTab)
   * @see #showPage(int,boolean)
   */
  public int getActiveTabNum () {
    return (_activeTabNum);
  }

  /**
   * MlTabPanel.getAutoSelect()
   * Returns whether the first page is shown automatically when the
   * tab panel is added to its parent.
   * @see #setAutoSelect(boolean)
   * @return boolean		<b>true</b> is <i>auto select</i> and <b>false</b> is <i>manual select</i>
   */
  public boolean getAutoSelect () {

    return (_autoSelect);

  }

  /** 
   * MlTabPanel.getBlankBackground()
   * Returns the Color value being used as the blank background.
   * @return Color		the Color value used to mask blank background
   */
  public Color getBlankBackground () {

    return (_blankBackground);

  }

  /** 
   * MlTabPanel.getBottomShadowColor()
   * Returns the Color value being used as the bottom/right shadow color.
   * @return Color		the Color value used to mask bottom/right shadow
   */
  public Color getBottomShadowColor () {

    return (_bottomShadowColor);

  }

  /**
   * MlTabPanel.getCornerDimension()
   * Returns the interior corner dimension of the tab.
   * @see #setCornerDimension(int)
   * @return int 		the interior corner dimension of the tab
   */
  public int getCornerDimension () {

    return (_cornerDimension);

  }

  /**
   * MlTabPanel.getCornerStyle()
   * Returns the the corner style of the tab.
   * @see #setCornerStyle(int)
   * @return int 		the corner style of the tab
   */
  public int getCornerStyle () {

    return (_cornerStyle);

  }

  /**
   * MlTabPanel.getDebugLevel()
   * Returns the current debugging level of the tabpanel.
   * @see #setDebugLevel(int)
   * @return int		the current debuging level of the tabpanel
   */
  public int getDebugLevel () {

    return (_debugLevel);

  }

  /**
   * MlTabPanel.getHighlightColor()
   * Returns the Color used to highlight input focus.
   * Whenever a tab in the tab panel widget has input focus, a small
   * rectangle is drawn around the label.  This method returns the
   * Color to use for drawing this shadow.
   * @see #setHighlightColor(Color)
   * @see #getHighlightThickness()
   * @see #setHighlightThickness(int)
   * @return Color		the color used to highlight
   */
  public Color getHighlightColor () {

    return (_highlightColor);

  }

  /**
   * MlTabPanel.getHighlightThickness()
   * Returns the thickness of the highlight shadow around the input focus tab.
   * Whenever a tab in the tab panel widget has input focus, a small
   * rectangle is drawn around the label.  This method
   * returns the thickness (in pixels) to use for drawing this shadow.
   * @see #setHighlightThickness(int)
   * @see #getHighlightColor()
   * @see #setHighlightColor(Color)
   * @return int		the thickness of the highlight shadow
   */
  public int getHighlightThickness () {

    return (_highlightThickness);

  }

  /**
   * MlTabPanel.getImageMargin()
   * Returns the width used to draw the image margin (label to image
   * spacing) for the tab panel.
   * @see #setImageMargin(int)
   * @return int		the width used to draw the image margin for widget 
   */
  public int getImageMargin () {

    return (_imageMargin);

  }

  /** 
   * MlTabPanel.getInactiveBackground()
   * Returns the Color value being used as the inactive background.
   * @see #setInactiveBackground(Color)
   * @return Color		the Color value used to mask inactive background
   */
  public Color getInactiveBackground () {

    return (_inactiveBackground);

  }

  /**
   * MlTabPanel.getInactiveForeground()
   * Returns the Color that is used for inactive tabs.
   * @see #setInactiveForeground(Color)
   * @return Color		the Color used for inactive tabs
   */
  public Color getInactiveForeground () {

    return (_inactiveForeground);

  }

  /**
   * MlTabPanel.getMarginHeight()
   * Returns the margin between the tab labels and the shadow across the
   * tab bar.
   * @see #setMarginHeight(int)
   * @return		int the thickness for drawing the margin between labels
   *			and the shadow
   */
  public int getMarginHeight () {

    return (_marginHeight);

  }

  /**
   * MlTabPanel.getMarginWidth()
   * Returns the margin between the tab labels and the shadow along the
   * tab bar.
   * @see #setMarginWidth(int)
   * @return int		the width used to draw the margin
   */
  public int getMarginWidth () {

    return (_marginWidth);

  }

  /**
   * MlTabPanel.getShadowThickness()
   * Returns the thickness to use for drawing the silhouette shadow.
   * @see #setShadowThickness(int)
   * @return int 		the thickness to use for drawing the silhouette 
   *			shadow
   */
  public int getShadowThickness () {

    return (_shadowThickness);

  }

  /**
   * MlTabPanel.getSpacing()
   * Returns the tab spacing in pixels.
   * @see #setSpacing(int)
   * @return int 		the tab spacing in pixels
   */
  public int getSpacing () {

    return (_spacing);

  }

  /**
   * MlTabPanel.getTabBarHeight()
   * Returns the height of the tab (label) bar.
   * @return int		the height of the tab bar
   */
  public int getTabBarHeight () {

    return (_tabBarHeight);

  }

  /**
   * MlTabPanel.getTabCount()
   * Returns the number of tabs in the MlTabPanel.
   * @see #add(String, Component)
   * @return int		number of tabs in the tab panel
   */
  public int getTabCount () {

    return (_tabCount);

  }

  /**
   * MlTabPanel.getTabPlacement()
   * Returns the position to display the tab
   * Value display modes are TABS_ON_TOP, TABS_ON_BOTTOM, TABS_ON_LEFT,
   * and TABS_ON_RIGHT. 
   * @see #setTabPlacement(int)
   * @return int		the position to display the tabs in the tab bar
   */
  public int getTabPlacement () {

    return (_tabPlacement);

  }

  /**
   * With includeShadow set, the rect grows by the shadow thickness toward the content area,
   * covering the edge where the tab joins the page.
   */
  protected Rectangle getTabRect (MlTab tab, boolean includeShadow) {

    int thick = _shadowThickness;
    Rectangle rect = new Rectangle();

    rect.x = tab.x;
    rect.y = tab.y;
    rect.width = tab.width;
    rect.height = tab.height;

    if (! includeShadow) {
      return (rect);
    }

    if (_tabPlacement == TABS_ON_TOP) {
      rect.height += thick;
    } else if (_tabPlacement == TABS_ON_BOTTOM) {
      rect.y = (rect.y - thick);
      rect.height += thick;
    } else if (_tabPlacement == TABS_ON_LEFT) {
      rect.width += thick;
    } else { // right side
      rect.x = (rect.x - thick);
      rect.width += thick;
    }

    return (rect);

  }

  /**
   * MlTabPanel.getTabValue()
   * Returns a named resource value in the tab panel subwidget.
   * @param pageName			specifies the name of the page
   * @param resourceName		specifies the name of the resource
   * @return Object			the requested named value
   */
  public synchronized Object getTabValue (String pageName, String resourceName) {
    // get tabs from resource name
    int tabNum = pageNameToPos (pageName);

    if (tabNum < 0) {
      return null;
    }

    MlResource r = _resourceMap.lookupByName (resourceName);
    if (r == null) {
      warning ("getTabValue(): Unknown resource " + resourceName);
      return null;
    } else {
      return (getTabValueByIndex (_tabs[tabNum], r.index));
    }
  }

  /**
   * Indexes come from the resource map; 104 (tab) only selects tabs and has no stored value, so it
   * returns null.
   */
  protected Object getTabValueByIndex (MlTab tab, int index) {
    
    Object retVal = null;

    switch (index) {

    case MlTabPanelResourceMap.tab_INDEX:
      break;

    case MlTabPanelResourceMap.tabFont_INDEX:
      retVal = tab.font;
      break;

    case MlTabPanelResourceMap.tabInactiveImage_INDEX:
      retVal = tab.inactiveImage;
      break;

    case MlTabPanelResourceMap.tabImage_INDEX:
      retVal = tab.image;
      break;

    case MlTabPanelResourceMap.tabLabel_INDEX:
      retVal = tab.label;
      break;

    default:
      retVal = null;
      break;

    }

    return retVal;

  }

  /**
   * Maps a tab resource index to its bit in the setTabValues mask; other indexes leave the mask
   * unchanged.
   */
  protected long getTabValueMask (int index, long mask) {

    switch (index) {

    case MlTabPanelResourceMap.tab_INDEX:
      break;

    case MlTabPanelResourceMap.tabFont_INDEX:
      mask |= tabFont_BIT;
      break;

    case MlTabPanelResourceMap.tabInactiveImage_INDEX:
      mask |= tabInactiveImage_BIT;
      break;

    case MlTabPanelResourceMap.tabImage_INDEX:
      mask |= tabImage_BIT;
      break;

    case MlTabPanelResourceMap.tabLabel_INDEX:
      mask |= tabLabel_BIT;
      break;

    default:
      break;

    }

    return mask;

  }

  /**
   * MlTabPanel.getTabsPerRow()
   * Returns the maximum number of tabs displayed per row.
   * If zero (0) is returned, then as many tabs as possible are
   * displayed per tab row.
   * @see #setTabsPerRow(int)
   * @return int	maximum number of tabs displayed per row or
   *			zero (0) if as many tabs as possible can be displayed
   */
  public int getTabsPerRow () {

    return (_tabsPerRow);

  }

  /** 
   * MlTabPanel.getTopShadowColor()
   * Returns the Color value being used as the top/left shadow color.
   * @return Color		the Color value used to mask top/left shadow
   */
  public Color getTopShadowColor () {

    return (_topShadowColor);

  }

  /**
   * The superclass is asked first; only a null from it falls through to the indexes of this class.
   */
  public Object getValueByIndex (int index) {
    
    Object retVal = super.getValueByIndex (index);
    if (retVal != null) {
      return retVal;
    }

    switch (index) {

    case MlTabPanelResourceMap.activeTabNum_INDEX:
      retVal = new Integer (_activeTabNum);
      break;

    case MlTabPanelResourceMap.autoSelect_INDEX:
      retVal = new Boolean (_autoSelect);
      break;

    case MlTabPanelResourceMap.blankBackground_INDEX:
      retVal = _blankBackground;
      break;

    case MlTabPanelResourceMap.bottomShadowColor_INDEX:
      retVal = _bottomShadowColor;
      break;

    case MlTabPanelResourceMap.cornerDimension_INDEX:
      retVal = new Integer (_cornerDimension);
      break;

    case MlTabPanelResourceMap.cornerStyle_INDEX:
      retVal = new Integer (_cornerStyle);
      break;

    case MlTabPanelResourceMap.debugLevel_INDEX:
      retVal = new Integer (_debugLevel);
      break;

    case MlTabPanelResourceMap.highlightColor_INDEX:
      retVal = _highlightColor;
      break;

    case MlTabPanelResourceMap.highlightThickness_INDEX:
      retVal = new Integer (_highlightThickness);
      break;

    case MlTabPanelResourceMap.imageMargin_INDEX:
      retVal = new Integer (_imageMargin);
      break;

    case MlTabPanelResourceMap.inactiveBackground_INDEX:
      retVal = _inactiveBackground;
      break;

    case MlTabPanelResourceMap.inactiveForeground_INDEX:
      retVal = _inactiveForeground;
      break;

    case MlTabPanelResourceMap.marginHeight_INDEX:
      retVal = new Integer (_marginHeight);
      break;

    case MlTabPanelResourceMap.marginWidth_INDEX:
      retVal = new Integer (_marginWidth);
      break;

    case MlTabPanelResourceMap.shadowThickness_INDEX:
      retVal = new Integer (_shadowThickness);
      break;

    case MlTabPanelResourceMap.spacing_INDEX:
      retVal = new Integer (_spacing);
      break;

    case MlTabPanelResourceMap.tabBarHeight_INDEX:
      retVal = new Integer (_tabBarHeight);
      break;

    case MlTabPanelResourceMap.tabCount_INDEX:
      retVal = new Integer (_tabCount);
      break;

    case MlTabPanelResourceMap.tabPlacement_INDEX:
      retVal = new Integer (_tabPlacement);
      break;

    case MlTabPanelResourceMap.tabsPerRow_INDEX:
      retVal = new Integer (_tabsPerRow);
      break;

    case MlTabPanelResourceMap.topShadowColor_INDEX:
      retVal = _topShadowColor;
      break;

    default:
      retVal = null;
      break;

    }

    return retVal;

  }

  /**
   * The resource map is created once and shared by every tab panel; the static lock stops two
   * constructors from building it at once.
   */
  private static synchronized void initResourceMap () {
    if (_tabPanelResMap != null) {
      return;
    }
    _tabPanelResMap = new MlTabPanelResourceMap ();
  }

  protected void initTabPanelProperties() {
      _activeTabNum = -1;
      _autoSelect = true;
      _blankBackground = new Color (192,192,192);
      _bottomShadowColor = new Color (40,40,40);
      _cornerDimension =  2;
      _cornerStyle = CORNER_ARC;
      _debugLevel = 0;
      _highlightColor = new Color (0,0,0);
      _highlightThickness = 1;
      _imageMargin = 2;
      // The inactive background starts as the same Color object as the blank background, but later
      // setting either does not change the other.
      _inactiveBackground = _blankBackground;
      _inactiveForeground = new Color(0,0,0);
      _marginHeight = 1;
      _marginWidth = 1;
      _shadowThickness =  2;
      _spacing =  0;
      _tabBarHeight = 0;
      _tabCount = 0;
      _tabPlacement =  TABS_ON_TOP;
      _tabsPerRow = 0;
      _topShadowColor = new Color (255,255,255);
  }

  /** 
   * MlTabPanel.insets()
   * Calculates the inset.
   * The tab bar height is included in the inset on the side where the
   * tabs are placed.
   * @see #doLayout()
   * @see #validate()
   * @see #paint(Graphics)
   * @return Insets
   */
  public Insets insets() {

    if (_debugLevel > 0) System.out.println ("TabPanel: insets");
    int left = _shadowThickness;
    int right = _shadowThickness;
    int top = _shadowThickness;
    int bottom =  _shadowThickness;

    // Only the side holding the tabs gets the bar size added; all four sides get the shadow
    // thickness.
    switch (_tabPlacement) {
    case TABS_ON_TOP:
      top += _tabBarHeight;
      break;

    case TABS_ON_BOTTOM:
      bottom += _tabBarHeight;
      break;

    case TABS_ON_LEFT:
      left += _tabBarHeight;
      break;

    case TABS_ON_RIGHT:
      right += _tabBarHeight;
      break;

    }

    return (new Insets(top, left, bottom, right));
    
  }

  protected void layoutLeftRight (boolean generateExpose) {

    MlTabRow tabRows [] = new MlTabRow [MAX_TAB_ROWS];

    for (int j = 0; j < MAX_TAB_ROWS; j++) {
      tabRows [j] = new MlTabRow ();
    }

    int thick = _shadowThickness;
    int highlight = _highlightThickness;
    int minTop = 0;

    int corner;
    // extra inset taken up by the tab corners
    if (_cornerStyle == CORNER_LINE) {
      // The corner inset is rounded up by adding .99 before truncating; for example with the
      // default dimension 2, a line corner gives 1 and an arc corner gives 1.
      corner = (int) ((_cornerDimension * .5)+.99);
    } else if (_cornerStyle == CORNER_ARC) {
      corner = (int) ((_cornerDimension * .3)+.99);
    } else {
      corner = 0;
    }

    int x = 0; 
    int y = 0; 
    int w = 0; 
    int row = 0;
    int numTabs = 0;

    for (int i = 0; i < _tabCount; i++) {       
      MlTab tab = _tabs [i];
      tab.firstInRow = false;
      if (numTabs == 0) {
	tab.firstInRow = true;
      }

      if ((_tabsPerRow > 0) && (numTabs == _tabsPerRow)) {
	tab.firstInRow = true;
	if (y > 0) {
	  y -= _spacing;
	}
	tabRows [row].x = x;
	tabRows [row].height = y;
	tabRows [row].width = w;
	tabRows [row].numTabs = numTabs;

	if (_debugLevel > 0) {
	  System.out.println ("TabPanel: row " + row + " x " + x + 
				" w " + w + " h " + y +
				" numTabs " + numTabs);
	}

	x += w;
	w = 0;
	if (y > minTop) {
	  minTop = y;
	}
	y = 0;
	numTabs = 0;
	row++;
	// The row table has MAX_TAB_ROWS fixed entries; layout stops with a warning once one row short
	// of that, leaving later tabs with the positions of the earlier pass.
	if (row == MAX_TAB_ROWS - 1) {
	  warning ("TabPanel: Layout ERROR - too many rows");
	  return;
	}
      }

      int ww = corner + thick + tab.labelWidth + (_marginHeight * 2) + (highlight * 2);

      if (ww > w) {
	w = ww;
      }

      if (tab.image != null) {
	ww = corner + thick + tab.imageWidth + (_marginHeight * 2) + (highlight * 2);
	if (ww > w) {
	  w = ww;
	}
      }

      if (tab.inactiveImage != null) {
	ww = corner + thick + tab.inactiveImageWidth + (_marginHeight * 2) + (highlight * 2);
	if (ww > w) {
	  w = ww;
	}
      }

      int hh = (thick * 2) + (corner * 2) + 
		   (_marginWidth * 2) + (highlight * 2) + tab.labelHeight;

      if (tab.maxImageHeight > 0) {
	hh += tab.maxImageHeight + _imageMargin;
      }

      y += hh + _spacing;

      numTabs++;
      tab.row = row;

    }

    if (y > 0) {
      y = y - _spacing;
    }

    tabRows [row].x = x;
    tabRows [row].height = y;
    tabRows [row].width = w;
    tabRows [row].numTabs = numTabs;
    int rowCount = row + 1;

    if (_debugLevel > 0) {
      System.out.println ("TabPanel: row " + row + " x " + x + 
		     " w " + w + " h " + y +
		     " numTabs " + numTabs);
    }

    // For side tabs, the tab width is the sum of row widths, and it is stored in _tabBarHeight so
    // insets() widens the left or right inset by the same amount.
    _tabWidth = x + w;
    _tabBarHeight = _tabWidth;
    int minWidth = _tabWidth;

    if (minTop < y) {
      minTop = y;
    }

    // With fixed tabs per row, rows are inset 2 pixels on both ends, so the minimum height grows
    // by 4.
    if (_tabsPerRow > 0) {
      if (minTop > 0) {
	minTop +=  4;
      }
    }

    if (_debugLevel > 0) {
      System.out.println ("TabPanel: min w " + minWidth + " h " + minTop);
    }

    // the active row is moved next to the content area
    if (_activeTab != null) {       
      row  = _activeTab.row;      
      _activeRow = row;       
      // The active row is moved to the last slot, next to the content area, and the rows after it
      // shift back by its width so there is no gap.
      tabRows [row].x = _tabWidth - tabRows [row].width;

      for (int i = row + 1; i < rowCount; i++) {
	tabRows [i].x -= tabRows [row].width;
      }
    } else {
      _activeRow = -1;
    }

    // position each tab within its row
    int pos = 0;

    for (int i = 0; i < _tabCount; i++) {       
      MlTab tab = _tabs [i];
      row = tab.row;

      // rows other than the active one start 2 pixels in
      if (tab.firstInRow) {
	if ((_tabsPerRow > 0) && (row != _activeRow)) {
	  pos = 2;
	} else {
	  pos = 0;
	}
      }

      tab.y = pos;

      int labelY = pos + thick + corner + _marginWidth + highlight;

      if (tab.maxImageHeight > 0) {
	labelY += tab.maxImageHeight + _imageMargin;
      }

      tab.width = tabRows [row].width;

      int labelX;
      if (_tabPlacement == TABS_ON_LEFT) {
	tab.x = tabRows [row].x;
	labelX = tab.x + tab.width - _marginHeight - highlight - tab.labelWidth;
      } else {
	// For tabs on the right, row offsets are measured in from the right edge, so the stored row x
	// is mirrored against the panel width.
	tab.x = getBounds().width - tabRows [row].x - tabRows [row].width;
	labelX = tab.x + _marginHeight + highlight;
      }

      int extra_space = 0;
      int small_space = 0;
      int empty_space = (getBounds().height - tabRows [row].height);

      if (row != _activeRow) {
	// Rows other than the active one start 2 pixels in and stop 2 pixels short, so 4 pixels of
	// their height are not free to share.
	empty_space -= 4;
      }

      // spread the free space of the row over the tabs
      if ((_tabsPerRow > 0) && (empty_space > 0)) {
	// Free space is split into numTabs*2 equal parts, one placed before and one after each label;
	// this runs only when tabsPerRow is set, so packed rows keep their natural widths.
	small_space = (empty_space/(tabRows [row].numTabs * 2));
	extra_space = small_space;
	if (tab.firstInRow) {
	  // The first tab in the row also takes the remainder lost to integer division; for example 23
	  // free pixels over 3 tabs gives small_space 3 for each tab, and 23 - 18 = 5 extra for the
	  // first.
	  extra_space += empty_space - (small_space * tabRows [row].numTabs * 2);
	}
      }

      labelY += small_space;

      tab.labelX = labelX;
      tab.labelY = labelY;

      labelY += extra_space + tab.labelHeight + highlight + _marginWidth + corner + thick;
      tab.height = labelY - tab.y;

      pos = labelY + _spacing;

    }

  }

  protected void layoutTopBottom (boolean generateExpose) {

    MlTabRow tabRows [] = new MlTabRow [MAX_TAB_ROWS];

    for (int j = 0; j < MAX_TAB_ROWS; j++) {
      tabRows [j] = new MlTabRow ();
    }

    int thick = _shadowThickness;
    int highlight = _highlightThickness;
    int maxWidth = 0;

    int corner;
    // extra inset taken up by the tab corners
    if (_cornerStyle == CORNER_LINE) {
      // The corner inset is rounded up by adding .99 before truncating; for example with the
      // default dimension 2, a line corner gives (int)(1.0+.99) = 1 and an arc corner gives
      // (int)(0.6+.99) = 1.
      corner = (int)((_cornerDimension * .5)+.99);
    } else if (_cornerStyle == CORNER_ARC) {
      corner = (int)((_cornerDimension * .3)+.99);
    } else {
      corner = 0;
    }

    int x = 0; 
    int y = 0; 
    int h = 0;
    int row = 0;
    int numTabs = 0;

    for (int i = 0; i < _tabCount; i++) {       
      MlTab tab = _tabs [i];
      tab.firstInRow = false;
      if (numTabs == 0) {
	tab.firstInRow = true;
      }
      if ((_tabsPerRow > 0) && (numTabs == _tabsPerRow)) {
	tab.firstInRow = true;
	if (x > 0) {
	  // The spacing added after the last tab of a full row is removed so the row width covers only
	  // tabs and the gaps between them.
	  x -= _spacing;
	}
	tabRows [row].y = y;
	tabRows [row].width = x;
	tabRows [row].height = h;
	tabRows [row].numTabs = numTabs;

	if (_debugLevel > 0) {
	  System.out.println ("TabPanel: row " + row + " y " + y + 
		     " w " + x + " h " + h + " numTabs " + numTabs);
	}

	y += h;
	h = 0;
	if (x > maxWidth) {
	  maxWidth = x;
	}
	x = 0;
	numTabs = 0;
	row++;

	// The row table has MAX_TAB_ROWS fixed entries; layout stops with a warning once one row short
	// of that, leaving later tabs with the positions of the earlier pass.
	if (row == MAX_TAB_ROWS - 1) {
	  warning ("TabPanel: Layout ERROR - too many rows");
	  return;
	}

      }

      int hh = corner + thick + tab.labelHeight + 
	(_marginHeight * 2) + (highlight * 2);

      if (hh > h) {
	h = hh;
      }

      if (tab.image != null) {
	hh = corner + thick + tab.imageHeight + 
	  (_marginHeight * 2) + (highlight * 2);
	if (hh > h) {
	  h = hh;
	}
      }

      if (tab.inactiveImage != null) {
	hh = corner + thick + tab.inactiveImageHeight + 
	  (_marginHeight * 2) + (highlight * 2);
	if (hh > h) {
	  h = hh;
	}
      }

      int ww = (thick * 2) + (corner * 2) + 
		   (_marginWidth * 2) + (highlight * 2) + tab.labelWidth;

      if (tab.maxImageWidth > 0) {
	ww += tab.maxImageWidth + _imageMargin;
      }

      x += ww + _spacing;

      numTabs++;
      tab.row = row;

    }

    // The trailing spacing after the final tab is removed; x stays 0 when there are no tabs.
    if (x > 0) {
      x = x - _spacing;
    }

    tabRows [row].y = y;
    tabRows [row].width = x;
    tabRows [row].height = h;
    tabRows [row].numTabs = numTabs;

    int rowCount = row + 1;

    if (_debugLevel > 0) {
      System.out.println ("TabPanel: row " + row + " y " + y + 
		     " w " + x + " h " + h + " numTabs " + numTabs);
    }

    // The bar height is the sum of all row heights, and it also feeds insets() through
    // _tabBarHeight so child pages are placed below or above the tabs.
    _tabHeight = y + h;
    _tabBarHeight = _tabHeight;
    int minHeight = _tabHeight;

    if (maxWidth < x) {
      maxWidth = x;
    }

    // With fixed tabs per row, rows are inset 2 pixels on both ends, so the minimum width grows by
    // 4.
    if (_tabsPerRow > 0) {
      if (maxWidth > 0) {
	maxWidth += 4;
      }
    }

    if (_debugLevel > 0) {
      System.out.println ("TabPanel: min w " + maxWidth + " h " + minHeight);
    }

    // the active row is moved next to the content area
    if (_activeTab != null) {       
      row  = _activeTab.row;      
      _activeRow = row;       
      // The active row is moved to the last slot, next to the content area, and the rows after it
      // shift back by its height so there is no gap; the row order within the bar changes whenever
      // the active tab moves to another row.
      tabRows [row].y = _tabHeight - tabRows [row].height;

      for (int i = row + 1; i < rowCount; i++) {
	tabRows [i].y -= tabRows [row].height;
      }

    } else {
      _activeRow = -1;
    }

    // position each tab within its row
    int pos = 0;

    for (int i = 0; i < _tabCount; i++) {       
      MlTab tab = _tabs [i];
      row = tab.row;

      // rows other than the active one start 2 pixels in
      if (tab.firstInRow) {
	if ((_tabsPerRow > 0) && (row != _activeRow)) {
	  pos = 2;
	} else {
	  pos = 0;
	}
      }

      tab.x = pos;

      int labelX = pos + thick + corner + _marginWidth + highlight; 

      if (tab.maxImageWidth > 0) {
	labelX += tab.maxImageWidth + _imageMargin;
      }

      tab.height = tabRows [row].height;

      int labelY;
      if (_tabPlacement == TABS_ON_TOP) {
	tab.y = tabRows [row].y;
	labelY = (tab.y + tab.height - _marginHeight - highlight -
		      tab.labelHeight);
      } else {
	// For tabs on the bottom, row offsets are measured up from the bottom edge, so the stored row
	// y is mirrored against the panel height.
	tab.y = getBounds().height - tabRows [row].y - tabRows [row].height;
	labelY = tab.y + _marginHeight + highlight;
      }

      int extra_space = 0;
      int small_space = 0;
      int empty_space = (getBounds().width - tabRows [row].width);

      // Rows other than the active one start 2 pixels in and stop 2 pixels short, so 4 pixels of
      // their width are not free to share.
      if (row != _activeRow) {
	empty_space -= 4;
      }

      // spread the free space of the row over the tabs
      if ((_tabsPerRow > 0) && (empty_space > 0)) {
	// Free space is split into numTabs*2 equal parts, one placed before and one after each label;
	// this runs only when tabsPerRow is set, so packed rows keep their natural widths.
	small_space = (empty_space/(tabRows [row].numTabs * 2));
	extra_space = small_space;
	if (tab.firstInRow) {
	  // The first tab in the row also takes the remainder lost to integer division; for example 23
	  // free pixels over 3 tabs gives small_space 3 for each tab, and 23 - 18 = 5 extra for the
	  // first.
	  extra_space += empty_space - (small_space * tabRows [row].numTabs * 2);
	}
      }

      labelX += small_space;

      tab.labelX = labelX;
      tab.labelY = labelY;

      labelX += extra_space + tab.labelWidth + highlight + _marginWidth + corner + thick;

      tab.width = labelX - tab.x;

      pos = labelX + _spacing;

    }

  }


  /**
   * The event goes through dispatchEvent, so listeners run in processMlTabPanelEvent on the
   * calling thread.
   */
  private void notifySelect(String pageName) {
    dispatchEvent(new MlTabPanelEvent(this,pageName));
  }

  protected int pageNameToPos (String pageName) {

    for (int i = 0; i < _tabCount; i++) {
      // Names are matched with equals and the first match wins, so duplicate names hide later
      // tabs; a null pageName throws.
      if (pageName.equals (_tabs[i].pageName)) {
	return (i);
      }
    }

    return -1;

  }

  protected void processEvent(AWTEvent e) {
    //
    // if the event is an MlTabPanelEvent then handle it, otherwise
    // pass it to the super class
    //
    if (e instanceof MlTabPanelEvent) {
      processMlTabPanelEvent((MlTabPanelEvent) e);
    }
    else {
      super.processEvent(e);
    }
  }

  protected void processMlTabPanelEvent(MlTabPanelEvent e) {
    // Send the event to any registered MlTabPanelListeners
    if (_tabPanelListener != null)
      _tabPanelListener.onTabSelect(e);
  }

  /**
   * MlTabPanel.remove(int)
   * Removes the MlTab at the specified position.
   * @param pos      specifies the postion of the MlTab to be removed
   * @see #add(String,Component)
   */
  public synchronized void remove(int pos) {

    // Out-of-range positions, including -1 from an unknown name in remove(String), are warned
    // about and ignored.
    if ((pos < 0) || (pos >= _tabCount)) {
      warning ("TabPanel: remove passed invalid value");
      return;
    }

    MlTab tab = _tabs [pos];
    // Removing the active tab leaves no page selected; nothing chooses another tab.
    if (tab == _activeTab) {
      _activeTab = null;
      _activeTabNum = -1;
    } else if (pos < _activeTabNum) {
      _activeTabNum--;
    }

    // Later tabs shift down one place, so the indices of every tab after pos drop by one.
    for (int i = pos; i < _tabCount-1; i++) {
      _tabs [i] = _tabs [i+1];
    }

    _tabs [_tabCount-1] = null;
    _tabCount--;

    invalidate();

    // The page component leaves the container, which also drops it from the layout manager; tabs
    // added without a component have nothing to remove.
    if (tab.pageComponent != null && tab.pageComponent.getParent() == this) { 
      super.remove(getComponentZOrder(tab.pageComponent));
    }

  }

  /**
   * MlTabPanel.remove(String)
   * Removes the MlTab at the specified name.
   * @param pageName     specifies the name of the MlTab to be removed
   * @see #add(String,Component)
   */
  public void remove(String pageName) {

    remove (pageNameToPos (pageName));

  }

  /**
   * MlTabPanel.removeMlTabPanelListener()
   * Removes the specified listener from the tab panel.
   * @param l MlTabPanelListener	specifies the listener to be removed
   * @see #addMlTabPanelListener(MlTabPanelListener)
   */
  public synchronized void removeMlTabPanelListener (MlTabPanelListener l) {
    _tabPanelListener = MlEventMulticaster.remove(_tabPanelListener, l);
  }

  protected void select (MouseEvent event) {

    if (_debugLevel > 0) {
      System.out.println ("TabPanel: ButtonPress " + event.getX() + " " + event.getY());
    }

    for (int i = 0; i < _tabCount; i++) {
      MlTab tab = _tabs [i];
      Rectangle rect = getTabRect (tab, false);
      // Bounds are exclusive, so a press on the outermost pixel line of a tab selects nothing.
      if ((event.getX() > rect.x) &&
	  (event.getX() < rect.x + rect.width) &&
	  (event.getY() > rect.y) &&
	  (event.getY() < rect.y + rect.height)) {
	if (_debugLevel > 0) {
	  System.out.println ("TabPanel: pressed tab " + i);
	}

	// A press both shows the page, posting a selection event, and moves keyboard focus to that
	// tab.
	showPage (tab, true);
	setFocusTab (tab, event);
	return;
      }
    }

  }

  /**
   * MlTabPanel.setAutoSelect()
   * Sets whether the first page is shown automatically when the
   * tab panel is added to its parent.
   * @param value		true is auto select, false is manual select mode
   * @see #getAutoSelect()
   */
  public void setAutoSelect (boolean value) {

    _autoSelect = value;

  }

  /**
   * MlTabPanel.setBlankBackground(Color)
   * Sets the Color used to mask the blank background of the panels.
   * When tabs don't completely fill the width of a tab row, the 
   * blank area after the last tab is filled with the
   * specified blankBackground Color.  It defaults to light gray.<BR>
   * <BR>The tab panel is redrawn immediately.
   * @param c   specifies the new blank background color 
   * @see #getBlankBackground()
   * @see #setBottomShadowColor(Color)
   * @see #setInactiveBackground(Color)
   * @see #setTopShadowColor(Color)
   */
  public void setBlankBackground (Color c) {

    _blankBackground = c;
    draw();

  }

  /** 
   * MlTabPanel.setBottomShadowColor(Color)
   * Sets the Color used to mask the bottom/right shadow.
   * @param c   specifies the new bottom/right shadow color
   * @see #setTopShadowColor(Color)
   * @see #setComponentBackground(Color)
   */
  public void setBottomShadowColor (Color c) {

    _bottomShadowColor = c;
    draw();

  }

  /**
   * MlTabPanel.setCornerDimension()
   * This is the dimension of the inner radius of the tab corners.
   * <BR>The tab panel is laid out and redrawn immediately.
   * @param value   specifies the corner dimension in pixels
   * @see #getCornerDimension()
   * @see #setCornerStyle(int)
   */
  public void setCornerDimension (int value) {

    _cornerDimension = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setCornerStyle()
   * Sets the corner style of the tabs.
   * If cornerStyle is set to CORNER_ARC, then arcs are used to draw the
   * interior corners of the tabs; if set to CORNER_LINE, then straight
   * lines are used to draw the interior corners of the tabs; and, if
   * set to CORNER_NONE, then the corners are not drawn.<BR>
   * <BR>The tab panel is laid out and redrawn immediately.
   * @param value   specifies the new corner style for the tabs 
   * @see #getCornerStyle()
   * @see #setCornerDimension(int)
   * @see #CORNER_ARC
   * @see #CORNER_LINE
   * @see #CORNER_NONE
   */
  public void setCornerStyle (int value) 

  {

    _cornerStyle = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setDebugLevel(int)
   * Sets the debugging level of the tab panel.
   * @param value	specifies the debugging level of the widget
   * @see #getDebugLevel()
   */
  public void setDebugLevel (int value) {

    _debugLevel = value;

  }

  /**
   * GC_UNSET changes no color; it only marks the end of a styled drawing run.
   */
  protected void setDrawStyle (Graphics gc, int style) {

    if (style == GC_SHADOWBOT) {
      gc.setColor (_bottomShadowColor);
    } else if (style == GC_SHADOWTOP) {
      gc.setColor (_topShadowColor);
    } else if (style == GC_BLANK) {
      gc.setColor (_blankBackground);
    }

  }

  protected void setFocusTab (MlTab tab, AWTEvent event) {

    // The new focus tab is stored before either highlight is redrawn because drawTabHighlight
    // picks the color by comparing with _focusTab; the old tab then draws as unfocused.
    if (_focusTab == tab) return; // this call changes focus, not refresh

    MlTab oldTab = _focusTab;
    _focusTab = tab; // for drawTabHighlight, must do this first
    if ((oldTab != null) && isShowing()) {
      Graphics gc = getGraphics();
      drawTabHighlight (gc, oldTab);
      gc.dispose();
    }

    if ((tab != null) && isShowing()) {
      Graphics gc = getGraphics();
      drawTabHighlight (gc, tab);
      gc.dispose();
    }

  }

  /** 
   * MlTabPanel.setHighlightColor(Color)
   * Sets the Color used to highlight input focus.
   * Whenever a tab in the tab panel widget has input focus, a small
   * rectangle is drawn around the label.  This method sets the
   * Color to use for drawing this shadow.
   * @param c   specifies the new highlight color
   * @see #getHighlightColor()
   * @see #setHighlightThickness(int)
   */
  public void setHighlightColor (Color c) {

    _highlightColor = c;
    draw();

  }

  /** 
   * MlTabPanel.setHighlightThickness(int)
   * Sets the thickness to use for the highlighted input focus shadow.
   * Whenever a tab in the tab panel widget has input focus, a small
   * rectangle is drawn around the label.  This method
   * sets the thickness (in pixels) to use for drawing this shadow.
   * @param thickness   specifies the thickness in pixels to use for drawing 
   *			 the shadow
   * @see #getHighlightThickness()
   * @see #setHighlightColor(Color)
   * @see #getHighlightColor()
   */
  public void setHighlightThickness (int thickness) {

    _highlightThickness = thickness;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setImageMargin()
   * Sets the width used to draw the image margin (label to image spacing) 
   * for the tab panel.  
   * @param value   specifies the with in pixels to draw the image margin
   * @see #getImageMargin()
   */
  public void setImageMargin (int value) {

    _imageMargin = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setInactiveBackground(Color)
   * Sets the Color value used to mask the inactive background.
   * @param c   specifies the new color for the inactive background 
   * @see #getInactiveBackground()
   */
  public void setInactiveBackground (Color c) {

    _inactiveBackground = c;
    draw();

  }

  /**
   * MlTabPanel.setInactiveForeground(Color)
   * Sets the Color used to render the tab label for inactive tabs.
   * @param c   specifies the new inactive foreground color 
   * @see #getInactiveForeground()
   */
  public void setInactiveForeground (Color c) {

    _inactiveForeground = c;
    draw();

  }

  /**
   * MlTabPanel.setMarginHeight(int)
   * Sets the margin between the tab labels and the shadow across the
   * tab bar.
   * @param value		specifies the margin in pixels
   * @see #getMarginHeight()
   * @see #setMarginWidth(int)
   * @see #getMarginWidth()
   */
  public void setMarginHeight (int value) {

    _marginHeight = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setMarginWidth(int)
   * Sets the margin between the tab labels and the shadow along the
   * tab bar.
   * @param value		specifies the margin in pixels
   * @see #getMarginWidth()
   * @see #setMarginHeight(int)
   * @see #getMarginHeight()
   */
  public void setMarginWidth (int value) {

    _marginWidth = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setShadowThickness()
   * The thickness of the outer shadow.
   * @param value	specifies the shadow thickness in pixels
   * @see #getShadowThickness()
   */
  public void setShadowThickness (int value) { 

    _shadowThickness = value;
    doLayout();
    draw();

  }

  /**
   * MlTabPanel.setSpacing(int)
   * Sets the tab spacing in pixels.
   * This is the distance between each tab.  The spacing is filled with
   * the blankBackground color.<BR>
   * <BR>The tab panel is laid out and redrawn immediately.
   * @param value   specifies the new spacing between tabs
   * @see #getSpacing()
   */
  public void setSpacing (int value) {

    _spacing = value;
    doLayout();
    draw();

  }

  protected boolean setSubValues (MlResources resources) {
    
    boolean changed = false;
    int first = 0;
    int last = _tabCount-1;
    long mask = 0;

    int elementCount = resources.getCount();
    for (int count = 0; count < elementCount; count++) {
      MlResource r = resources.getResource(count);
      if (r.applied || (! r.converted)) {
	continue;
      }

      // Only tab sub-resources give a nonzero mask; other resources are left unapplied for the
      // class that handles them.
      long resMask = getTabValueMask (r.index, 0);

      if (resMask > 0) {
	r.applied = true;
      }

      mask |= resMask;

      switch (r.index) {

      // The last tab resource in the list decides the range for all tab values in this call.
      case MlTabPanelResourceMap.tab_INDEX: // restricts the values to the named tab
	first = pageNameToPos ((String)r.value);
	last = first;
	r.applied = true;
	break;

      case MlTabPanelResourceMap.tabFont_INDEX:
	_tabFont = (Font)r.value;
	break;

      case MlTabPanelResourceMap.tabInactiveImage_INDEX:
	_tabInactiveImage = (Image)r.value;
	break;

      case MlTabPanelResourceMap.tabImage_INDEX:
	_tabImage = (Image)r.value;
	break;

      case MlTabPanelResourceMap.tabLabel_INDEX:
	_tabLabel = (String)r.value;
	break;

      default:
	break;

      }

    }  // for

    // The tab resource can cut the range to one tab; if its name is not found, first is -1 and
    // nothing is applied but a warning.
    if (mask > 0) {
      if (first >= 0) {
	// When no tab resource is given, the values apply to every tab, 0 to _tabCount-1.
	for (int i = first; i <= last; i++) {
	  if (setTabValues (_tabs [i], mask)) {
	    changed = true;
	  }
	}
      } else {
	warning ("setValues() - invalid tab(s) specified");
      }

    }  // if mask

    return changed;

  }

  /**
   * MlTabPanel.setTabPlacement(int)
   * Sets the position to display the tab
   * Value display modes are TABS_ON_TOP, TABS_ON_BOTTOM, TABS_ON_LEFT,
   * and TABS_ON_RIGHT. 
   * @param position	specifies the position to display the tabs in the tab bar
   * @see #getTabPlacement()
   */
  public void setTabPlacement (int position) {

      _tabPlacement = position;
      doLayout();
      draw();

  }

  /**
   * Only values whose bits are set are applied; the result is always true, so any masked change
   * causes a layout and redraw.
   */
  protected boolean setTabValues (MlTab tab, long valueMask) {

    if ((valueMask & tabFont_BIT) > 0) {
      tab.setFont (_tabFont);
    }

    if ((valueMask & tabImage_BIT) > 0) {
      tab.setImage (_tabImage);
    }

    if ((valueMask & tabInactiveImage_BIT) > 0) {
      tab.setInactiveImage (_tabInactiveImage);
    }

    if ((valueMask & tabLabel_BIT) > 0) {
      tab.setLabel (_tabLabel);
    }

    return true;

  }

  /** 
   * MlTabPanel.setTabsPerRow(int)
   * Sets the maximum number of tabs displayed per row.
   * If zero (0) is to be set, then as many tabs as possible are
   * displayed per tab row.<BR>
   * <BR>The tab panel is laid out and redrawn immediately.
   * @param value   specifies the maximum number of tabs to be displayed
   * @see #getTabsPerRow()
   */
  public void setTabsPerRow (int value) {

    _tabsPerRow = value;
    doLayout();
    draw();

  }

  /** 
   * MlTabPanel.setTopShadowColor(Color)
   * Sets the Color used to mask the top/left shadow.
   * @param c   specifies the new top/left shadow color
   * @see #setBottomShadowColor(Color)
   * @see #setComponentBackground(Color)
   */
  public void setTopShadowColor (Color c) {

    _topShadowColor = c;
    draw();

  }

  protected synchronized void setValuesConverted (MlResources resources) {
    
    super.setValuesConverted (resources);

    // Loop through resource list and set resource
    int elementCount = resources.getCount();
    for (int count = 0; count < elementCount; count++) {
      MlResource r = resources.getResource(count);
      if (r.applied || (! r.converted)) {
	continue;
      }

      // Integer and boolean values are unboxed by resource type; other setters cast r.value
      // directly.
      int xx=0;
      if (r.type == 1) { // integer resource
	xx = ((Integer)r.value).intValue();
      }

      boolean bx = false;
      if (r.type == 3) { // boolean resource
	bx = ((Boolean)r.value).booleanValue();
      }

      switch (r.index) {

      case MlTabPanelResourceMap.autoSelect_INDEX:
	setAutoSelect (bx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.blankBackground_INDEX:
	setBlankBackground ((Color)r.value);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.bottomShadowColor_INDEX:
	setBottomShadowColor ((Color)r.value);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.cornerDimension_INDEX:
	setCornerDimension (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.cornerStyle_INDEX:
	setCornerStyle (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.debugLevel_INDEX:
	setDebugLevel (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.highlightColor_INDEX:
	setHighlightColor ((Color)r.value);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.highlightThickness_INDEX:
	setHighlightThickness (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.imageMargin_INDEX:
	setImageMargin (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.inactiveBackground_INDEX:
	setInactiveBackground ((Color)r.value);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.inactiveForeground_INDEX:
	setInactiveForeground ((Color)r.value);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.marginHeight_INDEX:
	setMarginHeight (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.marginWidth_INDEX:
	setMarginWidth (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.shadowThickness_INDEX:
	setShadowThickness (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.spacing_INDEX:
	setSpacing (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.tabPlacement_INDEX:
	setTabPlacement (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.tabsPerRow_INDEX:
	setTabsPerRow (xx);
	r.applied = true;
	break;

      case MlTabPanelResourceMap.topShadowColor_INDEX:
	setTopShadowColor ((Color)r.value);
	r.applied = true;
	break;

      default: 
	break;

      }

    } // for

    // set sub-values for this subwidget
    if (setSubValues (resources)) {
      doLayout (true);
      draw();
    }
    
  }

  /**
   * MlTabPanel.showPage(int,boolean)
   * Shows the MlTab page number and posts an MlTabPanelEvent if notify is
   * <b>true</b>. If the notify parameter is <b>false</b>, then the new page 
   * is shown but no MlTabPanelEvent is posted.
   * @param tab   - specifies the MlTab page to be displayed
   * @param notify  - only if <b>true</b> is an MlTabPanelEvent posted
   * @see #showPage(String)
   */
  public synchronized void showPage (int tab, boolean notify) {

    if ((tab < 0) || (tab >= _tabCount)) {
      warning ("TabPanel: showPage passed invalid value");
      return;
    }

    showPage (_tabs[tab], notify);

  }

   /**
   * MlTabPanel.showPage(String)
   * Shows the MlTab page specified by name and posts an MlTabPanelEvent.
   * @param tab   - specifies the name of the MlTab page to be displayed
   * @see #showPage(int,boolean)
   * @see #showPage(String,boolean)
   */
  public void showPage (String tab) {

    showPage (tab, true);

  }

  /**
   * MlTabPanel.showPage(String,boolean)
   * Shows the MlTab page specified by name and posts an MlTabPanelEvent if 
   * <i>notify</i> is <b>true</b>. If <i>notify</i> is <b>false</b> then the 
   * new page is shown but no MlTabPanelEvent is posted.
   * @param tab   - specifies the name of the MlTab page to be displayed
   * @param notify  - only if <b>true</b> is an MlTabPanelEvent posted
   * @see #showPage(int,boolean)
   * @see #showPage(String)
   */
  public synchronized void showPage (String tab, boolean notify) {

    int page = pageNameToPos (tab);
    showPage (page, notify);

  }

  // mark the current page with selection shadow
  protected void showPage (MlTab tab, boolean notify) {

    // Selecting the current tab again does nothing and posts no event.
    if (_activeTab == tab) {
      return; // already current page
    }

    int active = findTabNum(tab);
    if (_debugLevel > 0) System.out.println("TabPanel: post activated " + active);

    MlTab oldActive = _activeTab;

    _activeTab = tab;
    _activeTabNum = active;

    // repaint the old tab only while showing
    if (isShowing() && (oldActive != null)) {
      // The old tab's rect includes the shadow edge, so its joining line to the content area is
      // also redrawn.
      addDirtyRect (getTabRect(oldActive, true));
    }

    // handle case where active tab is never set
    if (_activeTab == null) {
      return;
    }

    // With a fixed number of tabs per row, selecting a tab in another row moves that row next to
    // the content, so all tabs must be laid out and drawn again.
    if ((_tabsPerRow > 0) && (tab.row != _activeRow)) {
      doLayout(false);
      draw(); // the rows have to be rearranged
    }

    // CardLayout.show may trigger a layout of this container; blocking internal layout here keeps
    // tab positions fixed while pages switch.
    _allowLayout = false;
    if (getLayout() instanceof CardLayout) {
      ((CardLayout)getLayout()).show(this,tab.pageName);
    }
    _allowLayout = true;

    // repaint the new tab only while showing
    if (isShowing()) {
      addDirtyRect (getTabRect(tab, true));
    }

    if (notify) {
      notifySelect (tab.pageName);
    }

  }

  protected void traverse (boolean next, AWTEvent event) {

    if (_tabCount == 0) return;

    // With no focus tab, pos is -1, so next goes to tab 0 and previous wraps round to the last
    // tab.
    int pos = findTabNum (_focusTab);

    if (next) {
      pos++;
    } else { // previous
      pos--;
    }

    // Focus wraps round at both ends of the tab list.
    if (pos < 0) {
      pos = _tabCount - 1;
    }

    if (pos >= _tabCount) {
      pos = 0;
    }

    setFocusTab (_tabs [pos], event);

  }

}
