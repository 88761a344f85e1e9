/*
 * Decodes the wire form of DOM values from an underlying InputStream, as the read-side counterpart
 * of ISISDOMOutputStream. Fixed-size values are built by creating an empty instance, asking it for
 * its byte size, reading exactly that many bytes through the inherited readBytes, and decoding
 * them with fromByteArray. Variable-length values such as strings, Binary and PropertySet instead
 * read themselves by calling fromInputStream(this), which calls back into this stream's
 * primitives. Each call consumes bytes in order, so fields must be read in the same sequence they
 * were written.
 */
package vrts.ob.ci.compat30.io;

import java.io.IOException;
import java.io.InputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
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

/**
 * Subclass of DOMInputStream that binds the generic read calls to the concrete DOM value types.
 */
public class ISISDOMInputStream extends DOMInputStream {

  public ISISDOMInputStream(InputStream inputData) {
    super(inputData);
  }
    //Overriden methods
    public boolean readBoolean() throws IOException
    {
        // Consumes exactly one byte and treats any nonzero value as true, so 0x01 and 0x7F both
        // give true and only 0x00 gives false; writeBoolean on the output side emits 1 or 0.
        byte data= readByte();
        return (data!= 0);
    
    }
    public DOMUnsignedShort readUnsignedShort() 
      throws IOException {
      // The fresh instance supplies getSize, so the number of bytes consumed is fixed by the type
      // itself rather than by this stream.
      DOMUnsignedShort temp = new DOMUnsignedShort();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }
    
    public DOMUnsignedChar readChar() throws IOException{
      DOMUnsignedChar temp = new DOMUnsignedChar();
      temp.fromByteArray(readBytes(temp.getSize()));
    
      return temp;
    }

    public DOMString readString() throws IOException{
      // The string object decides how much to read, pulling its own length and content back
      // through this stream.
      DOMString ms = new DOMString();
      ms.fromInputStream(this);
      return(ms);
    }

    public DOMUnsignedInteger readUnsignedInteger() 
      throws IOException {
      DOMUnsignedInteger temp = new DOMUnsignedInteger();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

    public DOMDWord readDWord() throws IOException {
      DOMDWord dw = new DOMDWord();
      dw.fromByteArray(readBytes(dw.getSize()));
      return dw;
    }

    public DOMUnsignedLong readUnsignedLong() 
      throws IOException {
      
      DOMUnsignedLong temp = new DOMUnsignedLong();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

    public DOMSerializable readDOMObject(
      DOMSerializable obj)      
        throws IOException, DataMarshallException {
          // Fills the caller-supplied object in place and returns that same reference, so the
          // caller picks the concrete type to decode into.
          obj.fromInputStream(this);
          return obj;
    }

    public VxObjID readVXObjID()
      throws IOException {
      // The object ID has no encoding of its own here; its bytes are read exactly as a GUID and
      // then wrapped.
      GUID guid = readGUID();
      return new VxObjID(guid);
    }


    public Int32 readInt32() throws IOException{
      Int32 temp = new Int32();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

    public Int64 readInt64() throws IOException{
      Int64 temp = new Int64();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

  
    /**
    * > > >   Compatible Mode Methods < < <
    * These methods are for serialisation and de-serialisation of the 
    * new DOM compatible with old DOM objects
    */       
    public UnicodeString readUnicodeString()
      throws IOException {
      // Same delegation as readString: the UnicodeString consumes its own variable-length form
      // from this stream.
      UnicodeString ms = new UnicodeString();
      ms.fromInputStream(this);
      return(ms);
    }

    public SimpleString readSimpleString()
      throws IOException {
      SimpleString ms = new SimpleString();
      ms.fromInputStream(this);
      return(ms);
    }
  
    public Uint32 readUint32() throws IOException{
      Uint32 temp = new Uint32();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

    public Uint64 readUint64() throws IOException{
      Uint64 temp = new Uint64();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }


    public GUID readGUID() 
      throws IOException {
      GUID temp = new GUID();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }
      
    public Binary readBinary()
      throws IOException {
      // Binary reads its own variable-length content through this stream.
      Binary temp = new Binary();
      temp.fromInputStream(this);
      return(temp);
    }
  
    public PropertySet readPropertySet()
      throws IOException,
             DataMarshallException {
      // Unlike the value readers, PropertySet decoding can also fail with DataMarshallException as
      // well as IOException.
      PropertySet pSet = new PropertySet();
      pSet.fromInputStream(this);
      return pSet;
    }

    public Bool readBool() throws IOException {
      // Reads as many bytes as Bool.getSize reports, whereas readBoolean always reads exactly one
      // byte.
      Bool temp = new Bool();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }

    public TimeTicks readTimeTicks() throws IOException{
      TimeTicks temp = new TimeTicks();
      temp.fromByteArray(readBytes(temp.getSize()));
      return temp;
    }
  /**
  * > > >   End of Compatible Mode Methods < < <
  */

}
