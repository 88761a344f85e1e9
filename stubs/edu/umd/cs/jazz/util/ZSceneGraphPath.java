// Stand-in for the Jazz zoomable UI library's ZSceneGraphPath (only the members the project uses).
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZSceneGraphObject;

/** The result of picking: the object under the mouse (null if none). */
public class ZSceneGraphPath {
    private final ZSceneGraphObject object;

    public ZSceneGraphPath(ZSceneGraphObject object) {
        this.object = object;
    }

    public ZSceneGraphObject getObject() {
        return object;
    }
}
