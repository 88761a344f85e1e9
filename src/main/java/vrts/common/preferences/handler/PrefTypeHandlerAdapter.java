package vrts.common.preferences.handler;

import vrts.common.preferences.IPreferenceTypeHandler;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.event.PreferenceEvent;

/** Baseclass for PreferenceTypeHandler-type conversion objects.

    Defines default behaviour when an object is not recognized, so
 	subclasses can override and behave differently when necessary.

 	@see vrts.common.preferences.IPreferenceTypeHandler
*/
public class PrefTypeHandlerAdapter implements IPreferenceTypeHandler
{
    public PreferenceEvent getPreferenceEvent(Object source, String name, Object oldValue, Object newValue) throws PreferenceException
    {
        // Subclasses override this to produce typed events such as ColorEvent and FontEvent.
        return new PreferenceEvent(source, name, oldValue, newValue);
    }

	/**
	  The default behaviour is to return the string form of the object.

	  @see vrts.common.preferences.IPreferenceTypeHandler#convertToSimple
	 */
    public Object convertToSimple(Object valueToConvert) throws PreferenceException
    {
        // A null value throws NullPointerException; subclasses that check instanceof first report
        // the type instead.
        return valueToConvert.toString();
    }


    /**
     * The default implementation of this method is to just return the
     * object that is being converted, since the valueToConvert was,
     * by default a simple object.
	 * @see vrts.common.preferences.IPreferenceTypeHandler#convertFromSimple
     */
	public Object convertFromSimple(Class klass, Object valueToConvert) throws PreferenceException
    {
        // all this is, is a NoOp.
        return valueToConvert;
    }

}
