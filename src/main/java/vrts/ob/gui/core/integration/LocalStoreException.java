package vrts.ob.gui.core.integration;

import vrts.ob.gui.utils.I18NUtility;

/*
DESCRIPTION
This exception stores a reason key, which is localized when the
message is requested.
*/


public class LocalStoreException extends Exception
{ 
	/**
	 * These values are localization keys, not messages. They are resolved when getLocalizedMessage
	 * is called.
	 */
	static final String		WRITE_PERMISSION_DENIED="ERROR.WRITE_PERMISSION_DENIED";
	static final String		FILE_SYSTEM_FULL="ERROR.FILE_SYSTEM_FULL";
	static final String		DOWNLOAD_FAILED="ERROR.DOWNLOAD_FAILED";
	static final String		INCORRECT_FILE_SIZE="ERROR.INCORRECT_FILE_SIZE";
     
	private String			m_reason;

	/**
	 * No message is passed to the superclass, so getMessage returns null. Only getLocalizedMessage
	 * gives text.
	 */
	public LocalStoreException(String reason)
	{
		m_reason = reason;
	}
    public String getLocalizedMessage()
    {
        return I18NUtility.getLocalString(m_reason);
    }
}
