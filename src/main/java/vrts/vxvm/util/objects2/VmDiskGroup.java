/*
 * Wraps one disk-group data node (IData) and exposes its properties as typed Java values, plus
 * factory methods that create operation objects bound to this group. Each getter looks up a named
 * property on the inherited data field, casts its value to the expected wrapper type and unwraps
 * it. When the property is absent it falls back to false, 0 or an empty string. The constructor
 * rejects nodes that are not of the disk-group type. The abstract getters declared in
 * VmDiskGroupAbs are implemented here, so the base class's status and version helpers read through
 * these methods.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmDiskGroup extends VmDiskGroupAbs
{

	// note: the abstract getters of VmDiskGroupAbs
	//       are implemented down here.

	// overrides
	public String toString()
	{
		// Copies the text returned by getName, so a group prints as its name alone.
		return new String(getName());
	}

	// Getters

        public String getName()
          {
            return super.getName();
          }

	public boolean getCurrent()
	{
		boolean current = false;

		// A missing "current" property yields false rather than an error; a present value that is
		// not a Bool fails with ClassCastException at the cast.
		Property iprop = data.getProperty("current");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			current = tmpbool.booleanValue();
		}

		return current;
	}

	public String getDgid()
	{
		String tmpdgid = "";

		Property iprop = data.getProperty("dgid");

		if ( iprop != null )
		{
			// Uses the value's toString form, so any value type is accepted here, unlike the
			// cast-based getters.
			tmpdgid = iprop.getValue().toString();
		}

		return tmpdgid;
	}

	public long getFreespace()
	{
		long freespace = 0;

		Property iprop = data.getProperty("freespace");

		if ( iprop != null )
		{
			// "freespace" must hold a Uint64; when it is absent the result is 0.
			Uint64 tmpnumber = (Uint64)iprop.getValue();
			freespace = tmpnumber.longValue();
		}

		return freespace;
	}

	public boolean getHasalert()
	{
		boolean hasalert = false;

		Property iprop = data.getProperty("hasalert");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			hasalert = tmpbool.booleanValue();
		}

		return hasalert;
	}

	public boolean getImported()
	{
		boolean imported = false;

		Property iprop = data.getProperty("imported");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			imported = tmpbool.booleanValue();
		}

		return imported;
	}

	public int getNumdisks()
	{
		int numdisks = 0;

		Property iprop = data.getProperty("numdisks");

		if ( iprop != null )
		{
			// Disk and volume counts are read as Int32, whereas freespace and size use Uint64.
			Int32 tmpint = (Int32)iprop.getValue();
			numdisks = tmpint.intValue();
		}

		return numdisks;
	}

	public int getNumvolumes()
	{
		int numvolumes = 0;

		Property iprop = data.getProperty("numvolumes");

		if ( iprop != null )
		{
			Int32 tmpint = (Int32)iprop.getValue();
			numvolumes = tmpint.intValue();
		}

		return numvolumes;
	}

	public boolean getRelocated()
	{
		boolean relocated = false;

		Property iprop = data.getProperty("relocated");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			relocated = tmpbool.booleanValue();
		}

		return relocated;
	}

	public boolean getSanflag()
	{
		boolean sanflag = false;

		Property iprop = data.getProperty("sanflag");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			sanflag = tmpbool.booleanValue();
		}

		return sanflag;
	}

	public boolean getShared()
	{
		boolean shared = false;

		Property iprop = data.getProperty("shared");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			shared = tmpbool.booleanValue();
		}

		return shared;
	}

	public boolean getDisabled()
	{
		boolean disabled = false;

		Property iprop = data.getProperty("disabled");

		if ( iprop != null )
		{
			Bool tmpbool = (Bool)iprop.getValue();
			disabled = tmpbool.booleanValue();
		}

		return disabled;
	}

        public long getSize()
        {
	    long siz = 0;
            Property iprop = data.getProperty("size");

            if ( iprop != null )
            {
		// Same pattern as getFreespace: an absent "size" property gives 0.
		Uint64 tmpnumber = (Uint64) iprop.getValue();
		siz = tmpnumber.longValue();
            }

            return siz;
        }

	// Factory methods for operations
	public VmDiskGroupClear_unrelocation clear_unrelocationOp()
	{
		// Each factory call builds a new operation object bound to this group. Nothing is cached,
		// so parameters set on one instance do not carry over to the next call.
		return new VmDiskGroupClear_unrelocation(this);
	}

	public VmDiskGroupDeport deportOp()
	{
		return new VmDiskGroupDeport(this);
	}

	public VmDiskGroupDestroy destroyOp()
	{
		return new VmDiskGroupDestroy(this);
	}

	public VmDiskGroupDowngrade_sandg downgrade_sandgOp()
	{
		return new VmDiskGroupDowngrade_sandg(this);
	}

	public VmDiskGroupImport importOp()
	{
		return new VmDiskGroupImport(this);
	}

	public VmDiskGroupJoin joinOp()
	{
		return new VmDiskGroupJoin(this);
	}

	public VmDiskGroupMove moveOp()
	{
		return new VmDiskGroupMove(this);
	}

	public VmDiskGroupRecover recoverOp()
	{
		return new VmDiskGroupRecover(this);
	}

	public VmDiskGroupRename renameOp()
	{
		return new VmDiskGroupRename(this);
	}

	public VmDiskGroupSetactivation setactivationOp()
	{
		return new VmDiskGroupSetactivation(this);
	}

	public VmDiskGroupSetcomment setcommentOp()
	{
		return new VmDiskGroupSetcomment(this);
	}

	public VmDiskGroupSplit splitOp()
	{
		return new VmDiskGroupSplit(this);
	}

	public VmDiskGroupUnrelocate_disk unrelocate_diskOp()
	{
		return new VmDiskGroupUnrelocate_disk(this);
	}

	public VmDiskGroupUpgrade upgradeOp()
	{
		return new VmDiskGroupUpgrade(this);
	}

	public VmDiskGroupUpgrade_sandg upgrade_sandgOp()
	{
		return new VmDiskGroupUpgrade_sandg(this);
	}

	public VmDiskGroupVolcreate volcreateOp()
	{
		return new VmDiskGroupVolcreate(this);
	}
	public VmDiskGroupGetfields getfieldsOp()
	{
		return new VmDiskGroupGetfields(this);
	}
	public VmDiskGroupStatistics  statisticsOp()
	{
		return new VmDiskGroupStatistics(this);
	}
	public VmDiskGroup(IData d) throws InvalidTypeException
	{
		// The base constructor runs before the type check, so VmDiskGroupAbs has already read the
		// block size from d even when the check then throws.
		super(d);
		// Only nodes reporting the disk-group type code are accepted; anything else raises
		// InvalidTypeException, so a constructed VmDiskGroup always wraps a disk-group node.
		if ( ! d.isA(Codes.vrts_vxvm_diskgroup) )
		{
			throw new InvalidTypeException();
		}
	}
}
