/*
 * Static holders for the current ISIS skin and tree model, shared application-wide.
 */
package vrts.ob.gui.isis;

import javax.swing.tree.TreeModel;

public class ISISEnvironment
{
    public static ISISSkin currentSkin;
    public static TreeModel treeModel;
}
