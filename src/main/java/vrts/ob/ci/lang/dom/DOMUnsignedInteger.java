package vrts.ob.ci.lang.dom;

/** Integer Representation */
public class DOMUnsignedInteger extends DOMUnsignedNumber {

		/** size of this entity in terms of bytes */
		public static final int size =
				DOMTypeConstants.TYPE_UINT_BYTES;

		/** constuctor */
		public DOMUnsignedInteger() {}

		/** this class takes the integer byte array and then sets itself up */
		public DOMUnsignedInteger(byte[] byteArray) {

				// Exactly 4 bytes (TYPE_UINT_BYTES) are required, or IllegalArgumentException is
				// thrown.
				super(byteArray, size);

			}

		/** constructor */
		public DOMUnsignedInteger(long intValue) {

				// Negative values throw. Values of 2^32 or more keep only their low 4 bytes, so
				// 4294967297 gives 1.
				super(new DOMUnsignedNumber(intValue).toByteArray(size));

			}

		/** copy constructor */
		public DOMUnsignedInteger(DOMUnsignedNumber intValue) {

				// The source is resized to 4 bytes: leading zeros are added, or high bytes are
				// dropped.
				super(intValue.toByteArray(size), size);

			}

		/** returns the size of the integer representation */
		public final int getSize() {

				return size;

			}

		/** sets the integer using the byte array version of the data.
		@param value the byte array containing the value of integer. */
		public void fromByteArray(byte[] value) {

				fromByteArray(value, size);

			}

		/** returns the byte array version of this object
		@return byte array version of this object */
		public byte[] toByteArray() {

				return toByteArray(size);

			}

	}
