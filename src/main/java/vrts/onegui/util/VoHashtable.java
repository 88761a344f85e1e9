package vrts.onegui.util;

import java.util.Hashtable;

/**
 * The Hashtable the preference classes collect their default values in.
 */
public class VoHashtable extends Hashtable {
}
