package vrts.ob.ci.lang.dom;

/**
 * Class UnsignedNumber
 *
 * UnsignedNumber is an abstract class for the types of UINT32 and UINT64
 */

public abstract class UnsignedNumber implements Cloneable, IDataType
{
	/**
	 * Constructor UnsignedNumber
	 */
	public UnsignedNumber()
	{}

	/**
	 * Get the size of the UnsignedNumber as a byte array
	 * 
	 * @return int
	 */
	public abstract int getSize();

	/**
	 * Method fromByteArray
	 * 
	 * @param byteArray
	 */
	public abstract void fromByteArray(byte[] byteArray);

	public abstract byte[] toByteArray();

	/**
	 * Get the byte array representation of the UnsignedNumber, with enough room
	 * for the given size.
	 * 
	 * @param size
	 *            The number of bytes required
	 * @return bytes A byte array representation of the UnsignedNumber
	 */
	public abstract byte[] toByteArray(int size);

	public abstract int getType();

	public abstract byte byteValue();

	/**
	 * Implementations throw IllegalArgumentException when size is not positive or exceeds the
	 * array length, and read the low-order end.
	 */
	public abstract void fromByteArray(byte[] bytes, int size);

	public abstract int intValue();

	public abstract long longValue();

	public abstract short shortValue();

	/**
	 * Implementations return 2 for null and 3 for another type rather than throwing.
	 */
	public abstract int compareTo(Object o);

}
