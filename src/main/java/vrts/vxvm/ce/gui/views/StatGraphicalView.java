/*
 * Shows a chart of one storage object's statistics in a dialog with File and View menus. Each View
 * item stores a statistic code in type and calls setupReport, which fetches a header and then
 * fills the shared StatReport. The header gives the point count, value range and time span. The
 * points are then fetched in chunks of at most 200, and each chunk is handed to the report and
 * loaded before the next request. Results pass between methods through fields, so getStatHeader
 * must run before the chunked getStatData calls, and the report must be initialized before any
 * chunk is loaded.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VBaseDialog;
import vrts.reporter.DisplayManager;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqHistData;
import vrts.vxvm.util.objects2.VmStatReqHistHeader;

public class StatGraphicalView extends VBaseDialog {

    /**
     * Statistic codes, matching those in StatReport; type takes one of them, and it is sent on
     * both the header and data requests and passed to the report to pick its title.
     */
    private static final int NOGRAPH = 0;
    private static final int READ = 1;
    private static final int WRITE = 2;
    private static final int READBLOCK = 3;
    private static final int WRITEBLOCK = 4;
    private static final int READAVERAGE = 5;
    private static final int WRITEAVERAGE = 6;
    private static final int QUEUE = 7;

    private IData object;
    private VmObject vmObject;
    private VmStat stat;
    private DisplayManager display_manager;
    private ReportProperties reportProperties;
    private BodyModel bodymodel;
    private StatReport report;
    private OperationResponse hdrResp;
    private OperationResponse dataResp;

    /**
     * Starts as READ, but the report built in the constructor keeps its own default type until a
     * View item runs setupReport.
     */
    private int type = READ;

    private JMenuBar menuBar = new JMenuBar();
    private JMenu fileMenu = new JMenu();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenu viewMenu = new JMenu();
    private JMenuItem readMenuItem = new JMenuItem();
    private JMenuItem writeMenuItem = new JMenuItem();
    private JMenuItem readBlocksMenuItem = new JMenuItem();
    private JMenuItem writeBlocksMenuItem = new JMenuItem();
    private JMenuItem readAverageMenuItem = new JMenuItem();
    private JMenuItem writeAverageMenuItem = new JMenuItem();
    private JMenuItem queueMenuItem = new JMenuItem();

    /**
     * Filled by getStatHeader and getStatData and overwritten on each later fetch; setupReport
     * reads them right after each call.
     */
    private int totalDataPoints;
    private long maxValue;
    private long minValue;
    private long beginTime;
    private long endTime;
    private Vector dataValues;
    private Vector dataTimeStamps;

    
    /**
     * Builds the menu bar; Exit hides and disposes the dialog, and each View item goes to its
     * handler below.
     */
    private final void jbInit() throws Exception {
        fileMenu.setText(VxVmCommon.resource.getText("STAT_FILE_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_FILE_ID"), fileMenu);
        exitMenuItem.setText(VxVmCommon.resource.getText("STAT_EXIT_ID"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_EXIT_ID"), exitMenuItem);
        exitMenuItem.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent actionevent) {
                    setVisible(false);
                    dispose();
                }
            });
	
	viewMenu.setText(VxVmCommon.resource.getText("STAT_VIEW_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_VIEW_ID"), viewMenu);
	readMenuItem.setText(VxVmCommon.resource.getText("STAT_READ_REQUEST_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_READ_REQUEST_ID"), readMenuItem);
	readMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		readMenuItem_actionPerformed(ae);
	    }
	});
	writeMenuItem.setText(VxVmCommon.resource.getText("STAT_WRITE_REQUEST_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_WRITE_REQUEST_ID"), writeMenuItem);
	writeMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		writeMenuItem_actionPerformed(ae);
	    }
	});
	readBlocksMenuItem.setText(VxVmCommon.resource.getText("STAT_READ_BLOCKS_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_READ_BLOCKS_ID"), 
 		      readBlocksMenuItem);
	readBlocksMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		readBlocksMenuItem_actionPerformed(ae);
	    }
	});
	writeBlocksMenuItem.setText(VxVmCommon.resource.getText("STAT_WRITE_BLOCKS_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_WRITE_BLOCKS_ID"), writeBlocksMenuItem);
	writeBlocksMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		writeBlocksMenuItem_actionPerformed(ae);
	    }
	});
	readAverageMenuItem.setText(VxVmCommon.resource.getText("STAT_AVG_TIME_READ_BLOCK_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_AVG_TIME_READ_BLOCK_ID"), readAverageMenuItem);
	readAverageMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		readAverageMenuItem_actionPerformed(ae);
	    }
	});
	writeAverageMenuItem.setText(VxVmCommon.resource.getText("STAT_AVG_TIME_WRITE_BLOCK_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_AVG_TIME_WRITE_BLOCK_ID"), writeAverageMenuItem);
	writeAverageMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		writeAverageMenuItem_actionPerformed(ae);
	    }
	});
	queueMenuItem.setText(VxVmCommon.resource.getText("STAT_QUEUE_DEPTH_ID"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("STAT_QUEUE_DEPTH_ID"), queueMenuItem);
	queueMenuItem.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent ae) {
		queueMenuItem_actionPerformed(ae);
	    }
	});
	menuBar.add(fileMenu);
	fileMenu.add(exitMenuItem);
	menuBar.add(viewMenu);
	viewMenu.add(readMenuItem);
	viewMenu.add(writeMenuItem);
	viewMenu.add(readBlocksMenuItem);
	viewMenu.add(writeBlocksMenuItem);
	viewMenu.add(readAverageMenuItem);
	viewMenu.add(writeAverageMenuItem);
	viewMenu.add(queueMenuItem);
	setJMenuBar(menuBar);
    }
    
    /**
     * Each handler sets type before setupReport, because the header request, the data requests and
     * the report title all read that field.
     */
    void readMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = READ;
	setupReport();
    }

    void writeMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = WRITE;
	setupReport();
    }

    void readBlocksMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = READBLOCK;
	setupReport();
    }

    void writeBlocksMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = WRITEBLOCK;
	setupReport();
    }

    void readAverageMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = READAVERAGE;
	setupReport();
    }

    void writeAverageMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = WRITEAVERAGE;
	setupReport();
    }

    void queueMenuItem_actionPerformed(ActionEvent actionEvent) {
	type = QUEUE;
	setupReport();
    }

    /**
     * Redraws the chart for the current type: it shows a wait cursor, fetches the header,
     * reinitializes the report with the header's range and span, loads every chunk and sets the
     * report on the display manager.
     */
    void setupReport() {
	this.setWaitCursor(true);
	try
	{
	    // When the header fetch fails, nothing is loaded and the display manager keeps whatever
	    // report it had.
	    if (getStatHeader()) {
		report.setType(type);
		report.setMaxValue(maxValue);
		report.setMinValue(minValue);
		report.setBeginTime(beginTime);
		report.setEndTime(endTime);
		// initialize clears the report's accumulated series, so chunks from an earlier type are
		// not mixed into this one.
		report.initialize(reportProperties);

		int dataPointsLeft = totalDataPoints;
		int dataPointIndex = 0;

		if (totalDataPoints > 0) {
		    // fetch the data in chunks of at most 200 points
		    while (dataPointIndex <= totalDataPoints) {
			int requestedDataPoints = 200;
			if (dataPointIndex + requestedDataPoints > totalDataPoints) {
			    requestedDataPoints = totalDataPoints - dataPointIndex;
			}
			getStatData(dataPointIndex, requestedDataPoints);
			report.setData(dataValues, dataTimeStamps);
			// Each loadData appends this chunk to the report's series rather than replacing them.
			report.loadData();

			dataPointsLeft -= requestedDataPoints;
			dataPointIndex += 200;
		    }
		    if (dataPointsLeft > 0) {
			getStatData((totalDataPoints - dataPointsLeft), dataPointsLeft);
			report.setData(dataValues, dataTimeStamps);
			report.loadData();
		    }
		}
		display_manager.setReport(report);
	    }
	}catch (Exception e) {
	    // Any exception is logged and the wait cursor is still cleared below.
	    Bug.log(this, e);
	}
	setWaitCursor(false);
    }

    /**
     * Asks for the history header for the current object and type, then copies the point count,
     * min and max values and begin and end times into fields; returns false when the response is
     * null or an XError is thrown.
     */
    private final boolean getStatHeader()
    {
	VmStatReqHistHeader vmStatReq;
	try
	{
	    vmStatReq = new VmStatReqHistHeader(stat);
	    vmStatReq.setObjectID(vmObject);
	    vmStatReq.setType(type);
	    Bug.rmitchell("Fetching Stat Header");
	    hdrResp = ((VmOperation)vmStatReq).doOperation();
	    if (hdrResp == null) {
		Bug.rmitchell("hdrResp is null");
		return false;
	    }
	    PropertySet ps = hdrResp.getPropertySet();
	    Bug.rmitchell("property set fetched:" + ps);
	    Property property = ps.getProperty("total_data_points");
	    // A property missing from the response leaves its field at the value from the previous
	    // fetch, or zero before the first fetch.
	    if (property != null) {
		Bug.rmitchell("property fetched:" + property);
		totalDataPoints = ((Uint32)property.getValue()).intValue();
		Bug.rmitchell("totalDataPoints = " + totalDataPoints);
	    }
	    property = ps.getProperty("data_max_value");
	    if (property != null) {
		maxValue = ((Uint64)property.getValue()).longValue();
		Bug.rmitchell("maxValue = " + maxValue);
	    }
	    property = ps.getProperty("data_min_value");
	    if (property != null) {
		minValue = ((Uint64)property.getValue()).longValue();
		Bug.rmitchell("minValue = " + minValue);
	    }
	    property = ps.getProperty("data_begin_time");
	    if (property != null) {
		beginTime = ((Uint64)property.getValue()).longValue();
		Bug.rmitchell("beginTime = " + beginTime);
	    }
	    property = ps.getProperty("data_end_time");
	    if (property != null) {
		endTime = ((Uint64)property.getValue()).longValue();
		Bug.rmitchell("endTime = " + endTime);
	    }
	}
	catch(XError xe) {
	    Bug.log(this, xe);
	    return false;
	}
	return true;
    }

    /**
     * Fetches dataPoints values and time stamps starting at startIndex into dataValues and
     * dataTimeStamps; returns false when the response is null or an XError is thrown.
     */
    private final boolean getStatData(int startIndex, int dataPoints)
    {
	VmStatReqHistData vmStatReq;
	try
	{
	    vmStatReq = new VmStatReqHistData(stat);
	    vmStatReq.setObjectID(vmObject);
	    vmStatReq.setIndex(startIndex);
	    vmStatReq.setCount(dataPoints);
	    vmStatReq.setType(type);
	    Bug.rmitchell("Fetching Stat Data for index " + startIndex + ", count " + dataPoints);
	    dataResp = ((VmOperation)vmStatReq).doOperation();
	    if (dataResp == null) {
		Bug.log(this, "dataResp is null");
		return false;
	    }
	    Bug.rmitchell("dataResp is valid");
	    PropertySet ps = dataResp.getPropertySet();
	    Property property = ps.getProperty("data_values");
	    // If either property is missing, it is logged and the matching field keeps the vector from
	    // the previous call.
	    if (property != null) {
		dataValues = (Vector)property.getValue();
		Bug.rmitchell("dataValues = " + dataValues);
	    }
	    else {
		Bug.log(this, "data_values null");
	    }

	    property = ps.getProperty("data_time_stamps");
	    
	    if (property != null) {
		dataTimeStamps = (Vector)property.getValue();
		Bug.rmitchell("dataTimeStamps = " + dataTimeStamps);
	    }
	    else {
		Bug.log(this, "data_time_stamps null");
	    }
	}
	catch(XError xe) {
	    Bug.log(this, xe);
	    return false;
	}
	return true;
    } 

    /**
     * Resolves the statistic object for the given data object and shows an empty chart named after
     * its Name property; no data is fetched until a View item is chosen.
     */
    public StatGraphicalView(VBaseFrame frame, IData object) {
	super(frame, VxVmCommon.getLocalizedDialogTitle("STAT_GRAPH_TITLE", object), true);

	this.object = object;
	this.vmObject = new VmObject(this.object);
	stat = VmObjectFactory.getStatObject(this.object);
	if (stat == null) {
	    Bug.log("statistic object is null");
	}
	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	Reporter.initialize();
	//
	// get the report properties
	//
	reportProperties = new ReportProperties();

	//
	// create an empty report
	//
	report = new StatReport();
	report.setObjectName(object.getProperty("Name").getValue().toString());
	// Times here are in whole seconds; StatReport multiplies them by 1000 when it builds its time
	// frame.
	long thisTime = (new Date()).getTime() / 1000;
	report.setBeginTime(thisTime);
	report.setEndTime(thisTime);
	// The report's type has not been set yet, so it falls through to its default "choose" title.
	report.initialize(reportProperties);
	
	//
	// display the report
	//
	display_manager = Reporter.createDisplayManager();
	display_manager.setReport(report);
	((JComponent) display_manager).setPreferredSize(new Dimension(600, 600));
	getContentPane().add(display_manager, BorderLayout.CENTER);

	// Menus are built after the display is added; if that fails, the error is logged and the
	// dialog still opens without them.
	try {
	    jbInit();
	}
	catch(Exception e) {
	    Bug.log(this, "Frame initialization failed");
	    e.printStackTrace();
	}

    }


}
