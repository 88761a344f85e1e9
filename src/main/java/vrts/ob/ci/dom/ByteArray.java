package vrts.ob.ci.dom;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;

/**
 * This is a class encapsulates a byte array.
 */
public class ByteArray
		implements DOMSerializable {
	private byte[] m_byteArray;


	/**
	 * Creates a ByteArray instance.
	 */
	public ByteArray() {
	}


	/**
	 * Creates a ByteArray instance.
	 *
	 * @param byteArray the buffer contents.
	 *
	 */
	public ByteArray(byte[] byteArray) {
		// The array is kept by reference, not copied, so later changes by the caller show through
		// this object.
		m_byteArray = byteArray;
	}


	/**
	 * Creates the object from a buffer.
	 *
	 * @param domInput the buffer from which to create the object.
	 *
	 * @exception DataMarshallException.
	 */
	public void fromInputStream(DOMInputStream domInput)
			throws DataMarshallException {
	}


	/**
	 * Converts the object to a buffer.
	 *
	 * @param domOutput the resulting buffer.
	 *
	 * @exception DataMarshallException.
	 */
	public void toOutputStream(DOMOutputStream domOutput)
			throws DataMarshallException {
	}


	/**
	 * Returns the type of the object.
	 *
	 * @return the type of the object.
	 */
	public int getDOMObjectType() {
		// The factory maps this type code back to this class, so the two must stay in step.
		return (DOMConstants.BYTE_ARRAY);
	}


	/**
	 * Returns the buffer from which the object is created.
	 *
	 * @return the buffer from which the object is created.
	 */
	public byte[] getBytes() {
		// Returns the stored reference itself, which may be null when the no-argument constructor
		// was used.
		return (m_byteArray);
	}


	/**
	 * Sets the object buffer.
	 *
	 * @param byteArray the buffer to set to.
	 */
	public void setBytes(byte[] byteArray) {
		m_byteArray = byteArray;
	}
}
