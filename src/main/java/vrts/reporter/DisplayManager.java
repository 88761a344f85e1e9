// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;

/**
 * Shows a report: its title, the Y axis caption and a line plot of series 0 over time
 * (points equal to the hole value are left out).
 */
public class DisplayManager extends JComponent {

    private Report report;

    public void setReport(Report report) {
	this.report = report;
	repaint();
    }

    protected void paintComponent(Graphics g) {
	int w = getWidth(), h = getHeight();
	g.setColor(Color.white);
	g.fillRect(0, 0, w, h);
	if (report == null)
	    return;
	FontMetrics fm = g.getFontMetrics();
	g.setColor(Color.black);
	String title = report.getProperties().getProperty("title.text");
	if (title != null)
	    g.drawString(title, (w - fm.stringWidth(title)) / 2, fm.getAscent() + 4);
	String yCaption = report.getProperties().getProperty("body.chart.area.YAxis.caption");
	if (yCaption != null)
	    g.drawString(yCaption, 4, 2 * fm.getHeight() + 4);
	int left = 50, top = 3 * fm.getHeight(), right = w - 20, bottom = h - 2 * fm.getHeight();
	g.drawLine(left, bottom, right, bottom);
	g.drawLine(left, top, left, bottom);

	BodyModel body = report.getBodyModel();
	Vector xs = body.getXSeries(), ys = body.getYSeries(0);
	int n = Math.min(xs.size(), ys.size());
	if (n == 0)
	    return;
	long x0 = Long.MAX_VALUE, x1 = Long.MIN_VALUE;
	double y1 = 0;
	for (int i = 0; i < n; i++) {
	    long x = ((DateCell) xs.elementAt(i)).getSeconds();
	    double y = ((NumericCell) ys.elementAt(i)).getValue();
	    x0 = Math.min(x0, x);
	    x1 = Math.max(x1, x);
	    if (y != body.getHoleValue())
		y1 = Math.max(y1, y);
	}
	if (y1 <= 0)
	    y1 = 1;
	long span = Math.max(1, x1 - x0);
	SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
	g.drawString(f.format(new Date(x0 * 1000)), left, bottom + fm.getHeight());
	String end = f.format(new Date(x1 * 1000));
	g.drawString(end, right - fm.stringWidth(end), bottom + fm.getHeight());
	g.drawString(String.valueOf((long) y1), 4, top + fm.getAscent());
	g.setColor(Color.red);
	int px = -1, py = -1;
	for (int i = 0; i < n; i++) {
	    double y = ((NumericCell) ys.elementAt(i)).getValue();
	    if (y == body.getHoleValue()) {
		px = -1;
		continue;
	    }
	    long x = ((DateCell) xs.elementAt(i)).getSeconds();
	    int sx = left + (int) ((x - x0) * (right - left) / span);
	    int sy = bottom - (int) (y * (bottom - top) / y1);
	    if (px >= 0)
		g.drawLine(px, py, sx, sy);
	    g.fillRect(sx - 1, sy - 1, 3, 3);
	    px = sx;
	    py = sy;
	}
    }
}
