package vrts.ob.ci.lang.dom;

/** Base class for signed numbers. */

public abstract class SignedNumber implements Cloneable, IDataType {

		/** returns the size of the number in memory */
		public abstract int getSize();

		/** sets the data considering that the byte array that it receives is the
				network order correct form.
		@param byteArray byte array version of the data to be set */
		public abstract void fromByteArray(byte[] byteArray);

		/** sets the data considering that the byte array that it receives is the
		network order correct form.
		@param byteArray byte array version of the data to be set
		@param length expected length of byteArray */
		public abstract void fromByteArray(byte[] byteArray, int length);

		/** returns the byte array of data in this object.
		@return byte array version of data */
		public abstract byte[] toByteArray();

		/** returns the byte array of data in this object using the requested number of bytes
		@param size number of bytes should be returned
		@return byte array version of data */
		public abstract byte[] toByteArray(int size);

		/** byte value of this object
		@return byte value of this object */
		public abstract byte byteValue();

		/** short value of this object
		@return short value of this object */
		public abstract short shortValue();

		/** integer value of this object
		@return integer value of this object */
		public abstract int intValue();

		/** long value of this object
		@return long value of this object */
		public abstract long longValue();
		/** get type of this object.
		@return type of this object */
		public abstract int getType();
		/** compare if this object precedes or follows another object.
		@param o another object
		@return 0 if same
						+ve if this follows other
		-ve if other follows this */
		public abstract int compareTo(Object o);

		}
