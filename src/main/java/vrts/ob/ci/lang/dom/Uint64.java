package vrts.ob.ci.lang.dom;

import java.math.BigInteger;

/**
 * Class Uint64
 */

public class Uint64 extends UnsignedNumber
{
  /**
   * Fixed byte length used by getSize and toByteArray.
   */
  public static final int size = 8;

  /**
   * Field m_magnitude
   */
  private long m_magnitude;

  /**
   * Constructor Uint64
   */
  public Uint64()
  {
    // a little redundant
    m_magnitude = 0;
  }

  /**
   * Construct an object out of the given source.
   *
   * @param bytes the byte array to construct an object with
   */
  public Uint64(byte[] bytes)
  {
    fromByteArray(bytes, bytes.length);
  }

  /**
   * Constructor Uint64
   *
   * @param value
   */
  public Uint64(long value)
  {
    m_magnitude = value;
  }

  /**
   * Construct an object out of the given source.
   *
   * @param bInt The source object to copy from
   */
  public Uint64(BigInteger bInt)
  {
    // BigInteger.toByteArray may add a leading sign byte, e.g. 2^63 gives nine bytes;
    // fromByteArray keeps the last eight.
    this( bInt.toByteArray() );
  }

  /**
   * Construct an object out of the given source.
   *
   * @param src The source object to copy from
   */
  public Uint64(UnsignedNumber src)
  {
    this( src.toByteArray() );
  }

  /**
   * Get the size of the Uint64 as a byte array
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
    // always encode as 8 bytes
    byte bigEndBytes[] = new byte[8];

    // Big-endian order, most significant byte first.
    bigEndBytes[0] = (byte) (m_magnitude >>> 56);
    bigEndBytes[1] = (byte) (m_magnitude >>> 48 & 0xFF);
    bigEndBytes[2] = (byte) (m_magnitude >>> 40 & 0xFF);
    bigEndBytes[3] = (byte) (m_magnitude >>> 32 & 0xFF);
    bigEndBytes[4] = (byte) (m_magnitude >>> 24 & 0xFF);
    bigEndBytes[5] = (byte) (m_magnitude >>> 16 & 0xFF);
    bigEndBytes[6] = (byte) (m_magnitude >>> 8 & 0xFF);
    bigEndBytes[7] = (byte) m_magnitude;

    return bigEndBytes ;
  }

  /**
   * Get the byte array representation of the Uint64,
   * with enough room for the given size.
   *
   * @param size The number of bytes required
   * @return bytes A byte array representation of the Uint64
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
        // Narrowing keeps the low-order bytes and drops the high ones.
        System.arraycopy(original, original.length - size, bytes, 0, size);
      }
    }

    return bytes;
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_UINT64;
  }

  public byte byteValue()
  {
    return (byte) m_magnitude;
  }

  public Object clone() throws CloneNotSupportedException
  {
    Uint64 cloneObject = (Uint64) super.clone();

    cloneObject.m_magnitude = this.m_magnitude;

    return cloneObject;
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    else if (super.equals(other))
      return true;
    else if (!(other instanceof Uint64))
      return false;

    if ( ((Uint64) other).m_magnitude == m_magnitude )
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
      // Only the last eight bytes count; longer arrays lose their leading bytes.
      int max = size < 8 ? size : 8;

      for (int pos = max ; pos > 0 ; pos--)
      {
        m_magnitude = m_magnitude << 8;
        // The 0xFF mask keeps negative bytes from sign-extending into the result.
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
    return (int) m_magnitude;
  }

  public long longValue()
  {
    // Returns the raw bits, so values of 2^63 and above come out negative; toString shows the
    // unsigned value.
    return m_magnitude;
  }

  public short shortValue()
  {
    return (short) m_magnitude;
  }

  public String toString()
  {
    return toString(10);
  }

  public String toString(int base)
  {
    byte[] bytes = toByteArray();
    // Signum 1 reads the bytes as unsigned, so all-ones prints as 18446744073709551615.
    BigInteger bInt = new BigInteger(1, bytes);
    return bInt.toString(base);
  }

  public int compareTo(Object o)
  {
    if (o == null)
    {
      return 2;
    }
    else if (!(o instanceof Uint64))
    {
      return 3;
    }
    return compareTo((Uint64) o);
  }

  public int compareTo(Uint64 o)
  {
    if (o == null)
      return 2;

    byte [] thisBytes = toByteArray();
    byte [] otherBytes = o.toByteArray();

    if (thisBytes.length < otherBytes.length)
      return -1;
    else if (thisBytes.length > otherBytes.length)
      return 1;

    // Comparing unsigned bytes from the most significant end orders values as unsigned, unlike a
    // signed long comparison.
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
