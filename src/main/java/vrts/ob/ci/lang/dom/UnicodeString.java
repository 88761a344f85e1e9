/*
 * Holds a text value and moves it through the DOM wire format as big-endian UTF-16.
 * fromInputStream reads a Uint32 count of characters, then twice that many bytes, and decodes
 * them; toOutputStream writes the character count followed by the encoded text. Every constructor
 * leaves the string non-null, and a failed read resets it to empty before rethrowing, so equality,
 * hashing, ordering and size work on a String.
 */
package vrts.ob.ci.lang.dom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.utils.Debug;

public class UnicodeString implements Cloneable, IDataType
{
  private String m_stringVersion;
  /**
   * Used for writing: big-endian UTF-16 with no byte order mark.
   */
  public static final String DEFAULT_ENCODING = "UnicodeBigUnmarked";
  private static final int READ_CHUNK_SIZE = 8192;

  public UnicodeString()
  {
    m_stringVersion = "";
  }

  public UnicodeString(char[] val)
  {
    if (val == null || val.length == 0)
      m_stringVersion = "";
    else
      m_stringVersion = new String(val);
  }

  /**
   * Decodes as UnicodeBig and falls back to the platform default charset only if that encoding is
   * unavailable; null or empty input gives the empty string.
   */
  public UnicodeString(byte[] src)
  {
    if (src == null || src.length == 0)
    {
      m_stringVersion = "";
    }
    else
    {
      try
      {
        m_stringVersion = new String(src, "UnicodeBig");
      }
      catch(UnsupportedEncodingException uee)
      {
        m_stringVersion = new String(src);
      }
    }
  }

  public UnicodeString(String val)
  {
    if (val != null)
    {
      m_stringVersion = val;
    }
    else
      m_stringVersion ="";
  }

  public void fromInputStream(DOMInputStream in) throws IOException
  {
    // the length is given in characters, two bytes each
    int size = in.readUint32().intValue();
    // Widened to long before doubling so the product cannot wrap; a count of 1100000000 gives
    // 2200000000 bytes, which exceeds Integer.MAX_VALUE and is rejected like a negative count.
    long byteCount = (long) size * 2;
    if (size < 0 || byteCount > Integer.MAX_VALUE)
    {
      m_stringVersion = "";
      throw new IOException("Invalid string length: " + size);
    }
    try
    {
      byte[] val = readChunked(in, (int) byteCount);
      try
      {
        m_stringVersion = new String(val, "UnicodeBig");
      }
      catch(UnsupportedEncodingException uee)
      {
        m_stringVersion = new String(val);
      }
    }
    catch(Throwable e)
    {
      if ( Debug.debug )
      {
        Debug.write( this, "Exception while un-marshalling UnicodeString" );
      }
      m_stringVersion = "";

      throw new IOException( e.toString() );
    }
  }

  /**
   * Collects exactly length bytes in slices of at most READ_CHUNK_SIZE, so buffer growth follows
   * the data actually read rather than the declared length.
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
    // length() counts UTF-16 code units, each encoding to exactly two bytes, so this prefix
    // matches the doubling done in fromInputStream.
    int size = m_stringVersion.length();
    out.writeUint32(new Uint32(size));
    byte[] b = null;
    try
    {
      b = m_stringVersion.getBytes(DEFAULT_ENCODING);
    }
    catch(UnsupportedEncodingException uee)
    {
    }
    out.write(b);
  }

  public boolean equals(Object other)
  {
    if (other == null)
      return false;
    if (this == other)
      return true;
    if (!(other instanceof UnicodeString))
      return false;

    UnicodeString o = (UnicodeString) other;
    if (m_stringVersion == null)
      if (o.m_stringVersion == null)
        return true;
      else
        return false;
    else
      if (o.m_stringVersion == null)
        return false;

    return m_stringVersion.equals(o.m_stringVersion);
  }

  public int hashCode()
  {
    return m_stringVersion.hashCode();
  }

  public String toString()
  {
    return m_stringVersion;
  }

  /**
   * @see java.lang.Object#clone()
   */
  public Object clone() throws CloneNotSupportedException
  {
    UnicodeString cloneObject = (UnicodeString) super.clone();
    cloneObject.m_stringVersion = this.m_stringVersion;

    return cloneObject;
  }

  public final int getSize()
  {
    return m_stringVersion.length();
  }

  /**
   * Returns 2 for null and 3 for another type instead of throwing; otherwise it orders by String
   * comparison.
   */
  public int compareTo(Object o)
  {
    if (o == null)
    {
      return 2; 
    }
    else if (!(o instanceof UnicodeString))
    {
      return 3;
    }
    return toString().compareTo(o.toString());
  }

  public int compareTo(UnicodeString o)
  {
    return toString().compareTo(o.toString());
  }

  public int getType()
  {
    return PropertyTypeConstants.TYPE_UNICODE_STRING;
  }

}
