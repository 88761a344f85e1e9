/*
 * Source of a TreeModel, such as one built by ITreeFilterAdapter.
 */
package vrts.vxvm.ce.util;

import javax.swing.tree.TreeModel;

public interface ITreeFilter {

  public TreeModel getTreeModel();
}
