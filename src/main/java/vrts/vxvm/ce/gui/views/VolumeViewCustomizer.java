/*
 * Builds the columns and cell texts of a volume table view. In update, the column set comes from
 * the user preferences, or from a fixed default list when none are stored. Each row's cells are
 * then filled from volume, disk group and file system objects, and the columns are added to the
 * view with renderers, comparators, a width and a default sort. The column objects and vColumns
 * are fields, so they persist between calls and each call replaces the ones it rebuilds. OSType
 * decides which columns may appear and where the file system values come from. Cells start as a
 * dash and are overwritten only when the data can be read.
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
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmCompareNumberInString;
import vrts.vxvm.ce.gui.util.VmCompareSize;
import vrts.vxvm.ce.gui.util.VmCompareVolumeName;
import vrts.vxvm.ce.gui.widgets.renderers.NameCellRenderer;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Implements ICustomize so that update receives the selected data object and the table view; one
 * instance keeps its column objects across calls.
 */
public class VolumeViewCustomizer implements ICustomize {

    /**
     * Columns chosen for the current update, in display order; created on the first call and
     * emptied, not replaced, on later ones.
     */
    Vector vColumns = null;
    /**
     * Overwritten from the data object at the start of each update; 0 allows the VM name column
     * and takes file system values from the volume itself, any other value allows the mount point
     * column and uses the VxFileSystem lookup.
     */
    int OSType = 1;
    NameCellRenderer nameCellRenderer = new NameCellRenderer();
    VmCapacityBarRenderer volumeRenderer = new VmCapacityBarRenderer();
    VmCompareNumberInString nameComparator = new VmCompareNumberInString();
    VmCompareVolumeName volumeNameComparator = new VmCompareVolumeName();
    VmCompareSize sizeComparator = new VmCompareSize();
    /**
     * Unit passed to VNumUtil for volume sizes; the 512 default holds only until update reads the
     * object's block size.
     */
    int blockSize = 512;
    /**
     * Each column starts with its header text and is replaced by a fresh object whenever the
     * preferences enable it; no column field is set to null in this class, so the null checks
     * below always pass and every column object receives values whether or not it is shown.
     */
    ObTableColumn volNameCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
    ObTableColumn volVMNameCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
    ObTableColumn volSizeCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
    ObTableColumn volLayoutCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
    ObTableColumn volStatusCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
    ObTableColumn volMirrorCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
    ObTableColumn volLogCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
    ObTableColumn volDgCol =
                        new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
    ObTableColumn volSharedCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));
    ObTableColumn volFsCol =
                        new ObTableColumn(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
    ObTableColumn volMountPointCol =
                        new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
    ObTableColumn volCapacityCol =
                        new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
    ObTableColumn volFreeSpaceCol =
                        new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
    ObTableColumn volUsageCol =
                new ObTableColumn(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));

    /**
     * All the column work happens only when the view already has row headers; with none, the call
     * ends after refreshing the preferences, OS type and block size.
     */
    public void update(IData obj, Object view) {
        // Get STD VxVM table preferences in general user prefs area.
        if (VxVmCommon.vup == null) {
            VxVmCommon.vup = VPreferences.getUserPreferences(VxVmCommon.appname);
        }            
        // OSType and blockSize come from the object as passed in, before it may be swapped for the
        // first row below, so a generic group node supplies them itself.
        OSType = VxVmCommon.getOSType(obj);
        blockSize = VxVmCommon.getBlockSize(obj);
        // Cast without a check, so view must be an ObTableViewCustomizer or a ClassCastException
        // is thrown.
        ObTableViewCustomizer panelView = (ObTableViewCustomizer)view;

        blockSize = VxVmCommon.getBlockSize(obj);
        Vector rowHeaders = panelView.getRowHeader();
        // Set column renderers on table view
        if (rowHeaders != null && rowHeaders.size() > 0) {
            IData oldobj = (IData) rowHeaders.elementAt(0);
            // For a generic group node the first row object stands in for obj, so the file system
            // object request below works on a row object rather than the group.
            if (VxVmCommon.isGenericGroup(obj)) {
                obj = oldobj;
            }
            // Placeholder each cell gets before real data is read, so a row whose lookups fail or
            // are skipped shows a dash.
            String valueString = "-";

            // Check whether the columns are already created.
            if (vColumns == null) {
                vColumns = new Vector();
            } else {
                vColumns.removeAllElements();
            }

            // get the column parameters string
            Vector vParams = PreferencesAnalysis.getParameters(
                    VxVmCommon.resource.getText("VolumeColumns"),
                    VxVmCommon.vup);           

            // A null parameter list means no stored column choice; the else branch then adds a
            // fixed default order that reuses the existing column objects and leaves out the
            // shared and file system capacity columns.
            if (vParams != null) {
                // Entries are walked in stored order, so the preference order becomes the column
                // order. An entry whose flag is false, or whose name matches no header text, adds
                // nothing. A name listed twice adds two columns with the same header, and the
                // field keeps only the second.
                for (int tmpIndex = 0; tmpIndex < vParams.size(); tmpIndex++) {
                    if (PreferencesAnalysis.booleanAnalysis((String)vParams.elementAt(tmpIndex))) {
                        if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_NAME_ID"))){
                            // Each match builds a new column, dropping the one from the previous
                            // update, and adds it to vColumns; names are compared
                            // case-insensitively with the localized header texts.
                            volNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
                            vColumns.addElement(volNameCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_VMNAME_ID"))){
                            // The VM name column is rebuilt even when OSType is nonzero, but it is
                            // added to the list only when OSType is 0.
                            volVMNameCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_VMNAME_ID"));
                            if (OSType == 0) {
                                vColumns.addElement(volVMNameCol);
                            } 
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_SIZE_ID"))){                           
                            volSizeCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SIZE_ID"));
                            vColumns.addElement(volSizeCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_LAYOUT_ID"))){                            
                            volLayoutCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_LAYOUT_ID"));
                            vColumns.addElement(volLayoutCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_STATUS_ID"))){                        
                            volStatusCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_STATUS_ID"));
                            vColumns.addElement(volStatusCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_#_COPIES_ID"))){                            
                            volMirrorCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_#_COPIES_ID"));
                            vColumns.addElement(volMirrorCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"))){                           
                            volLogCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_HAS_LOG_ID"));
                            vColumns.addElement(volLogCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"))){                           
                            volDgCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_GROUP_NAME_ID"));
                            vColumns.addElement(volDgCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_SHARED_ID"))){                              
                            volSharedCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_SHARED_ID"));
                            vColumns.addElement(volSharedCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"))){                            
                            volFsCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FILE_SYSTEM_ID"));
                            vColumns.addElement(volFsCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"))){                           
                            volMountPointCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_MOUNT_POINT_ID"));
                            // Mirror of the VM name rule: the mount point column is rebuilt every
                            // time but listed only for a nonzero OSType.
                            if (OSType != 0) {      
                                vColumns.addElement(volMountPointCol);
                            }
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"))){                          
                            volCapacityCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"));
                            vColumns.addElement(volCapacityCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"))){                          
                            volFreeSpaceCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"));
                            vColumns.addElement(volFreeSpaceCol);
                        } else if (PreferencesAnalysis.getParamName((String)vParams.elementAt(tmpIndex)).
                                    equalsIgnoreCase(VxVmCommon.resource.getText("VOL_CAPACITY_ID"))){                          
                            volUsageCol = new ObTableColumn(VxVmCommon.resource.getText("VOL_CAPACITY_ID"));
                            vColumns.addElement(volUsageCol);
                        }
                    } 

                }
            } else {
              // Add columns to the view.
                vColumns.addElement(volNameCol);
                vColumns.addElement(volDgCol);
                vColumns.addElement(volStatusCol);
		vColumns.addElement(volSizeCol);
		vColumns.addElement(volFreeSpaceCol);
		vColumns.addElement(volLayoutCol);
                vColumns.addElement(volFsCol);
                // Exactly one of the mount point and VM name columns is added, chosen by OSType.
                if (OSType != 0) {      
                    vColumns.addElement(volMountPointCol);
                }
                if (OSType == 0) {
                    vColumns.addElement(volVMNameCol);
                }
                vColumns.addElement(volMirrorCol);
                vColumns.addElement(volLogCol);
                vColumns.addElement(volUsageCol);        
            }
        
            // Requests objects of the file system type that matches OSType for obj before the rows
            // are filled.
            if (OSType == 0) {
                VmObjectFactory.getObjects(obj, "vrts_fs_nt");
            } else {
                VmObjectFactory.getObjects(obj, "vrts_fs_basic");
            }
            // Rows are read from rowHeaders by index up to the view's row count, so that count
            // must not exceed rowHeaders.size(), or elementAt throws
            // ArrayIndexOutOfBoundsException.
            for (int ii = 0; ii < panelView.getRowCount(); ii++) {
                IData vol = (IData) rowHeaders.elementAt(ii);
                if (vol != null) {
                    // Every column except name and usage is reset to the dash first, so a value
                    // left from an earlier update for this row object does not survive when the
                    // reads below fail or are skipped.
                    if (volVMNameCol != null) {                    
                        volVMNameCol.setValue(vol, valueString);
                    }
                    if (volLayoutCol != null) {                    
                        volLayoutCol.setValue(vol, valueString);
                    }
                    if (volSizeCol != null) {                            
                        volSizeCol.setValue(vol, valueString);
                    }
                    if (volStatusCol != null) {                            
                        volStatusCol.setValue(vol, valueString);
                    }
                    if (volMirrorCol != null) {                            
                        volMirrorCol.setValue(vol, valueString);
                    }
                    if (volLogCol != null) {                     
                        volLogCol.setValue(vol, valueString);
                    }
                    if (volSharedCol != null) {                      
                        volSharedCol.setValue(vol, valueString);
                    }
                    if (volDgCol != null) {                             
                        volDgCol.setValue(vol, valueString);
                    }
                    if (volFsCol != null) {                           
                        volFsCol.setValue(vol, valueString);
                    }
                    if (volMountPointCol != null) {                      
                        volMountPointCol.setValue(vol, valueString);
                    }
                    if (volCapacityCol != null) {                             
                        volCapacityCol.setValue(vol, valueString);
                    }
                    if (volFreeSpaceCol != null) {
                        volFreeSpaceCol.setValue(vol, valueString);
                    }

                    try {
                        // createVolume throws InvalidTypeException for a row object it cannot turn
                        // into a volume; the catch below swallows it, leaving that row with the
                        // dashes set above and no name.
                        VmVolume volobj = VmObjectFactory.createVolume(vol);
                        // checkForEmpty turns an empty string into the dash; a null from a getter
                        // would throw NullPointerException, which the catch below does not handle.
                        String itemname = checkForEmpty(volobj.getName());
                        if (volNameCol != null) {                       
                            volNameCol.setValue(vol, itemname);
                        }

                        itemname = checkForEmpty(volobj.getVMName());
                        if (volVMNameCol != null) {                    
                            volVMNameCol.setValue(vol, itemname);
                        }
                                                
                        itemname = checkForEmpty(volobj.getVolumeType());
                        if (volLayoutCol != null) {                    
                            volLayoutCol.setValue(vol, itemname);
                        }

                        // Volume size is formatted with blockSize as the unit, while the file
                        // system byte counts further down pass 1; the other arguments are the same
                        // in every size call here.
                        itemname = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(volobj.getSize(),
                                (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize));
                        if (volSizeCol != null) {                            
                            volSizeCol.setValue(vol, itemname);
                        }
                        itemname = checkForEmpty(volobj.getVolumeStatus());
                        if (volStatusCol != null) {                            
                            volStatusCol.setValue(vol, itemname);
                        }
                        // Concatenation with "" turns the mirror count into a string that is never
                        // empty, so checkForEmpty never substitutes the dash here and a count of 0
                        // shows as 0.
                        itemname = checkForEmpty("" + volobj.getNummirrors());
                        if (volMirrorCol != null) {                            
                            volMirrorCol.setValue(vol, itemname);
                        }
                        itemname = checkForEmpty(volobj.getLogType());
                        if (volLogCol != null) {                     
                            volLogCol.setValue(vol, itemname);
                        }
                        // For a nonzero OSType the file system columns are filled only when the
                        // volume has a file system, the factory returns it and it is mounted;
                        // otherwise those columns keep the dash.
                        if (OSType != 0) {      
                            if (volobj.hasFileSystem()) {
                                VxFileSystem vfs = VxFileSystemObjectFactory.
                                            getFileSystem(volobj);
                                if (vfs != null && vfs.isMounted()) {
                                    itemname = checkForEmpty(vfs.getType());
                                    if (volFsCol != null) {                           
                                        volFsCol.setValue(vol, itemname);
                                    }
                                    itemname = checkForEmpty(vfs.getMount_point());
                                    if (volMountPointCol != null) {                      
                                        volMountPointCol.setValue(vol, itemname);
                                    }
                                    itemname = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(vfs.getSize_in_bytes(),
                                            (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1));
                                    if (volCapacityCol != null) {                             
                                        volCapacityCol.setValue(vol, itemname);
                                    }
                                    itemname = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(vfs.getFree_space_in_bytes(),
                                            (byte)5, VNumUtil.SHORT_DISPLAY, 3, 1));
                                    if (volFreeSpaceCol != null) {
                                        volFreeSpaceCol.setValue(vol, itemname);
                                    }                               
                                }
                            }
                        } else {
                            // For OSType 0 the values come from the volume itself and bypass
                            // checkForEmpty, so an empty text is shown as empty rather than as a
                            // dash; the mount point column keeps its dash.
                            itemname = volobj.getFileSystemType();
                            if (volFsCol != null) {                           
                                volFsCol.setValue(vol, itemname);
                            }
                            // Capacity is divided by blockSize and then formatted with blockSize
                            // as the unit, the same form as the volume size; for example,
                            // 1,048,576 with a block size of 512 becomes 2048 units of 512.
                            itemname = VNumUtil.sizeToGridDisplayUnits(volobj.getFileSystemCapacity()
                                          / blockSize, (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                            if (volCapacityCol != null) {                             
                                volCapacityCol.setValue(vol, itemname);
                            }
                            itemname = VNumUtil.sizeToGridDisplayUnits(volobj.getFileSystemFreeSpace()
                                          / blockSize, (byte)5, VNumUtil.SHORT_DISPLAY, 3, blockSize);
                            if (volFreeSpaceCol != null) {
                                volFreeSpaceCol.setValue(vol, itemname);
                            }                               
                        }
                        // The disk group and shared columns are filled only when the volume
                        // reports a disk group; otherwise they keep the dash.
                        VmDiskGroup vdg = volobj.getDiskGroup();

                        if (vdg != null) {
                            itemname = checkForEmpty(vdg.getName());
                            if (volDgCol != null) {                             
                                volDgCol.setValue(vol, itemname);
                            }
                            // Once a disk group exists, the shared column shows the localized yes
                            // or no text, never the dash.
                            if (vdg.getShared()) {
                                itemname = VxVmCommon.resource.getText("YES_ID");
                            } else {
                                itemname = VxVmCommon.resource.getText("NO_ID");
                            }
                            if (volSharedCol != null) {                      
                                volSharedCol.setValue(vol, itemname);
                            }
                        }
                    } catch (InvalidTypeException stde) { }
                }
            }

            // Adds the chosen columns in list order; the VM name check repeats the OSType rule, so
            // that column reaches the view only when OSType is 0.
            for (int tmpIndex = 0; tmpIndex < vColumns.size(); tmpIndex++) {
                ObTableColumn objtemp = (ObTableColumn)vColumns.elementAt(tmpIndex);

                if (objtemp != null) {
                    if (!objtemp.equals(volVMNameCol)) {
                        panelView.addColumn(objtemp);
                    } else if (OSType == 0) {
                        panelView.addColumn(objtemp);
                    }
                }
            } 
            // Columns are addressed by header text from here on, so these resource keys must match
            // the texts the columns were built with; the name column also gets a fixed 120 width
            // and becomes the default sort.
            if (volNameCol != null) {
                ((TableColumn)volNameCol).setPreferredWidth(120);
                ((TableColumn)volNameCol).setWidth(120);
                panelView.setColumnRenderer(VxVmCommon.resource.getText("VOL_NAME_ID"),
                                            nameCellRenderer);
                panelView.setComparator(VxVmCommon.resource.getText("VOL_NAME_ID"),
                                        volumeNameComparator);
                panelView.setDefaultSortColumn(VxVmCommon.resource.getText("VOL_NAME_ID"));
            }
            // The usage column gets the capacity bar renderer; the row loop never gives its cells
            // text.
            if (volUsageCol != null) {
                panelView.setColumnRenderer(VxVmCommon.resource.getText("VOL_CAPACITY_ID"),
                                            volumeRenderer);
            }
            // The size, capacity and free space columns share the size comparator, since their
            // cells hold formatted size strings.
            if (volSizeCol != null) {
                panelView.setComparator(VxVmCommon.resource.getText("VOL_SIZE_ID"),
                                        sizeComparator);
            }
            if (volCapacityCol != null) {
                panelView.setComparator(VxVmCommon.resource.getText("VOL_FS_CAPACITY_ID"),
                                        sizeComparator);
            }
            if (volFreeSpaceCol != null) {
                panelView.setComparator(VxVmCommon.resource.getText("VOL_FS_FREE_SPACE_ID"),
                                        sizeComparator);
            } 
        }
    }

    /**
     * Returns the dash for a zero-length string and the string itself otherwise; a null argument
     * throws NullPointerException.
     */
    private final String checkForEmpty(String s) {
        if (s.length() < 1) {
            return "-";
        } else {
            return s;
        }
    }
}
