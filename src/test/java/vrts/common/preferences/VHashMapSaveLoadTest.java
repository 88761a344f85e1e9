/*
 * Round-trips a VHashMap through save and load or loadDefaults and checks each value comes back
 * with its type, including colors, fonts, dimensions, booleans, integers, strings and a nested
 * Hashtable. It also checks events from VPreferences, whose listener list is static and shared by
 * every test that adds to it. Each event test removes its listeners before asserting, so later
 * tests see only their own events. File tests write into a TemporaryFolder, so no run sees another
 * run's files.
 */
package vrts.common.preferences;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;

/**
 * User preferences are written to their file and read back with their types (the ini file with
 * "name:alias" keys, the preference bundle and the handler list).
 */
public class VHashMapSaveLoadTest {

    /**
     * JUnit creates a fresh empty directory before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savedPreferencesLoadBackWithTheirTypes() throws Exception {
        // Nothing creates the "prefs" subdirectory, so save has to make it before the file can be
        // written.
        File file = new File(tmp.getRoot(), "prefs/VxVm.preference");
        VHashMap saved = new VHashMap();
        saved.put("background", new Color(10, 20, 30));
        saved.put("userFont", new Font("Dialog", Font.BOLD, 14));
        saved.put("exceptionErrorTextSize", new Dimension(60, 10));
        saved.put("showToolbar", Boolean.FALSE);
        saved.put("buttonMarginWidth", new Integer(7));
        saved.put("VolumeColumns", "name=true,size=false");
        // A nested Hashtable checks that a map value is written and rebuilt, not only simple
        // values.
        Hashtable columns = new Hashtable();
        columns.put("width", new Integer(120));
        saved.put("table", columns);
        saved.save(file.getPath());

        // A fresh map, so every value asserted below can only have come from the file.
        VHashMap loaded = new VHashMap();
        loaded.load(file.getPath());

        assertEquals(new Color(10, 20, 30), loaded.get("background"));
        assertEquals(new Font("Dialog", Font.BOLD, 14), loaded.get("userFont"));
        assertEquals(new Dimension(60, 10), loaded.get("exceptionErrorTextSize"));
        assertEquals(Boolean.FALSE, loaded.get("showToolbar"));
        assertEquals(new Integer(7), loaded.get("buttonMarginWidth"));
        assertEquals("name=true,size=false", loaded.get("VolumeColumns"));
        // The nested value comes back as a Map whose entry is still an Integer, not its text.
        assertEquals(new Integer(120), ((Map) loaded.get("table")).get("width"));
        // Equal sizes show the file added no keys and dropped none.
        assertEquals(saved.size(), loaded.size());
    }

    @Test
    public void typedGettersReadDefaultsFromFile() throws Exception {
        File file = new File(tmp.getRoot(), "VxVm.defaults");
        VHashMap written = new VHashMap();
        written.put("buttonMarginWidth", new Integer(7));
        written.put("showToolbar", Boolean.TRUE);
        written.save(file.getPath());

        VHashMap prefs = new VHashMap();
        // loadDefaults reads the same file format that save writes.
        prefs.loadDefaults(file.getPath());

        // The fallbacks 0 and false differ from the stored 7 and true, so passing shows the values
        // came from the file.
        assertEquals(7, prefs.getIntPreference("buttonMarginWidth", 0));
        assertEquals(true, prefs.getBooleanPreference("showToolbar", false));
    }

    @Test
    public void changesReachListenersOnFirstRun() {
        // Records event names in delivery order; it is final so the anonymous listener can reach
        // it.
        final Vector heard = new Vector();
        PreferenceListener listener = new PreferenceListener() {
            public void preferenceChanged(PreferenceEvent e) { heard.add(e.getPreferenceName()); }
        };
        // The listener is registered on VPreferences, not on one map, so it hears both the user
        // and the system preferences below.
        VPreferences.addPreferenceListener(listener);
        // no preference file exists yet for these names
        String name = "firstRun" + System.nanoTime();
        VPreferences.getUserPreferences(name).put("showToolbar", Boolean.FALSE);
        VPreferences.getSystemPreferences(name).put("buttonMarginWidth", new Integer(7));
        // Removed before asserting so the shared listener list is unchanged for later tests.
        VPreferences.removePreferenceListener(listener);
        // One event per put, in put order: user first, then system.
        assertEquals("[showToolbar, buttonMarginWidth]", heard.toString());
    }

    @Test
    public void listenerThatRemovesItselfLeavesTheOthersListening() {
        final Vector heard = new Vector();
        PreferenceListener once = new PreferenceListener() {
            public void preferenceChanged(PreferenceEvent e) {
                // The listener removes itself during dispatch. The expected list shows it still
                // gets the first event, "other" gets both, and "once" gets no second event.
                VPreferences.removePreferenceListener(this);
                heard.add("once " + e.getPreferenceName());
            }
        };
        PreferenceListener other = new PreferenceListener() {
            public void preferenceChanged(PreferenceEvent e) { heard.add("other " + e.getPreferenceName()); }
        };
        VPreferences.addPreferenceListener(once);
        VPreferences.addPreferenceListener(other);
        VHashMap prefs = VPreferences.getUserPreferences("selfRemoval" + System.nanoTime());
        prefs.put("showToolbar", Boolean.FALSE);
        // A second put with a different value fires its own event.
        prefs.put("showToolbar", Boolean.TRUE);
        // Only "other" is still registered, because "once" removed itself on the first event.
        VPreferences.removePreferenceListener(other);
        assertEquals("[once showToolbar, other showToolbar, other showToolbar]", heard.toString());
    }

    @Test
    public void boldItalicFontLoadsBack() throws Exception {
        File file = new File(tmp.getRoot(), "VxVm.preference");
        VHashMap saved = new VHashMap();
        // Both style bits set at once, so the combined style must survive the text form of the
        // file.
        saved.put("userFont", new Font("Dialog", Font.BOLD | Font.ITALIC, 12));
        saved.save(file.getPath());

        VHashMap loaded = new VHashMap();
        loaded.load(file.getPath());

        assertEquals(new Font("Dialog", Font.BOLD | Font.ITALIC, 12), loaded.get("userFont"));
    }
}
