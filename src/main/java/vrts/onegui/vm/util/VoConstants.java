package vrts.onegui.vm.util;

import java.util.Locale;

import vrts.util.resource.VLocalizedResource;

/**
 * Holds the localized resource used by other parts of code to
 * retrieve localized strings from the OneguiResourceBundle resource bundle.
 *
 */

public class VoConstants
{
    /**
     * The locale is fixed when the class is loaded; later default-locale changes are not picked
     * up.
     */
    public static VLocalizedResource guiLocalizedResource =
            new VLocalizedResource(Locale.getDefault(),
                                   "OneguiResourceBundle");

   
}
