/*
 * Holds two values exactly as given to the constructor; no setters exist, so neither can be
 * replaced later.
 */
package vrts.common.util;

/**
 * Two values kept together.
 */
public class VPair {

    private Object first;
    private Object second;

    public VPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }
}
