// Stand-in for the third-party grid toolkit's MlResourceMap (only the members the project uses).
package fennelix.mct;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.Hashtable;

/**
 * Maps resource names to an index and a type code, and checks values against their type.
 * Type codes: 1 integer, 2 string, 3 boolean, 4 font, 5 color, 6 image, 7 any object.
 * Widget maps add their own codes from 8 up and convert those themselves.
 */
public class MlResourceMap {
    private final Hashtable byName = new Hashtable();

    public MlResourceMap() {
        // the three resources every MlPanel handles (see MlPanel.setValuesConverted)
        add("background", 1, 5);
        add("foreground", 2, 5);
        add("font", 3, 4);
    }

    public void add(String name, int index, int type) {
        byName.put(name, new MlResource(name, index, type));
    }

    public MlResource lookupByName(String name) {
        return (MlResource) byName.get(name);
    }

    /** Looks up index and type of every resource in r, then converts its value. */
    public void convert(MlResources r) {
        for (int i = 0; i < r.getCount(); i++) {
            MlResource res = r.getResource(i);
            res.converted = false;
            MlResource known = lookupByName(res.name);
            if (known == null) {
                continue;
            }
            res.index = known.index;
            res.type = known.type;
            convert(res);
        }
    }

    /** Marks the resource converted when its value fits its type. */
    public void convert(MlResource res) {
        Object v = res.value;
        switch (res.type) {
        case 1:
            if (v instanceof String) {
                try {
                    res.value = Integer.valueOf(((String) v).trim());
                } catch (NumberFormatException e) {
                    return;
                }
                res.converted = true;
            } else {
                res.converted = v instanceof Integer;
            }
            break;
        case 2:
            res.converted = v == null || v instanceof String;
            break;
        case 3:
            res.converted = v instanceof Boolean;
            break;
        case 4:
            res.converted = v instanceof Font;
            break;
        case 5:
            res.converted = v instanceof Color;
            break;
        case 6:
            res.converted = v == null || v instanceof Image;
            break;
        case 7:
            res.converted = true;
            break;
        default:
            break;
        }
    }
}
