package horst.webwindow.parser;

/**
 * A Buffer which takes chars instead of bytes
 */

public class CharBuffer
{
    /**
     * Only the first count chars of buf are valid. buf.length is the capacity and may exceed
     * count.
     */
    protected char[] buf;
    protected int count;

    /**
     * Creates a new char buffer with a buffer capacity of
     * 32 characters.
     */

    public CharBuffer()
    {
        this(32);
    }


    /**
     * Creates a new char buffer with a the specified buffer 
     * capacity.
     *
     * @param size the initial size.
     */

    public CharBuffer (int size)
    {
        // A size of 0 is allowed. Growth takes the larger of twice the capacity and the needed
        // size, so an empty buffer grows to exactly what one append needs.
        if (size < 0)
        {
            throw new IllegalArgumentException ("Negative initial size: "
                                               + size);
        }

        buf = new char[size];
    }


    /**
     * Writes the specified char to this character buffer.
     *
     * @param c the char to be written.
     */

    public void append (int c)
    {
        int newcount = count + 1;
        
        if (newcount > buf.length)
        {
            // Capacity at least doubles, which keeps repeated single-char appends cheap. For
            // example, a full buffer of 32 becomes 64.
            char[] newbuf = new char[Math.max (buf.length << 1, newcount)];
            System.arraycopy (buf, 0, newbuf, 0, count);
            buf = newbuf;
        }

        // The int is narrowed to char, so any bits above 0xFFFF are dropped.
        buf[count] = (char)c;
        count = newcount;
    }


    /**
     * Writes a number of characters starting at offset of the data
     * to this character buffer.
     *
     * @param b the data
     * @param offset the start offset in the data
     * @param len the number of characters to write
     */

    public void append (char[] b, int offset, int len)
    {
        // The check offset + len < 0 catches int overflow of the sum, which would otherwise pass
        // the length test.
        if (offset < 0 || offset > b.length || len < 0 ||
            offset + len > b.length || offset + len < 0)
        {
            throw new IndexOutOfBoundsException();
        }
        else if (len == 0)
        {
            return;
        }

        int newcount = count + len;
       
        if (newcount > buf.length)
        {
            // For example, capacity 32 with count 32 and len 40 gives newcount 72, and max(64, 72)
            // = 72.
            char[] newbuf = new char[Math.max (buf.length << 1, newcount)];
            System.arraycopy (buf, 0, newbuf, 0, count);
            buf = newbuf;
        }
        
        System.arraycopy (b, offset, buf, count, len);
        count = newcount;
    }


    /**
     * Adds another CharBuffer
     *
     * @param charBuf the CharBuffer to append
     * @param offset the start offset in the CharBuffer
     * @param len the number of characters to write
     */

    public void append (CharBuffer charBuf, int offset, int len)
    {
        if (len > 0)
        {
            // Copies through a temporary array, so a buffer appended to itself is read before its
            // array can be replaced. This local buf shadows the field.
            char[] buf = new char[len];
            charBuf.getChars (offset, offset + len, buf, 0);
            append (buf, 0, len);
        }
    }


    /**
     * Adds another CharBuffer
     *
     * @param charBuf the CharBuffer to append
     */

    public void append (CharBuffer charBuf)
    {
        // Passes the backing array with size(), so only the valid chars are copied and the spare
        // capacity is ignored.
        append (charBuf.getBuffer(), 0, charBuf.size());
    }


    /**
     * Adds a string's chars.
     *
     * @param s the string
     */

    public void append (String s, int offset, int len)
    {
        int newcount = count + len;

        if (newcount > buf.length)
        {
            char[] newbuf = new char[Math.max (buf.length << 1, newcount)];
            System.arraycopy (buf, 0, newbuf, 0, count);
            buf = newbuf;
        }

        s.getChars (offset, offset + len, buf, count);
        count = newcount;
    }


    /**
     * Returns the records char buffer.
     *
     * @return char[]
     */
    
    public char[] getBuffer ()
    {
        // Returns the live array, not a copy. A later append may replace it, and entries at or
        // past size() are leftovers.
        return buf;
    }


    /**
     * Sets the records count member to zero.
     */

    public void reset ()
    {
        // Capacity and the old contents stay in place. Only the length is cleared.
        count = 0;
    }


    /**
     * Returns a char array with the records chars
     *
     * @return char[]
     */
    
    public char[] toCharArray ()
    {
        // The copy is trimmed to count and does not change with later appends.
        char[] newbuf = new char[count];
        System.arraycopy (buf, 0, newbuf, 0, count);
        return newbuf;
    }


    /**
     * Returns the number of charcters written.
     */

    public int size ()
    {
        return count;
    }


    /**
     * Returns the records chars as a String.
     */

    public String toString ()
    {
        return new String (toCharArray());
    }


    /**
     * No-op. There is no underlying stream to flush or close.
     */
    public void flush()
    {
    }


    public void close()
    {
    }

    /**
     * Returns the length (character count) of this CharBuffer.
     *
     * @return  the length of this CharBuffer.
     */

    public int length()
    {
        return count;
    }


    /**
     * Returns the character at the specified index.
     *
     * @param      index  the index of the character.
     * @return     the character at the specified index of this buffer.
     *             The first character is at index <code>0</code>.
     */

    public char charAt (int index)
    {
        return buf[index];
    }


    public void setLength (int newCount)
    {
        count = newCount;
    }


    /**
     * Copies characters from this CharBuffer into the destination
     * character array.
     *
     * @param      srcBegin   start copying at this offset.
     * @param      srcEnd     stop copying at this offset.
     * @param      dst        the array to copy the data into.
     * @param      dstBegin   offset into dst.
     * @exception  StringIndexOutOfBoundsException  (a subclass of
     *             <code>IndexOutOfBoundsException</code>) if
     *             <code>srcBegin</code> is negative or not less than
     *             the length of this CharBuffer, if
     *             <code>srcBegin</code> is greater than
     *             <code>srcEnd</code>, or if
     *             <code>srcEnd</code> is negative or greater than the length
     *             of this CharBuffer.
     * @exception  NullPointerException if <code>dst</code> is <code>null</code>.
     */

    public synchronized void getChars (int srcBegin, int srcEnd, char dst[], int dstBegin)
    {
        // A begin equal to count is rejected even for an empty range, so callers skip zero-length
        // copies, as the len > 0 test in append does.
        if (srcBegin < 0 || srcBegin >= count)
        {
            throw new StringIndexOutOfBoundsException (srcBegin);
        }
        else if (srcEnd < 0 || srcEnd > count)
        {
            throw new StringIndexOutOfBoundsException (srcEnd);
        }
        else if (srcBegin < srcEnd)
        {
            // When begin equals end, no branch matches and nothing is copied.
            System.arraycopy (buf, srcBegin, dst, dstBegin, srcEnd - srcBegin);
        }
        else if (srcBegin > srcEnd)
        {
            throw new StringIndexOutOfBoundsException ("StringBuffer.getChars(): begin > end");
        }
    }
}
