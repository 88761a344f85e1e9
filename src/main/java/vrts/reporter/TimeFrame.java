package vrts.reporter;

import java.util.Calendar;

/**
 * The span of time a report shows. The display spans the X axis from begin to end and leaves out
 * the points outside it.
 */
public class TimeFrame {

    private long begin;
    private long end;

    public TimeFrame(Calendar begin, Calendar end) {
	// Read once, so later changes to the Calendars do not move the frame.
	this.begin = begin.getTime().getTime();
	this.end = end.getTime().getTime();
    }

    /** The start, in milliseconds since 1970. */
    long getBegin() {
	return begin;
    }

    /** The end, in milliseconds since 1970. */
    long getEnd() {
	return end;
    }
}
