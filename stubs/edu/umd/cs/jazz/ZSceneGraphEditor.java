// Stand-in for the Jazz zoomable UI library's ZSceneGraphEditor (only the members the project uses).
package edu.umd.cs.jazz;

/**
 * Manages the decorator groups directly above a node: getLayoutGroup() inserts (once) a
 * ZLayoutGroup between the node and its parent, getTop() is the topmost of them.
 */
public class ZSceneGraphEditor {
    private final ZNode node;

    public ZSceneGraphEditor(ZNode node) {
        this.node = node;
    }

    public ZLayoutGroup getLayoutGroup() {
        for (ZGroup g = node.parent; g != null && g.editorGroup; g = g.parent) {
            if (g instanceof ZLayoutGroup) return (ZLayoutGroup) g;
        }
        ZLayoutGroup lg = new ZLayoutGroup();
        lg.editorGroup = true;
        ZNode top = getTop();
        ZGroup oldParent = top.parent;
        if (oldParent != null) {
            int at = oldParent.children.indexOf(top);
            oldParent.children.setElementAt(lg, at);
            lg.parent = oldParent;
            top.parent = null;
        }
        lg.addChild(top);
        return lg;
    }

    public ZNode getTop() {
        ZNode n = node;
        while (n.parent != null && n.parent.editorGroup) n = n.parent;
        return n;
    }
}
