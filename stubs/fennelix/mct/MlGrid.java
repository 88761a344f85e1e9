// Stand-in for the third-party grid toolkit's MlGrid: a small Swing grid with only the members the project uses.
package fennelix.mct;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JScrollBar;

/**
 * A resource-driven grid of heading, content and footer rows and columns. Each cell has
 * colours, font, alignment, borders, margins, an image and a string; setValues() changes the
 * cells picked by rowType/columnType and row/column (or rowRangeStart/End), or with
 * cellDefaults/rowDefaults/columnDefaults the defaults new cells of that region start from.
 * A mouse press on a cell is sent to the MlGridListeners as a 5014 event. The grid shows all
 * its cells at their full size; scrolling is left to an enclosing JScrollPane.
 */
public class MlGrid extends MlPanel {

    public static final int HEADING = 0;
    public static final int CONTENT = 1;
    public static final int FOOTER = 2;

    private static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2, ALIGN_BOTTOM = 4;
    private static final int BORDER_NONE = 0, BORDER_LINE = 1;
    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    /** Scroll bars of the grid; the stand-in leaves scrolling to the enclosing scroll pane. */
    protected JScrollBar _hsb = new JScrollBar(JScrollBar.HORIZONTAL);
    protected JScrollBar _vsb = new JScrollBar(JScrollBar.VERTICAL);

    private static class Cell {
        Color background, foreground;
        Font font;
        int alignment = ALIGN_CENTER;
        int type;
        int[] borderType = new int[4];
        Color[] borderColor = new Color[4];
        int[] margin = { 1, 1, 1, 1 };
        Image image;
        String string;
        int columnSpan;
    }

    private static class ColumnWidth {
        int value = -1; // -1: fit the widest cell
        boolean chars;
    }

    // rows[absolute row] is a Vector of Cell, one per absolute column
    private final Vector rows = new Vector();
    private final int[] rowCount = new int[3];
    private final int[] colCount = new int[3];
    private final Vector colWidths = new Vector();
    private final HashMap defaults = new HashMap();
    private final Vector selectedRows = new Vector();
    private final Vector selectedColumns = new Vector();
    private final Vector listeners = new Vector();

    private Color blankBackground;
    private Color selectBackground = SystemColor.textHighlight;
    private Color selectForeground = SystemColor.textHighlightText;
    private Color topShadowColor = SystemColor.controlLtHighlight;
    private Color bottomShadowColor = SystemColor.controlShadow;
    private int shadowThickness = 0;
    /**
     * Stored but never read in this stub. In the toolkit, the selection policy decides how a press
     * selects rows. Here a press never selects anything on its own.
     */
    private int selectionPolicy = 0;
    private boolean highlightRowMode;
    private int highlightThickness;
    private boolean layoutFrozen;
    private boolean immediateDraw = true;

    private static MlResourceMap gridMap;

    public MlGrid() {
        super();
        initGridMap();
        _resourceMap = gridMap;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /**
     * Unlock hook of the commercial toolkit. The stand-in accepts no key as valid: it does not
     * look at the key and unlocks nothing.
     */
    public void enable(MlEKey key) {
    }

    public void setImmediateDraw(boolean immediate) {
        immediateDraw = immediate;
    }

    public void addMlGridListener(MlGridListener l) {
        synchronized (getTreeLock()) {
            listeners.addElement(l);
        }
    }

    // ------------------------------------------------------------------ structure

    private int firstRow(int type) {
        int n = 0;
        for (int t = 0; t < type; t++) n += rowCount[t];
        return n;
    }

    private int firstColumn(int type) {
        int n = 0;
        for (int t = 0; t < type; t++) n += colCount[t];
        return n;
    }

    private int totalColumns() {
        return colCount[0] + colCount[1] + colCount[2];
    }

    private int rowTypeOf(int absRow) {
        if (absRow < rowCount[0]) return HEADING;
        if (absRow < rowCount[0] + rowCount[1]) return CONTENT;
        return FOOTER;
    }

    private int columnTypeOf(int absCol) {
        if (absCol < colCount[0]) return HEADING;
        if (absCol < colCount[0] + colCount[1]) return CONTENT;
        return FOOTER;
    }

    private Cell newCell(int rowType, int colType) {
        Cell c = new Cell();
        HashMap d = (HashMap) defaults.get(new Integer(rowType * 3 + colType));
        if (d != null) {
            for (Iterator i = d.entrySet().iterator(); i.hasNext();) {
                Map.Entry e = (Map.Entry) i.next();
                applyCell(c, (String) e.getKey(), e.getValue());
            }
        }
        return c;
    }

    private Cell cell(int absRow, int absCol) {
        return (Cell) ((Vector) rows.elementAt(absRow)).elementAt(absCol);
    }

    public void addRows(int type, int position, int count) {
        synchronized (getTreeLock()) {
            int at = firstRow(type) + Math.max(0, Math.min(position, rowCount[type]));
            int cols = totalColumns();
            for (int i = 0; i < count; i++) {
                Vector row = new Vector();
                for (int c = 0; c < cols; c++) row.addElement(newCell(type, columnTypeOf(c)));
                rows.insertElementAt(row, at + i);
            }
            rowCount[type] += count;
            if (type == CONTENT) shift(selectedRows, at - firstRow(CONTENT), count);
            changed(true);
        }
    }

    public void deleteRows(int type, int position, int count) {
        synchronized (getTreeLock()) {
            if (position < 0 || position >= rowCount[type]) return;
            count = Math.min(count, rowCount[type] - position);
            int at = firstRow(type) + position;
            for (int i = 0; i < count; i++) rows.removeElementAt(at);
            rowCount[type] -= count;
            if (type == CONTENT) unshift(selectedRows, position, count);
            changed(true);
        }
    }

    public void addColumns(int type, int position, int count) {
        synchronized (getTreeLock()) {
            int at = firstColumn(type) + Math.max(0, Math.min(position, colCount[type]));
            for (int r = 0; r < rows.size(); r++) {
                Vector row = (Vector) rows.elementAt(r);
                for (int i = 0; i < count; i++) row.insertElementAt(newCell(rowTypeOf(r), type), at + i);
            }
            for (int i = 0; i < count; i++) colWidths.insertElementAt(new ColumnWidth(), at + i);
            colCount[type] += count;
            if (type == CONTENT) shift(selectedColumns, at - firstColumn(CONTENT), count);
            changed(true);
        }
    }

    public void deleteColumns(int type, int position, int count) {
        synchronized (getTreeLock()) {
            if (position < 0 || position >= colCount[type]) return;
            count = Math.min(count, colCount[type] - position);
            int at = firstColumn(type) + position;
            for (int r = 0; r < rows.size(); r++) {
                Vector row = (Vector) rows.elementAt(r);
                for (int i = 0; i < count; i++) row.removeElementAt(at);
            }
            for (int i = 0; i < count; i++) colWidths.removeElementAt(at);
            colCount[type] -= count;
            if (type == CONTENT) unshift(selectedColumns, position, count);
            changed(true);
        }
    }

    private static void shift(Vector sel, int from, int count) {
        for (int i = 0; i < sel.size(); i++) {
            int v = ((Integer) sel.elementAt(i)).intValue();
            if (v >= from) sel.setElementAt(new Integer(v + count), i);
        }
    }

    private static void unshift(Vector sel, int from, int count) {
        for (int i = sel.size() - 1; i >= 0; i--) {
            int v = ((Integer) sel.elementAt(i)).intValue();
            if (v >= from && v < from + count) sel.removeElementAt(i);
            else if (v >= from + count) sel.setElementAt(new Integer(v - count), i);
        }
    }

    private void setCount(boolean isRow, int type, int n) {
        int have = isRow ? rowCount[type] : colCount[type];
        if (n > have) {
            if (isRow) addRows(type, have, n - have); else addColumns(type, have, n - have);
        } else if (n < have) {
            if (isRow) deleteRows(type, n, have - n); else deleteColumns(type, n, have - n);
        }
    }

    public void setHeadingColumns(int n) {
        synchronized (getTreeLock()) {
            setCount(false, HEADING, n);
        }
    }

    /**
     * Puts data into the cells from (row, column) on; lines separated by '\n' go to successive
     * rows.
     */
    public void setStrings(int rowType, int row, int columnType, int column, String data) {
        synchronized (getTreeLock()) {
            if (column < 0 || column >= colCount[columnType]) return;
            int absCol = firstColumn(columnType) + column;
            StringTokenizer st = new StringTokenizer(data, "\n", true);
            int r = row;
            String pending = "";
            while (st.hasMoreTokens()) {
                String tok = st.nextToken();
                if (tok.equals("\n")) {
                    putString(rowType, r++, absCol, pending);
                    pending = "";
                } else {
                    pending = tok;
                }
            }
            putString(rowType, r, absCol, pending);
            changed(true);
        }
    }

    private void putString(int rowType, int row, int absCol, String s) {
        if (row < 0 || row >= rowCount[rowType]) return;
        cell(firstRow(rowType) + row, absCol).string = s;
    }

    // ------------------------------------------------------------------ selection

    public void selectRow(int row, boolean notify) {
        synchronized (getTreeLock()) {
            if (row < 0 || row >= rowCount[CONTENT]) return;
            Integer r = new Integer(row);
            if (!selectedRows.contains(r)) selectedRows.addElement(r);
            changed(false);
            if (notify) fire(MlGridEvent.SELECT_ROW, CONTENT, row, CONTENT, 0, null);
        }
    }

    public void deselectAllRows(boolean notify) {
        synchronized (getTreeLock()) {
            Vector old = (Vector) selectedRows.clone();
            selectedRows.removeAllElements();
            changed(false);
            if (notify) {
                for (int i = 0; i < old.size(); i++) {
                    fire(MlGridEvent.DESELECT_ROW, CONTENT, ((Integer) old.elementAt(i)).intValue(), CONTENT, 0, null);
                }
            }
        }
    }

    /** The toolkit has no column selection notification; notify is accepted and unused. */
    public void selectColumn(int column, boolean notify) {
        synchronized (getTreeLock()) {
            if (column < 0 || column >= colCount[CONTENT]) return;
            Integer c = new Integer(column);
            if (!selectedColumns.contains(c)) selectedColumns.addElement(c);
            changed(false);
        }
    }

    public void deselectAllColumns(boolean notify) {
        synchronized (getTreeLock()) {
            selectedColumns.removeAllElements();
            changed(false);
        }
    }

    /** The selected content columns as Integers, in the order they were selected. */
    public Vector getSelectedColumns() {
        synchronized (getTreeLock()) {
            return (Vector) selectedColumns.clone();
        }
    }

    private boolean isSelected(int absRow, int absCol) {
        if (rowTypeOf(absRow) != CONTENT || columnTypeOf(absCol) != CONTENT) return false;
        return selectedRows.contains(new Integer(absRow - firstRow(CONTENT)))
                || selectedColumns.contains(new Integer(absCol - firstColumn(CONTENT)));
    }

    // ------------------------------------------------------------------ values

    private static final int ROWS = 20, COLUMNS = 16;

    public Object getValueByIndex(int index) {
        if (index == ROWS) return new Integer(rowCount[CONTENT]);
        if (index == COLUMNS) return new Integer(colCount[CONTENT]);
        return super.getValueByIndex(index);
    }

    /** The width a content column was given ("columnWidth"), or -1 if it fits its cells. */
    public Object getColumnValue(int column, String name) {
        if (!"columnWidth".equals(name) || column < 0 || column >= colCount[CONTENT]) {
            warning("getColumnValue(): unknown resource " + name + " or column " + column);
            return null;
        }
        return new Integer(((ColumnWidth) colWidths.elementAt(firstColumn(CONTENT) + column)).value);
    }

    protected void setValuesConverted(MlResources r) {
        synchronized (getTreeLock()) {
            super.setValuesConverted(r);
            int rowType = CONTENT, colType = CONTENT;
            int row = -1, column = -1, rangeStart = -1, rangeEnd = -1;
            boolean asDefaults = false;
            HashMap cellValues = new HashMap();
            Vector cellOrder = new Vector();
            int n = r.getCount();
            // selectors first, wherever they stand in the list
            for (int i = 0; i < n; i++) {
                MlResource res = r.getResource(i);
                if (!res.converted) continue;
                switch (res.index) {
                case 30: rowType = intOf(res); break;
                case 31: colType = intOf(res); break;
                case 32: row = intOf(res); break;
                case 33: column = intOf(res); break;
                case 34: rangeStart = intOf(res); break;
                case 35: rangeEnd = intOf(res); break;
                case 36: case 37: case 38: asDefaults |= ((Boolean) res.value).booleanValue(); break;
                default: continue;
                }
                res.applied = true;
            }
            for (int i = 0; i < n; i++) {
                MlResource res = r.getResource(i);
                if (!res.converted || res.applied || res.index < 4) continue;
                res.applied = true;
                Object v = res.value;
                switch (res.index) {
                case 4: blankBackground = (Color) v; break;
                case 5: selectBackground = (Color) v; break;
                case 6: selectForeground = (Color) v; break;
                case 7: topShadowColor = (Color) v; break;
                case 8: bottomShadowColor = (Color) v; break;
                case 9: shadowThickness = intOf(res); break;
                case 10: selectionPolicy = intOf(res); break;
                case 11: setCount(true, HEADING, intOf(res)); break;
                case 12: setCount(false, HEADING, intOf(res)); break;
                case 13: highlightRowMode = ((Boolean) v).booleanValue(); break;
                case 14: highlightThickness = intOf(res); break;
                case 15: layoutFrozen = ((Boolean) v).booleanValue(); break;
                case 16: setCount(false, CONTENT, intOf(res)); break;
                case 17: setSimpleHeadings((String) v); break;
                case 18: setSimpleWidths((String) v); break;
                case 19: setColumnWidth(colType, column, intOf(res)); break;
                default:
                    if (res.index >= 100) {
                        cellValues.put(res.name, v);
                        cellOrder.addElement(res.name);
                    } else {
                        res.applied = false;
                    }
                }
            }
            if (!cellOrder.isEmpty()) {
                if (asDefaults) {
                    Integer key = new Integer(rowType * 3 + colType);
                    HashMap d = (HashMap) defaults.get(key);
                    if (d == null) defaults.put(key, d = new HashMap());
                    d.putAll(cellValues);
                } else {
                    int r0 = 0, r1 = rowCount[rowType] - 1;
                    if (row >= 0) r0 = r1 = row;
                    else if (rangeStart >= 0) { r0 = rangeStart; r1 = Math.min(r1, rangeEnd); }
                    int c0 = 0, c1 = colCount[colType] - 1;
                    if (column >= 0) c0 = c1 = column;
                    for (int rr = Math.max(0, r0); rr <= r1 && rr < rowCount[rowType]; rr++) {
                        for (int cc = Math.max(0, c0); cc <= c1 && cc < colCount[colType]; cc++) {
                            Cell c = cell(firstRow(rowType) + rr, firstColumn(colType) + cc);
                            for (int k = 0; k < cellOrder.size(); k++) {
                                String name = (String) cellOrder.elementAt(k);
                                applyCell(c, name, cellValues.get(name));
                            }
                        }
                    }
                }
            }
            changed(true);
        }
    }

    private static int intOf(MlResource res) {
        return ((Integer) res.value).intValue();
    }

    private static void applyCell(Cell c, String name, Object v) {
        if (name.equals("cellBackground")) c.background = (Color) v;
        else if (name.equals("cellForeground")) c.foreground = (Color) v;
        else if (name.equals("cellFont")) c.font = (Font) v;
        else if (name.equals("cellAlignment")) c.alignment = ((Integer) v).intValue();
        else if (name.equals("cellType")) c.type = ((Integer) v).intValue();
        else if (name.equals("cellLeftBorderType")) c.borderType[LEFT] = ((Integer) v).intValue();
        else if (name.equals("cellTopBorderType")) c.borderType[TOP] = ((Integer) v).intValue();
        else if (name.equals("cellRightBorderType")) c.borderType[RIGHT] = ((Integer) v).intValue();
        else if (name.equals("cellBottomBorderType")) c.borderType[BOTTOM] = ((Integer) v).intValue();
        else if (name.equals("cellRightBorderColor")) c.borderColor[RIGHT] = (Color) v;
        else if (name.equals("cellBottomBorderColor")) c.borderColor[BOTTOM] = (Color) v;
        else if (name.equals("cellLeftMargin")) c.margin[LEFT] = ((Integer) v).intValue();
        else if (name.equals("cellTopMargin")) c.margin[TOP] = ((Integer) v).intValue();
        else if (name.equals("cellRightMargin")) c.margin[RIGHT] = ((Integer) v).intValue();
        else if (name.equals("cellBottomMargin")) c.margin[BOTTOM] = ((Integer) v).intValue();
        else if (name.equals("cellImage")) c.image = (Image) v;
        else if (name.equals("cellString")) c.string = (String) v;
        else if (name.equals("cellColumnSpan")) c.columnSpan = ((Integer) v).intValue();
    }

    /** Heading strings for the first heading row, one per column, separated by '|'. */
    private void setSimpleHeadings(String s) {
        if (rowCount[HEADING] == 0) return;
        Vector parts = split(s, '|');
        for (int c = 0; c < parts.size() && c < totalColumns(); c++) {
            cell(0, c).string = (String) parts.elementAt(c);
        }
    }

    /** Widths for the columns from the left, e.g. "18p 10c": p pixels, c characters. */
    private void setSimpleWidths(String s) {
        StringTokenizer st = new StringTokenizer(s, " ");
        for (int c = 0; st.hasMoreTokens() && c < totalColumns(); c++) {
            String t = st.nextToken();
            ColumnWidth w = (ColumnWidth) colWidths.elementAt(c);
            w.chars = t.endsWith("c");
            try {
                w.value = Integer.parseInt(t.endsWith("c") || t.endsWith("p") ? t.substring(0, t.length() - 1) : t);
            } catch (NumberFormatException e) {
                warning("simpleWidths: bad width " + t);
            }
        }
    }

    /** "columnWidth" in characters for one column, or for every column of the type. */
    private void setColumnWidth(int colType, int column, int value) {
        int c0 = column >= 0 ? column : 0;
        int c1 = column >= 0 ? column : colCount[colType] - 1;
        for (int c = c0; c <= c1 && c < colCount[colType]; c++) {
            ColumnWidth w = (ColumnWidth) colWidths.elementAt(firstColumn(colType) + c);
            w.value = value;
            w.chars = true;
        }
    }

    private static Vector split(String s, char sep) {
        Vector v = new Vector();
        int from = 0;
        for (int i = 0; i <= s.length(); i++) {
            if (i == s.length() || s.charAt(i) == sep) {
                v.addElement(s.substring(from, i));
                from = i + 1;
            }
        }
        return v;
    }

    // ------------------------------------------------------------------ geometry and drawing

    private void changed(boolean structure) {
        if (layoutFrozen) return;
        if (structure) revalidate();
        if (immediateDraw) repaint(); else draw();
    }

    private Font fontOf(Cell c) {
        return c.font != null ? c.font : getFont();
    }

    private int[] columnWidths() {
        int n = totalColumns();
        int[] w = new int[n];
        for (int c = 0; c < n; c++) {
            ColumnWidth cw = (ColumnWidth) colWidths.elementAt(c);
            if (cw.value >= 0) {
                if (cw.chars) {
                    FontMetrics fm = getFontMetrics(fontOf(rows.isEmpty() ? new Cell() : cell(rows.size() - 1, c)));
                    w[c] = cw.value == 0 ? 0 : cw.value * (fm.charWidth('0') + 1) + 6;
                } else {
                    w[c] = cw.value;
                }
                continue;
            }
            int max = 8;
            for (int r = 0; r < rows.size(); r++) {
                Cell cell = cell(r, c);
                if (cell.columnSpan > 0) continue;
                max = Math.max(max, contentWidth(cell) + cell.margin[LEFT] + cell.margin[RIGHT] + 2);
            }
            w[c] = max;
        }
        return w;
    }

    private int contentWidth(Cell c) {
        int w = 0;
        if (c.image != null) w = Math.max(0, c.image.getWidth(this));
        if (c.string != null) w = Math.max(w, getFontMetrics(fontOf(c)).stringWidth(c.string));
        return w;
    }

    private int[] rowHeights() {
        int[] h = new int[rows.size()];
        for (int r = 0; r < rows.size(); r++) {
            int max = 0;
            Vector row = (Vector) rows.elementAt(r);
            for (int c = 0; c < row.size(); c++) {
                Cell cell = (Cell) row.elementAt(c);
                int ch = getFontMetrics(fontOf(cell)).getHeight();
                if (cell.image != null) ch = Math.max(ch, cell.image.getHeight(this));
                max = Math.max(max, ch + cell.margin[TOP] + cell.margin[BOTTOM] + 2);
            }
            h[r] = max;
        }
        return h;
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        synchronized (getTreeLock()) {
            int w = 0, h = 0;
            int[] cw = columnWidths();
            for (int i = 0; i < cw.length; i++) w += cw[i];
            int[] rh = rowHeights();
            for (int i = 0; i < rh.length; i++) h += rh[i];
            return new Dimension(w + 2 * shadowThickness, h + 2 * shadowThickness);
        }
    }

    public void drawView(Graphics g, Rectangle clipRect) {
        synchronized (getTreeLock()) {
            Dimension size = getSize();
            g.setColor(blankBackground != null ? blankBackground : getBackground());
            g.fillRect(0, 0, size.width, size.height);
            int[] cw = columnWidths();
            int[] rh = rowHeights();
            int y = shadowThickness;
            for (int r = 0; r < rows.size(); r++) {
                int x = shadowThickness;
                for (int c = 0; c < cw.length; c++) {
                    Cell cell = cell(r, c);
                    int w = cw[c];
                    int span = Math.min(cell.columnSpan, cw.length - 1 - c);
                    for (int s = 1; s <= span; s++) w += cw[c + s];
                    Rectangle box = new Rectangle(x, y, w, rh[r]);
                    if (clipRect == null || box.intersects(clipRect)) drawCell(g, cell, box, isSelected(r, c));
                    for (int s = 0; s <= span; s++) x += cw[c + s];
                    c += span;
                }
                y += rh[r];
            }
            if (shadowThickness > 0) {
                MlUtil.drawShadow(g, 0, 0, size.width, size.height, shadowThickness, bottomShadowColor, topShadowColor);
            }
        }
    }

    private void drawCell(Graphics g, Cell cell, Rectangle b, boolean selected) {
        Color bg = selected ? selectBackground : (cell.background != null ? cell.background : getBackground());
        Color fg = selected ? selectForeground : (cell.foreground != null ? cell.foreground : getForeground());
        g.setColor(bg);
        g.fillRect(b.x, b.y, b.width, b.height);
        Rectangle in = new Rectangle(b.x + cell.margin[LEFT], b.y + cell.margin[TOP],
                b.width - cell.margin[LEFT] - cell.margin[RIGHT], b.height - cell.margin[TOP] - cell.margin[BOTTOM]);
        Graphics cg = g.create(b.x, b.y, b.width, b.height);
        cg.translate(-b.x, -b.y);
        try {
            if (cell.image != null) {
                int iw = cell.image.getWidth(this), ih = cell.image.getHeight(this);
                if (iw > 0 && ih > 0) {
                    cg.drawImage(cell.image, alignX(cell, in, iw), alignY(cell, in, ih), this);
                }
            }
            if (cell.string != null && cell.string.length() > 0) {
                cg.setFont(fontOf(cell));
                cg.setColor(fg);
                FontMetrics fm = cg.getFontMetrics();
                int sy = alignY(cell, in, fm.getHeight()) + fm.getAscent();
                cg.drawString(cell.string, alignX(cell, in, fm.stringWidth(cell.string)), sy);
            }
        } finally {
            cg.dispose();
        }
        for (int side = 0; side < 4; side++) {
            if (cell.borderType[side] != BORDER_LINE) continue;
            g.setColor(cell.borderColor[side] != null ? cell.borderColor[side] : SystemColor.controlShadow);
            int x2 = b.x + b.width - 1, y2 = b.y + b.height - 1;
            switch (side) {
            case LEFT: g.drawLine(b.x, b.y, b.x, y2); break;
            case TOP: g.drawLine(b.x, b.y, x2, b.y); break;
            case RIGHT: g.drawLine(x2, b.y, x2, y2); break;
            default: g.drawLine(b.x, y2, x2, y2); break;
            }
        }
    }

    private static int alignX(Cell c, Rectangle in, int w) {
        if (c.alignment == ALIGN_LEFT) return in.x;
        if (c.alignment == ALIGN_RIGHT) return in.x + in.width - w;
        return in.x + (in.width - w) / 2;
    }

    private static int alignY(Cell c, Rectangle in, int h) {
        if (c.alignment == ALIGN_BOTTOM) return in.y + in.height - h;
        return in.y + (in.height - h) / 2;
    }

    /** Absolute {row, column} of the cell under (x, y), following column spans; null if none. */
    private int[] cellAt(int x, int y) {
        synchronized (getTreeLock()) {
            int[] cw = columnWidths();
            int[] rh = rowHeights();
            int r = -1, c = -1;
            int yy = shadowThickness;
            for (int i = 0; i < rh.length; i++) {
                if (y >= yy && y < yy + rh[i]) { r = i; break; }
                yy += rh[i];
            }
            int xx = shadowThickness;
            for (int i = 0; i < cw.length; i++) {
                if (x >= xx && x < xx + cw[i]) { c = i; break; }
                xx += cw[i];
            }
            if (r < 0 || c < 0) return null;
            for (int i = 0; i < c; i++) {
                if (i + cell(r, i).columnSpan >= c) { c = i; break; }
            }
            return new int[] { r, c };
        }
    }

    /** The cell under (x, y), with row and column counted within their types; null if none. */
    public MlGridPos XYToRowColumn(int x, int y) {
        int[] rc = cellAt(x, y);
        if (rc == null) return null;
        int rt = rowTypeOf(rc[0]), ct = columnTypeOf(rc[1]);
        return new MlGridPos(rt, rc[0] - firstRow(rt), ct, rc[1] - firstColumn(ct));
    }

    /**
     * A press on a cell sends a 5014 event. Its row is counted within the row type. Its column
     * is counted from the first content column (heading columns to the left are negative),
     * except in heading rows where it is counted from the grid's left edge; this is how the
     * project's grid listeners read it.
     */
    protected void processMouseEvent(MouseEvent e) {
        // Unlike the toolkit grid, a press only reports the cell to the listeners. It does not
        // change the row selection under selectionPolicy, so a caller that wants a selection must
        // call selectRow itself.
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            int[] rc = cellAt(e.getX(), e.getY());
            if (rc != null) {
                int rt = rowTypeOf(rc[0]), ct = columnTypeOf(rc[1]);
                int column = rt == HEADING ? rc[1] : rc[1] - firstColumn(CONTENT);
                fire(MlGridEvent.SELECT_CELL, rt, rc[0] - firstRow(rt), ct, column, e);
            }
        }
        super.processMouseEvent(e);
    }

    private void fire(int type, int rowType, int row, int columnType, int column, AWTEvent original) {
        MlGridEvent ev = new MlGridEvent(this, type);
        ev.rowType = rowType;
        ev.row = row;
        ev.columnType = columnType;
        ev.column = column;
        ev.originalEvent = original;
        Vector l;
        synchronized (getTreeLock()) {
            l = (Vector) listeners.clone();
        }
        for (int i = 0; i < l.size(); i++) ((MlGridListener) l.elementAt(i)).onGridEvent(ev);
    }

    // ------------------------------------------------------------------ resource map

    private static synchronized void initGridMap() {
        if (gridMap != null) return;
        final MlResourceMap types = new MlResourceMap();
        types.add("HEADING", HEADING, 8);
        types.add("CONTENT", CONTENT, 8);
        types.add("FOOTER", FOOTER, 8);
        // Only the names in this table convert from strings. A name the toolkit also defines, such
        // as ALIGNMENT_CENTER, stays unconverted here. Both loops in setValuesConverted skip
        // unconverted resources, so such a setting is dropped without a warning.
        types.add("IMAGE_CELL", 2, 9);
        types.add("BORDER_NONE", BORDER_NONE, 10);
        types.add("BORDER_LINE", BORDER_LINE, 10);
        types.add("ALIGNMENT_LEFT", ALIGN_LEFT, 11);
        types.add("ALIGNMENT_RIGHT", ALIGN_RIGHT, 11);
        types.add("ALIGNMENT_BOTTOM", ALIGN_BOTTOM, 11);
        types.add("SELECT_NONE", 0, 12);
        MlResourceMap m = new MlResourceMap() {
            public void convert(MlResource res) {
                if (res.type >= 8) {
                    if (res.value instanceof Integer) {
                        res.converted = true;
                    } else if (res.value instanceof String) {
                        MlResource known = types.lookupByName((String) res.value);
                        if (known != null && known.type == res.type) {
                            res.value = new Integer(known.index);
                            res.converted = true;
                        }
                    }
                } else {
                    super.convert(res);
                }
            }
        };
        m.add("blankBackground", 4, 5);
        m.add("selectBackground", 5, 5);
        m.add("selectForeground", 6, 5);
        m.add("topShadowColor", 7, 5);
        m.add("bottomShadowColor", 8, 5);
        m.add("shadowThickness", 9, 1);
        m.add("selectionPolicy", 10, 12);
        m.add("headingRows", 11, 1);
        m.add("headingColumns", 12, 1);
        m.add("highlightRowMode", 13, 3);
        m.add("highlightThickness", 14, 1);
        m.add("layoutFrozen", 15, 3);
        m.add("columns", COLUMNS, 1);
        m.add("simpleHeadings", 17, 2);
        m.add("simpleWidths", 18, 2);
        m.add("columnWidth", 19, 1);
        m.add("rows", ROWS, 1);
        m.add("rowType", 30, 8);
        m.add("columnType", 31, 8);
        m.add("row", 32, 1);
        m.add("column", 33, 1);
        m.add("rowRangeStart", 34, 1);
        m.add("rowRangeEnd", 35, 1);
        m.add("cellDefaults", 36, 3);
        m.add("rowDefaults", 37, 3);
        m.add("columnDefaults", 38, 3);
        m.add("cellBackground", 100, 5);
        m.add("cellForeground", 101, 5);
        m.add("cellFont", 102, 4);
        m.add("cellAlignment", 103, 11);
        m.add("cellType", 104, 9);
        m.add("cellLeftBorderType", 105, 10);
        m.add("cellTopBorderType", 106, 10);
        m.add("cellRightBorderType", 107, 10);
        m.add("cellBottomBorderType", 108, 10);
        m.add("cellRightBorderColor", 109, 5);
        m.add("cellBottomBorderColor", 110, 5);
        m.add("cellLeftMargin", 111, 1);
        m.add("cellTopMargin", 112, 1);
        m.add("cellRightMargin", 113, 1);
        m.add("cellBottomMargin", 114, 1);
        m.add("cellImage", 115, 6);
        m.add("cellString", 116, 2);
        m.add("cellColumnSpan", 117, 1);
        gridMap = m;
    }
}
