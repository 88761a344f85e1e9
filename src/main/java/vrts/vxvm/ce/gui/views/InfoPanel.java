/*
 * Builds a compact two-column summary of one storage object (disk, CD-ROM, disk group, volume,
 * file system or container volume) and redraws it when that object reports a change. buildUI tests
 * the object's type, fills the panel through the matching builder, then wraps the object in a
 * model object and registers this panel as its listener. Unrecognised types, and a model factory
 * that throws, fall back to a single host-and-name line. Every builder clears the panel, installs
 * a fresh GridBagLayout and lays out label/value pairs through place. place maps a logical column
 * to two grid columns. blockSize, read in buildUI, is the unit later passed to the size
 * conversions, including redraws triggered through change.
 */
package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.IView;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.event.VmObjectListener;
import vrts.vxvm.util.objects2.VmCdrom;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

public class InfoPanel
	extends VPanel
	implements IView, VmObjectListener
{
	/**
	 * Border style codes compared in buildUI to pick the border the panel receives.
	 */
	private static int		NO_BORDER		= 0;
	private static int		RAISED_BORDER		= 1;
	private static int		RAISED_FLAT_BORDER	= 2;
	private static int		ETCHED_BORDER		= 3;

	/**
	 * Display switches read by the place_ helpers: white backgrounds on even rows or on every
	 * cell, and bold label fonts.
	 */
	private static boolean	show_alternating_row_colors		= false;
	private static double	color_factor				= 0.80;

	private static boolean	show_bold_labels			= false;
	private static boolean	show_background_white			= false;

	private int			OSType				= 1;
	/**
	 * Unit passed to the size conversions for disk, CD-ROM, volume and partition sizes; refreshed
	 * from the object on each buildUI call and 512 until then.
	 */
	private int			blockSize			= 512;

	/**
	 * Model object behind the panel now shown; change() compares incoming events against its IData
	 * to decide whether to redraw.
	 */
	VmObject	objectInfo;

	EmptyBorder		eborder11		= new EmptyBorder(0,1,0,1);
	/**
	 * Shared constraints reused for every cell; each place_ call overwrites gridx, gridy, anchor,
	 * fill and weightx before adding, and GridBagLayout keeps its own copy per component, so reuse
	 * does not disturb cells already added.
	 */
	GridBagConstraints	pgbc			= new GridBagConstraints();

	/**
	 * Left paddings: 50 pixels for labels in later pair columns to separate the pairs, 5 for
	 * first-column labels, 1 for values.
	 */
	EmptyBorder	eborder50		= new EmptyBorder(0,50,0,0);
	EmptyBorder	eborder5		= new EmptyBorder(0,5,0,0);
	EmptyBorder	eborder1		= new EmptyBorder(0,1,0,0);
		
	public InfoPanel()
	{
	}

	/**
	 * The builder draws first; the factory call after it creates the model object that later
	 * delivers change events, and an InvalidTypeException from that call lands in the catch.
	 */
	public void buildUI(IData obj)
	{
		// Read before any builder runs, because the builders pass it to the size conversions.
		blockSize = VxVmCommon.getBlockSize(obj);
		try
		{


			if (obj.isA(Codes.vrts_vxvm_disk))
			{	
				diskInfoPanel(obj);
				objectInfo = VmObjectFactory.createDisk(obj);
				// Registering this panel makes change() run when the disk model reports an update;
				// the other branches register the same way.
				objectInfo.addObjectListener(this);	
			}
			else if (obj.isA("vrts_vxvm_cdrom"))
			{	
				
				cdromInfoPanel(obj);
				objectInfo = VmObjectFactory.createCdrom(obj);
				objectInfo.addObjectListener(this);	
			}
			else if (obj.isA(Codes.vrts_vxvm_diskgroup))
			{
				diskGroupInfoPanel(obj);
				objectInfo = VmObjectFactory.createDiskGroup(obj);
				objectInfo.addObjectListener(this);	
			}
			else if (obj.isA(Codes.vrts_vxvm_volume))
			{
				volumeInfoPanel(obj);
				objectInfo = VmObjectFactory.createVolume(obj);
				objectInfo.addObjectListener(this);	
			}
			else if (obj.isA("vrts_fs_basic"))
			{
				fsInfoPanel(obj);
				objectInfo = VxFileSystemObjectFactory.createFileSystem(obj);
				objectInfo.addObjectListener(this);	
			}
			else if (obj.isA("vrts_vxvm_containervolume"))
			{
				extendedPartitionInfoPanel(obj);
				objectInfo = VmObjectFactory.createPartition(obj);
				objectInfo.addObjectListener(this);	
			}
			else
			{
				// Unknown types get the generic panel and clear objectInfo, so change() ignores
				// later events from a previously shown object.
				objectInfo = null;
				genericInfoPanel(obj);
			}
		}
		catch (InvalidTypeException e)
		{
			// Replaces whatever the builder drew, since the model object for the recognised type
			// could not be made.
			genericInfoPanel(obj);
			Bug.log(e);
		}
		
		int this_border = RAISED_FLAT_BORDER;

		if (this_border == RAISED_FLAT_BORDER)
		{
			// Outer part: 1px side padding around a raised bevel. Inner part: 1px padding on
			// all sides around a lowered bevel.
			CompoundBorder	cb1	= new CompoundBorder(eborder11,
					new VThinBevelBorder(BevelBorder.RAISED));
			CompoundBorder	cb2	= new CompoundBorder(new EmptyBorder(1,
					1, 1, 1),
					new VThinBevelBorder(BevelBorder.LOWERED));
			// Nesting cb1 outside cb2 draws a raised bevel with a lowered bevel inside it, each
			// with its own thin padding.
			setBorder(new CompoundBorder(cb1, cb2));
		}
		else if (this_border == RAISED_BORDER)
		{
			setBorder(new VThinBevelBorder(BevelBorder.RAISED));
		}
		else if (this_border == ETCHED_BORDER)
		{
			setBorder(new EtchedBorder(EtchedBorder.RAISED));
		}
	}

	/**
	 * Logical column col occupies grid columns col*2 and col*2+1, so pair column 1 puts its label
	 * in grid column 2 and its value in grid column 3.
	 */
	private final void place(String name, String value, int row, int col)
	{
		place_label(name, col*2, row);
		place_value(value, col*2+1, row);
	}

	private final void place(String name, ImageIcon icon, String value, int row, int col)
	{
		place_label(name, icon, col*2, row);
		place_value(value, col*2+1, row);
	}
	
	/**
	 * Adds an opaque, left-anchored label cell with zero horizontal weight, so label columns keep
	 * their preferred width.
	 */
	private final void place_label(String name, int col, int row)
	{
		JComponent	lc = new JLabel(name);
		lc.setOpaque(true);
		if (show_bold_labels)
		{
			Font	font		= UIManager.getFont("Label.font");
			Font	b_font	= new Font(font.getName(), Font.BOLD, font.getSize());
			lc.setFont(b_font);
		}

		// Parity test: row/2 is integer division, so (row/2)*2 equals row only for even rows; row
		// 2 gives 1*2 = 2 and is whitened, while row 3 gives 2 and is not.
		if (show_alternating_row_colors)
			if ((int)Math.floor(row/2)*2 == row)
			{
				lc.setBackground(Color.white); 
			}
		if (show_background_white)
		{
			lc.setBackground(Color.white);
		}

		pgbc.gridx	= col;
		pgbc.gridy	= row;
		pgbc.anchor	= GridBagConstraints.WEST;
		pgbc.weightx	= 0.0;
		pgbc.fill		= GridBagConstraints.HORIZONTAL;
	
		// A label outside the first pair column gets the 50-pixel left gap that separates it from
		// the value before it.
		if (col != 0) lc.setBorder(eborder50);
		else	      lc.setBorder(eborder5);

		add(lc, pgbc);
	}

	/**
	 * Same cell rules as the text-only label, with the icon drawn beside the name.
	 */
	private final void place_label(String name, ImageIcon icon, int col, int row)
	{

		JLabel	lc = new JLabel(name);
		lc.setIcon(icon);
		lc.setOpaque(true);
		if (show_bold_labels)
		{
			Font	font		= UIManager.getFont("Label.font");
			Font	b_font	= new Font(font.getName(), Font.BOLD, font.getSize());
			lc.setFont(b_font);
		}

		if (show_alternating_row_colors)
			if ((int)Math.floor(row/2)*2 == row)
			{
				lc.setBackground(Color.white); 
			}
		if (show_background_white)
		{
			lc.setBackground(Color.white);
		}

		pgbc.gridx	= col;
		pgbc.gridy	= row;
		pgbc.anchor	= GridBagConstraints.WEST;
		pgbc.weightx	= 0.0;
		pgbc.fill		= GridBagConstraints.HORIZONTAL;
	
		if (col != 0) lc.setBorder(eborder50);
		else	      lc.setBorder(eborder5);

		add(lc, pgbc);
	}

	
	/**
	 * Value cells use the same parity rule as labels, carry 1-pixel left padding and reset insets
	 * to empty; because pgbc is shared, those empty insets also apply to the next label placed.
	 */
	private final void place_value(String name, int col, int row)
	{
		JComponent	lc	= new JLabel(name);
		lc.setOpaque(true);
		lc.setBorder(eborder1);

		if (show_alternating_row_colors)
			if ((int)Math.floor(row/2)*2 == row)
			{
				lc.setBackground(Color.white); 
            }
		if (show_background_white)
		{
			lc.setBackground(Color.white);
		}

		pgbc.gridx	= col;
		pgbc.gridy	= row;
		pgbc.anchor	= GridBagConstraints.WEST;
		pgbc.fill		= GridBagConstraints.HORIZONTAL;

		// only value columns after the first one take extra width
		if (col > 1)
			pgbc.weightx	= 1.0;
		else
			pgbc.weightx	= 0.0;

		pgbc.insets   = VGuiGlobals.emptyInsets;
	
		add(lc, pgbc);
	}

	private final JPanel	createSubPanel(String leftText, String rightText)
	{
		JPanel		ld	= new JPanel();

		ld.add(new JLabel(leftText), BorderLayout.WEST);
		ld.add(new JLabel(rightText), BorderLayout.EAST);
		return ld;
	}

	/**
	 * Row 0 holds disk name and disk group, row 1 type and status, row 2 capacity and unallocated
	 * space, and row 3 the device path alone. If the model cannot be made, the return comes before
	 * removeAll, so the current contents stay.
	 */
	public void diskInfoPanel(IData obj)
	{
		String		str;
		int			row;

		VmDisk		disk;
		try
		{
			disk = VmObjectFactory.createDisk(obj);
		}
		catch (InvalidTypeException e)
		{
			return;
		}


		// A disk outside any disk group yields null here, shown as an empty value.
		VmDiskGroup		dg = disk.getDiskGroup();

		removeAll();
		setLayout(new GridBagLayout());

		row		= 0;

		// 0 0 DISK:
		str	= disk.getName();
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DNAME_ID"), str, row, 0);

	
		// 0 1 DISK GROUP:
		if (dg != null) str = dg.getName();
		else str = "";
		
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DGNAME_ID"), str, row, 1);
		row++;

		// 1 0 TYPE
		str	= disk.getDiskType();
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DTYPE_ID"), str, row, 0);

		// 1 1 STATUS
		str	= disk.getVxvmstateString();
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DSTATUS_ID"), str, row, 1);
		row++;
	
		// 2 0 CAPACITY
		str = VNumUtil.sizeToGridDisplayUnits(disk.getPublen(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				blockSize);
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DCAPACITY_ID"), str, row, 0);

		// 2 1 SPACE AVAILABLE
		str = VNumUtil.sizeToGridDisplayUnits(disk.getUnallocated(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				3,
				blockSize);
		// Capacity and free space both use blockSize as the unit and differ only in the fourth
		// argument passed to the converter.
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DSPACE_ID"), str, row, 1);
		row++;

		// 3 0 DEVICE PATH
		str	= disk.getDmname();
		place(VxVmCommon.resource.getText("DiskPropertyPanel_DMNAME_ID"), str, row, 0);

	}

	/*
	 * REM: Body of cdromInfoPanel is a near copy of diskInfoPanel.
	 */
	public void cdromInfoPanel(IData obj)
	{
		String		str;
		int			row;

		VmCdrom		cdrom;
		try
		{
			// Follows the disk layout but reads the disk group name straight from the CD-ROM model
			// and stops after capacity.
			cdrom = VmObjectFactory.createCdrom(obj);
		}
		catch (InvalidTypeException e)
		{
			return;
		}

		removeAll();
		setLayout(new GridBagLayout());

		row		= 0;

		// 0 0 CDROM:
		str	= cdrom.getName();
		place(VxVmCommon.resource.getText("CdromPropertyPanel_DNAME_ID"), str, row, 0);
		
		// 0 1 DISK GROUP:
		place(VxVmCommon.resource.getText("CdromPropertyPanel_DGNAME_ID"),
		        cdrom.getDgname(), row, 1);
		row++;
		
		// 1 0 TYPE
		str	= cdrom.getDiskType();
		place(VxVmCommon.resource.getText("CdromPropertyPanel_DTYPE_ID"), str, row, 0);

		// 1 1 STATUS
		str	= cdrom.getVxvmstateString();
		place(VxVmCommon.resource.getText("CdromPropertyPanel_DSTATUS_ID"), str, row, 1);
		row++;

		// 2 0 CAPACITY
		str = VNumUtil.sizeToGridDisplayUnits(cdrom.getPublen(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				blockSize);
		place(VxVmCommon.resource.getText("CdromPropertyPanel_DCAPACITY_ID"), str, row, 0);
	}

	
	/**
	 * Name and disk group fill row 0 and type and status fill row 1; length and file system type
	 * go on row 3, and the VM name on row 4 appears only when the OS type is 0.
	 */
	public void volumeInfoPanel(IData obj)
	{
		String		str;
		int			row;

		VmVolume	vol;
		try
		{
			vol = VmObjectFactory.createVolume(obj);
		}
		catch (InvalidTypeException e)
		{
			return;
		}

		VmDiskGroup		dg = vol.getDiskGroup();

		removeAll();
		setLayout(new GridBagLayout());

		row		= 0;

		// 0 0 VOLUME:
		str	= vol.getName();
		place(VxVmCommon.resource.getText("VolumePropertyPanel_VOLUME_NAME"), str, row, 0);

	
		// 0 1 DISK GROUP
		if (dg != null)
			str = dg.getName();
		else str  = "";

		place(VxVmCommon.resource.getText("VolumePropertyPanel_DISK_GROUP"), str, row, 1);
		row++;

		// 1 0 TYPE
		str	= vol.getVolumeType();
		place(VxVmCommon.resource.getText("VolumePropertyPanel_TYPE"), str, row, 0);

		// 1 1 STATUS
		str	= vol.getVolumeStatus();
		place(VxVmCommon.resource.getText("VolumePropertyPanel_STATUS"), str, row, 1);
		row++;
		// The second increment leaves row 2 empty, so length lands on row 3.
		row++;


		// 3 0 LENGTH
		str = VNumUtil.sizeToGridDisplayUnits(vol.getSize(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				blockSize);
		place(VxVmCommon.resource.getText("VolumePropertyPanel_LENGTH"), str, row, 0);

		// 3 1 FILE SYSTEM TYPE
		
		if (VxVmCommon.getOSType(obj) != 0)
		{
			// For non-zero OS types the type comes from the file system object found for this
			// volume, empty if none; OS type 0 uses the volume's own file system type string.
			VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(vol);
			if (fs != null)
				str = fs.getType();
			else str = "";
		} else {
			str	= vol.getFileSystemType();
		}
		// Three trailing spaces pad the value cell.
		str = str + "   ";
		place(VxVmCommon.resource.getText("VolumePropertyPanel_FSYS_TYPE"), str, row, 1);
		row++;
		
		if (VxVmCommon.getOSType(obj) == 0)
		{
			// 4 0 VM NAME
			str	= vol.getVMName();
			// An empty VM name is shown as a dash rather than a blank cell.
			if (str.length() == 0) str = "-";
			place(new StringBuffer().append(VxVmCommon.resource.getText("VOL_VMNAME_ID")).append(": ").toString(), str, row, 0);
		}

	}
	/**
	 * Sizes are converted with a unit of 1 because the file system reports them in bytes, unlike
	 * the blockSize-based disk and volume sizes.
	 */
	public void fsInfoPanel(IData obj)
	{
		String	str;
		int		row;

		VxFileSystem fs;
		try
		{
			fs = VxFileSystemObjectFactory.createFileSystem(obj);
		}
		catch (InvalidTypeException e)
		{
			return;
		}

		removeAll();
		setLayout(new GridBagLayout());

		row		= 0;

		// 0 0 MOUNT POINT:
		str	= fs.getMount_point();
		place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNT_POINT"), str, row, 0);
		
		// 0 1 NAME
		str	=  fs.getName();
		place(VxVmCommon.resource.getText("FSPropertyPanel_NAME"), str, row, 1);
		row++;

		// 1 0 SIZE 
	
		str  = VNumUtil.sizeToGridDisplayUnits(fs.getSize_in_bytes(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				1); // size in bytes;
		place(VxVmCommon.resource.getText("FSPropertyPanel_SIZE"), str, row, 0);
			
		// 1 1 MOUNTED       
		if (fs.isMounted()) 
			{
				// The mounted flag is shown as localised yes or no text.
				str = VxVmCommon.resource.getText("YES_ID");
			}
		else 
			{
				str = VxVmCommon.resource.getText("NO_ID");
			}	
		place(VxVmCommon.resource.getText("FSPropertyPanel_MOUNTED"), str, row, 1);

	    row++;

		// 2 0 FREE
		str  = VNumUtil.sizeToGridDisplayUnits(fs.getFree_space_in_bytes(),
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				1);
		place(VxVmCommon.resource.getText("FSPropertyPanel_FREE"), str, row, 0);							 

		// 2 1 TYPE
		str	= fs.getType();
		place(VxVmCommon.resource.getText("FSPropertyPanel_TYPE"), str, row, 1);

	}

	/**
	 * Name and capacity fill row 0, owning disk and state fill row 1; col is tracked explicitly
	 * and reset to 0 at each new row.
	 */
	public void extendedPartitionInfoPanel(IData obj)
	{
		VmWinPartition	part;

		try
		{
			part = VmObjectFactory.createPartition(obj);
		}
		catch (InvalidTypeException e)
		{
			Bug.log(e);
			return;
		}

		removeAll();
		setLayout(new GridBagLayout());

		int	row		= 0;
		int col		= 0;

		String str;
		str	= part.getName();
		place(VxVmCommon.resource.getText("ExtPartitionPanel_Name"), str, row, col);
		
		++col;

		long size = part.getSize();
		str = "";

		str  = VNumUtil.sizeToGridDisplayUnits(size,
				(byte) 5,
				VNumUtil.SHORT_DISPLAY,
				2,
				blockSize);
		str += "";	
		place(VxVmCommon.resource.getText("ExtPartitionPanel_Capacity"), str, row, col); 
		col=0;
		++row;

		str = "";
		VmDisk	disk = part.getDisk();
		// A partition with no disk leaves the disk cell empty.
		if (disk != null)
			str	= disk.getName(); 
		place(VxVmCommon.resource.getText("ExtPartitionPanel_Disk"), str, row, col);
		
		++col;
		
		str	= part.getVxvmstateString();
		place(VxVmCommon.resource.getText("ExtPartitionPanel_State"), str, row, col);
		col=0;
		++row;
	}


	/**
	 * The group name comes from the common handler rather than the model, followed by the model's
	 * type and status.
	 */
	public void diskGroupInfoPanel(IData obj)
	{
		String		str;
		String 		value;
		int			row;

		VmDiskGroup	dg;

		try
		{
			dg = VmObjectFactory.createDiskGroup(obj);
		}
		catch (InvalidTypeException e)
		{
			Bug.log(e);
			return;
		}

		removeAll();
		setLayout(new GridBagLayout());

		row		= 0;

		// 0 0 DISK GROUP:
		str = VxVmCommon.entryPoint.getCommonHandler().getName(obj);
		place(VxVmCommon.resource.getText("DISK_GROUP_ID"), str, row, 0);

		// 0 1 TYPE
		value = dg.getDiskGroupType();
		place(VxVmCommon.resource.getText("DGPropertyPanel_TYPE"), value, row, 1);
	
		row++;
		// 1 0 STATE
		value = dg.getDiskGroupStatus();
		place(VxVmCommon.resource.getText("DGPropertyPanel_STATE"), value, row, 0);
	}

	/**
	 * One row whose first label reads host, then " - ", then the name from the common handler, or
	 * the Name property when the handler returns null. If both are missing, only the host and dash
	 * appear. The second label and both values are single spaces.
	 */
	public void genericInfoPanel(IData obj)
	{
		String	str;
		int	row;

		removeAll();
		setLayout(new GridBagLayout());

		row	= 0;

		str = VxVmCommon.getHostName(obj) + " - ";	
		String name = VxVmCommon.entryPoint.getCommonHandler().getName(obj);
		if (name == null)
		{
			Property	p = obj.getProperty("Name");
			if (p != null)
			{
				str += p.getValue().toString();
			}
		}
		else str += name;

		place(str, " ", row, 0);
		str = " ";

		place(str, " ", row, 1);
		row++;
	}

	// VEObj integration 

	/**
	* Gets the title attribute of the InfoPanel object
	*
	* @return The title value
	*/
	public String getTitle()
	{
		return "InfoPanel";
	}
	
	/**
	* Gets the iD attribute of the InfoPanel object
	*
	* @return The iD value
	*/
	public String getID()
	{
		return "VxVmInfoPanel";
	}
	
	/**
	* Gets the viewComponent attribute of the InfoPanel object
	*
	* @return The viewComponent value
	*/
	public JComponent getViewComponent()
	{
		// The panel itself is the component the view framework displays.
		return this;
	}
	
	/**
	* Gets the persistent attribute of the InfoPanel object
	*
	* @return The persistent value
	*/
	public boolean isPersistent()
	{
		return true;
	}

	/** Get user graphics image for view icon.
	*/
	public Image getIcon()
	{
		return null;
	}

	/**
	* Gets the locationPreference attribute of the InfoPanel object
	*
	* @return The locationPreference value
	*/
	public int getLocationPreference()
	{
		return 1;
	}

	// VEOB events

	public void remove(VmObject obj)
	{
	}

	/**
	 * Redraws only when the event concerns the object shown, compared by IData reference. Disks,
	 * disk groups, CD-ROMs and volumes are rebuilt from the stored IData with the blockSize from
	 * the last buildUI, and other types leave the panel as it is.
	 */
	public void change(VmObject obj)
	{
		if (objectInfo != null && obj.getIData() == objectInfo.getIData())
		{
			if (obj.getIData().isA(Codes.vrts_vxvm_disk))
				diskInfoPanel(objectInfo.getIData());
			else if (obj.getIData().isA(Codes.vrts_vxvm_diskgroup))
				diskGroupInfoPanel(objectInfo.getIData());
			else if (obj.getIData().isA("vrts_vxvm_cdrom"))
				cdromInfoPanel(objectInfo.getIData());
			else if (obj.getIData().isA(Codes.vrts_vxvm_volume))
				volumeInfoPanel(objectInfo.getIData());		
		}
	}

	public void addTask(VmObject obj, VmProgress task)
	{
	}

	public void removeTask(VmObject obj, VxObjID id)
	{
	}

}
