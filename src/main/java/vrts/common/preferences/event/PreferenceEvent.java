/*
 * Holds the name, old value and new value of a changed preference along with the EventObject
 * source, and typed subclasses such as ColorEvent cast these values back to their own types.
 */
package vrts.common.preferences.event;

import java.util.EventObject;

/** EventObject that captures a change of a preference value.
*/
public class PreferenceEvent extends EventObject
{
	private String m_preferenceName;
	private Object m_oldValue;
	private Object m_value;

	public PreferenceEvent(Object source, String preferenceName, Object oldValue, Object value)
	{
		super(source);
		m_preferenceName = preferenceName;
		m_oldValue = oldValue;
		m_value = value;
	}

	public String getPreferenceName()
	{
		return m_preferenceName;
	}

	public Object getOldValue()
	{
		return m_oldValue;
	}

	public Object getValue()
	{
		return m_value;
	}

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append(this.getClass().getName());
        buffer.append("[source=");
        // source is the protected EventObject field and only its class name is printed, while a
        // null old or new value is appended as the text null.
        buffer.append(source.getClass().getName());
        buffer.append("]");
        buffer.append("[preference name=");
        buffer.append(m_preferenceName);
        buffer.append("]");
        buffer.append("[old value=");
        buffer.append(m_oldValue);
        buffer.append("]");
        buffer.append("[new value=");
        buffer.append(m_value);
        buffer.append("]");

        return buffer.toString();
    }
}
