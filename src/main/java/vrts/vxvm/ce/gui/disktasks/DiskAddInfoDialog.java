/*
 * Runs a disk-check operation on disks that are about to be added to a disk group, and shows the
 * result as a three-column table before the add goes ahead. The constructor stores the wizard
 * implementer and the disk list, builds the table, and then calls updateDiskInfo. That method
 * clears the table, runs the check, and fills one row for each disk returned in the query results:
 * the disk, what it contains, and whether it will be upgraded. If the check fails, the dialog is
 * disposed without being shown; otherwise it is shown. OK and Cancel hand the outcome back to the
 * implementer, and OK first asks for confirmation when any disk was found non-empty.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DiskInfoTableModel;
import vrts.vxvm.ce.gui.widgets.NewDGAddDiskImplementer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmOperation;

public class DiskAddInfoDialog extends VDialog
{
    /**
     * Owner frame for the confirmation prompt raised in okAction.
     */
    private VBaseFrame               parent ;
    /**
     * Wizard-side implementer that supplies the group name, flags and table size to the check, and
     * receives the check result, flags and selected disks back.
     */
    private NewDGAddDiskImplementer  dialog ;
    /**
     * Disks to check. The first element also supplies the dialog title, the misc object and the OS
     * type.
     */
    private Vector                   disks ;
    private VmDiskGroup              diskgroup ;
    /**
     * Context object used for error reporting and for resolving the disks returned by the check.
     * It comes from the first disk, or from the disk group when the list is empty.
     */
    private IData                    dataObj ;

    private JTable                   infoTable;
    /**
     * Starts true and is only cleared, never reset, by updateDiskInfo when any disk shows
     * contents. okAction asks for confirmation when it is false.
     */
    private boolean                  bEmptyDisk = true ;
    /**
     * Flags word from the check's ENCAP_INFO_FLAGS property. Bit 0x1 selects the "will not
     * upgrade" text for every row, and the whole value is forwarded to the implementer on OK.
     */
    private int                      encapInfoFlag = 0 ;
    /**
     * Result of updateDiskInfo; it decides whether the constructor shows or disposes the dialog.
     */
    private boolean                  bDiskCheck = false ;
    /**
     * Gates handing check errors to VxVmLibCommon.handleTaskError.
     */
    private boolean                  showErrors = true ;

//---------------------------------------------------------------------
//
//                  Dialog interfaces
//
//---------------------------------------------------------------------
    public VPanel buildUI()
    {
        VPanel panel = new VPanel(new FlowLayout(FlowLayout.CENTER, 10, 10));

        DiskInfoTableModel infoModel = new DiskInfoTableModel() ;
        infoTable = new JTable( infoModel ) ;
        infoTable.setRowSelectionAllowed( false ) ;
        // Columns are looked up by their localized header text, so these keys must match the names
        // DiskInfoTableModel gives its columns. JTable.getColumn throws IllegalArgumentException
        // when no column matches.
        infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setPreferredWidth(100) ;
        infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setPreferredWidth(300) ;
        infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setPreferredWidth(100) ;
    
        infoTable.setPreferredScrollableViewportSize(new Dimension(500, 210));
        infoTable.setShowGrid(false);

        // Draw the column head with icon.
        ImageIcon[] icons = { VxVmImages.DISK };

        // Only the disk column header gets the icon; the other two headers get the same raised
        // bevel without one.
        VDifTableCellRenderer renderer = new VDifTableCellRenderer() ;
        renderer.setIcon(icons[0]) ;
        renderer.setBorder( new BevelBorder(BevelBorder.RAISED) ) ; // set the border
        infoTable.getColumn(VxVmCommon.resource.getText("DISK_ID")).setHeaderRenderer( renderer ) ;

        VDifTableCellRenderer renderer1 = new VDifTableCellRenderer() ;
        renderer1.setBorder( new BevelBorder(BevelBorder.RAISED) ) ; // set the border
        infoTable.getColumn(VxVmCommon.resource.getText("DISK_CONTAIN_ID")).setHeaderRenderer( renderer1 ) ;

        VDifTableCellRenderer renderer2 = new VDifTableCellRenderer() ;
        renderer2.setBorder( new BevelBorder(BevelBorder.RAISED) ) ; // set the border
        infoTable.getColumn(VxVmCommon.resource.getText("WILL_UPDATED_ID")).setHeaderRenderer( renderer2 ) ;

        infoTable.getAccessibleContext().setAccessibleName(
          VxVmCommon.resource.getText("VmDiskAddInfo_TABLE")) ;
        infoTable.getAccessibleContext().setAccessibleDescription(
          VxVmCommon.resource.getText("VmDiskAddInfo_TABLE_DESCR")) ;

        // The number of rows is the same as the number of disks,
        // not the number of rows that can fit on the screen
        setDiskTableSize( dialog.getTableSize() ) ;

        // The table goes inside a scroll pane, so a table size larger than the viewport scrolls
        // instead of growing the dialog.
        VScrollPane scrollpane = new VScrollPane(infoTable , 20 , 30);

        // scroll pane border for look and feel
        scrollpane.setBorder(UIManager.getDefaults().getBorder("List.border"));

        panel.add(scrollpane);         // add the scrollpane

        return panel ;
    }

    /**
     * Blanks every cell in the three columns of every row while leaving the row count unchanged.
     * getDiskList treats a blank disk cell as an unused row, so rows left over from a longer
     * earlier fill do not come back as disks.
     */
    public void cleanDiskTable()
    {
        DiskInfoTableModel model = ( DiskInfoTableModel ) infoTable.getModel() ;
        int rows = model.getRowCount() ;

        for( int row = 0 ; row < rows ; row++ )
        {
            for( int column = 0 ; column < 3 ; column++ )
            {
                model.setValueAt("", row, column) ;
            }
        }
    }

    /**
     * Only grows the model. With 2 rows and length 5 it sends a size of 3 and adds 3 rows; with 5
     * rows and length 2 it does nothing, so the extra rows simply stay blank.
     */
    public void setDiskTableSize( int length )
    {
        DiskInfoTableModel model = ( DiskInfoTableModel ) infoTable.getModel() ;
        int rows = model.getRowCount() ;

        if ( rows < length )
        {
            rows = length - rows ;

            model.sendDataSize(rows) ;
            model.addRows(rows) ;
        }
    }

    /**
     * Writes straight into the model: column 0 holds the disk object, column 1 the contents text,
     * and column 2 the upgrade text.
     */
    public void setDiskInfo( Object info, int row_no, int column)
    {
        DiskInfoTableModel model = ( DiskInfoTableModel ) infoTable.getModel() ;
        model.setValueAt( info, row_no, column) ;
    }

    /**
     * Returns false when the check operation, or reading its result database, throws XError.
     * Otherwise it returns true, including when the response carries no query results. Rows are
     * filled from index 0 upward in the order the disks appear in QUERY_ENCAP_RESULTS.
     */
    public boolean updateDiskInfo()
    {
        cleanDiskTable();  // clean the table

        String groupname = dialog.getDGName() ;
        boolean shared = dialog.getShared() ;
        boolean LDMtype = dialog.getLDMType() ;
        boolean priv = dialog.getPrivate() ;

        OperationResponse opResponse = null ;
        try
        {
        	int i = 0 ;

			// The misc object and the OS type are both taken from the first disk only, while the
			// check itself is given the whole list.
			VmMisc misc = VmObjectFactory.getMiscObject(
            	((VmDisk)disks.elementAt(i)).getIData());
       		VmMiscDiskcheck diskcheck = new VmMiscDiskcheck( misc ) ;

        	diskcheck.setCreatedg( dialog.getNewDGFlag() );
        	diskcheck.setDisks( disks ) ;
        	diskcheck.setDgname( groupname ) ;
        	diskcheck.setShared( shared ) ;

                // on windows the following must be added
                int OStype = VxVmCommon.getOSType(((VmDisk)disks.elementAt(i)).getIData());

                if( OStype == 0 )
                {
                    ((VmOperation) diskcheck).setParameter( "createldm", LDMtype ) ;
                    ((VmOperation) diskcheck).setParameter( "private", priv ) ;
                }
            opResponse = ((VmOperation) diskcheck).doOperation() ;
        }
        catch (XError e) 
        {
            if (opResponse != null)
            {
                PropertySet propset = opResponse.getPropertySet() ;
                if (( propset != null ) && showErrors)
                {
                    VxVmLibCommon.handleTaskError(dataObj, e, propset);
                }
            }
            return false ;
        }

        // A null response ends the method with true, leaving the table blank after the clearing
        // above.
        if( opResponse != null )
        {
            PropertySet propset = opResponse.getPropertySet() ;
            Property prop = propset.getProperty("ENCAP_INFO_FLAGS");
            if( prop != null )
            {
                // The property value is cast to Uint32, so the response must carry it in that
                // type.
                encapInfoFlag = ((Uint32)prop.getValue()).intValue();
            }
            prop = propset.getProperty("QUERY_ENCAP_RESULTS");

            if (prop != null) 
            {
                Database queryResult = (Database)
                    propset.getProperty("QUERY_ENCAP_RESULTS").getValue();

                try 
                {
                    // Only objects of the disk type are requested, and the loop still skips null
                    // entries and re-checks each entry's type.
                    Vector dickdisks =
                        queryResult.getObjects(Codes.vrts_vxvm_disk);

                    int infoTableIndex = 0;

					for( int i=0; i< dickdisks.size(); i++)
                    {
						IData dData = (IData)dickdisks.elementAt(i);
						if (dData != null)
						{
							if ( dData.getType().equals(Codes.vrts_vxvm_disk))
							{
            					IData diskObj = null ;
	
                    			// Without a MEMBERID property, diskObj stays null and is passed to
                    			// the VmDisk constructor as is.
                    			if( dData.getProperty("MEMBERID") != null )
                    			{
                    				VxObjID disk = (VxObjID) dData.getProperty("MEMBERID").getValue() ;
                    				diskObj = DatabaseUtility.getObject( dataObj.getParentContainer(), disk ) ;
                    			}
						
                    			// An InvalidTypeException from wrapping the disk is logged and the
                    			// entry is skipped without advancing infoTableIndex, so the filled
                    			// rows stay contiguous.
                    			try 
								{
                        			VmDisk vmdisk = new VmDisk(diskObj);
                        			vmdisk.getName() ;		
                        			setDiskInfo( vmdisk, infoTableIndex, 0 ) ;
	
                                    // the contain disk
                                    int entry = 0;
                                    // ENCAP_DISK_FLAGS is read from the response's overall
                                    // property set, not from the disk entry, so every row is built
                                    // from the same flags word.
                                    prop = propset.getProperty("ENCAP_DISK_FLAGS");
                                    if( prop != null )
                                    {
                                        entry = ((Uint32)prop.getValue()).intValue();
                                    }

                                    // Builds a comma-separated list, with parcount recording
                                    // whether anything has been appended so a separator goes only
                                    // between items. For entry 0x610 the result is the
                                    // system-partition text, then the boot text, then the
                                    // locked-partition text, because 0x10 is set without 0x1.
                                    String partition = "";
	                                boolean parcount = false;
  		                            if( ( entry & 0x00000200 ) != 0 )
    		                        {
        		                        if ( parcount == true  )
            		                    {
                    		                partition += ", ";
                        		        }
                            		    partition += VxVmCommon.resource.getText("SYSTEM_PARTITION_ID");
	                                    parcount = true;
    	                            }
        	                        if( ( entry & 0x00000400 ) != 0 )
            	                    {
                	                    if ( parcount == true  )
                    	                {
                        	                partition += ", ";
                            	        }
                                	    partition += VxVmCommon.resource.getText("BOOT_PARTITION_ID");
	                                    parcount = true;
    	                            }
        	                        if( ( entry & 0x00000100 ) != 0 )
            	                    {
                	                    if ( parcount == true  )
                    	                {
                        	                partition += ", ";
                            	        }
                            		    partition += VxVmCommon.resource.getText("ACTIVE_PARTITION_ID");
	                                    parcount = true;
    	                            }

        	                        if( ( entry & 0x00000020 ) != 0 )
            	                    {
                	                    if ( parcount == true  )
                    	                {
                        	                partition += ", ";
                            	        }
                            		    partition += VxVmCommon.resource.getText("NoFreeSpace_ID");
	                                    parcount = true;
    	                            }

        	                        // Bit 0x10 yields the locked-volume text when 0x1 is also set,
        	                        // and the locked-partition text otherwise; 0x1 alone adds
        	                        // nothing.
        	                        if( ( entry & 0x00000001) != 0 )
            	                    {
                	                    if ( ( entry & 0x00000010) != 0)
                    	                {
                        	                if ( parcount == true  )
                            	            {
                                	            partition += ", ";
                                    	    }
                                        	partition += VxVmCommon.resource.getText("LOCKED_VOLUME_ID");
		                                    parcount = true;
            		                    }
                	                }
                    	            else
                        	        {
                            	        if ( ( entry & 0x00000010) != 0)
                                	    {
                                    	    if ( parcount == true  )
	                                        {
            	                                partition += ", ";
                	                        }
                    	                    partition += VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
                        	                parcount = true;
                            	        }
                                	}

									// When no flag produced text, the disk's own children decide
									// the description.
									if( partition.length() == 0 )
									{
										boolean volume = true;
	
										IData diskIData = vmdisk.getIData();
										Vector part = diskIData.getChildren("vrts_vxvm_partition");
	
	                                    // Any partition child marks the disk non-empty and sets
	                                    // parcount, so a container-volume text is appended after a
	                                    // comma.
	                                    if (part != null && part.size() > 0)
                                    	{
    	                                    partition = VxVmCommon.resource.getText("LOCKED_PARTITION_ID");
        	                                parcount = true;
                                    	    bEmptyDisk = false;
											volume = false;
                                    	}

										Vector vols = diskIData.getChildren("vrts_vxvm_containervolume");
										if( vols != null && vols.size() > 0 )
										{
											// Only the first container volume, resolved through
											// the disk's parent container, is examined.
											IData volOBJ = (IData)diskIData.getParentContainer().getObjects(vols).elementAt(0);
											Vector volParts = VxVmCommon.getChildren(volOBJ, "vrts_vxvm_partition");
											// Partitions under that volume give the
											// basic-logical-volume text, and no partitions give
											// the empty-extended-partition text. Either outcome
											// marks the disk non-empty.
											if( volParts != null && volParts.size() > 0)
											{
    		                                   	if ( parcount == true  )
        		                                {
            		                                partition += ", ";
                		                        }
                    		                    partition += VxVmCommon.resource.getText("VOLUME_BASIC_LOGICAL_ID");
                        		                parcount = true;
                            		            bEmptyDisk = false;
												volume = false;
											}
											else
											{
    		                                   	if ( parcount == true  )
        		                                {
            		                                partition += ", ";
                		                        }
                    		                    partition += VxVmCommon.resource.getText("EMPTY_EXT_PARTITION_ID");
                        		                parcount = true;
                            		            bEmptyDisk = false;
												volume = false;
											}
										}
	
										// volume stays true only when neither partitions nor
										// container volumes were found, and this text then
										// replaces the still-empty string.
										if( volume == true )
										{
											// it comes from here when the disk is nothing but NOVolume
	    	                            	partition = VxVmCommon.resource.getText("NoVolume_ID");
										}
									}
									else
									{
										// it comes from here when the disk is not empty
										bEmptyDisk = false;
									}

	                            	setDiskInfo( partition, infoTableIndex, 1 ) ;

    	                            String willupdate = "";
        	                        // encapInfoFlag belongs to the whole check, so every row gets
        	                        // the same upgrade text.
        	                        if (( encapInfoFlag & 0x00000001) != 0 )
            	                    {
                	                    willupdate += VxVmCommon.resource.getText("WILL_NOT_UPGRADE_ID");
                    	            }
                        	        else
                            	    {
                                	    willupdate += VxVmCommon.resource.getText("WILL_UPGRADE_ID");
	                                }

    	                            setDiskInfo( willupdate, infoTableIndex, 2 ) ;
	
                    			    infoTableIndex++;
    	        	        	}
            	            	catch (InvalidTypeException e) 
								{
                	            	Bug.log(e);
                    	        }
                    		}
						}
					}

					// Reached once every entry was visited, even if some were skipped.
					return true;
				}
				catch (XError e)
				{
                    // A failure reading the result database is only logged; the false result makes
                    // the constructor dispose the dialog.
                    Bug.log(e);
					return false ;
				}
			}
		}

		return true;
	}

    /**
     * Collects the disk objects from column 0 of each row whose cell is not blank, wrapping each
     * one's IData in a new VmDisk. A row whose object cannot be wrapped is dropped silently. The
     * local vector hides the disks field, so the result reflects only what updateDiskInfo placed
     * in the table.
     */
    public Vector getDiskList()
    {
        Vector disks ;
        disks = new Vector();

        DiskInfoTableModel model = ( DiskInfoTableModel ) infoTable.getModel() ;
        int rows = model.getRowCount() ;

        for( int row = 0; row < rows ; row++ )
        {
            Object disk = model.getValueAt( row, 0) ;
          
			if( !(disk.equals("")) )
            {
				try
				{
            		disks.addElement( new VmDisk( ((VISISObject)disk).getIData() ) ) ;
             	}
             	catch( InvalidTypeException e ) { }
            }
        }

        return disks ;
    }

    public void okAction(java.awt.event.ActionEvent e) 
    {
        setWaitCursor( true );

        // A No answer closes through super.cancelAction directly, so this class's cancelAction
        // override and its setParams call are bypassed on that path. The wait cursor is reset
        // before returning.
        if( !bEmptyDisk )
        {
            if( VOptionPane.showConfirmationDialog(parent ,
                                                   VxVmCommon.resource.getText("CONFIRM_ID"),
                                                   VxVmCommon.resource.getText("WARN_UPGRADE_BOOT_ID"),
                                                   false, false) == VOptionPane.NO_ANSWER ) 
            {
                super.cancelAction(e) ;
                setWaitCursor(false);
                return ;
            }
        }

        // Results are handed to the implementer before super.okAction closes the dialog.
        dialog.setEncapInfoFlag( encapInfoFlag ) ;
        dialog.setEmptyDiskFlag( bEmptyDisk ) ;
        dialog.setSelectedDisks( getDiskList() ) ;
        // The third argument is true on OK and false on cancel; the first two are false on both
        // paths.
        dialog.setParams( false, false, true) ;
        super.okAction(e) ;
        setWaitCursor( false );
    }

    protected void cancelAction(java.awt.event.ActionEvent e) 
    {
        // Tells the implementer that the add was cancelled before the base class closes the
        // dialog.
        dialog.setParams( false, false, false ) ;
        super.cancelAction(e);
    }

    public void helpAction(java.awt.event.ActionEvent e) 
    {
        // Opens the help page for the confirmation screen; the dialog stays open.
        VRTSHelp.showDocument( "AddDiskConfirmScreen" ) ;
    }
 
//---------------------------------------------------------------------
//
//                	    Dialog constructor 
//
//---------------------------------------------------------------------
    public DiskAddInfoDialog(VBaseFrame parent, NewDGAddDiskImplementer dialog, Vector disks, VmDiskGroup diskgroup )
    {
        // The title is built from the first disk, so disks must hold at least one element before
        // anything else here runs.
        super(parent, VxVmCommon.getLocalizedDialogTitle
        ("AddDiskWizard_TITLE",((VmDisk)disks.elementAt(0)).getIData()), true, false);

        this.parent = parent ;
        this.dialog = dialog ;
        this.disks = disks ;
        this.diskgroup = diskgroup ;

		// With an empty list, the disk group supplies the context object; if that is also null,
		// dataObj stays null.
		if( disks.size() > 0 )
		{
        	dataObj = ((VmDisk)disks.elementAt(0)).getIData();
		}
		else
		{
			if( this.diskgroup != null )
			{
				dataObj = this.diskgroup.getIData() ;
			}
		}

        showGeneralInformation(true);
        setGeneralInformationIcon(VxVmImages.DISK_LARGE);

        setGeneralInformationText(
            VxVmCommon.resource.getText("DiskAddInfoDialog_INFO") ) ;

        VContentPanel diskaddInfoPanel = new VContentPanel() ;

        // Construct the GridBagLayout manager
        java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints();

        diskaddInfoPanel.setLayout(layout);

        c.gridx = 0;            // to the first column
        c.gridy = 0;            // to the first row
        c.gridheight = 1;       // occupy one row
        c.gridwidth = 1;        // occupy one column
        c.weightx = 1.0;        // distribute the horizontal space
        c.weighty = 1.0;        // distribute the vertical space
        c.anchor = GridBagConstraints.CENTER;   // anchor it to the center
        c.fill= GridBagConstraints.BOTH ;       // fill both directions
        c.insets = new Insets(5,20,20,20);

        // buildUI reads dialog.getTableSize(), so this call has to follow the field assignments
        // above.
        diskaddInfoPanel.add(buildUI(), c); // add the panel to the container

        setVActionPanel(new VActionPanel(true,false,false,true,false,true));

        setVContentPanel(diskaddInfoPanel); // link the panel to the dialog

		// The check runs during construction, after the table exists, and its result reaches the
		// implementer whether or not the dialog is shown.
		bDiskCheck = updateDiskInfo() ;
        dialog.setDiskCheck( bDiskCheck ) ;

 		// On failure the dialog is hidden and disposed without ever being displayed.
 		if( !bDiskCheck )
		{	
        	setVisible( false ) ;
			dispose() ;
		}
		else
        	setVisible(true);  // show myself.
    }
}
