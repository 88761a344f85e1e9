/*
 * Weak reference whose equality compares the referents, so wrappers of one live object are equal.
 */
package vrts.ob.gui.core.event;

import java.lang.ref.WeakReference;

public class WeakComparableReference extends WeakReference {

    public WeakComparableReference(Object referent) {
        super(referent);
    }

    public boolean equals(Object comparable) {
        boolean result = false;
        try {
            if(this == comparable) return true;
            // Null, cleared or non-reference arguments throw here and end as false.
            result = ((WeakReference)comparable).get().equals(get());
        } catch(Exception exc) {
            result = false;
        }
        return result;
    }
    
}
