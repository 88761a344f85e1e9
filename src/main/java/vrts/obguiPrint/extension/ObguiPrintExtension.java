/*
 * Client extension whose constructor and init do nothing; it identifies itself by a fixed id
 * string and exposes a TABLE_VIEW constant of 1.
 */
package vrts.obguiPrint.extension;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;

public class ObguiPrintExtension   extends ClientExtensionAdapter
{
    public static int TABLE_VIEW = 1;

    public ObguiPrintExtension()
    {
    }
    
    public void init(Environment environment)
    {
    }
    
    public String getId()
    {
        return "ObguiPrint Extension";
    }

}
