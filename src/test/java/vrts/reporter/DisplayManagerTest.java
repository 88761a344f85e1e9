package vrts.reporter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.Test;

import vrts.reporter.body.BodyModel;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;

/**
 * The rules the chart rests on: which points the time frame keeps, and how the value axis is
 * scaled.
 */
public class DisplayManagerTest {

    /**
     * Set as the body's hole value, so samples with this value are drawn as gaps and not as
     * points.
     */
    private static final int HOLE = Integer.MAX_VALUE;

    /** A report of one value per second from second 1000 on, with time frame [from, to] seconds. */
    private static DisplayManager chart(final int[] values, long from, long to, String yMin) {
	Report report = new Report() {
	    public boolean loadData() {
		Vector xs = new Vector(), ys = new Vector();
		for (int i = 0; i < values.length; i++) {
		    xs.add(new DateCell(1000 + i, 2, false));
		    ys.add(new NumericCell(values[i]));
		}
		BodyModel body = getBodyModel();
		body.setHoleValue(HOLE);
		body.setXSeries(xs);
		body.setYSeries(0, ys);
		return true;
	    }
	};
	ReportProperties rp = new ReportProperties();
	if (yMin != null)
	    rp.setProperty("body.chart.area.YAxis.min", yMin);
	report.initialize(rp);
	Calendar begin = new GregorianCalendar(), end = new GregorianCalendar();
	// TimeFrame takes calendars, and the frame is given in seconds: × 1000 gives milliseconds.
	begin.setTimeInMillis(from * 1000);
	end.setTimeInMillis(to * 1000);
	report.setTimeFrame(new TimeFrame(begin, end));
	report.loadData();
	DisplayManager d = new DisplayManager();
	d.setReport(report);
	return d;
    }

    @Test
    public void theTimeFrameSpansTheAxisAndKeepsOnlyItsPoints() {
	int[] values = new int[31];
	// 31 zero values from second 1000 to 1030. The frame 1010..1020 keeps 11 points at 10 px per
	// second, from x 0 to x 100. With a minimum of 0 they lie on the bottom edge, y 50. A trailing
	// null follows.
	ArrayList points = chart(values, 1010, 1020, "0").plot(new Rectangle(0, 0, 100, 50));
	// Seconds 1010..1020 are kept; the points before the frame leave no gap marker ahead of them.
	assertEquals(12, points.size());
	assertEquals(new Point(0, 50), points.get(0));
	assertEquals(new Point(100, 50), points.get(10));
	assertNull(points.get(11));
    }

    @Test
    public void holesBreakTheLineAndDoNotWidenTheScale() {
	// Axis 0..15 on 30 pixels is 2 px per unit, so 5 lands at y 30 − 10 = 20 and 15 at y 0. The
	// hole value is not taken as the maximum.
	ArrayList points = chart(new int[] { 5, HOLE, 15 }, 1000, 1002, "0").plot(new Rectangle(0, 0, 100, 30));
	// 0..15 in steps of 5: the highest value is at the top, the hole is a gap.
	assertEquals(new Point(0, 20), points.get(0));
	assertNull(points.get(1));
	assertEquals(new Point(100, 0), points.get(2));
    }

    @Test
    public void theValueAxisIsRoundedOutToWholeSteps() {
	// Results are {min, max, step}. 0..7340 rounds out to 0..8000 in steps of 2000, and 12..47 to
	// 10..50 in steps of 10.
	assertArrayEquals(new double[] { 0, 8000, 2000 }, DisplayManager.scale(0, 7340), 1e-9);
	assertArrayEquals(new double[] { 10, 50, 10 }, DisplayManager.scale(12, 47), 1e-9);
	// An empty or flat range still gets a step.
	assertArrayEquals(new double[] { 0, 1, 0.2 }, DisplayManager.scale(0, 0), 1e-9);
    }
}
