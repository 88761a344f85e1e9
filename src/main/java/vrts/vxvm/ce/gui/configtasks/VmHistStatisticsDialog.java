/*
 * Edits two historical statistics settings of the object given to the constructor: the collection
 * rate and the history file size. The constructor reads both from the object's statistics
 * properties, estimates how long the file lasts before it wraps, and builds the layout in jbInit.
 * Spinner clicks, Enter, keystrokes and the Check button all go through actionPerformed or the key
 * handlers, which update serverRate and enable OK/Apply. getCurrentValues clamps the rate to 5–999
 * and the size to 1–10 MB, then refreshes the days and hours estimate. OK and Apply clamp first,
 * then performOperation sends the rate and the size in bytes through a VmStatConfigServer.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.Spinner;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatConfigServer;

public class VmHistStatisticsDialog extends VmConfigDialog 
	implements ActionListener, KeyListener {
    /**
     * This is the number of bytes per statistics record that updateWrap uses to turn the file size
     * into a record count.
     */
    private static final int STAT_INFO_STRUCT_SIZE = 80;
    private IData object = null;
    private Spinner rateSpinner = new Spinner();
    /**
     * serverRate is the rate as the dialog holds it. updateWrap multiplies it by a record count to
     * get seconds, and getCurrentValues and the spinner keep it within 5–999.
     */
    private int serverRate = 0, fileSize = 0;
    private VLabel rateLabel = new VLabel(VxVmCommon.resource.getText("ConfigStatisticDialog_Data_Collection_Rate"));
    private VIntegerTextField rateStr = new VIntegerTextField(4);
    private VLabel fileSizeLabel = new VLabel(VxVmCommon.resource.getText("ConfigStatisticDialog_File_Size"));
    private VDecIntTextCombo cmbFileSize = new VDecIntTextCombo("1", 5);
    private VContentPanel dataPanel   = new VContentPanel();
    private VContentPanel ratePanel   = new VContentPanel();
    private VContentPanel usagePanel  = new VContentPanel();
    private VLabel daysField          = new VLabel();
    private VLabel daysLabel          = new VLabel();
    private VLabel hoursField         = new VLabel();
    private VLabel hoursLabel         = new VLabel();
    private VButton bntCheck          = new VButton(VxVmCommon.resource.getText("ConfigStatisticDialog_check"));
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    /**
     * days and hours hold the most recent wrap estimate from updateWrap. They are shown through
     * daysField and hoursField.
     */
    private int days;  
    private int hours; 

    void jbInit() throws Exception {	
	VContentPanel contentPanel = new VContentPanel();
	rateStr.addActionListener(this);
	ratePanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
	    GridBagConstraints.EAST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0,0);
	rateStr.addKeyListener(this);
	ratePanel.add(rateStr);
	ratePanel.setConstraints(1, 0, 1, 1, 
	    0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
	    VGuiGlobals.emptyInsets,0,0);	
	ratePanel.add(rateSpinner);
	// Both spinner buttons report to actionPerformed, which steps serverRate and writes it back
	// into rateStr.
	rateSpinner.getIncrementButton().addActionListener(this);
	rateSpinner.getDecrementButton().addActionListener(this);
	
	rateLabel.setLabelFor(rateStr);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigStatisticDialog_Data_Collection_Rate"),rateLabel);  
   
	int iCurrentLine = 0;
	dataPanel.placeComponentCaption(rateLabel, ratePanel, 
					0, iCurrentLine++, 1, 1,
		     			VGuiGlobals.insets_10_0_0_0);  
	cmbFileSize.enableConversion(true);
	cmbFileSize.addActionListener(this);
	cmbFileSize.addKeyListener(this);
	fileSizeLabel.setLabelFor(cmbFileSize.getTextFieldObject());	
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigStatisticDialog_File_Size"),fileSizeLabel);
	dataPanel.placeComponentCaption(fileSizeLabel, cmbFileSize, 
					0, iCurrentLine++, 1, 1,
		     			VGuiGlobals.insets_10_0_0_0);  
	contentPanel.setConstraints(0,0,1,1,0.0,0.0, 
	    GridBagConstraints.WEST,GridBagConstraints.NONE,
	    VGuiGlobals.insets_10_0_0_0, 0,0);
	contentPanel.add(dataPanel);
    
	usagePanel.setBorder(new TitledBorder(VxVmCommon.resource.getText
	    ("ConfigStatisticDialog_Information")));   
	daysField.setHorizontalAlignment(
	    SwingConstants.RIGHT);	
	daysLabel.setText(
	    VxVmCommon.resource.getText("ConfigStatisticDialog_days"));
	hoursField.setHorizontalAlignment(
	    SwingConstants.RIGHT);	
	hoursLabel.setText(
	    VxVmCommon.resource.getText("ConfigStatisticDialog_hours"));	
	iCurrentLine = 0;
	usagePanel.setConstraints(0, iCurrentLine, 1, 1, 1.0, 1.0,
	    GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
	    new Insets(0, 3, 10, 3),0, 30);
	usagePanel.add(bntCheck);
	bntCheck.addActionListener(this);  
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ConfigStatisticDialog_check"),bntCheck);  
	usagePanel.placeComponentCaption(daysField, daysLabel, 
					 1, iCurrentLine, 1, 1, 
		     			 VGuiGlobals.insets_10_10_10_10);
	usagePanel.placeComponentCaption(hoursField, hoursLabel, 
					 3, iCurrentLine, 1, 1,
		     			 VGuiGlobals.insets_10_10_10_10);
	
	contentPanel.setConstraints(0, 1, 1, 1, 1.0, 1.0, 
	    GridBagConstraints.WEST, GridBagConstraints.BOTH,
	    VGuiGlobals.insets_10_0_0_0, 0, 0);
	contentPanel.add(usagePanel);
	
	// Making the usage panel five times the Check button's height keeps the information box tall
	// no matter how its own preferred height comes out.
	Dimension buttonSize = bntCheck.getPreferredSize();
	Dimension usagePanelSize = usagePanel.getPreferredSize();
	usagePanelSize.height = 5*buttonSize.height;
	usagePanel.setPreferredSize(usagePanelSize);
	
	setVContentPanel(contentPanel);	
    }

    protected void getCurrentValues() {
	serverRate = (int)rateStr.getValue(); 
	// For example, a typed 3 becomes 5 and a typed 1200 becomes 999. updateServerRate then writes
	// the clamped value back into the field.
	if (serverRate < 5) serverRate = 5;
	else if (serverRate > 999) serverRate = 999;
	updateServerRate();

	if ( cmbFileSize.getMBValue() < 1) {
	    // 1<<20 is 1,048,576 bytes (1 MB) and 10<<20 is 10 MB. Sizes outside that range are reset
	    // to the nearer limit.
	    cmbFileSize.setText(cmbFileSize.convertUnit(1<<20, 2), 
		2, 2);
	} else if (cmbFileSize.getMBValue() > 10) {
	    cmbFileSize.setText(cmbFileSize.convertUnit(10<<20, 2), 
		2, 2);
	}
	updateWrap();
    }

    private final void updateWrap() {
	try {
	    // Worked example: 1 MB is 1024 KB, which is 1,048,576 bytes. Dividing by 80 gives 13107
	    // records, and at a rate of 5 that is 65535 seconds. That shows as 0 days (86400 s per
	    // day) and 18 hours.
	    int fileSizeBytes = (int)(cmbFileSize.getKBValue() * 1024);
	    
	    int secondsBetweenWrap = fileSizeBytes/STAT_INFO_STRUCT_SIZE * serverRate;
	    days = secondsBetweenWrap/(3600*24);
	    hours = (secondsBetweenWrap%(3600*24))/3600;	
	    hoursField.setText(Integer.toString(hours));		
	    daysField.setText(Integer.toString(days));		
	} catch (Exception e)	{
	    // If the conversion fails, the fields show 0 hours and 999 days rather than a stale
	    // estimate.
	    if (Bug.DEBUGLOG) Bug.log("Numeric conversion error caught in ConfigStatisticDialog: "+e);
	    hoursField.setText(Integer.toString(0));		
	    daysField.setText(Integer.toString(999));	
	}	
    }


    protected void okAction(ActionEvent event) {
	// if field was not selected 
	getCurrentValues();
	setWaitCursor(true);
	// Reading the field again after getCurrentValues returns the clamped value that
	// updateServerRate has just written.
	serverRate = (int)rateStr.getValue(); 
	if (Bug.DEBUGLOG) Bug.log("File size = "+cmbFileSize+", rate = "+serverRate);	

	try {
	    // Any failure is only logged, and the base OK handling still runs afterwards.
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	} 
	super.okAction(event);
	setWaitCursor(false);
    }

    protected void applyAction(ActionEvent event) {
        getCurrentValues();
	setWaitCursor(true);
	serverRate = (int)rateStr.getValue(); 
	if (Bug.DEBUGLOG) Bug.log("File size = "+cmbFileSize+", rate = "+serverRate);	

	try {
	    // This follows the same order as okAction: clamp, send, then continue with the base apply
	    // even if sending failed.
	    performOperation();
	} catch (Exception e) {
	    Bug.warn(e);
	}    
	super.applyAction(event);
	setWaitCursor(false);
    }


    protected void cancelAction(java.awt.event.ActionEvent event) {
	
	super.cancelAction(event);
    }

    public void helpAction(ActionEvent event)
    {
        showHelpDocument("HistoricalStatisticsSettingsDialog");
    }

    public void updateServerRate() {
	// The spinner branches change only serverRate, so this call is what keeps rateStr showing the
	// current value.
	rateStr.setText(Integer.toString(serverRate));
    } 
	
    public void actionPerformed(ActionEvent event) {
	Object source = event.getSource();
	if (source.equals(rateStr)) {					
	    // Enter takes the typed value as it is. The 5–999 clamp is applied later, by
	    // getCurrentValues.
	    serverRate = (int)rateStr.getValue(); 
	    updateServerRate();				
	} else if (source.equals(bntCheck)) {
	    // The Check button clamps the inputs and refreshes the days and hours estimate without
	    // sending anything.
	    getCurrentValues();
	} else if (source.equals(rateSpinner.getIncrementButton())) {	    
	    if (serverRate < 999) {
	        serverRate++;
		updateServerRate();
	    } else {
		// At the upper limit the rate is held at 999 instead of increasing.
		serverRate = 999;
	        updateServerRate();
	    }
	} else if (source.equals(rateSpinner.getDecrementButton())) {
	    if (serverRate > 5) {
		serverRate--;
	        updateServerRate();
	    } else {
		// At the lower limit the rate is held at 5 instead of decreasing.
		serverRate = 5;	
	        updateServerRate();
	    }
	} else if (source.equals(cmbFileSize)) {
	}
	// Every action from these sources enables OK and Apply, whichever branch ran.
	enableDoAction(true);
    }

    public void itemStateChanged(ItemEvent event) {
	enableDoAction(true);
    }

    public void keyPressed ( KeyEvent e ) 
    {
	
    }
    
    public void keyTyped ( KeyEvent e ) 
    {
	//enable apply and ok buttons;
	enableDoAction(true);
    }
    
    public void keyReleased ( KeyEvent e ) 
    {
	
    }

    /**
     * The file size is sent in bytes. The KB value is cast to int before multiplying, so a
     * fractional KB is dropped. XError is logged here, and any other exception goes up to okAction
     * or applyAction, which log it.
     */
    private final void performOperation() throws Exception {
	try {
	    VmStat statObject = VmObjectFactory.getStatObject(object);			
	    VmStatConfigServer configObject = new VmStatConfigServer(statObject);
	    configObject.setCollectionRate(serverRate);
	    configObject.setFileSize((int)cmbFileSize.getKBValue()*1024);  		
	    configObject.doOperation();
	} catch (XError e) {
	    Bug.warn(e);
	}	
    }
    
    public VmHistStatisticsDialog(VBaseFrame parentFrame, VmObject vmObject)
    {
	super(parentFrame, false, "ConfigStatisticDialog_TITLE", vmObject);
        this.object = vmObject.getIData();
	
	// If no statistics object is found, serverRate stays 0 and the size combo keeps its initial
	// "1" until the user changes them.
	VISISObject statObject = VmObjectFactory.getStatObject(object);
	if (statObject == null ) 
	{
	    Bug.log(this, "Statistic object is null");
	} 
	else 
	{
	    int size = 0;	    
	    Property fSizeProp = statObject.getIData().getProperty("VMSTAT HIST FILE SIZE UL");	    
	    if (fSizeProp != null) 
	    {
	        // The stored size goes through convertUnit the same way the byte limits in
	        // getCurrentValues do.
	        size = ((Uint32)fSizeProp.getValue()).intValue();	    
	        cmbFileSize.setText(cmbFileSize.convertUnit(size, 2), 
		    2, 2);
	    } 
	    
	    Property collectProp = statObject.getIData().getProperty("VMSTAT COLLECTION RATE UL");	    
	    if (collectProp != null)
	    {
		serverRate = ((Uint32)collectProp.getValue()).intValue();
	    }
	}
	// The estimate and the rate field are filled before jbInit lays them out. This works because
	// all the widgets are created as field initializers.
	updateWrap();
	updateServerRate();	
	try {
	    jbInit();
	    pack();
	} catch (Exception exception) 
	{
	    // A layout failure is only logged, and the general information text is still set.
	    Bug.warn(exception);
        }
        showGeneralInformation(true);
	setGeneralInformationText(VxVmCommon.resource.getText("ConfigStatisticDialog_GENINFO"));
    }
}
