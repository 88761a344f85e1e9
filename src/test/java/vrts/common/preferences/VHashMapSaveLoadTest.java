package vrts.common.preferences;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * User preferences are written to their file and read back with their types (the ini file with
 * "name:alias" keys, the preference bundle and the handler list).
 */
public class VHashMapSaveLoadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedPreferencesLoadBackWithTheirTypes() throws Exception {
        File file = new File(tmp.getRoot(), "prefs/VxVm.preference");
        VHashMap saved = new VHashMap();
        saved.put("background", new Color(10, 20, 30));
        saved.put("userFont", new Font("Dialog", Font.BOLD, 14));
        saved.put("exceptionErrorTextSize", new Dimension(60, 10));
        saved.put("showToolbar", Boolean.FALSE);
        saved.put("buttonMarginWidth", new Integer(7));
        saved.put("VolumeColumns", "name=true,size=false");
        Hashtable columns = new Hashtable();
        columns.put("width", new Integer(120));
        saved.put("table", columns);
        saved.save(file.getPath());

        VHashMap loaded = new VHashMap();
        loaded.load(file.getPath());

        assertEquals(new Color(10, 20, 30), loaded.get("background"));
        assertEquals(new Font("Dialog", Font.BOLD, 14), loaded.get("userFont"));
        assertEquals(new Dimension(60, 10), loaded.get("exceptionErrorTextSize"));
        assertEquals(Boolean.FALSE, loaded.get("showToolbar"));
        assertEquals(new Integer(7), loaded.get("buttonMarginWidth"));
        assertEquals("name=true,size=false", loaded.get("VolumeColumns"));
        assertEquals(new Integer(120), ((Map) loaded.get("table")).get("width"));
        assertEquals(saved.size(), loaded.size());
    }
}
