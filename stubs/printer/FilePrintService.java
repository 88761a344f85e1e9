// Stand-in for a printer: a print service that renders each printed page into a PNG file
package printer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.CopiesSupported;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterIsAcceptingJobs;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/** Renders each page into the directory named by the system property printer.dir (default: java.io.tmpdir) as pageN.png. */
class FilePrintService implements PrintService {

    private static final DocFlavor[] FLAVORS = { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
    private static final Class[] CATEGORIES = { Copies.class, JobName.class, Media.class, OrientationRequested.class };

    public String getName() {
        return "File printer";
    }

    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return FilePrintService.this;
            }

            public PrintJobAttributeSet getAttributes() {
                return new HashPrintJobAttributeSet();
            }

            // The add and remove listener methods keep nothing, so no job or attribute event ever
            // reaches a listener, unlike the DocPrintJob contract, under which registered
            // listeners are told of the job's events.
            public void addPrintJobListener(PrintJobListener l) {
            }

            public void removePrintJobListener(PrintJobListener l) {
            }

            public void addPrintJobAttributeListener(PrintJobAttributeListener l, PrintJobAttributeSet a) {
            }

            public void removePrintJobAttributeListener(PrintJobAttributeListener l) {
            }

            // The request attributes are ignored, so copies, media and orientation change nothing;
            // each page is drawn on white at one pixel per point, so a Letter page of 612 by 792
            // points becomes a 612 by 792 PNG instead of going to a printer.
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                try {
                    File dir = new File(System.getProperty("printer.dir", System.getProperty("java.io.tmpdir")));
                    dir.mkdirs();
                    int n = 0;
                    Pageable document = (Pageable) doc.getPrintData();
                    for (int i = 0; i < document.getNumberOfPages(); i++) {
                        PageFormat format = document.getPageFormat(i);
                        BufferedImage page = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = page.createGraphics();
                        g.setColor(Color.white);
                        g.fillRect(0, 0, page.getWidth(), page.getHeight());
                        if (document.getPrintable(i).print(g, format, i) == Printable.PAGE_EXISTS) {
                            while (new File(dir, "page" + n + ".png").exists())
                                n++;
                            ImageIO.write(page, "png", new File(dir, "page" + n + ".png"));
                        }
                        g.dispose();
                    }
                } catch (Exception e) {
                    throw new PrintException(e);
                }
            }
        };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener l) {
    }

    public PrintServiceAttributeSet getAttributes() {
        PrintServiceAttributeSet set = new HashPrintServiceAttributeSet();
        set.add(new PrinterName(getName(), null));
        set.add(PrinterIsAcceptingJobs.ACCEPTING_JOBS);
        return set;
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return category.cast(getAttributes().get(category));
    }

    public DocFlavor[] getSupportedDocFlavors() {
        return FLAVORS.clone();
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return Arrays.asList(FLAVORS).contains(flavor);
    }

    public Class<?>[] getSupportedAttributeCategories() {
        return CATEGORIES.clone();
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return Arrays.asList(CATEGORIES).contains(category);
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        if (category == Copies.class)
            return new Copies(1);
        if (category == JobName.class)
            return new JobName("print", null);
        if (category == Media.class)
            return MediaSizeName.ISO_A4;
        if (category == OrientationRequested.class)
            return OrientationRequested.PORTRAIT;
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        if (category == Copies.class)
            return new CopiesSupported(1, 99);
        if (category == JobName.class)
            return getDefaultAttributeValue(category);
        if (category == Media.class)
            return new Media[] { MediaSizeName.ISO_A4, MediaSizeName.NA_LETTER };
        if (category == OrientationRequested.class)
            return new OrientationRequested[] { OrientationRequested.PORTRAIT, OrientationRequested.LANDSCAPE };
        return null;
    }

    public boolean isAttributeValueSupported(Attribute attribute, DocFlavor flavor, AttributeSet attributes) {
        Object values = getSupportedAttributeValues(attribute.getCategory(), flavor, attributes);
        if (values instanceof CopiesSupported)
            return ((CopiesSupported) values).contains(((Copies) attribute).getValue());
        if (values instanceof Object[])
            return Arrays.asList((Object[]) values).contains(attribute);
        return values != null;
    }

    /**
     * Always null, which the PrintService contract reads as every requested attribute being
     * supported.
     */
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}
