package vrts.ob.gui.plaf;

import javax.swing.UIManager;

/**
 * The looks and feels the preferences offer.
 */
public class VLookAndFeel
{
    /**
     * Returns the UIManager's installed list as it is, with nothing added or removed.
     */
    public static UIManager.LookAndFeelInfo[] getInstalledLookAndFeels()
    {
        return UIManager.getInstalledLookAndFeels();
    }
}
