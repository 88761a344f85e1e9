// Stand-in for the third-party grid toolkit's MlResource (only the members the project uses).
package fennelix.mct;

/**
 * One name/value pair of an MlResources list. The resource map fills in index and type,
 * convert() sets converted, and the widget sets applied when it uses the value.
 */
public class MlResource {
    public String name;
    public Object value;
    public int index;
    public int type;
    public boolean converted;
    public boolean applied;

    public MlResource(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public MlResource(String name, int index, int type) {
        this.name = name;
        this.index = index;
        this.type = type;
    }
}
