package vrts.ob.ci.lang.dom;

/** contains the types of the different Objects that are marshalled using DOM. */
public interface DOMTypeConstants {

		/** bytes needed by a boolean */
		public final static int TYPE_BOOLEAN_BYTES = 1;

		/** character type */
		public final static int TYPE_UCHAR_BYTES = 1;

		/** 2 byte type */
		public final static int TYPE_USHORT_BYTES = 2;

		/** unsigned 32 bit data type */
		public final static int TYPE_UINT_BYTES = 4;

		/** unsigned 32 bit data type */
		public final static int TYPE_ULONG_BYTES = 4;

		/**
		 * A DWORD has the same width as TYPE_UINT_BYTES.
		 */
		public final static int TYPE_DWORD_BYTES = 4;

		/** bytes needed to store signed long long data type */
		public final static int TYPE_LONGLONG_BYTES = 8;

		/** bytes required to store an OBJECT ID */
		public final static int TYPE_VXOBJID_BYTES = 16;

		/** bytes required to store a GUID */
		public final static int TYPE_GUID_BYTES = 16;

		/** bytes need to store the INT32 (signed int) type */
		public final static int TYPE_INT32_BYTES =
				4;
		/** 64 bit int type */
		public final static int TYPE_INT64_BYTES = 8;
		/** reserved type 1 */
		public final static int TYPE_RESERVED1 = 1;
		/** reserved type 2 */
		public final static int TYPE_RESERVED2 = 2;
		/** reserved type 3 */
		public final static int TYPE_RESERVED3 = 3;
		/** reserved type 4 */
		public final static int TYPE_RESERVED4 = 4;
		/** reserved type 5 */
		public final static int TYPE_RESERVED5 = 5;
		/** reserved type 6 */
		public final static int TYPE_RESERVED6 = 6;
		/** reserved type 7 */
		public final static int TYPE_RESERVED7 = 7;
		/** reserved type 8 */
		public final static int TYPE_RESERVED8 = 8;
		/** reserved type 9 */
		public final static int TYPE_RESERVED9 = 9;

		/** unsigned (positive) character -> 8 bits */
		public final static int TYPE_UCHAR = 10;

		/** unsigned (positive) 32 bit data type */
		public final static int TYPE_ULONG = 11;

		/** signed 64 bit data type */
		public final static int TYPE_LONGLONG = 12;

		/** boolean type */
		public final static int TYPE_BOOLEAN = 13;

		/** wide character string (16 bits per character) */
		public final static int TYPE_WSTR = 14;

		/** non-wide character string (8 bits per character) */
		public final static int TYPE_STR = 15;

		/** object id */
		public final static int TYPE_VXOBJID = 16;

		/** reserved */
		public final static int TYPE_UNUSED1 = 17;
		/**
		 * Codes 18 and 22 sit beside 17 and 19 in the same numbering. Code 20 is not defined here.
		 */
		public final static int TYPE_VXOBJIDZ = 18;
		/** globally unique identifier */
		public final static int TYPE_GUID = 19;

		/** I18N string. */
		public final static int TYPE_I18N    = 21;

		/** reserved */
		public final static int TYPE_GUIDZ = 22;

		/** DOM Type */
		public final static int TYPE_DOM   = 0x032;

		/** unsigned short */
		public final static int TYPE_USHORT = 0x33;

		/** unsigned int and unsigned long */
		public final static int TYPE_UINT = 0x34;
		/**
		 * TYPE_DWORD is an alias with the same value 0x34 (52), so both cannot appear as separate
		 * case labels in one switch. The RESERVED codes 1 to 9 share values with the byte-size
		 * constants, but the two belong to different namespaces. TYPE_DOM is 50 and TYPE_USHORT is
		 * 51.
		 */
		public final static int TYPE_DWORD = TYPE_UINT;

		/** first user defined type */
		public final static int TYPE_USER    = 1000;

}
