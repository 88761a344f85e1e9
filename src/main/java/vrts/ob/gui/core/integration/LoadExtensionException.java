/*
 * Checked exception for failures while loading an extension. The static strings are localized
 * messages, looked up once when the class initializes, one for each kind of failure, for use as
 * the description.
 */
package vrts.ob.gui.core.integration;

import vrts.ob.gui.utils.I18NUtility;

public class LoadExtensionException extends Exception
{
	private Throwable			m_error;
	static final String			DEPENDENCY_FAILED = I18NUtility.getLocalString("ERR.DEPENDENCY");
	static final String			GET_LOADER_FAILED = I18NUtility.getLocalString("ERR.CLASSLOADER");
	static final String			GET_ENTRYPOINT_FAILED =I18NUtility.getLocalString("ERR.ENTRYPOINT");
	static final String 		JAVA_VERSION_ERROR=I18NUtility.getLocalString("ERR.JAVAVER");
	static final String 		OBGUI_VERSION_ERROR=I18NUtility.getLocalString("ERR.OBGUIVER");
	static final String 		SYSTEM_EXT_VERSION_ERROR=I18NUtility.getLocalString("ERR.SYSEXT");
	static final String 		LOAD_CLASS_ERROR=I18NUtility.getLocalString("ERR.CLASSLOAD");
	static final String 		GET_INSTANCE_FAILED=I18NUtility.getLocalString("ERR.INSTANCE");
	static final String 		INIT_FAILED=I18NUtility.getLocalString("ERR.INIT");
	static final String			GET_CAPABILITIES_FAILED=I18NUtility.getLocalString("ERR.CAPABILITIES");
    static final String         GENERAL_ERROR=I18NUtility.getLocalString("ERR.GENERAL");	                                        
    
    public LoadExtensionException(String desc)
	{
		super(desc);
	}
	
	/**
	 * The cause is kept in m_error and not passed to the superclass, so getCause does not return
	 * it.
	 */
	public LoadExtensionException(String desc, Throwable	error)
	{
		this(desc);
		m_error = error;
	}
}
