package vrts.printController.extension;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.MenuCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;

/**
 * Class to implement Menu handler for VxOB Print and 
 * PageSetupActions. 
 *
 */
public class PrintMenuCustomizer extends MenuCustomizerAdapter {

    Action mPrintAction = null;

    Action mPageSetupAction = null;

    /**
     * Creates a new instance of PrintMenuCustomizer.
     */
    public PrintMenuCustomizer() {
        super();
        // These are the same action instances the controller enables and disables, so menu items
        // follow its state.
        mPrintAction = PrintController.getInstance().getPrintAction();
        mPageSetupAction = PrintController.getInstance().getPageSetupAction();
    }

    /**
     * This method customizes the File menu by 
     * adding the Print/Page Setup Actions.
     * Uses the GUI Core Extension.  
     * @param menuBar Reference to the menubar that is being customized.
     */
    public void update(IData object, JMenuBar menuBar) {
        // Assumes a FILE_MENU entry exists and is a JMenu; otherwise this fails.
        JMenu menu = (JMenu) MenuUtility.getMenuItem("FILE_MENU");
        // Items are appended on every update, Page Setup before Print.
        menu.add(mPageSetupAction);
        menu.add(mPrintAction);
    }

}
