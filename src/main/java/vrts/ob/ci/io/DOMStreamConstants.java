/*
 * Byte widths of the fixed-size DOM wire values.
 */
package vrts.ob.ci.io;

public interface DOMStreamConstants {

    public static final int TYPE_BOOLEAN_BYTES = 1;

    public static final int TYPE_UCHAR_BYTES = 1;

    public static final int TYPE_USHORT_BYTES = 2;

    public static final int TYPE_UINT_BYTES = 4;

    /**
     * ULONG is 4 bytes, like UINT and DWORD; 8-byte integers use LONGLONG.
     */
    public static final int TYPE_ULONG_BYTES = 4;

    public static final int TYPE_DWORD_BYTES = 4;

    public static final int TYPE_LONGLONG_BYTES = 8;

    public static final int TYPE_VXOBJID_BYTES = 8;

    public static final int TYPE_GUID_BYTES = 16;

    public static final int TYPE_TIMETICKS_BYTES = 8;

}
