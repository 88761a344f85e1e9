package vrts.ob.ci.lang.dom;

/**
 * A 16-byte globally unique identifier. The bytes are kept in the order of the hex digits of its
 * string form {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}: data1 (4 bytes), data2 (2), data3 (2),
 * data4 (8), each in network order. This is also the order in which it travels on the wire.
 */
public class GUID implements Cloneable, IDataType
{
  /**
   * Fixed byte length used by getSize and toByteArray.
   */
  public static final int size = 16;

  /**
   * Never shared: every constructor, fromByteArray, toByteArray and clone copy the bytes.
   */
  private byte[] m_bytes = new byte[size];

  /**
   * Constructs the all-zero GUID.
   */
  public GUID()
  {
  }

  /**
   * Parses a GUID from its string form, with or without braces, in either case.
   *
   * @param guid the string, e.g. "{61678c9a-1dd2-11b2-9623-0800209ead9c}"
   * @throws IllegalArgumentException if the string is not a well formed GUID
   */
  public GUID(String guid)
  {
    if (guid == null)
      throw new IllegalArgumentException("Invalid GUID string: null");
    String s = guid.trim();
    // One pair of braces is optional. A single brace leaves 37 characters and fails the length
    // test.
    if (s.startsWith("{") && s.endsWith("}") && s.length() > 1)
      s = s.substring(1, s.length() - 1);
    if (s.length() != 36 || s.charAt(8) != '-' || s.charAt(13) != '-'
        || s.charAt(18) != '-' || s.charAt(23) != '-')
      throw new IllegalArgumentException("Invalid GUID string: " + guid);
    // Drops the four dashes, leaving 32 hex digits, two per byte in string order.
    String hex = s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18)
        + s.substring(19, 23) + s.substring(24);
    for (int i = 0; i < size; i++)
    {
      int hi = Character.digit(hex.charAt(2 * i), 16);
      int lo = Character.digit(hex.charAt(2 * i + 1), 16);
      if (hi < 0 || lo < 0)
        throw new IllegalArgumentException("Invalid GUID string: " + guid);
      m_bytes[i] = (byte) ((hi << 4) | lo);
    }
  }

  /**
   * Constructs a GUID from its four parts.
   *
   * @param data1 the first 4 bytes
   * @param data2 the next 2 bytes
   * @param data3 the next 2 bytes
   * @param data4 the last 8 bytes
   */
  public GUID(Uint32 data1, DOMUnsignedShort data2, DOMUnsignedShort data3, byte[] data4)
  {
    System.arraycopy(data1.toByteArray(4), 0, m_bytes, 0, 4);
    System.arraycopy(data2.toByteArray(2), 0, m_bytes, 4, 2);
    System.arraycopy(data3.toByteArray(2), 0, m_bytes, 6, 2);
    // A data4 shorter than 8 leaves the last bytes zero, and a longer one is cut after 8 bytes.
    System.arraycopy(data4, 0, m_bytes, 8, Math.min(8, data4.length));
  }

  /** @return the size of a GUID in bytes, 16 */
  public int getSize()
  {
    return size;
  }

  /**
   * Sets the value from its 16-byte form.
   *
   * @param bytes the 16 bytes
   * @throws IllegalArgumentException if the array does not hold 16 bytes
   */
  public void fromByteArray(byte[] bytes)
  {
    if (bytes == null || bytes.length != size)
      throw new IllegalArgumentException("Data size mismatch");
    System.arraycopy(bytes, 0, m_bytes, 0, size);
  }

  /** @return a copy of the 16 bytes of this GUID */
  public byte[] toByteArray()
  {
    byte[] bytes = new byte[size];
    System.arraycopy(m_bytes, 0, bytes, 0, size);
    return bytes;
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_GUID;
  }

  public Object clone() throws CloneNotSupportedException
  {
    GUID cloneObject = (GUID) super.clone();
    cloneObject.m_bytes = toByteArray();
    return cloneObject;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof GUID))
      return false;
    return java.util.Arrays.equals(m_bytes, ((GUID) other).m_bytes);
  }

  public int hashCode()
  {
    return java.util.Arrays.hashCode(m_bytes);
  }

  public int compareTo(Object o)
  {
    if (o == null)
      return NULL_ARGUMENT;
    if (!(o instanceof GUID))
      return DATATYPE_MISMATCH;
    byte[] other = ((GUID) o).m_bytes;
    // Compares bytes as unsigned values, so 0x80 sorts after 0x7F even though 0x80 is negative as
    // a Java byte.
    for (int i = 0; i < size; i++)
    {
      int b1 = 0xFF & m_bytes[i];
      int b2 = 0xFF & other[i];
      if (b1 < b2)
        return -1;
      else if (b1 > b2)
        return 1;
    }
    return 0;
  }

  /** @return the string form, upper case with braces: {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX} */
  public String toString()
  {
    // 38 characters: 32 hex digits, four dashes and two braces. The output parses back to an equal
    // GUID.
    StringBuffer sb = new StringBuffer(38);
    sb.append('{');
    for (int i = 0; i < size; i++)
    {
      // Dashes before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 digit groups.
      if (i == 4 || i == 6 || i == 8 || i == 10)
        sb.append('-');
      sb.append(Character.toUpperCase(Character.forDigit((m_bytes[i] >> 4) & 0xF, 16)));
      sb.append(Character.toUpperCase(Character.forDigit(m_bytes[i] & 0xF, 16)));
    }
    sb.append('}');
    return sb.toString();
  }
}
