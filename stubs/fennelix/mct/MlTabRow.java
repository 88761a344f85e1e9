// Stand-in for the third-party grid toolkit's MlTabRow (only the members the project uses).
package fennelix.mct;

/** Bounds and tab count of one row of tabs in an MlTabPanel. */
public class MlTabRow {
    public int x, y, width, height;
    public int numTabs;
}
