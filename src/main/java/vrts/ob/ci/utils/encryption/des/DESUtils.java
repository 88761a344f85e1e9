package vrts.ob.ci.utils.encryption.des;

/**
 * Bit and byte helpers for the DES classes. Blocks are handled as longs, most significant bit
 * first: bit 1 of a DES table is the most significant bit of the input.
 */
public class DESUtils
{
	private DESUtils()
	{
	}

	/**
	 * Builds a long from len bytes of b starting at off, big-endian.
	 */
	public static long makeLong(byte[] b, int off, int len)
	{
		long value = 0;
		for (int i = 0; i < len; ++i)
		{
			// Masking with 0xFFL stops sign extension, so {0x01, 0x80} gives 0x0180. With more
			// than 8 bytes, the first bytes are shifted out.
			value = (value << 8) | (b[off + i] & 0xFFL);
		}
		return value;
	}

	/**
	 * Returns the 8 bytes of the long, big-endian.
	 */
	public static byte[] toByteArray(long n)
	{
		byte[] b = new byte[8];
		for (int i = 0; i < 8; ++i)
		{
			// The inverse of makeLong(b, 0, 8).
			b[i] = (byte) (n >>> (56 - 8 * i));
		}
		return b;
	}

	/**
	 * Permutes a 64-bit value with a DES table.
	 * @see #permute(long, int, int[])
	 */
	public static long permute(long in, int[] table)
	{
		return permute(in, 64, table);
	}

	/**
	 * Permutes a value of inBits bits (right-aligned) with a DES table: output bit i, counted from
	 * the most significant end, is input bit table[i] (1-based, bit 1 is the most significant of
	 * the inBits). The result has table.length bits, right-aligned.
	 */
	public static long permute(long in, int inBits, int[] table)
	{
		long out = 0;
		for (int i = 0; i < table.length; ++i)
		{
			// Example: inBits 4, in 0b1000 and table {1, 1, 4} give 0b110. Table entries must lie
			// in 1..inBits.
			out = (out << 1) | ((in >>> (inBits - table[i])) & 1L);
		}
		return out;
	}

	/**
	 * Returns the 64 bits of the long as a string of 0 and 1, most significant bit first.
	 */
	public static String toBinaryString(long n)
	{
		StringBuffer sb = new StringBuffer(64);
		for (int i = 63; i >= 0; --i)
		{
			sb.append(((n >>> i) & 1L) == 0 ? '0' : '1');
		}
		return sb.toString();
	}

	/**
	 * Returns the bytes as upper-case hex digits, two per byte.
	 */
	public static String toHexString(byte[] b)
	{
		StringBuffer sb = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; ++i)
		{
			// The mask removes the sign extension from >> 4, so byte 0xAB gives "AB".
			sb.append(Character.toUpperCase(Character.forDigit((b[i] >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(b[i] & 0xF, 16)));
		}
		return sb.toString();
	}
}
