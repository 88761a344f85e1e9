// Stand-in for the third-party grid toolkit's MlGridPos (only the members the project uses).
package fennelix.mct;

/**
 * A cell position: row and column are counted within their type
 * (0 heading, 1 content, 2 footer).
 */
public class MlGridPos {
    public int row;
    public int column;
    public int rowType;
    public int columnType;

    public MlGridPos(int rowType, int row, int columnType, int column) {
        this.rowType = rowType;
        this.row = row;
        this.columnType = columnType;
        this.column = column;
    }
}
