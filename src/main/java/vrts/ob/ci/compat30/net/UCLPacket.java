/*
 * Frames a DOMSerializable payload for transport and reads it back. The frame is a header string,
 * a user field, the payload length, the data type, the message ID, a result DWord, the payload
 * bytes and a footer string. toOutputStream first serialises the payload into a memory buffer so
 * its length can be written ahead of it. fromInputStream reads the fields in the same order, pulls
 * the payload in chunks, and then decodes it either into the supplied object or, for fiber
 * requests, into a FiberPacketData that keeps the stream. m_isOk becomes false only when reading
 * fails before the footer is consumed.
 */
package vrts.ob.ci.compat30.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import vrts.ob.ci.compat30.dom.FiberPacketData;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.net.Connection;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.Diagnostic;

public class UCLPacket implements DOMSerializable {
  /**
   * Header and footer markers are written on marshalling; on unmarshalling they are read and
   * discarded without being compared.
   */
  private static final String UCL_HEADER_STRING = "\r\n--#UCL_DATA_HEAD#--";
  private static final String UCL_FOOTER_STRING = "\r\n--#UCL_DATA__END#--";
  /**
   * Upper bound on a single readBytes call and on the initial buffer capacity in readData.
   */
  private static final int READ_CHUNK_SIZE = 8192;

  private DOMUnsignedLong  m_dataType;
  private DOMUnsignedLong  m_messageId;
  private DOMDWord         m_result;
  private DOMSerializable  m_data;
  private DOMUnsignedLong  m_userField;
  /**
   * Stays true unless unmarshalling fails before the footer string has been read.
   */
  private boolean	   m_isOk;
  private Connection	   m_connection;

  /**
   * Receive-side constructor: type, message ID and user field start empty and are overwritten by
   * fromInputStream, and sendData is the object the payload will be decoded into.
   */
  public UCLPacket(DOMSerializable sendData) {
    if(sendData == null)
      throw new IllegalArgumentException("Null data type to receive " +
				  "not allowed");

    m_dataType    = new DOMUnsignedLong();
    m_messageId   = new DOMUnsignedLong();
    m_userField   = new DOMUnsignedLong();
    m_result	  = new DOMDWord();
    m_data 	  = sendData;
    m_isOk	  = true;
  }

  /**
   * Send-side constructor: the user field is left at its default value.
   */
  public UCLPacket(long sendDataType,
		   int  messageID,
		   DOMSerializable data) {
    if(data == null)
      throw new IllegalArgumentException("Null data type to receive " +
				  "not allowed");
    
    m_dataType    = new DOMUnsignedLong(sendDataType);
    m_messageId   = new DOMUnsignedLong(messageID);
    m_userField   = new DOMUnsignedLong();
    m_result	  = new DOMDWord();
    m_data 	  = data;
    m_isOk	  = true;
  }

  public UCLPacket(long sendDataType,
		   int messageID,
		   DOMSerializable data,
		   int userField) {
    if(data == null)
      throw new IllegalArgumentException("Null data type to receive " +
				  "not allowed");
    
    m_dataType    = new DOMUnsignedLong(sendDataType);
    m_messageId   = new DOMUnsignedLong(messageID);
    m_userField   = new DOMUnsignedLong(userField);
    m_result	  = new DOMDWord();
    m_data 	  = data;
    m_isOk	  = true;
  }

  /**
   * Must be set before fromInputStream reads a non-empty payload, because that path calls
   * m_connection.isFiberRequest.
   */
  public void setConnection(Connection connection) {
    m_connection = connection;
  }
 
  public boolean isOk() {
    return m_isOk;
  }

  public DOMUnsignedLong getMessageId() {
    return m_messageId;
  }

  public int getErrorCode() {
    // Holds the result DWord as sent, or as read from the stream after fromInputStream.
    return m_result.intValue();
  }
  
  public long getSendDataType() {
    return m_dataType.longValue();
  }

  public Object getData() {
    return m_data;
  }

  /*
  * Method to read packet data from Input stream.
  * param inputData      - is an input stream to read data from.
  */
  public void fromInputStream(DOMInputStream inputData)
	throws DataMarshallException {
    // set once the header and trailer have been read
    int unmarshallingExpectedDataStatus = 0;

    // Fields are read in exactly the order toOutputStream writes them; any change to one side must
    // be made to the other.
    try {
      // read start string
      inputData.readString();

      if(Debug.debug)
        Debug.write(this, " TIMESTAMP data recieve " + System.currentTimeMillis());
          
      // read user field
      m_userField = inputData.readUnsignedLong();
      
      // read data length
      DOMUnsignedLong dataLength = inputData.readUnsignedLong();

      if(Debug.debug)
        Debug.write(this, "Response UCL Packet size: " + dataLength);
        
      // read data type
      m_dataType = inputData.readUnsignedLong();    

      // read message id
      m_messageId = inputData.readUnsignedLong();
      // read result
      m_result = inputData.readDWord();
      // Remains null for a zero-length payload, which skips both the dump and the decode below.
      byte[] encodedData = null;
      
      // The length is taken as an int, so a value outside int range can turn negative and is then
      // rejected by readData.
      if(dataLength.intValue() != 0) {
        encodedData = readData(inputData, dataLength.intValue());
      }
      // dump the raw bytes to the diagnostic log
      if(Debug.recvdBytesLog && encodedData != null) {
        if (Debug.debug) 
	  Debug.write(this, "Dumping UCL Packet data.");
        
        Diagnostic.write("SOM");
        for(int i=0; i< encodedData.length; i++) {
          char indexStr = (char)encodedData[i];
          // For the dump, byte values below 15, including negative bytes, are shown as character
          // 0; for example 0x0A prints as 0 and 0x41 prints as 'A'.
          if (indexStr < 15) { 
            indexStr = 0; 
          }
          Diagnostic.write("Byte at " + i + " :" + encodedData[i] + " " + indexStr);
        }
        Diagnostic.write("EOM");
      } 
      
      // read end string
      inputData.readString();
      // From here on, the frame has been fully consumed, so later decode failures leave m_isOk
      // true.
      unmarshallingExpectedDataStatus = 1;
      
      if(dataLength.intValue() != 0) {
	// prepare input stream
	ByteArrayInputStream bais = new ByteArrayInputStream(encodedData);

	// read DOM objects 
	DOMInputStream dis = 
	        DOMStreamFactory.getDefaultDOMInputStream(bais);

	// For a fiber request the stream is handed over undecoded and left open, because
	// FiberPacketData reads it later.
	if(m_connection.isFiberRequest(m_messageId.toString())) {
	  if (Debug.debug) 
	    Debug.write(this, "Setting FiberPacketData for fiber based fetch request ");
	  
	  FiberPacketData fiberPacketData = new FiberPacketData();
	  fiberPacketData.setInputStream(dis);
	  m_data = fiberPacketData;
	} else {
	  // Normal path: the caller's object decodes the whole payload now, and then both streams are
	  // closed.
	  m_data.fromInputStream(dis);
          bais.close();
          dis.close();
	}
	if (Debug.debug) 
	  Debug.write(this, "UCLPacket is unmarshalled.");
      } else {
	if (Debug.debug) {
	  Debug.write(this, "UCLPacket is unmarshalled.\nBut it contains" +
			    " no response.");
	  Debug.write(this, "Error Code: " + m_result.intValue());
	}
      }
    } catch(OutOfMemoryError err) {
      // OutOfMemoryError is rethrown unchanged rather than being wrapped.
      if(unmarshallingExpectedDataStatus == 0) {
        m_isOk = false;
      }
      throw err;

    } catch(Throwable exception) {
      if(unmarshallingExpectedDataStatus == 0) {
        m_isOk = false;
      }

      if(Debug.debug) 
        Debug.write(this, exception);
      // Every other failure, including an unset connection, surfaces as DataMarshallException
      // carrying the original message text.
      throw new DataMarshallException("Failed to un-marshall UCLPacket." + 
				      exception.toString());
    }
  }
  
  /*
  * Method to write packet data to Ouput stream.
  * param outputData - is an output stream to write data to.
  */
  public void toOutputStream(DOMOutputStream outputData)
    throws DataMarshallException {
    try {
      DOMString startString = null;
      DOMString endString = null;
      
      // write start string
      startString = new DOMString(UCL_HEADER_STRING);
      outputData.writeString(startString);
      
      // write user field
      outputData.writeUnsignedLong(m_userField);
      
      // write data length
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // The payload is serialised into memory first so that its byte count is known before the
      // length field is written.
      DOMOutputStream dos = DOMStreamFactory.getDefaultDOMOutputStream(baos);
      m_data.toOutputStream(dos);
      
      // The length written is the number of serialised payload bytes, which fromInputStream then
      // reads back through readData.
      outputData.writeUnsignedLong(baos.size());

      // write data type
      outputData.writeUnsignedLong(m_dataType);
      
      // write message id
      outputData.writeUnsignedLong(m_messageId);
      
      // write result
      outputData.writeDWORD(m_result);

      // The payload goes after the result field, matching the read order in fromInputStream.
      outputData.writeBytes(baos.toByteArray());
      
      // write end string
      endString = new DOMString(UCL_FOOTER_STRING);
      outputData.writeString(endString);
      if(Debug.debug) {
        Debug.write(this, "UCLPacket is marshalled.");
      }
    } catch(Exception exception) {
      if(Debug.debug) 
        Debug.write(this, exception);
      throw new DataMarshallException("Failed to masrshall UCLPacket.");
    }
  }
 
  public int getDOMObjectType() {
    return 1102;
  }

  /**
   * Reads exactly length bytes, chunk by chunk, and accepts short chunks; for example, 20000 bytes
   * arrive in requests of 8192, 8192 and 3616, each request capped by what is still missing.
   */
  private static byte[] readData(DOMInputStream in, int length)
    throws IOException {
    if (length < 0) {
      throw new IOException("Invalid UCL packet data length: " + length);
    }
    ByteArrayOutputStream buffer =
        new ByteArrayOutputStream(Math.min(length, READ_CHUNK_SIZE));
    int remaining = length;
    while (remaining > 0) {
      byte[] chunk = in.readBytes(Math.min(remaining, READ_CHUNK_SIZE));
      // An empty or null chunk would otherwise loop forever, so it is reported as a truncated
      // packet.
      if (chunk == null || chunk.length == 0) {
        throw new IOException("Unexpected end of UCL packet data.");
      }
      buffer.write(chunk, 0, chunk.length);
      remaining -= chunk.length;
    }
    return buffer.toByteArray();
  }

}
