package vrts.ob.ci.lang.dom;

/** boolean data types are represented by this class. */
public class Bool implements Cloneable, IDataType {

		/** size of this object when converted to a byte array */
		public static final int size = PropertyTypeConstants.TYPE_BOOLEAN_BYTES;

		/** underlying boolean value */
		private boolean m_value;

		/** cached string version of this object */
		private String m_stringVersion;

		/** default constructor */
		public Bool() {

				m_value = false;

			}

		/** constructor that takes boolean to be managed
		@param b boolean value */

		public Bool(boolean b) {

				m_value = b;

			}

		/** constructor that set up object using a byte array
		@param byteArray byte array version of the object to be constructed */

		public Bool(byte[] byteArray) {

				// Exactly one byte is accepted, because TYPE_BOOLEAN_BYTES is 1.
				if (byteArray.length != size) {

						throw new IllegalArgumentException("Data size mismatch");

					}

				// Any nonzero byte reads as true, so {0x02} and {0x01} both give true.
				m_value = (byteArray[0] != 0) ? true : false;

			}

		/** sets the underlying data using the byte array version of data.
		if length of byteArray is not boolean size bytes then exception is raised
		@param byteArray byte array version of the data
		@exception IllegalArgumentException if byteArray.length != boolean size bytes */

		public void fromByteArray(byte[] byteArray) {

				if (byteArray.length != size) {

						throw new IllegalArgumentException("Data size mismatch");

					}

				m_value = (byteArray[0] != 0) ? true : false;
				m_stringVersion = null;

			}

		/** returns the byte array version of data
		@return byte array version of the data */

		public byte[] toByteArray() {

				byte[] result = new byte[size];
				// True is always written as 1, so a value read from {0x02} is written back as
				// {0x01}.
				result[0] = (m_value) ? (byte)1 : 0;
				return result;

			}

		/** checks for equality of this object with another object.
		Returns false if o is null.
		@param o object to be compared for equality with this object
		@return true is this object is same as o, false otherwise */

		public boolean equals(Object o) {

				// check for equality of reference..if yes then return true
				if (super.equals(o)) return true;

				// if o is not of Bool type then false..
				if (!(o instanceof Bool)) {

						return false;

					}

				// cast o to Bool
				Bool pb = (Bool)o;

				return m_value == pb.m_value;

			}

		/** returns hash code for this object.
		@return hash code for this object */

		public int hashCode() {

				// The hash is 1 for true and 0 for false, matching equals.
				return (m_value) ? 1 : 0;

			}

		/** returns the String version of this object.
		@return String version of this object */

		public String toString() {

				if (m_stringVersion == null) {

						m_stringVersion = String.valueOf(m_value);

					}

				return m_stringVersion;

			}

		/** returns the boolean value
		@return boolean value */

		public boolean booleanValue() {

				return m_value;

			}

		/** create a clone of this object.
		@return cloned object
		@exception CloneNotSupportedException */

		public Object clone() throws CloneNotSupportedException {

				Bool theBool = (Bool)super.clone();
				theBool.m_value = m_value;
				return theBool;

			}

		/** returns the size of this object. Since this is a boolean,
				size will equal boolean size
		@return size boolean size */

		public final int getSize() {

				return size;

			}

		/** compare if this object precedes or follows another object
		@param o another object of Bool type,
				false < true
		@return 0 if same
						1 if this follows o
		-1 if o follows this
		NULL_ARGUMENT if o is null
		DATATYPE_MISMATCH if o is not a Bool */

		public int compareTo(Object o) {

				if (o == null) {

						return NULL_ARGUMENT;

					}

				if (!(o instanceof Bool)) {

						return DATATYPE_MISMATCH;

					}

				Bool other = (Bool)o;

				// Orders false before true: (true, false) gives 1 and (false, true) gives -1.
				if (m_value == other.m_value) {

						return 0;

					} else if (m_value == true) {

						return 1;

					}

				return -1;

			}

		/** get type of this object.
		@return type of this object */

		public int getType() {

				return PropertyTypeConstants.TYPE_BOOLEAN;

			}

	}
