package vrts.reporter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;

/**
 * Draws a report as a chart: the title, the axes with their captions and labels, and series 0
 * as a line with a symbol on each point. The X axis spans the report's time frame and only the
 * points inside it are drawn; the Y axis runs from "body.chart.area.YAxis.min" (or the lowest
 * value) to the highest value, rounded out to whole steps of 1, 2 or 5 times a power of ten.
 * Values equal to the body's hole value are gaps in the line.
 */
public class DisplayManager extends JComponent implements ChangeListener {

    /**
     * The most steps per axis. scale aims at this many, and the X axis draws at most this many
     * intervals.
     */
    private static final int TICKS = 5;

    private Report report;
    private BodyModel body;

    public void setReport(Report report) {
	// Unhooks the old body, so a report no longer shown stops causing repaints.
	if (body != null)
	    body.removeChangeListener(this);
	this.report = report;
	// The body model is read once here. A report whose model is replaced later needs setReport
	// again.
	body = report == null ? null : report.getBodyModel();
	if (body != null)
	    body.addChangeListener(this);
	repaint();
    }

    /** The body model announced a change. */
    public void stateChanged(ChangeEvent e) {
	repaint();
    }

    /**
     * The axis from lo to hi rounded out to whole steps: {low, high, step}. The step is 1, 2 or 5
     * times a power of ten, chosen so that about TICKS steps cover the range.
     */
    static double[] scale(double lo, double hi) {
	// Also catches equal or NaN bounds. A positive range keeps log10 defined below.
	if (!(hi > lo))
	    hi = lo + 1;
	// Example: 0 to 37 gives raw 7.4, power 1, f 7.4 and step 10, so the axis is {0, 40, 10}.
	double raw = (hi - lo) / TICKS;
	double power = Math.pow(10, Math.floor(Math.log10(raw)));
	double f = raw / power;
	double step = (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * power;
	return new double[] { Math.floor(lo / step) * step, Math.ceil(hi / step) * step, step };
    }

    /** The X axis span in milliseconds: the time frame, or the times of the points without one. */
    private long[] timeSpan() {
	TimeFrame tf = report.getTimeFrame();
	long lo, hi;
	if (tf != null) {
	    lo = tf.getBegin();
	    hi = tf.getEnd();
	} else {
	    lo = Long.MAX_VALUE;
	    hi = Long.MIN_VALUE;
	    Vector xs = body.getXSeries();
	    for (int i = 0; i < xs.size(); i++) {
		// Cells hold seconds. Times here are milliseconds to match TimeFrame.
		long t = ((DateCell) xs.elementAt(i)).getSeconds() * 1000;
		lo = Math.min(lo, t);
		hi = Math.max(hi, t);
	    }
	    if (lo > hi)
		lo = hi = 0;
	}
	return new long[] { lo, hi };
    }

    /** The Y axis {low, high, step} for the points inside the time span. */
    private double[] valueScale(long[] span) {
	Vector xs = body.getXSeries(), ys = body.getDataSet(0).getValues();
	double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
	for (int i = 0; i < Math.min(xs.size(), ys.size()); i++) {
	    long t = ((DateCell) xs.elementAt(i)).getSeconds() * 1000;
	    double v = ((NumericCell) ys.elementAt(i)).getValue();
	    if (t < span[0] || t > span[1] || isHole(v))
		continue;
	    lo = Math.min(lo, v);
	    hi = Math.max(hi, v);
	}
	// The property replaces the lowest value even when it lies above it. Text that is no number
	// throws NumberFormatException.
	String min = report.getProperties().getProperty("body.chart.area.YAxis.min");
	if (min != null)
	    lo = Double.parseDouble(min);
	else if (lo > hi)
	    lo = 0;
	// With no values the range is empty, and scale widens it to lo to lo + 1.
	if (hi < lo)
	    hi = lo;
	return scale(lo, hi);
    }

    /**
     * The points of series 0 inside the time span, placed in area; a null stands for a gap (a
     * hole value, or points left out between two drawn ones).
     */
    ArrayList plot(Rectangle area) {
	ArrayList points = new ArrayList();
	long[] span = timeSpan();
	double[] ys = valueScale(span);
	// At least 1, so a zero-length span does not divide by zero. Every point then sits at area.x.
	long width = Math.max(1, span[1] - span[0]);
	Vector xv = body.getXSeries(), yv = body.getDataSet(0).getValues();
	for (int i = 0; i < Math.min(xv.size(), yv.size()); i++) {
	    long t = ((DateCell) xv.elementAt(i)).getSeconds() * 1000;
	    double v = ((NumericCell) yv.elementAt(i)).getValue();
	    if (t < span[0] || t > span[1] || isHole(v)) {
		// Adds one null per gap and none before the first drawn point, so paint breaks the line
		// once.
		if (!points.isEmpty() && points.get(points.size() - 1) != null)
		    points.add(null);
		continue;
	    }
	    // Example: span 0 to 10000 ms, area.x 50, width 400 and t 2500 give x 150. The product is
	    // taken in double.
	    int x = area.x + (int) Math.round((double) (t - span[0]) * area.width / width);
	    // Screen y grows downwards, so the value is measured up from the bottom edge. ys[1] -
	    // ys[0] is never zero because scale rounds out a positive range.
	    int y = area.y + area.height - (int) Math.round((v - ys[0]) * area.height / (ys[1] - ys[0]));
	    points.add(new Point(x, y));
	}
	return points;
    }

    protected void paintComponent(Graphics g0) {
	// Draws on a copy, so the hint and colours set here do not reach the caller's Graphics. The
	// copy is disposed on every return.
	Graphics2D g = (Graphics2D) g0.create();
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	int w = getWidth(), h = getHeight();
	g.setColor(Color.white);
	g.fillRect(0, 0, w, h);
	if (report == null) {
	    g.dispose();
	    return;
	}
	ReportProperties p = report.getProperties();
	FontMetrics fm = g.getFontMetrics();
	int lh = fm.getHeight();
	g.setColor(Color.black);
	String title = p.getProperty("title.text");
	if (title != null)
	    g.drawString(title, (w - fm.stringWidth(title)) / 2, lh);

	long[] span = timeSpan();
	double[] ys = valueScale(span);
	int labelWidth = 0;
	// Half a step of slack keeps the top label despite rounding in the repeated additions.
	for (double v = ys[0]; v <= ys[1] + ys[2] / 2; v += ys[2])
	    labelWidth = Math.max(labelWidth, fm.stringWidth(number(v)));
	// The left margin holds the turned Y caption (one line high), the widest label and a gap. The
	// top holds the title.
	Rectangle area = new Rectangle(lh + labelWidth + 12, 2 * lh + 8, 0, 0);
	area.width = Math.max(1, w - area.x - 40);
	area.height = Math.max(1, h - area.y - 3 * lh - 8);
	int bottom = area.y + area.height;

	// Y axis, its labels and caption (turned to run upwards).
	g.drawLine(area.x, area.y, area.x, bottom);
	for (double v = ys[0]; v <= ys[1] + ys[2] / 2; v += ys[2]) {
	    int y = bottom - (int) Math.round((v - ys[0]) * area.height / (ys[1] - ys[0]));
	    g.drawLine(area.x - 4, y, area.x, y);
	    String s = number(v);
	    g.drawString(s, area.x - 6 - fm.stringWidth(s), y + fm.getAscent() / 2);
	}
	String yCaption = p.getProperty("body.chart.area.YAxis.caption");
	if (yCaption != null) {
	    Graphics2D r = (Graphics2D) g.create();
	    // Moves to the left edge, centred on the area, then turns -90 degrees so the caption reads
	    // upwards.
	    r.translate(fm.getAscent(), area.y + (area.height + fm.stringWidth(yCaption)) / 2);
	    r.rotate(-Math.PI / 2);
	    r.drawString(yCaption, 0, 0);
	    r.dispose();
	}

	// X axis: labels at both ends and between, and its caption.
	g.drawLine(area.x, bottom, area.x + area.width, bottom);
	// Otherwise the X labels are seconds since 1970.
	boolean times = "timeLabels".equals(p.getProperty("body.chart.area.xAxis.annotationMethod"));
	Vector xv = body.getXSeries();
	DateFormat df = xv.isEmpty() ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
	    : ((DateCell) xv.elementAt(0)).getFormat();
	// The label at the end of the span is taken as the widest, plus 20 pixels between labels.
	int tickWidth = fm.stringWidth(times ? df.format(new Date(span[1])) : String.valueOf(span[1] / 1000)) + 20;
	// An empty span gets zero intervals and draws one label at the left end.
	int ticks = span[1] > span[0] ? Math.max(1, Math.min(TICKS, area.width / tickWidth)) : 0;
	for (int i = 0; i <= ticks; i++) {
	    long t = span[0] + (ticks == 0 ? 0 : (span[1] - span[0]) * i / ticks);
	    int x = area.x + (ticks == 0 ? 0 : area.width * i / ticks);
	    String s = times ? df.format(new Date(t)) : String.valueOf(t / 1000);
	    // Keeps the label inside the component at both ends.
	    int sx = Math.max(0, Math.min(w - fm.stringWidth(s), x - fm.stringWidth(s) / 2));
	    g.drawLine(x, bottom, x, bottom + 4);
	    g.drawString(s, sx, bottom + 4 + lh);
	}
	String xCaption = p.getProperty("body.chart.area.XAxis.caption");
	if (xCaption != null)
	    g.drawString(xCaption, area.x + (area.width - fm.stringWidth(xCaption)) / 2, bottom + 8 + 2 * lh);

	// Series 0: the line, then a symbol on each point.
	ArrayList points = plot(area);
	g.setColor(color(p.getProperty("body.chart.dataView.seriesStyle0.line.Color"), Color.red));
	Point last = null;
	for (Object o : points) {
	    Point pt = (Point) o;
	    if (last != null && pt != null)
		g.drawLine(last.x, last.y, pt.x, pt.y);
	    last = pt;
	}
	g.setColor(color(p.getProperty("body.chart.dataView.seriesStyle0.symbol.Color"), Color.blue));
	// Drawn after the line, so the symbols sit on top. Each is a 5-pixel square centred on its
	// point.
	for (Object o : points)
	    if (o != null)
		g.fillRect(((Point) o).x - 2, ((Point) o).y - 2, 5, 5);
	g.dispose();
    }

    /** Whether v is the body's hole value, NaN included. */
    private boolean isHole(double v) {
	double hole = body.getHoleValue();
	// NaN never equals itself, so a NaN hole value needs its own test.
	return v == hole || Double.isNaN(v) && Double.isNaN(hole);
    }

    private static String number(double v) {
	// Whole numbers drop the ".0". Others go through float for a short form, e.g.
	// 0.30000000000000004 prints as 0.3.
	return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf((float) v);
    }

    /** The java.awt.Color constant named name (e.g. "red"), or def. */
    private static Color color(String name, Color def) {
	try {
	    // Reads the public static field of that name. A null or unknown name gives def.
	    return (Color) Color.class.getField(name).get(null);
	} catch (Exception e) {
	    return def;
	}
    }
}
