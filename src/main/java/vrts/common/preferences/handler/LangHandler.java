package vrts.common.preferences.handler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import vrts.common.preferences.PreferenceException;

/**
 *
 * PrefTypeHandler that rebuilds values through a static valueOf(String)
 * method of the target class.
 */
public class LangHandler extends PrefTypeHandlerAdapter
{
	/** Rebuild the value with the class's valueOf(String) method, if it has one. */
	public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
	{
		// Right now, this handler only knows about string elements.
		Class [] paramClasses = new Class [] { stringClass == null? (stringClass = loadClass("java.lang.String")) : stringClass };
		// The value is passed as is, so a non-String makes invoke throw IllegalArgumentException.
		Object [] paramValue = new Object [] { valueToConvert };

		// If possible, we favor the valueOf(String) method.
		Method meth = null;
		try
		{
			// getMethod finds only public methods; a match is invoked as static, with a null
			// target.
			meth = klass.getMethod("valueOf", paramClasses);
		}
		catch(NoSuchMethodException ex)
		{
			meth = null;
		}

		// If there is no valueOf method, fall back to the base class,
		// which returns the value unchanged.
		Object rv;
		if( meth == null )
			return super.convertFromSimple(klass, valueToConvert);

		// At this point, meth is non-null, so we can call it

		try
		{
			// An instance method named valueOf would fail here with NullPointerException, not with
			// the wrapped errors below.
			rv = meth.invoke(null, paramValue);
		}
		catch(IllegalAccessException err)
		{
			throw new IllegalArgumentException("Object of type "+klass.getName() + " could not be reconstructed from string "+valueToConvert+"\n"+err.getMessage());
		}
		catch (InvocationTargetException err)
		{
			throw new IllegalArgumentException("Object of type "+klass.getName() + " could not be reconstructed from string "+valueToConvert+"\n"+err.getMessage());
		}

        return rv;
    }


    /** Load a class by name, failing with NoClassDefFoundError. */
    static Class loadClass(String name)
    {
        try {
            // Only used to resolve java.lang.String, so this failure path is not expected in
            // practice.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** Lazily loaded reference to java.lang.String. */
    static Class stringClass;
}
