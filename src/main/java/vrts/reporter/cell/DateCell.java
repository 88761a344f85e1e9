// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter.cell;

/**
 * A time value of a series, in seconds since 1970.
 */
public class DateCell {

    private long seconds;

    /**
     * @param seconds the time in seconds since 1970
     * @param style the display style
     * @param local whether the time is shown in local time
     */
    public DateCell(int seconds, int style, boolean local) {
	this.seconds = seconds & 0xffffffffL;
    }

    public long getSeconds() {
	return seconds;
    }
}
