package vrts.ob.ci.lang.dom;

import java.util.Date;

/**
 * Class TimeTicks
 *
 * A 64-bit unsigned time value: the upper 32 bits hold seconds since
 * January 1, 1970 UTC, the lower 32 bits a sub-second part in microseconds.
 */

public class TimeTicks implements Cloneable, IDataType
{
  /**
   * Eight bytes on the wire, the same width as Uint64.
   */
  public static final int size = Uint64.size;
  public static final int MULTIPLICATION_FACTOR = 1000;

  /**
   * Field m_value
   */
  private Uint64 m_value;

  /**
   * Constructor TimeTicks
   */
  public TimeTicks()
  {
    m_value = new Uint64();
  }

  /**
   * Construct an object out of the given source.
   *
   * @param src The source object to copy from
   */
  public TimeTicks(Uint64 src)
  {
    try
    {
      m_value = (Uint64) src.clone();
    }
    catch(CloneNotSupportedException e)
    {
    }
  }

  /**
   * Construct an object out of the given String.
   *
   * @param input the String to define this object's value
   */
  public TimeTicks(String input)
  {
    // Parsed as a signed long, so values with the top bit set must be given as negatives.
    long value = Long.parseLong(input);
    m_value = new Uint64(value);
  }

  /**
   * Method getSize
   *
   * @return int
   */
  public int getSize()
  {
    return size;
  }

  /**
   * Method getTimeTicks
   *
   * @return long
   */
  public long getTimeTicks()
  {
    return m_value.longValue();
  }

  /**
   * Method getTime
   *
   * @return Date
   */
  public Date getTime()
  {
    long allTime = m_value.longValue();
    // Masking before the shift keeps the sign bit from spreading, so secs stays within 0..2^32-1.
    long secs = (allTime&0xFFFFFFFF00000000L)>>32;
    long fracsecs = (allTime&0x00000000FFFFFFFFL);

    // Milliseconds for Date: seconds times 1000 plus microseconds divided by 1000, e.g. secs 10,
    // fracsecs 500000 gives 10500.
    long javaSecsTime = secs * MULTIPLICATION_FACTOR + fracsecs/MULTIPLICATION_FACTOR;

    return new Date(javaSecsTime);
  }

  public void fromByteArray(byte [] byteArray)
  {
    m_value.fromByteArray(byteArray);
  }

  public byte [] toByteArray()
  {
    return m_value.toByteArray();
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    else if (this == other)
      return true;
    else if (!(other instanceof TimeTicks))
      return false;

    TimeTicks o = (TimeTicks) other;

    return m_value.equals(o.m_value);
  }

  public int hashCode()
  {
    return m_value.hashCode();
  }

  public Object clone() throws CloneNotSupportedException
  {
    TimeTicks cloneObject = (TimeTicks) super.clone();

    cloneObject.m_value = (Uint64) this.m_value.clone();

    return cloneObject;
  }

  public String toString()
  {
    return m_value.toString();
  }

  public int compareTo(Object o)
  {
    if (o == null)
    {
      return 2;
    }
    else if (!(o instanceof TimeTicks))
    {
      return 3;
    }

    return m_value.compareTo(((TimeTicks) o).m_value);
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_TIMETICKS;
  }
}
