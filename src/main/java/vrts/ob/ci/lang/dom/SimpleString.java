/*
 * Wraps a byte string for the DOM wire format, keeping the raw bytes and lazily caching their text
 * form decoded with the platform default charset. fromInputStream reads a Uint32 byte count
 * followed by that many bytes, and toOutputStream writes the same layout back. Equality compares
 * the bytes, while hashing, ordering and toString go through the cached text.
 */
package vrts.ob.ci.lang.dom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

public class SimpleString implements Cloneable, IDataType
{
  /**
   * Raw bytes; null means no value and is written as a zero length.
   */
  private byte[] m_value;
  /**
   * Text cache set by the String constructor or on the first toString call, which decodes m_value
   * with the platform default charset.
   */
  private String m_stringVersion;
  private static final int READ_CHUNK_SIZE = 8192;

  public SimpleString()
  {
  }

  /**
   * Encodes with the platform default charset; a null argument leaves both fields null, which
   * later reads as the empty string.
   */
  public SimpleString(String val)
  {
    if (val != null)
      m_value = val.getBytes();

    m_stringVersion = val;
  }

  public SimpleString(byte[] val)
  {
    if (val != null)
      m_value = val;
  }


  public void fromInputStream(DOMInputStream in) throws IOException
  {
    Uint32 s = null;
    try
    {
      s = in.readUint32();
      int length = s.intValue();
      // intValue keeps the raw 32 bits, so a wire length above 2147483647 appears negative here
      // and is rejected.
      if (length < 0)
        throw new IOException("Invalid string length: " + s.toString());
      m_value = readChunked(in, length);
    }
    catch(IOException e)
    {
      throw e;
    }
  }

  /**
   * Collects exactly length bytes in slices of at most READ_CHUNK_SIZE, so the buffer grows only
   * as data arrives rather than by the declared length; for 20000 the slices are 8192, 8192 and
   * 3616.
   */
  private static byte[] readChunked(DOMInputStream in, int length) throws IOException
  {
    ByteArrayOutputStream buf = new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
    int remaining = length;
    while (remaining > 0)
    {
      byte[] chunk = new byte[Math.min(remaining, READ_CHUNK_SIZE)];
      in.readFully(chunk);
      buf.write(chunk, 0, chunk.length);
      remaining -= chunk.length;
    }
    return buf.toByteArray();
  }

  public void toOutputStream(DOMOutputStream out) throws IOException
  {
    int size = (m_value == null?0:m_value.length);
    out.writeUint32(new Uint32(size));
    for(int i=0; i<size; i++)
    {
      out.writeByte(m_value[i]);
    }
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    if (this == other)
      return true;
    if (!(other instanceof SimpleString))
      return false;

    SimpleString o = (SimpleString) other;
    if (m_value == null)
      if (o.m_value == null)
        return true;
      else
        return false;
    else
      if (o.m_value == null)
        return false;

    int size = m_value.length;
    if (size != o.m_value.length)
      return false;
    for(int i=0; i<size; i++)
      if (m_value[i] != o.m_value[i])
        return false;

    return true;
  }

  public int hashCode()
  {
    if (m_stringVersion == null)
      return toString().hashCode();

    return m_stringVersion.hashCode();
  }

  public String toString()
  {
    if (m_stringVersion == null)
    {
      if (m_value == null)
        return "";
      m_stringVersion = new String(m_value);
    }
    return m_stringVersion;
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone() throws CloneNotSupportedException
  {
    SimpleString cloneObject = (SimpleString) super.clone();
    if (this.m_value != null)
    {
      cloneObject.m_value = new byte[this.m_value.length];
      System.arraycopy(this.m_value, 0, cloneObject.m_value, 0, this.m_value.length);
    }

    return cloneObject;
  }

  public final int getSize()
  {
    return (m_value == null?0:m_value.length);
  }

  /**
   * Returns 2 for null and 3 for a non-SimpleString instead of throwing; otherwise it orders by
   * decoded text, not by raw bytes.
   */
  public int compareTo(Object o)
  {
    if (o == null)
    {
      return 2; 
    }
    else if (!(o instanceof SimpleString))
    {
      return 3;
    }
    return toString().compareTo(o.toString());
  }

  public int compareTo(SimpleString o)
  {
    return toString().compareTo(o.toString());
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_SIMPLE_STRING;
  }

}
