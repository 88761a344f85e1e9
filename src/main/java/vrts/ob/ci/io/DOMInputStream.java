/*
 * Buffered input stream base for decoding typed DOM values. It supplies byte-level reads that turn
 * end of stream into EOFException, and leaves each typed reader abstract so a subclass defines its
 * wire format; DOMStreamFactory builds such subclasses through a constructor taking an
 * InputStream.
 */
package vrts.ob.ci.io;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedChar;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.lang.dom.DOMUnsignedShort;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;

public abstract class DOMInputStream extends BufferedInputStream {

    public DOMInputStream(InputStream istream) {
        super(istream);
    }

    /**
     * read gives 0 to 255 or -1; byteValue keeps the low 8 bits, so 200 comes back as -56.
     */
    public byte readByte() throws IOException {
        int i = read();
        // A -1 is returned when the stream ends
        if (i == -1) {
            throw new EOFException("End of stream encountered");
        }
        return new Integer(i).byteValue();
    }

    /**
     * Loops until the whole buffer is filled, because one read may return fewer bytes than asked:
     * for 10 bytes, reads of 6 then 4 reach offset 10 with nothing left to ask for. An empty
     * buffer returns at once; on early end of stream the bytes read so far stay in the buffer and
     * EOFException is thrown.
     */
    public void readFully(byte[] totalBuf) throws IOException {
        int totalNumRead = 0;
        int numToRead = totalBuf.length;

        int retNumRead = 0;
        while (totalNumRead < totalBuf.length) {
            retNumRead = read(totalBuf, totalNumRead, numToRead);
            if (retNumRead < 0) {
                throw new EOFException("End of stream encountered");
            }
            totalNumRead = totalNumRead + retNumRead;
            numToRead = numToRead - retNumRead;
        }
    }

    /**
     * A negative count fails when the array is created, before any byte is read.
     */
    public byte[] readBytes(int num) throws IOException {
        byte[] buf = new byte[num];
        readFully(buf);
        return buf;

    }

    public abstract boolean readBoolean() throws IOException;

    public abstract DOMUnsignedShort readUnsignedShort() throws IOException;

    public abstract DOMUnsignedChar readChar() throws IOException;

    public abstract DOMString readString() throws IOException;

    public abstract DOMUnsignedInteger readUnsignedInteger() throws IOException;

    public abstract DOMDWord readDWord() throws IOException;

    public abstract DOMUnsignedLong readUnsignedLong() throws IOException;

    public abstract DOMSerializable readDOMObject(DOMSerializable dom) throws IOException, DataMarshallException;

    public abstract VxObjID readVXObjID() throws IOException;

    public abstract Int32 readInt32() throws IOException;

    public abstract Int64 readInt64() throws IOException;

    public abstract UnicodeString readUnicodeString() throws IOException;

    public abstract SimpleString readSimpleString() throws IOException;

    public abstract Uint32 readUint32() throws IOException;

    public abstract Uint64 readUint64() throws IOException;

    public abstract GUID readGUID() throws IOException;

    public abstract Binary readBinary() throws IOException;

    public abstract PropertySet readPropertySet() throws IOException, DataMarshallException;

    public abstract Bool readBool() throws IOException;

    public abstract TimeTicks readTimeTicks() throws IOException;

}
