package vrts.ob.ci.lang.dom;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/** this is a container for binary data. */
public class Binary implements Cloneable, IDataType{

		// number of bytes read from a stream in one step
		private static final int READ_CHUNK_SIZE = 8192;

		// underlying byte array
		private byte[] m_value;

		// cached string version of this object
		private String m_stringVersion;

		/** default constructor */
		public Binary() {};

		/** constructor which takes in an init byte array */
		public Binary(byte[] b) {

				m_value = b;

			}

		/** reads the data from input stream and sets it to this object
		@param in input stream
		@exception IOException exception occured reading from the input stream */

		public void fromInputStream(DOMInputStream in) throws IOException {

				// The length prefix is read before any payload bytes.
				Uint32 blen = in.readUint32();
				int iLen = blen.intValue();
				// A length that converts to a negative int is rejected before any payload bytes
				// are read.
				if (iLen < 0) {

						throw new IOException("Invalid binary data length");

					}

				// Small payloads are read in one call. The cutoff is 8192 bytes, and a length of 0
				// also takes this path.
				if (iLen <= READ_CHUNK_SIZE) {

						m_value = in.readBytes(iLen);
						return;

					}

				// Larger payloads are read 8192 bytes at a time. The buffer then grows with the
				// bytes actually delivered instead of being sized from the declared length up
				// front. For example, 20000 bytes arrive as reads of 8192, 8192 and 3616.
				ByteArrayOutputStream buf = new ByteArrayOutputStream(READ_CHUNK_SIZE);
				int remaining = iLen;
				while (remaining > 0) {

						int n = Math.min(remaining, READ_CHUNK_SIZE);
						buf.write(in.readBytes(n));
						remaining -= n;

					}

				m_value = buf.toByteArray();

			}

		/** writes data in this object to a stream. The stream may not have normal
		format because this will be used by DOMOutputStream
		@param out output stream to write to
		@exception IOException raised when there is a problem occured while writing to the output stream */

		public void toOutputStream(DOMOutputStream out) throws IOException {

				// A null value is written as length 0 with no payload, so null and an empty array
				// produce the same bytes on the stream.
				int iLen = 0;
				if (m_value != null) {

						iLen = m_value.length;

					}

				out.writeUint32(new Uint32(iLen));
				if (m_value != null) {

						out.writeBytes(m_value);

					}

			}

		/** checks for equality of this object with another object.
		Returns false if o is null.
		@param o object to be compared for equality with this object
		@return true is this object is same as o, false otherwise */

		public boolean equals(Object o) {

				// check for equality of reference..if yes then return true
				if (o == null) return false;
				if (this == o) {

						return true;

					}

				// if o is not of Binary type then false..
				if (!(o instanceof Binary)) {

						return false;

					}

				// cast o to Binary
				Binary pb = (Binary)o;

				// if both are null, return true
				if (m_value == null) {

						// Two instances that both wrap null are equal; one null and one non-null
						// are not.
						if (pb.m_value == null) return true;
						return false;

					}

				// if only o is null, return false
				if (pb.m_value == null) {

						return false;

					}

				// check if length is same
				int iLen = m_value.length;

				if (iLen != pb.m_value.length) {

						return false;

					}

				// compare individual entries
				for(int i = 0;i < iLen;i++) {

						if (m_value[i] != pb.m_value[i]) {

								return false;

							}

					}

				return true;

			}

		/** returns hash code for this object.
		@return hash code for this object */

		public int hashCode() {

				// The hash comes from the decoded string, so arrays with equal contents give equal
				// strings and equal hashes, which keeps this consistent with equals.
				if (m_stringVersion != null) {

						return m_stringVersion.hashCode();

					} else {

						return toString().hashCode();

					}

			}

		/** returns the String version of this object.
		@return String version of this object */

		public String toString() {

				if (m_stringVersion == null) {

						if (m_value != null) {

								// The decoded string is built once and cached. The array is held
								// by reference from the constructor and handed out by toBytes, so
								// changing its contents later does not refresh this cached string.
								m_stringVersion = new String(m_value);

							} else {

								// A null value yields "" without caching, so a null Binary and an
								// empty one have the same string and hash.
								return "";

							}

					}

				return m_stringVersion;

			}

		/** returns the byte array encapsulated by this object
		@return underlying byte array */

		public byte[] toBytes() {

				return m_value;

			}

		/** create a clone of this object.
		@return cloned object
		@exception CloneNotSupportedException */

		public Object clone() throws CloneNotSupportedException {

				// The clone gets its own copy of the array, so changing one instance's bytes does
				// not affect the other.
				Binary b = (Binary)super.clone();
				if (m_value != null) {

						b.m_value = new byte[m_value.length];
						System.arraycopy(m_value,0,b.m_value,0,m_value.length);

					}

				return b;

			}

		/** returns the size of this object. Since this is a byte array,
				size will equal length of byte
		@return length of wrapped byte array */

		public final int getSize() {

				// This requires a non-null value; an instance from the default constructor throws
				// NullPointerException here.
				return m_value.length;

			}

		/** compare if this object precedes or follows another object.
		@param o another object
		@return 0 if same
						+ve if this follows other
		-ve if other follows this
		NULL_ARGUMENT if o is null
		DATATYPE_MISMATCH if o is not a Binary */

		public int compareTo(Object o) {

				if (o == null) {

						return NULL_ARGUMENT;

					}

				if (!(o instanceof Binary)) {

						return DATATYPE_MISMATCH;

					}

				// Ordering compares the decoded strings, not the raw bytes.
				return toString().compareTo(o.toString());

			}

		/** get type of this object.
		@return type of this object */

		public int getType() {

				return PropertyTypeConstants.TYPE_BINARY;

			}

	}
