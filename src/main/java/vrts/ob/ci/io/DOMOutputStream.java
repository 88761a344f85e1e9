/*
 * Filter output stream base for encoding typed DOM values, the writing side of DOMInputStream. Raw
 * byte writes go straight to the wrapped stream and each typed writer is abstract, so a subclass
 * defines the encoding; several writers come in pairs taking a primitive or its wrapper type.
 * DOMStreamFactory creates subclasses through a constructor taking an OutputStream.
 */
package vrts.ob.ci.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedChar;
import vrts.ob.ci.lang.dom.DOMUnsignedInteger;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.lang.dom.DOMUnsignedNumber;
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

public abstract class DOMOutputStream extends FilterOutputStream {

    public DOMOutputStream(OutputStream ostream) {
        super(ostream);
    }

    /**
     * Writes to out directly rather than through this stream's own write methods, so a subclass
     * overriding write does not see these bytes; out.write keeps the low 8 bits, so -56 goes out
     * as the byte 0xC8.
     */
    public void writeByte(byte aValue) throws IOException {
        out.write(aValue);
    }

    /**
     * Sends the whole array through the ranged overload; a null array fails when its length is
     * read.
     */
    public void writeBytes(byte[] bList) throws IOException {
        writeBytes(bList, 0, bList.length);
    }

    /**
     * The range is passed unchanged to the wrapped stream, which does any bounds checking, and
     * nothing is flushed here.
     */
    public void writeBytes(byte[] buf, int start, int len) throws IOException {
        out.write(buf, start, len);
    }

    public abstract void writeBoolean(boolean aValue) throws IOException;

    public abstract void writeUnsignedNumber(DOMUnsignedNumber aValue) throws IOException;

    public abstract void writeChar(DOMUnsignedChar aValue) throws IOException;

    public abstract void writeChar(char aValue) throws IOException;

    public abstract void writeString(DOMString aString) throws IOException;

    public abstract void writeUnsignedShort(DOMUnsignedShort aValue) throws IOException;

    public abstract void writeUnsignedInteger(DOMUnsignedInteger aValue) throws IOException;

    public abstract void writeUnsignedInteger(int aValue) throws IOException;

    public abstract void writeDWORD(DOMDWord aValue) throws IOException;

    public abstract void writeUnsignedLong(long aValue) throws IOException;

    public abstract void writeUnsignedLong(DOMUnsignedLong aValue) throws IOException;

    /**
     * Like writePropertySet, it can also fail with DataMarshallException, unlike the plain value
     * writers.
     */
    public abstract void writeDOMObject(DOMSerializable dom) throws IOException, DataMarshallException;

    public abstract void writeVXObjectID(VxObjID anObjId) throws IOException;

    public abstract void writeInt32(int aValue) throws IOException;

    public abstract void writeInt64(long aValue) throws IOException;

    public abstract void writeInt32(Int32 aValue) throws IOException;

    public abstract void writeInt64(Int64 aValue) throws IOException;

    public abstract void writeUnicodeString(UnicodeString aValue) throws IOException;

    public abstract void writeSimpleString(SimpleString aValue) throws IOException;

    public abstract void writeUint32(int aValue) throws IOException;

    public abstract void writeUint64(long aValue) throws IOException;

    public abstract void writeUint32(Uint32 aValue) throws IOException;

    public abstract void writeUint64(Uint64 aValue) throws IOException;

    public abstract void writeGUID(GUID aValue) throws IOException;

    public abstract void writeBinary(Binary aValue) throws IOException;

    public abstract void writePropertySet(PropertySet aValue) throws IOException, DataMarshallException;

    public abstract void writeBool(Bool aValue) throws IOException;

    public abstract void writeTimeTicks(TimeTicks aValue) throws IOException;

}
