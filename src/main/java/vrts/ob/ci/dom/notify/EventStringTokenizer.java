package vrts.ob.ci.dom.notify;

import java.util.StringTokenizer;

/**
 * Splits an event name such as "event.vrts.dom.object.T.data.change" into its tokens.
 */
class EventStringTokenizer extends StringTokenizer {

    /**
     * Splitting the example name on "." gives seven tokens. Empty tokens between adjacent
     * delimiters are skipped.
     */
    EventStringTokenizer(String eventName, String delim) {
        super(eventName, delim);
    }
}
