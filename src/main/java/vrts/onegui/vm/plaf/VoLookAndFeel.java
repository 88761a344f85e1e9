package vrts.onegui.vm.plaf;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.InsetsUIResource;

//----------------------------------------------------------------
/**	The main class for this look and feel.

*/
public class VoLookAndFeel  
    implements PropertyChangeListener
{    

    //----------------------------------------------------------
    /** Reinstalls the defaults whenever a UIManager property changes.
    */
    public void	propertyChange(PropertyChangeEvent evt)
    {
	// Any UIManager property change, including a look and feel switch, lands here, so the entries
	// are reapplied to whatever defaults are current; putDefaults overwrites the same keys, so
	// repeated calls are harmless.
	installLookAndFeelDefaults();
    }

    //----------------------------------------------------------
    /** install the defaults needed for this look and feel.
     */
    private final static void installMotifDefaults(UIDefaults defaults)
    {
	// The combo UI is registered by class name string, so it is loaded only when a VoComboBox asks
	// for it.
	defaults.putDefaults(new Object[] {
	    "VoComboBoxUI", "vrts.onegui.vm.plaf.motif." +
			    "VMotifComboBoxUI", 
		// arrange the alternate look and feel for field margin.
	    "Button.margin", new InsetsUIResource(2, 4, 2, 4), 
	    "RadioButton.margin" , new InsetsUIResource(2, 2, 2, 2),
	});
    }

    //----------------------------------------------------------
    /** install the defaults needed for this look and feel.
     */
    private final void installWindowsDefaults(UIDefaults defaults)
    {
	defaults.putDefaults(new Object[] {
		"VoComboBoxUI", "vrts.onegui.vm.plaf.windows." + "VWindowsComboBoxUI", 
			// arrange the alternate look and feel for field margin.
		"Button.margin", new InsetsUIResource(0, 14, 0, 14), 
	});
    }

    //----------------------------------------------------------
    /** install the defaults needed for this look and feel.
     */
    private final void installMetalDefaults(UIDefaults defaults)
    {
	defaults.putDefaults(new Object[] {
	    "VoComboBoxUI", "vrts.onegui.vm.plaf.metal.VMetalComboBoxUI", 
				// arrange the alternate look and feel for field margin.
				"Button.margin", new InsetsUIResource(2, 4, 2, 4), 
	});
    }

    //----------------------------------------------------------
    /** Call this whenever the defaults should be installed.
    */
    public void installLookAndFeelDefaults()
    {
	LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
	UIDefaults defaults = UIManager.getLookAndFeelDefaults();
	// Before any look and feel is set, or when no defaults table exists, there is nothing to
	// extend.
	if (lookAndFeel == null || defaults == null) {
	    return;
	}
	// Only these four IDs are matched exactly; any other ID, including a misspelled one, falls
	// through to the metal entries.
	if (lookAndFeel.getID().equals("VMotif")) {
	    installMotifDefaults(defaults);
	}
	else if (lookAndFeel.getID().equals("Windows")) {
	    installWindowsDefaults(defaults);
	}
	else if (lookAndFeel.getID().equals("VWindows")) {
	    installWindowsDefaults(defaults);
	}
	else if (lookAndFeel.getID().equals("Motif")) {
	    installMotifDefaults(defaults);
	}
	else {
	    // Metal is the fallback for every unrecognized look and feel.
	    installMetalDefaults(defaults);
	}
    }

    //----------------------------------------------------------
    public VoLookAndFeel()
    {
	// Registering here means each instance reacts to changes from construction on; it is never
	// removed, so UIManager keeps it reachable.
	UIManager.addPropertyChangeListener(this);
    }
}
