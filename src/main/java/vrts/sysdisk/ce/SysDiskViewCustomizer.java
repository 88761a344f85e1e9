/*
 * Builds the columns and cell values of a table view that lists disk partitions, and otherwise
 * leaves the view to the base customizer. update looks only at the first row of the view's row
 * header: if that row is a partition, or the incoming data is a generic group of partition nodes,
 * partitionCustomizer runs; any other row goes to the superclass. partitionCustomizer strips every
 * column, picks the column set from a saved preference list or a fixed default of ten, and fills
 * each row's cells from a Partition object and, when mounted, its file system. It then adds the
 * columns and sets their widths and renderers. The name column is drawn by a nested renderer that
 * pairs the partition name with an overlaid icon.
 */
package vrts.sysdisk.ce;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.views.table.ITableColumn;
import vrts.ob.gui.views.table.ObTableCellRenderer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.ob.gui.views.table.ObTableModel;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.vm.util.VNumUtil;
import vrts.sysdisk.util.objects.Partition;
import vrts.sysdisk.util.objects.SysDiskObjectFactory;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.gui.widgets.renderers.VmCapacityBarRenderer;
import vrts.vxvm.util.PreferencesAnalysis;

public class SysDiskViewCustomizer extends MultiSelectCustomizerAdapter implements ActionListener {

    static Vector vColumns = null;

    private PartNameCellRenderer nameCellRenderer;
    private VmCapacityBarRenderer capacityRenderer;

    /**
     * Holds the data object from the most recent update call, set before any other step of that
     * call.
     */
    public IData objdata;

    
    /**
     * Both renderers are built once here and reused on every update; the name renderer keeps a
     * reference back to this customizer.
     */
    public SysDiskViewCustomizer() {
        this.nameCellRenderer = new PartNameCellRenderer(this);
        this.capacityRenderer = new VmCapacityBarRenderer();    
    }
    
    
    /**
     * retType stays -1 unless data is a generic group, so only a group whose type is
     * PARTITIONS_GROUP_NODE can force the partition layout without a partition first row. A null
     * or empty row header returns with the view unchanged except that multi-select is switched on.
     */
    public void update(IData data, Object obj) {
	objdata = data;

    int retType = -1;
	if (SysDiskCommon.isGenericGroup(data)) {
	    retType = SysDiskCommon.getTypeOfGenericGroup(data);
	}

	// obj must be an ObTableViewCustomizer; any other type fails this cast with a
	// ClassCastException.
	ObTableViewCustomizer vu = (ObTableViewCustomizer)obj;
	vu.setMultiSelect (true);
	Vector vRows = vu.getRowHeader();

    if (vRows != null && vRows.size() >0) { 	
	  IData firstRow = (IData)vRows.elementAt(0);

	    // The first row, not the incoming data, is passed on, so partitionCustomizer's own
	    // generic-group test is made against that row.
	    if (firstRow.isA("vrts_dskpro_partition") || retType == SysDiskCommon.PARTITIONS_GROUP_NODE) {
	       	  partitionCustomizer(firstRow, vu);
		} else {
	   	    super.update(firstRow,obj);
    		}
	}else return;
	    		
   }
	
	/**
	 * Finds the column by its header text; an index of -1 means no such column, and nothing is
	 * removed.
	 */
	void removeColumnInTable(String columnName,Object customizer) {
		ObTableViewCustomizer vu= (ObTableViewCustomizer)customizer;
		int i = vu.getColumnIndex(columnName);
		if(i!=-1) {
		      ITableColumn tCol=vu.getTableColumn(i);
		      if (tCol != null)
		          vu.removeColumn(tCol);
		}

	}
	/**
	 * Removes columns from the right end down to index columnsToKeep. With 5 columns and
	 * columnsToKeep 2 it removes indices 4, 3, 2 in that order. Going downward keeps the indices
	 * still to visit valid as columns disappear. The data argument is not read.
	 */
	private final void removeAllAddedColumns(int columnsToKeep, IData data, Object customizer)
	{
	    ObTableViewCustomizer vu= (ObTableViewCustomizer)customizer;
		int colCount = vu.getColumnCount();
		for(int i=colCount; i>columnsToKeep; --i)
		{
		    ITableColumn tCol=vu.getTableColumn(i-1);
		    if (tCol != null) {
	              vu.removeColumn(tCol);
		    }
		}
	}

	/**
	 * Matches on each property's key rather than its name and returns true at the first match. An
	 * object with no properties gives false.
	 */
	private final boolean isPropertyExist(IData vdata,String propertyKey) {
	    Vector vpropNames = vdata.getProperties().getPropertyNames();
	    for(int i=0;i<vpropNames.size();i++) {
		String pName=(String)vpropNames.elementAt(i);
		if(vdata.getProperty(pName).getKey().equals(propertyKey))
		    return true;
	    }

	    return false;
	}



    /**
     * Rebuilds the whole partition table on each call. First every column goes. Then the column
     * list comes from preferences or defaults, and cell values are written for every row. Only
     * after that are the columns added and their widths and renderers set.
     */
    private final void partitionCustomizer(IData data, Object customizer) {
	    ObTableViewCustomizer vu= (ObTableViewCustomizer)customizer;
		Vector vCols = null;
		Vector vRows = vu.getRowHeader();

		if (vRows == null || vRows.size() <= 0)
			return;

		IData firstRow = (IData)vRows.elementAt(0);

		// The replacement data is only passed to removeAllAddedColumns, which does not read it.
		if (SysDiskCommon.isGenericGroup(data)) {
			data = firstRow;
		}

		{
			int columnsToKeep = 0;

            // vCols is always null at this point, so a fresh list is created on each call.
            if (vCols == null) {
		        vCols = new Vector();
            } else {
		        vCols.removeAllElements();
            }
		    removeAllAddedColumns(columnsToKeep, data, customizer);

			// All ten columns are created up front so that the default branch has them ready. The
			// preference branch replaces a column with a new object only when its entry is
			// enabled. Columns left out of vCols still receive values and widths below but are
			// never added to the view.
			ObTableColumn partitionName = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_NAME_ID"));
			ObTableColumn partitionSize = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_SIZE_ID"));
			ObTableColumn partitionStart = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_START_ID"));
			ObTableColumn partitionTag = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_TAG_ID"));
			ObTableColumn partitionFlags = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_FLAGS_ID"));
			ObTableColumn fileSystemType = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_FILE_SYSTEM_ID"));
			ObTableColumn fileSystemMP = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_FS_MOUNT_POINT_ID"));
			ObTableColumn fileSystemCap = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_FS_CAPACITY_ID"));
			ObTableColumn fileSystemFS = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_FS_FREE_SPACE_ID"));
			TableColumn partitionCDS = new ObTableColumn(
					SysDiskCommon.resource.getText("PART_CAPACITY_ID"));


                // Each preference entry is tested for being enabled and its name compared,
                // ignoring case, with the localized header text. The order of enabled entries
                // therefore sets the column order. Unknown or disabled entries add nothing, and a
                // null list falls through to the fixed default order.
                Vector vparams = PreferencesAnalysis.getParameters(SysDiskCommon.resource.getText("PartitionColumns"), SysDiskCommon.vup);
                if (vparams != null)
                {		
		   for(int i=0;i<vparams.size();i++) {		
			if (PreferencesAnalysis.booleanAnalysis((String)vparams.elementAt(i))) {
				if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_NAME_ID"))) {
                                   partitionName = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_NAME_ID"));
                                   vCols.addElement(partitionName);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_SIZE_ID"))) {
                                   partitionSize = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_SIZE_ID"));
                                   vCols.addElement(partitionSize);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_START_ID"))) {
                                   partitionStart = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_START_ID"));
                                   vCols.addElement(partitionStart);
				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_TAG_ID"))) {
                                   partitionTag = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_TAG_ID"));
                                   vCols.addElement(partitionTag);
				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_FLAGS_ID"))) {
                                   partitionFlags = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_FLAGS_ID"));
                                   vCols.addElement(partitionFlags);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_FS_CAPACITY_ID"))) {
                                   fileSystemCap = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_FS_CAPACITY_ID"));
                                   vCols.addElement(fileSystemCap);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_FS_FREE_SPACE_ID"))) {
                                   fileSystemFS = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_FS_FREE_SPACE_ID"));
                                   vCols.addElement(fileSystemFS);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_FS_MOUNT_POINT_ID"))) {
                                   fileSystemMP = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_FS_MOUNT_POINT_ID"));
                                   vCols.addElement(fileSystemMP);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_FILE_SYSTEM_ID"))) {
                                   fileSystemType = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_FILE_SYSTEM_ID"));
                                   vCols.addElement(fileSystemType);

				} else if (PreferencesAnalysis.getParamName((String) vparams.elementAt(i)).equalsIgnoreCase(SysDiskCommon.resource.getText("PART_CAPACITY_ID"))) {
                                   partitionCDS = new ObTableColumn(
                                        SysDiskCommon.resource.getText("PART_CAPACITY_ID"));
                                   vCols.addElement(partitionCDS);
				
				}
			}
                   }
                }
                else {
			// Default order puts free space before file-system type, mount point and capacity,
			// which differs from the order the columns were created in.
			vCols.addElement(partitionName);
			vCols.addElement(partitionSize);
			vCols.addElement(partitionStart);
			vCols.addElement(partitionTag);
			vCols.addElement(partitionFlags);
			vCols.addElement(fileSystemFS);
			vCols.addElement(fileSystemType);
			vCols.addElement(fileSystemMP);
			vCols.addElement(fileSystemCap);
			vCols.addElement(partitionCDS);
		    }
			
			
			// Clears the view's columns again right before the new set is added.
			removeAllAddedColumns(columnsToKeep, data,customizer);
			// A dash marks a cell that has no value, such as the file-system cells of an unmounted
			// partition.
			String inDeterminate = "-";
			String rowString = "";

			// Loops over the view's row count but reads rows from vRows, so the two are expected
			// to have the same length.
			for (int i = 0; i < vu.getRowCount(); i++) {
				 rowString = inDeterminate;
				IData partitionData = (IData)vRows.elementAt(i);

				Partition partitionObject;

				// Null rows, and rows that cannot be turned into a Partition, are skipped and get
				// no cell values at all.
				if (partitionData == null) continue;

				try {
				    partitionObject = SysDiskObjectFactory
							.createPartition(partitionData);
				} catch (InvalidTypeException ex) {
					// Not a partition
					continue;
				}

				// File-system cells are preset to the dash so that partitions without a mounted
				// file system still show a value.
				if (fileSystemType != null) fileSystemType.setValue(partitionData, rowString);
				if (fileSystemMP != null) fileSystemMP.setValue(partitionData, rowString);
				if (fileSystemCap != null) fileSystemCap.setValue(partitionData, rowString);
				if (fileSystemFS != null) fileSystemFS.setValue(partitionData, rowString);

				// checkForEmpty turns an empty string into the dash. The numeric fields below
				// never come out empty, so a size of 0 shows as "0".
				rowString = checkForEmpty(partitionObject.getName());
				if(partitionName != null)
				   partitionName.setValue(partitionData, rowString);
				rowString = checkForEmpty(Long.toString(partitionObject.getSize_Sectors()));
				if(partitionSize != null)
				   partitionSize.setValue(partitionData, rowString);
				rowString = checkForEmpty(Long.toString(partitionObject.getFirst_Sector()));
				if(partitionStart != null)
				   partitionStart.setValue(partitionData, rowString);
				rowString = checkForEmpty(Integer.toString(partitionObject.getTag()));
				if(partitionTag != null)
				   partitionTag.setValue(partitionData, rowString);
				rowString = checkForEmpty(Integer.toString(partitionObject.getFlags()));
				if(partitionFlags != null)
				   partitionFlags.setValue(partitionData, rowString);

				// File-system cells are overwritten only when the partition reports a file system
				// and the factory returns one that is mounted.
				if (partitionObject.hasFileSystem() == true) {
					VxFileSystem fs = VxFileSystemObjectFactory
							.getFileSystem(partitionObject);

					if (fs != null && fs.isMounted()==true) {
						rowString = checkForEmpty(fs.getType());
						if(fileSystemType != null)
						   fileSystemType.setValue(partitionData, rowString);
						rowString = checkForEmpty(fs
								.getMount_point());
						if(fileSystemMP != null)
						   fileSystemMP.setValue(partitionData, rowString);
						// The byte count is formatted by VNumUtil for grid display, using the same
						// arguments as the free-space cell below.
						rowString = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(
								fs.getSize_in_bytes(),
								(byte) 5, VNumUtil.SHORT_DISPLAY, 3, 1));
						if(fileSystemCap != null)
						   fileSystemCap.setValue(partitionData, rowString);
						rowString = checkForEmpty(VNumUtil.sizeToGridDisplayUnits(
								fs.getFree_space_in_bytes(),
								(byte) 5, VNumUtil.SHORT_DISPLAY, 3, 1));
						if(fileSystemFS != null)
						   fileSystemFS.setValue(partitionData, rowString);

					}
				}
			}

			// Columns enter the view in vCols order, after their values for every row have been
			// set.
			for(int i=0;i<vCols.size();i++) {
			      vu.addColumn((ObTableColumn)(vCols.elementAt(i)));
			}
			// Widths are looked up by resource id, not by the localized header text.
			int width=0;
			if(partitionFlags!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_FLAGS_ID");
			((TableColumn)partitionFlags).setPreferredWidth(width);
			((TableColumn)partitionFlags).setWidth(width);
			}
			if(partitionTag!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_TAG_ID");
			((TableColumn)partitionTag).setPreferredWidth(width);
			((TableColumn)partitionTag).setWidth(width);
			}
			if(partitionStart!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_START_ID");
			((TableColumn)partitionStart).setPreferredWidth(width);
			((TableColumn)partitionStart).setWidth(width);
			}
			if(partitionSize!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_SIZE_ID");
			((TableColumn)partitionSize).setPreferredWidth(width);
			((TableColumn)partitionSize).setWidth(width);
			}
			if(partitionName!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_NAME_ID");
			((TableColumn)partitionName).setPreferredWidth(width);
			((TableColumn)partitionName).setWidth(width);
			// The renderer is attached by header text, so it lands on the column whose header
			// equals the localized PART_NAME_ID string.
			vu.setColumnRenderer(SysDiskCommon.resource
								.getText("PART_NAME_ID"),nameCellRenderer);
			}
			if(fileSystemFS!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_FS_FREE_SPACE_ID");
			((TableColumn)fileSystemFS).setPreferredWidth(width);
			((TableColumn)fileSystemFS).setWidth(width);
			}
			if(fileSystemType!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_FILE_SYSTEM_ID");
			((TableColumn)fileSystemType).setPreferredWidth(width);
			((TableColumn)fileSystemType).setWidth(width);
			}
			if(fileSystemMP!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_FS_MOUNT_POINT_ID");
			((TableColumn)fileSystemMP).setPreferredWidth(width);
			((TableColumn)fileSystemMP).setWidth(width);
			}
			if(fileSystemCap!=null) {
			width =SysDiskCommon.resource.getColumnWidth("PART_FS_CAPACITY_ID");
			((TableColumn)fileSystemCap).setPreferredWidth(width);
			((TableColumn)fileSystemCap).setWidth(width);
			}
			if(partitionCDS!=null) {
			 width =SysDiskCommon.resource.getColumnWidth("PART_CAPACITY_ID");
			partitionCDS.setPreferredWidth(width);
			partitionCDS.setWidth(width);
			// The capacity column is drawn with the capacity bar renderer created in the
			// constructor.
			vu.setColumnRenderer(SysDiskCommon.resource.getText("PART_CAPACITY_ID"), 
											capacityRenderer);
			}
						
		}
		return;
	}
	/**
	 * Expects a non-null string, since length() is called on it directly.
	 */
	private final String checkForEmpty(String rowString) {
	   if(rowString.length()<1)
	      return "-";
	   else
	      return rowString;
	 }

    
	/**
	 * Compares the type of every element with the first, ignoring case. A single element gives
	 * true, and an empty vector throws from elementAt(0).
	 */
	private final boolean sameType (Vector data)
	{
	   String type=((IData)data.elementAt(0)).getType();

		for(int i=1; i<data.size(); i++)
		{
			if(type.equalsIgnoreCase(((IData)data.elementAt(i)).getType()) == false)
			{
				return false;
			}
		}
		return true;
	}


	//cell renderer for the partition name column
	private static class PartNameCellRenderer extends ObTableCellRenderer
		{
		    /**
		     * The customizer that created this renderer, set once in the constructor.
		     */
		    private final SysDiskViewCustomizer owner;

		    PartNameCellRenderer ( SysDiskViewCustomizer owner )
		    {
			this.owner = owner;
		    }

		    /**
		     * The super call applies the default look, such as selection colours, before the text
		     * and icon are replaced. The row index is used directly as an index into the model's
		     * row header.
		     */
		    public Component getTableCellRendererComponent(JTable table,Object text,boolean sel,
				boolean focus,int row,int col)
		    {
			super.getTableCellRendererComponent(table,text,sel,focus,row,col);

			// Get the row object and render its name with its icon
			//
			javax.swing.table.TableModel model = table.getModel();
			IData obj = (IData)((ObTableModel)model).getRowHeader().elementAt(row);

			// A null row object keeps the default rendering from the super call.
			if(obj == null) return this;
	
			VISISObject pObj;
			try
			{
			    // A row that is not a partition is logged through Bug.log and keeps the default
			    // rendering.
			    pObj = SysDiskObjectFactory.createPartition(obj);
			} catch (InvalidTypeException e) {
				Bug.log(e);
				return this;
			}
			String name = pObj.getName();
			// The icon and overlay both come from the shared sysdiskIcon helper for this
			// partition.
			ImageIcon icon =SysDiskCommon.sysdiskIcon.getIcon(pObj);
			int ol=SysDiskCommon.sysdiskIcon.getOverlay(pObj);
			// The overlay value is applied to the base image, and a new ImageIcon is built each
			// time a cell is drawn.
			ImageIcon overlaidImage = new ImageIcon(ImageTools.overlayIcon(icon.getImage(), ol));

			this.setText(name);
			this.setIcon(overlaidImage);
			return this;
		    }
	    }




	//delegation by menubar
	public void updateMenubar(Vector data, JMenuBar menubar){}

	//delegation by popupmenu
	public void updatePopupMenu(Vector data, JPopupMenu popupmenu) {}

	/**
	 * Does nothing; like the menubar and popup hooks above, it leaves menus and actions unchanged.
	 */
	public void actionPerformed(ActionEvent e) {}


}
