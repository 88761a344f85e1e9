/*
 * Shows disks as rows and volumes as columns of a VMatrix grid, with an icon in each cell where a
 * disk or one of its subdisks belongs to a volume. startTables builds the VoldiskTables and
 * VoldiskData that feed the grid, and updateRowColumnImage then paints the icons; until
 * startTables runs, vold_data is null and the selection and popup handlers cannot work. Three
 * kinds of parallel state must stay aligned with the grid: expanded_rows holds one Boolean per
 * row, columnImages and columnStrings hold one vertical-text label per column, and rowcolumnImage
 * records the icon placed in each content cell. Subdisk rows are added in two steps:
 * addExpansionRow buffers names, then addAllExpandedRows inserts them all at once. Mouse handlers
 * map clicks to disk or volume objects, update the shared VmObjectSelection, highlight the chosen
 * column label by color substitution, and build context menus from client extensions.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPopupMenu;

import fennelix.mct.MlGridEvent;
import fennelix.mct.MlGridPos;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.Actions;
import vrts.ob.gui.utils.MenuUtility;
import vrts.onegui.vm.image.VColorSubstituteFilter;
import vrts.onegui.vm.image.VImageUtil;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VIcons;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VMatrix;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The VoldiskGrid extends the VMatrix widget to implement the
 * Disks view.
 */
public class VoldiskGrid extends VMatrix implements KeyListener, ActionListener {

    // Index Columns
    private int width = 0;

    // Tables
    private VoldiskTables tables;
    /**
     * Data model taken from tables in startTables; it maps rows and columns back to disk and
     * volume objects and performs expand and collapse. It is null before startTables and after
     * cleanup.
     */
    private VoldiskData vold_data;

    // indexed by row number, values are on or off.
    private Vector expanded_rows = new Vector();
    /**
     * Icon for content cells while statistics monitoring is on; greenImage is used when it is off.
     */
    private Image defaultImage     = null;
    private Image greenImage       = null;
    /**
     * User preferences that supply the heading and cell fonts; the constructor reloads them if
     * this lookup gave null.
     */
    private VHashMap vup      = VPreferences.getUserPreferences(VxVmCommon.appname);
    /**
     * Longest row name seen so far, in characters, applied as the row heading content width; it
     * only grows, so deleting rows does not narrow the heading.
     */
    private int maxDiskSize              = 0;
    private VoMenu action_menu;
    private VmObjectSelection selection;
    Color background     = SystemColor.control;
    Color foreground    = SystemColor.controlText;
    private Thread thread;
    /**
     * One vertical-text label image per column, index-aligned with columnStrings and the grid's
     * columns; highlighting never replaces these originals.
     */
    private Vector columnImages   = new Vector();
    /**
     * RowColumnImage records of which image was put in which content cell; lookups scan linearly
     * and take the first match.
     */
    private Vector rowcolumnImage = new Vector();
    private Vector  columnStrings = new Vector();
    private Image downArrow;
    private Image rightArrow;
    private Image blankImage;
    private boolean showSubdisks         = true;
    public boolean bStatMonitoring = true;
    boolean initContentBorders  = false;

    /**
     * Newline-separated subdisk names waiting for addAllExpandedRows; rowCount counts them, and
     * both are reset there.
     */
    StringBuffer sdBuffer = new StringBuffer();
    int rowCount = 0;
    /**
     * Column whose heading label is currently highlighted, or -1 when none is.
     */
    int selectedColumn = -1;

    public void configureMatrix() {
        super.configureMatrix();
    }


  /**
   * Must run before any selection or popup handling, since vold_data is only set here. The tables
   * object is given this grid; once it exists, cells are painted from its volume and disk vectors
   * with the icon chosen by bStatMonitoring.
   */
  public VoldiskTables startTables(VmObject obj,
				  Vector vg_vol_hash, boolean bStatMonitoring) {

    this.bStatMonitoring = bStatMonitoring;

    tables = new VoldiskTables( obj,
				this,
				vg_vol_hash,
				this.bStatMonitoring);

    vold_data = tables.getData();
    updateRowColumnImage(vold_data.volumes_tab, vold_data.disks_tab);
    return tables;
  }


    /**
     * Returns greenImage, the icon used when statistics monitoring is off, not the defaultImage
     * field.
     */
    public Image getDefaultImage() {
	return greenImage;
    }


    public VoldiskTables getTables() {
	return tables;
    }


    public void keyTyped(KeyEvent evt) {}
    public void keyPressed(KeyEvent evt) {}
    public void keyReleased(KeyEvent evt) {}


  /**
   * Adds the given string as a new primary row in the primary
   * column at the specified index.
   */
  public void addPrimaryRow(String name, int index) {
    // Grid mutations nest the AWT tree lock outside the VUpdateLock, the same nesting the other
    // locked blocks in this class use.
    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        addRows(1, index, 1);
        setColumnAttributes();

        // Widens the heading only if this name is the longest so far; e.g. names of 5 and then 8
        // characters leave maxDiskSize at 8.
        maxDiskSize = Math.max(maxDiskSize, name.length());

        // A new disk starts collapsed, so heading column 0 gets the right arrow; expandDisk swaps
        // it for the down arrow.
        setHeaderIconCell(rightArrow, index, 0);
        setStrings(1, index, 0, 1, name);

        setRowHeaderContentWidth(maxDiskSize);
        setContentRowBorders(index);
      }
    }

    // Keeps expanded_rows aligned with the inserted row by adding a false flag at the same index;
    // this runs outside the locks because it only touches the vector.
    addExpanded(index);
  }


    // The names are buffered here and added to the grid by addAllExpandedRows.
    public void addExpansionRow(String name, int index) {
	// Only buffers the name. No grid row exists until addAllExpandedRows runs, so callers must
	// call it afterwards with the parent disk's row.
	rowCount++;
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()){

		  maxDiskSize = Math.max(maxDiskSize, name.length());

		sdBuffer.append(name);
		sdBuffer.append("\n");

	    }
	}

	// Adds a collapsed flag after the given row so that expanded_rows matches the rows that
	// addAllExpandedRows will insert.
	addExpanded(index+1);
    }

  /**
   * Inserts a false flag at i and shifts later flags down one. When i is at or past the end, the
   * flag is appended instead; e.g. with size 3, a call with i = 5 places it at index 3.
   */
  public void addExpanded(int i) {

    if (expanded_rows.size() <= i) {
      expanded_rows.addElement(new Boolean(false));
    }
    else {
      expanded_rows.insertElementAt(new Boolean(false), i);
    }
  }

  /**
   * Precondition: at least one addExpansionRow since the last flush, because with an empty buffer
   * length below is -1 and substring throws. Inserts rowCount rows right after start_row, styles
   * heading columns 0 and 1, and writes all buffered names in one setStrings call.
   */
  public void addAllExpandedRows(int start_row) {

    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){

        addRows(1, start_row+1, rowCount);
        setHeadingColumns(2);

        setRowHeaderContentWidth(maxDiskSize);

        // remove the trailing \n
        String temp = sdBuffer.toString();
        // E.g. the names sd1 and sd2 give a buffer of sd1, newline, sd2, newline with length 8, so
        // substring(0, 7) drops only the final newline.
        int length = temp.length()-1;

        res.clear();
        res.add("columnType", "HEADING");
        res.add("column", 0);
        res.add("cellAlignment", "ALIGNMENT_RIGHT");
        res.add("cellType", 2);

        res.add("cellTopBorderType", "BORDER_LINE");
        res.add("cellLeftBorderType", "BORDER_LINE");
        res.add("cellBottomBorderType", "BORDER_LINE");

        // The same attribute set is applied once plainly and again with columnDefaults set; the
        // later blocks follow this two-call pattern with their own defaults flag.
        setValues(res);
        res.add("columnDefaults", true);
        setValues(res);

        res.clear();
        res.add("columnType", "HEADING");
        res.add("cellType", 2);
        res.add("column", 0);
        // The range covers exactly the new rows: with start_row 4 and rowCount 2 it is rows 5 to
        // 6. These rows get a blank icon and a left margin of 20 in heading column 0.
        res.add("rowRangeStart", start_row+1);
        res.add("rowRangeEnd", start_row+rowCount);
        res.add("cellImage", blankImage);
        res.add("cellLeftMargin", 20);
        setValues(res);



	res.clear();
	res.add("columnType", "HEADING");
	res.add("column", 1);
	res.add("cellFont", (Font) vup.get("gridHeadingFont"));
	res.add("cellBackground", SystemColor.control);
	res.add("cellAlignment", "ALIGNMENT_LEFT");
	res.add("cellType", 0);
	res.add("cellLeftBorderType", "BORDER_NONE");
	res.add("cellTopBorderType", "BORDER_LINE");
	res.add("cellRightBorderType", "BORDER_LINE");
	res.add("cellBottomBorderType", "BORDER_LINE");

	setValues(res);
	res.add("columnDefaults", true);
	setValues(res);

	// Content cells get right and bottom border lines in the control text color, matching
	// setContentCellBorders.
	SystemColor border = SystemColor.controlText;
	res.clear();
	res.add("cellRightBorderType", "BORDER_LINE");
	res.add("cellBottomBorderType", "BORDER_LINE");
	res.add("cellBottomBorderColor",  border);
	res.add("cellRightBorderColor", border);
	res.add("columnType", "CONTENT");
	res.add("rowType", "CONTENT");
	res.add("cellType", "IMAGE_CELL");
	setValues(res);

	res.add("cellDefaults", true);
	setValues(res);

	setStrings(1, start_row+1, 0, 1, temp.substring
					(0, length));
	// Resetting the counter and the buffer lets the next disk's subdisk names start a fresh batch.
	rowCount = 0;
	sdBuffer.setLength(0);
      }
    }
  }


  /**
   * Removes the grid row and its expanded_rows flag together, so later flags keep matching their
   * rows.
   */
  public void deleteRow(int index) {
    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        deleteRows(1, index, 1);
        expanded_rows.removeElementAt(index);
      }
    }
  }

  /**
   * Same steps as deleteRow, applied to a subdisk row.
   */
  public void deleteExpandedRow(int index) {
    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        deleteRows(1, index, 1);
        expanded_rows.removeElementAt(index);
      }
    }

  }


    public void addCol( String header, int column ) {
        addColumn( header, column );
    }


    public void delRow ( int offset ) {
        deleteRow( offset );
    }

    /**
     * Writes the new title into heading column 1 of the row through changeRowTitle.
     */
    public void chgRow1 ( String new_row, int offset ) {
      synchronized(getTreeLock()) {
        synchronized(VUpdateLock.getVUpdateLock()){
            changeRowTitle( new_row, offset );
        }
      }
    }

    public void chgRow2 ( String current_row, int offset ) {
        chgRow1( current_row, offset );
    }

    public void chgCol ( String header, int offset ) {
        changeColumnLabel( offset, header );
    }

    /**
     * Replaces an existing label; the column must already have one, since deleteColumnLabel
     * removes by index.
     */
    public void setColumnName( int column, String header) {
        deleteColumnLabel( column);
        addColumnLabel( column, header);
    }

    /**
     * Sets only the text of heading column 1 at rownum; the arrow icon in heading column 0 is left
     * as it is.
     */
    public void changeRowTitle(String label, int rownum) {
        synchronized(getTreeLock()) {
            synchronized(VUpdateLock.getVUpdateLock()){
                res.clear();
                res.add("columnType", "HEADING");
                res.add("column", 1);
                res.add("row", rownum);
                res.add("cellString", label);
                setValues(res);
            }
        }
    }


  /**
   * Inserts one column at the index, draws borders on each existing row's cell in it, and inserts
   * its label image. A null header adds no label, so no entry is inserted into columnImages or
   * columnStrings.
   */
  public void addColumn(String header, int column) {
    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        addColumns(1, column, 1);
        setContentColumnBorders(column);
        if (header != null) {
          addColumnLabel(column, header);
        }
      }
    }

  }


  /**
   * Removes the label entries together with the column, so label indexes keep matching the grid's
   * columns.
   */
  public void deleteColumn(int column) {
    deleteColumns(1, column, 1);

    deleteColumnLabel(column);
  }


    /**
     * Paints the status icon chosen by bStatMonitoring and records it. An existing record is
     * updated only when its stored image is non-null, so a record cleared by setContent with a
     * null image stays null.
     */
    protected void setContent(int row, int column) {
      synchronized(getTreeLock()) {
        synchronized(VUpdateLock.getVUpdateLock()){
            Image cellImage = (bStatMonitoring ? this.defaultImage : greenImage);
            setIconCell(cellImage, row, column);
            if ( !isRowColumnImageExist(row, column) ) {
                RowColumnImage rc = new RowColumnImage(cellImage, row, column);
                rowcolumnImage.addElement(rc);
            } else {
                Image existing = getRowColumnImage(row, column);
                if ( existing != null )
                    setRowColumnImage(cellImage, row, column);
            }
        }
      }
  }

  /**
   * Targets a heading cell, such as the arrow in heading column 0 of a row; it runs under this
   * object's monitor only, without the tree and update locks.
   */
  public synchronized void setHeaderIconCell(Image image, int row, int column) {
    res.clear();
    res.add("columnType", "HEADING");
    res.add("row", row);
    res.add("column", column);
    res.add("cellType", "IMAGE_CELL");
    res.add("cellImage", image);
    setValues(res);
  }

  /**
   * Fills res under this object's monitor, then applies it under the tree and update locks.
   */
  public synchronized void setIconCell(Image image, int row, int column) {
    res.clear();
    res.add("row", row);
    res.add("column", column);
    res.add("cellType", "IMAGE_CELL");
    res.add("cellImage", image);

    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        setValues(res);
      }
    }
  }

    /**
     * A null image blanks the cell through clearContent but is still recorded as null, which
     * getRowColumnImage then returns for that cell.
     */
    public void setContent(Image image, int row, int column) {

      synchronized(getTreeLock()) {
        synchronized(VUpdateLock.getVUpdateLock()){
            if (image != null) {
                setIconCell(image, row, column);
            } else {
              clearContent(row, column);
            }

            if ( !isRowColumnImageExist(row, column) ) {
                RowColumnImage rc = new RowColumnImage(image, row, column);
                rowcolumnImage.addElement(rc);
            } else {
                setRowColumnImage(image, row, column);

            }
        }
      }
  }

    /**
     * Moves recorded cell positions down one row for every entry whose compareRow against
     * row_offset is positive, keeping the records matched to rows pushed down by an insertion.
     */
    public void prepareToExpand(int row_offset) {
        int i;
        RowColumnImage rc;
        for ( i = 0; i < rowcolumnImage.size(); i++ ) {
            rc = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( rc != null ) {
                if ( rc.compareRow(row_offset) > 0 ) {
                    rc.row++;
                }
            }
        }
    }

    /**
     * Removes at most one entry whose compareRow against row_offset is zero, because the loop
     * breaks after the first removal. It then moves entries with a positive comparison up one row.
     */
    public void prepareToCollapse(int row_offset) {
        int i;
        RowColumnImage rc;
        for ( i = 0; i < rowcolumnImage.size(); i++ ) {
            rc = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( rc != null ) {
                if ( rc.compareRow(row_offset) == 0 ) {
                    rowcolumnImage.removeElementAt(i);
                    break;
                }
            }
        }

        for ( i = 0; i < rowcolumnImage.size(); i++ ) {
            rc = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( rc != null ) {
                if ( rc.compareRow(row_offset) > 0 ) {
                    rc.row--;
                }
            }

        }
    }

    /**
     * Rebuilds rowcolumnImage from scratch. Each subdisk and each filtered disk found in disk
     * gives the row, and each of its volumes found in vol gives the column. Existing entries are
     * reused and new ones are painted at once; finally every collected cell is repainted with the
     * current status icon. Does nothing while tables is null.
     */
    public void updateRowColumnImage( VoldVector vol, VoldVector disk ) {
        RowColumnImage rc;
        Vector v = new Vector();

        if (tables == null) {
          return;
        }

        Vector filtered_Disks = tables.filtered_Disks;
        Vector vSubDisks = tables.vSubDisks;

        VmSubdisk       vs    = null;
        VmVolume        diskVolume    = null;
        VmDisk          od    = null;

        int row = -1;
        int column = -1;
        VISISObject vi = null;
        Image anImage = (bStatMonitoring ? this.defaultImage : this.greenImage);

        for ( int subDiskIndex = 0; subDiskIndex < vSubDisks.size(); subDiskIndex++) {
            vs = (VmSubdisk) vSubDisks.elementAt(subDiskIndex);

            // Subdisks not listed in disk have no row in the grid and are skipped.
            if (disk.containsId(vs.getId()) ) {
                row = disk.indexOfId(vs.getId());
            }
            else {
                continue;
            }

            vi = vs.getVolume();
            if ( vi != null ) {
              column = vol.indexOfId(vi.getId());
                // indexOfId returns -1 for a volume that has no column, so such volumes get no
                // cell.
                if ( column > -1 ) {
                    rc = getRowColumnEntry(row, column);
                    if ( rc == null ) {
                        rc = new RowColumnImage(anImage, row, column);
                        setIconCell(anImage, row, column);
                    }
                    // A cell reached from both a subdisk and its disk may be appended more than
                    // once.
                    v.addElement(rc);
                }
            }
        }

        for ( int d = 0; d < filtered_Disks.size(); d++) {
            od = (VmDisk) filtered_Disks.elementAt(d);
            if (disk.containsId(od.getId()) ) {
                row = disk.indexOfId(od.getId());
            }
            else {
                continue;
            }

            // Disk-level volumes fill cells even when no subdisk of that disk was matched above.
            Vector temp_v = od.getVolumesOnDisk();

            for ( int i = 0; i < temp_v.size(); i++) {
                diskVolume = (VmVolume) temp_v.elementAt(i);
                if ( diskVolume != null ) {
                  column = vol.indexOfId(diskVolume.getId());
                    if ( column > -1 ) {
                        rc = getRowColumnEntry(row, column);
                        if ( rc == null ) {
                            rc = new RowColumnImage(anImage, row, column);
                            setIconCell(anImage, row, column);
                        }
                        v.addElement(rc);
                    }
                }
            }
        }

        // Entries not collected above are dropped; the new list replaces the old one.
        rowcolumnImage.removeAllElements();
        for ( int i = 0; i < v.size(); i++ ) {
            rc = (RowColumnImage) v.elementAt(i);
            // Every cell is set to the same current icon, so a change of bStatMonitoring shows on
            // the next rebuild.
            rc.setImage(anImage);
            setIconCell(anImage, rc.row, rc.column);
            rowcolumnImage.addElement(rc);
        }
    }

    /**
     * Returns the first entry whose compareRowColumn matches, or null; the cost is linear in the
     * number of recorded cells.
     */
    public RowColumnImage getRowColumnEntry(int row, int column) {
        RowColumnImage entry;
        for ( int i = 0; i < rowcolumnImage.size(); i++ ) {
            entry = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( entry != null ) {
                if ( entry.compareRowColumn(row, column) )
                    return entry;
            }
        }

        return null;
    }

    public void setRowColumnImage(Image image, int row, int column) {
        RowColumnImage entry;
        for ( int i = 0; i < rowcolumnImage.size(); i++ ) {
            entry = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( entry != null ) {
                if ( entry.compareRowColumn(row, column) ) {
                    entry.setImage(image);
                    break;
                }
            }
        }
    }

    public Image getRowColumnImage(int row, int column) {
        RowColumnImage entry;
        for ( int i = 0; i < rowcolumnImage.size(); i++ ) {
            entry = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( entry != null ) {
                if ( entry.compareRowColumn(row, column) )
                    return entry.getImage();
            }
        }

        return null;
    }

     /**
      * True when any entry matches, even one whose image is null.
      */
     public boolean isRowColumnImageExist(int row, int column) {
        RowColumnImage entry;
        for ( int i = 0; i < rowcolumnImage.size(); i++ ) {
            entry = (RowColumnImage) rowcolumnImage.elementAt(i);
            if ( entry != null ) {
                if ( entry.compareRowColumn(row, column) )
                    return true;
            }
        }
        return false;
    }

    /**
     * Shows blankImage in the cell; rowcolumnImage is not changed here.
     */
    public void clearContent(int row, int column) {
        setIconCell(blankImage, row, column);
    }

  private final int getFontHeight(Font font) {
    FontMetrics fm = getFontMetrics(font);
    return fm.getHeight();
  }


  /**
   * Sets right and bottom border lines in the control text color and makes the cell an image cell.
   */
  public void setContentCellBorders(int row, int column) {
    SystemColor border = SystemColor.controlText;

    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        res.clear();
        res.add("cellRightBorderType", "BORDER_LINE");
        res.add("cellBottomBorderType", "BORDER_LINE");
          res.add("cellBottomBorderColor",  border);
          res.add("cellRightBorderColor", border);
        res.add("row", row);
        res.add("column", column);
        res.add("cellType", "IMAGE_CELL");
        setValues(res);
      }
    }
  }


  /**
   * Renders the label as a vertical text image in the heading font, with the control background
   * and control text colors.
   */
  private final Image getImage(String label) {
    return
        VImageUtil.createVerticalTextImage(this,
            label, (Font)vup.get("gridHeadingFont"), SystemColor.control,
            SystemColor.controlText );
  }

  private final void changeColumnLabel(int column, String new_label) {
    deleteColumnLabel(column);
    addColumnLabel(column, new_label);
  }

  /**
   * Inserts at the column index and shifts later labels right; the index must not exceed the
   * current label count.
   */
  private final void addColumnLabel(int column, String label) {
    Image image = getImage(label);
    columnImages.insertElementAt(image, column);
    columnStrings.insertElementAt(label, column);
    setColumnImage(image, column);
  }


  private final void deleteColumnLabel(int column) {
    columnImages.removeElementAt(column);
    columnStrings.removeElementAt(column);
  }


  /**
   * Borders one row across all current columns; it is used after a row is inserted.
   */
  private final void setContentRowBorders(int row) {
    int cols = getNumColumns();
    for (int i=0; i < cols; i++) {
      setContentCellBorders(row, i);
    }
  }

  /**
   * Borders every existing row's cell in one column; it is used after a column is inserted.
   */
  private final void setContentColumnBorders(int column) {
    int rows = getNumRows();
    for (int i=0; i < rows; i++) {
      setContentCellBorders(i, column);
    }
  }


  /**
   * Writes the image into heading row 0 of the column, aligned to the bottom with a bottom margin
   * of 2 and lines on all four sides.
   */
  public synchronized void setColumnImage(Image image, int column) {
    synchronized(getTreeLock()) {
      synchronized(VUpdateLock.getVUpdateLock()){
        res.clear();
        res.add("row", 0);
        res.add("rowType", "HEADING");
        res.add("column", column);
        res.add("cellType", "IMAGE_CELL");
        res.add("cellAlignment", "ALIGNMENT_BOTTOM");
        res.add("cellBottomMargin", 2);
        res.add("cellTopMargin", 0);

        res.add("cellBackground", SystemColor.control);
        res.add("cellLeftBorderType", "BORDER_LINE");
        res.add("cellTopBorderType", "BORDER_LINE");
        res.add("cellBottomBorderType", "BORDER_LINE");
        res.add("cellRightBorderType", "BORDER_LINE");
        res.add("cellImage", image);
        setValues(res);
      }
    }
  }


    /**
     * Delegates to setContent(row, column) without reading ii.
     */
    public void setContent(int ii, int row, int column) {
        setContent(row, column);
    }

    /**
     * Vertical lines are always shown.
     */
    public boolean getShowVerticalLines() {
        return true;
    }


  public boolean isStatMonitoring() {
    return bStatMonitoring;
  }


    /**
     * Handles a content cell click. Without Shift, the previous row and column selection is
     * cleared; the old highlight is removed; then the clicked row and column are selected and
     * their column label is highlighted. The object selection is cleared even with Shift, and
     * nothing is added to it here.
     */
    public void selectCell(MlGridEvent e) {

        MouseEvent me = (MouseEvent) e.getOriginalEvent();

        boolean shiftDown    = me.isShiftDown();

        if (!shiftDown) {
            this.deselectAllRows(false);
            this.deselectAllColumns(false);
        }


        if (selectedColumn != -1) {
            selectImageHeadingCell(selectedColumn, false, null);
        }


        selection.clearSelection();

        selectRow(e.row, false);
        selectColumn(e.column, false);

        selectedColumn = e.column;
        selectImageHeadingCell(e.column, true, null);
     }

    public void selectRowHeaderCell(MlGridEvent e) {

        // The top-left corner cell is ignored.
        if ((e.column == 0)&&(e.row == 0)) return;

        MouseEvent me = (MouseEvent) e.getOriginalEvent();

        boolean shiftDown    = me.isShiftDown();

        // e.column is two more than the column index used for selection, labels and
        // getPropsFromColumn; e.g. e.column 5 selects column 3.
        int column = e.column-2;

        if (!shiftDown) {
            deselectAllColumns(false);
        }
        deselectAllRows(false);


        if (selectedColumn != -1) {
            selectImageHeadingCell(selectedColumn, false, null);
        }

        selectColumn(column, false);
        selectedColumn = column;

        selectImageHeadingCell(column, true, null);

        VmObject v = vold_data.getPropsFromColumn(e.column -2);

        // With Shift, the volume is added to the object selection instead of replacing it.
        if (!shiftDown) {
            selection.clearSelection();
        }

        selection.addSelection(v);
    }

    public void selectColumnHeaderCell(MlGridEvent e) {
        MouseEvent me = (MouseEvent) e.originalEvent;

        boolean shiftDown    = me.isShiftDown();

        if (!shiftDown) {
            deselectAllRows(false);
        }
        deselectAllColumns(false);

        if (selectedColumn != -1) {
            selectImageHeadingCell(selectedColumn, false, null);
        }

        // An e.column of -2 toggles the row's disk between expanded and collapsed according to its
        // expanded_rows flag. When showSubdisks is false, the method returns here, before the
        // object selection changes.
        if (e.column == -2) {
            if (!showSubdisks) {
            return;
            }

            if (((Boolean) expanded_rows.elementAt(e.row)).booleanValue()) {
            collapseDisk(e.row);
            } else {
                expandDisk(e.row);
            }
        }

        else {
            if (selectedColumn >= 0) {
                selectImageHeadingCell(selectedColumn, false, null);
            }

            // Heading clicks in any other column select the whole row.
            selectRow(e.row, false);
        }

        // Rows with no object, where getPropsFromRow returns null, leave the object selection
        // unchanged.
        VmObject od = vold_data.getPropsFromRow(e.row);

        if (od != null) {
            if (!shiftDown) {
                selection.clearSelection();
            }
            selection.addSelection(od);
        }
    }

  /**
   * Re-reads expanded_rows.size() on each pass, so flags added while expanding are included. Only
   * rows that isADisk reports as disks are expanded.
   */
  public void expandAllDisks() {
    Boolean value;
    for (int i=0; i < expanded_rows.size(); i++) {
      value = (Boolean) expanded_rows.elementAt(i);

      if (vold_data.isADisk(i)) {
        if (value.equals(new Boolean(false))) {
          expandDisk(i);
        }
      }
    }
  }

  private final void expandDisk(int row) {

    // Proceeds only when vold_data.isDiskExpanded returns true for the row.
    if (!vold_data.isDiskExpanded(row)) {
      return;
    }

    // Print something to represent expanded state.
    setHeaderIconCell(downArrow, row, 0);

    // The arrow is set before this call whatever its result; the flag turns true only when
    // vold_data reports success.
    if (vold_data.expandDisk(row)) {
      expanded_rows.setElementAt(new Boolean(true), row);
    }
  }


  /**
   * Collapses every disk row whose flag is true, using the same loop shape as expandAllDisks.
   */
  public void collapseAllDisks() {
    Boolean value;

    for (int i=0; i < expanded_rows.size(); i++) {
      value = (Boolean) expanded_rows.elementAt(i);

      if (vold_data.isADisk(i)) {
        if (value.equals(new Boolean(true))) {
          collapseDisk(i);
        }
      }
    }
  }


  private final void collapseDisk(int row) {
    setHeaderIconCell(rightArrow, row, 0);

    if (vold_data.collapseDisk(row)) {
      expanded_rows.setElementAt(new Boolean(false), row);
    }
  }


  /**
   * Recolors a column label to show or clear the highlight. Select and deselect pass the same two
   * colors in opposite order, and a null color means SystemColor.window. The filtered image is
   * shown but not stored back in columnImages, so each call starts from the original label;
   * columns beyond the stored labels are ignored.
   */
  private final void selectImageHeadingCell(int column, boolean isSelect, Color color) {

    VColorSubstituteFilter vcf;
    Image oldImg;
    Image newImg;

    if (column >= columnImages.size()) {
        return;
    }

    Color new_background;

    if (color == null) {
        new_background = SystemColor.window;
    } else {
        new_background = color;
    }
    Color new_foreground = SystemColor.controlText;

    vcf = new VColorSubstituteFilter();
    if (isSelect) {
        vcf.setSubstituteColor(new_foreground, new_background);
    } else {
        vcf.setSubstituteColor(new_background, new_foreground);
    }

    oldImg = (Image) columnImages.elementAt(column);
    if (oldImg == null) {
      return;
    }

    newImg = createImage(new FilteredImageSource(oldImg.getSource(), vcf));
    setColumnImage(newImg, column);
    oldImg = null;
  }


  /**
   * Shows the context menu when the press is the platform's popup trigger.
   */
  protected void mouse3Down(MouseEvent e) {
    if (e.isPopupTrigger()) {
      doPopup(e);
    }
  }



  public void mouseReleased(MouseEvent e) {

    // In AWT, META_MASK has the same value as BUTTON3_MASK, so this tests for the right mouse
    // button.
    boolean right_button = (e.getModifiers() & InputEvent.META_MASK) ==
                         InputEvent.META_MASK;


    if (right_button && e.isPopupTrigger()) {
      doPopup(e);
    }

  }

    /**
     * Maps the pointer to a grid position. A row heading maps to a disk and a column heading to a
     * volume; any other position returns without a menu. The object selection is replaced by that
     * single object, and the menu is built for its IData.
     */
    private final void doPopup(MouseEvent e) {
    VmObject ob = null;
    int row = 0;
    int column = 0;
    MlGridPos gp;

    gp = XYToRowColumn(e.getX(), e.getY());

    if (gp == null) return;

    if (gp.columnType == 0  && gp.rowType != 0) {
      // Disk was clicked.
      ob   = vold_data.getPropsFromRow(gp.row);
      row = gp.row;
      deselectAllRows(false);
      deselectAllColumns(false);

      if (selectedColumn > -1) {
            selectImageHeadingCell(selectedColumn, false, null);
      }
      // A disk menu leaves no column highlighted.
      selectedColumn = -1;

      selectRow(row, false);
    }

    else if (gp.rowType == 0  && gp.columnType != 0) {
      // Volume was clicked.
      ob = vold_data.getPropsFromColumn(gp.column);
      column = gp.column;
      deselectAllRows(false);
      deselectAllColumns(false);

      if (selectedColumn > -1) {
            selectImageHeadingCell(selectedColumn, false, null);
      }

      selectColumn(column, false);
      selectedColumn = column;
              selectImageHeadingCell(column, true, null);
    } else {
      return;
    }

    if (ob == null) {
      return;
    }

    selection.clearSelection();
    selection.addSelection(ob);

      // Reads the first element of the selection, which was just set to ob alone.
      JPopupMenu jpopupmenu = getCustomizedPopupMenu((IData)selection.getSelectionIdataVector().elementAt(0));

      Point pt = MenuUtility.getDesiredPopupMenuLocation(e, jpopupmenu);
      jpopupmenu.show(this, pt.x, pt.y);

  }

    /**
     * Starts with an empty menu, lets the object's client extension menu handler fill it, then
     * always appends an enabled properties action. Extension errors are caught and logged only
     * when Bug.DEBUGWARN is set, so a failing extension still yields a menu with properties.
     */
    protected JPopupMenu getCustomizedPopupMenu(IData obj) {
      Integrator ii = Integrator.getInstance();
      JPopupMenu jpopupmenu = new JPopupMenu();
      try {
        IClientExtension iExt = ii.getClientExtension(obj);
        if (iExt != null) {

          IMenuCustomizer iMc = iExt.getMenuHandler(obj);

          if (iMc != null) {
            iMc.updatePopupMenu(obj, jpopupmenu);
          }
        }
      } catch (Exception e) {
        if (Bug.DEBUGWARN)
        {
          Bug.warn("Error updating object menu");
          Bug.stackTrace(e);
        }
      }

      // A separator is added only when the extension added more than one component.
      if (jpopupmenu.getComponentCount() > 1)
        jpopupmenu.addSeparator();

      Action  ap;
      ap = Actions.getPropertyAction(obj);
      ap.setEnabled(true);
      jpopupmenu.add(ap);

      return jpopupmenu;
    }

 public void actionPerformed(ActionEvent evt) {
    // Shows the wait cursor on the frame that encloses the grid.
    VGuiUtil.getVFrameParent(this).setWaitCursor(true);
    evt.getSource();
  }

  /**
   * Compares the stored background and foreground with the current system colors and, where they
   * differ, recolors each column label image. It then applies the control and window colors to the
   * grid, its scroll bars, the content rows, the heading rows and the heading columns.
   */
  private final void updateColor() {
    Color old_background     = background;
    Color old_foreground    = foreground;
    Color new_background     = SystemColor.control;
    // background keeps its old value, while foreground takes the new one below.
    background     = old_background;

    SystemColor content_background = SystemColor.window;
    SystemColor new_foreground    = SystemColor.controlText;
    foreground    = SystemColor.controlText;
    SystemColor icon_background = SystemColor.control;

    VColorSubstituteFilter vcf    = new VColorSubstituteFilter();

    // Loops up to getNumColumns, so columnImages must hold at least one label per grid column.
    int numcols = getNumColumns();

      if (! (old_background.equals(new_background))) {
        vcf.setSubstituteColor(old_background, new_background);

        for (int i=0; i< numcols; i++) {
          Image oldImg = (Image) columnImages.elementAt(i);
          Image newImg = createImage(
              new FilteredImageSource(oldImg.getSource(), vcf));
          columnImages.setElementAt(newImg, i);
        }
      }

      if (! (old_foreground.equals(new_foreground))) {
        vcf.setSubstituteColor(old_foreground, new_foreground);

        for (int i=0; i< numcols; i++) {
          Image oldImg = (Image) columnImages.elementAt(i);
          Image newImg = createImage(
              new FilteredImageSource(oldImg.getSource(), vcf));
          columnImages.setElementAt(newImg, i);
        }
      }

    setBackground(new_background);
    _hsb.setBackground(new_background);
    _vsb.setBackground(new_background);

      res.clear();
      res.add("rowType", "CONTENT");
      res.add("blankBackground", content_background);
    res.add("cellBackground", content_background);
    res.add("cellForeground", new_foreground);

    setValues(res);
    res.add("cellDefaults", true);
    setValues(res);

    res.clear();
      res.add("rowType", "HEADING");
    res.add("cellBackground", icon_background);
    res.add("cellForeground", new_foreground);
    res.add("topShadowColor", icon_background.darker());
    res.add("bottomShadowColor", icon_background.darker());
    setValues(res);
    res.add("rowDefaults", true);
    setValues(res);

    // Color the top left heading corner
    res.clear();
      res.add("columnType", "HEADING");
      res.add("rowType", "HEADING");
    res.add("cellBackground", icon_background);
    res.add("cellForeground", new_foreground);
    res.add("topShadowColor", icon_background.darker());
    res.add("bottomShadowColor", icon_background.darker());
    setValues(res);
    res.add("columnDefaults", true);
    setValues(res);

    res.clear();
      res.add("columnType", "HEADING");
    res.add("cellBackground", icon_background);
    res.add("cellForeground", new_foreground);
    res.add("topShadowColor", icon_background.darker());
    res.add("bottomShadowColor", icon_background.darker());
    setValues(res);
    res.add("columnDefaults", true);
    setValues(res);

    validate();
  }

  /**
   * Fonts come from the user preferences: userFont for all cells and gridHeadingFont for heading
   * rows.
   */
  private final void updateFont(String type, Font font) {
    res.clear();
    res.add("cellFont", (Font) vup.get("userFont"));
    setValues(res);

    res.add("cellDefaults", true);
    setValues(res);

    res.clear();
    res.add("rowType", "HEADING");
    res.add("cellFont", (Font) vup.get("gridHeadingFont"));
    setValues(res);

    validate();
  }

    /**
     * Releases the tables and other references. Afterwards vold_data and selection are null, so
     * the click, popup and expand handlers must not run on this grid.
     */
    public void cleanup() {
	if (columnStrings != null)
	    columnStrings.removeAllElements();
        if (selection != null) {
            selection = null;
        }
	if (tables != null) {
	    tables.cleanup();
	    tables = null;
	}
        vold_data = null;
        action_menu = null;
    }

    /**
     * Creates the Disks grid with two heading columns and loads the status and arrow icons; cell
     * data arrives through startTables.
     */
    public VoldiskGrid(VmObject obj, Vector vg_vol_hash,
		  VoMenu action_menu, VmObjectSelection selection ) {
      super(true, "Disks");
      VIcons vi = new VIcons();
      this.selection = selection;

    this.action_menu = action_menu;

      // Retries the preferences lookup if the field initializer got null.
      if (vup == null) {
	vup = VPreferences.getUserPreferences(VxVmCommon.appname);
      }



      setBackground(SystemColor.control);
      setForeground(SystemColor.controlText);


      initGridAttributes();

      setImmediateDraw(false);

      defaultImage = VxVmImages.LOW_IO.getImage();
      greenImage = vi.GREEN_BULLET.getImage();
      rightArrow  = vi.MATRIX_RIGHT_ARROW.getImage();
      blankImage  = vi.BLANK_IMAGE.getImage();
      downArrow   = vi.MATRIX_DOWN_ARROW.getImage();

      setHeadingColumns (2);
      setVisible(true);

    setColumnAttributes();
  }

}
