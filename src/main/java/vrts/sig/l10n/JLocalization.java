package vrts.sig.l10n;

import java.util.Locale;

/**
 * A component whose user interface texts come from a localized resource bundle: the locale, and
 * the location and base name under which the bundle is looked up.
 */
public interface JLocalization
{
	public void setLocale(Locale locale);

	public Locale getLocale();

	/**
	 * The location and the base name together set where the bundle is looked up.
	 */
	public void setResourceBundleLocation(String location);

	public void setResourceBundleName(String name);
}
