package vrts.ob.ci.lang.dom;

/** character representation using DOM */
public class DOMUnsignedChar implements Cloneable {

		/** size of this entity in terms of bytes */
		public static final int size = 1;

		/** character value */
		private char m_value;

		/** constuctor */
		public DOMUnsignedChar() {

				m_value = 0;

			}

		/** constructor */
		public DOMUnsignedChar(char value) {

				m_value = value;

			}

		/** this class takes the character's byte array and then sets itself up */
		public DOMUnsignedChar(byte[] byteArray) {

				if (byteArray.length != size) {

						throw new IllegalArgumentException("Data size mismatch");

					}

				m_value = (char)(byteArray[0] & 0xFF);

			}

		/** sets the data considering that the byte array that it recieves is the
		network order correct form.
		@param byteArray byte array version of the data to be set
		@exception IllegalArgumentException if the byteArray length <> size of character type */

		public void fromByteArray(byte[] byteArray) {

				if (byteArray.length != size) {

						throw new IllegalArgumentException("Data size mismatch");

					}

				m_value = (char)(byteArray[0] & 0xFF);

			}

		/** returns the byte array of data in this object.
		@return byte array version of data */

		public byte[] toByteArray() {

				byte[] result = new byte[size];
				result[0] = (byte)m_value;
				return result;

			}

		/** checks for equality of this object with another object.
		Returns false if o is null.
		@param o object to be compared for equality with this object
		@return true is this object is same as o, false otherwise */

		public boolean equals(Object o) {

				// check for equality of reference..if yes then return true
				if (super.equals(o)) return true;
				if (o == null) return false;
				// This test is one-directional. A subclass instance can equal a DOMUnsignedChar,
				// while the subclass's own equals rejects the base class.
				if (!getClass().isAssignableFrom(o.getClass())) {

						return false;

					}

				DOMUnsignedChar other = (DOMUnsignedChar)o;

				return m_value == other.m_value;

			}

		/** returns the String version of this object.
		@return String version of this object */

		public String toString() {

				return String.valueOf(m_value);

			}

		/** character value of this object
		@return character value of this object */

		public char charValue() {

				return m_value;

			}

		/** create a clone of this object.
		@return cloned object
		@exception CloneNotSupportedException */

		public Object clone() throws CloneNotSupportedException {

				DOMUnsignedChar duc = (DOMUnsignedChar)super.clone();
				duc.m_value = m_value;
				return duc;

			}

		/** returns the size of this object. Size makes sense when the object
		is written to output stream. In this case, the
		size is equal to the number of bytes needed to represent the character
		@return size of the object */

		public final int getSize() {

				return size;

			}

		/** compares this with given character
		@param duc character
		@return 0 if equal
		-1 if this is less than duc
		1 if this is more than duc */

		public int compareTo(DOMUnsignedChar duc) {

				char other = duc.m_value;

				return (m_value == other) ? 0 : ((m_value < other) ? -1 : 1);

			}

	}
