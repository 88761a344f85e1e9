/*
 * Turns the history points fetched by StatGraphicalView into a plot. The calls must come in order:
 * setType, the value setters and the begin and end times, then initialize. After that comes one
 * setData and loadData pair per chunk. initialize writes chart, title and axis properties for the
 * chosen statistic, clears the accumulated series and sets the time frame. Each loadData wraps one
 * chunk's raw values as report cells and appends them, then passes the whole series to the body
 * model.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.lang.dom.Uint64;
import vrts.reporter.Report;
import vrts.reporter.ReportProperties;
import vrts.reporter.TimeFrame;
import vrts.reporter.body.BodyModel;
import vrts.reporter.body.DataSet;
import vrts.reporter.body.DefaultDataSet;
import vrts.reporter.cell.DateCell;
import vrts.reporter.cell.NumericCell;
import vrts.reporter.property.DefaultPropertySet;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class StatReport extends Report {

    private static final int NOGRAPH = 0;
    private static final int READ = 1;
    private static final int WRITE = 2;
    private static final int READBLOCK = 3;
    private static final int WRITEBLOCK = 4;
    private static final int READAVERAGE = 5;
    private static final int WRITEAVERAGE = 6;
    private static final int QUEUE = 7;

    /**
     * Equals Integer.MAX_VALUE; it is given to the body model as its hole value on each load.
     */
    private static final double HOLE_VALUE = 2.147483647E09;


    private BodyModel bodymodel;
    private DataSet dataset;
    /**
     * Reused by each initialize to build the time frame from beginTime and endTime.
     */
    private Calendar calendar = new GregorianCalendar();
    private Calendar endCalendar = new GregorianCalendar();

    private String name;
    private int graphType;
    private int totalDataPoints;
    private long maxValue;
    private long minValue;
    private long beginTime;
    private long endTime;
    /**
     * The raw chunk set by setData; the converted vectors build up across loadData calls until
     * initialize clears them.
     */
    private Vector graphData;
    private Vector graphTimes;
    private Vector convertedGraphTimes = new Vector();
    private Vector convertedGraphData = new Vector();
   
    
    /**
     * Turns the current chunk into cells, appends them and hands the full series, not only this
     * chunk, to the body model's X series and first Y series.
     */
    public boolean loadData() {
	bodymodel = getBodyModel();

 	bodymodel.setBatchUpdate(true);

	bodymodel.setHoleValue(HOLE_VALUE);

	bodymodel.getDataSet(0).setBatchUpdate(true);

	Iterator timeIter = graphTimes.iterator();
	Iterator valueIter = graphData.iterator();
	// Stops when the time stamps run out, reading one value per stamp, so graphData must hold at
	// least as many elements as graphTimes.
	while (timeIter.hasNext()) {
	    Uint64 timeVal = (Uint64)timeIter.next();
	    convertedGraphTimes.add(convertedGraphTimes.size(), 
				    new DateCell(
						 timeVal.intValue(), 
						 2, 
						 false
						 )
				    );
	    Uint64 dataVal = (Uint64)valueIter.next();
	    convertedGraphData.add(convertedGraphData.size(),
				   new NumericCell(dataVal.intValue())
				   );
	}
	bodymodel.setXSeries(convertedGraphTimes);
	bodymodel.setYSeries(0, convertedGraphData);

	dataset = bodymodel.getDataSet(0);
	if (dataset instanceof DefaultDataSet) {
	    ((DefaultDataSet)dataset).setFastAddIsOn(false);
	}
	return true;
    }

    public void setData(Vector dv, Vector dt) {
	graphData = dv;
	graphTimes = dt;
    }

    public void setObjectName(String n) {
	name = n;
    }

    public void setType(int t) {
	this.graphType = t;
    }
 
    public void setTotalDataPoints(int t) {
	this.totalDataPoints = t;
    }

    public void setMaxValue(long m) {
	this.maxValue = m;
    }

    public void setMinValue(long m) {
	this.minValue = m;
    }

    public void setBeginTime(long b) {
	this.beginTime = b;
    }
    
    public void setEndTime(long e) {
	this.endTime = e;
    }

    /**
     * Sets the display properties on rp and must run before the first loadData for a new type;
     * name and graphType are read here, so their setters must come first.
     */
    public void initialize(ReportProperties rp) {
	Bug.rmitchell("Initialize is Called");
	((DefaultPropertySet) rp).setProperty("body.displayType", "chart");
	((DefaultPropertySet) rp).setProperty("body.chart.dataview.chartType", "plot");
	((DefaultPropertySet) rp).setProperty("body.chart.area.XAxis.caption", VxVmCommon.resource.getText("STAT_XAXIS_CAPTION"));
	((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.min", "0");
	((DefaultPropertySet) rp).setProperty("body.chart.area.xAxis.annotationMethod", "timeLabels"); 
	((DefaultPropertySet) rp).setProperty("body.chart.area.xAxis.timeunit", "seconds"); 
	((DefaultPropertySet) rp).setProperty("body.chart.dataView.showLegend", "false");
	((DefaultPropertySet) rp).setProperty("body.chart.dataView.seriesStyle0.symbol.Color", "yellow");
	((DefaultPropertySet) rp).setProperty("body.chart.dataView.seriesStyle0.line.Color", "red");
	((DefaultPropertySet) rp).setProperty("body.chart.dataView.seriesLabel", name);

	// Picks the title and Y-axis caption; any code not listed, including NOGRAPH, shows the
	// "choose" title.
	switch (graphType) {
	case READ:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_READ_REQUEST"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_READ_REQUEST"));
	    break;
	case WRITE:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
	    break;
	case READBLOCK:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
	    break;
	case WRITEBLOCK:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
	    break;
	case READAVERAGE:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_AVG_TIME_READ_BLOCK"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_AVG_TIME_READ_BLOCK"));
	    break;
	case WRITEAVERAGE:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_AVG_TIME_WRITE_BLOCK"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_AVG_TIME_WRITE_BLOCK"));
	    break;
	case QUEUE:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
	    break;
	default:
	    ((DefaultPropertySet) rp).setProperty("title.text", VxVmCommon.resource.getText("STAT_CHOOSE"));
	    ((DefaultPropertySet) rp).setProperty("body.chart.area.YAxis.caption", VxVmCommon.resource.getText("STAT_NOGRAPH"));
	}
	convertedGraphData.clear();
	convertedGraphTimes.clear();

	super.initialize (rp);
	// beginTime and endTime hold seconds, so a value of 1000 becomes 1,000,000 ms for the time
	// frame.
	calendar.setTime(new Date(beginTime * 1000));
	endCalendar.setTime(new Date(endTime * 1000));
	setTimeFrame(new TimeFrame(calendar, endCalendar));
    }
     
}
