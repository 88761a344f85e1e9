/*
 * Builds the column set and the cell values for a table of disks, working on the
 * ObTableViewCustomizer passed to update as its target. update first loads the user preferences,
 * the OS type and the block size. It then picks columns either from the saved DiskColumns
 * preference or from a fixed default list, turns each row-header object into a VmDisk and writes
 * one display string per column for that row. Last, it adds the chosen columns to the table and
 * attaches renderers, comparators, a width and the default sort column. The column fields link
 * these steps: a column chosen from preferences is rebuilt and stored back in its field, so the
 * value-writing and renderer steps act on the same object that was added to the table.
 */
package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import javax.swing.table.TableColumn;

import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Customizes the columns for the DiskView
 */

public class DiskViewCustomizer implements ICustomize { 

    /**
     * Columns to add to the table, in display order. It is created on the first update that has
     * rows and emptied on each later one, so it only ever holds the current call's picks.
     */
    Vector vColumns = null;
    /**
     * Set from the data on every update, so the initial 1 lasts only until the first call. A value
     * of 0 adds the bus type, port, channel, target, LUN and vendor columns and their values, and
     * makes the device column show getName instead of getDaname.
     */
    int OSType = 1;
    
    // The renderers used for the device name and capacity columns
    NameCellRenderer nameCellRenderer = new NameCellRenderer ();
    /**
     * Set on the capacity column by its title. update never writes a cell value into that column;
     * this renderer is attached to it instead.
     */
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer ();
    
    // The comparators to use for each different column
    VmCompareNumberInString  nameComparator = new VmCompareNumberInString ();
    /**
     * One size comparator instance serves both the size and the unallocated columns, since both
     * hold strings formatted by VNumUtil; the name comparator is set on the device column only.
     */
    VmCompareSize            sizeComparator = new VmCompareSize ();
    /**
     * Passed to VNumUtil when formatting the size and unallocated values. update replaces it from
     * the data each time, so 512 applies only before the first call.
     */
    int blockSize = 512;
    
    /**
     * Each column is titled by its resource text, and that same text is the key used later to
     * match preference entries and to set renderers and comparators. These first objects are the
     * ones the default list adds; a matching preference entry replaces the field with a new column
     * of the same title.
     */
    ObTableColumn diskDeviceCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_DEVICE_ID"));    
    ObTableColumn diskDmNameCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_VMNAME_ID"));
    ObTableColumn diskDgCol       = new ObTableColumn( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));
    ObTableColumn diskSizeCol     = new ObTableColumn( VxVmCommon.resource.getText("DISK_SIZE_ID"));
    ObTableColumn diskTypeCol     = new ObTableColumn( VxVmCommon.resource.getText("DISK_TYPE_ID"));
    ObTableColumn diskStatusCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_STATUS_ID"));
    ObTableColumn diskUnallocCol  = new ObTableColumn( VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));
    ObTableColumn diskSpareCol    = new ObTableColumn( VxVmCommon.resource.getText("DISK_SPARE_ID"));
    ObTableColumn diskReserveCol  = new ObTableColumn( VxVmCommon.resource.getText("DISK_RESERVED_ID"));
    ObTableColumn diskNoHotUseCol = new ObTableColumn( VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));
    ObTableColumn diskLUNCol      = new ObTableColumn( VxVmCommon.resource.getText("DISK_LUN_ID"));
    ObTableColumn diskBusTypeCol  = new ObTableColumn( VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID"));
    ObTableColumn diskPortCol     = new ObTableColumn( VxVmCommon.resource.getText("DISK_PORT_ID"));
    ObTableColumn diskTargetCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_TARGET_ID"));
    ObTableColumn diskChannelCol  = new ObTableColumn( VxVmCommon.resource.getText("DISK_CHANNEL_ID"));
    ObTableColumn diskVendorCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_VENDOR_ID")); 
    ObTableColumn diskUsageCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_CAPACITY_ID"));  

    /**
     * Rebuilds the columns and row values for the table given as target, which must be an
     * ObTableViewCustomizer or the cast throws ClassCastException. When the row header is null or
     * empty, only the preferences, OS type and block size are loaded, and no columns or values are
     * touched.
     */
    public void update ( IData data, Object target ) {

       Vector vParams ;

       /* Initialize preferences */
       if ( VxVmCommon.vup == null ) {
            // The user preferences are loaded once into the shared VxVmCommon.vup and reused by
            // every later call; the DiskColumns lookup below reads from them.
            VxVmCommon.vup = VPreferences.getUserPreferences( VxVmCommon.appname );
        }
       // Read before any column is chosen, because both the default list and the row loop branch
       // on it.
       OSType = VxVmCommon.getOSType(data);
       
       blockSize = VxVmCommon.getBlockSize(data);
       
       ObTableViewCustomizer  ovTable = (ObTableViewCustomizer) target;
       IData groupData = null;
       blockSize = VxVmCommon.getBlockSize( data );      
       Vector ov = ovTable.getRowHeader();
       // A null or empty row header skips everything below, including adding columns to the table.
       if ( ov != null && ov.size() > 0 ) {
            groupData = (IData) ov.elementAt(0);
            if ( VxVmCommon.isGenericGroup(data)) {
                groupData = data;
            }
            // The vector is reused across calls, so it must be emptied before columns are picked;
            // otherwise the columns from the previous call would be added again.
            if ( vColumns == null ) 
                vColumns = new Vector();
            else 
                vColumns.removeAllElements();
            
            // A null result selects the default column list below. A non-null but empty vector
            // takes this branch with nothing to loop over, so no columns are added at all.
            vParams = PreferencesAnalysis.getParameters(VxVmCommon.resource.getText("DiskColumns"), VxVmCommon.vup);
            if(vParams != null) {
                for(int i = 0; i < vParams.size(); i++) {
                    // An entry whose boolean part is false is skipped, so that column stays out of
                    // vColumns. Its field still holds an older column object, however, and the row
                    // loop goes on writing values into it.
                    if ( ! PreferencesAnalysis.booleanAnalysis((String) vParams.elementAt(i)) ) {
                        continue;
                    }
                    // The entry's name is compared case-insensitively with each column title in
                    // turn, and an entry that matches no title adds nothing. Columns come out in
                    // preference order. If a name is listed twice, two column objects are added,
                    // and only the second one, which the field now holds, gets row values.
                    if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                        (VxVmCommon.resource.getText("DISK_DEVICE_ID")) ) {
                         // A fresh column is built instead of reusing the field, and it is stored
                         // back in the field so that the row loop and the renderer setup below
                         // reach the same object that was added.
                         diskDeviceCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_DEVICE_ID"));    
                         vColumns.addElement (diskDeviceCol);
                    } else {
                        if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                            (VxVmCommon.resource.getText("DISK_VMNAME_ID")) ) {
                            diskDmNameCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_VMNAME_ID"));    
                            vColumns.addElement (diskDmNameCol);
                        } else {
                            if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                (VxVmCommon.resource.getText("DISK_GROUP_NAME_ID")) ) {
                                diskDgCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_GROUP_NAME_ID"));    
                                vColumns.addElement (diskDgCol);
                            } else {
                                if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                    (VxVmCommon.resource.getText("DISK_SIZE_ID")) ) {
                                    diskSizeCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_SIZE_ID"));    
                                    vColumns.addElement (diskSizeCol);
                                } else {
                                    if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                        (VxVmCommon.resource.getText("DISK_TYPE_ID")) ) {
                                        diskTypeCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_TYPE_ID"));    
                                        vColumns.addElement (diskTypeCol);
                                    } else {
                                        if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                            (VxVmCommon.resource.getText("DISK_STATUS_ID")) ) {
                                            diskStatusCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_STATUS_ID"));    
                                            vColumns.addElement (diskStatusCol);
                                        } else {
                                            if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                (VxVmCommon.resource.getText("DISK_UNALLOCATED_ID")) ) {
                                                diskUnallocCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"));    
                                                vColumns.addElement (diskUnallocCol);
                                            } else {
                                                if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                    (VxVmCommon.resource.getText("DISK_SPARE_ID")) ) {
                                                    diskSpareCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_SPARE_ID"));    
                                                    vColumns.addElement (diskSpareCol);
                                                } else {
                                                    if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                        (VxVmCommon.resource.getText("DISK_RESERVED_ID")) ) {
                                                        diskReserveCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_RESERVED_ID"));    
                                                        vColumns.addElement (diskReserveCol);
                                                    } else {
                                                        if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                            (VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID")) ) {
                                                            diskNoHotUseCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_NO_HOT_USE_ID"));    
                                                            vColumns.addElement (diskNoHotUseCol);
                                                        } else {
                                                            if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                (VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID")) ) {
                                                                diskBusTypeCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_DEVICE_TYPE_ID"));    
                                                                vColumns.addElement (diskBusTypeCol);
                                                            } else {
                                                                if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                    (VxVmCommon.resource.getText("DISK_PORT_ID")) ) {
                                                                    diskPortCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_PORT_ID"));    
                                                                    vColumns.addElement (diskPortCol);
                                                                } else {
                                                                    if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                        (VxVmCommon.resource.getText("DISK_LUN_ID")) ) {
                                                                        diskLUNCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_LUN_ID"));    
                                                                        vColumns.addElement (diskLUNCol);
                                                                    } else {
                                                                        if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                            (VxVmCommon.resource.getText("DISK_TARGET_ID")) ) {
                                                                            diskTargetCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_TARGET_ID"));    
                                                                            vColumns.addElement (diskTargetCol);
                                                                        } else {
                                                                            if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                                (VxVmCommon.resource.getText("DISK_CHANNEL_ID")) ) {
                                                                                diskChannelCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_CHANNEL_ID"));    
                                                                                vColumns.addElement (diskChannelCol);
                                                                            } else {
                                                                                if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                                    (VxVmCommon.resource.getText("DISK_VENDOR_ID")) ) {
                                                                                    diskVendorCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_VENDOR_ID"));    
                                                                                    vColumns.addElement (diskVendorCol);
                                                                                } else {
                                                                                    if ( PreferencesAnalysis.getParamName( (String) vParams.elementAt(i)). equalsIgnoreCase
                                                                                        (VxVmCommon.resource.getText("DISK_CAPACITY_ID")) ) {
                                                                                        diskUsageCol   = new ObTableColumn( VxVmCommon.resource.getText("DISK_CAPACITY_ID"));    
                                                                                        vColumns.addElement (diskUsageCol);
                                                                                    } 
                                                                                } // capacity 
                                                                            } // vendor 
                                                                        } // channel 
                                                                    } // target 
                                                                } // lun 
                                                            } // port 
                                                        } // device type 
                                                    } // no hot use 
                                                } // reserved 
                                            } // spare 
                                        } // unallocated 
                                    } // status 
                                } // type 
                            } // size 
                        } // group name 
                    } // vmname 
                } // name 
            } 
            // default columns
            else {
            // This default order applies only when no DiskColumns preference exists. The
            // unallocated column is not in this list, but the row loop still writes values into
            // its field.
            vColumns.addElement(diskDeviceCol);
            vColumns.addElement(diskDmNameCol);
            vColumns.addElement(diskDgCol);
            vColumns.addElement(diskStatusCol);
            vColumns.addElement(diskSizeCol);
            vColumns.addElement(diskTypeCol);
            vColumns.addElement(diskUsageCol);
            vColumns.addElement(diskSpareCol);
            vColumns.addElement(diskReserveCol);
            vColumns.addElement(diskNoHotUseCol);
            // The hardware columns are added only for OS type 0, which matches the values the row
            // loop writes under the same check.
            if (OSType == 0 ) {
            vColumns.addElement(diskBusTypeCol);
            vColumns.addElement(diskPortCol);
            vColumns.addElement(diskChannelCol);
            vColumns.addElement(diskTargetCol);
            vColumns.addElement(diskLUNCol);
            vColumns.addElement(diskVendorCol);
            }
            }
            // ov.elementAt(i) needs the table's row count to be no more than ov.size(); otherwise
            // Vector throws ArrayIndexOutOfBoundsException.
            int row = ovTable.getRowCount();
            IData dataSet = null;
            String capacity = "-";
            for(int i = 0; i < row; i++) {
                dataSet= (IData) ov.elementAt (i);
                // Null entries in the row header are skipped and get no cell values.
                if ( dataSet != null ) {
                    VmDisk disk;
                    try {
                        // A row that cannot be turned into a VmDisk is logged and skipped, leaving
                        // its cells unset, while the remaining rows are still filled.
                        disk = VmObjectFactory.createDisk(dataSet);
                    } 
                    catch (InvalidTypeException ex) {
                        Bug.log(ex);
                        continue;
                    }
                        // Device name 
                        String name = null;
                        // The device column shows getName for OS type 0 and getDaname for any
                        // other type.
                        if ( OSType == 0 ) {
                            name = disk.getName();
                        } else {
                            name = disk.getDaname();
                        }
                        // An empty string is shown as a dash so the cell is not blank.
                        name = checkForEmpty(name);
                        // The value is stored on the column object and keyed by this row's data,
                        // whether or not the column was added to vColumns in this call.
                        if ( diskDeviceCol != null ) {
                            diskDeviceCol.setValue(dataSet, name);
                        }

                        // Disk Media Name
                            name = disk.getDmname();
                            // The media name goes through the same empty-to-dash rule as the
                            // device name.
                            name = checkForEmpty(name);
                            if ( diskDmNameCol != null ) {
                                diskDmNameCol.setValue(dataSet, name);
                            }
                        
                        // Disk total size
                        capacity = VNumUtil.sizeToGridDisplayUnits( 
                                                disk.getPublen(), (byte)5,
                                                VNumUtil.SHORT_DISPLAY, 3,
                                                        blockSize);
                                
                        // The value above is disk.getPublen() formatted by VNumUtil with the
                        // blockSize read at the top of update, so the same length can display
                        // differently if the block size changes between calls.
                        capacity = checkForEmpty(capacity);
                        if ( diskSizeCol != null ) {
                            diskSizeCol.setValue(dataSet, capacity);
                        }

                    // Disk unallocated
                        capacity = VNumUtil.sizeToGridDisplayUnits( 
                                                disk.getUnallocated(), (byte)5,
                                                VNumUtil.SHORT_DISPLAY, 3,
                                                            blockSize);
                        // The unallocated value uses the same formatting arguments as the total
                        // size, which keeps the two columns comparable under the shared size
                        // comparator.
                        capacity = checkForEmpty(capacity);
                        if ( diskUnallocCol != null ) {
                            diskUnallocCol.setValue(dataSet, capacity);
                        }

                    // Disk group name 
                        name = disk.getDgname();
                        // The group name is shown as a dash when the disk reports an empty group
                        // name.
                        name = checkForEmpty(name);
                        if ( diskDgCol != null ) {
                            diskDgCol.setValue(dataSet, name);
                        }

                    // Disk type
                        name = disk.getDiskType();
                        name = checkForEmpty(name);
                        if ( diskTypeCol != null ) {
                            diskTypeCol.setValue(dataSet,name);
                        }

                   // Disk status
                        name = disk.getVxvmstateString ();
                        // The status string comes from getVxvmstateString and goes through the
                        // same empty-to-dash rule.
                        name = checkForEmpty(name);
                        if ( diskStatusCol != null ) {
                            diskStatusCol.setValue(dataSet, name);
                        }
                    // spare
                        if ( disk.getSpare() ) {
                            // The spare and reserved flags are shown as localized yes or no text,
                            // so these values never need the empty check.
                            name = VxVmCommon.resource.getText("YES_ID");
                       } else {
                          name = VxVmCommon.resource.getText("NO_ID");
                      }
                    
                        if ( diskSpareCol != null ) {
                            diskSpareCol.setValue(dataSet, name);
                        }

                     // reserve 
                        if ( disk.getReserved() ) {
                            name = VxVmCommon.resource.getText("YES_ID");
                       } else {
                        name = VxVmCommon.resource.getText("NO_ID");
                   }
                        if ( diskReserveCol != null ) {
                            diskReserveCol.setValue(dataSet, name);
                        }

                     // NoHotUse: the column shows the inverse of the no-hot-use flag
                        if ( disk.getNoHotUse() ) {
                            name = VxVmCommon.resource.getText("NO_ID");
                       } else {
                        name = VxVmCommon.resource.getText("YES_ID");
                    }
                        if ( diskNoHotUseCol != null ) {
                            diskNoHotUseCol.setValue(dataSet, name);
                        }

                     // The six hardware values are written only for OS type 0, which matches the
                     // columns the default list adds for that type.
                     if ( OSType == 0 ) {
                          // BusType
                          name = disk.getBusType();
                          name = checkForEmpty(name);
                          if ( diskBusTypeCol != null ) {
                                diskBusTypeCol.setValue(dataSet, name);
                          }

                     // Port 
                          name = disk.getPort();
                          name = checkForEmpty(name);
                          if ( diskPortCol != null ) {
                                diskPortCol.setValue(dataSet, name);
                            }

                        // LUN 
                            name = disk.getLUN();
                            name = checkForEmpty(name);
                            if ( diskLUNCol != null ) {
                                diskLUNCol.setValue(dataSet, name);
                            }

                        // Target
                            name = disk.getTarget();
                            name = checkForEmpty(name);
                            if ( diskTargetCol != null ) {
                                diskTargetCol.setValue(dataSet, name);
                            }
                        
                        // Channel
                            name = disk.getChannel();
                            name = checkForEmpty(name);
                            if ( diskChannelCol != null ) {
                                diskChannelCol.setValue(dataSet, name);
                            }

                        // Vendor 
                            name = disk.getHardwareVendor();
                            name = checkForEmpty(name);
                            if ( diskVendorCol != null ) {
                                diskVendorCol.setValue(dataSet, name);
                            }
                    } // OS type condition 
                    } // not null if 
            }  // for loop 

            // Only the addColumn call is inside this loop; the renderer, width and comparator
            // statements below run once, after all columns are added.
            for(int i = 0; i < vColumns.size(); i++)
                ovTable.addColumn((ObTableColumn)vColumns.elementAt(i));
                    // Renderers and comparators are looked up by title text, so these keys must
                    // equal the strings given to the column constructors.
                    if(diskUsageCol != null)
                        ovTable.setColumnRenderer(VxVmCommon.resource.getText("DISK_CAPACITY_ID"), volumeRenderer);
                
                // The device column gets a fixed width of 100, the name renderer and the name
                // comparator, and it becomes the default sort column.
                if(diskDeviceCol != null) {
                    ((TableColumn)diskDeviceCol).setPreferredWidth(100);
                    ((TableColumn)diskDeviceCol).setWidth         (100);
                    ovTable.setColumnRenderer(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameCellRenderer);
                    ovTable.setComparator(VxVmCommon.resource.getText("DISK_DEVICE_ID"), nameComparator);
                        ovTable.setDefaultSortColumn(VxVmCommon.resource.getText("DISK_DEVICE_ID"));
                }
                        // Both size-string columns get the same comparator instance, keyed by
                        // their titles.
                        if(diskSizeCol != null)
                ovTable.setComparator(VxVmCommon.resource.getText("DISK_SIZE_ID"), sizeComparator);
                                        if(diskUnallocCol != null)
                ovTable.setComparator(VxVmCommon.resource.getText("DISK_UNALLOCATED_ID"), sizeComparator);
        } // row header 
    } // update method 
        /**
         * Returns a dash for an empty string and otherwise returns the string unchanged; for
         * example, "" gives "-" and "disk0" stays "disk0". The argument must not be null, because
         * the length call would throw NullPointerException.
         */
        private final String checkForEmpty(String str) {
            if ( str.length() < 1 ) {
                return "-";
                } else {
                return str;
                }
            }
} // class
