/*
 * Opens a window with a graph chooser and a reporter display area, and charts a statistics report
 * when "Read Times/Sec" is picked. The constructor creates the display manager, initializes the
 * reporter, and then lays out the chooser and the display. A selection runs actionPerformed, which
 * builds report properties naming StatReport as a plot chart, creates and loads that report, and
 * hands it to this frame's display manager. The static fields are shared by all instances and hold
 * the values of the last frame built or the last report made.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.ob.gui.utils.Debug;
import vrts.reporter.DisplayManager;
import vrts.reporter.Report;
import vrts.reporter.ReportFactory;
import vrts.reporter.ReportProperties;
import vrts.reporter.Reporter;
import vrts.reporter.body.BodyModel;
import vrts.util.Bug;

// This class uses the reporter api to chart performance statistics
//
public class StatDisplayPage extends JFrame implements ActionListener,MouseListener{
  /**
   * Static, so it points to the display manager of the most recently built frame.
   */
  public static DisplayManager display_manager;
  private DisplayManager own_display_manager;
  /**
   * Replaced by each call to setReportFactory_to_display.
   */
  public static ReportProperties rp;
  public static BodyModel bodymodel;
  public static ReportFactory rf;
  public JTextArea output_display;
  public JScrollPane scroll_pane;
  public JComboBox combo_box;
  /**
   * Keeps the last report created; if creation throws, the older value, null at first, is what
   * gets displayed.
   */
  public Report newReport;
  
 /**
  * Entry 0 is a prompt; of the rest only "Read Times/Sec" is acted on.
  */
 private String[] graph_title = {"Please select a Graph","Read Times/Sec",
	"Write Times/Sec","Read Blocks/Sec","Write Blocks/Sec","Read_Ops/Sec","Write_Ops/Sec","Queue_Depth"};

  public void actionPerformed(ActionEvent evt){
	  // Matching is by item text, so renaming an entry in graph_title changes which choice draws a
	  // chart.
	  if(combo_box.getSelectedItem().toString().equals("Read Times/Sec")){
		  Bug.test("Graph for Read Time is selected");
		  // Each such selection builds and loads a new report and replaces the one shown.
		  own_display_manager.setReport(setReportFactory_to_display());
		  Bug.test("Grpah is Displayed");
	  }else{
		  // The prompt and every other graph entry end here with only a log line.
		  Bug.test("No Match Found");
	  }  
  }

 private final void debug(String message){
   Debug.log("StatDisplayPage: " +message);
 }
  /**
   * The constructor calls this before Reporter.initialize, so a subclass may return a different
   * manager.
   */
  protected DisplayManager createDisplayManager(){
    return Reporter.createDisplayManager();
  }


  /**
   * Sets three report properties, creates the report from them and loads its data; any exception
   * is logged with its stack trace and not rethrown.
   */
  public  Report setReportFactory_to_display(){
      rp = new ReportProperties();
	  try{
	  	// The classname property names the report class the reporter builds.
	  	rp.setProperty("classname", "vrts.vxvm.ce.gui.views.StatReport");
          rp.setProperty("body.displayType", "chart");
          rp.setProperty("body.chart.dataview.chartType", "plot");
	  	Bug.test("Before Creating a record:");
	  	if(rp == null)
			Bug.test("Property is null");
          else{
			Bug.test("Not null");
			Bug.test((Object)rp.getProperty("classname"));
		}
	  	// Data is loaded here, before the report reaches the display manager.
	  	newReport = Reporter.createReport(rp);
	  	newReport.loadData();	
        }catch (Exception ex) {
	  	Bug.warn("Exception in creating record:" + ex);
	  	Bug.stackTrace(ex);
     	}
	  	return newReport;
  }

  public void mousePressed(MouseEvent e){	;}
  public void mouseClicked(MouseEvent e){	;}
  public void mouseReleased(MouseEvent e){	;}
  public void mouseEntered(MouseEvent e){ 	;}
  public void mouseExited(MouseEvent e){ 	;}
 public StatDisplayPage(){
	Bug.log("StatDisplayPage","Entering StatDisplayPage");
	new StatReport(); 
	// Closing disposes only this frame; the static fields still refer to its display manager.
	this.addWindowListener(new WindowAdapter(){
		public void windowClosing(WindowEvent event){
		StatDisplayPage.this.dispose();
		}
	});
	// Selecting any entry, the prompt included, calls actionPerformed.
	combo_box =new JComboBox(graph_title);
	combo_box.addActionListener(this);
	Container con = this.getContentPane();
	output_display = new JTextArea(125,125);
	output_display.setEditable(false);
	output_display.setBackground(Color.black);
	scroll_pane = new JScrollPane(output_display);
	con.add(combo_box,"North");	
	own_display_manager = createDisplayManager();
	// Publishes this frame's manager through the static field, replacing one from an earlier
	// frame.
	display_manager = own_display_manager;
	Bug.test("Report Initialize is Calling here");
  	// The reporter is initialized after the display manager exists and before it is added to the
  	// window.
  	Reporter.initialize();
	Bug.log("StatDisplayPage","Reporter.Initialize() called");
	// The content pane uses BorderLayout by default, so "North" and "Center" place the chooser
	// above the chart area.
	con.add(own_display_manager,"Center");
  	Bug.test("Before Display");
	// The frame is shown at a fixed 600 by 600 size as soon as it is built.
	this.setSize(600,600);
	this.setVisible(true);
 }
}
