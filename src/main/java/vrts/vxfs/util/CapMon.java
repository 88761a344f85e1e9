/*
 * Integer constants for capacity-monitor actions: apart from the zero NONE value, each is a
 * distinct single bit, so they can be ORed together and tested with AND.
 */
package vrts.vxfs.util;

public class CapMon {
	public static final int FS_CAPMON_ACTION_NONE = 0;
	public static final int FS_CAPMON_ACTION_DISABLE_ON_TRIGGER = 0x1000;
	public static final int FS_CAPMON_ACTION_STOP_ON_TRIGGER = 0x2000;
	public static final int FS_CAPMON_ACTION_DISABLED = 0x4000;
	public static final int FS_CAPMON_ACTION_GREATER = 0x01;
	public static final int FS_CAPMON_ACTION_LESS = 0x02;
	public static final int FS_CAPMON_ACTION_ERROR = 0x10;
	public static final int FS_CAPMON_ACTION_WARNING = 0x20;
	public static final int FS_CAPMON_ACTION_RAISED = 0x0400;
}
