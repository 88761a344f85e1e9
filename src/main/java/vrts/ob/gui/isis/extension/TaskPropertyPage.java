/*
 * Builds a read-only property page for a task object. It shows the task's icon and display name at
 * the top, a two-column table of its properties, and its description at the bottom. The icon and
 * description come from the object's client extension common handler, if one is available. Each
 * table row is built by one makeLine method reading a single named property, and the end-time row
 * is added only when makeLine5 returns a row.
 */
package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.utils.TimeHelper;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * <code>TaskPropertyPage</code> shows information about a task that operated on an object.
 * Extends JPanel and implements IPropertyPage.
 */
public class TaskPropertyPage extends JPanel implements IPropertyPage {

	IData selectedObject;
	Integrator integrator;
	private JLabel stateLabel = new JLabel();

	/**
	 * Each step in the lookup chain of integrator, client extension and common handler may be
	 * missing. In that case icon and description stay null, and any exception is logged instead of
	 * stopping construction.
	 */
	public TaskPropertyPage(IData obj){
		selectedObject = obj;
		integrator = Integrator.getInstance();
		ImageIcon icon = null;
		IClientExtension clientExtension = null;
		ICommon commonHandler = null;
		String description = null;
		try{
			
			if(integrator!=null){
				clientExtension = integrator.getClientExtension(obj);

				if(clientExtension!=null)
					commonHandler = clientExtension.getCommonHandler();
				if(commonHandler!=null){
					icon = commonHandler.getIconHandler(obj).getIcon();
					description = commonHandler.getDescription(obj);
				}
			}
		}catch(Exception e){
			// The message is written only in debug mode, but the exception itself is always
			// written.
			if(Environment.debug)	
				Debug.write("Unable to get Property info from Client Extension");
			Debug.write(e);
		}

		String name = Integrator.getInstance().getDisplayName(obj);
		
		// A missing description becomes an empty string, so the text pane shows nothing instead of
		// receiving null.
		if(description==null){
			description = new String();
		}
		
		setBorder(BorderFactory.createEmptyBorder(30, 5, 30, 5));
		setLayout(new BorderLayout());

		JLabel nameLabel = new JLabel(name, icon, SwingConstants.LEFT);
		nameLabel.setIconTextGap(25);
		nameLabel.setVerticalAlignment(SwingConstants.CENTER);
		nameLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		
		// The pane is disabled so it behaves as plain text. Its disabled text colour and
		// background are taken from the preference manager so the text is not greyed out.
		final JTextPane descriptionArea = new JTextPane();
		descriptionArea.setText(description);
		descriptionArea.setEditable(false);
		descriptionArea.setEnabled(false);
		PreferenceManager pm = PreferenceManager.getPreferenceManager();
		descriptionArea.setDisabledTextColor(pm.getForegroundColor());
		descriptionArea.setBackground(pm.getBackgroundColor());
		descriptionArea.setOpaque(false);
		descriptionArea.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
		obj.getProperties().getProperties();
		
		Vector headers = new Vector();
		headers.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_NAME"));
		headers.addElement(ISISUtility.getLocalString("HEADER.PROPERTY_VALUE"));
	
		// Row order is object, start time, status, progress, then end time only when the task has
		// ended.
		Vector dataVector = new Vector();
		dataVector.addElement(makeLine1(obj));
		dataVector.addElement(makeLine2(obj));
		dataVector.addElement(makeLine3(obj));
		dataVector.addElement(makeLine4(obj));
		Vector endTimeRow = makeLine5(obj);
		if(endTimeRow!=null)
			dataVector.addElement(endTimeRow);
		
		DefaultTableModel tableModel = new DefaultTableModel(dataVector, headers);
		JTable propertiesTable = new NonEditableTable(tableModel);
		propertiesTable.setShowGrid(false);
		propertiesTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		ObHeaderRenderer headRenderer = new ObHeaderRenderer();
		TableColumn tableColumn = propertiesTable.getColumnModel().getColumn(0);
		tableColumn.setPreferredWidth(150);
		tableColumn.setHeaderRenderer(headRenderer);
		tableColumn = propertiesTable.getColumnModel().getColumn(1);
		tableColumn.setPreferredWidth(300);
		tableColumn.setHeaderRenderer(headRenderer);
		JScrollPane scrollPane = TableViewUtility.getViewScrollPane(propertiesTable);
		
		JPanel outerHeadPanel = new JPanel();
		outerHeadPanel.setLayout(new GridLayout(3, 1));
		outerHeadPanel.add(nameLabel);
		outerHeadPanel.add(new JSeparator());
		
		JPanel center = new JPanel(new BorderLayout());
		center.add(scrollPane);

		JPanel outerBottomPanel = new JPanel();
		outerBottomPanel.setLayout(new GridLayout(2, 1));
		outerBottomPanel.add(new JSeparator());
		outerBottomPanel.add(descriptionArea);
		
		add(outerHeadPanel, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(outerBottomPanel, BorderLayout.SOUTH);
		
	}
	
	/**
	 * Reads ObjectId, which is cast to VxObjID, resolves it to an object in the task's parent
	 * container, and shows that object's display name.
	 */
	private Vector makeLine1(IData data){
		Property objId = data.getProperty("ObjectId");
		Object val = objId.getValue();
		IData theObj = ISISUtility.getObject(data.getParentContainer(), (VxObjID)val);
		Vector line = new Vector();
		line.addElement(ISISUtility.getLocalString("HEADER.OBJECT"));
		line.addElement(Integrator.getInstance().getDisplayName(theObj));
		return line;
	}
	
	private Vector makeLine2(IData data){
		Property start = data.getProperty("StartTime");
		// StartTime must be a Uint64, which TimeHelper converts to a Date. The cell shows Date's
		// default toString form.
		Date startTime = TimeHelper.parseDate((Uint64)start.getValue());
		Vector line = new Vector();
		line.addElement(ISISUtility.getLocalString("HEADER.TIME_STARTED"));
		line.addElement(startTime.toString());
		return line;
	}
	
	private Vector makeLine3(IData data){
		Property p = data.getProperty("State");
		Object val = p.getValue();
		Vector line = new Vector();
		line.addElement(ISISUtility.getLocalString("HEADER.STATUS"));
		// A value that cannot be parsed stays 0. Values 1 to 4 map to started, done, in progress
		// and suspended; for example "3" shows the progress status. Any other value leaves the row
		// with a label but no value cell.
		int theVal = 0;
		try{
			theVal = Integer.parseInt(val.toString());
		}catch(Exception e){		
			Debug.write(e);
		}
		if(theVal==1){
			line.addElement(ISISUtility.getLocalString("STATUS.STARTED"));
		}
		if(theVal==2){
			line.addElement(ISISUtility.getLocalString("STATUS.DONE"));
		}
		if(theVal==3){
			line.addElement(ISISUtility.getLocalString("STATUS.PROGRESS"));
		}
		if(theVal==4){
			line.addElement(ISISUtility.getLocalString("STATUS.SUSPENDED"));
		}
		
		return line;
	}
	
	private Vector makeLine4(IData data){
		Property p = data.getProperty("PercentComplete");
		Object val = p.getValue();
		// Parse failure shows "0%". A value of "45" shows "45%".
		int dVal = 0;
		try{
			dVal = Integer.parseInt(val.toString());
		}catch(Exception e){
			Debug.write(e);
		}
		Vector line = new Vector();
		line.addElement(ISISUtility.getLocalString("HEADER.PROGRESS"));
		line.addElement(new Integer(dVal) + "%");
		return line;
	}
	
	// returns null while the task has no end time yet
	private Vector makeLine5(IData data){
		Property p = data.getProperty("EndTime");
		Object val = p.getValue();
		Vector line = new Vector();
		line.addElement(ISISUtility.getLocalString("HEADER.TIME_ENDED"));
		// An EndTime whose string form is "0" means the task has not ended. Returning null makes
		// the constructor omit the row.
		if(val.toString().equals("0")){
			line.addElement(ISISUtility.getLocalString("STATUS.UNKNOWN"));
			return null;
		
		}else{
			// A non-zero EndTime must be a Uint64, converted to a Date the same way as the start
			// time.
			line.addElement(TimeHelper.parseDate((Uint64)val).toString());
		}
		return line;
	}
	
	/**
	 * Builds a row with the MajorCode property's string value under its localized label.
	 */
	private Vector makeLine6(IData data){
		Vector line = new Vector();
		Property p = data.getProperty("MajorCode");
		Object val = p.getValue();
		line.addElement(ISISUtility.getLocalString("HEADER.MAJOR_CODE"));
		line.addElement(val.toString());
		return line;
	}
	
	/**
	 * Builds a row with the MinorCode property's string value under its localized label.
	 */
	private Vector makeLine7(IData data){
		Vector line = new Vector();
		Property p = data.getProperty("MinorCode");
		Object val = p.getValue();
		line.addElement(ISISUtility.getLocalString("HEADER.MINOR_CODE"));
		line.addElement(val.toString());
		return line;
	}
	
	/**
	 * stateLabel is created with the page, and this call sets its text.
	 */
	public void setStateDescriptor(String descriptor){
		stateLabel.setText(ISISUtility.getLocalString("LABEL.STATE") + ": " + descriptor);
	}
	
	public JComponent getComponent(){
		return this;
	}
	
	/**
	 * Nothing to commit, since the page only displays data.
	 */
	public void onConfirm(){
		
	}
	
	/**
	 * The tab title is the localized TITLE.TASK_PROPERTIES string.
	 */
	public String getTitle(){
		return ISISUtility.getLocalString("TITLE.TASK_PROPERTIES");
	}
	
}
