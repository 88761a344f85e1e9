package vrts.common.util;

import java.util.Vector;

/**
 * A Vector of Strings, as produced by the string splitting utilities.
 */
public class StringVector extends Vector<String> {
}
