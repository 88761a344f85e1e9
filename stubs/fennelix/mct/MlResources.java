// Stand-in for the third-party grid toolkit's MlResources (only the members the project uses).
package fennelix.mct;

import java.util.Vector;

/** An ordered list of resources handed to setValues(). */
public class MlResources {
    private final Vector list = new Vector();

    public void clear() {
        list.removeAllElements();
    }

    public void add(String name, Object value) {
        list.addElement(new MlResource(name, value));
    }

    public void add(String name, int value) {
        add(name, new Integer(value));
    }

    public void add(String name, boolean value) {
        add(name, Boolean.valueOf(value));
    }

    public int getCount() {
        return list.size();
    }

    public MlResource getResource(int i) {
        return (MlResource) list.elementAt(i);
    }
}
