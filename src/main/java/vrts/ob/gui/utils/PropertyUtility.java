package vrts.ob.gui.utils;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.PropertyTypeConstants;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;

/**
 * 
 * Utility class to help retrieve common properties of an object.
 *
 */
public class PropertyUtility {

	/**
	 * Formats the value (if it's an I18NFormattedString) and returns the
	 * value of this property.
	 * <p> 
	 * The "Name" property yields the object's display name, and values of
	 * property type 16 are looked up as I18N strings. For any other property
	 * no formatting occurs and the property itself is returned.
	 * 
	 * <p> 
	 * 
	 * @param object
	 *            the object of interest.
	 * @param property
	 *            the property of interest.
	 * @return value the value of the property, in a formatted string format if
	 *         applicable.
	 */
	public static Object getPropertyValue(IData object, Property property) {

		// A null property yields null rather than an exception.
		if (property == null) {
			return null;
		}

		int type = property.getPropertyType();
		String key = property.getKey();
		Object value = property.getValue();
		long flags = property.getFlags();

		// properties with flag bit 2 set have no value to show
		if ((flags & 2L) != 0) {
			return null;
		} else if (key.equals("Name")) {
			Integrator integrator = Integrator.getInstance();
			String name = integrator.getDisplayName(object);
			return name.trim();
		} else if (value instanceof I18NFormattedString) {
			I18NFormattedString i18nfs = (I18NFormattedString) value;
			try {
				value = InsertionStringParser.getFormattedString(i18nfs,
						object);
				// Any failure while formatting, including a non-String result, is logged and turns
				// into an empty string.
				return ((String) value).trim();
			} catch (Exception ex) {
				if (Environment.debug)
					Debug.write("Exception in parsing i18nfs");
				Debug.write(ex);
			}
			return "";

		} else if (type == PropertyTypeConstants.TYPE_I18N) {
			I18N i18n = (I18N) value;
			value = I18NUtility.lookup(i18n, object);
		} else {
			// Properties that need no formatting are returned as the Property object itself, not
			// its value.
			return property;
		}
		return ((String) value).trim();
	}

	/**
	 * Returns the value of the property "Name".
	 * 
	 * @param object
	 *            the object in question
	 * @return the value of Name property of the object
	 */
	public static String getName(IData object) {
		try {
			// A missing property, a null value or any exception all give the localized no-name
			// text.
			Property p = object.getProperties().getProperty("Name");
			if (p == null) {
				return I18NUtility.getLocalString("PROPERTY.NONAME");
			} else {
				Object value = p.getValue();
				if (value == null)
					return I18NUtility.getLocalString("PROPERTY.NONAME");
				else
					return value.toString().trim();
			}
		} catch (Exception ex) {
			Debug.write(ex);
		}
		return I18NUtility.getLocalString("PROPERTY.NONAME");
	}

	/**
	 * Returns the value of the "State" property of the object.
	 * 
	 * @param object
	 *            the object in question
	 * @return a string: HEALTHY if its state is 0; NOT HEALTHY otherwise
	 */
	public static String getState(IData object) {
		String result = null;
		try {
			Property prop = object.getProperty("State");
			// A missing property, a null value or a non-numeric value all throw and are reported
			// as not healthy.
			String value = prop.getValue().toString();
			int state = Integer.parseInt(value);
			if (state == 0) {
				result = I18NUtility.getLocalString("STATE.HEALTHY");
			} else {
				result = I18NUtility.getLocalString("STATE.NOT_HEALTHY");
			}
		} catch (Exception ex) {
			result = I18NUtility.getLocalString("STATE.NOT_HEALTHY");
		}
		return result;
	}

}
