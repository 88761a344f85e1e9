/*
 * Encodes DOM values onto an underlying OutputStream in the layout that ISISDOMInputStream reads
 * back. Fixed-size values are turned into bytes with toByteArray and passed to the inherited
 * writeBytes. Composite values such as strings, Binary, PropertySet and any DOMSerializable write
 * themselves through toOutputStream(this), calling back into this stream's primitives. Most object
 * overloads skip null arguments and emit no bytes at all, while the primitive overloads always
 * emit a value.
 */
package vrts.ob.ci.compat30.io;

import java.io.IOException;
import java.io.OutputStream;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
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

/**
 * Subclass of DOMOutputStream that binds the generic write calls to the concrete DOM value types.
 */
public class ISISDOMOutputStream extends DOMOutputStream {

  public ISISDOMOutputStream(OutputStream outputData) {
    super(outputData);
  }
  
  public void writeBoolean(boolean data)
    throws IOException {
      // One byte per boolean: true becomes 1 and false becomes 0.
      writeByte((data ? (byte)1 : (byte)0));
  }

  public void writeUnsignedNumber(DOMUnsignedNumber num) 
    throws IOException {
      // A null number emits no bytes, so nothing in the stream marks that the field was absent.
      if (num != null) {
        writeBytes(num.toByteArray());     
      }
  }

  public void writeChar(DOMUnsignedChar achar) 
    throws IOException  {
      if (achar != null) {
            writeBytes(achar.toByteArray());   
      }
  }

  public void writeChar(char achar) throws IOException {
    // Wraps the Java char in a DOMUnsignedChar and reuses the object overload, so both overloads
    // produce identical bytes.
    DOMUnsignedChar temp = new DOMUnsignedChar(achar);
    writeChar(temp);
  }
  
  public void writeString(DOMString ms) 
      throws IOException {
      if (ms!= null) {
        // The string object chooses its own encoding and writes it back through this stream.
        ms.toOutputStream(this);        
      }
  }

  public void writeUnsignedShort(DOMUnsignedShort temp) 
    throws IOException {
      if (temp != null) {
        writeBytes(temp.toByteArray());
      }
  }
  
  public void writeUnsignedInteger(DOMUnsignedInteger temp) 
      throws IOException{
      if (temp!= null) {
        writeBytes(temp.toByteArray());
      }
  }

  public void writeUnsignedInteger(int temp)
    throws IOException {
      // Primitive overloads have no null case; the value is always wrapped and written.
      DOMUnsignedInteger unInt = new DOMUnsignedInteger(temp);
      writeBytes(unInt.toByteArray());
      return;
  }

  public void writeDWORD(DOMDWord  temp)
    throws IOException {
      // Counterpart of readDWord on the input side; a null DWord writes nothing.
      if(temp != null)
        writeBytes(temp.toByteArray());
      return;
  }

  public void writeUnsignedLong(long temp)
    throws IOException {
      DOMUnsignedLong unLong = new DOMUnsignedLong(temp);
      writeBytes(unLong.toByteArray());
      return;
  }


  public void writeUnsignedLong(DOMUnsignedLong temp) 
      throws IOException{
          if (temp != null) {
            writeBytes(temp.toByteArray());           
          }
      
  }
  public void writeDOMObject(DOMSerializable obj)
       throws IOException, 
              DataMarshallException {
              if (obj != null) {
                // The object serialises itself via this stream, so its layout is defined by its
                // own toOutputStream.
                obj.toOutputStream(this);
              }
   }

  public void writeVXObjectID(VxObjID id) 
      throws IOException {
      // The reader rebuilds this ID from GUID-sized bytes in readVXObjID, so the bytes from
      // toByteArray must match that form.
      writeBytes(id.toByteArray());
  }

  public void writeInt32(Int32 num) 
      throws IOException {
      if (num != null) {
        writeBytes(num.toByteArray());     
      }
  }

  public void writeInt32(int num) 
      throws IOException {
         // Wraps the int so it is encoded with Int32's fixed layout, the same as the Int32
         // overload.
         Int32 dt = new Int32(num);              
         writeBytes(dt.toByteArray());
      
  }

  public void writeInt64(long inum) 
      throws IOException {

      Int64 dt = new Int64(inum);
      writeBytes(dt.toByteArray());
  }

  public void writeInt64(Int64 inum) 
      throws IOException {
      if (inum != null) {
        writeBytes(inum.toByteArray());     
      }
  }


  /**
  * > > >   Compatible Mode Methods < < <
  * These methods are for serialisation and de-serialisation of the 
  * new DOM compatible with old DOM objects
  */       
  public void writeUnicodeString(UnicodeString ms) 
      throws IOException {
      if (ms!= null) {
        // The compatibility string writes its own form, matching readUnicodeString's
        // fromInputStream.
        ms.toOutputStream(this);        
      }
  }
  
  public void writeSimpleString(SimpleString ms) 
      throws IOException {
      if (ms!= null) {
        ms.toOutputStream(this);        
      }
  }

  public void writeUint32(Uint32 temp) 
    throws IOException{
    if(temp != null)
        writeBytes(temp.toByteArray());
  }

  public void writeUint32(int val) 
    throws IOException{
      // Wraps the int as a Uint32; readUint32 then reads Uint32.getSize bytes back.
      Uint32 temp = new Uint32(val);
      writeBytes(temp.toByteArray());
  }
   
  public void writeUint64(long val) 
    throws IOException {
      Uint64 temp = new Uint64(val);
      writeBytes(temp.toByteArray());
  }

  public void writeUint64(Uint64 temp) 
    throws IOException{
      if(temp != null)
        writeBytes(temp.toByteArray());
  }

  public void writeGUID(GUID temp) 
      throws IOException {
      if (temp != null) {
        writeBytes(temp.toByteArray());
      }
  }
      
  public void writeBinary(Binary temp)
    throws IOException{
    if (temp != null) {
        // Binary writes its own variable-length content through this stream.
        temp.toOutputStream(this);
      }
  }

  public void writePropertySet(PropertySet pSet)
      throws IOException, 
              DataMarshallException {
        if (pSet != null) {
          // PropertySet encoding can throw DataMarshallException, which is passed straight to the
          // caller.
          pSet.toOutputStream(this);
        }
  }      
  
  public void writeBool(Bool temp) throws IOException {
    if (temp != null) {
        writeBytes(temp.toByteArray());
      }
  }

  public void writeTimeTicks(TimeTicks temp) throws IOException {
    if (temp != null) {
        writeBytes(temp.toByteArray());
      }
  }
  /**
  * > > >   End of Compatible Mode Methods < < <
  */


}
