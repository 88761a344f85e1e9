package vrts.vxfs.util.objects;

import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmOperation;

/**
 * <tt>vxfs</tt> operation object for getting vxfs features.
 * 
 */
public class VxFileSystemVxFsFeatures extends VmOperation {

    /**
     * Flag indicating whether this <code>VxFileSystemVxFsFeatures</code>
     * has been initialized.
     */
    public static boolean initialized = false;
    /**
     * Flag indicating whether vxfs fs packages are installed.
     */
    public static boolean vxfs_installed = false;    
     /**
     * Flag indicating whether vxfs CFS packages are installed.
     */
    public static boolean cfs_installed = false;
    /**
     * Flag indicating whether vxfs qlogs packages are installed.
     */
    public static boolean qlog_installed = false;
    /**
     * Flag indicating whether vxfs ckpt packages are installed.
     */
    public static boolean ckpt_installed = false;
    /**
     * Bit mask representing filesystem defragmentation feature.
     */
    public static final long VXFS_DEFRAG		= 0x0001L;
    /**
     * Bit mask representing filesystem snapshot feature.
     */
    public static final long VXFS_SNAPSHOT	= 0x0010L;
    /**
     * Bit mask representing filesystem converting feature.
     */
    public static final long VXFS_CONVERT		= 0x0004L;
    /**
     * Bit mask representing filesystem resizing feature.
     */
    public static final long VXFS_RESIZE		= 0x0008L;
    /**
     * Bit mask representing filesystem alert_interval feature.
     */
    public static final long VXFS_ALERT_INTERVAL	= 0x0020L;
    /**
     * Flag indicating whether feature is installed or not.
     */
    public static boolean vxfs_defrag = false;    
     /**
     * Flag indicating whether feature is installed or not.
     */
    public static boolean vxfs_snapshot = false;
    /**
     * Flag indicating whether feature is installed or not.
     */
    public static boolean vxfs_convert = false;
    /**
     * Flag indicating whether feature is installed or not.
     */
    public static boolean vxfs_resize = false;
    /**
     * Flag indicating whether feature is installed or not.
     */
    public static boolean vxfs_alert_interval = false;
    
     /**
     * Performs the operation on the server and caches the installed
     * packages and features in the static flags of this class.
     * @return <code>OperationResponse</code> from server.
     * @exception XError if exceptions occur during the operation or
     * while reading its parameters.
     */
    public OperationResponse doOperation() throws XError {
	// The flags are read only after the server call returns, so a failing call throws before any
	// static flag changes.
	OperationResponse resp = super.doOperation();
	// Results are written to static fields shared by every caller in the JVM; the last run
	// overwrites them all.
	vxfs_installed = getVxfs_installed();
	cfs_installed = getCfs_installed();
	ckpt_installed = getCkpt_installed();
	qlog_installed = getQlog_installed();
	// Each feature flag below is derived from this one mask value.
	long feature_mask = getFeature_mask();
	vxfs_defrag = isState(feature_mask, VXFS_DEFRAG);
	vxfs_snapshot = isState(feature_mask, VXFS_SNAPSHOT);
	vxfs_convert = isState(feature_mask, VXFS_CONVERT);
	vxfs_resize = isState(feature_mask, VXFS_RESIZE);
	vxfs_alert_interval = isState(feature_mask, VXFS_ALERT_INTERVAL);
	// This is set last, so initialized stays false if any parameter read above throws.
	initialized = true;
	return resp;
    }
    
    /**
     * Returns <code>boolean</code> indicating whether fs packages are installed
     * on the system or not.
     * @return <code>boolean</code> indicating whether fs packages are installed
     * on the system or not.
     * @exception XError if exception occurs during processing.
     */
    public boolean getVxfs_installed() throws XError{
	// Reports installed when either "vxfs_fs" or "vxfs_base" is true; only both false gives false.
	if ((getParameterboolean("vxfs_fs") == false) && 
	    (getParameterboolean("vxfs_base")) == false) {
	    // No VERITAS_FS package
	    return false;
	}
	return true;
    }
    
    /**
     * Returns <code>boolean</code> indicating whether cfs packages are installed
     * on the system or not.
     * @return <code>boolean</code> indicating whether cfs packages are installed
     * on the system or not.
     * @exception XError if exception occurs during processing.
     */
    public boolean getCfs_installed() throws XError{
	return getParameterboolean("vxfs_cfs");
    }
    
    /**
     * Returns <code>boolean</code> indicating whether qlog packages are installed
     * on the system or not.
     * @return <code>boolean</code> indicating whether qlog packages are installed
     * on the system or not.
     * @exception XError if exception occurs during processing.
     */
    public boolean getQlog_installed() throws XError{
	return getParameterboolean("vxfs_qlog");
    }
    
    /**
     * Returns <code>boolean</code> indicating whether ckpt packages are installed
     * on the system or not.
     * @return <code>boolean</code> indicating whether ckpt packages are installed
     * on the system or not.
     * @exception XError if exception occurs during processing.
     */
    public boolean getCkpt_installed() throws XError{
	return getParameterboolean("vxfs_ckpt");
    }
    
    /**
     * Returns <code>long</code> representing feature mask for the VxFS file system.
     * @return <code>long</code> representing feature mask for the VxFS file system.
     * @exception XError if exception occurs during processing.
     */
    public long getFeature_mask() throws XError{
	// The mask comes back as a long. The VXFS_* constants above give the bit positions tested in
	// doOperation.
	return getParameterUint64("feature_mask");
    }
    
    // Returns true when none of the given bits is set in the mask.
    private static final boolean isState(long mask, long state) {
	// Example: with mask 0x0011 and state 0x0010 the AND is 0x0010, which is nonzero, so this
	// returns false. With mask 0x0001 and the same state it returns true.
	if ((mask & state) == 0) {
	    return true;
	} else {
	    return false;
	}
    }
    
    /**
     * Creates a <tt>VxFileSystemVxFsFeatures</tt> operation object.
     * @param o the <tt>vxfs</tt> object on which
     * to get vxfs features.
     */
    public VxFileSystemVxFsFeatures(VmObject o) {
        // The numeric code selects the server operation within the interface id set below.
        super(0,
              502);

        super.setObject(o);
        super.setInterface("{39f9ddaa-1dd2-11b2-8a3b-080020fd68ec}");
    }
}
