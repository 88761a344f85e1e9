/*
 * Draws one storage volume as a box: a title bar with the volume icon, name, layout and mirror
 * icons and a summary text, and below it an optional plex panel of plex boxes. The constructor
 * copies the volume properties, builds layout state in setupVolume, attaches mouse and key
 * watchers, then feeds the existing plexes through processAdded and registers for volume events.
 * Later plex adds, removes and changes arrive through the listener methods, update the plex panel,
 * and end in measure/validation, which recompute the sizes that both paint methods read. For the
 * layered types 4 and 5, subdisks of the top plex are grouped into generated plex boxes, tracked
 * in sd_plex_map, col_plex_map and the static idToFakePlex table, with the plexname field carrying
 * the current subdisk's plex name between helper calls. The static StringBuffer and image fields
 * are shared by every instance.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmKeyWatcher;
import vrts.vxvm.ce.gui.objview.VmMouseWatcher;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.objview.VxStorageBox;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VxGuiUtil;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmSubdiskGetfields;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Listens both as a volume listener (plex add, remove and change) and as a plex listener; most
 * subdisk and task callbacks below are no-ops.
 */
public class VmVolumeBox extends VxStorageBox implements VmVolumeListener, VmPlexListener {

       // Resource object
	private static VLocalizedResource resource;
       
       // static icons
	private static Image stripedImg;
	private static Image layeredImg;
	private static Image mirrorImg;
	private static Image raidImg;
	private static Image concatImg;
	private static Image concatProImg;
	private static Image stripedProImg;
	private static Image mixedImg;
	/**
	 * Shared by all volume boxes: maps a subdisk id to a Vector of generated plex ids, and a
	 * volume id to a Vector of plex props; cleanup drops only this volume's entry.
	 */
	static VoHashtable idToFakePlex = new VoHashtable();
 	/**
 	 * One buffer for all instances, so every user resets it with setLength(0) before appending.
 	 */
 	private static StringBuffer sb = new StringBuffer();
 	static int idx = 15000;
        
       // event listeners
	protected VmMouseWatcher mw;
	protected VmKeyWatcher    kw;
       
	/**
	 * Summary text drawn right of the icons, built by setPartThreeTitle; partone holds the volume
	 * name.
	 */
	String partthree;
	String partone;
	VmVolume vprops;
	private long volsize;
	private int nummirrors;
	private boolean haslog;
	private String name;
	private int type;
	private int state;

        /**
         * True after setBasicMode; in that mode titleonly follows the inverse of expanded and
         * child plex boxes stay collapsed.
         */
        boolean standardMode = false;
	/**
	 * When true only the title bar is sized and painted, with no body or plex panel area.
	 */
	private boolean titleonly = true;        
	/**
	 * Title bar height, set by measure and read by both paint methods and the plex panel
	 * placement.
	 */
	private int barheight = 0;
	private VmPlexPanel plexpanel = null;
	private int plexmargin_width;
	private int plexmargin_height;
	private int internal_margin_width = 3;
        private int icontxt_gap = 2;
        private int partOneWidth; // partone width
	private int partThreeWidth; // partthree width
	/**
	 * Pixel width of the icon, gap and name together; measure adds it into max_width.
	 */
	private int part1_length;

	/**
	 * True when the volume type is 6 (relayout); such a box never loads plexes or registers as a
	 * volume listener.
	 */
	private boolean amChanging = false;
	Color volumeBarColor;
	Color volumeBodyColor;
	Color volumeUnavailableColor;
	private boolean striped = false;
	private Image volumeImg;

        private VxBoxRepository repository;
	private VmObjectSelection selection;

	private int icon_width = 16;
	private int icon_height =16;

	/**
	 * Fixed 16 by 16 rectangle placed at the border margins by measure.
	 */
	Rectangle expansion_box;

	private int volminwidth = 0;
        private boolean haveLogPlex = false;
        private boolean haveDataPlex = false;
	private boolean amlayered = false;
	/**
	 * Layered volumes only: boxes holding data subdisks and log subdisks respectively, in creation
	 * order; their sizes also number generated plex names.
	 */
	private Vector layeredMirrors = null;
	private Vector layeredLogs = null;
	/**
	 * Per column, how many subdisks have been placed; a value of 0 or less means the next subdisk
	 * in that column starts the first group.
	 */
	private int[] layeredColumns;
        /**
         * Last non-type-5 plex added to a layered volume; supplies the column count and name for
         * generated plexes.
         */
        private VmPlex topPlex = null;
	private VoHashtable no_parent_cache = new VoHashtable();
	private Vector topPlexCache = null;
        /**
         * Log plexes (types 0 and 1) that arrived before any plex panel existed; flushed by the
         * next plex that creates a box.
         */
        private ArrayList log_cache = new ArrayList();
	/**
	 * Keyed by subdisk plex name, giving the generated plex box that already holds subdisks of
	 * that plex.
	 */
	private VoHashtable sd_plex_map;
	/**
	 * Keyed by column Integer, giving a Vector of plex names seen in that column; samePlexId reads
	 * it.
	 */
	private VoHashtable col_plex_map;
	private boolean unavailable = false;
	private boolean debugchanged = false;
	private int lastlayout;
	/**
	 * Set by processLayeredSDAdded and read by addToColPlexMap and samePlexId, so those helpers
	 * see the name of the subdisk currently being placed.
	 */
	String plexname = null;
    	/**
    	 * Width in pixels of the layout and mirror icon strip, computed in measure and tested in
    	 * the paint methods.
    	 */
    	int iconln = 0;

/////////////////////////////////////
//
// Constructors
//
/////////////////////////////////////
                                              
        public VmVolumeBox( VmObjectSelection selection, VmVolume vprops ) {
		// The superclass keeps the selection and props; the same values are also kept here for the
		// plex and popup logic.
		super (selection,vprops);
		this.selection = selection;
		this.vprops = vprops;
		
		// Fills the snapshot fields (size, mirrors, log, name, type, state) before any layout work
		// reads them.
		setVolumeProps(vprops);

		// Must be fetched before buildVmVolumeBox, because processAdded creates plex boxes that
		// are registered in the repository.
		repository = VxBoxRepository.getRepository();
		
		buildVmVolumeBox();
	}
       
////////////////////////////////////
//
// Set up methods
//
////////////////////////////////////

	private final void buildVmVolumeBox() {
		// Remembers the layout type the box was built for; setLayoutType overwrites it.
		lastlayout = vprops.getType();
		setLayout(null);
                // The resource is static and loaded lazily; setupVolume needs it before it builds
                // the title text.
                if (resource == null) {
                  resource = VxVmCommon.resource;
                }

		// Builds all layout state first, so the watchers and plex loading below see a measured
		// box.
		setupVolume();

		mw = new VmVolumeBoxMouseWatcher( this, this, this,selection );
		kw = new VmKeyWatcher ( this, selection);
        
		this.addMouseListener (mw);
		this.addKeyListener( kw);
                
		// type 6 is a relayout in progress
		amChanging = (vprops.getType()== 6);

		// A relayout volume stops here: no plexes are loaded and no volume listener is added.
		if (amChanging ) {
			return;
		}

		processAdded(vprops.getPlexes());

		// Registered only after the existing plexes are laid out.
		vprops.addVolumeListener(this);
	}

	private final void setupVolume() {
	        // Fresh maps on every call, since setLayoutType nulls them and calls this method
	        // again.
	        sd_plex_map = new VoHashtable();
		col_plex_map = new VoHashtable();

		// The volume counts as available only when the started bit is set in its state; otherwise
		// it paints in the unavailable color.
		if ((vprops.getVxvmstate() & VolState.started) != 0) {
			unavailable = false;
		} else {
			unavailable = true;
		}

		Boolean basic = (Boolean) VxVmCommon.vup.get("volumeBasicMode");
		if (basic.booleanValue()) {
		  // This measure runs before partone and partthree are set; measure treats null text as
		  // zero width, and the final measure at the end of this method uses the real text.
		  setBasicMode();
		} else {
		  setLayoutMode();
		}

		// striped, RAID-5 and striped pro
		if ((vprops.getType() == 2) ||
		    (vprops.getType() == 1) ||
		    (vprops.getType() == 4)) 
		{
			// Types 2, 1 and 4 (Striped, RAID-5, Striped Pro by getLayoutString) make the plex
			// panel draw columns.
			striped = true;
		}

		// striped pro and concat pro
		if ((vprops.getType() == 4) ||
		    (vprops.getType() == 5) ) 
		{
			// Types 4 and 5 (Striped Pro, Concat Pro) are laid out from the top plex's subdisks
			// instead of from plexes.
			amlayered = true;
		}


		 if (amlayered) {
			layeredMirrors = new Vector();
			layeredLogs = new Vector();
			
			int ncol= vprops.getNcol();
			
			// A count of 0 still gives one slot, so subdisks in column 0 can be counted; any other
			// column index must be below ncol.
			if (ncol == 0) {
			  layeredColumns = new int[1];
			} else {
			  layeredColumns = new int[ncol];
			}

			for (int i= 0; i< ncol; i++){
			  layeredColumns[i]=0;
			}
		  }

		expansion_box = new Rectangle(0,0,0,0);

		setColors();

		plexmargin_width = ( (Integer) VxVmCommon.vup.get("volumePlexMarginWidth")).intValue();
		plexmargin_height = ( (Integer) VxVmCommon.vup.get("volumePlexMarginHeight")).intValue();

		// Uses the shared buffer, reset first so text from another instance is dropped.
		sb.setLength(0);
		sb.append(vprops.getName());
		partone = sb.toString();

		setPartThreeTitle(vprops);
		// The image depends on the volume props, so it is computed per instance; the static images
		// follow.
		volumeImg = getVolumeImage();
		setStaticImages();
		measure();
	}

	public VmVolume getVolumeProps() {
		return vprops;
	}

	public long getVolSize() {
		return volsize;
	}

	public int getNummirrors() {
		return nummirrors;
	}

	public boolean getHaslog() {
		return haslog;
	}
        
	public String getName() {
		return name;
	}

	public int getType () {
		return type;
	}

	public int getVxvmstate() {
		return state;
	}

	/**
	 * The getters below return these copies, not live values from vprops, so they stay stale until
	 * this is called again.
	 */
	public void setVolumeProps( VmVolume vprops) {
		this.vprops = vprops;

		volsize = vprops.getSize();
		nummirrors = vprops.getNummirrors();
		haslog = vprops.getHaslog();
		name = vprops.getName();
		type = vprops.getType();
		state = vprops.getVxvmstate();

		setProps (vprops);
	}

	public void setColors() {
		volumeBarColor = (Color) VxVmCommon.vup.get("volumeBarColor");
		volumeBodyColor = (Color) VxVmCommon.vup.get("volumeBodyColor");
		volumeUnavailableColor = (Color) VxVmCommon.vup.get("volumeUnavailableColor");
	}

	public void setUnavailable( boolean flag) {
		unavailable = flag;
	}

	public boolean getUnavailable() {
		return unavailable;
	}

	/**
	 * The plex panel background follows the selection state so the whole body reads as selected.
	 */
	public void setSelected(boolean select) {
		if (select == true) {
			if(plexpanel != null) {
				plexpanel.setBackground(selectionColor);
			}
		}else {
			if(plexpanel != null) {
				plexpanel.setBackground(volumeBodyColor);
			}
		}
		super.setSelected(select);
	}

	public void setProjected (boolean flag) {
	  if(plexpanel != null) {
	    plexpanel.setProjected(flag);
		} 
		super.setProjected(flag);
	}

	public void setBasicMode() {
		setBasicMode(true);
	}


	/**
	 * Reads the "volumeExpanded" preference; in basic mode the summary text replaces the body when
	 * collapsed, hence titleonly = !expanded.
	 */
	public void setBasicMode(boolean update) {
		standardMode = true;
		titleonly = true;
	  	expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
		titleonly = !expanded;
	  	// expanded is already assigned above, so this call sees no change and returns without
	  	// touching child boxes.
	  	setExpanded(expanded,false);
		if (update) {
		  measure();
		  repaint();
		}
	}

	public void setLayoutMode() {
		setLayoutMode(true);
	}

	/**
	 * The update flag is not consulted; this version measures and repaints every time.
	 */
	public void setLayoutMode(boolean update) {
		standardMode = false;
		titleonly = false;
	  	expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
		setExpanded(expanded,false);
		measure();
		repaint();
	}

	public void setExpanded (boolean switchit) {
		setExpanded(switchit, true);
	}


	/**
	 * Does nothing when the state is unchanged, so callers that set expanded directly must update
	 * children themselves.
	 */
	public void setExpanded (boolean switchit, boolean updatePanel) {
		if (expanded == switchit) {
		  	return;
		}
		
		// In basic mode collapsing hides the body entirely (titleonly); in layout mode the body
		// always shows and only child detail changes.
		if (standardMode) {
		  if (switchit == true) {
		    titleonly = false;
			expanded = true;
		  } else {
		    titleonly = true;
			expanded = false;
		  }
		} else {
		  expanded = switchit;
		  titleonly = false;
		}
	  
		if (plexpanel != null) {
		  plexpanel.setExpanded(expanded);
		  int plexpanel_count = plexpanel.getChildrenCount();
		  
		  // Children of the plex panel are either data plex sub-panels or plex boxes; anything
		  // else only gives a debug warning.
		  for (int i = 0; i<plexpanel_count; i++) {
			 Component comp = plexpanel.getComponent(i);
			 if (comp instanceof VmDataPlexPanel) {
		      VmDataPlexPanel dpanel = (VmDataPlexPanel) comp;
              // Basic mode keeps children collapsed even when the volume expands.
              if (standardMode) {
				 dpanel.setExpanded(false);
			  } else {
                 dpanel.setExpanded(switchit);
			  } 
			 } else if ( !(comp instanceof VmPlexBox)) {
				if (Bug.DEBUGWARN) {
					Bug.warn("VmVolumeBox(setExpanded):: expected a VmPlexBox, didn't get it");
				}
			} else {
				VmPlexBox plexbox = (VmPlexBox) comp;
                if (standardMode) {
				  plexbox.setExpanded(false);
				}else {
				  plexbox.setExpanded(switchit);
				}
			}
		  }
		}

		super.setExpanded(expanded);
		// Mode setters pass false because they call measure themselves afterwards.
		if (updatePanel) {
		  measure();
		}
	}

	/**
	 * Computes width, height, bar height and icon strip width from the font and text, sizes the
	 * box and reconciles its width with the plex panel; paint and plex placement read the results.
	 */
	public void measure () {
		FontMetrics fm = getFontMetrics(font);
		// Without metrics nothing is measured and the previous sizes stay in place.
		if (fm == null) {
		  fontMetricsError();
		  return;
		}

		width_pad = fm.charWidth('M');
		line_height = fm.getHeight();
		line_ascent = fm.getAscent();

		if ( (partone == null) ) {
		  partOneWidth = 0;
		} else {
		  partOneWidth = stringWidth(fm,partone);
		}

		// Example: a name 40 pixels wide gives 40 + 2 + 16 = 58.
		part1_length = partOneWidth + icontxt_gap + icon_width;

		if ( (partthree == null) ) {
		  partThreeWidth = 0;
		} else {
		  partThreeWidth = stringWidth(fm,partthree);
		}
        
		// Each icon is 16 pixels plus the preference gap; the trailing gap is removed afterwards.
		// Example: a mirrored striped volume with gap 4 gives 16+4+16+4-4 = 36.
		iconln = 0;
		int icongap = ((Integer) VxVmCommon.vup.get("volumeIconGap")).intValue();
		if (vprops != null) {
			if (vprops.getNummirrors() > 1 ) {
				iconln += 16;
				iconln += icongap;
			}
			// every layout that has a layout icon
			if (   (vprops.getType() == 2)
			   ||  (vprops.getType() == 4)
			   ||  (vprops.getType() == 5)
			   ||  (vprops.getType() == 3)
			   ||  (vprops.getType() == 1)
			   ||  (vprops.getType() == 6)
			   ||  (vprops.getType() == 8)) {
				iconln += 16;
				iconln += icongap;
			}
		}

		if (iconln > 0)
		  iconln -=icongap;

		int w = 1;
		// width first
		if ( !(titleonly || expanded)) {
			max_width =	2*w 
			+border_margin_width 
			+part1_length 
			+internal_margin_width 
			+w 
			+internal_margin_width
			+iconln
			+border_margin_width
			+2*w;
		} else {
			// When the summary text shows, a second divider and partThreeWidth are added; this
			// must match the x steps in the paint methods.
			max_width = 2*w 
			+border_margin_width 
			+part1_length 
			+internal_margin_width 
			+w
			+internal_margin_width 
			+iconln
			+internal_margin_width 
			+w 
			+internal_margin_width
			+partThreeWidth
			+border_margin_width
			+2*w;

		}
     
		 // Now height

		int plexpanel_height = 0;

		// Overrides the inherited margin with a fixed 5 before the bar height uses it.
		border_margin_height = 5;

		// Example: a 13-pixel line height gives max(13,16) + 10 = 26.
		barheight = Math.max(line_height,16) + 2*border_margin_height;
        
		if (plexpanel != null) {
			// The plex panel sits below the bar, inset by the plex margins.
			plexpanel.setLocation(plexmargin_width, barheight+plexmargin_height);
			plexpanel_height+= plexpanel.getSize().height;
		}
		int total_height = plexpanel_height+ barheight + 2*plexmargin_height;

		// Title-only boxes take just the bar height, whatever the panel holds.
		if (titleonly) {
		  super.setSize(max_width,barheight);
		}else { 
			if (expanded) {
				// Expanded boxes get one extra 'M' width of padding.
				max_width = max_width+ width_pad;
				super.setSize(max_width, total_height );
			} else {
				super.setSize(max_width,total_height);
				this.setMinimumSize(this.getSize());
			}
		}
			// Check if plexpanel panel is wider

		volminwidth = max_width;

		if (plexpanel != null) {
			plexpanel.volminwidth = volminwidth;
			Dimension pane_size = plexpanel.getSize();
			// Example: volminwidth 115 with plex margin 4 gives a target panel width of 107.
			int target_size = volminwidth -2*plexmargin_width;
			if ( target_size > pane_size.width ) {
			  // the pane is narrower than the volume, so widen the pane
			  pane_size.width = target_size;
			  plexpanel.setSize(pane_size);
			} else if ( pane_size.width > target_size ) {
			  // the plex panel is wider, so widen the volume
			  max_width = pane_size.width + 2*plexmargin_width;
			  super.setSize(max_width, total_height );
			  if (expanded && ((Boolean) VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue() ) {
			    plexpanel.setSize(pane_size);
			  }
			  this.setMinimumSize(this.getSize());
			} else if (expanded && ((Boolean) VxVmCommon.vup.get("expandedViewSubdiskFill")).booleanValue() ) {
				plexpanel.setSize(pane_size);
			}
		}

		if (expansion_box!= null){
			expansion_box.x = border_margin_width;
			expansion_box.y = border_margin_height;
			expansion_box.width = 16;
			expansion_box.height =16;
		}
	}
        
	/**
	 * Builds partthree from the resource format with layout name, formatted size, mirror count and
	 * a yes/no log text.
	 */
	public void setPartThreeTitle(VmVolume vprops) {
			
		  String fmt = null;
		  String mountpoint = null;
		  boolean hasmount = false;

		  if (hasmount) {
			  fmt = resource.getText("VmVolumeBox_TITLEBAR_WITH_MOUNTPOINT");
			  mountpoint = "missing mountpoint";
		} else {
			fmt = resource.getText("VmVolumeBox_TITLEBAR");
		}
		  
		String layout = getLayoutString();

		int osType = VxVmCommon.getOSType(vprops.getIData());

		String size;
		int precision = 0;
		// OS type 0 uses precision 3 and a fixed unit byte; other types use the user's size
		// precision and unit preferences.
		if (osType == 0) {
			precision = 3;
		} else {
			precision = VxGuiUtil.getDetailedSizePrecision();
		}
		
		long volsize = vprops.getSize();
		
		int blocksize = 1;

		// Uses props from the superclass, which setProps filled from the same volume.
		blocksize = VxVmCommon.getBlockSize(props.getIData());

		if (osType == 0) {
			size = VNumUtil.sizeToGridDisplayUnits(volsize, (byte)5, VNumUtil.SHORT_DISPLAY, precision, blocksize);
		} else {
			size = VNumUtil.sizeToGridDisplayUnits(volsize, VxGuiUtil.getDisplaySizeUnit(), VNumUtil.SHORT_DISPLAY, precision, blocksize);
		}

														
		String nmir= String.valueOf(vprops.getNummirrors());

		String haslog;
		boolean lg = vprops.getHaslog();
		if (lg) {
			haslog = resource.getText("YES_ID");
		} else {
			haslog = resource.getText("NO_ID");
		}
		
		if (hasmount) {
		  partthree = MessageFormat.format(fmt,layout,size,mountpoint,nmir,haslog);
		} else {
		  partthree = MessageFormat.format(fmt,layout,size,nmir,haslog);
		}
	}

	/**
	 * Same drawing as paintComponent, but offset by getBounds() for printing into a shared
	 * Graphics2D.
	 */
	public void printComponent(Graphics2D g) {
		Rectangle bounds = getBounds();
		getFontMetrics(font);
		 
		g.setFont(font);

		// The body fill is drawn first and the bar is painted over its top, so the bar colors win
		// there.
		if (! titleonly ) {
			if (unavailable) {
			  background = volumeUnavailableColor;
			} else {
			  background = volumeBodyColor;
			}
			setBackgroundColor(g);
			g.fill (new Rectangle2D.Double (bounds.x, bounds.y, bounds.width,bounds.height));
			setBorderColor(g);
			g.draw(new Rectangle2D.Double(bounds.x, bounds.y, bounds.width-1,bounds.height-1 ));
		}

		if (unavailable) {
		  background = volumeUnavailableColor;
		} else {
		  background = volumeBarColor;
		}
		setBackgroundColor(g);
        
		g.fill (new Rectangle2D.Double (bounds.x, bounds.y, bounds.width,barheight));
		setBorderColor(g);
		g.draw(new Rectangle2D.Double(bounds.x, bounds.y, bounds.width-1,barheight-1 ));
		g.draw(new Rectangle2D.Double((bounds.x+1), (bounds.y+1), bounds.width-3,barheight-3 ));
		setFontColor(g);
        
		int area = barheight;

		// Centers the text in the bar. Example: bar 26, line height 13, ascent 10 gives 10 + 6 + 1
		// = 17; text is drawn one pixel higher.
		int baseline = bounds.y+line_ascent + ((area- line_height)/2)+1;
		int x = bounds.x + border_margin_width;
		x+=2;
		int ysize = 16;

		Color bcolor = null;
		
		// Icons are drawn with this background, so transparent icon pixels match the selection,
		// projection or bar color.
		if (isSelected()) {
		  bcolor = selectionColor;
		} else if (isProjected()) {
		  bcolor = projectionColor;
		} else {
		  bcolor = background;
		}

	 
		// Centers the 16-pixel icon inside the bar's inner border. Example: bar 26 gives
		// ((26-4)-16)/2 + 2 = 5.
		int y = bounds.y + (((barheight-4)-ysize)/2)+2;
		        
		if (volumeImg == null) {
		  volumeImg = getVolumeImage();
		}
		Image img = volumeImg;
		if (vprops.getAlertflags()>0) {
		}
		g.drawImage(img,x,y,bcolor,this);
		x+= 16+icontxt_gap;
		g.drawString(partone,x,baseline-1 );

		setBorderColor(g);

		// x steps follow measure's width formula term by term; changing one without the other
		// misplaces the dividers.
		x+=partOneWidth+internal_margin_width;
		g.drawLine(x,bounds.y,x,bounds.y+barheight-1);
		x+=1;
		img = null;
		if (iconln != 0) {
			x+=internal_margin_width;
		}

		int icongap = ((Integer) VxVmCommon.vup.get("volumeIconGap")).intValue();

		switch (vprops.getType()) {
		case 1:
			img = raidImg;
			break;
		case 2:
			img = stripedImg;
			break;
		case 3:
			img = concatImg;
			break;
		case 4:
			img = stripedProImg;
			break;
		case 5:
			img = concatProImg;
			break;
		case 6:
			img = layeredImg;
			break;
		case 8:
			img = mixedImg;
			break;
		default:
			break;

		}
		if (img!=null) {
			g.drawImage(img,x,y,bcolor,this);
			x+=16;
		}
		if (vprops.getNummirrors() > 1 ) {
			x+=icongap;
			if (mirrorImg== null ) {
			  mirrorImg = VxVmImages.MIRROR.getImage();
			}
			g.drawImage(mirrorImg,x,y,bcolor,this);
			x+=16;
		}

		// The summary text only appears in the same modes where measure reserved partThreeWidth.
		if (expanded || titleonly) {
			if (iconln != 0) {
				x+=internal_margin_width;
				g.drawLine(x,bounds.y,x,bounds.y+barheight-1);
				x+=1;
			}
			x+=internal_margin_width;
			setFontColor(g);
			g.drawString(partthree,x,baseline-1 );
		}

		Window vframe = VGuiUtil.getVFrameParent(this);
		if (vframe != null) {
			Component focusowner = vframe.getFocusOwner();
			if (focusowner == this) {
				g.setColor( (Color) VxVmCommon.vup.get("focusHighlight"));

			}
		}
	}

	/**
	 * Paints in component coordinates: body when not title-only, then the bar with a double
	 * border, icons, name, dividers and summary text.
	 */
	public void paintComponent(Graphics g) {
		getFontMetrics(font);
		Dimension dim = getSize();

		g.setFont(font);

		if ( !(titleonly) ) {
			if (unavailable) {
			  background = volumeUnavailableColor;
			} else {
			  background = volumeBodyColor;
			}
			setBackgroundColor(g);
			g.fillRect(0, 0, dim.width, dim.height);
			setBorderColor(g);
			g.drawRect(0, 0, dim.width-1,dim.height-1);
		}

		if (unavailable) {
		  background =volumeUnavailableColor;
		} else{ 
		  background = volumeBarColor;
		}
		setBackgroundColor(g);
		
		g.fillRect(0, 0, dim.width, barheight);
		setBorderColor(g);
		g.drawRect(0, 0, dim.width-1,barheight-1);
		g.drawRect(1, 1, dim.width-3,barheight-3);
		setFontColor(g);

		int area = barheight;

		int baseline = line_ascent + ((area- line_height)/2)+1;
		int x = border_margin_width;
		x+=2;
		int ysize = 16;

		Color bcolor = null;
		
		if (isSelected()) {
		  bcolor = selectionColor;
		} else if (isProjected()) {
		  bcolor = projectionColor;
		} else {
		  bcolor = background;
		}

	 
		// Same centering as the print path without the bounds offset.
		int y = (( area-4)-ysize)/2+2;

		if (volumeImg == null) {
		  volumeImg = getVolumeImage();
		}
		Image img = volumeImg;
		if (vprops.getAlertflags() >0) {
		}
		g.drawImage(img,x,y,bcolor,this);
		x+= 16+icontxt_gap;
		g.drawString(partone,x,baseline-1 );

		setBorderColor(g);

		x+=partOneWidth+internal_margin_width;
		g.drawLine(x,0,x,barheight-1);
		x+=1;
		img = null;
		if (iconln != 0) {
			x+=internal_margin_width;
		}

		int icongap = ((Integer) VxVmCommon.vup.get("volumeIconGap")).intValue();

		switch (vprops.getType()) {
		case 1:
			img = raidImg;
			break;
		case 2:
			img = stripedImg;
			break;
		case 3:
			img = concatImg;
			break;
		case 4:
			img = stripedProImg;
			break;
		case 5:
			img = concatProImg;
			break;
		case 6:
			img = layeredImg;
			break;
		case 8:
			img = mixedImg;
			break;
		default:
			break;

		}
		if (img!=null) {
			g.drawImage(img,x,y,bcolor,this);
			x+=16;
		}
		if (vprops.getNummirrors() > 1 ) {
			x+=icongap;
			if (mirrorImg== null ) {
			  mirrorImg = VxVmImages.MIRROR.getImage();
			}
			g.drawImage(mirrorImg,x,y,bcolor,this);
			x+=16;
		}

		if (expanded || titleonly) {
			if (iconln != 0) {
				x+=internal_margin_width;
				g.drawLine(x,0,x,barheight-1);
				x+=1;
			}
			x+=internal_margin_width;
			setFontColor(g);
			g.drawString(partthree,x,baseline-1 );
		}

		Window vframe = VGuiUtil.getVFrameParent(this);

		if (vframe != null) {
			Component focusowner = vframe.getFocusOwner();
			if (focusowner == this) {
				g.setColor( (Color) VxVmCommon.vup.get("focusHighlight"));
				// The focus ring is inset 3 pixels inside the bar's double border.
				g.drawRect(3, 3, dim.width-7,barheight-7);
			}
		}

		// The plex panel is a child component, so it is asked to repaint and revalidate after the
		// box itself.
		if ( plexpanel != null) {
			plexpanel.repaint();
			plexpanel.validate();
		}
	}

	private final Image getVolumeImage() {
	  // The icon is chosen from the volume props by the shared icon helper.
	  return VxVmCommon.vxvmIcon.getIcon(vprops).getImage();
	}

        
	/**
	 * Static images load once and are reused by every volume box.
	 */
	private final void setStaticImages() {
		if (stripedImg== null )  stripedImg = VxVmImages.STRIPED.getImage();
		if (stripedProImg == null ) stripedProImg = VxVmImages.STRIPEDPRO.getImage();
		if (layeredImg== null )  layeredImg = VxVmImages.RELAYOUT.getImage();
		if (raidImg== null )  raidImg = VxVmImages.RAID5.getImage();
		if (mixedImg== null )  mixedImg = VxVmImages.MIXED.getImage();
		if (mirrorImg== null )  mirrorImg = VxVmImages.MIRROR.getImage();
		if (concatImg== null )  concatImg = VxVmImages.CONCAT.getImage();
		if (concatProImg == null ) concatProImg = VxVmImages.CONCATPRO.getImage();
	}

	public String getInfoText() {
		return null;
	}

	/**
	 * Drops the layered groupings and maps, clears the striped and layered flags, then reruns
	 * setupVolume so they are recomputed from vprops; existing plex boxes are left in place.
	 */
	void setLayoutType(byte type) {
		
		   
		sd_plex_map.clear();
		sd_plex_map = null;
		col_plex_map.clear();
		col_plex_map = null;
		
		striped = false;
		amlayered = false;

		if (layeredMirrors != null) {
		  layeredMirrors.removeAllElements();
		  layeredMirrors = null;
		}

		if (layeredLogs != null ) {
		  layeredLogs.removeAllElements();
		  layeredLogs = null;
		}

		setupVolume();
		lastlayout = type;
	}

	/**
	 * Fixed English names by volume type; any other type gives an empty string in the summary
	 * text.
	 */
	private final String getLayoutString() {
		String layout = "";

		switch (vprops.getType()) {
		case 1:
			layout = "RAID-5";
			break;
		case 2:
			layout = "Striped";
			break;
		case 3:
			layout = "Concat";
			break;
		case 4:
			layout = "Striped Pro";
			break;
		case 5:
			layout = "Concat Pro";
			break;
		case 6:
			layout = "Relayout";
			break;
		case 8:
			layout = "Mixed";
			break;
		default:
			break;

		}
		    
		return layout;
	}

	/**
	 * Selects the box first if needed so the menu is built for it; the menu uses the first item of
	 * the selection's IData vector.
	 */
	public void doPopup(MouseEvent mouseevent) {
		mouseevent.getX();
		mouseevent.getY();

		if (! (isSelected()) ) {
		  setSelected (true);
		} 

		Vector v = selection.getSelectionIdataVector();
		Bug.cjt("doPopup:  vector is " + v);
		JPopupMenu jpopupmenu =
		    getCustomizedPopupMenu( (IData) v.elementAt(0));

		Point p = MenuUtility.getDesiredPopupMenuLocation(mouseevent, jpopupmenu);
		jpopupmenu.show(this, p.x, p.y);
	}

	/**
	 * Width available to a plex box inside the margins. Example: volume 200 wide, margin 4 gives
	 * 192; if the panel is 250 wide (at least 200) it gives 242.
	 */
	public int plexMinWidth() {
		int plex_width = 0;

		Dimension size = this.getSize();
		plex_width = size.width - 2*plexmargin_width;
		
		if (plexpanel == null) return plex_width;

		Dimension panesize = plexpanel.getSize();
		// if the pane is wider then the volume,then the 
		// plexes should be as wide as the pane
		if (panesize.width >= size.width) {
			plex_width = panesize.width - 2*plexmargin_width;
		}

		return plex_width;
	}

	/**
	 * Records the generated plex id against the subdisk and the plex props against the subdisk's
	 * volume in the shared idToFakePlex table.
	 */
	private final void addFakePlexRelationship( VmSubdisk subdisk, VmPlexBox plex) {
		// add to idToFakePlex hashtable

	    if (plex == null) {
		  if (Bug.DEBUGWARN) {
		    Bug.warn("Couldn't add fake plex for subdisks "+ subdisk.getName());
		  }
		  return;
		}

		Vector plexvector = (Vector) idToFakePlex.get(subdisk.getId() );

		if ( plexvector == null) {
			plexvector = new Vector();
			idToFakePlex.put( subdisk.getId(), plexvector );
		}
		plexvector.addElement(plex.getPlexProps().getId());
		
		Vector dups = (Vector) idToFakePlex.get(subdisk.getVolume().getId() );

		if ( dups == null ) {
			dups = new Vector();
			idToFakePlex.put( subdisk.getVolume().getId() , dups);
		}
        
		dups.addElement( plex.pprops );
		dups.addElement( plex.pprops); 
	}


	/**
	 * Only plexes of this volume are added, but the box is remeasured and validated for any call.
	 */
	public void addPlex(VmVolume volume, VmPlex plex) {
		if (volume.equals(vprops)) {
              processPlexAdded(plex);
		}
		measure();
		validation();
	}

	/**
	 * The volume argument is not checked; the plex is removed by id from whatever this panel
	 * holds.
	 */
	public void removePlex(VmVolume volume, VxObjID plexid) {
		processPlexDeleted(plexid);
		measure();
		validation();
	}

        public void remove (VmObject object) {
		      
	}

	/**
	 * Only plex changes are handled; other objects are ignored.
	 */
	public void change(VmObject object) {
		if (object instanceof VmPlex ) {
			processPlexChanged( (VmPlex) object);
			validation();
		}
	}

	public void addSubdisk(VmPlex plex, VmSubdisk subdisk) {
		if (! amlayered) {
			return;
		}
		
              
	}

	public void removeSubdisk(VmPlex plex, VxObjID subdisk_id) {
		return;
	} 

	public void attachPlex(VmVolume volume,VmPlex plex) {
		return;
	}

	public void dissociatePlex(VmPlex plex) {
		return;
	}

	public void addTask(VmObject object,VmProgress progress) {
		return;
	}

	public void removeTask(VmObject object,VxObjID progress_id) {
		return;
	}

	/**
	 * The plex panel validates first so its new size is in place before measure reconciles widths.
	 */
	public void validation() {
        
		if (plexpanel != null) 
		  plexpanel.validation();

		measure();
		invalidate();
		repaint();
		doLayout();
		return;
	}

	/**
	 * An empty vector returns at once without validation; null and non-plex entries are skipped.
	 */
	public void processAdded(Vector plexes) {
        
		int size = plexes.size();
		if (size <= 0) return;

		for(int i = 0; i< size; i++){
		   VmObject vmObj = (VmObject) plexes.elementAt(i);
		   
		   if (vmObj != null && vmObj instanceof VmPlex) {
			  processPlexAdded ( (VmPlex) vmObj);
		   }
		   
		}
		validation();
		measure();
		updateUI();

	}

	// for a layered volume the subdisks of the top plex
	// are laid out instead of the plex itself

	public void processSDAdded(Vector subdisks) {
		// Only layered volumes group subdisks; DRL and RAID-5 log subdisks go to the log group,
		// the rest to the mirror group.
		int size = subdisks.size();

		for (int i = 0; i< size; i++) {
		  VmSubdisk sd = (VmSubdisk) subdisks.elementAt(i);
		  
		  if (amlayered) {
			if (sd.isDRL() || sd.isRaid5Log()) {
			  processLayeredSDAdded(sd,layeredLogs);
			} else {
			  processLayeredSDAdded(sd,layeredMirrors);
			}
		  }
		}

		validation();
		updateUI();
	}

	public void processPlexAdded(VmPlex plex) {
                  
		// In a layered volume each non-type-5 plex becomes topPlex and its subdisks are grouped
		// instead of the plex being shown.
		if ( amlayered && plex.getType() != 5) {
			topPlex = plex;
			processSDAdded(plex.getSubdisks());
			return;
		}


		int plex_type = plex.getType();
		// log plexes (types 1 and 0) wait in log_cache until the plex panel exists
		if ( (plex_type != 1 && plex_type != 0) || plexpanel != null ) {
			createNewPlexBox(plex,null);

			int cc = log_cache.size();
			if (cc > 0) {
				for (int j = 0; j< cc; j++) {
					VmPlex qplex = (VmPlex) log_cache.get(j);
					createNewPlexBox(qplex,null);
				}
				log_cache.clear();
			}
			invalidate();
			return;
		}

		log_cache.add(plex);

	}

        /**
         * Places one subdisk of a layered volume into a generated plex box of the given group,
         * creating boxes so that each box holds at most one subdisk run per column and no
         * overlapping offsets.
         */
        public void processLayeredSDAdded(VmSubdisk sd, Vector plexes) {

		VmSubdiskGetfields getfields = new VmSubdiskGetfields(sd);
		try {
		  // Looks up the name of the plex the subdisk belongs to; on failure plexname is null and
		  // name-based lookups fall through.
		  getfields.doOperation();
		  plexname = getfields.getPlexname();
		} catch (XError error) {
		  Bug.warn(error);
		  plexname = null;
		}
            
		VmPlexBox plexbox = null;

		int sz = plexes.size();
		
		// First subdisk counted in its column: joins the first box of the group, or creates it
		// when the group is empty.
		if (layeredColumns[sd.getColumn()] <= 0) {
		  if (sz == 0) {
			 plexbox = createNewPlexBox(null,sd);
			 addFakePlexRelationship(sd,plexbox);
			 if (plexbox == null) {
				if (Bug.DEBUGWARN) {
				  Bug.warn("Failed creating plex for " +sd.getName());
				}
				return;
			 }
			 plexbox.addSubdisk(sd);
			 plexes.addElement(plexbox);
			 sd_plex_map.put(plexname,plexbox);
		  }else {
			 plexbox = (VmPlexBox) plexes.elementAt(0);
			 plexbox.addSubdisk(sd);
			 addFakePlexRelationship(sd,plexbox);
			 sd_plex_map.put(plexname,plexbox);
		  }

		  if (layeredColumns[sd.getColumn()] < 0 )
		    layeredColumns[sd.getColumn()] = 0;

		  layeredColumns[sd.getColumn()]++;
		} else {

		  boolean store = false;

		  // Example: sd1 of plex P1 in column 0 makes box M0; sd2 of P2 in column 0 finds M0's
		  // column occupied, so a new box M1 is made; sd3 of P1 matches P1 in col_plex_map and
		  // joins M0.
		  if ( ! samePlexId(sd)) {

			for (int j = 0; j< sz; j++) {
				plexbox = (VmPlexBox) plexes.elementAt(j);	
				if (plexbox == null ) {
					Bug.warn("BOX IS NULL");
				} else if (! (plexbox.columnHasSubdisks(sd.getColumn())) && !(plexContainsOffset(plexbox,sd))) {
					plexbox.addSubdisk(sd);
					addFakePlexRelationship(sd,plexbox);
					if ( plexname != null) {
					  sd_plex_map.put(plexname,plexbox);
					} else {
					  if (Bug.DEBUGWARN) {
						Bug.warn("VmVolumeBox(processLayeredSDAdded):: bottomplexid is null for "+sd.getName() + " and shouldn't be");
					  }
					}
					store = true;
					break;
				} 
			}
		  } else {
			plexbox = (VmPlexBox) sd_plex_map.get(plexname);
			if (plexbox != null) {
				addFakePlexRelationship(sd,plexbox);
				plexbox.addSubdisk(sd);
				store = true;
			} else {
				if (Bug.DEBUGWARN) {
				  Bug.warn("Can't add subdisk "+sd.getName()+", to null box");
				}
			}
		  }
		  // No existing box fit, so the subdisk starts a new generated box at the end of the
		  // group.
		  if (! store ) {
			plexbox = createNewPlexBox(null,sd);
			addFakePlexRelationship(sd,plexbox);
			plexes.addElement(plexbox);
			plexbox.addSubdisk(sd);
			if (plexname != null) {
			  sd_plex_map.put(plexname,plexbox);
			} else {
			  if (Bug.DEBUGWARN) {
				Bug.warn("VmVolumeBox(processLayeredSDAdded):: bottomplexid is null for "+sd.getName() + " and shouldn't be");
			  }
			}
		  }
		}

		// Runs for every placed subdisk so later subdisks of the same plex find the column's name.
		addToColPlexMap(sd);
		
	}

	/**
	 * True when the subdisk's plex offset range overlaps a box subdisk in the same column.
	 * Example: offset 100 size 50 spans 100..149; an existing subdisk at 0 with size 100 ends
	 * before 100, so no overlap.
	 */
	private final boolean plexContainsOffset(VmPlexBox plex, VmSubdisk subdisk) {
		   
		long start = subdisk.getPl_offset();
		long end = start + subdisk.getSize();
		// Makes end inclusive, while end_off below is exclusive.
		end--;
		
		Vector subdisks = plex.getSubdisks();
		if ( subdisks == null) {
			return false;
		}

		int ss = subdisks.size();

		for (int i= 0; i< ss; i++) {
			VmDiskRegionBox vps = (VmDiskRegionBox) subdisks.elementAt(i);
			long start_off = vps.getPlexOffset();
			long end_off = start_off + vps.getSDSize();

			if (subdisk.getColumn() == vps.getColumn()) {
			  if (start >= start_off && start < end_off) {
				return true;
			  }
			  if (end >= start_off && end < end_off) {
				return true;
			  }
			}
		} 

		return false;

	}

	/**
	 * Appends the current plexname to the column's list, creating the list on first use; repeated
	 * names are appended again.
	 */
	private final void addToColPlexMap(VmSubdisk sd) {

		Integer col = new Integer(sd.getColumn());
		  
		Enumeration e = col_plex_map.keys();

		boolean didit = false;

		while (e.hasMoreElements()) {
			Integer q = (Integer)e.nextElement();
			if (q.intValue() == sd.getColumn()) {
			  ( (Vector) col_plex_map.get(col)).addElement(plexname);
			  didit = true;
			}
		 }

		 if (! didit) {
			 Vector plexnames = new Vector();
			 plexnames.addElement(plexname);
			 col_plex_map.put(col, plexnames);
		 }

	}

	/**
	 * Removes one occurrence of the current plexname from the subdisk's column list; a column with
	 * no list is ignored.
	 */
	private final void removeFromColPlexMap(VmSubdisk sd) {
		if (sd == null ) return;

		Integer col = new Integer(sd.getColumn());
		  
		Enumeration e = col_plex_map.keys();

		while (e.hasMoreElements()) {
			Integer q = (Integer)e.nextElement();
			if (q.intValue() == sd.getColumn()) {
				// Right col, drop this plex name
				((Vector)col_plex_map.get(col)).removeElement(plexname);
				return;
			}
		}
	}

	/**
	 * True only when the subdisk's column already lists the current plexname; false when either is
	 * null.
	 */
	private final boolean samePlexId( VmSubdisk sd) {
		if (sd == null) return false;

		if (plexname == null ) return false;
		
		Enumeration e = col_plex_map.keys();
		if (e== null) return false;
		
		Vector plexnames;
		
		while (e.hasMoreElements()) {
			Integer q = (Integer)e.nextElement();
			if (q.intValue() == sd.getColumn()) {
				// Right col, does it have this plexid
				plexnames = (Vector) col_plex_map.get(q);
				if ( plexnames != null) {
					if (plexnames.contains(plexname)) return true;
				}					
			}
		}

		return false;
	}


	/**
	 * Creates a plex box for a real plex, or for a subdisk by generating a plex; it creates the
	 * plex panel on first use, registers the box in the repository and inserts it at the log or
	 * data position.
	 */
	private final VmPlexBox createNewPlexBox(VmPlex plex, VmSubdisk sd) {
		VmPlexBox plexbox = null;
		boolean put = false;

		if ( plex == null  &&  sd == null) {
			Bug.warn("createNewPlexBox: both VmPlex and VmSubdisk are null, cannot create a new plex box.");
			return null;
		}

		boolean log = false;
		if ( plex != null && (plex.getType() == 1 || plex.getType() == 0)) {
		  log = true;
		}

		// The panel takes its column count from the plex, or for a subdisk from topPlex; a subdisk
		// before any top plex yields null.
		if (plexpanel == null) {
			int plex_ncol;
			
			if ( plex == null ) {
				if ( topPlex == null ) {
					if (Bug.DEBUGWARN) {
						Bug.warn("Subdisk "+sd.getName()+" arrived before the top plex");
					}
					return null;
				} else { 
					plex_ncol = topPlex.getNcol();
				}
			}  else {
			  plex_ncol = plex.getNcol();
			}
                        
			plexpanel = new VmPlexPanel (plex_ncol, striped, volminwidth,amlayered);
			plexpanel.setName(vprops.getName());
			add(plexpanel);
		
		}

		int plexpanel_count = 0;
		boolean generatedPlex = false;

		VmPlex tmpPlex = plex;
		
		if ( plex == null) {
		  generatedPlex = true;
		  // no real plex for this subdisk, build a generated one
		  VmGeneratedVxvmId genid = new VmGeneratedVxvmId();
		  VmGeneratedPlexIData gdata;
		  VmGeneratedPlexProps gprops = null;
		  try {
			  gdata = new VmGeneratedPlexIData(genid,topPlex);
			  gprops = new VmGeneratedPlexProps(gdata);
		  } catch (InvalidTypeException ite) {
			  Bug.warn(ite);
		  }
                    
		  // Generated names are the top plex name plus -L or -M and the group size before adding,
		  // so the first mirror is name-M0.
		  sb.setLength(0);

		  if ( topPlex != null) {
			gprops.numcolumns = topPlex.getNcol();
			gprops.volume = topPlex.getVolume();
			sb.append(topPlex.getName());
		  } else {
			sb.append("NONAME");
		  }
          	 
		  // Generated type 1 marks a DRL log, 0 a RAID-5 log, 3 striped data and 2 other data.
		  if ( sd != null && ( sd.isDRL() || sd.isRaid5Log()))  {
			gprops.type = 1;
			sb.append("-L").append(layeredLogs.size());
			if (sd.isDRL()) {
			  gprops.type = 1;
			} else {
			  gprops.type = 0;
			}
		  } else {
			sb.append("-M").append(layeredMirrors.size());
			if ( sd.isStripedData()) {
			  gprops.type = 3;
			} else {
			  gprops.type = 2;
			}
		  }
		  
		  gprops.name = sb.toString();
		  sb.setLength(0);
		  gprops.id = genid;
		  tmpPlex = gprops;
		}

		int plex_min_width;
		plex_min_width = plexMinWidth();
             
		plexbox = new VmPlexBox(tmpPlex, selection,amlayered,false,plex_min_width);
		if (! amlayered ) {
		}
		
		if (plexbox == null ) {
		  Bug.warn("VmVolumeBox(CreateNewPlex):: plex is null");
		  return null;
		}

		plexbox.setExpanded(expanded);
		


		plexpanel_count = plexpanel.getChildrenCount();

		// First box in the panel: log plexes, and type-5 plexes in a RAID-5 volume, go in the log
		// area; everything else opens the data area with aligned column widths.
		if (plexpanel_count == 0)  {
			if ( (! generatedPlex) && ( ((plex.getType() == 1) || (plex.getType() == 0)) || ( (plex.getType() == 5) && (vprops.getType()== 1)))) {
				haveLogPlex = true;
				plexpanel.addAt(plexbox,0);
			} else {
			        haveDataPlex = true;
				plexpanel.addDataAt(plexbox,0);
                                forceSetColumnWidths(plexbox);
			}
			put = true;
			repository.put(tmpPlex.getId(),this,plexbox);
		} else {
			if ( (!generatedPlex) &&  ((plex.getType() == 1 || plex.getType() == 0 ) || ( plex.getType() == 5 && vprops.getType()== 1))) {
		 		
				if (! haveLogPlex) {
					repository.put(tmpPlex.getId(),this,plexbox);

				  	plexpanel.addAt(plexbox,plexpanel_count);
					haveLogPlex = true;
					put = true;
				}
				
				// Index 0 holds the data sub-panel when one exists, so the log scan starts after
				// it.
				int k = 0;
				if (haveDataPlex) k = 1;

				for (; k<plexpanel_count; k++ ) {
					VmPlexBox pbox = (VmPlexBox) plexpanel.getComponent(k);
					VmPlex pprops = pbox.pprops;
					if ( (pprops.getType() == 1) || (pprops.getType() == 0)) {
						repository.put(tmpPlex.getId(),this,plexbox);
						plexpanel.addAt(plexbox,k);
	 					put = true;
					} 	else {
						if (Bug.DEBUGWARN) {
						  Bug.warn("VmVolumeBox(processPlexAdded):: plex is not a log and should be.");
						}
					}
				}

				if (! put) {
					repository.put(tmpPlex.getId(),this,plexbox);
                    plexpanel.addAt(plexbox,k);
				}
				return plexbox;
			} else { 

				// The first data plex creates the data sub-panel at index 0.
				if (! haveDataPlex) {

					repository.put(tmpPlex.getId(),this,plexbox);
                    plexpanel.addDataAt(plexbox,0);
                    forceSetColumnWidths(plexbox);
					haveDataPlex = true;
					
					return plexbox;
				}

		        VmDataPlexPanel dplexpanel = (VmDataPlexPanel) plexpanel.getComponent(0);
                int cc = dplexpanel.getChildrenCount();
				int j = 0;
				// Generated DRL plexes go after all existing data plexes.
				if ( generatedPlex && tmpPlex.getType() == 1) {

					repository.put(tmpPlex.getId(),this,plexbox);
                    plexpanel.addDataAt(plexbox,cc);
                     forceSetColumnWidths(plexbox);
					put = true;
					return plexbox;
				}
				
				// keep the data plexes sorted by name
				for (; j< cc; j++) {
					
					VmPlex pprops = ((VmPlexBox) dplexpanel.getComponent(j)).pprops;
					if ((tmpPlex.getType() == 1) || (tmpPlex.getName().compareTo(pprops.getName()) < 0)) {
						repository.put(tmpPlex.getId(),this,plexbox);
				    	plexpanel.addDataAt(plexbox,j);
				    	forceSetColumnWidths(plexbox);
						put = true;
						break;
					}
				}

				// Not placed by name order: insert before the first type-1 entry or at a plex with
				// the same name, else append at the end.
				if (! put) {
					for (j=0; j< cc; j++) {
				
						VmPlex pprops = ((VmPlexBox) dplexpanel.getComponent(j)).pprops;
					  
						if (pprops.getType() == 1) {
							 repository.put(tmpPlex.getId(),this,plexbox);
				    	     plexpanel.addDataAt(plexbox,j);
                             forceSetColumnWidths(plexbox);
							 put = true;
							 break;
						}

						if (tmpPlex.getName().equals( pprops.getName())) {
						  repository.put(tmpPlex.getId(),this,plexbox);
				          plexpanel.addDataAt(plexbox,j);
				          forceSetColumnWidths(plexbox);
						  put = true;
						  break;
						}
					}
				}

				if (! put ) {
					repository.put(tmpPlex.getId(),this,plexbox);
			   		plexpanel.addDataAt(plexbox,j);
		     		forceSetColumnWidths(plexbox);
				}
			}
		}

		return plexbox;
	}

	/**
	 * Copies the panel's column widths into the box so columns line up across plexes; skipped when
	 * plex and volume disagree on column count.
	 */
	private final void forceSetColumnWidths(VmPlexBox box) {
	  
	  if (vprops.getNcol() != box.pprops.getNcol()) {
		    if (Bug.DEBUGWARN) {
				// The warning is suppressed for type-5 plexes and RAID-5 volumes.
				if (box.pprops.getType() != 5 && vprops.getType()!= 1) {
				  Bug.warn("forceSetColumnWidths: plex("+ box.pprops.getNcol() +") " +box.getName()+ " and volume("+vprops.getNcol()+") "+vprops.getName()+" do not agree on number of columns");
				}
		    }
			return;
	  }

	  int nc = vprops.getNcol();
	  for (int i= 0; i< nc; i++) {
		box.overrideWidth(i,plexpanel.getColumnWidth(i));
	  }
	}
        
	/**
	 * Finds the box for a changed plex, moves a renamed box back through addDataAt keeping its
	 * selection, and updates its props; an unknown plex gets a new box at the front.
	 */
	public void processPlexChanged(VmPlex plex) {
		if (plex == null || plexpanel == null) return;

		 boolean found = false;
		 int plexpanel_count = plexpanel.getChildrenCount();

 		 // Walks from the last child to the first, looking at direct plex boxes and inside data
 		 // sub-panels.
 		 int j = plexpanel_count-1;
		 for (;j>=0; j--) {
			Component comp = plexpanel.getComponent(j);
                        
			if (comp instanceof VmPlexBox ) {
				VmPlexBox box = (VmPlexBox) comp;
				if (box.getPlexProps().equals(plex)) {
					found = true;

					if (! plex.getName().equals(box.getName())) {
						// Name changed, remove and re-add
						plexpanel.remove(box);
	   		      		plexpanel.addDataAt(box,j);
                	    if (((VStorageBox)box).isSelected() ) {
							selection.addSelection( (( (VxStorageBox)box).getProps() ) );
						}
						invalidate();
					}
					break;
				}

			} else if (comp instanceof VmDataPlexPanel) {
				VmDataPlexPanel pane = (VmDataPlexPanel) comp;
				int data_cc = pane.getChildrenCount();
				for (int k=0; k< data_cc; k++) {
					VmPlexBox pb = (VmPlexBox) pane.getComponent(k);
					if (pb.pprops.equals(plex)) {
						found = true;
				 		if (! plex.getName().equals(pb.getName())) {
				  	  		pane.remove(pb);
	   		      			plexpanel.addDataAt(pb,j);

                	    	if (((VStorageBox)pb).isSelected() ) {
							    selection.addSelection( (( (VxStorageBox)pb).getProps() ) );
							}
							invalidate();
						} 
						pb.setPlexProps(plex);
						break;
					}
				}
			}
		}

		if (found) return;
		 
		// Not found: adds one box at index 0, unless the plex is the layered top plex; an empty
		// panel gets nothing.
		int k = 0;
		int data_cc = plexpanel.getChildrenCount();
		for (; k< data_cc; k++) {
			VmPlexBox plexbox;
			VmPlex pplex = plex;
			if ( (pplex.equals(topPlex)) && amlayered) {
				continue;	
			} else {

				plexbox = new VmPlexBox(pplex,selection,false,false,plexMinWidth());
		
				plexbox.setExpanded(expanded);
				repository.put(pplex.getId(),this,plexbox);
                		plexpanel.addAt(plexbox,0);
               
                if ( ((VStorageBox)plexbox).isSelected() ) {
					selection.addSelection( (( (VxStorageBox) plexbox).getProps() ) );
				}
				plexbox.setPlexProps(pplex);
				invalidate();
				break;
			}
		}
	}

	/**
	 * Removes the box whose plex id matches, drops its repository entry and stops listening to
	 * that plex.
	 */
	public void processPlexDeleted(VxObjID id) {
		if (id == null) return;
            
		if (plexpanel == null) {
			return;
		}

		for (int i=plexpanel.getChildrenCount()-1; i>= 0; i--) {
			Component comp = plexpanel.getComponent(i);
			VmPlexBox plexbox = null;

			if (comp instanceof VmPlexBox ) {
				VmPlex plex = ( (VmPlexBox) comp).pprops;
				if (plex.getId().equals(id)) {

				  plexbox = (VmPlexBox) repository.get(plex.getId(),this);
				  repository.remove(plex.getId(),this);
				  plexpanel.remove(plexbox);
				  plex.removePlexListener(this);
				  break;
				}
			} else if (comp instanceof VmDataPlexPanel) {
				VmDataPlexPanel pane = (VmDataPlexPanel) comp;
				int data_cc = pane.getChildrenCount();
				for (int k=0; k< data_cc; k++) {
					plexbox = (VmPlexBox) pane.getComponent(k);
					VmPlex plex = plexbox.pprops;
					   
					if (plex.getId().equals(id)) {
						plexbox = (VmPlexBox) repository.get(plex.getId(),this);
		                plex.removePlexListener(this);
						repository.remove(plex.getId(),this);
						pane.remove(plexbox);
						// An emptied data sub-panel is removed and cleaned up so the next data
						// plex recreates it at index 0.
						if (pane.getChildrenCount()==0) {
							haveDataPlex = false;
							plexpanel.remove(pane);
							pane.cleanup();
							pane = null;
						}
						break;
					}
				}
			}
		}

		// An empty panel is removed and nulled, so the next plex creates a fresh one.
		if ( plexpanel.getChildrenCount() == 0) {
			remove(plexpanel);
			plexpanel = null;
		}

	}

	/**
	 * Widens the panel to the volume width minus two border margins when the volume is wider.
	 */
	private final void adjustPlexPanelSize() {

		Dimension size = this.getSize();

		if (plexpanel != null) {
		  Dimension psize = plexpanel.getSize();
		  if (size.width > psize.width) {
			psize.width = size.width - 2 * border_margin_width;
			plexpanel.setSize(psize);
		  }
		}
	}

	/**
	 * Grows the volume to a wider panel; otherwise fits the panel to the volume.
	 */
	void setSizeFromPlexPanel(Dimension psize) {
		Dimension size = this.getSize();

		if (psize.width > size.width) {
		  size.width = psize.width;
		  setSize(size);
		}else {
		  adjustPlexPanelSize();
		}
	}

	private final void fontMetricsError() {
	  if (Bug.DEBUGWARN) {
        	Bug.warn("No FontMetrics, cannot proceed");
	  }
	}    

	/**
	 * Detaches listeners, drops repository entries for child boxes, cleans up children, the
	 * superclass and caches, and clears this volume's shared table entry; afterwards vprops and
	 * repository are null, so no other method may run on this box.
	 */
	public void cleanup() {
	  	this.removeMouseListener (mw);
		this.removeKeyListener  (kw);
	        
	        if (plexpanel != null) {
	          int cc =plexpanel.getChildrenCount();

			  for (int i= 0; i<cc; i++){
	  
				Component comp = plexpanel.getComponent(i);
		  
				if (comp instanceof VmPlexBox) {
					VISISObject props = ((VmPlexBox)comp).pprops;
		      		repository.remove(props.getId(),this);
				} else if (comp instanceof VmDiskRegionBox) {
					VmSubdisk props = (VmSubdisk) ( ((VmDiskRegionBox)comp).getRegionProps() );
					repository.remove(props.getId(),this);
				} else if (comp instanceof VmDataPlexPanel) {
					VmDataPlexPanel dpane = (VmDataPlexPanel) comp;
					
					dpane.cleanup();
				}
		  		if (comp instanceof VCleanup) {
					((VCleanup)comp).cleanup();
				}
			}
			plexpanel.removeAll();
		}
	   
    	super.cleanup();

		Enumeration e = no_parent_cache.keys();
		Vector v;
    
		while (e.hasMoreElements()) {
			v = (Vector) e.nextElement();

			v.removeAllElements();
			v= null;
		}

		no_parent_cache.elements();

		no_parent_cache = null;
             
		// Only the volume-keyed entry is removed; subdisk-keyed entries in the shared table
		// remain.
		Vector fakeplexes = (Vector) idToFakePlex.get(vprops.getId());
	    if (fakeplexes != null) {
			fakeplexes.removeAllElements();
			fakeplexes = null;
			idToFakePlex.remove(vprops.getId());
        }
	       
		this.removeAll();

		// Stops volume events before vprops is cleared, since handlers read vprops.
		vprops.removeVolumeListener(this);
		vprops = null;
		
		if (kw != null ) { 
			kw.cleanup();
			kw = null;
		}

		if (mw != null ) {  
			mw.cleanup();
			mw=null;
		}

		mw = null;
		repository = null;
		expansion_box = null;
            
	}
}
