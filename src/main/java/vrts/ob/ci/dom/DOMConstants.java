package vrts.ob.ci.dom;

/**
 * This interface defines constants for the DOM object types, request types
 * and platforms.
 */
public interface DOMConstants {
	/** Constant for Packet Data. */
	int PACKET_DATA                        = 1000;

	/** Constant for Database object. */
	int DATABASE_OBJECT                    = 1001;

	/** Constant for Property object. */
	int PROPERTY_OBJECT                    = 1002;

	/** Constant for Property Set object. */
	int PROPERTY_SET_OBJECT                = 1003;

	/** Constant for Capabilities object. */
	int CAPABILITIES                       = 1004;

	/** Constant for Provider object. */
	int PROVIDER_OBJECT                    = 1005;

	/** Constant for Byte data. */
	int BYTE_ARRAY                         = 1006;

	/** Constant for Reservd object. */
	int RESERVED                           = 1007;

	/** Constant for Repository object. */
	int REPOSITORY_OBJECT                  = 1008;

	/** Constant for Provider Interface object. */
	int PROVIDER_INTERFACE_OBJECT          = 1009;

	/** Constant for Type object. */
	int TYPE_OBJECT                        = 1010;

	/** Constant for I Object object. */
	int CI_OBJECT                          = 1011;

	/**
	 * Type codes from 1000 up are object types, distinct from the small numbers the factory uses
	 * for primitive value types.
	 */
	int DEFAULT_PROVIDER_OBJECT			   = 1012;

	/** Constant for Simple Request object. */
	int REQUEST_SIMPLE                     = 1;

	/** Constant for Get Repository Request object. */
	int REQUEST_TYPE                       = 2;

	/** Constant for Get Repository by query request object. */
	int REQUEST_BYQUERY                    = 3;

	/** Constant for repository by interface request object. */
	int REQUEST_BYINTERFACE                = 4;

	/** Constant for PLATFORM JAVA. */
	long PLATFORM_JAVA                      = 0x0000000000000001;

	/** Constant for PLATFORM WIN32. */
	long PLATFORM_WIN32                     = 0x0000000000000002;

	/** Constant for PLATFORM WIN64. */
	long PLATFORM_WIN64                     = 0x0000000000000003;

	/** Constant for PLATFORM SOLARIS. */
	long PLATFORM_SOLARIS                   = 0x0000000000000004;

	/** Constant for PLATFORM SOLARISX86. */
	long PLATFORM_SOLARISX86                = 0x0000000000000005;

	/** Constant for PLATFORM HPUX. */
	long PLATFORM_HPUX                      = 0x0000000000000006;

	/** Constant for PLATFORM LINUX. */
	long PLATFORM_LINUX                      = 0x0000000000000007;

	/** Constant for PLATFORM AIX. */
	long PLATFORM_AIX                      = 0x0000000000000008;
		 
		
}
