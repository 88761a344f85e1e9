package vrts.vxfs.util.objects;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObject;

/**
 * Read-only <tt>vxfs</tt> object providing informations
 * about a specified filesystem type.
 * 
 */
public class VxFileSystemType extends VmObject {

    /**
     * Returns a string representing the type of filesystem 
     * represented by this object.
     * @return the type of filesystem represented.
     */
    public String getType() {
	String		result="";
	// A missing property yields an empty string rather than null, so callers such as toString and
	// the isXxx tests can compare without a null check.
	Property	p = data.getProperty("type_of_file_system");
	if ( p != null ) {
	    // The value is taken through toString, so any property value type works here without a
	    // cast.
	    result = p.getValue().toString();
	}
	return result;
    }
    
    /**
     * Returns a string representing the vendor name of 
     * filesystem type represented in this object.
     * @return vendor name of filesystem type.
     */
    public String getVendor() {
	String		result="";
	// Same contract as getType: an absent vendor property gives an empty string.
	Property	p = data.getProperty("vendor");
	if ( p != null ) {
	    result = p.getValue().toString();
	}
	return result;
    }
    
    /**
     * Returns the maximum file system size supported by 
     * the filesystem type.
     * @return maximum file system size of a filesystem type.
     */
    public long getMax_size() {
	long		result=0;
	// An absent property reads as 0, so callers cannot tell "no limit reported" from a real zero.
	Property	p = data.getProperty("max_size");
	if ( p != null ) {
	    // The cast assumes the server stores this property as a Uint64; any other value type
	    // throws ClassCastException here.
	    result = ((Uint64)p.getValue()).longValue();
	}
	return result;
    }
    
    /**
     * Returns the minimum file system size.
     * @return minimum file system size.
     */
    public long getMin_size() {
	long		result=0;
	// An absent property reads as 0, which is also the value of a true zero minimum.
	Property	p = data.getProperty("min_size");
	if (p != null) {
	    // The cast assumes a Uint64 value, as in getMax_size.
	    result = ((Uint64)p.getValue()).longValue();
	}
	return result;
    }
    
    /**
     * Returns the maximum length of a valid label for 
     * this filesystem type.
     * @return length of a valid label for 
     * this filesystem type.
     */
    public int getLabel_max_length() {
	int		result=0;
	// An absent property gives 0; callers that treat this as a limit must decide what zero means
	// for them.
	Property	p = data.getProperty("label_max_length");
	if (p != null) {
	    // The cast assumes a Uint32 value. Values above Integer.MAX_VALUE would surface as
	    // negative ints if intValue truncates like the java.lang.Number conversions.
	    result = ((Uint32)p.getValue()).intValue();
	}
	return result;
    }
    
    /**
     * Returns a string representing illegal characters for 
     * labels of filesystem represented in this object.
     * @return illegal characters for 
     * labels of filesystem.
     */
    public String getLabel_illegal_chars() {
	String		result="";
	Property	p = data.getProperty("label_illegal_chars");
	if (p != null) {
	    // The illegal characters come back as one string; an absent property gives an empty
	    // string, meaning no characters are listed.
	    result = p.getValue().toString();
	}
	return result;
    }

    /**
     * Returns the value of the option defrag.
     * @return value of the option defrag.
     */
    public int getDefrag_option() {
	int		result=0;
	// The option is returned as a raw int with 0 when absent; this class gives no meaning to the
	// individual values.
	Property	p = data.getProperty("defrag_option");
	if (p != null) {
	    // The cast assumes a Uint32 value, as in the other int getters.
	    result = ((Uint32)p.getValue()).intValue();
	}
	return result;
    }
    
    /**
     * Returns the value for grow option of filesystem.
     * @return value for grow option of filesystem.
     */
    public int getGrow_option() {
	int		result=0;
	// Same pattern as getDefrag_option: 0 when the property is absent.
	Property	p = data.getProperty("grow_option");
	if ( p != null) {
	    result = ((Uint32)p.getValue()).intValue();
	}
	return result;
    }
    
    /**
     * Returns the value for shrink option of filesystem.
     * @return value for shrink option of filesystem.
     */
    public int getShrink_option() {
	int		result=0;
	// Same pattern as getDefrag_option: 0 when the property is absent.
	Property	p = data.getProperty("shrink_option");
        if ( p != null) {
	    result = ((Uint32)p.getValue()).intValue();
	}
	return result;
    }
    
    
    /**
     * Returns a <tt>vector</tt> containing allocation unit size for
     * this filesystem type.
     * @return allocation unit size for this filesystem type.
     */
    public Vector getAlloc_unit_size() {
	// Unlike the scalar getters, the default here is null, so callers must check for null before
	// iterating.
	Vector		result=null;
	Property	p = data.getProperty("alloc_unit_size");
	if (p != null) {
	    // The stored value is cast straight to Vector; the element types are whatever the server
	    // put in it.
	    result = (Vector)p.getValue();
	}
	return result;
    }
    
    /**
     * Returns a <tt>vector</tt> containing block sizes for
     * this filesystem.
     * @return block size for
     * this filesystem.
     */
    public Vector getBlock_size() {
	// Returns null, not an empty Vector, when the property is absent.
	Vector		result=null;
	Property	p = data.getProperty("block_size");
	if  ( p != null) {
	    result = (Vector)p.getValue();
	}
	return result;
    }
     
    /**
     * Returns the size of an inode in bytes for this filesystem type.
     * @return size of an inode in bytes.
     */
    public int getInode_size_in_bytes() {
	int		result=0;
	// 0 is returned when the property is absent, the same value as an unset size.
	Property	p = data.getProperty("inode_size_in_bytes");
	if (p != null) {
	    result = ((Uint32)p.getValue()).intValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if filesystem can be created over a device
     * and <code>false</code> otherwise. 
     * @return <code>true</code> if filesystem can be created over a device
     * or <code>false</code> otherwise.
     */
    public boolean getCan_create() {
	boolean		result=false;
	// Every boolean capability getter below reads an absent property as false, so an unreported
	// capability is treated as unsupported.
	Property	p = data.getProperty("can_create");
	if (p != null) {
	    // The cast assumes a Bool value; any other type throws ClassCastException.
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if filesystem can be deleted from disk
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem can be deleted from disk
     * or <code>false</code> otherwise.
     */
    public boolean getCan_delete() {
	boolean		result=false;
	Property	p = data.getProperty("can_delete");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if consistency checking can
     * be performed on filesystem represented by this object 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if consistency checking can
     * be performed on filesystem or <code>false</code> otherwise.
     */
    public boolean getCan_checkfs() {
	boolean		result=false;
	Property	p = data.getProperty("can_checkfs");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if filesystem formatting for 
     * this filesystem type is fast
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem formatting for this
     * filesystem type is fast or <code>false</code> otherwise.
     */
    public boolean getCan_quick_format() {
	boolean		result=false;
	Property	p = data.getProperty("can_quick_format");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if filesystem represented by 
     * this object can be opened for reading only 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem can be opened 
     * for reading or <code>false</code> if filesystem can't be opened 
     * for reading.
     */
    public boolean getCan_mount_read_only() {
	boolean		result=false;
	Property	p = data.getProperty("can_mount_read_only");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if filesystem can be opened 
     * on removable media 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem can be opened 
     * on removable media or <code>false</code> if filesystem can't be opened 
     * on removable media. 
     */
    public boolean getCan_be_removable() {
	boolean		result=false;
	Property	p = data.getProperty("can_be_removable");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if filesystem represented by this object supports the data 
     * compression file system option
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem supports the data 
     * compression file system option or <code>false</code> if filesystem doesn't support the 
     * data compression file system option.
     */
    public boolean getCan_compress() {
	boolean		result=false;
	Property	p = data.getProperty("can_compress");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if filesystem represented by this 
     * object supports the encryption 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem supports the encryption
     * or <code>false</code> otherwise.
     */
    public boolean getCan_encrypt() {
	boolean		result=false;
	Property	p = data.getProperty("can_encrypt");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if filesystem allows for specifying a filesystem
     * label and <code>false</code> otherwise.
     * @return <code>true</code> if a filesystem label can be 
     * specified or <code>false</code> if filesystem label can't be specified.
     */
    public boolean getCan_support_label() {
	boolean		result=false;
	Property	p = data.getProperty("can_support_label");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
        return result;
    }
    
    /**
     * Returns <code>true</code> if disk quota can be enabled on 
     * filesystem represented by this object 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if disk quota can be enabled on 
     * filesystem or <code>false</code> otherwise.
     */
    public boolean getCan_enable_quota() {
	boolean		result=false;
	Property	p = data.getProperty("can_enable_quota");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if filesystem represented by this object 
     * can span over multiple devices
     * and <code>false</code> otherwise.
     * @return <code>true</code> if filesystem can span over multiple
     * devices or <code>false</code> otherwise.
     */
    public boolean getCan_be_multi_device() {
	boolean		result=false;
	Property	p = data.getProperty("can_be_multi_device");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if a filesystem of this type
     * can support large files and <code>false</code> otherwise.
     * @return <code>true</code> if a filesystem of this type
     * can support large files or <code>false</code> otherwise.
     */
    public boolean getCan_support_largefiles() {
	boolean		result=false;
    Property    p = data.getProperty("can_support_largefiles");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    /**
     * Returns <code>true</code> if mount point can be specified for 
     * filesystem represented by this object 
     * and <code>false</code> otherwise.
     * @return <code>true</code> if mount point can be specified of 
     * filesystem or <code>false</code> if mount point can't be specified  for filesystem.
     */
    public boolean getCan_support_mount_point() {
	boolean		result=false;
	Property	p = data.getProperty("can_support_mount_point");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }
    
    /**
     * Returns <code>true</code> if a filesystem can be unmounted
     * and <code>false</code> otherwise.
     * @return <code>true</code> if a filesystem can be unmounted
     * or <code>false</code> otherwise.
     */
    public boolean getCan_can_support_unmount() {
	boolean		result=false;
	// The property key repeats "can_" to match the method name; the key must stay exactly as the
	// server names it.
	Property	p = data.getProperty("can_can_support_unmount");
	if (p != null) {
	    result = ((Bool)p.getValue()).booleanValue();
	}
	return result;
    }

    
    /**
     * Returns the name of the filesystem type represented by 
     * this object.
     * @return name of the filesystem type represented by 
     * this object.
     */
    public String toString() {
	// Returns the type string, so a missing type shows as an empty string rather than null.
	return getType();
    }


    /**
     * Tests whether this filesystem type is <tt>vxfs</tt>.
     * @return <code>true</code> if this filesystem is
     * of the type <tt>vxfs</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isVxfs() {
	// This comparison and those below are case-sensitive and rely on getType never returning null.
	return (getType().equals("vxfs"));
    }
    
    /**
     * Tests whether this filesystem type is <tt>ufs</tt>.
     * @return <code>true</code> if this filesystem is of
     * the type <tt>ufs</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isUfs() {
	return (getType().equals("ufs"));
    }

    /**
     * Tests whether this filesystem type is <tt>hfs</tt>.
     * @return <code>true</code> if this filesystem is
     * of the type <tt>hfs</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isHfs() {
	// Only this test ignores case, so "HFS" and "hfs" both match; the other type tests need an
	// exact lowercase match.
	return (getType().equalsIgnoreCase("hfs"));
    }

    /**
     * Tests whether this filesystem type is <tt>jfs</tt>.
     * @return <code>true</code> if this filesystem is of
     * the type <tt>jfs</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isJfs() {
	return (getType().equals("jfs"));
    }

    /**
     * Tests whether this filesystem type is <tt>jfs2</tt>.
     * @return <code>true</code> if this filesystem is of
     * the type <tt>jfs2</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isJfs2() {
	return (getType().equals("jfs2"));
    }

    /**
     * Tests whether this filesystem type is <tt>ext2</tt>.
     * @return <code>true</code> if this filesystem is of 
     * the type <tt>ext2</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isExt2() {
	return (getType().equals("ext2"));
    }

    /**
     * Tests whether this filesystem type is <tt>ext3</tt>.
     * @return <code>true</code> if this filesystem is of 
     * the type <tt>ext3</tt>,
     * <code>false</code> otherwise.
     */
    public boolean isExt3() {
	return (getType().equals("ext3"));
    }

    /**
     * Creates a <tt>VxFileSystemType</tt> object.
     * @param data the <tt>IData</tt> object
     * @exception InvalidTypeException if data is of
     * an invalid type.
     */
    public VxFileSystemType(IData data) throws InvalidTypeException {
	// The super constructor runs first, so data is dereferenced here before the type check. A null
	// data fails with an exception before the isA test.
	super(data);
	// Rejects any data object that is not a "vrts_fs_type", so the getters above only ever read
	// from that kind of object.
	if (!data.isA("vrts_fs_type")) {
	    throw new InvalidTypeException();
	}
    }
}
