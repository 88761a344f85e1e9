/*
 * Draws one disk as a rounded box: a coloured title bar holds the disk icon and a title, and below
 * it a subdisk panel holds a column panel of region boxes kept in disk-media offset order. The
 * constructor stores the disk, selection, shared parent table and box repository, then
 * buildVmDiskBox reads the display preferences, builds the title strings and adds every region of
 * the disk through addSubdisk. addSubdisk registers each region box in the repository and the
 * parent table and groups the region under its volume in volumeTable; changeVolume and
 * changeSubdisk use those tables to refresh or rebuild boxes when the model changes. The mode
 * setters change the title text and then call measure and repaint, holding the AWT tree lock and
 * then VUpdateLock; processDrop moves a subdisk onto this disk, and cleanup unregisters the region
 * boxes and releases references.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmIcon;
import vrts.vxvm.ce.gui.objview.dnd.VmClipContainer;
import vrts.vxvm.ce.gui.objview.dnd.VmDndTarget;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmGap;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskMove;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

public class VmDiskBox extends VxStorageBox implements VmDndTarget {

	/**
	 * Disk model object that supplies the names, sizes, state and icon; it must be set before
	 * buildVmDiskBox runs, because that method reads it at once.
	 */
	private VmDisk        		dprops;
	private String              daname;       // dm symbolic name
	private String              dmname;       // dg medianame
	private String              name;         // name of object
	/**
	 * publen and unalloc are copies taken in setDiskProps, and getPublen and getUnallocated return
	 * these copies, while setMessageString, getInfoText and processDrop read the live values from
	 * dprops.
	 */
	private long                publen;       // disk size
	private long                unalloc;      // disk free space
	private ImageIcon           diskIcon;
	private Image               diskImg;
	private Color               barColor;

	/**
	 * The initial true is replaced in buildVmDiskBox by the diskExpanded preference.
	 */
	boolean                     expanded = true;
	
	/**
	 * Regions returned by dprops.getRegions() when the box is built; they are passed once to
	 * processAdded.
	 */
	Vector                      sdTable;
	/**
	 * Maps a volume id to the Vector of this disk's regions that belong to that volume;
	 * changeVolume reads it to find the region boxes a volume change affects.
	 */
	VoHashtable                 volumeTable;
         
	private VmMouseWatcher 		        mouseWatcher;
        private VmKeyWatcher		mouseKeyWatcher;
	private VmSubdiskPanel              sdpanel;
	private VmColumnPanel		        cpanel;	
	/**
	 * Inset of the subdisk panel from the left edge and from the bottom of the title bar;
	 * printComponent uses the literal 5 for the same offset, so the two must agree.
	 */
	private int                 sdmargin_width = 5;
	private int                 sdmargin_height = 5;
	private boolean		        basicMode = false; //if box is in basicMode
	private boolean             titleonly = false; //if only the title is
							//showing
	protected int radius = border_margin_height;
	
	/**
	 * Height of the title bar, recomputed in measure; it is never less than the 16 pixel icon plus
	 * a border margin above and below.
	 */
	protected int lidheight = border_margin_height;
	
	/**
	 * Shared registry that maps a region id and its owning disk box to the region box; get(id)
	 * alone enumerates the boxes for that id on every disk.
	 */
	private VxBoxRepository	     repository;
	private VmObjectSelection    selection;
	/**
	 * Set to a 16 by 16 rectangle at the top-left of the title bar each time paintText runs; it
	 * stays zero-sized until the first paint.
	 */
	Rectangle               expansion_box;
	/**
	 * Static and shared by every disk box; the first box built fills it from VxVmCommon.resource.
	 */
	private static VLocalizedResource resource;
	
	private String shortTitle; // shortname for disknamecolumn and collapsed
				   // title
        private String tooltip;     // tool tip text
	private String longTitle;

	/**
	 * Bit mask ANDed with the drag source's actions in DTListener; a drag or drop whose actions
	 * share no bit with it is rejected.
	 */
	int acceptableActions = 2;
	DTListener dtListener;

	private VxVmIcon iconMaker;
        /**
         * Table supplied by the creator; addSubdisk maps each region id to this box, and cleanup
         * clears the table and drops the reference.
         */
        private VoHashtable subdiskparents;
	private VmMisc      sessionInfo;
	/**
	 * Block size read from the disk's IData; every size-to-text conversion in this class passes
	 * it.
	 */
	private int         blksz; 

	/**
	 * Runs the build steps in a fixed order: the resource and block size first, because
	 * setMessageString formats sizes with them, then the title strings, which setTitle and the
	 * mode setters need, and finally the regions, which create the panels that refreshAll
	 * measures.
	 */
	private final void buildVmDiskBox() {
                if (VmDiskBox.resource == null) {
                    VmDiskBox.resource = VxVmCommon.resource;
                }

                this.blksz = VxVmCommon.getBlockSize(this.dprops.getIData());

		volumeTable   = new VoHashtable();
                //we could pass these in, but they won't change.
		iconMaker     = VxVmCommon.vxvmIcon;
		//check if they are in the disconnect list

		setMessageString(dprops);

		// Both preferences are cast to Boolean, so each key must hold a Boolean value before a
		// disk box is built.
		this.expanded     = ((Boolean) VxVmCommon.vup.get("diskExpanded")).booleanValue();
		this.basicMode    = ((Boolean) VxVmCommon.vup.get("diskBasicMode")).booleanValue();

		// In basic mode a collapsed box shows only its title bar.
		if (basicMode && !expanded) 
		    titleonly = true;

		setTitle();
		
		// Both setters call setExpanded with the current state, which sets the title text; sdpanel
		// is still null at this point, so no panel is touched yet.
		if (basicMode)
		    setBasicMode();
		else 		
		    setLayoutMode();

		mouseWatcher = new VmDiskBoxMouseWatcher(this, this, selection);
                this.mouseKeyWatcher = new VmKeyWatcher(this, this.selection);

                // Created before the first paint because paintText writes into this rectangle and
                // skips it only when it is null.
                this.expansion_box   = new Rectangle(0,0,0,0);
		this.diskIcon = this.iconMaker.getIcon(this.dprops);
                setColors();

		setLayout(null);
		addKeyListener(this.mouseKeyWatcher);
		addMouseListener(this.mouseWatcher);

		addFocusListener(this);		


		sdTable = dprops.getRegions();
		
		// The first region added creates sdpanel and cpanel, so a disk with no regions keeps both
		// null and is drawn as a title bar with an empty body.
		processAdded(this.sdTable);

                refreshAll();

	}
        /**
         * Sizes the subdisk panel before measure runs, because measure reads the panel's preferred
         * size for both width and height; then it revalidates the parent so the new size is laid
         * out, and then the column panel.
         */
        public void refreshAll() {
	    if (sdpanel != null) {
		sdpanel.measure();
		sdpanel.setSize(sdpanel.getPreferredSize());
	    }
	    measure();

	   Container parent = this.getParent();
	   if (parent != null) {
		parent.invalidate();
		parent.validate();
            }
	    if(cpanel != null) {
                cpanel.validation();
                }

        }


	/**
	 * barColor fills the title bar when the box is neither selected nor projected; background, a
	 * field of the superclass, fills the body and the panels.
	 */
	private final void setColors() {
		this.barColor = (Color) VxVmCommon.vup.get("diskBarColor");
		this.background   = (Color) VxVmCommon.vup.get("diskBodyColor");
	}
	
	/**
	 * Every locking method in this class takes the AWT tree lock first and VUpdateLock second;
	 * keeping that order in new code avoids two threads each holding one lock while waiting for
	 * the other.
	 */
	public void setBasicMode() {
	    
	    synchronized (this.getTreeLock()) {
		synchronized(VUpdateLock.getVUpdateLock()) {
	    
		this.basicMode = true;
		setExpanded(this.expanded);
		measure();
		repaint();
		return;
            }
        }
    }
    
    public void setLayoutMode() {

      synchronized (this.getTreeLock()) {
	  synchronized(VUpdateLock.getVUpdateLock()) {

	this.basicMode = false;
	setExpanded(this.expanded);
	measure();
	repaint();
	return;
      }
    }
  }
    
    /**
     * Picks the title and the panel state from the mode. In basic mode, expanded shows the short
     * title and forces the subdisk panel collapsed, while collapsed shows the long title and
     * nothing else. In layout mode the long title goes with expanded and the panel follows the
     * same flag. For example, basic mode with e false sets titleonly true, and measure then sizes
     * the box to the title bar alone.
     */
    public void setExpanded(boolean e) {

	synchronized (this.getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {

	if (this.basicMode) {

	    if (e) { // basic mode and expanded
		
	        // set the expanded title and collapse volume details
		setText(this.shortTitle);
		this.titleonly = false;
                this.expanded = true;
		if (this.sdpanel != null) 
		    this.sdpanel.setExpanded(false); 
	    }
	    else {// basic mode and not expanded
		setText(this.longTitle);
                this.titleonly = true;
                this.expanded = false;
		//nothing else to do since the box will draw just the title
	    }
	    // set the tooltip text
	    setToolTipText(this.tooltip);
        }
	else { // layout mode

           this.titleonly = false;
	   this.expanded = e;
	   if (this.expanded)// if expanded display full message
		setText(this.longTitle);
	   else // if not expanded display short title
		setText(this.shortTitle);

	   //set the tooltip text
           setToolTipText(this.tooltip);
	   if (this.sdpanel != null)
		this.sdpanel.setExpanded(this.expanded);
	   
        }
	measure();
	repaint();
	return;

		}
	    }
	}
	/**
	 * Passes the request to the subdisk panel when one exists, then remeasures, because the
	 * panel's preferred size may change.
	 */
	public void showVolumeDetail() {

	    synchronized (this.getTreeLock()) {
		synchronized(VUpdateLock.getVUpdateLock()) {

		if (this.sdpanel != null)
		    this.sdpanel.showVolumeDetail();
		measure();
		repaint();
		return;

		    }
	      }
	}

	public void showFullVolumeInfo() {

	    synchronized (this.getTreeLock()) {
		synchronized(VUpdateLock.getVUpdateLock()) {

		if (this.sdpanel != null)
		    this.sdpanel.showFullVolumeInfo();
		
		measure();
		repaint();
		return;

		}
	    }
	}
	/**
	 * Unlike its neighbours this only repaints and does not call measure, so it relies on the
	 * panel keeping its size.
	 */
	public void projectSubdiskToVolume() {

            synchronized (this.getTreeLock()) {
                synchronized(VUpdateLock.getVUpdateLock()) {

		if (this.sdpanel != null)
		    this.sdpanel.projectSubdiskToVolume();

		repaint();
		return;


                }
            }

	}
	public boolean isExpanded() {
	    
	    return this.expanded;
	}
	
	/**
	 * Uses the long title exactly when basicMode and expanded differ, which matches the texts that
	 * setExpanded chooses for each case.
	 */
	public void setTitle() {

	    if ((this.basicMode && !this.expanded) ||
		(!this.basicMode && this.expanded))
		setText(this.longTitle);
	    else
		setText(this.shortTitle);

	    //set the tooltip text
	    setToolTipText(this.tooltip);
	}
    
        /**
         * Builds longTitle, tooltip and shortTitle from the disk state. A vxvmstate of 0 selects
         * the disconnected formats, and any other value the connected ones. The percentage free is
         * unallocated divided by publen, times 100, rounded: 250 of 1000 gives 25, and 333 of 1000
         * gives 33.3, which rounds to 33.
         */
        public void setMessageString(VmDisk dprops) {

	    String longText = null;
	    String shortText = null;
	    String tipText = null;
	    
	    if(dprops.getVxvmstate() == 0) {
		longText = (this.resource.getText("VmDiskBox_DISCONNECTED_LONG"));
		shortText= (this.resource.getText("VmDiskBox_DISCONNECTED_SHORT"));
		tipText =(this.resource.getText("VmDiskBox_DISCONNECTED_SHORT"));
	    }
	    else {
		longText = (this.resource.getText("VmDiskBox_CONNECTED_LONG"));
		shortText= (this.resource.getText("VmDiskBox_CONNECTED_SHORT"));
		tipText= (this.resource.getText("VmDiskBox_CONNECTED_LONG_TIP"));
		
	    }

	    int percent = (int) Math.round((((double) dprops.getUnallocated() / 
				 (double) dprops.getPublen()))*100);
	    
	    String dgname = dprops.getDgname();
	    String dmname = dprops.getDmname();
	    String daname = dprops.getDaname();
	    String diskType = dprops.getDiskType();
	    	    
	    String disk = null;
	    // name of the disk will have the alias if the os is unix
	    // if windows it will have dgname appended to it.
	    if(VxVmCommon.getOSType(dprops.getIData()) == 0) {
		// a basic disk without a disk group is shown in the basic group
		if(dgname.length() == 0 && 
		   diskType.equals(VxVmLibCommon.resource.getText("DISK_BASIC_ID")))
		    dgname = VxVmLibCommon.resource.getText("BASIC_DG");
		
		disk = MessageFormat.format(this.resource.getText("VmDiskBox_WINDOWS_DISK_NAME"),
					dprops.getName(),
					dgname);
	    }
	    else {
		// Joins group, media name and access name, and leaves out each empty part together with
		// its separator: a group of datadg, a media name of disk01 and an access name of c1t0d0
		// give datadg/disk01:c1t0d0, and with no group only disk01:c1t0d0.
		StringBuffer sBuf = new StringBuffer();
		
		if (!"".equals (dgname))
		{
		    sBuf.append (dgname);
		    sBuf.append ("/");
		}
		
		if (!"".equals (dmname))
		{
		    sBuf.append (dmname);
		    sBuf.append (":");
		}
		
		if (daname != null)
		{
		    sBuf.append (daname);
		}
		disk = sBuf.toString ();
	    }

	    String publenString = VNumUtil.sizeToGridDisplayUnits(dprops.getPublen(),
				 (byte) 5,
				 VNumUtil.SHORT_DISPLAY,
				 3, blksz);

	    String unallocString = VNumUtil.sizeToGridDisplayUnits(dprops.getUnallocated(),
				 (byte) 5,
				 VNumUtil.SHORT_DISPLAY,
				 3, blksz);
				 

	    String percentString = String.valueOf(percent);

	    // In the long format, {0} is the disk, {1} the size, {2} the free space and {3} the
	    // percentage.
	    Object args[] = new Object[]{
                                          disk,
					 publenString,
					 unallocString,
					 percentString
	                };

	    // need to keep the long title for tooltips and title when expanded
	    this.longTitle  = MessageFormat.format(longText,args);
	    // The tooltip starts as the long title, and the block below may replace it.
	    this.tooltip  = MessageFormat.format(longText,args);

	    Object argsShort[] = new Object[]{
					       disk
					      };
            /* If the font size is large or the disk name is long, the
	     * tooltip uses the format that carries the font.
	     */
	    Font tooltipFont = (Font)Toolkit.getDefaultToolkit().
	                                     getDesktopProperty("win.tooltip.font");

	    // getDesktopProperty returns null when the toolkit has no such property, and in that case
	    // the tooltip stays the same as the long title.
	    if (tooltipFont != null)
	    {
		int tipFontsize = tooltipFont.getSize();
		// A font larger than 20 or a disk name longer than 20 characters switches to the tip
		// format, whose arguments come first as the font name and the size divided by 10; a 24
		// point font gives "2". The disk, size, free space and percentage then move to {2} through
		// {5}.
		if (tipFontsize > 20 ||
		    disk.length() > 20) {

		    Object argsTip[] = new Object[]{
			                        tooltipFont.getFontName(),
					        String.valueOf (tipFontsize/10),
						disk,
						publenString,
	                                        unallocString,
	                                        percentString

            };
		    this.tooltip = MessageFormat.format(tipText,argsTip);
	        }
	    }
	    this.shortTitle = MessageFormat.format(shortText,
                                                argsShort);

	}
	
	public VmDisk getDiskProps() {

	    return this.dprops;
	}

	/**
	 * Only caches the disk's fields; it does not rebuild the titles or the layout, so a new disk
	 * also needs setMessageString and measure.
	 */
	public void setDiskProps(VmDisk disk) {

	    this.dprops = disk;
	    this.daname = this.dprops.getDaname ();
	    this.dmname = this.dprops.getDmname ();
	    this.name   = this.dprops.getName ();
	    this.publen = this.dprops.getPublen ();
	    this.unalloc= this.dprops.getUnallocated();
	}
	
	public String getDaname() {
	    
	       return this.daname;
	}
	public String getDmname() {
	    
	       return this.dmname;
	}

	public String getName() {
	    
	       return this.name;
	}
	public long getPublen() {
	    
	        return this.publen;
	}

	public long getUnallocated() {
		return this.unalloc;
	}


	/**
	 * Sizes the box from the text metrics that super.measure leaves in max_height and max_width.
	 * For example, with a max_height of 14 and a border_margin_height of 4, the radius is 7 + 2 =
	 * 9 and the lid is max(14 + 4, 16 + 8) = 24.
	 */
	public void measure () {
	
            synchronized (this.getTreeLock()) {
                synchronized(VUpdateLock.getVUpdateLock()) {

		super.measure();
		// only the title shows in collapsed basic mode
		if (this.basicMode && !this.expanded)
                  this.titleonly = true;
		else
		  this.titleonly = false;

		this.radius = this.max_height / 2 + border_margin_height / 2;
		this.lidheight = this.max_height+border_margin_height;
		this.lidheight = Math.max(this.lidheight, 16+2*border_margin_height);

		// When the body shows, the width is the wider of the title width plus the corner radius
		// and the subdisk panel's preferred width; when only the title shows, the panel is
		// ignored.
		if (!this.titleonly && this.sdpanel != null)
		    this.max_width = Math.max(this.max_width + this.radius, 
					      this.sdpanel.getPreferredSize().width);
		else
		    this.max_width = this.getMaxLineWidth() + this.radius;

		// The extra 16 + 2 leaves room for the icon and its gap, the same 18 pixels that paintText
		// and printText shift the text by.
		this.max_width += this.border_margin_width + 16 + 2;
                
		int drawlen = 0;
		if( this.sdpanel != null)   {
                 this.sdpanel.setLocation(this.sdmargin_width, 
				 this.lidheight + this.sdmargin_height);
				
		 if (!this.titleonly)
                   drawlen += this.sdpanel.getPreferredSize().height;
                }
		// The height is the lid plus, when the body shows, the panel height and one margin above
		// and below it: a lid of 24 and a panel of 100 give 24 + 100 + 10 = 134, and a title-only
		// box is 24 high.
		drawlen += this.lidheight;
                if (!this.titleonly)
		   drawlen+= 2*this.sdmargin_height;
		

		super.setSize(this.max_width + 2* this.border_margin_width+width_pad, drawlen);


		return;
                }
            }
        }	

	/**
	 * Selection takes priority over projection, and the plain bar colour is used only when neither
	 * applies.
	 */
	protected void setBarColor ( Graphics g) {
	    if (this.isSelected ())
		g.setColor (selectionColor);
	    else if (this.isProjected ())
		g.setColor (projectionColor);
	    else 
		g.setColor (this.barColor);
	}

	
	/**
	 * Draws in the parent's coordinates at the component bounds, unlike paintBox, which draws at
	 * 0,0. The body and its outline come first, and the lid is filled again afterwards so it
	 * covers the body's rounded top; in title-only mode only the lid is drawn.
	 */
	public void printBox (Graphics2D g) {

	    // we will do all the processing other than the drawing of the text
	    // in titleonly mode, we do that in printText

	    Rectangle r = this.getBounds(); 
	    if (!titleonly) {
	    	setBackgroundColor (g);

		if (this.cpanel != null)
		    this.cpanel.setBackground (this.background);

	    	g.fill(new RoundRectangle2D.Double (r.x, r.y, r.width, r.height, this.radius, this.radius));

	    	setBarColor ( g);
	    
	    	g.fill ( new RoundRectangle2D.Double (r.x, r.y, r.width, this.lidheight, this.radius, this.radius));
	    
	    	setBorderColor (g);
	    	g.draw(new RoundRectangle2D.Double (r.x, r.y, r.width-1, r.height-1, this.radius, this.radius));
	    
	    	g.draw(new RoundRectangle2D.Double (r.x, r.y, r.width-1, this.lidheight, this.radius, this.radius));
	    }

	    setBarColor ( g);

	    g.fill ( new RoundRectangle2D.Double (r.x, r.y, r.width, this.lidheight, this.radius, this.radius));
	    
	    setBorderColor (g);

	    g.draw ( new RoundRectangle2D.Double 
		(r.x, r.y, r.width-1, this.lidheight-1, this.radius, this.radius));

	}

	/**
	 * Uses the preferred size, as set by measure, for the shape; the second lid fill covers the
	 * upper corners of the body, and the inset ring is drawn only while this box owns focus in its
	 * frame.
	 */
	public void paintBox (Graphics g) {
	    
	    // we will do all the processing other than the drawing of the text
	    // in titleonly mode, we do that in paintText

	    Dimension d = getPreferredSize();

	     if (!this.titleonly)  {
	         setBackgroundColor (g);

		 if (this.cpanel != null)
                 	this.cpanel.setBackground (this.background);

	         g.fillRoundRect(0, 0, d.width, d.height, this.radius, this.radius);

	         setBarColor (g);
	    
	         g.fillRoundRect(0, 0, d.width, this.lidheight, this.radius, this.radius);
	    
	         setBorderColor (g);
	         g.drawRoundRect(0, 0, d.width-1, d.height-1, this.radius, this.radius);
	    
	         g.drawRoundRect(0, 0, d.width-1, this.lidheight, this.radius, this.radius);
	     }

	     setBarColor (g);
	     g.fillRoundRect(0, 0, d.width, this.lidheight, this.radius, this.radius);
	    
	     setBorderColor (g);
	     
	     g.drawRoundRect(0, 0, d.width-1, this.lidheight-1, this.radius, this.radius);
	    
	     Window parent = VGuiUtil.getJFrameParent (this);
	     if (parent != null)
	     {
	         Component focus = parent.getFocusOwner ();
	         if (focus == this)
	             g.drawRoundRect (3, 3, d.width -6 , this.lidheight-6, this.radius, this.radius);
	     }
	}
	
	/**
	 * Draws the focus ring 3 pixels inside the given area in the focusHighlight colour;
	 * paintComponent passes the lid height, so the ring surrounds only the title bar.
	 */
	public void paintFocus (Graphics g, int width, int height) {
	    
	    Color c;

	    Window parent = VGuiUtil.getJFrameParent (this);
	    if (parent != null && parent.getFocusOwner () == this)
	    {	
	        c = (Color) VxVmCommon.vup.get("focusHighlight");
		g.setColor (c);
	        g.drawRoundRect (3, 3, width -6 , height-6, this.radius, this.radius);
	    }

	}
	/**
	 * Centres the text in the lid: with a lid of 24, a line_height of 16 and an ascent of 12, the
	 * first baseline is 12 + 4 + 1 = 17 below r.y, and the 16 pixel icon starts at (24 - 16) / 2 +
	 * 1 = 5.
	 */
	public void printText (Graphics2D g) {

	    Rectangle r = this.getBounds(); 
	    int x, y, i;
	    
	    y = r.y + this.line_ascent + (this.lidheight-this.line_height)/2+1;

	    x = r.x + this.border_margin_width;

	    if(this.isSelected())
		g.setColor(this.selectionForegroundColor);
	    else
		g.setColor(this.fontColor);

	    g.setFont(this.font);
	    
	    Color tcolor;

	    if (this.isSelected ())
		    tcolor = this.selectionColor;
	    else if (this.isProjected ())
		    tcolor = this.projectionColor;
	    else 
		    tcolor = this.barColor;
	   
	    int iconY = r.y+ (this.lidheight-16)/2+1;
	    // get the icon and overlay since the disk state may have changed
	    this.diskIcon = this.iconMaker.getIcon(this.dprops);
	    this.diskImg = ImageTools.overlayIcon (this.diskIcon.getImage(),
					this.iconMaker.getOverlay(this.dprops));
	    // The lid colour is passed as the image background, so transparent icon pixels take the
	    // colour of the selected, projected or plain bar.
	    g.drawImage (this.diskImg , x, iconY, tcolor, this);
	    x += 16+2;
	    for(i = 0; i < this.num_lines; i++) {
		
		    g.drawString (this.lines[i], x, y);
		    y += this.line_height;
	    }
	}

	/**
	 * Draws the same layout as printText in component coordinates, skips the icon when none is
	 * returned for the disk, and then places expansion_box over the top-left 16 pixel square.
	 */
	public void paintText (Graphics g) {

	    int x, y, i;
	    
	    y = this.line_ascent+ (this.lidheight-this.line_height)/2+1;

	    x = this.border_margin_width;

	    if(this.isSelected())
		g.setColor(this.selectionForegroundColor);
	    else
		g.setColor(this.fontColor);

	    g.setFont(this.font);
	    
	    Color tcolor;

	    if (this.isSelected ())
		    tcolor = this.selectionColor;
	    else if (this.isProjected ())
		    tcolor = this.projectionColor;
	    else 
		    tcolor = this.barColor;
	   
	    int iconY =  (this.lidheight-16)/2+1;
	    // get the icon and overlay since the disk state may have changed
	    this.diskIcon = this.iconMaker.getIcon(this.dprops);
	    if (this.diskIcon != null) {
		this.diskImg = ImageTools.overlayIcon (this.diskIcon.getImage(),
				    this.iconMaker.getOverlay(this.dprops));
		g.drawImage (this.diskImg , x, iconY, tcolor, this);
	    }
	    x += 16+2;

	    for(i = 0; i < this.num_lines; i++) {
		
		    g.drawString (this.lines[i], x, y);
		    y += this.line_height;
	    }

	    if (this.expansion_box != null) {
		this.expansion_box.x = this.border_margin_width;
		this.expansion_box.y = border_margin_height;
		this.expansion_box.width = 16;   
		this.expansion_box.height= 16;   
	    }
    }
	/**
	 * Moves the origin by r.x + 5 and r.y + lidheight + 5, where measure places the subdisk panel,
	 * prints the panel there and moves the origin back so later printing is not shifted.
	 */
	public void printComponent  (Graphics2D g) {

            Rectangle r = this.getBounds (); 

	    printBox (g);

	    printText (g);

	    g.translate (r.x + 5, r.y + this.lidheight + 5);

            if (!this.titleonly && this.sdpanel != null) {	
		this.sdpanel.printComponent (g);
            }

	    g.translate (-(r.x + 5), -(r.y + this.lidheight + 5));
        }
	/**
	 * titleonly is set again here from the current mode before the subdisk panel is repainted and
	 * validated.
	 */
	public void paintComponent  (Graphics g) {

	    paintBox (g);
	    paintText (g);

            Dimension d = getSize();
            paintFocus (g, d.width, this.lidheight);

	    if (this.basicMode && !this.expanded)
                  this.titleonly = true;

            if (!this.titleonly && this.sdpanel != null) {	
		this.sdpanel.repaint ();
		this.sdpanel.validate ();
            }
        }
	
	/**
	 * String.valueOf turns a null media or access name into the text "null". The debug format adds
	 * the box location and size as {5} and {6}, and the localized format takes only the first five
	 * arguments.
	 */
	public String getInfoText() {

	        String dmString = String.valueOf(this.dprops.getDmname());
		String daString = String.valueOf(this.dprops.getDaname());
		String publenString = VNumUtil.sizeToGridDisplayUnits(this.dprops.getPublen(),
								(byte) 5, 
								VNumUtil.SHORT_DISPLAY, 
								3, 
								this.blksz);
		String unallocString = VNumUtil.sizeToGridDisplayUnits(this.dprops.getUnallocated(),
								(byte) 5,
								VNumUtil.SHORT_DISPLAY,
								3,
								this.blksz);

		int percent = (int) Math.round((((double) this.dprops.getUnallocated() / (double) this.dprops.getPublen()))*100);

		String percentString = String.valueOf(percent);
		
		String text = null; 

		Dimension dim  = this.getSize();
		Point lc = this.getLocation();
		
		String dimStr = null;
		String locStr = null;

		String msg = null;
		
		if (Bug.DEBUGCJT) {
		      StringBuffer sb = new StringBuffer();
		      
		      sb.append(dim.width).append(",").append(dim.height);
		      dimStr = sb.toString();
		      sb.setLength(0);
		      sb.append(lc.x).append(",").append(lc.y);
		      locStr = sb.toString();
		      msg = "Disk: {0} : {1} Size: {2} Free: {3} Percent Free: {4} [loc={5}][dim={6}]";
		}
		else 
		    msg = this.resource.getText("VmDiskBox_DISK");
		
	
		if (Bug.DEBUGCJT) 
		    text   =  MessageFormat.format(msg, 
						   dmString,
						   daString,
						   publenString,
						   unallocString,
						   percentString,
						   locStr,
						   dimStr);
		else
		    text   =  MessageFormat.format(msg, 
						   dmString,
						   daString,
						   publenString,
						   unallocString,
						   percentString);
		return text;
	}
	/**
	 * Selects this box first, so the selection it reads always contains at least this box; one
	 * selected item gets a single-object menu, several get a multi-object menu, and an empty
	 * selection shows no menu.
	 */
	public void doPopup(MouseEvent e) {

	    if(!isSelected())
		setSelected(true);
	    
	    Vector selectionsDataVector = this.selection.getSelectionIdataVector();
	    JPopupMenu pop = null;
	    
	    if(selectionsDataVector.size() == 1) {
		Object ob = selectionsDataVector.elementAt(0);
		pop = getCustomizedPopupMenu((IData) ob);
	    }
	    else if(selectionsDataVector.size() > 1) {
		pop = getCustomizedPopupMenu(selectionsDataVector);
	    }
	    if( pop != null) {
		Point locationPoint = MenuUtility.getDesiredPopupMenuLocation (
			e, pop);
		pop.show (this, locationPoint.x,
				locationPoint.y);
	    }
	}
	
	/**
	 * Every element is cast to VmRegion, so a non-region element throws a ClassCastException.
	 */
	public void processAdded(Vector added) {
		if (added == null)    
			return;

		int size = added.size();
		if (size == 0)
			return;
		for (int i = 0; i < size; i++)
		{
                        VmRegion sd = (VmRegion)added.elementAt(i);
			addSubdisk(sd);
                }
		return;

	}
	/**
	 * Returns null for a subdisk with no plex, so such a region is placed in the panel without
	 * being grouped under a volume.
	 */
	private final VmVolume getVolumeFromSubdisk(VmSubdisk sd) {
	VmPlex plex = sd.getPlex();
	if (plex == null)
	    return null;

	return plex.getVolume();
    }

    /**
     * Does nothing for a volume that has no regions recorded in volumeTable. For each recorded
     * region it walks every box that the repository holds for that region id, which may include
     * boxes on other disks; a box whose shown volume data differs is removed and rebuilt through
     * addSubdisk, and any other box only takes the new volume.
     */
    public void changeVolume(VmVolume vol) {
	if (vol == null)
	    return;

	Object key = vol.getId();
        if (!this.volumeTable.containsKey(key))
	    return;

    Vector		v = null;

    v = (Vector)this.volumeTable.get(key);

    int n = v.size();

    Vector newSubdisks = vol.getSubdisksForVolume();

	for (int i = 0; i < n; i++) {

	    VmRegion sd = (VmRegion)v.elementAt(i);	
	    // the subdisk may be on other disks. so get all of them
	    // and loop though them.
	    VxObjID sid = sd.getId();
	    Enumeration ee = this.repository.get(sid);
	    // If the subdisk is not on this disk, we will not get a box
	    VmDiskRegionBox box;
	    while (ee.hasMoreElements()) { 

	        box = (VmDiskRegionBox)ee.nextElement();
	        if (isVolumeChanged(box,vol)) {

	            removeSubdisk (sid, box);
	            addSubdisk(sd);
		}
		else
		    box.changeVolume(vol);
	    }
	}
    }	

    /**
     * Returns true at the first shown field that differs from the volume: name, type, status,
     * volume size text, region size text and, for basic volumes, the active flag. Sizes are
     * compared as formatted text, so a size change that formats to the same text counts as
     * unchanged.
     */
    private final boolean isVolumeChanged (VmDiskRegionBox box, VmVolume vol) {

	String name = box.getDispName();
	if (name == null)
	    return true;
	if (!name.equals(vol.getName()))
	    return true;

	if (!box.getDispType().equals(vol.getVolumeType()))
	    return true;

	if (!box.getDispStatus().equals(vol.getVolumeStatus()))
	    return true;

	int type = VxVmCommon.getOSType(vol.getIData());

	String vsize = box.getDispVSize();
	String vsze;
	// OS type 0 formats with a fixed unit and precision, and other types use the unit and
	// precision from VxGuiUtil.
	if(type == 0)
	    vsze = VNumUtil.sizeToGridDisplayUnits(vol.getSize(), (byte) 5, VNumUtil.SHORT_DISPLAY, 3, this.blksz);
	else
	    vsze = VNumUtil.sizeToGridDisplayUnits(vol.getSize(), 
						   VxGuiUtil.getDisplaySizeUnit(),
						   VNumUtil.SHORT_DISPLAY,
						   VxGuiUtil.getDetailedSizePrecision(),
						   this.blksz);

	if (!vsize.equals(vsze))
	    return true;

	vsize = box.getDispSDsize();
	long size = box.getObjectSize();
	if(type == 0)
	    vsze = VNumUtil.sizeToGridDisplayUnits(size, (byte) 5, VNumUtil.SHORT_DISPLAY, 3, this.blksz);
	else
	    vsze = VNumUtil.sizeToGridDisplayUnits(size, 
						   VxGuiUtil.getDisplaySizeUnit(),
						   VNumUtil.SHORT_DISPLAY,
						   VxGuiUtil.getDetailedSizePrecision(),
						   this.blksz);

	if (!vsize.equals(vsze))
	    return true;

	if (vol.isBasicVolume ())
	{
	    boolean active = box.getDispActive ();
	    if (active != vol.isActive ())
		return true;
	}

	return false;
    } 
    /**
     * The first registration for a volume id is kept, and later calls for the same id leave its
     * entry unchanged.
     */
    void addToVolumeTable(VmVolume vol) {

	if (this.volumeTable.containsKey(vol.getId()))
	    return;

	Vector v = vol.getSubdisksForVolume();
	this.volumeTable.put(vol.getId(), v);
    }
    /**
     * Groups the region under its volume, creates the subdisk and column panels on first use,
     * registers the new box and inserts it by DM offset. For example, with offsets 0, 100 and 300
     * present, a region at 200 goes in at index 2; a region whose offset equals an existing one
     * goes after it, and a region larger than all of them is appended.
     */
    void addSubdisk(VmRegion sdprops) {
	
	VISISObject vol = null;
	if (sdprops instanceof VmSubdisk)
	    vol = getVolumeFromSubdisk((VmSubdisk)sdprops);
	else if (sdprops instanceof VmWinPartition) {
	    VmWinPartition par = (VmWinPartition)sdprops;
	    vol = par.getVolume();
	}

	if (vol != null) {
	    // A region already listed for its volume is not added a second time, so calling this again
	    // for the same region keeps the volume's list without duplicates.
	    if(this.volumeTable.containsKey(vol.getId())) {
		Vector v = (Vector)this.volumeTable.get(vol.getId());
		if (!v.contains(sdprops))
		    v.addElement(sdprops);
	    }
	    else {
		Vector v = new Vector(100);
		v.addElement(sdprops);
		this.volumeTable.put(vol.getId(),v);
	    }
	}
	
	// The column panel sits inside the subdisk panel and holds the region boxes; removeSubdisk
	// drops either panel once it is empty, and the next add builds them again.
	if(this.sdpanel == null) {
	    this.sdpanel = new VmSubdiskPanel(false, false, this.expanded, this);
	    this.sdpanel.setName(getName());
	    this.sdpanel.setBackground(this.background);
	    add(this.sdpanel);
	    this.cpanel = new VmColumnPanel(-1,0);
	    this.cpanel.setNameOnName(getName());
	    this.cpanel.setBackground(this.background);
	    this.sdpanel.add(this.cpanel);
	}
	
	int children_count = this.cpanel.getChildrenCount();
	
	VmDiskRegionBox sub = constructDiskRegion(sdprops);
	
	// The box is registered under both the region id and this disk box, so repository.get(id,
	// this) finds it later and cleanup can remove exactly this disk's entries.
	this.repository.put(sdprops.getId(), this, sub);

        this.subdiskparents.put (sdprops.getId (), this);
	
	if (children_count != 0) {
	    
	    boolean layedOn = false;
	    
	    // keep the boxes sorted by dm offset
	    for(int i = 0; i < children_count; i++) {
		
		VmDiskRegionBox box = (VmDiskRegionBox)this.cpanel.getComponent(i);
		
		if(sub.getDMOffset() < box.getDMOffset()) {
		    this.cpanel.addAt(sub,i);
		    layedOn = true;
		    break;
		}
	    }
	    if (!layedOn) {
		this.cpanel.add(sub);
	    }
	}
	else
	    this.cpanel.add(sub);
    }
    /**
     * Unregisters and disposes the box, then removes the column panel and the subdisk panel in
     * turn once each has no children left.
     */
    void removeSubdisk(VxObjID id, VmDiskRegionBox sub) {

	this.repository.remove (id, this);

	this.cpanel.remove(sub);
        sub.cleanup ();

	if(this.cpanel.getChildrenCount() == 0) {
	    this.sdpanel.remove(this.cpanel);
	    this.cpanel = null;
	}
	if(this.sdpanel.getChildrenCount() == 0) {
	    remove(this.sdpanel);
	    this.sdpanel = null;
	}
    }

    /**
     * Scans the column panel from the end and updates each box whose region equals the given one.
     * A subdisk that gains a plex is marked attached, and one that loses its plex is marked
     * dissociated; a size or name change rebuilds the box text and remeasures, because the width
     * may change.
     */
    void changeSubdisk(VmRegion sdprops) {
        boolean changed = false;

	int children_count = 0;
	if(this.cpanel != null)
	    children_count = this.cpanel.getChildrenCount();
	else if (Bug.DEBUGWARN)
	    Bug.warn("Column panel is null");
	
	VmDiskRegionBox component=null;
	
	for(int i = children_count-1; i >= 0; i--) {
	    component = (VmDiskRegionBox)this.cpanel.getComponent(i);

	    if(component.rprops.equals(sdprops)) {

		VmDiskRegionBox box = (VmDiskRegionBox)this.repository.get(
				  component.rprops.getId(), this);

		// is this the change to the attached state ?
		if(component.getPlex() == null && sdprops instanceof VmSubdisk) {
			if(((VmSubdisk)sdprops).getPlex() != null) {
			    box.dissociated = false;
			    changed = true;
			}
		}
		// is this the dissociated state?
		else if(sdprops instanceof VmSubdisk &&
			!component.getPlex().equals(((VmSubdisk)sdprops).getPlex())
			&& ((VmSubdisk)sdprops).getPlex() == null) {
		   
		    box.dissociated = true;
		    changed = true;
                }
		boolean sizechange = false;
		// need to update the text for size change or name change too
		if(sdprops.getSize() != component.getObjectSize() ||
		   !sdprops.getName().equals(component.getObjectName())) {
		
		    sizechange = true;
		    changed = true;
		}
		if (sizechange) {
		    box.setText(box.buildText());
		    measure ();
                }
		
		if (changed) {
		    box.setSubdiskProps(sdprops);

		    changed = false;
		}
	    }
	} 	
    }

    /**
     * Region boxes follow the disk's expanded state in layout mode and are always created
     * collapsed in basic mode.
     */
    protected VmDiskRegionBox constructDiskRegion(VmRegion sd) {
        VmDiskRegionBox box;
        boolean dissociated = false;

	if(sd instanceof VmGap)
	{
            box = new VmDiskRegionBox(sd, this.selection, false);
            }
	else if (sd instanceof VmWinPartition) {
	    if(((VmWinPartition)sd).getPlex() == null)
		dissociated = true;
	    box = new VmDiskRegionBox(sd, this.selection, false);
                }
	else	{
	    if(((VmSubdisk)sd).getPlex() == null)
		dissociated = true;
	    box = new VmDiskRegionBox(sd, this.selection, false);
	}
	
	if(!this.basicMode) {
	    box.setExpanded(this.expanded);
	   }
	else
           box.setExpanded(false);

	return box;
    }

  /**
   * Accepts a drag while the source's actions share a bit with acceptableActions;
   * isDragFlavorSupported returns true for any flavor, so only the action test can reject a drag.
   */
  public class DTListener implements DropTargetListener {

        public boolean isDragFlavorSupported(DropTargetDragEvent evt) {

            return true;
        }

        public void dragEnter(DropTargetDragEvent evt) {

            if (isDragOk(evt)) {
                    evt.acceptDrag(evt.getDropAction());
            } else {
                    evt.rejectDrag();
            }
        }

        public void dragOver(DropTargetDragEvent evt) {

            if (isDragOk(evt)) {
                    evt.acceptDrag(evt.getDropAction());
            } else {
                    evt.rejectDrag();
            }
        }

        public void dropActionChanged(DropTargetDragEvent evt) {
        }

        public void dragExit(DropTargetEvent evt) {
        }

        /**
         * After accepting the drop, it reads the dragged data in VxObjIDFlavor; a failure there is
         * logged with Bug.warn and reported as an incomplete drop.
         */
        public void drop(DropTargetDropEvent evt) {

            if ((evt.getSourceActions() & VmDiskBox.this.acceptableActions) == 0) {

                //unacceptable action
                evt.rejectDrop();

            }

            try {

                evt.acceptDrop(VmDiskBox.this.acceptableActions);
                //Used for external drags.
                Object draggedItemData = evt.getTransferable().getTransferData(BoxFlavor.VxObjIDFlavor);

            } catch (Exception ex) {
            	Bug.warn(ex);
                evt.dropComplete(false);

            }

            evt.dropComplete(true);

        }

        /* Helpers ---------------------------------------------------------- */

        /**
         * Checks if operation is allowed
         */
		private final boolean isDragOk(DropTargetDragEvent evt) {

            // Check data flavor
            boolean ok = false;
            if (isDragFlavorSupported(evt)) {
                ok = true;
            }

            // Check source actions
            if ((evt.getSourceActions() & VmDiskBox.this.acceptableActions) == 0) {
                ok = false;
            }

            return ok;
        }
    }

	public void observerShutdown() {

	}

	public String observerDebugName() {

		return "[" + this.toString() + "]";
	}

	/**
	 * Takes the dropped object from VmClipContainer rather than from the drop event. It stops with
	 * a warning, in this order, when the object is not a subdisk, when it belongs to another disk
	 * group, or when it is larger than this disk's unallocated space: a 500 block subdisk onto 400
	 * free blocks is refused.
	 */
	public void processDrop() {

		// Get "proper" parent for dialog placement
		JFrame owner = VGuiUtil.getJFrameParent(this, true);
		String title = VxVmCommon.resource.getText("VmDiskBox_SUBDISK_MOVE");

		String sourceTypeMessage = null;
		VmObject obj = VmClipContainer.getContents();

		if (!(obj instanceof VmSubdisk)) {
			sourceTypeMessage = VxVmCommon.resource.getText("VmDiskBox_DROP_SOURCE_TYPE");
			VOptionPane.showWarningDialog(owner, title,
				sourceTypeMessage, true);
			return;
		}

		VmSubdisk subdisk = (VmSubdisk) obj;

		if (!this.dprops.getDiskGroup().equals(subdisk.getDiskGroup())) {
			String dgMessage = VxVmCommon.resource.getText("VmDiskBox_WRONG_DISKGROUP");
			VOptionPane.showWarningDialog(owner, title, dgMessage, true);
			return;
		}

		// Check size is unallocated
		if (this.dprops.getUnallocated() < subdisk.getSize()) {
			String insufficientMessage = VxVmCommon.resource.getText("VmDiskBox_INSUFFICIENT_SPACE_ERROR");
			VOptionPane.showWarningDialog(owner, title,insufficientMessage, true);
			return;
		}

	// Only OS type 0 asks for confirmation before the move; for other OS types the move operation
	// is set to run asynchronously.
	if(VxVmCommon.getOSType(subdisk.getIData()) == 0) {

	int option = VOptionPane.showConfirmationDialog(owner,
		title,
		VxVmCommon.resource.getText("MoveSubdiskWizard_Confirm_MSG"),
		false,
		false);
	if( option != VOptionPane.YES_ANSWER)
	    return;    
        }
		try {
			VmSubdiskMove moveOp = subdisk.moveOp();
			moveOp.setDest_diskid(this.dprops);
		if(VxVmCommon.getOSType(subdisk) != 0)
		    moveOp.setAsynchronous(true);

			moveOp.doOperation();
		} catch (XError e) {
			Bug.warn(e);
           }
	}

	/**
	 * Walks the subdisk panel's column panels and removes every region box of this disk from the
	 * shared repository, then removes the listeners and nulls the references; the box cannot be
	 * drawn or updated after this.
	 */
	public void cleanup() {
	    if(Bug.DEBUGFINALIZE)
                Bug.finalize("Cleanup: " + this.getClass().getName() +
                             "[" + this.getName() + "]");

	this.removeMouseListener(this.mouseWatcher);
	this.removeKeyListener (this.mouseKeyWatcher);

        if (this.sdpanel != null) {
                Component cpt = null;
           for(int i = 0; i < this.sdpanel.children_count; i++)
           {
               cpt = this.sdpanel.getComponent(i);
               if((cpt instanceof VmColumnPanel)) {
                 VmColumnPanel cp=(VmColumnPanel)cpt;
                 for(int j=0; j < cp.children_count; j++) {
                   Component cptm = cp.getComponent(j);
                   if((cptm instanceof VmDiskRegionBox)) {
                     VmDiskRegionBox vsb = (VmDiskRegionBox)cptm;
		     
                     if(vsb != null && vsb.getRegionProps() != null)
                        this.repository.remove(vsb.getRegionProps().getId(), this);
                   }
                 }
              }
           }
	super.cleanup();
    this.sdpanel.cleanup ();
	}
	if (this.mouseKeyWatcher != null)
	{
            this.mouseKeyWatcher.cleanup ();
            this.mouseKeyWatcher = null;
	}

	this.mouseWatcher = null;
	this.removeAll();
        this.subdiskparents.clear ();
	this.subdiskparents = null;
	this.repository = null;
	this.selection = null;
	this.dprops = null;
	this.sdpanel = null;
	this.cpanel = null;
	this.sdTable = null;
	this.expansion_box = null;

	}
	/**
	 * selection, subdiskparents and repository must be set before buildVmDiskBox, because it
	 * creates the watchers with the selection and addSubdisk writes into the repository and the
	 * parent table.
	 */
	public VmDiskBox (VmObjectSelection mselection, VmDisk disk, VoHashtable subdiskparents) {
		super(mselection, disk);

		this.dprops = disk;
		setDiskProps (disk);
		this.selection = mselection;
                this.subdiskparents = subdiskparents;
		this.repository     = VxBoxRepository.getRepository();
		buildVmDiskBox();
	}


}
