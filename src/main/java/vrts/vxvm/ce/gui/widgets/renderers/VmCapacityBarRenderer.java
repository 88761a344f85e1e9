/*
 * Each render call stores the row's used percentage and selection in fields that paintComponent
 * later draws from, so one component serves every cell. usedPercent picks the total and free
 * properties by object type and yields -1 when they are missing, unparsable or unusable, which
 * paints only the selection background. Colours and the high and critical thresholds are read from
 * user preferences on each paint, falling back to built-in defaults when absent or of another
 * type.
 */
package vrts.vxvm.ce.gui.widgets.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

/**
 * Capacity column: a bar of the used share of the row object's space with its percentage,
 * drawn in the normal, high or critical colour of the user's capacity preferences.
 * Disks use publen and unallocated, disk groups size and freespace, volumes and other
 * objects the used share of their file system (size and free space).
 */
public class VmCapacityBarRenderer extends JComponent implements TableCellRenderer {

    /**
     * -1 means no bar is drawn; otherwise 0 to 100.
     */
    private int percent = -1;
    private boolean selected;
    private Color selBackground;

    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus,
						   int row, int column) {
	selected = isSelected;
	selBackground = table.getSelectionBackground();
	percent = usedPercent(RowData.get(table, value, row));
	// The tooltip is cleared when the percentage is unknown.
	setToolTipText(percent < 0 ? null : percent + "%");
	return this;
    }

    /**
     * Used share of the object's space in percent, -1 when unknown.
     */
    static int usedPercent(IData data) {
	if (data == null)
	    return -1;
	double total, free;
	if (data.isA(Codes.vrts_vxvm_disk) || data.isA(Codes.vrts_vxvm_cdrom)) {
	    total = number(data, "publen");
	    free = number(data, "unallocated");
	} else if (data.isA(Codes.vrts_vxvm_diskgroup)) {
	    total = number(data, "size");
	    free = number(data, "freespace");
	} else {
	    total = number(data, "size in bytes");
	    free = number(data, "free space in bytes");
	}
	// A zero or missing total would divide by zero, and a missing free reads as -1, so both give
	// -1.
	if (total <= 0 || free < 0)
	    return -1;
	// Example: total 200, free 50 gives round(150 * 100 / 200) = 75; free above total would go
	// negative and is clamped to 0.
	long p = Math.round((total - free) * 100.0 / total);
	return (int) Math.max(0, Math.min(100, p));
    }

    private static double number(IData data, String key) {
	Property p = data.getProperty(key);
	if (p == null)
	    return -1;
	try {
	    return Double.parseDouble(p.getValue().toString().trim());
	} catch (NumberFormatException e) {
	    return -1;
	}
    }

    private static Color color(String key, Color dflt) {
	Object o = VxVmCommon.vup != null ? VxVmCommon.vup.get(key) : null;
	return o instanceof Color ? (Color) o : dflt;
    }

    private static int threshold(String key, int dflt) {
	Object o = VxVmCommon.vup != null ? VxVmCommon.vup.get(key) : null;
	return o instanceof Integer ? ((Integer) o).intValue() : dflt;
    }

    protected void paintComponent(Graphics g) {
	int w = getWidth(), h = getHeight();
	if (selected) {
	    g.setColor(selBackground);
	    g.fillRect(0, 0, w, h);
	}
	if (percent < 0)
	    return;
	// The bar is inset two pixels on each side.
	int x = 2, y = 2, bw = w - 4, bh = h - 4;
	g.setColor(color("capacitySliderBackgroundColor", Color.lightGray));
	g.fillRect(x, y, bw, bh);
	Color bar = color("capacitySliderNormalColor", Color.blue);
	// Critical is tested first, so with the defaults 95% draws red, 70% orange and 30% blue.
	if (percent >= threshold("capacityCriticalThreshold", 90))
	    bar = color("capacitySliderCriticalColor", Color.red);
	else if (percent >= threshold("capacityHighThreshold", 50))
	    bar = color("capacitySliderHighColor", Color.orange);
	g.setColor(bar);
	// Fill width scales the inner width by the percentage with integer division, e.g. 103 pixels
	// at 75% gives 77.
	g.fillRect(x, y, bw * percent / 100, bh);
	String text = percent + "%";
	g.setFont(getFont() != null ? getFont() : g.getFont());
	FontMetrics fm = g.getFontMetrics();
	g.setColor(color("capacitySliderTextColor", Color.white));
	// The text is centred horizontally, and vertically by the midpoint of its ascent and descent.
	g.drawString(text, x + (bw - fm.stringWidth(text)) / 2, y + (bh + fm.getAscent() - fm.getDescent()) / 2);
    }
}
