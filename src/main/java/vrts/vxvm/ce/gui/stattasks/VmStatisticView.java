/*
 * Shows a table of live I/O statistics for a chosen list of disks, volumes and subdisks, and
 * refreshes it on a Swing timer. The caller sets the objects with setMonitoringObject and then
 * calls showStatMonitoring. That call builds the table, adds a row for each object and runs
 * updateStatView once before starting the timer. Each update reads the indicator and column
 * choices from static fields of VmSetOnlineStatParamDialog, recomputes the disk group averages,
 * requests fresh counters and writes them into the rows. Column 1 holds a hot spot level from 0 to
 * 3, which compares each object's value for the chosen indicator with an average over the related
 * disks. The lists vStatItems, vDGs and vCols are shared by all these steps. The disk and volume
 * listener callbacks drop the rows and stat items of removed objects.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.VButton;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.ce.gui.views.StatTabLegendPanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.event.VmDiskListener;
import vrts.vxvm.util.event.VmVolumeListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatReqData;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmStatisticView extends VGuiFrame implements ActionListener, WindowListener, MouseListener, KeyListener, VmObjectSelectionChangedListener, VmVolumeListener, VmDiskListener, VmDiskGroupListener {

  /**
   * The IData given to the constructor, from which object, stat and OSType are derived.
   */
  private IData data;
  /**
   * Stats object from VmObjectFactory; every statistics request is built on it, and getStatInfo
   * does nothing while it is null.
   */
  private VmStat stat;
  private VmObject object;
  /**
   * Queue depth columns and values are used only when this is 0.
   */
  private int OSType;

  private VmObjectSelection selection = new VmObjectSelection();
  /**
   * The caller's vector itself is held, and setMonitoringObject empties the previous one in place
   * before replacing it.
   */
  private Vector vMonitoringObj = null;
  private DefaultTableModel myModel;
  private JTable stattable;
  /**
   * Row under the last mouse click, set in mouseClicked and removed by DeleteSelectedRow.
   */
  private int rowNo;
  /**
   * Timer period in milliseconds, shared by all instances because it is static.
   */
  public static int IORefreshRate;
  /**
   * Index from 0 to 8 of the chosen indicator, set by getStatParamData and read by getDisksAverage
   * and by the level methods through StatItem.getDataByIndicator.
   */
  public int IOindicator = 0;
  /**
   * Header texts of the columns currently shown. It is kept in step with every addColumn and view
   * removeColumn so that isColumnExist can answer without scanning the table.
   */
  private Vector vCols   = new Vector();
  /**
   * One StatItem per monitored object id, created lazily by getStatInfo or FillTableValue.
   */
  private Vector vStatItems = new Vector();
  /**
   * Last system_avg_qdepth value from getStatInfo; in diskLevel and volumeLevel a local variable
   * of the same name shadows it.
   */
  private int avgValue;
  /**
   * One DGStatItem per disk group of a monitored disk, holding the group's disk average for
   * diskLevel.
   */
  private Vector vDGs = new Vector();
  private Vector vSD = new Vector();

  private VButton	  btnClose = null;
  private VButton	  btnHelp = null;

  private Timer timer;

  /**
   * Clears the stat items, disk groups and old object list so that counters from an earlier set
   * can't attach to new rows. It must run before showStatMonitoring, because FillTableValue walks
   * vMonitoringObj without a null check.
   */
  public void setMonitoringObject(Vector v) {

      if(vMonitoringObj != null) {
        vMonitoringObj.removeAllElements();
      }

      if(vStatItems != null) {
        vStatItems.removeAllElements();
      }

      if(vDGs != null) {
        vDGs.removeAllElements();
      }

      if(vSD != null) {
        vSD.removeAllElements();
      }

      vMonitoringObj = v;
  }
  
  public void showStatMonitoring() {
    // The model must exist before buildViews, which creates the JTable on it, and buildViews must
    // run before FillTableValue, which uses stattable.
    myModel = new DefaultTableModel();
    buildViews();
    FillTableValue();
    // The dialog gives seconds, so an IORate of 5 becomes 5000 ms; an IORate of 0 falls back to
    // 10000 ms below.
    IORefreshRate = (VmSetOnlineStatParamDialog.IORate * 1000);
    if(IORefreshRate == 0) {
        IORefreshRate = 10000;
    }
    // One update runs right away so that values show before the first timer tick.
    updateStatView();

    // A javax.swing.Timer fires on the event dispatch thread and repeats by default, so each
    // update touches the table model on that thread.
    timer = new Timer(IORefreshRate, new ActionListener() {
    
	public final void actionPerformed(ActionEvent _evt) {
            updateStatView();
        }
    });
    timer.start();
  }

    /**
     * Stopping the timer first and starting it again at the end makes the next tick come a full
     * period after this update finishes. The order matters: the indicator must be known before the
     * averages are computed, and the counters must be fetched before they are written to the
     * table.
     */
    private final void updateStatView() {
        if(timer != null) {
            timer.stop();
        }

        getStatParamData();
        calculateAverageForDG();
        getStatInfo();
        setDataToTable();
        if(timer != null) {
            timer.start();
        }
    }
  
  private final void getStatParamData() {
    // map the selected indicator to its index
    String strIndicator = VmSetOnlineStatParamDialog.indicator;
 
    // With no choice made yet, the read request indicator is used.
    if(strIndicator == null) strIndicator = VxVmCommon.resource.getText(("Read_Request"));

    // Localized texts are compared, so any text that matches none of them leaves IOindicator at
    // its previous value.
    if (strIndicator.equals(VxVmCommon.resource.getText("Read_Request"))) {
      IOindicator=0;
    } 
    else if (strIndicator.equals(VxVmCommon.resource.getText("Write_Request"))) {
      IOindicator=1;
    } 
    else if (strIndicator.equals(VxVmCommon.resource.getText("Read_Blocks"))) {
      IOindicator=2;
    }
    else if (strIndicator.equals(VxVmCommon.resource.getText("Write_Blocks"))) {
      IOindicator=3;
    }
    else if (strIndicator.equals(VxVmCommon.resource.getText("Read_Times"))) {
      IOindicator=4;
    } 
    else if (strIndicator.equals(VxVmCommon.resource.getText("Write_Times"))) {
      IOindicator=5;
    } 
    else if (strIndicator.equals(VxVmCommon.resource.getText("ReadWrite_Request"))) {
      IOindicator=6;
    }
    else if (strIndicator.equals(VxVmCommon.resource.getText("ReadWrite_Blocks"))) {
      IOindicator=7;
    }
    else if (strIndicator.equals(VxVmCommon.resource.getText("Queue_Depth"))) {
      IOindicator=8;
    } 

    // When the column choices are unchanged, only the indicator is refreshed and the columns are
    // left as they are.
    if(!VmSetOnlineStatParamDialog.bDisplayDataChange) return;

    //the name and hot spot columns always remain the same
    //check for preference of Read_Ops
    String strReadReq = VxVmCommon.resource.getText("STAT_READ_REQUEST");
    if(VmSetOnlineStatParamDialog.ReadRequest_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strReadReq)){
          // The new column is appended to the model and then moved in the view to slot 2. Slots 2
          // to 10 follow the same order as buildViews, so that each column returns to its usual
          // place.
          myModel.addColumn(strReadReq);
          vCols.addElement(strReadReq);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,2);
      }
     
    } else {

      //if the column exists, remove it
      if(isColumnExist(strReadReq)){
        // Only the view column is removed; the model column stays, and that is why setColumnValue
        // may find the same header in several model columns after a column is turned off and on
        // again.
        TableColumn col = stattable.getColumn(strReadReq);
        vCols.removeElement(strReadReq);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Write_Ops
    String strWriteReq = VxVmCommon.resource.getText("STAT_WRITE_REQUEST");
    if(VmSetOnlineStatParamDialog.WriteRequest_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strWriteReq)){
          myModel.addColumn(strWriteReq);
          vCols.addElement(strWriteReq);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,3);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strWriteReq)){
        TableColumn col = stattable.getColumn(strWriteReq);
        vCols.removeElement(strWriteReq);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Read_Blocks 
    String strReadBlk = VxVmCommon.resource.getText("STAT_READ_BLOCKS");
    if(VmSetOnlineStatParamDialog.ReadBlock_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strReadBlk)){
          myModel.addColumn(strReadBlk);
          vCols.addElement(strReadBlk);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,4);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strReadBlk)){
        TableColumn col = stattable.getColumn(strReadBlk);
        vCols.removeElement(strReadBlk);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Write_Blocks
    String strWriteBlk = VxVmCommon.resource.getText("STAT_WRITE_BLOCKS");
    if(VmSetOnlineStatParamDialog.WriteBlock_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strWriteBlk)){
          myModel.addColumn(strWriteBlk);
          vCols.addElement(strWriteBlk);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,5);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strWriteBlk)){
        TableColumn col = stattable.getColumn(strWriteBlk);
        vCols.removeElement(strWriteBlk);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Read_Tm
    String strReadTm = VxVmCommon.resource.getText("STAT_READ_TIMES");
    if(VmSetOnlineStatParamDialog.ReadTime_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strReadTm)){
          myModel.addColumn(strReadTm);
          vCols.addElement(strReadTm);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,6);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strReadTm)){
        TableColumn col = stattable.getColumn(strReadTm);
        vCols.removeElement(strReadTm);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Write_TM
    String strWriteTm = VxVmCommon.resource.getText("STAT_WRITE_TIMES");
    if(VmSetOnlineStatParamDialog.WriteTime_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strWriteTm)){
          myModel.addColumn(strWriteTm);
          vCols.addElement(strWriteTm);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,7);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strWriteTm)){
        TableColumn col = stattable.getColumn(strWriteTm);
        vCols.removeElement(strWriteTm);
	stattable.removeColumn(col);
      }

    }

    //check for preference of ReadWriteOps
    String strReadWriteReq = VxVmCommon.resource.getText("STAT_READWRITE_REQUEST");
    if(VmSetOnlineStatParamDialog.ReadWriteRequest_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strReadWriteReq)){
          myModel.addColumn(strReadWriteReq);
          vCols.addElement(strReadWriteReq);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,8);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strReadWriteReq)){
        TableColumn col = stattable.getColumn(strReadWriteReq);
        vCols.removeElement(strReadWriteReq);
	stattable.removeColumn(col);
      }

    }

    //check for preference of ReadWriteBlocks
    String strReadWriteBlk = VxVmCommon.resource.getText("STAT_READWRITE_BLOCKS");
    if(VmSetOnlineStatParamDialog.ReadWriteBlock_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strReadWriteBlk)){
          myModel.addColumn(strReadWriteBlk);
          vCols.addElement(strReadWriteBlk);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,9);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strReadWriteBlk)){
        TableColumn col = stattable.getColumn(strReadWriteBlk);
        vCols.removeElement(strReadWriteBlk);
	stattable.removeColumn(col);
      }

    }

    //check for preference of Queue-Dept
    String strQueueDept = VxVmCommon.resource.getText("STAT_QUEUE_DEPTH");
    // Unlike the other columns, queue depth also needs OSType 0, so on other systems the column is
    // removed even if it was chosen.
    if((OSType == 0) && VmSetOnlineStatParamDialog.QueueDepth_Selected){
       //if the column does not exist, add it
      if(!isColumnExist(strQueueDept)){
          myModel.addColumn(strQueueDept);
          vCols.addElement(strQueueDept);
          int idx = myModel.getColumnCount()-1;
          stattable.moveColumn(idx,10);
      }
    } else {

      //if the column exists, remove it
      if(isColumnExist(strQueueDept)){
        TableColumn col = stattable.getColumn(strQueueDept);
        vCols.removeElement(strQueueDept);
	stattable.removeColumn(col);
      }

    }
   
    //set the renderers of all columns of the table
    stattable.getColumnModel().getColumn(0).setCellRenderer(new NameCellRenderer());
    // Renderers are set again over all view columns so that columns added above also get the
    // number renderer.
    stattable.getColumnModel().getColumn(1).setCellRenderer(new HotSpotCellRenderer());
    for(int i=2;i<stattable.getColumnCount();i++) {
      stattable.getColumnModel().getColumn(i).setCellRenderer(new NumberCellRenderer());
    }
    stattable.sizeColumnsToFit(JTable.AUTO_RESIZE_ALL_COLUMNS);
    // The view is removed first so that it stays registered as a mouse listener only once.
    stattable.removeMouseListener(this);
    stattable.addMouseListener(this);

  }

  private final boolean isColumnExist(String strCol) {
    // Header texts are matched exactly, including case.
    for(int j=0; j<vCols.size(); j++) {
        if(((String)vCols.elementAt(j)).equals(strCol)) {
	    return true;
	}
    }
    return false;
  }

  /**
   * Writes the value into every model column whose header is the given text.
   */
  private final void setColumnValue(Object value, int row, String strCol) {
    // The search starts at 2 because model columns 0 and 1 always hold the object and the hot spot
    // level.
    for(int c=2; c<myModel.getColumnCount(); c++) {
      if(strCol.equals(myModel.getColumnName(c))) {
        myModel.setValueAt(value, row, c);
      }
    }
  }

  /**
   * For each listed disk group, this rebuilds a VmDiskGroup from its stored IData, averages the
   * current indicator over all of its disks and stores the result. An InvalidTypeException leaves
   * dg null, so that item keeps its previous average.
   */
  private final void calculateAverageForDG() {
      if ((vDGs == null) && (vDGs.size() == 0)) return;

      for(int i=0; i<vDGs.size(); i++) {
	VmDiskGroup dg = null;
	DGStatItem si = (DGStatItem)vDGs.elementAt(i);
	if (si != null) {
	    try {
               dg = new VmDiskGroup(si.getIData());
            } catch (InvalidTypeException ie) {}
	}

	if (dg != null) {
	  Vector dv = dg.getAllDisks();
	  long avg = getDisksAverage(dv);
	  si.setDisksAverage(avg);
        }
      }
  }

  /**
   * Makes one statistics request for the given objects and returns its property set, or null when
   * the response is null, its result is not 0, or anything throws; callers treat null as "no
   * data".
   */
  public PropertySet getDisksInfo(Vector vDisks) {
    try {
      VmStatReqData req = new VmStatReqData(stat);
      req.setObjects(vDisks);
      OperationResponse iresponse = ((VmOperation)req).doOperation();
      if(iresponse == null) return null;
      if(iresponse.getResult() != 0) return null;
      return iresponse.getPropertySet();
    } catch (Exception e) {
        return null;
    }	    
  }

  /**
  * Gets the average of the current indicator over the given disks.
  */
  private final long getDisksAverage(Vector vDisks) {
   
    // The average is an integer mean over the disks, and it stays 0 when no data comes back. For
    // example, read_ops of 10, 20 and 35 give 65 / 3 = 21, because the division drops the
    // remainder.
    long avg = 0;

    // Indicators 6 and 7 have no single property; they add the read and write vectors for each
    // disk.
    boolean bCombined = false;
    boolean bBlkCombined = false;

    PropertySet pset = getDisksInfo(vDisks);
    if(pset == null) return avg;

    // Any indicator outside the switch keeps this default, and so averages read operations.
    String sIndicator = "read_ops";        

    // Indicator 8 (queue depth) averages the disks' queue depths.
    switch(IOindicator) {
	case 0: 
	sIndicator = "read_ops";
	break;

	case 1: 
	sIndicator = "write_ops";
	break;

	case 2: 
	sIndicator = "read_blocks";
	break;

	case 3: 
	sIndicator = "write_blocks";
	break;

	case 4: 
	sIndicator = "read_times";
	break;

	case 5: 
	sIndicator = "write_times";
	break;

	case 8:
	sIndicator = "queue_depth";
	break;

	// Cases 6 and 7 leave sIndicator unused and choose which pair of vectors the combined branch
	// adds.
	case 6:
	bCombined = true;
	break;

	case 7:
	bBlkCombined = true; 
	break;

    }

    Vector vResult = null;
    long lAvg = 0;

    if (!bCombined && !bBlkCombined) {
    
      // Each vector entry is one disk's value as a Uint32, in the same order as the requested
      // disks.
      Property prop = pset.getProperty(sIndicator);
      if(prop == null) { return avg; }

      vResult = (Vector)prop.getValue();
      if(vResult == null) { return avg; }
      if(vResult.size() == 0) { return avg; }

      for(int i=0; i<vResult.size(); i++) {
        lAvg += ((Uint32)vResult.elementAt(i)).longValue();
      }

      // The divisor is the number of values returned, not the number of disks requested.
      avg = lAvg/vResult.size();
    }
    else {
      Vector vR_res = new Vector();
      Vector vW_res = new Vector();

      String sRvalue = "";
      String sWvalue = "";

      if (bCombined) {
	sRvalue = "read_ops";
	sWvalue = "write_ops";
      }
      if (bBlkCombined) {
        sRvalue = "read_blocks";
	sWvalue = "write_blocks";
      }
        
      // A missing write property leaves vW_res as an empty vector, while a missing read property
      // returns 0 below.
      Property prop = pset.getProperty(sRvalue);
      if(prop != null) {
    	  vR_res = (Vector)prop.getValue();
      }

      prop = pset.getProperty(sWvalue);
      if(prop != null) {
    	  vW_res = (Vector)prop.getValue();
      }

      if(vR_res == null) { return( avg ); }
      if(vR_res.size() == 0) { return avg; }

      // The read and write vectors are paired by index, one entry per disk, so they must be the
      // same length. For example, disks with read 4 + write 6 and read 2 + write 8 give (10 + 10)
      // / 2 = 10.
      for(int i=0; i<vR_res.size(); i++) {
        lAvg += ( ((Uint32)vR_res.elementAt(i)).longValue() +
	          ((Uint32)vW_res.elementAt(i)).longValue() );
      }

      avg = lAvg/vR_res.size();

    }
    return avg;
  }

  /**
  *  Requests the statistics of the monitored objects and stores them in the stat items.
  */
  public void getStatInfo() {

    // Each vector is one property of the response, with entry i belonging to the object whose id
    // is entry i of vids.
    Vector vrtime = null;
    Vector vwtime = null;
    Vector vrblkcnt = null;
    Vector vwblkcnt = null;
    Vector vrcnt = null;
    Vector vids = null;
    Vector vwcnt = null;
    Vector vrwcnt = null;
    Vector vrwblkcnt = null;
    Vector vqdepth = null;

    // With no stats object or no objects there is nothing to request, and the stat items keep
    // their old values.
    if(stat == null) return;
    if((vMonitoringObj == null) || (vMonitoringObj.size() == 0)) { return; }

    try {
      VmStatReqData req = new VmStatReqData(stat);
      req.setObjects(vMonitoringObj);
      OperationResponse iresponse = ((VmOperation)req).doOperation();
      if(iresponse == null) return;
      if(iresponse.getResult() != 0) return;
      PropertySet pset = iresponse.getPropertySet();  

      // The ids vector sets the object order for all the other vectors in the response.
      Property prop = pset.getProperty("ids");
      if(prop != null) {
        vids = (Vector)prop.getValue();
        if(vids == null) return;
      }
      
      prop = pset.getProperty("system_avg_qdepth");
      if(prop != null) {
        String strValue  = prop.getValue().toString();
        // The value comes back as text and is parsed into an int here; a value that can't be
        // parsed throws and ends the update through the catch below.
        avgValue = (new Integer(strValue)).intValue();	  
      }

      prop = pset.getProperty("read_times");
      if(prop != null) {
        vrtime = (Vector)prop.getValue();
      }

      prop = pset.getProperty("write_times");
      if(prop != null) {
        vwtime = (Vector)prop.getValue();
      }

      prop = pset.getProperty("read_blocks");
      if(prop != null) {
        vrblkcnt = (Vector)prop.getValue();
      }

      prop = pset.getProperty("write_blocks");
      if(prop != null) {
        vwblkcnt = (Vector)prop.getValue();
      }

      prop = pset.getProperty("read_ops");
      if(prop != null) {
        vrcnt = (Vector)prop.getValue();
      }

      prop = pset.getProperty("write_ops");
      if(prop != null) {
        vwcnt = (Vector)prop.getValue();
      }

      prop = pset.getProperty("queue_depth");
      if(prop != null) {
        vqdepth = (Vector)prop.getValue();

      }

      // Combined values are built here for each object, and only when both of their vectors were
      // returned. For example, read_ops 7 and write_ops 3 store 10 in vrwcnt.
      for(int i=0; i<vids.size(); i++) {
        if ((vrcnt != null) && (vwcnt != null)) {
	  long lval1 = ((Uint32)vrcnt.elementAt(i)).longValue();
	  long lval2 = ((Uint32)vwcnt.elementAt(i)).longValue();
          Uint32 rwResult = new Uint32(lval1+lval2);
          if (vrwcnt == null) {
              vrwcnt = new Vector();
          }
          vrwcnt.addElement(rwResult);
        }

        if ((vrblkcnt != null) && (vwblkcnt != null)) {
	  long lval1 = ((Uint32)vrblkcnt.elementAt(i)).longValue();
	  long lval2 = ((Uint32)vwblkcnt.elementAt(i)).longValue();
          Uint32 rwResult = new Uint32(lval1+lval2);
          if (vrwblkcnt == null) {
              vrwblkcnt = new Vector();
          }
          vrwblkcnt.addElement(rwResult);
        }

      }

      // Each id finds or creates its StatItem. Each setter is guarded by the vector's size, so a
      // shorter vector leaves that field at its earlier value.
      for(int i=0; i<vids.size(); i++) {
        String sid = vids.elementAt(i).toString();

        StatItem si = getStatItemById(sid);
	if (si == null) {
	    if (vStatItems == null) {
		vStatItems = new Vector();
	    }
	    si= new StatItem(sid);
	    vStatItems.addElement(si);
	}

	if (vrtime != null) {
	    if (vrtime.size() > i) {
	        si.setReadTime(((Uint32)vrtime.elementAt(i)).longValue());
	    }
	}

	if (vwtime != null) {
	    if (vwtime.size() > i) {
                si.setWriteTime(((Uint32)vwtime.elementAt(i)).longValue());
	    }
	}

	if (vrblkcnt != null) {
	    if (vrblkcnt.size() > i) {
        	si.setReadBlock(((Uint32)vrblkcnt.elementAt(i)).longValue());
	    }
	}

	if (vwblkcnt != null) {
	    if (vwblkcnt.size() > i) {
                si.setWriteBlock(((Uint32)vwblkcnt.elementAt(i)).longValue());
	    }
	}

	if (vrcnt != null) {
            if (vrcnt.size() > i) {
                si.setReadOp(((Uint32)vrcnt.elementAt(i)).longValue());
	    }
	}

	if (vwcnt != null) {
	    if (vwcnt.size() > i) {
                si.setWriteOp(((Uint32)vwcnt.elementAt(i)).longValue());
	    }
	}

        if (vrwcnt != null) {
	    if (vrwcnt.size() > i) {
                si.setReadWriteOp(((Uint32)vrwcnt.elementAt(i)).longValue());
	    }
        }

        if (vrwblkcnt != null) {
            if (vrwblkcnt.size() > i) {
                si.setReadWriteBlock(((Uint32)vrwblkcnt.elementAt(i)).longValue());
	    }
        }
      
	if (vqdepth != null) {
	    if (vqdepth.size() > i) {
                si.setQueueDepth(((Uint32)vqdepth.elementAt(i)).longValue());
	    }
	}
      }

    } catch (Exception e) {
      // Any exception ends the update silently. Items already updated in this pass keep their new
      // values, and the rest keep their old ones.
      return;
    }
  }

  private final StatItem getStatItemById(String id) {
      // Ids are compared ignoring case; null means no item exists yet.
      if ((vStatItems == null) || (vStatItems.size() == 0)) return null;

      for(int i=0; i<vStatItems.size(); i++) {
	StatItem si = (StatItem)vStatItems.elementAt(i);
        if(si.getIDs().equalsIgnoreCase(id)) {
	    return( si );
        }
      }

      return null;
  }

  private final void addDiskGroupToList(VmDiskGroup dg) {
    boolean bExist = false;
    // Groups are matched by IData reference (==), so one IData instance adds only one DGStatItem.
    if ((vDGs != null) && (vDGs.size() > 0)) {
      for(int i=0; i<vDGs.size(); i++) {
        DGStatItem si = (DGStatItem)vDGs.elementAt(i);
	if ((si != null) && (si.getIData() == dg.getIData())) {
	    bExist = true;
            break;
	}
      }
    }
    if (!bExist) {
        DGStatItem si = new DGStatItem(dg.getIData());
        vDGs.addElement(si);
    }
  }
  
  /**
   * Columns 0 and 1, the object and the hot spot level, are always present. The optional columns
   * are added in a fixed order that FillTableValue's row filling and the moveColumn targets in
   * getStatParamData both rely on.
   */
  public void buildViews() {
    VContentPanel panel = new VContentPanel();
    panel.setLayout(new BorderLayout());

    JPanel upperPanel = new JPanel();
    upperPanel.setLayout(new GridBagLayout());
    upperPanel.setLayout(new BorderLayout());

    //create a table to display the values
    stattable =  new JTable(myModel);
    GridBagConstraints oGridBagConstraints2 = new GridBagConstraints();
    JScrollPane scrollPane = new JScrollPane( stattable,
						   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );

    oGridBagConstraints2.fill = GridBagConstraints.BOTH;
    upperPanel.setBackground(SystemColor.window);
    oGridBagConstraints2.weightx = 1.0;
    oGridBagConstraints2.weighty = 1.0;
    oGridBagConstraints2.gridwidth = 11;
    oGridBagConstraints2.gridheight = 1;
    
    String strHead = "";

    // Each header is the localized text and is also pushed into vCols, so that isColumnExist and
    // setColumnValue can find the column later by the same text.
    strHead = VxVmCommon.resource.getText("STAT_DISK_VOL_SD");
    myModel.addColumn(strHead);
    vCols.addElement(strHead);

    strHead = VxVmCommon.resource.getText("STAT_HOTSPOT_ICON");
    myModel.addColumn(strHead);
    vCols.addElement(strHead);

    if(VmSetOnlineStatParamDialog.ReadRequest_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_READ_REQUEST");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }
    
    if(VmSetOnlineStatParamDialog.WriteRequest_Selected){
      strHead = VxVmCommon.resource.getText("STAT_WRITE_REQUEST");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    } 
    
    if(VmSetOnlineStatParamDialog.ReadBlock_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_READ_BLOCKS");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }

    if(VmSetOnlineStatParamDialog.WriteBlock_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_WRITE_BLOCKS");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }

    if(VmSetOnlineStatParamDialog.ReadTime_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_READ_TIMES");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }

    if(VmSetOnlineStatParamDialog.WriteTime_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_WRITE_TIMES");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }

    if(VmSetOnlineStatParamDialog.ReadWriteRequest_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_READWRITE_REQUEST");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }

    if(VmSetOnlineStatParamDialog.ReadWriteBlock_Selected) {
      strHead = VxVmCommon.resource.getText("STAT_READWRITE_BLOCKS");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    }
    
    // Queue depth is shown only when OSType is 0 and the preference is set.
    if((OSType == 0) && 
       (VmSetOnlineStatParamDialog.QueueDepth_Selected)) {
      strHead = VxVmCommon.resource.getText("STAT_QUEUE_DEPTH");
      myModel.addColumn(strHead);
      vCols.addElement(strHead);
    } 

      int columnCount = myModel.getColumnCount();
      // Column 0 renders the object, column 1 renders the level, and every later column renders a
      // number.
      stattable.getColumnModel().getColumn(0).setCellRenderer(new NameCellRenderer());
      stattable.getColumnModel().getColumn(1).setCellRenderer(new HotSpotCellRenderer());
      for(int i=2;i<columnCount;i++){
        stattable.getColumnModel().getColumn(i).setCellRenderer(new NumberCellRenderer());
      }

      stattable.setRowSelectionAllowed(true);
      stattable.setCellSelectionEnabled(false);
      // Only whole rows are selectable, which matches the right-click menu acting on one row.
      stattable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
      stattable.setRowSelectionAllowed(true);
      stattable.setShowGrid(false);
      stattable.setShowHorizontalLines(true);
      stattable.getColumnModel().setColumnMargin(0);

      stattable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
      // The mouse listener opens the context menu on right click; the key listener does not change
      // the table.
      stattable.addMouseListener(this);
      stattable.addKeyListener(this);

      stattable.getAccessibleContext().setAccessibleName(VxVmCommon.resource.getText("StatisticsMonitoring_TABLE"));
      stattable.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("StatisticsMonitoring_TABLE_DESCR"));
      
      upperPanel.add(scrollPane);
      upperPanel.setPreferredSize(new Dimension(750,350));
				
      StatTabLegendPanel oStatTabLegendPanel = new StatTabLegendPanel();
      panel.add(upperPanel,BorderLayout.CENTER);
      panel.add(oStatTabLegendPanel,BorderLayout.SOUTH);
      
      VPanel buttonPanel = new VPanel();
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      btnClose = new VButton(VxVmCommon.resource.getText("CLOSE_BTN_ID"));
      btnClose.addActionListener(this);
      MnemonicUtil.setMnemonicToControl(KeyEvent.VK_C, btnClose);
      btnClose.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CLOSE_BTN_DESCR"));
      buttonPanel.add( btnClose);

      btnHelp = new VButton(VxVmCommon.resource.getText("HELP_BUTTON"));
      btnHelp.addActionListener(this);
      MnemonicUtil.setMnemonicToControl(KeyEvent.VK_H, btnHelp);
      btnHelp.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("HELP_BUTTON_DESCR"));
      buttonPanel.add( btnHelp);

      getContentPane().setLayout(new BorderLayout());
      getContentPane().add("Center",panel);
      getContentPane().add("South",buttonPanel);

      // This size replaces the preferred size of 750 by 350 given to the upper panel.
      setSize(new Dimension(700,400));
    
  }
  
  /**
  * Fills the table with the monitored objects that are not yet shown in it.
  * */
  public void FillTableValue() {

    Vector relevantObj = new Vector();
    
    // Only objects whose id is not already in column 0 of a row are kept.
    for(int i=0;i<vMonitoringObj.size();i++) {
      if(IsObjectInTable((VmObject)vMonitoringObj.elementAt(i)) == false) relevantObj.addElement(vMonitoringObj.elementAt(i));
    }
    Object[][] dataValue = null;
    DefaultTableModel model = (DefaultTableModel)stattable.getModel();
    
    int rows = model.getRowCount();
    
    // Every existing row is removed by deleting row 0 again and again, so afterwards the table
    // holds only the objects collected above. When none were collected, the method returns with
    // the table empty.
    for(int i = 0; i < rows; i++ ) {
      model.removeRow(0);
    }

    int cols = model.getColumnCount();

    if(relevantObj.size() == 0) {
      return;
    }

    int valueCount = relevantObj.size();
    // Each row is as wide as the model, and its cells are filled in the order buildViews added the
    // optional columns. A new optional column must be added to both places in the same position.
    dataValue = new Object[relevantObj.size()][cols];
    
    for (int count=0;count<valueCount;count++) {
        int ilevel = 0;
	VISISObject obj = (VmObject) relevantObj.elementAt(count);
        String sid = null;
        int cCount=0;
        if (obj != null) {
	    sid = obj.getId().toString(); 
            // Column 0 holds the VmObject itself. getRowByID, IsObjectInTable, getLevelforObject
            // and mouseClicked all cast it back from the model.
            dataValue[count][cCount] = obj;
	    cCount++;
            dataValue[count][cCount] = new Integer(ilevel);

	    // A new object gets an empty StatItem, so its cells start from that item's initial values
	    // until the first update.
	    StatItem si = getStatItemById(sid);
	    if(si == null) {
	      if(vStatItems == null)  vStatItems = new Vector();
	      si = new StatItem(sid);
	      vStatItems.addElement(si);
	    }

	    if(VmSetOnlineStatParamDialog.ReadRequest_Selected) {	    
	      cCount++;
              Long temp = new Long(si.getReadOp());
	      dataValue[count][cCount] = temp ;
	    }
	    if(VmSetOnlineStatParamDialog.WriteRequest_Selected) {
	      cCount++;
              Long temp = new Long(si.getWriteOp());
	      dataValue[count][cCount] = temp ;
	    }
	    if(VmSetOnlineStatParamDialog.ReadBlock_Selected) { 
	      cCount++;
              Long temp = new Long(si.getReadBlock());
              dataValue[count][cCount] = temp ;
	    }
	    if(VmSetOnlineStatParamDialog.WriteBlock_Selected) { 
	      cCount++;
              Long temp = new Long(si.getWriteBlock());
	      dataValue[count][cCount] = temp;
	    }
	    if(VmSetOnlineStatParamDialog.ReadTime_Selected) { 
	      cCount++;
              Long temp = new Long(si.getReadTime());
	      dataValue[count][cCount] = temp;
	    }
	    if(VmSetOnlineStatParamDialog.WriteTime_Selected) {
	      cCount++;
              Long temp = new Long(si.getWriteTime());
	      dataValue[count][cCount] = temp;
	    }
	    if(VmSetOnlineStatParamDialog.ReadWriteRequest_Selected) {
	      cCount++;
	      Long temp = new Long(si.getReadWriteOp());
	      dataValue[count][cCount] = temp;
            }
	    if(VmSetOnlineStatParamDialog.ReadWriteBlock_Selected) {
	      cCount++;
	      Long temp = new Long(si.getReadWriteBlock());
	      dataValue[count][cCount] = temp;
            }
            
            if((OSType == 0) && 
               (VmSetOnlineStatParamDialog.QueueDepth_Selected)) { 
	      cCount++;
              Long temp = new Long(si.getQueueDept());
	      dataValue[count][cCount] = temp;
	    }

            // After the row is added, the view registers as a listener so that removals reach
            // removeDisk or removeVolume. The type code stored on the stat item is 1 for a disk, 2
            // for a volume and 3 for a subdisk, and those callbacks test that code.
            model.addRow(dataValue[count]);
            String type = obj.getIData().getType();
	    if(type.equals(Codes.vrts_vxvm_disk)) {
                VmDisk disk = (VmDisk) obj;
                disk.addDiskListener(this);       	    
		VmDiskGroup dg = disk.getDiskGroup();
		if (dg != null) { // a free disk is in no disk group
		    dg.addDiskGroupListener(this);
		    // Only disk groups of disks are listed in vDGs, so only diskLevel uses these stored
		    // averages.
		    addDiskGroupToList(dg);
		}
                si.setType(1); 
		si.setDisk(disk.getId());
	    } else if(type.equals(Codes.vrts_vxvm_volume)) {
                VmVolume vol = (VmVolume) obj;
                vol.addVolumeListener(this);
                VmDiskGroup dg = vol.getDiskGroup();
		dg.addDiskGroupListener(this);
                si.setType(2);
		si.setVolume(vol.getId());
            } else if(type.equals(Codes.vrts_vxvm_subdisk)) {
                VmSubdisk sd = (VmSubdisk) obj;
                VISISObject vol = sd.getVolume();
		VISISObject disk = sd.getDisk();
                // A subdisk's disk group is taken from its disk, and its item stores both ids so
                // that removeVolume can find the subdisk rows of a volume.
                VmDiskGroup dg = sd.getDisk().getDiskGroup();
                dg.addDiskGroupListener(this);
                si.setType(3);
		si.setDisk(disk.getId());
		if (vol != null) si.setVolume(vol.getId());
		si.setSubDisk(sd.getId());
            }
	     
       }
     }
  }

  public void setDataToTable() {
      // When no item exists yet, counters are fetched once here before the loop.
      if((vStatItems == null) || (vStatItems.size() == 0)) { getStatInfo(); }

      for(int i=0; i<vStatItems.size(); i++) {
        StatItem si = (StatItem)vStatItems.elementAt(i);
	int row = getRowByID(si.getIDs());

	// Items whose row was deleted have no row any more and are skipped, though they stay in
	// vStatItems.
	if(row == -1 ) { continue;}
	int Level = getLevelforObject(row, si);

        // Column 1 holds the hot spot level, and each selected value is written to the model
        // columns that carry its header, whatever their order.
        int cCount = 1;
	Object obj = new Integer(Level);
	myModel.setValueAt(obj,row, cCount);
	
	String str;
	if(VmSetOnlineStatParamDialog.ReadRequest_Selected) {
          // Values are written as text here, unlike the Long cells that FillTableValue builds.
          str = (new Long(si.getReadOp())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_READ_REQUEST"));
	}

	if(VmSetOnlineStatParamDialog.WriteRequest_Selected) {
          str = (new Long(si.getWriteOp())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_WRITE_REQUEST"));
	}

	if(VmSetOnlineStatParamDialog.ReadBlock_Selected) {
          str = (new Long(si.getReadBlock())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_READ_BLOCKS"));
	}

	if(VmSetOnlineStatParamDialog.WriteBlock_Selected) {
          str = (new Long(si.getWriteBlock())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_WRITE_BLOCKS"));
        }

        if(VmSetOnlineStatParamDialog.ReadTime_Selected) {
          str = (new Long(si.getReadTime())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_READ_TIMES"));
	}

	if(VmSetOnlineStatParamDialog.WriteTime_Selected) {
          str = (new Long(si.getWriteTime())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_WRITE_TIMES"));
	}

	if(VmSetOnlineStatParamDialog.ReadWriteRequest_Selected) {
          str = (new Long(si.getReadWriteOp())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_READWRITE_REQUEST"));
	}

	if(VmSetOnlineStatParamDialog.ReadWriteBlock_Selected) {
          str = (new Long(si.getReadWriteBlock())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_READWRITE_BLOCKS"));
	}

        // show queue depth only if it is selected in the preferences
        if((OSType == 0) && 
           (VmSetOnlineStatParamDialog.QueueDepth_Selected)) {
          str = (new Long(si.getQueueDept())).toString();
	  setColumnValue(str, row, VxVmCommon.resource.getText("STAT_QUEUE_DEPTH"));
        }
      }
   }
  
   public boolean IsObjectInTable(VmObject object) {
     // The VmObject in column 0 of every row is collected, and the ids are compared with equals.
     Vector cloneTableValue = new Vector();
     
     for (int i = 0; i < stattable.getRowCount(); i++) {
       cloneTableValue.addElement(myModel.getValueAt(i,0));
     }
     for (int j = 0; j < cloneTableValue.size(); j++) {
       if(((VmObject)cloneTableValue.elementAt(j)).getId().equals(object.getId())) return true;
     }
     return false;
  }
  
  /**
   * Matches the id text against each row's object id and returns the first matching row, or -1.
   * View row i is read as model row i, which holds because no sorter is set on the table.
   */
  public int getRowByID(String id) {
    Vector cloneTableValue = new Vector();
    int iRowCount = stattable.getRowCount();
    for(int i=0; i <iRowCount; i++) {
        cloneTableValue.addElement(myModel.getValueAt(i,0));
    }
    for(int j=0; j < cloneTableValue.size(); j++) {
        if(((VmObject)cloneTableValue.elementAt(j)).getId().toString().equals(id)) {
            return j;
        }
    }
    return( -1 );
  }

  //this function will return the level for the ID, which is used to populate 
  //the table to indicate color
  public int getLevelforObject(int index ,StatItem si) {
    // An index past the last row, or an object that is not a disk, volume or subdisk, gets level
    // 0.
    VmObject rowObject = null;

    if (index < myModel.getRowCount()) {
    	rowObject = (VmObject)myModel.getValueAt(index, 0);
    } else {
	return (0);
    }

    String sData = rowObject.getIData().getType();
    if(sData.equals(Codes.vrts_vxvm_disk))
	  return diskLevel(rowObject,si);
    else if(sData.equals(Codes.vrts_vxvm_volume))
	  return volumeLevel(rowObject,si);
    else if(sData.equals(Codes.vrts_vxvm_subdisk))
	  return subdiskLevel(rowObject,si);

   return 0;
  }

  /**
   * Compares the disk's value with its group's average in bands of plus or minus 30% and plus 50%.
   * With an average of 100 the bounds are 70, 130 and 150. A value of 0 gives 0, 71 to 130 gives
   * 1, 131 to 150 gives 2, and above 150 gives 3. A value from 1 to 70 matches no band and also
   * gives 0.
   */
  public int diskLevel(VmObject obj, StatItem si) {
    int iIndicator_Level = IOindicator;
    
    boolean bFound = false;
    VmDiskGroup dg  = ((VmDisk)obj).getDiskGroup();
    DGStatItem si_dg = null;
    
    // With no disk groups listed, or with the disk's group missing from vDGs, the level is 0.
    if ((vDGs == null) || (vDGs.size() == 0)) return 0;

    for(int i=0; i<vDGs.size(); i++) {
      si_dg = (DGStatItem)vDGs.elementAt(i);
      if ((si_dg != null) && (dg != null) 
	  && (si_dg.getIData() == dg.getIData())) {
	bFound = true;
        break;
      }
    }
   
    if(!bFound) { return 0; }

    long avgValue = si_dg.getDisksAverage();
    // The value is chosen by the same IOindicator that produced the group average, so both sides
    // use the same counter.
    long value = si.getDataByIndicator(iIndicator_Level);

    // set the threshhold values
    double per = 0.30;
    double threshHold = avgValue - (avgValue * per);
    double IExceed = avgValue + (avgValue * per);
    double IFExceed = avgValue + (avgValue * 0.5);
             
    if(value == 0)
	return (0);
    else if( ((double)value > threshHold) && (value <= IExceed))
	return (1);
    else if( ((double)value > IExceed) && (value <= IFExceed))
	return (2); 
    else if( (value > IFExceed))
	return (3);
               
    return 0;
  }

  /**
   * Compares the volume's value with the average over its disks, using bounds at 80% and 90% of
   * that average. This costs one statistics request for each volume row on every refresh.
   */
  public int volumeLevel(VmObject obj, StatItem si) {

    int iIndicator_Level = IOindicator;
    Vector vDisks = null;
    long avgValue = 0;
    // set the threshhold values
    double threshHold = 0.80;
    double IExceed = 0.90;

    VmVolume vol  = ((VmVolume)obj);

    vDisks = vol.getDisksForVolume();

    avgValue = getDisksAverage(vDisks);

    long value = si.getDataByIndicator(iIndicator_Level);
            
    // With an average of 100 the bounds are 80 and 90. A value of 50 gives 1, 85 gives 2 and 95
    // gives 3, while exactly 90 matches no band and gives 0.
    threshHold = avgValue*threshHold;

    IExceed = avgValue*IExceed;
    if(value == 0) 
       { return(0); }
    else if(value <= threshHold) 
       { return(1); }
    else if( (value > threshHold) && (value < IExceed)) 
       { return(2); }
    else if( (value > IExceed)) 
       { return(3); }

    return( 0 );
  }

  
  /**
   * Uses the same 80% and 90% bands as volumeLevel, but averages only over the subdisk's own disk,
   * so the average is that one disk's value.
   */
  public int subdiskLevel(VmObject obj, StatItem si) {

    int iIndicator_Level = IOindicator;
    
    long avgValue = 0;
    // set the threshhold values
    double threshHold = 0.80;
    double IExceed = 0.90;
    
    
    VmSubdisk sd  = ((VmSubdisk)obj);
    VISISObject disk = (VISISObject)sd.getDisk();

    Vector vDisks = new Vector();

    vDisks.addElement(disk);

    avgValue = getDisksAverage(vDisks);

    long value = si.getDataByIndicator(iIndicator_Level);
  
    threshHold = avgValue*threshHold;

    IExceed = avgValue*IExceed;

    if (value == 0)
	    return (0);
    else if(value <= threshHold) 
	    return (1);
    else if( (value > threshHold) && (value < IExceed)) 
	    return (2);
    else if( (value > IExceed)) 
	    return (3);
    
    return 0;
  }


  /**
  * This function is to delete all the rows from the table
  */
  public void DeleteAllRows() {
    // Rows are removed from the last one to the first so that the indices still to be removed stay
    // valid.
    int currentRow = stattable.getRowCount()-1;
    if(currentRow < 0) 
       return;
    for (int i=currentRow;i>=0;i--)
              myModel.removeRow(i);
    
  } 

  private final void DeleteSelectedRow() {
    try {
      // Only the table row goes; its StatItem stays, and setDataToTable then skips it because no
      // row carries its id.
      myModel.removeRow(rowNo);
    } catch ( Exception ae ) {
       Bug.log("Exception Caught in Deleting the Row:"+ae);
    }
  }
  
 /**
  * Removes the table row of the given object, if it is shown.
  */
  private final void deleteObject ( VxObjID deleteObj) {
    // Finds the row by id text, so the ids must print the same way as the ids in column 0.
    int i = getRowByID(deleteObj.toString());
    if(i != -1) {
      myModel.removeRow(i);
    }
  }

  public Object getTableValue(int row, int column) {
    return myModel.getValueAt(row,column);
  }
  
  public int getAllRows() {
    return myModel.getRowCount();
  }
  
  public int getAllColumns() {
    return myModel.getColumnCount();
  }
  
  public void removeRegion(VmDisk d, VxObjID r) {
  } 
  
  public void addRegion(VmDisk d, VmRegion r) {
  }

  public void addPlex(VmVolume volume, VmPlex plex) {

  }
  
  public void removePlex(VmVolume volume, VxObjID plex) {

  }

  public void change(VmObject changeObj) {
    JFrame parentFrame = (JFrame)Environment.getParentFrame();
    IData obj = changeObj.getIData();
    VxObjID changeObjId = obj.getId();
  }
  

  public void remove(VmObject removeObj) {
  }
  
  public void addTask(VmObject vObj, VmProgress prog) {
  }
  
  public void removeTask(VmObject vObj, VxObjID prog) {
  }
  
  public void dissociatePlex(VmPlex vPlex) {		
  }
   
  public void addDisk(VmDiskGroup dg, VmDisk disk) {
  }

  /**
   * Drops the StatItems of disks (type 1) whose disk id equals the removed one, then deletes that
   * disk's row.
   */
  public void removeDisk(VmDiskGroup dg, VxObjID id) {

      if (vStatItems != null) {
	for(int i=0; i<vStatItems.size(); i++) {
	    StatItem si = (StatItem)vStatItems.elementAt(i);
	    if ((si == null) || (si.getType() != 1)) { continue; }
	    VxObjID vid = si.getDisk();
	    if (vid == null) { continue; }

	    if (vid.equals(id)) {vStatItems.remove(si); }
	}
      }

      deleteObject(id);
  }

  public void addVolume(VmDiskGroup dg, VmVolume vol) {
  }

  /**
   * Removes the rows and items of subdisks (type 3) on the removed volume and the volume's own
   * item (type 2), then deletes the volume's row. After each remove, i-- keeps the next element
   * from being skipped.
   */
  public void removeVolume(VmDiskGroup dg, VxObjID id) {

      if(vStatItems != null) {
	for(int i=0; i<vStatItems.size(); i++) {
	    StatItem si = (StatItem)vStatItems.elementAt(i);
	    if ((si != null) && (si.getType() == 3) && id.equals(si.getVolume())) {
	        VxObjID vSDid = si.getSubDisk();
	        deleteObject(vSDid);
	        vStatItems.remove(si);
	        i--;
	    }
	    if((si != null) && (si.getType() == 2)) {
	        if((si.getVolume()).equals(id)) {
		    vStatItems.remove(si);
		    i--;
		}
	    }
	}
      }

      deleteObject(id);
  }

  public void selectionChanged(VmObjectSelectionChangedEvent e) {
	}


   /**
   * Invoked when a key has been pressed.
   * See the class description for {@link KeyEvent} for a definition of
   * a key pressed event.
   */
  public void keyPressed(KeyEvent e) {
   if(e.getKeyCode()==KeyEvent.VK_DELETE) {
     }
  }

   /**
   * Invoked when a key has been typed.
   * See the class description for {@link KeyEvent} for a definition of
   * a key typed event.
   */
  public void keyTyped(KeyEvent e) {

  }

   /**
   * Invoked when a key has been released.
   * See the class description for {@link KeyEvent} for a definition of
   * a key released event.
   */
  public void keyReleased(KeyEvent e) {

  }

  public void mouseClicked(MouseEvent e) {
    // The clicked row is stored for any click, so a later "remove" menu action deletes that row.
    rowNo = stattable.rowAtPoint(e.getPoint());
    if(rowNo < 0){
      return;
    }
    VmObject rowObject = (VmObject)myModel.getValueAt(rowNo, 0);
    IData obj = rowObject.getIData();

    if(SwingUtilities.isRightMouseButton(e)) 
    { 
       // The right-clicked row is selected first so the menu visibly belongs to it.
       stattable.changeSelection(rowNo, 0, false, false);
       (getCustomizedPopupMenu(obj)).show(e.getComponent(),e.getX(),e.getY());
     }
  }
    
    public void mousePressed(MouseEvent e) {
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
    }


    
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }
	    
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
  }
	    
  public void popupMenuCanceled(PopupMenuEvent e) {
  }


  /**
   * Asks the Integrator for the object's client extension and lets its menu customizer fill the
   * menu. Any error there is only logged when debug warnings are on, and the menu still gets the
   * remove item.
   */
  protected JPopupMenu getCustomizedPopupMenu(IData oIData){
    JPopupMenu  popupMenu = null;
    Integrator integrator = Integrator.getInstance();
    popupMenu = new JPopupMenu ();
    try {
        IClientExtension oIClientExtension = 
            integrator.getClientExtension(oIData);
        if ( oIClientExtension != null ) {
            IMenuCustomizer oIMenuCustomizer =
                oIClientExtension.getMenuHandler(oIData);
            if ( oIMenuCustomizer != null ) {
                oIMenuCustomizer.updatePopupMenu(oIData, popupMenu );
            }
        }
        
    } catch( Exception e) {
        if(Bug.DEBUGWARN) 
        {
            Bug.warn("Error updating object menu");
            Bug.stackTrace(e);
        }
    }
    // A menu with more than one item gets an extra separator before the one that always precedes
    // the remove item.
    if( popupMenu.getComponentCount() > 1 )
        popupMenu.addSeparator();

    popupMenu.addSeparator();

    // The item's action command is its localized text, and actionPerformed matches that same text
    // to delete the selected row.
    JMenuItem menuItem = new JMenuItem(VxVmCommon.resource.getText("STAT_REMOVE_OBJECTS"));
    menuItem.addActionListener(this);
    popupMenu.add(menuItem);
    
    return popupMenu;
  }
  
  public void closeView(){
	// All rows are removed before the frame goes away.
	int rows = getAllRows()-1;
	for(int count = rows; count>=0;count--){
		myModel.removeRow(count);
	}

    if(timer != null) {
      timer.stop();
    }
    // With the timer null, updateStatView neither stops nor restarts it, so a tick already queued
    // can't start it again.
    timer = null;
    stattable.removeMouseListener(this);
    super.dispose();
  }

  public void actionPerformed(ActionEvent e) {
	
	String command = e.getActionCommand();
      
      // Buttons are told apart by reference. The remove command is then checked for any source,
      // because the popup's menu item is not a VButton.
      if(e.getSource() instanceof VButton) {
	  Object o = e.getSource();
	  if(o == btnClose) {
	     closeView();
	  } else if(o == btnHelp) {
	      VxVmCommon.showDocument(
		  "OnlineMonitoringDialog");
	  }
      }
      
     if (command.equals(VxVmCommon.resource.getText("STAT_REMOVE_OBJECTS"))) {
      DeleteSelectedRow();
     }
  }

  public void windowClosing(WindowEvent e) {
    // The frame is hidden before closeView stops the timer and disposes it.
    setVisible(false);
    closeView();
  }
  /**
   * Construct VmStatisticView
   * @param oVRTSBaseFrame The parent frame
   * @param obj The data for this
   */
 
  public VmStatisticView(VBaseFrame oVRTSBaseFrame, IData obj) {

    super(VxVmCommon.getLocalizedDialogTitle("StatisticsDialog_ID", obj), oVRTSBaseFrame, true);

    // The stats object and OS type are derived from the same IData, and a null stats object leaves
    // getStatInfo doing nothing.
    this.data = obj;
    this.object = new VmObject(data);
    this.stat = VmObjectFactory.getStatObject(data);
    this.OSType = VxVmCommon.getOSType(obj);
  }
}
