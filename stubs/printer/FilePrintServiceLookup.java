// Stand-in for a printer: offers the file print service to javax.print's service lookup
package printer;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

/** Registered in META-INF/services/javax.print.PrintServiceLookup. */
public class FilePrintServiceLookup extends PrintServiceLookup {

    private final PrintService service = new FilePrintService();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        if (flavor != null && !service.isDocFlavorSupported(flavor))
            return new PrintService[0];
        return new PrintService[] { service };
    }

    /**
     * No multi-document service is offered, so such lookups always come back empty.
     */
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { service };
    }

    public PrintService getDefaultPrintService() {
        return service;
    }
}
