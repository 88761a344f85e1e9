package vrts.reporter.cell;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A time of the X series, in seconds since 1970, with the way it is written.
 */
public class DateCell {

    private long seconds;
    private int style;
    private boolean gmt;

    /**
     * @param seconds the time in seconds since 1970, read as unsigned
     * @param style the DateFormat style (SHORT, MEDIUM, LONG, FULL) of the date and time
     * @param gmt whether the time is written in GMT rather than the local zone
     */
    public DateCell(int seconds, int style, boolean gmt) {
	// Reads the int as unsigned, e.g. -1 becomes 4294967295.
	this.seconds = seconds & 0xffffffffL;
	this.style = style;
	this.gmt = gmt;
    }

    public long getSeconds() {
	return seconds;
    }

    /** The format this cell writes times with. */
    public DateFormat getFormat() {
	// A new format each call, so a caller may change it without affecting others.
	DateFormat f = DateFormat.getDateTimeInstance(style, style);
	if (gmt)
	    f.setTimeZone(TimeZone.getTimeZone("GMT"));
	return f;
    }

    public String toString() {
	return getFormat().format(new Date(seconds * 1000));
    }
}
