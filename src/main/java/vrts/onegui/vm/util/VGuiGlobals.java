package vrts.onegui.vm.util;

import java.awt.Insets;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;

/**
 * Globals shared by the widget layer: the user preference map the widgets read their colours,
 * fonts and flags from, and the common insets (insets_T_L_B_R = new Insets(T, L, B, R)).
 */
public class VGuiGlobals {

    /**
     * The user preferences. Until an application names itself through setAppname this is a
     * private map holding the widget defaults, so widgets can be used on their own.
     */
    public static VHashMap vup = new VHashMap();

    static {
        // Runs once when the class loads, so vup holds the widget defaults before any widget reads
        // it.
        new VoPreferences().initPreferences(vup);
    }

    /**
     * Binds vup to the user preferences of the named application.
     */
    public static void setAppname(String name) {
        // Replaces the map outright. Code that kept the old reference still reads the old map, and
        // this method does not copy over the defaults merged at class load.
        vup = VPreferences.getUserPreferences(name);
    }

    /**
     * Insets has public mutable fields, and final fixes only the reference. Every user shares
     * these objects, so changing one changes every layout that uses it.
     */
    public static final Insets emptyInsets = new Insets(0, 0, 0, 0);
    public static final Insets insets_0_0_0_10 = new Insets(0, 0, 0, 10);
    public static final Insets insets_0_0_10_0 = new Insets(0, 0, 10, 0);
    public static final Insets insets_0_2_0_0 = new Insets(0, 2, 0, 0);
    public static final Insets insets_0_3_0_0 = new Insets(0, 3, 0, 0);
    public static final Insets insets_0_4_0_0 = new Insets(0, 4, 0, 0);
    public static final Insets insets_0_5_0_0 = new Insets(0, 5, 0, 0);
    public static final Insets insets_0_5_0_5 = new Insets(0, 5, 0, 5);
    public static final Insets insets_0_5_5_5 = new Insets(0, 5, 5, 5);
    public static final Insets insets_0_8_0_0 = new Insets(0, 8, 0, 0);
    public static final Insets insets_0_10_0_0 = new Insets(0, 10, 0, 0);
    public static final Insets insets_0_10_10_10 = new Insets(0, 10, 10, 10);
    public static final Insets insets_1_0_1_0 = new Insets(1, 0, 1, 0);
    public static final Insets insets_1_1_1_1 = new Insets(1, 1, 1, 1);
    public static final Insets insets_2_0_0_0 = new Insets(2, 0, 0, 0);
    public static final Insets insets_2_2_2_2 = new Insets(2, 2, 2, 2);
    public static final Insets insets_5_0_0_0 = new Insets(5, 0, 0, 0);
    public static final Insets insets_5_5_5_5 = new Insets(5, 5, 5, 5);
    public static final Insets insets_8_0_0_0 = new Insets(8, 0, 0, 0);
    public static final Insets insets_10_0_0_0 = new Insets(10, 0, 0, 0);
    public static final Insets insets_10_10_10_10 = new Insets(10, 10, 10, 10);
    public static final Insets insets_20_0_0_0 = new Insets(20, 0, 0, 0);

    /** Border of a dialog content panel; VTextMessagePanel changes its top in place. */
    public static Insets dialogInsets = new Insets(10, 10, 10, 10);
    /** Border of a dialog content panel when the general information panel is hidden. */
    public static Insets generalInfoDialogInsets = new Insets(10, 10, 10, 10);
    /**
     * Shared and mutable like dialogInsets, so a change in place reaches every text field that
     * uses it.
     */
    public static Insets motifTextFieldInsets = new Insets(2, 2, 2, 2);
    public static Insets windowsTextFieldInsets = new Insets(1, 2, 1, 2);
}
