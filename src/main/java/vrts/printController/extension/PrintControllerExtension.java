package vrts.printController.extension;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IMenuCustomizer;

/**
 * Class to define the Print Controller Extension that adds the 
 * Print and PageSetup functionality to a VxOB client.
 * 
 */
public class PrintControllerExtension extends ClientExtensionAdapter {

    IMenuCustomizer mPrintMenu = null;

    /**
     * Creates a new PrintControllerExtension instance.
     */
    public PrintControllerExtension() {
        super();
        // Without ThemeManager no menu customizer is created and getMenuHandler returns null.
        if (!obguiSupportsThemeManagement())
            return;
        // Creating the customizer also creates the PrintController singleton, which registers for
        // view events.
        mPrintMenu = new PrintMenuCustomizer();
    }

    /**
     * Intentionally empty; all setup happens in the constructor.
     */
    public void init(Environment e) {

    }

    /**
     * Method to return the extension's id. Uses the 
     * GUI Core extension.
     * @return String The descriptive name of the extension.
     */
    public String getId() {
        return "Print Controller Extension";
    }

    /**
     * Method to return the MenuCustomizer that will customize the 
     * specified Menu with additional Menu Items required by the extension.
     * Uses the GUI Core extension.
     * @return IMenuCustomizer The reference to the custom menu handler.
     */
    public IMenuCustomizer getMenuHandler(IData object) {
        return mPrintMenu;
    }

    /**
     * Method to check if the current version of OBGUI supports 
     * the required compatibility. This extension needs GUI core support.
     *
     */
    private boolean obguiSupportsThemeManagement() {
        boolean compatible = false;
        try {
            // The lookup only probes for the class; it is not used further.
            Class.forName("vrts.ob.gui.themes.ThemeManager");
            compatible = true;
        }
        catch (ClassNotFoundException ex) {
            String title = PrintControllerResource.
                    getString("title.PrintCompatibility");
            String msg = PrintControllerResource.
                    getString("msg.PrintCompatibility");
            JOptionPane.showMessageDialog(
                Environment.getParentFrame(),
                msg, title, JOptionPane.INFORMATION_MESSAGE);
        }
        return compatible;
    }

}
