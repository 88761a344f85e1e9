// Stand-in for the third-party grid toolkit's MlSegment (only the members the project uses).
package fennelix.mct;

/** A line segment from (x1,y1) to (x2,y2), drawn by MlUtil.drawSegments. */
public class MlSegment {
    public int x1, y1, x2, y2;
}
