package vrts.ob.ci.lang.dom;

/**
 * Class Uint32
 */

public class Uint32 extends UnsignedNumber
{
  /**
   * Fixed byte length used by getSize and toByteArray.
   */
  public static final int size = 4;

  /**
   * Field m_magnitude
   */
  private int m_magnitude;

  /**
   * Constructor Uint32
   */
  public Uint32()
  {
    // a little redundant
    m_magnitude = 0;
  }

  /**
   * Construct an object out of the given source.
   *
   * @param bytes the byte array to construct an object with
   */
  public Uint32(byte[] bytes)
  {
    // Throws on an empty array; only the last four bytes are kept.
    fromByteArray(bytes, bytes.length);
  }

  /**
   * Constructor Uint32
   *
   * @param value
   */
  public Uint32(int value)
  {
    m_magnitude = value;
  }

  /**
   * Construct an object with the given value.
   *
   * @param value the long value to construct an object with
   */
  public Uint32(long value)
  {
    // Keeps only the low 32 bits, e.g. 0x1_0000_0005L becomes 5.
    m_magnitude = (int) value;
  }

  /**
   * Construct an object out of the given source.
   *
   * @param src The source object to copy from
   */
  public Uint32(UnsignedNumber src)
  {
    this( src.toByteArray() );
  }

  /**
   * Get the size of the Uint32 as a byte array
   *
   * @return int
   */
  public final int getSize()
  {
    return (size);
  }

  /**
   * Method fromByteArray
   *
   * @param byteArray
   */
  public void fromByteArray(byte [] byteArray)
  {
    fromByteArray(byteArray, byteArray.length);
  }

  public byte [] toByteArray()
  {
    // always encode as 4 bytes
    byte bigEndBytes[] = new byte[4];

    // Unsigned shift so the top byte carries no sign fill; the cast drops higher bits anyway.
    bigEndBytes[0] = (byte) (m_magnitude >>> 24);
    bigEndBytes[1] = (byte) (m_magnitude >>> 16 & 0xFF);
    bigEndBytes[2] = (byte) (m_magnitude >>> 8 & 0xFF);
    bigEndBytes[3] = (byte) m_magnitude;

    return bigEndBytes ;
  }

  /**
   * Get the byte array representation of the Uint32,
   * with enough room for the given size.
   *
   * @param size The number of bytes required
   * @return bytes A byte array representation of the Uint32
   */
  public byte[] toByteArray(int size)
  {
    byte[] original = toByteArray();
    byte[] bytes = null;

    if (original.length == size)
    {
      bytes = original;
    }
    else
    {
      bytes = new byte[size];
      if (original.length < size)
      {
        // Widening pads with leading zero bytes, keeping the value.
        System.arraycopy(original, 0, bytes, size - original.length, original.length);
      }
      else
      {
        // Narrowing keeps the low-order bytes, e.g. size 2 of 0x01020304 yields 03 04.
        System.arraycopy(original, original.length - size, bytes, 0, size);
      }
    }

    return bytes;
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_UINT32;
  }

  public byte byteValue()
  {
    return (byte) m_magnitude;
  }

  public Object clone() throws CloneNotSupportedException
  {
    Uint32 cloneObject = (Uint32) super.clone();

    cloneObject.m_magnitude = this.m_magnitude;

    return cloneObject;
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    else if (super.equals(other))
      return true;
    else if (!(other instanceof Uint32))
      return false;

    if ( ((Uint32) other).m_magnitude == m_magnitude )
    {
      return true;
    }

    return false;
  }

  public void fromByteArray(byte[] bytes, int size)
  {
    if (bytes.length >= size && size > 0)
    {
      m_magnitude = 0;

      int index = bytes.length;
      // Uses at most the last four bytes of the array, big-endian, so longer input is truncated to
      // its low end.
      int max = size < 4 ? size : 4;

      for (int pos = max ; pos > 0 ; pos--)
      {
        m_magnitude = m_magnitude << 8;
        // Masking with 0xFF stops a negative byte from sign-extending over the bits already
        // shifted in.
        m_magnitude = m_magnitude | (bytes[index - pos] & 0xFF);
      }
    }
    else
    {
      throw new IllegalArgumentException("Data size mismatch");
    }
  }

  public int hashCode()
  {
    int hash = 0;
    byte[] bytes = toByteArray();

    for (int i = 0; i < bytes.length; i++)
    {
      hash = 31 * hash + (0xFF & bytes[i]);
    }
    return hash;
  }

  public int intValue()
  {
    return m_magnitude;
  }

  public long longValue()
  {
    // Reads the stored bits as unsigned, e.g. -1 gives 4294967295.
    return 0xFFFFFFFFL & m_magnitude;
  }

  public short shortValue()
  {
    return (short) m_magnitude;
  }

  public String toString()
  {
    return Long.toString( longValue() );
  }

  public String toString(int base)
  {
    return Long.toString( longValue(), base );
  }

  public int compareTo(Object o)
  {
    if (o == null)
    {
      return 2;
    }
    else if (!(o instanceof Uint32))
    {
      return 3;
    }
    return compareTo((Uint32) o);
  }

  public int compareTo(Uint32 o)
  {
    if (o == null)
      return 2;

    byte [] thisBytes = toByteArray();
    byte [] otherBytes = o.toByteArray();

    // Both arrays always have four bytes, so the length test never decides; ordering comes from
    // the unsigned byte loop.
    if (thisBytes.length < otherBytes.length)
      return -1;
    else if (thisBytes.length > otherBytes.length)
      return 1;

    for (int i=0; i < thisBytes.length; i++)
    {
      int b1 = 0xFF & thisBytes[i];
      int b2 = 0xFF & otherBytes[i];
      if (b1 < b2)
        return -1;
      else if (b1 > b2)
        return 1;
    }
    return 0;
  }
}
