/*
 * Presents either a partition or an extended container volume as a VmObject region, reading typed
 * properties from its IData. The constructor accepts only those two types and keeps the IData in
 * object. getName, getSize, getOffset and getVolume test object for the container type first; the
 * other getters read the inherited data field. For a container, size and offset describe its free
 * space, which is derived from its partition children. A missing property yields 0, false or null
 * rather than an error.
 */
package vrts.vxvm.util.objects2;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

public class VmWinPartition extends VmObject implements VmRegion
{
	IData object;
	public String getName()
	{
		// A container shows a fixed resource text instead of its own name.
		if(object.getType().equals("vrts_vxvm_containervolume"))
		{
			return VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");
		}
			else
		{	
			return super.getName();
		}
	}

	public long getSize() 
	{
		long size =0L;
		if(object.getType().equals("vrts_vxvm_containervolume"))
		{
			Property sProp = object.getProperty("size");
			if(sProp != null)
			{
				// The cast assumes the value is a Uint64; any other value type throws
				// ClassCastException.
				size = ((Uint64)sProp.getValue()).longValue();
			}
			// Only a positive size is reduced, and partitions without a size property are skipped.
			// For example, a size of 1000 with partitions of 300 and 200 returns 500.
			if(size >0L)
			{
				// free space of the extended volume: its size minus the sizes of its partitions
				Vector partitions = VmObjectFactory.getChildren(object,Codes.vrts_vxvm_partition);
				if(partitions != null && partitions.size()>0)
				{
					for(int i =0; i < partitions.size();i++)
					{
						Property par  = ((IData)partitions.elementAt(i)).getProperty("size");
						if(par != null)
						{
							size = size - ((Uint64)par.getValue()).longValue();	
						}
					}
				}
			}
			return size;
		}
		else
		{
			// A plain partition reports its own size property, or 0 when the property is absent.
			Property sProp = data.getProperty("size");
		
			if(sProp != null)
			{
				return  ((Uint64)sProp.getValue()).longValue();
			}
			return size;
		}
	}

	public VmDisk getDisk()
	{
		IContainer container = data.getParentContainer();
		try
		{
				// Returns the first disk parent, resolved through the parent container. An empty
				// parent list makes elementAt(0) throw ArrayIndexOutOfBoundsException, which, like
				// a lookup error, yields null.
				return VmObjectFactory.createDisk((IData)container.getObjects(data.getParents(Codes.vrts_vxvm_disk)).elementAt(0));
		}
		catch (InvalidTypeException ite)
		{
			return null;
		}catch (XError e) {
			return null;
		}catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	public VmPlex getPlex()
	{
		IContainer container = data.getParentContainer();
		try
		{
				// Looks up the plex parent the same way as getDisk, with the same null results.
				return VmObjectFactory.createPlex((IData)container.getObjects(data.getParents(Codes.vrts_vxvm_plex)).elementAt(0));
		}
		catch (InvalidTypeException ite)
		{
			return null;
		}catch (XError e) {
			return null;
		}catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	public void addMenuItems(JMenuBar  menu_bar)
	{};

	public void addPopupMenuItems(JPopupMenu popup_menu)
	{};

	public String toString()
	{
		// Delegates to getName, so a container prints as its resource label.
		return new String(getName());
	}

	public int getAlertflags()
	{
		int alertflags = 0;
		Property a_flags = data.getProperty("alertflags");		
		if(a_flags != null)
		{
			alertflags = ((Int32)a_flags.getValue()).intValue();
		}
		return alertflags;
	}

	public int getColumn()
	{
		int column=0;
		Property p_column = data.getProperty("column");		
		if(p_column != null)
		{
			column = ((Int32)p_column.getValue()).intValue();
		}
		return column;
	}

	public long getOffset() 
	{
		long size =0L;
		if(object.getType().equals("vrts_vxvm_containervolume"))
		{
			Property sProp = object.getProperty("offset");
			if(sProp != null)
			{
				size = ((Uint64)sProp.getValue()).longValue();
			}
			// A zero or missing offset is returned as 0 without adding partition sizes. For
			// example, an offset of 2048 with partitions of 300 and 200 gives 2548.
			if(size >0L)
			{
				// free space starts after the partitions of the extended volume
				Vector partitions = VmObjectFactory.getChildren(object,Codes.vrts_vxvm_partition);
				if(partitions != null && partitions.size()>0)
				{
					for(int i =0; i < partitions.size();i++)
					{
						Property par  = ((IData)partitions.elementAt(i)).getProperty("size");
						if(par != null)
						{
							size = size + ((Uint64)par.getValue()).longValue();	
						}
					}
				}
			}
			return size;
		}
		else
		{
			Property sProp = data.getProperty("offset");
		
			if(sProp != null)
			{
				return  ((Uint64)sProp.getValue()).longValue();
			}
			return size; 
		}
	}

	public long getPl_offset()
	{
		long pl_offset = 0;
		Property p_pl_offset = data.getProperty("pl_offset");		
		if(p_pl_offset != null)
		{
			pl_offset = ((Uint64)p_pl_offset.getValue()).longValue();
		}
		return pl_offset;
	}

	public boolean isActive()
	{
		Property p_is_active = data.getProperty("ACTIVE");		
		if(p_is_active!=null)
			return ((Bool)p_is_active.getValue()).booleanValue();
		return false;
	}

	public VmVolume getVolume()
	{
		// A container never resolves to a volume.
		if(object.getType().equals("vrts_vxvm_containervolume"))
		return null;
		IContainer cont = data.getParentContainer();
		Vector dm_mirrors;
		Vector dm_mirror_objects = new Vector();
		try
		{
			dm_mirrors = data.getParents(Codes.vrts_vxvm_volume);
			// An empty or null parent list leaves dm_mirror_objects empty, so the method falls
			// through to null.
			if((dm_mirrors!=null)&&(dm_mirrors.size() > 0))
			{
				dm_mirror_objects = cont.getObjects(dm_mirrors);
			}
		}
		catch(XError e)
		{
			Bug.log(e);	
			return null;
		}
		if((dm_mirror_objects!= null)&&(dm_mirror_objects.size() > 0))
		{
			try
			{
				// Only the first volume parent is used, and a type mismatch is logged and gives
				// null.
				return VmObjectFactory.createVolume((IData)dm_mirror_objects.elementAt(0));
			}
			catch(InvalidTypeException ite)
			{
				Bug.log(this,"Unable to create VmVolume");	
			}
		}
		return null;
	}

	public int getVxvmstate()
	{
		int vxvmstate=0;
		Property p_state = data.getProperty("vxvmstate");		
		if(p_state != null)
		{
			vxvmstate = ((Int32)p_state.getValue()).intValue();
		}
		return vxvmstate;
	}


	public String getVxvmstateString()
	{
		// A missing vxvmstate property is passed to VolState as 0.
		return VolState.toString(getVxvmstate());
	}

	public VmWinPartition(IData object) throws InvalidTypeException
	{
		super(object);
		// object must be set before the type test and the debug toString call, because getName
		// reads it.
		this.object = object;
		// Any other type throws InvalidTypeException, so every getter can assume one of these two
		// types.
		if(object.getType().equals("vrts_vxvm_containervolume")|| object.getType().equals(Codes.vrts_vxvm_partition))
		{
			if(Bug.DEBUGLOG)
			Bug.log(this,new StringBuffer("Created Partition: \n").append(toString()).toString());
		}
		else
			throw new InvalidTypeException();

	}


}
