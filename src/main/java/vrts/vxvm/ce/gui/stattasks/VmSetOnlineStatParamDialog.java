/*
 * A Swing task dialog where the user sets the online statistics display: the I/O refresh rate, the
 * threshold, which statistic drives the indicator, and which numeric values appear beside it.
 * Every setting is kept in public static fields, so each new dialog starts from the values the
 * last OK stored. The constructor must compute OSType before CreateComponents runs, because the
 * queue-depth controls are built only when OSType is 0. actionPerformed handles every control,
 * marks the data as changed and keeps the check box for the chosen indicator ticked. On OK,
 * getConfiguration reads the text fields, combo and disk check box, then getDisplayData copies the
 * check box states into the static flags.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;

// It Consist of The Swing Components Ragarding
//for The Changes in parametres Display

public class VmSetOnlineStatParamDialog extends VmTaskDialog
		implements ActionListener {
	/**
	 * Static panel slots; CreateComponents builds its top panel in a local variable of the same
	 * name and assigns only statsPanel here.
	 */
	private static JPanel firstPanel, statsPanel, thirdPanel;
	/**
	 * Defaults for the two text fields, and the store they are read back from. If the user types
	 * 10 into the refresh field and presses OK, IORate becomes 10 and the next dialog opens
	 * showing "10".
	 */
	public static int IORate = 5, thresholdValue = 15;
	/**
	 * Static, so each new dialog replaces them, and all code in the class reads whichever set was
	 * built last; chkQueueDepth is created only when OSType is 0.
	 */
	public static JCheckBox chkReadTimes, chkWriteTimes, chkReadBlocks,
		chkWriteBlocks, chkReadRequest, chkWriteRequest,
        	chkReadWriteRequest,chkReadWriteBlocks,chkQueueDepth;
        /**
         * Created only when OSType is 0, so every use of it is guarded by the same test.
         */
        public static VoCheckBox QueueDepthCheckforDisk;
	/**
	 * io_str and threshold hold the raw text-field contents taken at OK, and okAction tests them
	 * for emptiness after getConfiguration fills them.
	 */
	public static String io_str, threshold,queueDepthlblThold;
	/**
	 * indicator is the stored combo choice, used to preselect the combo and starting as the
	 * ReadWrite_Request text; IndicatorToCheck is the combo value read on each action event, and
	 * button_check is that event's action command.
	 */
	public static String indicator =
		VxVmCommon.resource.getText("ReadWrite_Request"),
		IndicatorToCheck = null, button_check = null;
        /**
         * Set by any action event and cleared on OK or Cancel; getDisplayData copies check box
         * states only while it is true.
         */
        public static boolean bDisplayDataChange = false;
	/**
	 * Registered as the item listener on every statistics check box, queue depth included when it
	 * exists.
	 */
	public static CheckBoxListener CheckListener;
        public static VxVmMenuCustomizer        menuCus;
        /**
         * Filled in the constructor from the object's data; 0 turns on the queue-depth controls
         * and the queue-depth info text, and any other value forces QueueDepth_Selected off.
         */
        public static int OSType;
        public static JFrame fr;

	/**
	 * Remembered check box states, applied with setSelected when the boxes are built and rewritten
	 * by getDisplayData on OK; the request and queue-depth values start ticked, the block-only,
	 * time and disk queue-depth values start unticked.
	 */
	public static boolean ReadTime_Selected = false,
	WriteTime_Selected = false, ReadBlock_Selected = false,
	WriteBlock_Selected = false, ReadRequest_Selected = true,
	WriteRequest_Selected = true, ReadWriteRequest_Selected = true,
	ReadWriteBlock_Selected = true, QueueDepth_Selected = true,
        Queue_DepthforDisks_Selected = false;

        /**
         * Holds the eight Indicator_list entries; queue depth has no entry here, so it can never
         * be the indicator.
         */
        private JComboBox comboIndicator;

        private IData objdata;
        private JLabel lblRefreshIO, lblThold, lblIndicatorOn;
	private VIntegerTextField txtIO, txtThold;
	/**
	 * Localised texts looked up with the same keys as the check box labels and the texts compared
	 * in actionPerformed, which is what lets a combo choice be matched to its check box.
	 */
	private String Indicator_list[] = {
		VxVmCommon.resource.getText("Read_Request"),
		VxVmCommon.resource.getText("Write_Request"),
		VxVmCommon.resource.getText("Read_Blocks"),
		VxVmCommon.resource.getText("Write_Blocks"),
		VxVmCommon.resource.getText("Read_Times"),
		VxVmCommon.resource.getText("Write_Times"),
		VxVmCommon.resource.getText("ReadWrite_Request"),
		VxVmCommon.resource.getText("ReadWrite_Blocks")
	};

	// -----------------------------------------------------------
	/**
	 * Construct the panels for the Display Parameter
	 */
	// -----------------------------------------------------------
	private final void CreateComponents(){

        	// Outer panel: first the fields panel at North, then the statistics panel at Center,
        	// handed to the task dialog through setVContentPanel.
        	VContentPanel thisPanel = new VContentPanel();
        	thisPanel.setLayout(new BorderLayout());

		getContentPane();

		JPanel firstPanel = new JPanel();
		firstPanel.setLayout(new GridBagLayout());
                firstPanel.setBorder(new EtchedBorder());

		new GridBagConstraints();

		lblRefreshIO = new JLabel(VxVmCommon.resource.getText("IO_REFRESH_ID"),
							  SwingConstants.LEFT);
		// Both integer fields are filled from the static values, so they show the last accepted
		// numbers, not fixed defaults.
		txtIO = new VIntegerTextField(10);
		String io_val = new Integer(IORate).toString();
		txtIO.setText(io_val);
		txtIO.setEditable(true);
		// Pressing Enter in the field fires actionPerformed, which sets the change flag and runs
		// the indicator check.
		txtIO.addActionListener(this);

		lblThold = new JLabel(VxVmCommon.resource.getText("THRESHOLD_ID"),
							  SwingConstants.LEFT);
		txtThold = new VIntegerTextField(10);
		String thres_str = new Integer(thresholdValue).toString();
		txtThold.setText(thres_str);
		txtThold.setEditable(true);
		txtThold.addActionListener(this);

		lblIndicatorOn = new JLabel(VxVmCommon.resource.
									getText("Based_Stats_Indicator_on"),
									SwingConstants.LEFT);
		// The combo's action listener means choosing a new indicator runs the same check as
		// clicking a check box.
		comboIndicator = new JComboBox<Object> (Indicator_list);
		comboIndicator.setSelectedItem(indicator);
		comboIndicator.addActionListener(this);

        
                // Each label gets a mnemonic, the control it labels and an accessible description,
                // all looked up by the same resource key as its text.
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("IO_REFRESH_ID"),lblRefreshIO);
                lblRefreshIO.setLabelFor(txtIO);
                lblRefreshIO.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("IO_REFRESH_DESCR"));

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("THRESHOLD_ID"),lblThold);
                lblThold.setLabelFor(txtThold);
                lblThold.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("THRESHOLD_DESCR"));

                lblIndicatorOn.setLabelFor(comboIndicator);
                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Based_Stats_Indicator_on"),lblIndicatorOn);
                lblIndicatorOn.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Based_Stats_Indicator_on_DESCR"));




                // The disk queue-depth check box exists only for OSType 0; it is added to the
                // panel and read in getConfiguration under the same test.
                if(OSType == 0) {

                    QueueDepthCheckforDisk = new VoCheckBox(VxVmCommon.resource.
                                                       getText("QUEUE_DEPTH_FOR_DISKS"));
		    QueueDepthCheckforDisk.addActionListener(this);
		    QueueDepthCheckforDisk.setSelected(Queue_DepthforDisks_Selected);

                    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("QUEUE_DEPTH_FOR_DISKS"),QueueDepthCheckforDisk);
                    QueueDepthCheckforDisk.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("QUEUE_DEPTH_FOR_DISKS_DESCR"));

                }

		// -------- Add components to firstPanel ------------
		firstPanel.add(lblRefreshIO, new GridBagConstraints(0, // gridx
														 1, // gridy
														 1, // gridwidth
														 1, // gridheight
														 0.0, // weightx
														 0.0, // weighty
														 GridBagConstraints.WEST, // anchor
														 GridBagConstraints.NONE,
														 new Insets(0, 0, 0, 0), // insets // top, left, bottom, right
														 0, 0));

		firstPanel.add(txtIO, new GridBagConstraints(1, // gridx
												  1, // gridy
												  1, // gridwidth
												  1, // gridheight
												  0.0, // weightx
												  0.0, // weighty
												  GridBagConstraints.WEST, // anchor
												  GridBagConstraints.NONE,
												  new Insets(0, 0, 0, 0), // insets // top, left, bottom, right
												  0, 0));

		firstPanel.add(lblThold, new GridBagConstraints(0, // gridx
														 2, // gridy
														 1, // gridwidth
														 1, // gridheight
														 0.0, // weightx
														 0.0, // weighty
														 GridBagConstraints.WEST, // anchor
														 GridBagConstraints.NONE,
														 new Insets(5, 0, 0, 0), // insets // top, left, bottom, right
														 0, 0));

		firstPanel.add(txtThold, new GridBagConstraints(1, // gridx
												  2, // gridy
												  1, // gridwidth
												  1, // gridheight
												  0.0, // weightx
												  0.0, // weighty
												  GridBagConstraints.WEST, // anchor
												  GridBagConstraints.NONE,
												  new Insets(5, 0, 0, 0), // insets // top, left, bottom, right
												  0, 0));

		firstPanel.add(lblIndicatorOn, new GridBagConstraints(0, // gridx
														 3, // gridy
														 1, // gridwidth
														 1, // gridheight
														 0.0, // weightx
														 0.0, // weighty
														 GridBagConstraints.WEST, // anchor
														 GridBagConstraints.NONE,
														 new Insets(5, 0, 0, 0), // insets // top, left, bottom, right
														 0, 0));

		firstPanel.add(comboIndicator, new GridBagConstraints(1, // gridx
												  3, // gridy
												  1, // gridwidth
												  1, // gridheight
												  0.0, // weightx
												  0.0, // weighty
												  GridBagConstraints.WEST, // anchor
												  GridBagConstraints.NONE,
												  new Insets(5, 0, 0, 0), // insets // top, left, bottom, right
												  0, 0));


                if(OSType == 0) {
		    // Row 4 spans three columns so the longer check box text is not squeezed into the
		    // label column.
		    firstPanel.add(QueueDepthCheckforDisk,
							   new GridBagConstraints(0, // gridx
													  4, // gridy
													  3, // gridwidth
													  1, // gridheight
													  0.0, // weightx
													  0.0, // weighty
													  GridBagConstraints.WEST, // anchor
													  GridBagConstraints.NONE,
													  new Insets(5, 0, 0, 0), // insets // top, left, bottom, right
													  0, 0));

			}


		// -------------------------------------------------------------------------------------------
		// -------------------------------------------------------------------------------------------
		//Second Panel in which the data which is to be return is chosen

		statsPanel = new JPanel();
		// Nine rows, one per check box when the queue-depth box is present; otherwise eight are
		// added.
		statsPanel.setLayout(new GridLayout(9, 1));
	        statsPanel.setBorder(BorderFactory.createTitledBorder(VxVmCommon.
				resource.getText("NUMERIC_DATA_ALONG_STATS_INDICATOR")));


		// Each statistics box follows the same pattern: action listener for the indicator check,
		// state restored from its static flag, then mnemonic and accessible description from its
		// resource key.
		chkReadRequest = new JCheckBox(VxVmCommon.resource.getText(
				"Read_Request"));
		chkReadRequest.addActionListener(this);
		chkReadRequest.setSelected(ReadRequest_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Read_Request"),chkReadRequest);
                chkReadRequest.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Read_Request_DESCR"));



		chkWriteRequest = new JCheckBox(VxVmCommon.resource.getText(
				"Write_Request"));
		chkWriteRequest.addActionListener(this);
		chkWriteRequest.setSelected(WriteRequest_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Write_Request"),chkWriteRequest);
                chkWriteRequest.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Write_Request_DESCR"));


		chkReadWriteRequest = new JCheckBox(VxVmCommon.resource.getText(
			     "ReadWrite_Request"));
		chkReadWriteRequest.addActionListener(this);
		chkReadWriteRequest.setSelected(ReadWriteRequest_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ReadWrite_Request"),chkReadWriteRequest);
                chkReadWriteRequest.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ReadWrite_Request_DESCR"));


		chkReadBlocks = new JCheckBox(VxVmCommon.resource.getText(
				"Read_Blocks"));
		chkReadBlocks.addActionListener(this);
		chkReadBlocks.setSelected(ReadBlock_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Read_Blocks"),chkReadBlocks);
                chkReadBlocks.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Read_Blocks_DESCR"));


		chkWriteBlocks = new JCheckBox(VxVmCommon.resource.getText(
				"Write_Blocks"));
		chkWriteBlocks.addActionListener(this);
		chkWriteBlocks.setSelected(WriteBlock_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Write_Blocks"),chkWriteBlocks);
                chkWriteBlocks.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Write_Blocks_DESCR"));


		chkReadWriteBlocks = new JCheckBox(VxVmCommon.resource.getText(
				"ReadWrite_Blocks"));
		chkReadWriteBlocks.addActionListener(this);
		chkReadWriteBlocks.setSelected(ReadWriteBlock_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ReadWrite_Blocks"),chkReadWriteBlocks);
                chkReadWriteBlocks.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ReadWrite_Blocks_DESCR"));


		chkReadTimes = new JCheckBox(VxVmCommon.resource.getText("Read_Times"));
		chkReadTimes.addActionListener(this);
		chkReadTimes.setSelected(ReadTime_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Read_Times"),chkReadTimes);
                chkReadTimes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Read_Times_DESCR"));


		chkWriteTimes = new JCheckBox(VxVmCommon.resource.getText("Write_Times"));
		chkWriteTimes.addActionListener(this);
		chkWriteTimes.setSelected(WriteTime_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Write_Times"),chkWriteTimes);
                chkWriteTimes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Write_Times_DESCR"));



		if(OSType == 0) {
                chkQueueDepth = new JCheckBox(VxVmCommon.resource.getText("Queue_Depth"));
		chkQueueDepth.addActionListener(this);
		chkQueueDepth.setSelected(QueueDepth_Selected);

                MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("Queue_Depth"),chkQueueDepth);
                chkQueueDepth.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("Queue_Depth_DESCR"));
                }


		//======Implementing the ItemListener for each of the Checks boxes ======

		CheckListener = new CheckBoxListener();
		// Item listeners go on after setSelected above, so restoring the saved states does not
		// notify CheckListener.
		chkReadTimes.addItemListener(CheckListener);
		chkWriteTimes.addItemListener(CheckListener);
		chkReadBlocks.addItemListener(CheckListener);
		chkWriteBlocks.addItemListener(CheckListener);
		chkReadRequest.addItemListener(CheckListener);
		chkWriteRequest.addItemListener(CheckListener);
		chkReadWriteBlocks.addItemListener(CheckListener);
		chkReadWriteRequest.addItemListener(CheckListener);

		//the QueueDepth check box only exists when OSType is 0

		if(OSType == 0) {
                    chkQueueDepth.addItemListener(CheckListener);
                }

		// Adding order sets the on-screen order: requests, blocks, times, the combined read/write
		// values, then queue depth.
		statsPanel.add(chkReadRequest);
		statsPanel.add(chkWriteRequest);
		statsPanel.add(chkReadBlocks);
		statsPanel.add(chkWriteBlocks);
		statsPanel.add(chkReadTimes);
		statsPanel.add(chkWriteTimes);
		statsPanel.add(chkReadWriteRequest);
		statsPanel.add(chkReadWriteBlocks);
		if(OSType == 0) {
                    statsPanel.add(chkQueueDepth);
                }

           thisPanel.add(firstPanel, "North");
	   thisPanel.add(statsPanel,"Center");


           // The content panel must be set before the general information area is shown and
           // filled.
           setVContentPanel(thisPanel);
           showGeneralInformation(true);
           // The information text differs by platform; OSType 0 gets the text that covers the
           // queue-depth options.
           if(OSType == 0) {
	       setGeneralInformationText(VxVmCommon.resource.getText("QUEUE_DEPTH_INFO"));
           } else {
               setGeneralInformationText(VxVmCommon.resource.getText("STAT_GENERAL_INFO"));
           }

           // The dialog shows itself here, so constructing one is enough to display it.
           this.setVisible(true);
	   }

	// -----------------------------------------------------------
	/**
	 * buttons actions performed, check allowed values only
	 */
	// -----------------------------------------------------------

	public void actionPerformed(ActionEvent event) {
		String arg = event.getActionCommand();
		// button_check and IndicatorToCheck are static, so each holds the value from the last
		// event of whichever dialog fired most recently.
		button_check = arg;
		bDisplayDataChange = true;
		// A cast is enough because every combo entry comes from Indicator_list, which holds
		// Strings.
		IndicatorToCheck = (String) comboIndicator.getSelectedItem();
                fr = (JFrame)Environment.getParentFrame();
		//if the indicator selected is Read_Request and the Read_Request option is deselected
		if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Read_Request")) &&
				(!(chkReadRequest.isSelected()))) {
                    JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			// Re-ticking after the warning keeps the rule that the statistic used as indicator is
			// always among the values shown.
			chkReadRequest.setSelected(true);
		}

		//if the indicator selected is Write_Request and the Write_Request option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Write_Request")) &&
				(!(chkWriteRequest.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkWriteRequest.setSelected(true);
		}

		//if the indicator selected is ReadWrite_Request and the ReadWrite_Request option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
					"ReadWrite_Request")) &&
			    (!(chkReadWriteRequest.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkReadWriteRequest.setSelected(true);
		}

		//if the indicator selected is Read_Blocks and the Read_Blocks option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Read_Blocks")) &&
				(!(chkReadBlocks.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkReadBlocks.setSelected(true);
		}

		//if the indicator selected is Write_Blocks and the Write_Blocks option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Write_Blocks")) &&
				(!(chkWriteBlocks.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkWriteBlocks.setSelected(true);
		}

		//if the indicator selected is ReadWrite_Blocks and the ReadWrite_Blocks option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"ReadWrite_Blocks")) &&
				(!(chkReadWriteBlocks.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkReadWriteBlocks.setSelected(true);
		}

		//if the indicator selected is Read_Times and the Read_Times option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Read_Times")) &&
				(!(chkReadTimes.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkReadTimes.setSelected(true);
		}

		//if the indicator selected is Write_Times and the Write_Times option is deselected
		else if(IndicatorToCheck.equals(VxVmCommon.resource.getText(
				"Write_Times")) &&
				(!(chkWriteTimes.isSelected()))) {
		        JOptionPane.showMessageDialog(fr,VxVmCommon.resource.getText("STAT_PROP_ERROR1"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
			chkWriteTimes.setSelected(true);
		}
 	}

       /**
        * OK path: read and check the text fields and combo, then commit the check box flags, then
        * clear the change flag, and only then close through the superclass.
        */
       protected void okAction(ActionEvent evt) {
          getConfiguration();
          // getConfiguration has already shown a warning for an empty field; returning here keeps
          // the dialog open so the user can correct it.
          if(io_str.equals("") || threshold.equals(""))
              return;
          // Must run before the change flag is cleared, because getDisplayData returns without
          // copying anything when the flag is false.
          getDisplayData();
          bDisplayDataChange = false;
          super.okAction(evt);
       }

       protected void cancelAction(ActionEvent evt) {
           // Cancel keeps the static flags as they were, so the next dialog shows the last
           // accepted states, not the abandoned edits.
           bDisplayDataChange = false;
           super.cancelAction(evt);
       }

        
	// -----------------------------------------------------------
	/**
	 * help
	 */
	// -----------------------------------------------------------
      protected void helpAction(ActionEvent evt) {
        // The help topic is chosen by this fixed key.
        showHelpDocument("OnlineDataDisplayOptionsDialog");
      }

	// -----------------------------------------------------------
	/**
	 * getting the data when OK button clicked
	 */
	// -----------------------------------------------------------

	private final void getDisplayData() {
            // If nothing was changed just return
            if (!bDisplayDataChange) {
                // The flag turns true on any action event, including a field's Enter or a combo
                // change, so it is not only a sign of check box edits.
                return;
            }

                // Copies every visible check box into its static flag; these flags are also what
                // CreateComponents restores from.
                ReadRequest_Selected = chkReadRequest.isSelected();
		WriteRequest_Selected = chkWriteRequest.isSelected();
		ReadBlock_Selected = chkReadBlocks.isSelected();
		WriteBlock_Selected = chkWriteBlocks.isSelected();
		ReadTime_Selected = chkReadTimes.isSelected();
		WriteTime_Selected = chkWriteTimes.isSelected();
		ReadWriteRequest_Selected = chkReadWriteRequest.isSelected();
                ReadWriteBlock_Selected = chkReadWriteBlocks.isSelected();

                // The queue-depth box exists only for OSType 0; for other types the constructor
                // has already set this flag false.
                if(OSType == 0)
                  QueueDepth_Selected = chkQueueDepth.isSelected();
	}

	// -----------------------------------------------------------
	/**
	 * getting the content of the dialog.
	 */
	// -----------------------------------------------------------
	private final void getConfiguration() {

	// Empty text is the only case tested; the threshold is tested first, so if both fields are
	// empty one warning appears, for the threshold.
	io_str = txtIO.getText();
	threshold = txtThold.getText();
         JFrame jf =
            (JFrame) Environment.getParentFrame();

	// Validate the textboxes
	if(threshold.equals("")) {
            // The warning is parented to the application frame; setVisible(true) keeps this dialog
            // on screen after it closes.
            javax.swing.JOptionPane.showMessageDialog(jf,VxVmCommon.resource.getText("INVALID_INPUT_ERROR"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
	    this.setVisible(true);
   	    return;
	}

	else if(io_str.equals("")) {
            javax.swing.JOptionPane.showMessageDialog(jf,VxVmCommon.resource.getText("INVALID_INPUT_ERROR"),VxVmCommon.resource.getText("ERROR_ID"),JOptionPane.WARNING_MESSAGE);
	    this.setVisible(true);
   	    return;
	}
	if(io_str != null) {
		// The field text is parsed to an int and stored in the static rate, which becomes the next
		// dialog's starting value.
		Integer d = new Integer(io_str);

		try {
			IORate = d.intValue();
			dispose();
		}
		catch (Exception ex) {
			Bug.test("The Exception is:" + ex);
		}
	}

	// Threshold text goes the same way into thresholdValue.
	if(threshold != null) {
		Integer d1 = new Integer(threshold);
		thresholdValue = d1.intValue();
                dispose();
	}

	// Stores the combo choice so the next dialog preselects it.
	indicator = (String) comboIndicator.getSelectedItem();

        if(OSType == 0) {
            // When OSType is not 0 there is no disk check box, so the flag is forced false in the
            // else branch.
            if(QueueDepthCheckforDisk.isSelected())
	        Queue_DepthforDisks_Selected = true;
            else
                Queue_DepthforDisks_Selected = false;
        }

        else
	    Queue_DepthforDisks_Selected = false;
	}
     

        //===================== The Constructor =======================
	public VmSetOnlineStatParamDialog(VBaseFrame vBaseFrame, VmObject vmObject,
				 VxVmMenuCustomizer vxVmMenuCustomizer)
	{
	// The boolean and the resource key are handed to VmTaskDialog along with the frame and object.
	super(vBaseFrame, false, "STAT_DISPLAY_PARAM_ID", vmObject);

        // menuCus is static, so this assignment replaces the customizer for every instance.
        this.menuCus = vxVmMenuCustomizer;
          // get the IData
	objdata = vmObject.getIData();
        // OSType must be set before CreateComponents, which reads it to decide whether the
        // queue-depth controls are built.
        OSType = VxVmCommon.getOSType(objdata);
        if(OSType != 0) {
             // Stops a queue-depth selection left over from an OSType 0 dialog from applying to
             // another platform.
             this.QueueDepth_Selected = false;
        }
	// Builds and shows the dialog, so it appears as soon as construction finishes.
	CreateComponents();

	}
}
