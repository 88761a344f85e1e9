/*
 * Contract through which a view offers printing: a page-setup listener, a pageable document, and a
 * flag enabling each action.
 */
package vrts.obguiPrint.extension;

import java.awt.event.ActionListener;
import java.awt.print.Pageable;

public interface IPrintable 
{
    public ActionListener   getPageSetupActionListener();
    public Pageable         getPrintDocument();
    public boolean          enablePageSetup();
    public boolean          enablePrint();
}
