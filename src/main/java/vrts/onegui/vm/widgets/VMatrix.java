/*
 * VMatrix is an AWT grid built on MlGrid with two heading columns and a heading row; it shows
 * images and text in cells that users cannot edit. Almost every method fills the shared res
 * resource set, passes it to setValues, and often passes it again with a "rowDefaults",
 * "columnDefaults" or "cellDefaults" flag so that later cells get the same settings. The
 * constructor reads the UI style, sets colours and grid attributes, loads icons, styles the
 * heading columns and then registers the grid as its own grid and mouse listener. Preference
 * events lead to updateColor or updateFont, and column resize events update the stored width list.
 * Input events are handled while holding the AWT tree lock and then VUpdateLock.
 */
package vrts.onegui.vm.widgets;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

import fennelix.mct.MlGrid;
import fennelix.mct.MlGridEvent;
import fennelix.mct.MlGridListener;
import fennelix.mct.MlResources;

import unnamed.Ml31Key;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.image.VColorSubstituteFilter;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VIcons;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoConstants;

/**
 * As a VUpdatePreferences, the grid gets colour and font changes through updatePreferences, and as
 * its own listener it gets grid and mouse events.
 */
public class VMatrix extends MlGrid implements VUpdatePreferences,MlGridListener,MouseListener
{
    /**
     * Static and shared by every instance; it is fetched the first time any constructor runs and
     * reused after that.
     */
    private static VoSystemUtil systemObj = null;
    // 1 selects the system colour UI style
    private static int uistyle;

    /* contents of the matrix */
    private Image blankImage = null;
    /**
     * Loaded in the constructor only when showSubdisks is true, which the constructor always sets
     * just before the check.
     */
    private Image rightArrow = null;
    private Image downArrow = null;
    private Image defaultImage = null;

    /**
     * updateColor reads these images and replaces each entry with a recoloured copy.
     */
    private Vector columnImages = new Vector();
    /**
     * Set by setColumnWidths(Vector) to the number of caller-supplied widths, not counting the two
     * leading widths that are added.
     */
    private int numColumns = 0;
    /**
     * This holds the caller's Vector itself, not a copy, so when onGridEvent writes a resized
     * width into it the caller's list changes too.
     */
    private Vector columnWidths = null;

    /**
     * The same resource set is used for every setValues call, so each method clears it before
     * building a new batch.
     */
    protected MlResources res = new MlResources();

    /**
     * Used as the width of the second heading column, in "c" units, by
     * setColumnWidths(String,int).
     */
    private int maxDiskSize = 0;
    private boolean showSubdisks = false;
    /**
     * When true, updateColor leaves out the selection colours.
     */
    protected boolean highlightOnly=false;

    private Vector highlight_list_1 = null;
    private Vector highlight_list_2 = null;

    private Vector expanded_rows = new Vector();

    /* Attributes that depend on preferences */
    Color background = SystemColor.control;
    /**
     * background and foreground keep the colours last applied, so that updateColor can replace the
     * old colour with the new one inside the column images.
     */
    Color foreground = SystemColor.controlText;

    int selectedColumn = -1;

    public void configureMatrix() {
	synchronized(this.getTreeLock()) {

        } // end synchronized(getTreeLock())

    } // end configure matrix


    /* Cells of the matrix are never editable. */

	public boolean isCellEditable(int row, int column) { return false; }

	public int getNumRows(){
		// This cast fails if the "rows" resource is not an Integer, and getNumColumns works the
		// same way.
		return ((Integer)getValue("rows")).intValue();			
	}

	public int getNumColumns(){
		return ((Integer)getValue("columns")).intValue();
	}

    /**
     * Runs three passes, each built on the previous resources: heading rows (also kept as row
     * defaults), heading columns, and heading cells where the two meet (also kept as cell
     * defaults). It ends by setting a column span of 1 on corner cell (0,0).
     */
    private final synchronized void initHeaderAttributes() {
	res.clear();
	res.add("rowType","HEADING");
	res.add("cellType",1);

	if ( uistyle == VoSystemUtil.WINDOWS) {
		res.add("cellBackground",SystemColor.control);
	}
	else {
		res.add("cellBackground",(Color)VGuiGlobals.vup.get("background"));
	}
	res.add("cellLeftBorderType","BORDER_LINE");
	res.add("cellTopBorderType","BORDER_LINE");
	res.add("cellRightBorderType","BORDER_LINE");
	res.add("cellBottomBorderType","BORDER_LINE");
	res.add("cellAlignment","ALIGNMENT_BOTTOM");
	setValues(res);
	// res is not cleared here, so this passes the same heading-row settings again and marks them
	// as defaults for heading rows.
	res.add("rowDefaults",true);
	    setValues(res);
	    res.clear();
	    res.add("columnType","HEADING");
	    res.add("cellFont",((Font)VGuiGlobals.vup.get("gridHeadingFont")));

	if ( uistyle == VoSystemUtil.WINDOWS) {	
		res.add("cellBackground",SystemColor.control);
	}
	else {
		res.add("cellBackground",(Color)VGuiGlobals.vup.get("background"));
	}
	res.add("cellLeftBorderType","BORDER_LINE");
	res.add("cellTopBorderType","BORDER_LINE");
	res.add("cellRightBorderType","BORDER_LINE");
	res.add("cellBottomBorderType","BORDER_LINE");
	    setValues(res);
	    res.clear();
	    res.add("columnType","HEADING");
	    res.add("rowType","HEADING");

	if ( uistyle == VoSystemUtil.WINDOWS) {
		res.add("cellBackground",SystemColor.control);
	}
	else {
		res.add("cellBackground",(Color)VGuiGlobals.vup.get("background"));
	}	
	    setValues(res);
	    // Without a clear, the corner settings just applied also become the cell defaults.
	    res.add("cellDefaults",true);
	    setValues(res);
	    res.clear();
	    res.add("columnType","HEADING");
	    res.add("rowType","HEADING");
	    res.add("column",	0);
	    res.add("row",		0);
	    res.add("cellColumnSpan",1);
	    setValues(res);

    }

    /**
     * The locks are taken in the order tree lock, then VUpdateLock, the same order the
     * process*Event methods use. Nesting them the other way round elsewhere could deadlock.
     * Heading column 0 is right-aligned with cellType 2, and heading column 1 is left-aligned with
     * cellType 0 and a right margin of 18. Each is applied and then kept as defaults, and after
     * that the heading row and corner styles are applied again.
     */
    public void setColumnAttributes() {
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		res.clear();
		res.add("columnType","HEADING");
		res.add("column",0);
		res.add("cellAlignment","ALIGNMENT_RIGHT");
		res.add("cellType",2);
		setValues(res);
		res.add("cellDefaults",true);
		setValues(res);

		res.clear();
		res.add("columnType","HEADING");
		res.add("column",1);
		res.add("cellAlignment","ALIGNMENT_LEFT");
		res.add("cellType",0);
		res.add("cellRightMargin",18);
		setValues(res);

		res.add("cellDefaults",true);
		setValues(res);

		initHeaderAttributes();
	    }
	}
    }

    public synchronized void initGridAttributes()  {
	// init
	res.clear();
	// The layout stays frozen while the batches below are applied and is unfrozen at the end of
	// the method.
	res.add("layoutFrozen",true);
	setValues(res);
	setHeadingColumns(2);
	// With an empty width list and 0 columns, the grid gets the widths "18p 0c " and no content
	// columns.
	setColumnWidths("",0);
	if (uistyle == VoSystemUtil.WINDOWS) {
		setBackground(SystemColor.control);
	}
	else {
		setBackground((Color)VGuiGlobals.vup.get("background"));  
	}

	res.clear();
	if (uistyle == VoSystemUtil.WINDOWS) {
		res.add("background",SystemColor.control);
	}
	else {
		res.add("background",(Color)VGuiGlobals.vup.get("background"));  				
	}  

	// Users cannot select anything, and rows are not highlighted.
	res.add("selectionPolicy","SELECT_NONE");
	res.add("headingRows",		1);
	// In the constructor, setHeadingColumns(2) runs again after this method and comes after this
	// value.
	res.add("headingColumns",	1);
	res.add("shadowThickness",	1);
	res.add("highlightRowMode", false);
	res.add("highlightThickness", 0);

	if (uistyle == VoSystemUtil.WINDOWS) {
		res.add("blankBackground",SystemColor.window);
	}
	else {
		res.add("blankBackground",(Color)VGuiGlobals.vup.get("cellBackground"));
	}	  


	setValues(res);

	res.clear();
	res.add("rowType","CONTENT");

	if (uistyle == VoSystemUtil.WINDOWS) {
		res.add("cellBackground",SystemColor.window);
		res.add("blankBackground",SystemColor.window);
		res.add("cellForeground",SystemColor.controlText);
	}
	else {
		res.add("cellBackground",(Color)VGuiGlobals.vup.get("cellBackground"));
		res.add("blankBackground",(Color)VGuiGlobals.vup.get("cellBackground"));		
		res.add("cellForeground",(Color)VGuiGlobals.vup.get("foreground"));
	}   

	res.add("cellLeftBorderType","BORDER_NONE");
	res.add("cellTopBorderType","BORDER_NONE");
	res.add("cellRightBorderType","BORDER_NONE");
	res.add("cellBottomBorderType","BORDER_NONE");
	// Content rows have no borders and use cellType 1. These are also kept as cell defaults.
	res.add("cellType",1);
	setValues(res);
	res.add("cellDefaults",true);
	setValues(res);

	initHeaderAttributes();
	// unfreeze the layout
	res.clear();
	res.add("layoutFrozen",false);
	setValues(res);

    }

    public synchronized void setTitles(String titleString) {

	StringBuffer buffer = new StringBuffer();
	String stitles = null;

	// The caller's titles are put after "||". For example, "Size|Used" becomes "||Size|Used".
	buffer.append("||").append(titleString);
	stitles = buffer.toString();

	ssetTitles(stitles);
    }

    /**
     * The string goes to "simpleHeadings" exactly as given, with no prefix added.
     */
    public synchronized void ssetTitles(String titles) {

	res.clear();
	res.add("simpleHeadings",titles);
	setValues(res);

    }

    /**
     * Joins the entries with single spaces and removes the last space. For example, ["80p","120p"]
     * becomes "80p 120p" with 2 columns, and the String overload then sends "18p 0c 80p 120p". A
     * null list returns without changing anything. The count and the list itself are saved only
     * after the grid has been updated.
     */
    public void setColumnWidths(Vector columnitems) {

	if(columnitems == null){
		return;
	}

	int numcolumns = columnitems.size();

	StringBuffer buffer = new StringBuffer();

	for (int i = 0; i < numcolumns; i++) {
		if (!(columnitems.elementAt(i) instanceof String)) {
		}
		buffer = buffer.append( (String) columnitems.elementAt(i) ).append(" ");	
	}

	String buf = buffer.toString();
	// drop the trailing separator, if any
	setColumnWidths(buf.length() > 0 ? buf.substring(0,buf.length() - 1) : buf,numcolumns);
	numColumns = numcolumns;
	columnWidths = columnitems;
    }

    /**
     * Adds two widths in front of the caller's: 18p, then maxDiskSize in "c" units. This is why
     * onGridEvent stores column n at index n - 2.
     */
    public synchronized void setColumnWidths(String columnwidths,int numcolumns) { 
	StringBuffer buffer = new StringBuffer();
	buffer.append("18p ");
	buffer.append(maxDiskSize).append("c ").append(columnwidths);
	ssetColumnWidths(buffer.toString(),numcolumns);
    }

    /**
     * Unlike setColumnWidths, this sends the width string as given. res is cleared once more at
     * the end, so it is empty for the next method that uses it.
     */
    public synchronized void ssetColumnWidths(String columnwidths,int numcolumns) {
	res.clear();
	res.add("columns",numcolumns);
	res.add("simpleWidths",columnwidths);
	setValues(res);
	res.clear();
	setValues(res);
    }

    /* Get the width of a string in pixels */
    private final int getHeaderStringWidth(String s) {
	// The width is measured in the heading font, not the cell font.
	FontMetrics fm = getFontMetrics((Font)(VGuiGlobals.vup.get("gridHeadingFont")));   
	return fm.stringWidth(s);
    }

    /* set the width of the row header content column */
    public synchronized void setRowHeaderContentWidth(int contentwidth) {
	res.clear();
	res.add("columnType","HEADING");
	res.add("column",1);
	res.add("columnWidth",contentwidth);
	setValues(res);
    }

    public int getLastRowNumber(){
	// Returns -1 when the grid has no rows.
	return getNumRows() - 1;
    }

    /**
     * Any other kind of preference event is ignored.
     */
    public void updatePreferences(PreferenceEvent pe) {
	if (pe instanceof ColorEvent) {
	    updateColor();
	} else if (pe instanceof FontEvent) {
	    updateFont();
	}
    }


    /**
     * The local variables named background and foreground hide the fields, so the old values are
     * read from the fields first and the fields are set directly. The colours come from the system
     * or from the user's preferences, depending on uistyle.
     */
    private final void updateColor() {
    			
	Color oldcolor = background;
	Color oldforeground = foreground;

	Color background;
	Color explorerBackground;
	Color controlText;
	Color cellDiscriminatorColor;

	if (uistyle == VoSystemUtil.WINDOWS) {
		background = SystemColor.control;
		explorerBackground = SystemColor.window;
		controlText = SystemColor.controlText;
		cellDiscriminatorColor = Color.white;
	}
	else {
		background = (Color)VGuiGlobals.vup.get("background");
		explorerBackground = (Color)VGuiGlobals.vup.get("explorerBackground");
		controlText = (Color)VGuiGlobals.vup.get("foreground");
		cellDiscriminatorColor = (Color)VGuiGlobals.vup.get("cellDiscriminatorColor");
	}  
			
	foreground = controlText;
	this.background = background;

	// get the color substitutor
	VColorSubstituteFilter colorsubstitutefilter = new VColorSubstituteFilter();
	Image tempImage = null;
	int numImages = columnImages.size();


	// Runs only when the background really changed. It turns every pixel of the old background
	// colour into the new one in each column image.
	if (!oldcolor.equals(background)){
		colorsubstitutefilter.setSubstituteColor(oldcolor,background);
		for (int i = 0; i < numImages; i++) {
			tempImage = (Image)columnImages.elementAt(i);
			tempImage = createImage( new FilteredImageSource(tempImage.getSource(),colorsubstitutefilter));
			columnImages.setElementAt(tempImage,i);
		}  
	}
		    	
	// This reuses the same filter with a new colour pair and works on images that the background
	// pass may already have changed.
	if (!oldforeground.equals(controlText)){
		colorsubstitutefilter.setSubstituteColor(oldforeground,controlText);
		for (int i = 0; i < numImages; i++) {
			tempImage = (Image)columnImages.elementAt(i);
			tempImage = createImage( new FilteredImageSource(tempImage.getSource(),colorsubstitutefilter));
			columnImages.setElementAt(tempImage,i);
		}  
	}
	setBackground(background);

	    // Content rows and the empty area of the grid use the explorer background, not the plain
	    // background.
	    res.clear();
	    res.add("rowType", "CONTENT");
	    res.add("blankBackground", explorerBackground);
	    res.add("cellBackground", explorerBackground);
	    res.add("cellForeground",controlText);
	    setValues(res);
	    res.add("cellDefaults", true);
	    setValues(res);
	    
	    res.clear();
	    res.add("rowType", "HEADING");
	    res.add("cellBackground", background);
	    res.add("cellForeground",controlText);
	    res.add("topShadowColor",background.darker());
	    res.add("bottomShadowColor",background.darker());

	    // Selection colours are set only outside style 1 and only when highlightOnly is false.
	    // Otherwise the selection colours already in place stay.
	    if ((uistyle != 1) && (!this.highlightOnly)) {
		res.add("selectBackground",(Color)VGuiGlobals.vup.get("selectionColor"));
		res.add("selectForeground",(Color)VGuiGlobals.vup.get("selectionForegroundColor"));
	    }
	    setValues(res);

	    // These settings also become defaults for heading rows created later.
	    res.add("rowDefaults", true);
	    setValues(res);
	    
	    // Corner cells, where a heading row meets a heading column, get the same colours and are
	    // kept as column defaults.
	    res.clear();
	    res.add("columnType", "HEADING");
	    res.add("rowType", "HEADING");
	    res.add("cellBackground",background);
	    res.add("cellForeground",controlText);
	    res.add("topShadowColor",background.darker());
	    res.add("bottomShadowColor",background.darker());

	    if ((uistyle != 1) && (!this.highlightOnly)) {
		res.add("selectBackground",(Color)VGuiGlobals.vup.get("selectionColor"));
		res.add("selectForeground",(Color)VGuiGlobals.vup.get("selectionForegroundColor"));
	    }
	    setValues(res);

	    res.add("columnDefaults", true);
	    setValues(res);
	    
	    res.clear();
	    res.add("columnType", "HEADING");
	    res.add("cellBackground", background);
	    res.add("cellForeground",controlText);
	    res.add("topShadowColor",background.darker());
	    res.add("bottomShadowColor",background.darker());

	    if ((uistyle != 1) && (!this.highlightOnly)) {
		res.add("selectBackground",(Color)VGuiGlobals.vup.get("selectionColor"));
		res.add("selectForeground",(Color)VGuiGlobals.vup.get("selectionForegroundColor"));
	    }
	    setValues(res);
	    res.add("columnDefaults", true);
	    setValues(res);
	validate();	

    }


    /**
     * Every cell gets the user font, also kept as the default, and heading rows then get the
     * heading font. The heading font is not kept as a default.
     */
    private final void updateFont() {
	res.clear();
	res.add("cellFont",((Font)VGuiGlobals.vup.get("userFont")));
	setValues(res);
	res.add("cellDefaults",true);
	setValues(res);
	res.clear();
	res.add("rowType","HEADING");
	res.add("cellFont",((Font)VGuiGlobals.vup.get("gridHeadingFont")));
	setValues(res);
	validate();
    }


    /**
     ** All the neccessary listener methods to handle versatile grid events.
     ** They should all be synchronized.
     */

    public synchronized void selectRowHeaderCell(MlGridEvent mme) {
    }


    public synchronized void selectColumnHeaderCell(MlGridEvent mme) {
    }


    public synchronized void selectCell(MlGridEvent mme) {
    }

    public synchronized void selectRowFooterCell(MlGridEvent mme) {
    }


    public synchronized void selectColumnFooterCell(MlGridEvent mme) {
    }

    public synchronized void deselectRow(MlGridEvent mme) {
    }

    public synchronized void selectGridRow(MlGridEvent mme) {
    }

    public synchronized void selectActivated(MlGridEvent mme) {
    }

    public synchronized void scrollRow(MlGridEvent mme) {
    }

    public synchronized void editEventBegin(MlGridEvent mme) {
    }

    public synchronized void editEventComplete(MlGridEvent mme) {
    }

    public synchronized void editEventCancel(MlGridEvent mme) {
    }

    /**
     * Only a button-3 press is diverted here. Because super.processMouseEvent is what calls
     * MouseListeners, a consumed button-3 press never reaches mousePressed.
     */
    public void processMouseEvent( java.awt.event.MouseEvent event) {
	synchronized (getTreeLock()) {
	    synchronized (VUpdateLock.getVUpdateLock()) {

                // a button 3 press goes to mouse3Down and is consumed
		if (((event.getModifiers() & event.BUTTON3_MASK) ==
			event.BUTTON3_MASK) && event.getID()==event.MOUSE_PRESSED){
		    mouse3Down(event);
		    event.consume();
		    return;
		}

		super.processMouseEvent(event);
	    }
	} // end synchronized(getTreeLock())
    }


    /**
     * Dispatches MlGrid events coming from this grid to the
     * matching handler methods.
     */
    public synchronized void onGridEvent(MlGridEvent mme) {
	// Only events whose source is this grid are handled, and the branch is chosen by the event's
	// type code.
	int rowType, columnType;

	if ((mme.getSource() == this) &&
		(mme.getType() == 5014) ) {
	    rowType = mme.rowType;
	    columnType = mme.columnType;   

	    // A content cell, with both types equal to 1, goes to selectCell. Otherwise the row type
	    // is tested before the column type, so a cell with rowType 0 and columnType 0 goes to
	    // selectRowHeaderCell.
	    if ((rowType == 1) && 
		    (columnType == 1)) {
		selectCell(mme);
	    } else if (rowType == 0) {
		selectRowHeaderCell(mme);	
	    } else if (rowType == 2) {
		selectRowFooterCell(mme);	
	    } else if (columnType == 0) {
		selectColumnHeaderCell(mme);	
	    } else if (columnType == 2){
		selectColumnFooterCell(mme);	
	    }
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5005)) {
	    deselectRow(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5016)) {
	    selectGridRow(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5017)) {
	    selectActivated(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5012)) {
	    scrollRow(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5011)) {
	    // a column width changed: remember the new width
	    if (mme.column == 0) {
		// A resized column 0 gets the stored widths applied again, and those always begin with
		// "18p", so the column returns to 18p. If no widths are stored, nothing changes. Resizing
		// column 1 is not recorded.
		setColumnWidths(columnWidths);
	    } else if (mme.column >= 2) {
		// Column n stores its new pixel width at index n - 2. For example, column 3 resized to 120
		// puts "120p" at index 1.
		Integer widthInteger = (Integer)getColumnValue(mme.column,"columnWidth");
		String colWidth = widthInteger.toString() + "p";
		columnWidths.setElementAt(colWidth,mme.column - 2);
	    }
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5006)) {
	    editEventBegin(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5008)) {
	    editEventComplete(mme);
	} else if ((mme.getSource() == this) &&
		(mme.getType() == 5007)) {
	    editEventCancel(mme);
	}
	
    }


    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    protected void mouse1Down( MouseEvent event ) {
    }

    protected void mouse2Down( MouseEvent event ) {
    }

    // override in a derived class to handle mouse-3 button down.
    protected void mouse3Down( MouseEvent event ) {
    }

    /**
     * META is tested first, so a press with both META and ALT goes to mouse3Down. Only that branch
     * consumes the event.
     */
    public void mousePressed(MouseEvent event) {
    // Mouse3 pressed
	if ((event.getModifiers() & event.META_MASK) == event.META_MASK) {
	    event.consume();
	    mouse3Down(event);
	} else if ((event.getModifiers() & event.ALT_MASK) == event.ALT_MASK)
	    mouse2Down(event);
	else
	    mouse1Down(event);
    }

    protected void mouse1Up( MouseEvent event ) {
    }

    protected void mouse2Up( MouseEvent event ) {
    }

    // override in a derived class to handle mouse-3 button up.
    protected void mouse3Up( MouseEvent event ) {
    }

    /**
     * Checks modifiers in the same order as mousePressed but does not consume anything.
     */
    public void mouseReleased(MouseEvent event) {
	if ((event.getModifiers() & event.META_MASK) == event.META_MASK)
	        mouse3Up(event);
	else if ((event.getModifiers() & event.ALT_MASK) == event.ALT_MASK)
		mouse2Up(event);
	else
		mouse1Up(event);
    }

    /**
     * Like the key, component and focus handlers below, this takes the tree lock and then
     * VUpdateLock, in that order, before passing the event to MlGrid.
     */
    public void processMouseMotionEvent( java.awt.event.MouseEvent event) {
	synchronized (getTreeLock() ) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		super.processMouseMotionEvent(event);
	    }
	} // end synchronized(getTreeLock())

    }

    public void processKeyEvent( java.awt.event.KeyEvent event) {
	synchronized (getTreeLock() ) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		super.processKeyEvent(event);
	    }
	} // end synchronized(getTreeLock())
    }

    public void processComponentEvent( java.awt.event.ComponentEvent event) {
	synchronized (getTreeLock() ) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		super.processComponentEvent(event);
	    }
	} // end synchronized(getTreeLock())
    }

    public void processFocusEvent( java.awt.event.FocusEvent event) {
	synchronized (getTreeLock() ) {
	    synchronized (VUpdateLock.getVUpdateLock()) {
		super.processFocusEvent(event);
	    }
	} // end synchronized(getTreeLock())
    }

    /**
     * Builds the grid with the localized name header and then runs enable and the UI style lookup
     * again.
     */
    public VMatrix() {
	this(false,VoConstants.guiLocalizedResource.getText("NAME_COLUMN_HEADER"));
	enable(new Ml31Key());
	if (systemObj == null) systemObj = VoSystemUtil.getSystemUtil();
	uistyle = systemObj.getUIStyle();
    }

    /**
     * uistyle must be read before initGridAttributes and the colour calls, because they branch on
     * it. It is static, so each new instance sets it for all instances.
     */
    public VMatrix(boolean init_attributes, String filename_header)  {
	super();
	enable(new Ml31Key());
	
	if (systemObj == null) systemObj = VoSystemUtil.getSystemUtil();
	uistyle = systemObj.getUIStyle();
	if ( uistyle == VoSystemUtil.WINDOWS) {
	    setBackground(SystemColor.control);
	    setForeground(SystemColor.controlText);
	}
	else {
		setBackground((Color)VGuiGlobals.vup.get("background"));  
		setForeground((Color)VGuiGlobals.vup.get("foreground"));
	}
	// VM specific in this class
	initGridAttributes();




	setImmediateDraw(false);

	/* images used as cell content in the matrix */
	VIcons app_icons = new VIcons();
	// Every cell image comes from one new VIcons instance.
	defaultImage = app_icons.GREEN_BULLET.getImage();
	showSubdisks = true;
	if ( showSubdisks) {
	    rightArrow = app_icons.MATRIX_RIGHT_ARROW.getImage();
	}

	blankImage = app_icons.BLANK_IMAGE.getImage();
	downArrow = app_icons.MATRIX_DOWN_ARROW.getImage();

	// Runs after initGridAttributes, which passed headingColumns 1 in its resources. This keeps
	// two heading columns, matching the offset of 2 that onGridEvent uses.
	setHeadingColumns(2);
	setVisible(true);

	// Styles heading columns 0 and 1, so it comes after the heading column count is set.
	setColumnAttributes();
	// The grid listens to itself, which is why onGridEvent checks that the event source is this
	// grid.
	addMlGridListener(this);
	addMouseListener(this);


	enableEvents(AWTEvent.MOUSE_EVENT_MASK);

    }
}
