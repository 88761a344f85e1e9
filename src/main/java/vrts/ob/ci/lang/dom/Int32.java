/*
 * Holds a signed 32-bit value and converts it to and from big-endian bytes: fromByteArray reads at
 * most the last four bytes with sign extension, and toByteArray(int) trims or sign-pads the
 * four-byte form to any requested length.
 */
package vrts.ob.ci.lang.dom;

/**
 * Signed 32-bit integer, 4 bytes big-endian two's complement on the wire.
 */
public class Int32 extends SignedNumber
{
  public static final int size = 4;

  private int m_value;

  public Int32()
  {
    m_value = 0;
  }

  public Int32(int value)
  {
    m_value = value;
  }

  public final int getSize()
  {
    return size;
  }

  public void fromByteArray(byte[] byteArray)
  {
    // The whole array length is passed on, so an empty array is refused with
    // IllegalArgumentException.
    fromByteArray(byteArray, byteArray.length);
  }

  /**
   * Sets the value from the last bytes of the array, big-endian; fewer than four bytes are sign
   * extended.
   */
  public void fromByteArray(byte[] bytes, int length)
  {
    if (bytes.length >= length && length > 0)
    {
      int max = length < size ? length : size;
      // Only the last max bytes are read, so a six-byte array yields its low four and ignores the
      // first two, while length 2 reads just the final two.
      int index = bytes.length - max;
      // the first byte used carries the sign
      int value = bytes[index];
      // Each step shifts in the next byte unsigned under the sign-extended first one: {0xFF, 0x80}
      // starts at -1, then (-1 << 8) | 0x80 gives -128.
      for (int i = index + 1; i < bytes.length; i++)
        value = (value << 8) | (bytes[i] & 0xFF);
      m_value = value;
    }
    else
    {
      throw new IllegalArgumentException("Data size mismatch");
    }
  }

  public byte[] toByteArray()
  {
    byte[] bytes = new byte[size];
    bytes[0] = (byte) (m_value >>> 24);
    bytes[1] = (byte) (m_value >>> 16);
    bytes[2] = (byte) (m_value >>> 8);
    bytes[3] = (byte) m_value;
    return bytes;
  }

  /**
   * @param length number of bytes wanted; shorter keeps the low bytes, longer sign extends
   */
  public byte[] toByteArray(int length)
  {
    byte[] original = toByteArray();
    if (length == original.length)
      return original;
    byte[] bytes = new byte[length];
    if (length < original.length)
    {
      // Keeps the low bytes: -2 is FF FF FF FE, trimmed to length 2 gives FF FE; a negative length
      // fails when the array is allocated.
      System.arraycopy(original, original.length - length, bytes, 0, length);
    }
    else
    {
      // Negatives are padded with 0xFF so the longer form has the same value, e.g. -1 in six bytes
      // is all FF.
      byte fill = (byte) (m_value < 0 ? 0xFF : 0);
      for (int i = 0; i < length - original.length; i++)
        bytes[i] = fill;
      System.arraycopy(original, 0, bytes, length - original.length, original.length);
    }
    return bytes;
  }

  public byte byteValue()
  {
    return (byte) m_value;
  }

  public short shortValue()
  {
    return (short) m_value;
  }

  public int intValue()
  {
    return m_value;
  }

  public long longValue()
  {
    return m_value;
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_INT32;
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public boolean equals(Object other)
  {
    return (other instanceof Int32) && ((Int32) other).m_value == m_value;
  }

  public int hashCode()
  {
    return m_value;
  }

  public int compareTo(Object o)
  {
    if (o == null)
      return NULL_ARGUMENT;
    if (!(o instanceof Int32))
      return DATATYPE_MISMATCH;
    int other = ((Int32) o).m_value;
    return (m_value < other) ? -1 : ((m_value == other) ? 0 : 1);
  }

  public String toString()
  {
    return Integer.toString(m_value);
  }
}
