/*
 * Frames a DOM object as a UCL packet made of a header string, data length, request type, message
 * id, result word, data bytes and footer string. Writing marshals the wrapped object into a buffer
 * first so its byte count can come before the bytes. Reading parses the frame, pulls the data
 * bytes in bounded chunks, and then decodes them into the wrapped object. On the read path that
 * object must be a PacketDataX, and it receives the result word before decoding.
 */
package vrts.ob.ci.compatx.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import vrts.ob.ci.compatx.dom.ISISPluginX;
import vrts.ob.ci.compatx.dom.PacketDataX;
import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.DOMDWord;
import vrts.ob.ci.lang.dom.DOMString;
import vrts.ob.ci.lang.dom.DOMUnsignedLong;
import vrts.ob.ci.utils.Debug;

public class UCLPacketX implements DOMSerializable {

    private static final String UCL_HEADER_STRING      = "\r\n--#UCL_DATA_HAED#--";
    private static final String UCL_FOOTER_STRING      = "\r\n--#UCL_DATA__END#--";

    private DOMUnsignedLong        m_dataType;
    private DOMUnsignedLong        m_messageId;
    private DOMDWord               m_result;
    private DOMSerializable               m_data;

    /**
     * Receiving form: type, message id and result start as default instances that fromInputStream
     * replaces, while the given object is filled in place.
     */
    public UCLPacketX(DOMSerializable data) {
        if(data == null) {
            throw new IllegalArgumentException(
                "Null data type to receive not allowed");
        }
        m_dataType = new DOMUnsignedLong();
        m_messageId = new DOMUnsignedLong();
        m_result  = new DOMDWord();
        m_data = data;
    }

    /**
     * Sending form: the given type and id go into the frame, and the result is written from a
     * default DOMDWord.
     */
    public UCLPacketX(long type, int id, DOMSerializable data) {
        if(data == null) {
            throw new IllegalArgumentException(
                "Null data type to receive not allowed");
        }
        m_dataType = new DOMUnsignedLong(type);
        m_messageId = new DOMUnsignedLong(id);
        m_result  = new DOMDWord();
        m_data = data;
    }

    public DOMUnsignedLong getMessageId() {
        return m_messageId;
    }

    public long getSendDataType() {
        return m_dataType.longValue();
    }
    public Object getData() {
        return m_data;
    }
    public int getErrorCode() {
        return m_result.intValue();
    }

    /**
     * reads the object state from stream
     *
     * @param istream object input stream
     * @exception marshalling error in case data is misformed
     */
    public void fromInputStream(DOMInputStream istream)
       throws DataMarshallException {

        try {
        DOMInputStream sbis = null;
        /*
         * UCL packet layout:
         *   header     string "\r\n--#UCL_DATA_HAED#--"
         *   length     unsigned long, length of data
         *   reqType    unsigned long, request type
         *   messageId  unsigned long, returned with reply
         *   result     DWORD, result outcome
         *   data       byte[length], request data
         *   footer     string "\r\n--#UCL_DATA__END#--"
         */
            istream.readString();
            // The header string read above is discarded. The length counts only the data bytes
            // between the result word and the footer.
            DOMUnsignedLong length;
            length = istream.readUnsignedLong();
            m_dataType = istream.readUnsignedLong();
            m_messageId = istream.readUnsignedLong();
            m_result = istream.readDWord();
            // With a zero length no bytes are read, and this one-byte placeholder is what gets
            // decoded below.
            byte data[] = new byte[1];
            if (length.intValue() != 0) {
                data = readData(istream, length.longValue());
            }

            istream.readString();

            sbis = DOMStreamFactory.getDefaultDOMInputStream(
                                        new ByteArrayInputStream(data));
            // A receiver that is not a PacketDataX fails this cast, and the error is rethrown as
            // DataMarshallException. The result must be set first because
            // PacketDataX.fromInputStream returns without reading when it is negative; otherwise
            // it decodes an ExchangeCapabilitiesResponseX into itself.
            PacketDataX packet = (PacketDataX)m_data;
            packet.setResult(m_result.intValue());
            packet = (PacketDataX)sbis.readDOMObject(packet);
            if (Debug.debug) {
                Debug.write(this,"UCLPacket2 is unmarshalled.");
            }
        } catch (Exception e) {
            throw new DataMarshallException("Failed to un-marshall UCLPacketX.");
        }
    }

    /**
     * reads the packet data in portions, so that memory grows only with
     * the data that actually arrives
     */
    private static byte[] readData(DOMInputStream istream, long length)
        throws Exception {
        // The length arrives as an unsigned value and can exceed int range. Anything outside
        // 0..Integer.MAX_VALUE is rejected before any buffer is allocated.
        if (length < 0 || length > Integer.MAX_VALUE) {
            throw new DataMarshallException("Invalid UCLPacketX data length.");
        }
        int remaining = (int) length;
        // The initial capacity is capped at 8192 so that a large declared length does not allocate
        // memory up front.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.min(remaining, 8192));
        while (remaining > 0) {
            // For example, a length of 20000 is requested as 8192, 8192 and then 3616 bytes when
            // each read returns a full chunk.
            int chunk = Math.min(remaining, 8192);
            byte[] part = istream.readBytes(chunk);
            // A null or empty read means the stream ended early. Without this check, remaining
            // would never shrink and the loop would not end.
            if (part == null || part.length == 0) {
                throw new DataMarshallException("Truncated UCLPacketX data.");
            }
            // Clamping to remaining keeps the result at exactly length bytes even if a read
            // returns more than asked.
            int count = Math.min(part.length, remaining);
            bos.write(part, 0, count);
            remaining -= count;
        }
        return bos.toByteArray();
    }

    /**
     * writes the object state to stream
     * @param ostream object output stream to write
     * @exception marshalling error
     */
    public void toOutputStream(DOMOutputStream ostream) 
        throws DataMarshallException {
      try {
        DOMOutputStream sbos = null;

        //-------------------- header string ----------------------------//
          ostream.writeString(new DOMString(UCL_HEADER_STRING));

        //------------- length = size of marshalled data -----------------//

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          sbos = DOMStreamFactory.getDefaultDOMOutputStream(bos);

          // Marshalling into bos comes first because the length field written next is bos.size().
          // The field order after it matches what fromInputStream reads.
          sbos.writeDOMObject(m_data);
          ostream.writeUnsignedLong(bos.size());
          ostream.writeUnsignedLong(m_dataType);
          ostream.writeUnsignedLong(m_messageId);
          ostream.writeDWORD(m_result);
          ostream.writeBytes(bos.toByteArray());

        //-------------------- footer string ----------------------------//
          // Add the footer
          ostream.writeString(new DOMString(UCL_FOOTER_STRING));
        if (Debug.debug) {
            Debug.write(this,"UCLPacket2 is marshalled.");
        }
      } catch (Exception e) {
            throw new DataMarshallException("Failed to marshall UCLPacketX.");
      }
    }

    /**
     * returns DOM object type identifier
     * @return DOM object type identifier
     */
    public int getDOMObjectType() {
        return ISISPluginX.UCL_PACKET;
    }

}
