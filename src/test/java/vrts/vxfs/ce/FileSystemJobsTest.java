package vrts.vxfs.ce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vrts.vxfs.ce.FsTestHost.onEdt;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.ob.gui.widgets.property.PropertyDialog;

/**
 * The file system jobs on the file systems and volumes of the stand-in agent, started the way the
 * program starts them: through the extension entry point and the menu actions.
 */
public class FileSystemJobsTest {

    private static FsTestHost host;

    @BeforeClass
    public static void connect() throws Exception {
        host = new FsTestHost();
    }

    @AfterClass
    public static void disconnect() throws Exception {
        host.close();
    }

    @Test
    public void propertiesOfAFileSystemShowItsMountPointTypeAndState() throws Exception {
        final IData fs01 = host.object("vrts_fs_basic", "/data");
        String text = onEdt(new Callable<String>() {
            public String call() {
                PropertyDialog dlg = new PropertyDialog(fs01);
                try {
                    new FSEntryPoint().updatePropertyPages(fs01, dlg);
                    IPropertyPage page = (IPropertyPage) dlg.getPropertyPages().nextElement();
                    assertEquals("General", page.getTitle());
                    return FsTestHost.text((java.awt.Container) page.getComponent());
                } finally {
                    dlg.dispose();
                }
            }
        });
        assertTrue(text, text.contains("/data"));
        assertTrue(text, text.contains("vxfs"));
        assertTrue(text, text.contains("/dev/vx/rdsk/datadg/vol01"));
        assertTrue(text, text.contains("Yes"));
        assertTrue(text, text.contains("35%"));
    }
}
