/*
 * Fills a new table with default colours, fonts, behaviour flags and sizes, then hands it to
 * vup.mergeDefaults in a single call. VGuiGlobals runs this on its private map when that class
 * loads.
 */
package vrts.onegui.vm.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * Registers the default values of the preferences the widget layer reads. mergeDefaults() keeps
 * the values the user has already stored.
 */
public class VoPreferences {

    public void initPreferences(VHashMap vup) {
        // Each value's class is the type a reader must cast to, such as Color, Font, Boolean,
        // Integer or Dimension; casting to a different class throws ClassCastException.
        Hashtable defaults = new VoHashtable();

        // Colours
        defaults.put("background", new Color(238, 238, 238));
        defaults.put("foreground", Color.black);
        defaults.put("cellBackground", Color.white);
        defaults.put("gridBackground", Color.white);
        defaults.put("explorerBackground", Color.white);
        defaults.put("selectionColor", new Color(184, 207, 229));
        defaults.put("selectionForegroundColor", Color.black);
        defaults.put("borderColor", Color.gray);
        defaults.put("projectionColor", Color.blue);
        defaults.put("focusHighlight", Color.black);
        defaults.put("cellDiscriminatorColor", new Color(230, 230, 230));

        // Fonts
        defaults.put("userFont", new Font("Dialog", Font.PLAIN, 12));
        // "Dialog" is a Java logical font name, which the runtime maps to a real platform font.
        defaults.put("systemFont", new Font("Dialog", Font.PLAIN, 12));
        defaults.put("gridHeadingFont", new Font("Dialog", Font.BOLD, 12));

        // Behaviour
        defaults.put("gainFocusSelectAll", Boolean.TRUE);
        defaults.put("disableActionOnApply", Boolean.FALSE);
        defaults.put("exceptionErrorScrollbars", Boolean.TRUE);
        defaults.put("expandDialogDetailArea", Boolean.FALSE);
        defaults.put("showConfirmationDialogs", Boolean.TRUE);
        defaults.put("showDialogInfoPanel", Boolean.TRUE);
        defaults.put("showToolbar", Boolean.TRUE);
        defaults.put("taskDialogsModal", Boolean.TRUE);
        defaults.put("useWaitCursor", Boolean.TRUE);

        // Sizes
        defaults.put("buttonMarginWidth", new Integer(14));
        defaults.put("buttonMarginHeight", new Integer(2));
        defaults.put("exceptionErrorTextSize", new Dimension(60, 10));
        defaults.put("displaySizePrecision", new Integer(2));
        defaults.put("startDragTolerance", new Integer(5));

        // vup is not touched until this call, so the order of the puts above has no effect on the
        // result.
        vup.mergeDefaults(defaults);
    }
}
