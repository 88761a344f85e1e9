package vrts.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Locale;
import java.util.Vector;

import org.junit.Test;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.views.StatReport;

/**
 * "View historical statistics": the statistics values the host returns are loaded into the
 * report in chunks and drawn, the way the statistics graph window does it.
 */
public class HistoricalStatisticsGraphTest {

    /**
     * Start time in seconds; each sample is 60 s after the one before.
     */
    private static final long BEGIN = 1700000000L;

    /** Loads count samples a minute apart, starting at sample first, in chunks of at most 200. */
    private static void load(StatReport report, int first, int count, int value) {
	// Each chunk is handed over and loaded on its own. 250 samples load as 200 and then 50, and
	// the plot below expects all 250, so chunks add up.
	for (int index = 0; index < count; index += 200) {
	    Vector values = new Vector(), times = new Vector();
	    for (int i = index; i < Math.min(count, index + 200); i++) {
		times.add(new Uint64(BEGIN + 60L * (first + i)));
		// Values cycle through value..value+6, so the line is not flat.
		values.add(new Uint64(value + i % 7));
	    }
	    report.setData(values, times);
	    report.loadData();
	}
    }

    @Test
    public void drawsTheStatisticsOfTheChosenType() {
	// The resource is set before the reporter and report are initialized. The title assertion
	// reads its expected text from the same resource.
	VxVmCommon.resource = new VLocalizedResource(Locale.getDefault(), "VmResourceBundle",
		VxVmCommon.class.getClassLoader());
	Reporter.initialize();
	ReportProperties properties = new ReportProperties();
	StatReport report = new StatReport();
	report.setObjectName("vol1");
	DisplayManager display = Reporter.createDisplayManager();
	display.setSize(600, 600);

	// Read requests: 250 samples over the header's time span.
	report.setType(1);
	report.setBeginTime(BEGIN);
	// 250 samples a minute apart span 249 minutes.
	report.setEndTime(BEGIN + 60L * 249);
	report.initialize(properties);
	load(report, 0, 250, 40);
	display.setReport(report);
	assertEquals(VxVmCommon.resource.getText("STAT_READ_REQUEST"), properties.getProperty("title.text"));
	assertEquals(250, display.plot(new Rectangle(0, 0, 500, 500)).size());

	BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
	display.paint(image.getGraphics());
	int red = 0;
	for (int x = 0; x < 600; x++)
	    for (int y = 0; y < 600; y++)
		if (new Color(image.getRGB(x, y)).getRed() > 200 && new Color(image.getRGB(x, y)).getGreen() < 100)
		    red++;
	assertTrue("the series line is drawn", red > 100);

	// Queue depth: the report starts again with only the new samples.
	report.setType(7);
	report.setEndTime(BEGIN + 60L * 9);
	// Initialized again with the same properties. Only the 10 new samples are plotted, so the
	// earlier 250 are dropped.
	report.initialize(properties);
	load(report, 0, 10, 3);
	display.setReport(report);
	assertEquals(10, display.plot(new Rectangle(0, 0, 500, 500)).size());
    }
}
