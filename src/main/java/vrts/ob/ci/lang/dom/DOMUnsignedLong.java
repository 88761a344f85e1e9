package vrts.ob.ci.lang.dom;

import java.math.BigInteger;

/** UnsignedLong Representation */
public class DOMUnsignedLong extends DOMUnsignedNumber {

	/** size of this entity in terms of bytes */
	public static final int size =
		DOMTypeConstants.TYPE_ULONG_BYTES;

	/** constuctor */
	public DOMUnsignedLong() {}

	/** this class takes the UnsignedLong byte array and then sets itself up */
	public DOMUnsignedLong(byte[] byteArray) {

		// Despite the name, this is 4 bytes wide (TYPE_ULONG_BYTES), not 8.
		super(byteArray, size);

	}

	/** constructor */
	public DOMUnsignedLong(long value) {

		// Negative values throw. Values at or above 2^32 are cut to their low 4 bytes.
		super(new DOMUnsignedNumber(value).toByteArray(size));

	}

	/** constructor */
	public DOMUnsignedLong(BigInteger value) {

		// A negative BigInteger throws in the DOMUnsignedNumber constructor. Larger values are cut
		// to their low 4 bytes here too.
		super(new DOMUnsignedNumber(value).toByteArray(size));

	}

	/** constructor */
	public DOMUnsignedLong(DOMUnsignedNumber value) {

		// The source is padded or truncated to 4 bytes.
		super(value.toByteArray(size), size);

	}

	/** returns the size of the UnsignedLong representation */
	public final int getSize() {

		return size;

	}

	/** sets the UnsignedLong using the byte array version of the data.
	@param value the byte array containing the value of UnsignedLong. */
	public void fromByteArray(byte[] value) {

		fromByteArray(value, size);

	}

	/** returns the byte array version of this object
	@return byte array version of this object */
	public byte[] toByteArray() {

		return toByteArray(size);

	}

}
