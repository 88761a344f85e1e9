package vrts.common.util;

import vrts.util.resource.VLocalizedResource;

/**
 *  This class extends Exception and facilitates the generation of a localized
 * (internationalized) message when an exception occurs.
 */
public class VException extends Exception {
    String i18nMsg;
    String noI18nMsg;

    /**
     * Returns a localized message, based on the localized resource
     * that is provided.
     */
    public String getMessage(VLocalizedResource resource) {
	if((i18nMsg == null) && (noI18nMsg == null))
	    return null;

	if(noI18nMsg == null)
	    return resource.getText(i18nMsg);

	return resource.getText(i18nMsg) + noI18nMsg;
    }

    public VException() {
	super();
    }

    public VException(String msg) {
	super(msg);
	i18nMsg = msg;
    }

    /**
     * The plain message joins the two parts, while the localized form translates only msg.
     */
    public VException(String msg, String addendum) {
	super(msg + addendum);
	i18nMsg = msg;
	noI18nMsg = addendum;
    }
}
