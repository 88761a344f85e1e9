package vrts.vxfs.util;

public class FSOptions
{
	/* Flags telling whether something can be done online or offline. */
	public final static int FS_OPTION_ONLINE = 0x01;
	/**
	 * Flags may be combined, e.g. 0x03 means both online and offline are possible.
	 */
	public final static int FS_OPTION_OFFLINE = 0x02;
	public final static int FS_OPTION_VARY_BY_INSTANCE = 0x04;
	public final static int FS_OPTION_UNSUPPORTED = 0x08;
}
