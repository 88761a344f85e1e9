// Stand-in for the reporting library (not available): only the members the console calls.
package vrts.reporter;

import java.util.Calendar;

/**
 * The time span a report covers.
 */
public class TimeFrame {

    private Calendar begin;
    private Calendar end;

    public TimeFrame(Calendar begin, Calendar end) {
	this.begin = (Calendar) begin.clone();
	this.end = (Calendar) end.clone();
    }

    Calendar getBegin() {
	return begin;
    }

    Calendar getEnd() {
	return end;
    }
}
