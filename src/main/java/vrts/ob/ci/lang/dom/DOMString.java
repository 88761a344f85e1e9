package vrts.ob.ci.lang.dom;

import java.io.IOException;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;

/** Strings are terminated by '\0' */
public class DOMString implements Cloneable {

		/** this string */
		private String m_value;

		/** constructor */
		public DOMString() {}

		/** constructor */
		public DOMString(String value) {

				m_value = value;

			}

		/** reads the data from input stream and sets it to this object
		@param in input stream
		@exception IOException exception occured reading from the input stream */
		public void fromInputStream(DOMInputStream in) throws IOException {

				// Bytes are read until a 0 byte. The terminator is not stored, so a value
				// containing '\0' cannot survive a write and read: it ends early at the first
				// zero.
				char c = 0;
				StringBuffer sb = new StringBuffer();
				do {

						c = readCharFromStream(in);
						if (c != 0) {

								sb.append(c);

							}

					} while (c != 0);

				m_value = sb.toString();

			}

		/** writes data in this object to a stream. The stream may not have normal
		format because this will be used by DOMOutputStream
		@param out output stream to write to
		@exception IOException raised when there is a problem occured while writing to the output stream */

		public void toOutputStream(DOMOutputStream out) throws IOException {

				// Each char is written through writeCharToStream; m_value must be non-null here.
				for (int i = 0;i < m_value.length();i++) {

						writeCharToStream(out,m_value.charAt(i));

					}

				// The trailing zero is the terminator that fromInputStream stops on.
				writeCharToStream(out,(char)0);

			}
		/** checks for equality of this object with another object.
		Returns false if o is null.
		@param o object to be compared for equality with this object
		@return true is this object is same as o, false otherwise */
		public boolean equals(Object o) {

				// check for equality of reference..if yes then return true
				if (super.equals(o)) return true;

				// if o is not of class type then false..
				if (!(o instanceof DOMString)) {

						return false;

					}

				DOMString other = (DOMString)o;

				// The receiver's value must be non-null. A null value on the other side gives
				// false.
				return m_value.equals(other.m_value);

			}

		/** returns a hash code consistent with equals.
		@return hash code of this object */
		public int hashCode() {

				return m_value == null ? 0 : m_value.hashCode();

			}

		/** returns the String version of this object.
		@return String version of this object */
		public String toString() {

				return m_value;

			}

		/** create a clone of this object.
		@return cloned object
		@exception CloneNotSupportedException */
		public Object clone() throws CloneNotSupportedException {

				DOMString pt = (DOMString)super.clone();
				pt.m_value = m_value;

				return pt;

			}

		/** returns the size of this object, which is the number of characters
		in the string */
		public final int getSize() {

				return m_value.length();

			}

		/** reads a byte (8 bits) from a DOM input stream */
		protected char readCharFromStream(DOMInputStream in) throws IOException {

				// Each byte is cast to a char, so characters map one per byte.
				return (char)in.readByte();

			}

		/** writes a character to a DOM output stream */
		protected void writeCharToStream(DOMOutputStream out,char c) throws IOException {

				out.writeChar(c);

			}

		/** fucntion to compare two DOM strings
		@param domstr 2nd DOM string
		@return +ve if this string follows other
						-ve if this string precedes other
						0 is the strings are equal */
		public int compareTo(DOMString domstr) {

				return m_value.compareTo(domstr.m_value);

			}

	}
