/*
 * Registers default preference values for the volume-manager GUI. It first sets the application
 * name in VGuiGlobals and runs the generic VoPreferences defaults. It then merges its own table of
 * defaults, covering size display, capacity slider colors and thresholds, per-operation entries
 * set to 0, capacity refresh and alert settings, and a file delimiter. Finally the disk, volume
 * and dissociated view classes add their defaults to the same map.
 */
package vrts.vxvm.ce;

import java.awt.Color;
import java.util.Hashtable;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUnits;
import vrts.onegui.vm.util.VoPreferences;
import vrts.vxvm.ce.gui.objview.VmDiskViewPreferences;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedViewPreferences;
import vrts.vxvm.ce.gui.objview.volview.VmVolumeViewPreferences;

public class VxVmPreferences {

    public void initPreferences(VHashMap map) {
        VGuiGlobals.setAppname(VxVmCommon.appname);

        // The values are collected in a table and handed to the map in a single mergeDefaults
        // call, after VoPreferences has added its own.
        Hashtable t = new VoHashtable();
        new VoPreferences().initPreferences(map);
        t.put("displaySizeUnit", VUnits.BESTCHOICE);
        t.put("showDiskViewInTab", new Boolean("true"));
        t.put("wizardMode", new Boolean("true"));
        t.put("readableDiskOption", new Boolean("true"));
        t.put("detailedSizePrecision", new Integer(3));
        t.put("capacitySliderNormalColor", Color.blue);
        t.put("capacitySliderHighColor", new Color(215, 180, 40));
        t.put("capacitySliderCriticalColor", Color.red);
        t.put("capacitySliderBackgroundColor", Color.lightGray);
        t.put("capacitySliderTextColor", Color.white);
        // Numeric settings are stored as Integer objects. HotRelocation is the only one stored as
        // a String.
        t.put("capacityHighThreshold", new Integer(50));
        t.put("capacityCriticalThreshold", new Integer(90));

        t.put("Global", new Integer(0));
        t.put("MirrorCreate", new Integer(0));
        t.put("MirrorAttach", new Integer(0));
        t.put("VolumeZero", new Integer(0));
        t.put("Resync", new Integer(0));
        t.put("RAID5Recovery", new Integer(0));
        t.put("ParityVerify", new Integer(0));
        t.put("SDMove", new Integer(0));
        t.put("DRLResync", new Integer(0));
        t.put("HotRelocation", "2");
        t.put("CapRefreshRate", new Boolean(true));

        t.put("CapRefreshRate", new Integer(20));
        t.put("CapErrThreshold", new Integer(90));
        t.put("CapWarnThreshold", new Integer(80));
        t.put("CapAlertFlag", new Integer(1));
        t.put("CapNumPopup", new Integer(20));

        t.put("fileDelimiter", new String(","));

        // Each view preference class below is given the same map after this merge.
        map.mergeDefaults(t);
        
        new VmDiskViewPreferences().initPreferences(map);
        new VmVolumeViewPreferences().initPreferences(map);
        new VmDissociatedViewPreferences().initPreferences(map);
    }
    
    public static void save(){
    }
}
