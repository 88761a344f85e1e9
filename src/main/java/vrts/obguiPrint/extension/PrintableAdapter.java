/*
 * Default IPrintable that reports printing as unavailable: no listener, no document, and both
 * actions disabled. Subclasses override only what they support.
 */
package vrts.obguiPrint.extension;

import java.awt.event.ActionListener;
import java.awt.print.Pageable;

public class PrintableAdapter  implements IPrintable
{
    public ActionListener   getPageSetupActionListener(){ return null; }
    public Pageable         getPrintDocument(){ return null; }
    public boolean          enablePageSetup(){ return false; }
    public boolean          enablePrint(){ return false; }
}
