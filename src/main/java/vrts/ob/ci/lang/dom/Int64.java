/*
 * Holds a signed 64-bit value and converts it to and from big-endian bytes: fromByteArray reads at
 * most the last eight bytes with sign extension, and toByteArray(int) trims or sign-pads the
 * eight-byte form to any requested length.
 */
package vrts.ob.ci.lang.dom;

/**
 * Signed 64-bit integer, 8 bytes big-endian two's complement on the wire.
 */
public class Int64 extends SignedNumber
{
  public static final int size = 8;

  private long m_value;

  public Int64()
  {
    m_value = 0;
  }

  public Int64(long value)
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
   * Sets the value from the last bytes of the array, big-endian; fewer than eight bytes are sign
   * extended.
   */
  public void fromByteArray(byte[] bytes, int length)
  {
    if (bytes.length >= length && length > 0)
    {
      int max = length < size ? length : size;
      // At most eight trailing bytes are used; with length 3 on {0x80, 0x00, 0x00} the value is
      // -8388608, since the first byte's sign fills the upper bits.
      int index = bytes.length - max;
      // the first byte used carries the sign
      long value = bytes[index];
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
    for (int i = 0; i < size; i++)
      bytes[i] = (byte) (m_value >>> (8 * (size - 1 - i)));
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
      System.arraycopy(original, original.length - length, bytes, 0, length);
    }
    else
    {
      // Negatives are padded with 0xFF so the longer form keeps the same value.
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
    // Narrowing keeps only the low 32 bits, so 0x100000005 gives 5.
    return (int) m_value;
  }

  public long longValue()
  {
    return m_value;
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_INT64;
  }

  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }

  public boolean equals(Object other)
  {
    return (other instanceof Int64) && ((Int64) other).m_value == m_value;
  }

  public int hashCode()
  {
    // Folds the high half into the low half with XOR, the same result as Long.hashCode.
    return (int) (m_value ^ (m_value >>> 32));
  }

  public int compareTo(Object o)
  {
    if (o == null)
      return NULL_ARGUMENT;
    if (!(o instanceof Int64))
      return DATATYPE_MISMATCH;
    long other = ((Int64) o).m_value;
    return (m_value < other) ? -1 : ((m_value == other) ? 0 : 1);
  }

  public String toString()
  {
    return Long.toString(m_value);
  }
}
