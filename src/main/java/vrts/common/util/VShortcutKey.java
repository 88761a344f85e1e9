/*
 * Fixed set of shortcut keys: a plain and a shifted instance for each letter a to z and for each
 * function key F1 to F12. Each instance holds the AWT KeyEvent virtual key code, a lowercase text
 * name and a flag for the shift modifier. All of them are built through the private constructor,
 * so these static fields are the only instances. Callers read the code and flag through getters,
 * and toString joins the name and flag.
 */
package vrts.common.util;

import java.awt.event.KeyEvent;
import java.io.Serializable;

public class VShortcutKey implements Serializable
{
    /**
     * Each letter has two entries that share key code and text; only the flag differs, false for
     * the plain one and true for _SHIFT. V_A prints "a,false" and V_A_SHIFT prints "a,true".
     */
    public static VShortcutKey V_A = new VShortcutKey(KeyEvent.VK_A, "a", false);
    public static VShortcutKey V_A_SHIFT = new VShortcutKey(KeyEvent.VK_A, "a", true);
    public static VShortcutKey V_B = new VShortcutKey(KeyEvent.VK_B, "b", false);
    public static VShortcutKey V_B_SHIFT = new VShortcutKey(KeyEvent.VK_B, "b", true);
    public static VShortcutKey V_C = new VShortcutKey(KeyEvent.VK_C, "c", false);
    public static VShortcutKey V_C_SHIFT = new VShortcutKey(KeyEvent.VK_C, "c", true);
    public static VShortcutKey V_D = new VShortcutKey(KeyEvent.VK_D, "d", false);
    public static VShortcutKey V_D_SHIFT = new VShortcutKey(KeyEvent.VK_D, "d", true);
    public static VShortcutKey V_E = new VShortcutKey(KeyEvent.VK_E, "e", false);
    public static VShortcutKey V_E_SHIFT = new VShortcutKey(KeyEvent.VK_E, "e", true);
    public static VShortcutKey V_F = new VShortcutKey(KeyEvent.VK_F, "f", false);
    public static VShortcutKey V_F_SHIFT = new VShortcutKey(KeyEvent.VK_F, "f", true);
    public static VShortcutKey V_G = new VShortcutKey(KeyEvent.VK_G, "g", false);
    public static VShortcutKey V_G_SHIFT = new VShortcutKey(KeyEvent.VK_G, "g", true);
    public static VShortcutKey V_H = new VShortcutKey(KeyEvent.VK_H, "h", false);
    public static VShortcutKey V_H_SHIFT = new VShortcutKey(KeyEvent.VK_H, "h", true);
    public static VShortcutKey V_I = new VShortcutKey(KeyEvent.VK_I, "i", false);
    public static VShortcutKey V_I_SHIFT = new VShortcutKey(KeyEvent.VK_I, "i", true);
    public static VShortcutKey V_J = new VShortcutKey(KeyEvent.VK_J, "j", false);
    public static VShortcutKey V_J_SHIFT = new VShortcutKey(KeyEvent.VK_J, "j", true);
    public static VShortcutKey V_K = new VShortcutKey(KeyEvent.VK_K, "k", false);
    public static VShortcutKey V_K_SHIFT = new VShortcutKey(KeyEvent.VK_K, "k", true);
    public static VShortcutKey V_L = new VShortcutKey(KeyEvent.VK_L, "l", false);
    public static VShortcutKey V_L_SHIFT = new VShortcutKey(KeyEvent.VK_L, "l", true);
    public static VShortcutKey V_M = new VShortcutKey(KeyEvent.VK_M, "m", false);
    public static VShortcutKey V_M_SHIFT = new VShortcutKey(KeyEvent.VK_M, "m", true);
    public static VShortcutKey V_N = new VShortcutKey(KeyEvent.VK_N, "n", false);
    public static VShortcutKey V_N_SHIFT = new VShortcutKey(KeyEvent.VK_N, "n", true);
    public static VShortcutKey V_O = new VShortcutKey(KeyEvent.VK_O, "o", false);
    public static VShortcutKey V_O_SHIFT = new VShortcutKey(KeyEvent.VK_O, "o", true);
    public static VShortcutKey V_P = new VShortcutKey(KeyEvent.VK_P, "p", false);
    public static VShortcutKey V_P_SHIFT = new VShortcutKey(KeyEvent.VK_P, "p", true);
    public static VShortcutKey V_Q = new VShortcutKey(KeyEvent.VK_Q, "q", false);
    public static VShortcutKey V_Q_SHIFT = new VShortcutKey(KeyEvent.VK_Q, "q", true);
    public static VShortcutKey V_R = new VShortcutKey(KeyEvent.VK_R, "r", false);
    public static VShortcutKey V_R_SHIFT = new VShortcutKey(KeyEvent.VK_R, "r", true);
    public static VShortcutKey V_S = new VShortcutKey(KeyEvent.VK_S, "s", false);
    public static VShortcutKey V_S_SHIFT = new VShortcutKey(KeyEvent.VK_S, "s", true);
    public static VShortcutKey V_T = new VShortcutKey(KeyEvent.VK_T, "t", false);
    public static VShortcutKey V_T_SHIFT = new VShortcutKey(KeyEvent.VK_T, "t", true);
    public static VShortcutKey V_U = new VShortcutKey(KeyEvent.VK_U, "u", false);
    public static VShortcutKey V_U_SHIFT = new VShortcutKey(KeyEvent.VK_U, "u", true);
    public static VShortcutKey V_V = new VShortcutKey(KeyEvent.VK_V, "v", false);
    public static VShortcutKey V_V_SHIFT = new VShortcutKey(KeyEvent.VK_V, "v", true);
    public static VShortcutKey V_W = new VShortcutKey(KeyEvent.VK_W, "w", false);
    public static VShortcutKey V_W_SHIFT = new VShortcutKey(KeyEvent.VK_W, "w", true);
    public static VShortcutKey V_X = new VShortcutKey(KeyEvent.VK_X, "x", false);
    public static VShortcutKey V_X_SHIFT = new VShortcutKey(KeyEvent.VK_X, "x", true);
    public static VShortcutKey V_Y = new VShortcutKey(KeyEvent.VK_Y, "y", false);
    public static VShortcutKey V_Y_SHIFT = new VShortcutKey(KeyEvent.VK_Y, "y", true);
    public static VShortcutKey V_Z = new VShortcutKey(KeyEvent.VK_Z, "z", false);
    public static VShortcutKey V_Z_SHIFT = new VShortcutKey(KeyEvent.VK_Z, "z", true);
    /**
     * The function keys follow the same pattern with the names "f1" to "f12"; V_F10_SHIFT, for
     * example, holds KeyEvent.VK_F10, "f10" and true.
     */
    public static VShortcutKey V_F1 = new VShortcutKey(KeyEvent.VK_F1, "f1", false);
    public static VShortcutKey V_F1_SHIFT = new VShortcutKey(KeyEvent.VK_F1, "f1", true);
    public static VShortcutKey V_F2 = new VShortcutKey(KeyEvent.VK_F2, "f2", false);
    public static VShortcutKey V_F2_SHIFT = new VShortcutKey(KeyEvent.VK_F2, "f2", true);
    public static VShortcutKey V_F3 = new VShortcutKey(KeyEvent.VK_F3, "f3", false);
    public static VShortcutKey V_F3_SHIFT = new VShortcutKey(KeyEvent.VK_F3, "f3", true);
    public static VShortcutKey V_F4 = new VShortcutKey(KeyEvent.VK_F4, "f4", false);
    public static VShortcutKey V_F4_SHIFT = new VShortcutKey(KeyEvent.VK_F4, "f4", true);
    public static VShortcutKey V_F5 = new VShortcutKey(KeyEvent.VK_F5, "f5", false);
    public static VShortcutKey V_F5_SHIFT = new VShortcutKey(KeyEvent.VK_F5, "f5", true);
    public static VShortcutKey V_F6 = new VShortcutKey(KeyEvent.VK_F6, "f6", false);
    public static VShortcutKey V_F6_SHIFT = new VShortcutKey(KeyEvent.VK_F6, "f6", true);
    public static VShortcutKey V_F7 = new VShortcutKey(KeyEvent.VK_F7, "f7", false);
    public static VShortcutKey V_F7_SHIFT = new VShortcutKey(KeyEvent.VK_F7, "f7", true);
    public static VShortcutKey V_F8 = new VShortcutKey(KeyEvent.VK_F8, "f8", false);
    public static VShortcutKey V_F8_SHIFT = new VShortcutKey(KeyEvent.VK_F8, "f8", true);
    public static VShortcutKey V_F9 = new VShortcutKey(KeyEvent.VK_F9, "f9", false);
    public static VShortcutKey V_F9_SHIFT = new VShortcutKey(KeyEvent.VK_F9, "f9", true);
    public static VShortcutKey V_F10 = new VShortcutKey(KeyEvent.VK_F10, "f10", false);
    public static VShortcutKey V_F10_SHIFT = new VShortcutKey(KeyEvent.VK_F10, "f10", true);
    public static VShortcutKey V_F11 = new VShortcutKey(KeyEvent.VK_F11, "f11", false);
    public static VShortcutKey V_F11_SHIFT = new VShortcutKey(KeyEvent.VK_F11, "f11", true);
    public static VShortcutKey V_F12 = new VShortcutKey(KeyEvent.VK_F12, "f12", false);
    public static VShortcutKey V_F12_SHIFT = new VShortcutKey(KeyEvent.VK_F12, "f12", true);

    // Shortcut Key
    // keyCode
    private int				keyCode;

    // modifier
    // false: no modifier
    // true: with modifier
    // Default false.
    private boolean			modifier;

    /**
     * Holds the lowercase text name, such as "q" or "f7", and not a char. Among the shown methods
     * only toString reads it.
     */
    private String		keyChar;

    /**
     * toString() for the shortcut key
     */
    public String toString() {
	// Produces the name, a comma, then true or false. For V_F12 the result is "f12,false", so the
	// plain and shifted forms of a key print differently.
	return new String(keyChar + "," + modifier);
    }

    /**
     * Accessor(keyCode)
     */
    public int getKeyCode()
    {
	// Returns the KeyEvent VK_ constant given at construction; V_G and V_G_SHIFT both return
	// KeyEvent.VK_G, so the key code alone cannot tell them apart.
	return(keyCode);
    }

    /**
     * Accessor(modifier)
     */
    public boolean getModifier()
    {
	// Returns true only for the _SHIFT instances. It must be read together with getKeyCode to
	// identify a shortcut fully.
	return(modifier);
    }

    /**
     * Constructor
     */
    private VShortcutKey(int code, String c, boolean shift)
    {
	// Private, so only the 76 static fields exist: 52 for the letters and 24 for the function
	// keys.
	this.keyCode = code;
	keyChar = c;
	// The shift argument is the only source of modifier; nothing shown changes it after
	// construction.
	modifier = shift;
    }
}
