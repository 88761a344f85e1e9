/*
 * Checks one description word for word in the US locale, then by reflection gives every public
 * static CIERROR_ code to XError and requires a text other than the default.
 */
package vrts.ob.ci.utils;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

import org.junit.Test;

/**
 * The text the user is shown for the client layer's own errors (e.g. a failed logon).
 */
public class XErrorDescriptionTest {

    @Test
    public void everyClientErrorCodeHasADescription() throws Exception {
        assertEquals("Could not connect to server. Log-on failed.",
                new XError(XError.CIERROR_LOGON_FAILED, false).getErrorDescription(Locale.US));
        int checked = 0;
        for (Field f : XError.class.getFields()) {
            if (f.getName().startsWith("CIERROR_") && Modifier.isStatic(f.getModifiers())) {
                // getInt(null) reads the static value; the default locale is used here.
                String text = new XError(f.getInt(null), false).getErrorDescription(Locale.getDefault());
                assertNotEquals(f.getName(), XError.DEFAULT_ERROR_DESCRIPTION, text);
                checked++;
            }
        }
        // Guards against the loop passing with few or no fields found.
        assertTrue(checked > 40);
    }
}
