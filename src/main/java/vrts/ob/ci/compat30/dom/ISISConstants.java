/*
 * Shared type-name strings and bit flags. The object and property flag pairs reuse bits 0 and 1
 * for separate flag fields. The group and client-only flags sit higher, at bits 20 to 30.
 */
package vrts.ob.ci.compat30.dom;

public interface ISISConstants {

	  static final	String	PROVIDER_TYPE="VRTS_Provider";
	  static final	String	TYPEOBJECTS_TYPE="VRTS_Type";
	  static final	String	ALLOBJECTS_TYPE="VRTS_Object";
	  static final	String	SYSTEM_GROUP_TYPE="VRTS_SystemGroup";
	  static final	String	GENERIC_GROUP_TYPE="VRTS_GenericGroup";
	  static final	String	TASKOBJECT_TYPE="VRTS_Task";

	  static final	String	EXTENSIONOBJECT_TYPE = "VRTS_Extension";
	  static final	String	CONFIGLETOBJECT_TYPE = "VRTS_Configlet";


	/*VxObject system properties flags*/
	  static final	long	OBJECT_HIDDEN = (0x01 << 0);
	  /**
	   * Same bit values, 1 and 2, as the PROPERTY_ flags below; the two sets are meant for
	   * different flag fields and must not be mixed.
	   */
	  static final	long	OBJECT_NON_DISPLAYABLE = (0x01 << 1);

	/* VxProperties system flags*/

	  static final	long	PROPERTY_HIDDEN = (0x01 << 0);
	  static final	long	PROPERTY_NON_DISPLAYABLE = (0x01 << 1);

	  static final	long	NONPERSISTENT_GROUP=(0x01 << 21);
	  static final	long	PERSISTENT_GROUP=(0x01 << 20);

	  /**
	   * Unlike the single-bit flags, this sets seven bits at once, bits 24 to 30 (0x7F000000). The
	   * shift is done on an int and then widened, and stays positive because bit 31 is clear.
	   */
	  static final	long	CLIENT_ONLY_OBJECT=(0x7f << 24);

	  /**
	   * Bit 22, next to the group bits 20 and 21, so it does not overlap them or the client-only
	   * bits.
	   */
	  static final	long	OBJECT_PARTOF_NP_GROUP=(0x01 << 22);
}
