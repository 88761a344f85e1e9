package vrts.ob.ci.lang.dom;

/**
	*<pre>
	* The following are examples of what you
	* can do with properties objects.  Say
	* that name and address are properties in
	* some CI namespace.
	*
	* "Bob" -------------- address
	* TYPE_STRING          TYPE_STRING
	* 0x00000AFC           0x00000BCF
	*
	* The value is a simple string, property data type
	* is string, property name type is vxobjid, property
	* name is bob's vxobjid, and property value is bob's
	* address, ie. a ciinstance.
	*
	* "x,y" --- "x,y"
	* TYPE_GUID  TYPE_GUID
	* "a31b7f90-0147-11cf-c000-08002b2bdefe"
	* "a31b7f90-0147-11cf-c000-08002b2bdefe"
	*
	* Here the names and values are both guids.  Sets may
	* have properties like this, where the property name
	* and value are the same guid.
	*</pre>
	*/
public interface PropertyTypeConstants
{
		/** byte sizes */
		public final static int TYPE_BOOLEAN_BYTES = 1;
		/**
		 * These are byte widths, not type codes; TYPE_BOOLEAN_BYTES is 1 and TYPE_BOOLEAN is also
		 * 1. Type codes here are a separate numbering from DOMTypeConstants: TYPE_I18N is 16 here
		 * but 21 there.
		 */
		public final static int TYPE_INT32_BYTES = 4;
		public final static int TYPE_INT64_BYTES = 8;

		/** boolean format */
		public final static int TYPE_BOOLEAN = 1;
		/** signed 32 bit integer format */
		public final static int TYPE_INT32 = 2;
		/** unsigned 32 bit integer format */
		public final static int TYPE_UINT32 = 3;
		/** signed 64 bit integer format */
		public final static int TYPE_INT64 = 4;
		/** unsigned 64 bit integer format */
		public final static int TYPE_UINT64 = 5;
		/** 8 bit character string */
		public final static int TYPE_SIMPLE_STRING = 6;
		/** unicode string */
		public final static int TYPE_UNICODE_STRING = 7;
		/** binary bytes array */
		public final static int TYPE_BINARY = 8;
		/** guid */
		public final static int TYPE_GUID = 9;
		/** property set */
		public final static int TYPE_PROPERTYSET = 10;
		/** ci objectid - points to a CIObject */
		public final static int TYPE_OBJECTID = 11;
		/** ci object */
		public final static int TYPE_CIOBJECT = 12;
		/** ci provider */
		public final static int TYPE_PROVIDER = 13;
		/** ci database */
		public final static int TYPE_DATABASE = 14;
		/** typeobject */
		public final static int TYPE_TYPEOBJECT = 15;
		/** i18n message (either a generic message or a template) */
		public final static int TYPE_I18N = 16;
		/** formatted i18n message. Essentially the same as a template with all the template instances filled in*/
		public final static int TYPE_I18NFS = 17;
		/** timetick format */
		public final static int TYPE_TIMETICKS = 65541;
}
