package vrts.ob.gui.isis;

/**
 * Represents a custom DummyTreeNode for ISISTreeModel that holds an
 * ISISTreeModel reference and never allows children.
 *
 */
class DownloadingPlaceholderNode extends DummyTreeNode {

    /**
     * Holds its owning model; the node never accepts children.
     */
    private final ISISTreeModel model;

    /**
     * Constructs a new DownloadingPlaceholderNode with the specified userobject.
     *
     * @param model
     *                   the ISISTreeModel parent model
     * @param userObject
     *                   the userObject to contain.
     */
    DownloadingPlaceholderNode(ISISTreeModel model, String userObject) {
        // The model is kept alongside the user object. getAllowsChildren returning false keeps the
        // placeholder a leaf whatever the tree asks.
        super(userObject);
        this.model = model;
    }

    /**
     * Returns whether this node is allowed to have children.
     *
     * @return false, always
     */
    public boolean getAllowsChildren() {
        return false;
    }

} // end of class DownloadingPlaceholderNode
