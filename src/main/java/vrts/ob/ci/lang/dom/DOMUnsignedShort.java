package vrts.ob.ci.lang.dom;

/** UnsignedShort Representation */
public class DOMUnsignedShort extends DOMUnsignedNumber {

		/** size of this entity in terms of bytes */
		public static final int size =
				DOMTypeConstants.TYPE_USHORT_BYTES;

		/** constuctor */
		public DOMUnsignedShort() {}

		/** this class takes the short integer's byte array and then sets itself up */
		public DOMUnsignedShort(byte[] byteArray) {

				// Exactly 2 bytes (TYPE_USHORT_BYTES) are required.
				super(byteArray, size);

			}

		/** copy constructor */
		public DOMUnsignedShort(DOMUnsignedNumber dUnsignedShort) {

				// The source is resized to 2 bytes, keeping only the low 16 bits.
				super(dUnsignedShort.toByteArray(size), size);

			}

		/** constructor */
		public DOMUnsignedShort(long dShortValue) {

				// Negative values throw. 70000 (0x11170) keeps its low 2 bytes 0x1170, giving
				// 4464.
				super(new DOMUnsignedNumber(dShortValue).
						toByteArray(size));

			}

		/** returns the size of the integer representation */
		public final int getSize() {

				return size;

			}

		/** sets the short integer using the byte array version of the data.
		@param value the byte array containing the value of short integer. */
		public void fromByteArray(byte[] value) {

				fromByteArray(value, size);

			}

		/** returns the byte array version of this object
		@return byte array version of this object */
		public byte[] toByteArray() {

				return toByteArray(size);

			}

	}
