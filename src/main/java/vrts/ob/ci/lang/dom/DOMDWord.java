package vrts.ob.ci.lang.dom;

/** DWord Representation */
public class DOMDWord extends DOMUnsignedNumber {

		/** size of this entity in terms of bytes */
		public static final int size =
				DOMTypeConstants.TYPE_DWORD_BYTES;

		/** constuctor */
		public DOMDWord() {}

		/** this class takes the DWord byte array and then sets itself up */
		public DOMDWord(byte[] byteArray) {

				// The byte array must be exactly 4 bytes (TYPE_DWORD_BYTES), or
				// IllegalArgumentException is thrown.
				super(byteArray, size);

			}

		/** copy constructor */
		public DOMDWord(DOMUnsignedNumber dWord) {

				// The source is padded or truncated to 4 bytes. Values above 0xFFFFFFFF keep only
				// their low 4 bytes.
				super(dWord.toByteArray(size), size);

			}

		/** constructor */
		public DOMDWord(long dWordValue) {

				// Negative values throw. Larger values are cut to their low 4 bytes, so
				// 0x100000001 becomes 1.
				super(new DOMUnsignedNumber(dWordValue).toByteArray(size));

			}

		/** returns the size of the DWord representation */
		public final int getSize() {

				return size;

			}

		/** sets the DWord using the byte array version of the data.
		@param value the byte array containing the value of DWord. */
		public void fromByteArray(byte[] value) {

				fromByteArray(value, size);

			}

		/** returns the byte array version of this object
		@return byte array version of this object */
		public byte[] toByteArray() {

				return toByteArray(size);

			}

	}
