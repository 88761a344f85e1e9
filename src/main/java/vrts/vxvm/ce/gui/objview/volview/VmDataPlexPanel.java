package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;

import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VStorageBox;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmColumnPanel;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;

/**
 * Panel that stacks plex boxes in a single-column grid and, for striped volumes, paints numbered
 * column tabs behind them.
 */
class VmDataPlexPanel extends VmInternalBoxPanel implements VCleanup {
	/**
	 * Shared by all instances and reset before each use, so painting from more than one thread
	 * would mix the labels.
	 */
	private static StringBuffer sb = new StringBuffer();

	int rows = 0; // Number of rows.
	int columns = 1; // Number of columns.
	GridLayout gl;
	boolean volumeIsStriped = false; // Are we a striped volume.
	int plexGap; // Plex GAP.
	int columnwidths[] = null; // Array of column widths we use to set
	// and preset column widths to the plexpanel.
	private int bottom_column_margin = 5; // Added to the tab height to set the
	// height of the label buttons.
	private int column_number_margin = 2; // Some room above and below the
	// column number
	boolean expanded = false; // Is the volume expanded. This effects the
	// size request for a VmPlexPanel, its columns and
	// its children.
	Color evenColor;
	Color oddColor;
	Color unavailableColor;

	private int iconwidth = 16;
	private int iconmargin = 4;
	private int volminwidth = 0;
	private boolean amlayered = false;
	private boolean projected = false;

	private int fontht = 0;
	private int tabht = 0;
	private FontMetrics fm;

	private final void buildDataPlexPanel(int columnNumber) {
		plexGap = ((Integer) VxVmCommon.vup.get("plexGap")).intValue();
		expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded"))
				.booleanValue();

		// Preset our column sizes
		initializeColumns(columnNumber);
		setBackground((Color) VxVmCommon.vup.get("volumeBodyColor"));
		// rows starts at 0 and is kept in step by add, addAt and remove so the grid always has one
		// row per plex.
		gl = new GridLayout(rows, columns, 0, plexGap);
		setLayout(gl);
		measure();
		invalidate();
	}

	/**
	 * PRIVATE CLASS METHODS
	 **/
	private final void initializeColumns(int columnnumber) {
		// A column count of 0 still gets one slot, so column 0 can be read and painted.
		if (columnnumber == 0)
			columnwidths = new int[1];
		else
			columnwidths = new int[columnnumber];
	}

	/**
	 * Set and get methods
	 **/
	public void setExpanded(boolean expand) {
		expanded = expand;
		for (int i = 0; i < children_count; i++)
			( (VmPlexBox) getComponent(i) ).setExpanded(expand);
		measure();
		invalidate();
	}

	public void measure() {
		int maxwidth = 0;
		int totalheight = 0;
		for (int i = 0; i < children_count; i++) {
			Dimension c = this.getComponent(i).getSize();
			maxwidth = Math.max(maxwidth, c.width);
			// plexGap is added after every child and the last one is subtracted below; for heights
			// 20 and 30 with a gap of 4, the result is 54 plus insets.
			totalheight += c.height + plexGap;
		}
		Dimension c = super.getSize();
		Insets i = getInsets();

		// If we're expanded we set the width based on the volume. If we're
		// not then we use the width as returned by our children.
		if (expanded) {
			// When expanded, the current width is kept if it is wider than every child, so the
			// panel never shrinks to its children.
			c.width = Math.max(c.width, maxwidth) + i.left + i.right;
		} else {
			c.width = maxwidth + i.left + i.right;
		}
		c.height = totalheight - plexGap + i.top + i.bottom;
		Dimension pc = this.getPreferredSize();
		// The preferred height acts as a floor, so a panel with no children does not collapse to a
		// negative or zero height.
		if (pc.height > c.height) {
			c.height = pc.height;
		}
		super.setSize(c);
	}

	public void setSize(Dimension d) {
		// Make sure we are as big as any of our columns.
		Dimension c = getSize();
		// Requests narrower than the current width are ignored entirely, height included, and
		// every child is stretched to the new width.
		if (d.width >= c.width) {
			super.setSize(d);
			for (int i = 0; i < children_count; i++) {
				Component plexview = getComponent(i);
				Dimension viewSize = plexview.getSize();
				viewSize.width = d.width;
				plexview.setSize(viewSize);
			}
		}
	}

	public Insets getInsets() {
		// getInsets measures the font on every call so that tabht is current before it is used as
		// the top inset.
		measureForColumn();
		Insets i;
		// If we're toggled "expanded" then we don't want to provide a column
		// tab.
		if (!expanded && volumeIsStriped && children_count > 0) {
			i = new Insets(tabht, 0, bottom_column_margin, 0);
		} else
			i = VGuiGlobals.emptyInsets;

		return i;
	}

	public void setProjected(boolean proj) {
		projected = proj;
		repaint();
	}

	public boolean isProjected() {
		return projected;
	}

	/**
	 * OVERRIDES (Just to make sure we get the row and columns set)
	 **/
	void addAt(VmPlexBox pb, int x) {
		// The row count is raised before the child is added so the grid has room for it.
		gl.setRows(++rows);
		super.addAt(pb, x);
	}

	void add(VmPlexBox pb) {
		gl.setRows(++rows);
		super.add(pb);
	}

	public void validation() {
		measure();
		int count = getComponentCount();
		for (int i = 0; i < count; i++) {
			( (VmPlexBox) getComponent(i) ).validation();
		}
		doLayout();
	}

	void remove(VmPlexBox pb) {
		gl.setRows( --rows);
		super.remove(pb);
	}


	private final Font shrinkFont(Font f) {
		return GraphicsUtil.adjustFontSize(f, -4);
	}


	public void measureForColumn() {
		Font newFont = (Font) VxVmCommon.vup.get("userFont");
		newFont = shrinkFont(newFont);
		measureForColumn(newFont);
	}

	public void measureForColumn(Font newFont) {
		// Set up to measure for column tab sizes
		fm = this.getFontMetrics(newFont);
		fontht = fm.getHeight();
		// The null check comes after fm is already used, so it never guards anything.
		if (fm != null)
			tabht = fontht + column_number_margin;
	}

	protected void paintColumnConnectors(Graphics g, int children_count) {
		if (expanded)
			return;

		int colgap;

		if (amlayered == true)
			colgap = ( (Integer) VxVmCommon.vup
					.get("layeredColumnGapAdjustment")).intValue();
		else
			colgap = ( (Integer) VxVmCommon.vup
					.get("standardColumnGapAdjustment")).intValue();

		if (children_count > 0) {

			Font tabFont = (Font) VxVmCommon.vup.get("userFont");
			tabFont = shrinkFont(tabFont);
			measureForColumn(tabFont);

			Color fgColor = (Color) VxVmCommon.vup.get("foreground");

			Dimension s = getSize();
			Point p = getLocation();
			int height = s.height;
			// Tabs begin right of the plex icon and its margin on both sides: 16 + 2*4 = 24 pixels
			// in from the panel's x position.
			int prevx = p.x + iconwidth + (iconmargin * 2); // Shift this
			// to the right
			// to compensate
			// for our plex
			// icon

			int cx;
			int wdt = 0;
			int xMargin = 0;

			String columnString;

			int thisColumn;

			for (thisColumn = 0; thisColumn < columnwidths.length; thisColumn++) {

				sb.setLength(0); // Blank our SB
				sb.append(thisColumn);

				cx = prevx + colgap;
				// Unknown widths fall back to the default minimum; known widths get one extra
				// pixel so adjacent tab borders overlap.
				if (columnwidths[thisColumn] == 0)
					wdt = VmColumnPanel.defaultMinimumColumnWidth;
				else
					wdt = columnwidths[thisColumn] + 1;

				if (NumUtil.isEven(thisColumn))
					g.setColor(evenColor);
				else
					g.setColor(oddColor);

				g.fillRoundRect(cx, 0, wdt, height, 8, 8);
				g.setColor(fgColor);
				g.drawRoundRect(cx, 0, wdt - 1, height - 1, 8, 8);

				// We know our rect and the labels rect now. So we can
				// center the labels in the tab we've drawn.

				columnString = sb.toString();

				// Make up to a 10 pixel margin "around" the centered text
				// so we fit in our RoundRect.
				xMargin = (wdt - GraphicsUtil.stringWidth(fm, columnString, 10)) / 2;
				g.setFont(tabFont);
				g.drawString(columnString, cx + xMargin, tabht - 1);

				// The next tab starts one pixel left of this tab's right edge, so shared borders
				// are drawn once.
				prevx = cx + (wdt - 1);
			}

		}
	}

	public void paintComponent(Graphics g) {
		oddColor = (Color) VxVmCommon.vup.get("oddColumnColor");
		evenColor = (Color) VxVmCommon.vup.get("evenColumnColor");
		unavailableColor = (Color) VxVmCommon.vup
				.get("volumeUnavailableColor");

		//
		// Based on the volume below us. Query the
		// selection and unavailability status.
		//
		Component volumeBox;
		// Selection and unavailable state come from the nearest enclosing VmVolumeBox; without
		// one, the plain body color is used.
		for (volumeBox = getParent(); volumeBox != null; volumeBox = volumeBox
				.getParent()) {
			if (volumeBox instanceof VmVolumeBox)
				break;
		}

		boolean selected = false;
		boolean unavailable = false;
		if (volumeBox != null) {

			selected = ( (VStorageBox) volumeBox ).isSelected();
			unavailable = ( (VmVolumeBox) volumeBox ).getUnavailable();
		}

		setBoxColor(g, selected, unavailable);
		Dimension s = getSize();
		g.fillRect(0, 0, s.width, s.height);
		if (volumeIsStriped) {
			paintColumnConnectors(g, children_count);
		}
		for (int i = 0; i < children_count; i++)
			getComponent(i).repaint();
	}

	private final void setBoxColor(Graphics g, boolean selected,
			boolean unavailable) {
		// Projection outranks selection, and selection outranks unavailability.
		if (projected == true) {
			g.setColor((Color) VxVmCommon.vup.get("projectionColor"));
		} else {
			if (selected == true) {
				g.setColor((Color) VxVmCommon.vup.get("selectionColor"));
			} else {
				if (unavailable == true)
					g.setColor((Color) VxVmCommon.vup
							.get("volumeUnavailableColor"));
				else
					g.setColor((Color) VxVmCommon.vup.get("volumeBodyColor"));
			}
		}
	}

	public int getColumnWidth(int column) {
		// Out-of-range columns read as width 0 instead of throwing.
		if (column >= columnwidths.length) {
			if (Bug.DEBUGWARN) {
				Bug
						.warn("VmDataPlexPanel(getColumnWidth):: column "
								+ column
								+ " greater than columwidths size of "
								+ columnwidths.length);
			}
			return 0;
		}
		return columnwidths[column];
	}

	void addMaxColumn(int column, int width) {

		// The array grows to fit the column, keeping the existing widths; the new slots start at
		// 0.
		if (column >= columnwidths.length) {
			int[] newa;
			newa = new int[column + 1];
			System.arraycopy(columnwidths, 0, newa, 0, columnwidths.length);
			columnwidths = newa;
		}

		// Widths only grow: a smaller width is ignored and every plex is reset to the stored
		// maximum, so all plexes keep equal columns.
		if (width >= columnwidths[column]) {
			for (int i = 0; i < children_count; i++) {
				VmPlexBox pb = (VmPlexBox) getComponent(i);
				pb.overrideWidth(column, width);
			}
			columnwidths[column] = width;
		} else if (width < columnwidths[column]) {
			for (int i = 0; i < children_count; i++) {
				VmPlexBox pb = (VmPlexBox) getComponent(i);
				pb.overrideWidth(column, columnwidths[column]);
			}
		}

		invalidate();
	}

	public void cleanup() {
		if (Bug.DEBUGFINALIZE) {
			Bug
					.finalize("Cleanup: " + this.getClass().getName() + "["
							+ this.getName() + "]");
		}

		for (int cnt = 0; cnt < children_count; ++cnt) {
			VmPlexBox pb = (VmPlexBox) this.getComponent(cnt);
			VISISObject viso = pb.pprops;

			// Each plex's id is removed from the shared repository before the children are cleaned
			// and detached.
			VxBoxRepository.getRepository().remove(viso.getId(), this);

			if (pb instanceof VCleanup)
				pb.cleanup();
		}

		removeAll();
	}

	/*
	 * PUBLIC LOCAL CONSTRUCTOR
	 */
	public VmDataPlexPanel(int columnCount, boolean volumestriped,
			int minwidth, boolean layered) {
		volumeIsStriped = volumestriped;
		volminwidth = minwidth;
		amlayered = layered;
		buildDataPlexPanel(columnCount);
	}
}
