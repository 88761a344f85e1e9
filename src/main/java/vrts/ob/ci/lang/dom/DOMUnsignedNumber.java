package vrts.ob.ci.lang.dom;

import java.math.BigInteger;

/** This class is used as a container for an unsigned number.
The number cannot have a negative value. */

public class DOMUnsignedNumber implements Cloneable {

	/** underlying BigInteger */
	private BigInteger m_value;

	/** cached string version of this object */
	private String m_stringVersion;

	/** constuctor */
	public DOMUnsignedNumber() {

		m_value = BigInteger.valueOf(0L);

	}

	/** this class takes the number's byte array and then sets itself up */
	public DOMUnsignedNumber(byte[] byteArray) {

		this(byteArray, byteArray.length);

	}

	/** this class takes the number's byte array and then sets itself up
	@param byteArray byte array containing number
	@param length the expected length of byteArray */
	public DOMUnsignedNumber(byte[] byteArray, int length) {

		if (byteArray.length != length) {

			throw new IllegalArgumentException("Data size mismatch");

		}

		// Signum 1 reads the bytes as an unsigned big-endian magnitude, so {0xFF} is 255, not -1.
		// An empty array gives 0.
		m_value = new BigInteger(1, byteArray);

	}

	/** this class takes the number's long Value and then sets itself up */
	public DOMUnsignedNumber(long longValue) {

		if (longValue < 0) {

			throw new IllegalArgumentException("Cannot use negative value as unsigned");

		}

		m_value = BigInteger.valueOf(longValue);

	}

	/** constructor that takes in a big integer value */
	public DOMUnsignedNumber(BigInteger bigValue) {

		if (bigValue.signum() < 0) {

			throw new IllegalArgumentException("Cannot use negative value as unsigned");

		}

		// The constructor rejects negative input and stores a new BigInteger built from the
		// argument's bytes.
		m_value = new BigInteger(bigValue.toByteArray());

	}

	/** returns the size of the number in memory */
	public int getSize() {

		// BigInteger.toByteArray includes a sign byte, so 255 reports 2, 128 reports 2, and 0
		// reports 1. Subclasses override this with their fixed width.
		byte[] byteArray = m_value.toByteArray();

		return byteArray.length;

	}

	/** sets the data considering that the byte array that it receives is the
	network order correct form. The number of bytes read from the array will
	be equal to byteArray.length
	@param byteArray byte array version of the data to be set */
	public void fromByteArray(byte[] byteArray) {

		fromByteArray(byteArray, byteArray.length);

	}

	/** sets the data considering that the byte array that it receives is the
	network order correct form.
	@param byteArray byte array version of the data to be set
	@param length expected length of byteArray
	@exception IllegalArgumentException if length != byteArray byte length */
	public void fromByteArray(byte[] byteArray, int length) {

		if (byteArray.length != length) {

			throw new IllegalArgumentException("Data size mismatch");

		}

		m_value = new BigInteger(1, byteArray);
		m_stringVersion = null;

	}

	/** returns the byte array of data in this object.
	@return byte array version of data */
	public byte[] toByteArray() {

		// This may begin with a 0x00 sign byte, for example 255 gives {0x00,0xFF}. Feeding it back
		// through fromByteArray still gives 255.
		return m_value.toByteArray();

	}

	/** returns the byte array of data in this object. If there are more number of bytes returned than
	requested, the most signifcant bytes are removed. If there are less number of bytes returned than
	requested, they are front padded with zeroes
	@param size number of bytes should be returned
	@return byte array version of data */
	public byte[] toByteArray(int size) {

		byte[] result, temp;

		temp = m_value.toByteArray();

		// Taking 255 ({0x00,0xFF}) as the worked case: size 2 returns that array as is, size 4
		// gives {0,0,0x00,0xFF}, and size 1 keeps the low byte {0xFF}. Truncation always drops the
		// high bytes.
		if (temp.length == size) {

			result = temp;

		} else {

			result = null;
			result = new byte[size];

			if (temp.length < size) {

				System.arraycopy(temp, 0, result, (size - temp.length), temp.length);

			} else {

				System.arraycopy(temp, (temp.length - size), result, 0, size);

			}

		}

		return result;

	}

	/** checks for equality of this object with another object.
	Returns false if o is null.
	@param o object to be compared for equality with this object
	@return true is this object is same as o, false otherwise */
	public boolean equals(Object o) {

		// check for equality of reference..if yes then return true
		if (super.equals(o)) return true;

		// if o is not of number type then false..
		if (!(o instanceof DOMUnsignedNumber)) {

			return false;

		}

		DOMUnsignedNumber other = (DOMUnsignedNumber)o;

		return m_value.equals(other.m_value);

	}

	/** returns the String version of this object.
	@return String version of this object */
	public String toString() {

		if (m_stringVersion == null) {

			// The decimal form is cached on first use; fromByteArray clears this cache.
			m_stringVersion = toString(10);

		}

		return m_stringVersion;

	}

	/** returns the String version of this object in the given base.
	@return String version of this object */
	public String toString(int base) {

		return m_value.toString(base);

	}

	/** byte value of this object
	@return byte value of this object */
	public short byteValue() {

		// BigInteger.byteValue keeps the low 8 bits as a signed byte, so 255 gives -1, and
		// widening to short keeps -1.
		return (short)m_value.byteValue();

	}

	/** short value of this object
	@return short value of this object */
	public short shortValue() {

		return m_value.shortValue();

	}

	/** integer value of this object
	@return integer value of this object */
	public int intValue() {

		// Only the low 32 bits are kept, so 4294967295 gives -1. Binary.fromInputStream relies on
		// this sign to reject lengths that are too large.
		return m_value.intValue();

	}

	/** long value of this object
	@return long value of this object */
	public long longValue() {

		return m_value.longValue();

	}

	/** returns hashcode for this class
	@return hash code of the underlying value */
	public int hashCode() {

		return m_value.hashCode();
	}

	/** create a clone of this object.
	@return cloned object
	@exception CloneNotSupportedException */
	public Object clone() throws CloneNotSupportedException {

		DOMUnsignedNumber theObject = (DOMUnsignedNumber)super.clone();
		// The copy is rebuilt from bytes that may carry a leading sign byte. The unsigned read
		// restores the same value.
		theObject.fromByteArray(toByteArray());

		return theObject;

	}

	/** compares this with given number
	@param theNumber number to be compared with this number
	@return 0 if equal
	-1 if this is less than number
	1 if this is more than number */
	public int compareTo(DOMUnsignedNumber theNumber) {

		return m_value.compareTo(theNumber.m_value);

	}

}
