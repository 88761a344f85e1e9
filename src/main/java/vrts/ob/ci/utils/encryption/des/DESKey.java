package vrts.ob.ci.utils.encryption.des;

/**
 * A 64-bit DES key (56 key bits plus 8 parity bits) and its 16 round subkeys.
 */
public class DESKey
{
	/** key of the no-argument constructor */
	private static final byte[] DEFAULT_KEY = {
		(byte)0x66, (byte)0x20, (byte)0x11, (byte)0x6B,
		(byte)0xAC, (byte)0x86, (byte)0xA0, (byte)0xBC };

	/** keys known to both client and server, chosen by index during the capability exchange */
	private static final byte[][] DEFAULT_KEYS = {
		{ (byte)0xF1, (byte)0xE5, (byte)0xA4, (byte)0x08, (byte)0xA8, (byte)0xAD, (byte)0xF2, (byte)0x32 },
		{ (byte)0x92, (byte)0x85, (byte)0xB0, (byte)0x43, (byte)0x83, (byte)0xF1, (byte)0x9B, (byte)0x4A },
		{ (byte)0x9E, (byte)0x31, (byte)0xA4, (byte)0x9B, (byte)0x80, (byte)0xC8, (byte)0x10, (byte)0x16 },
		{ (byte)0xBF, (byte)0xFD, (byte)0x19, (byte)0x9D, (byte)0xF4, (byte)0xF2, (byte)0x94, (byte)0xCE },
		{ (byte)0xEC, (byte)0x7C, (byte)0xFD, (byte)0xEF, (byte)0x15, (byte)0x89, (byte)0x68, (byte)0x29 },
		{ (byte)0xFD, (byte)0xEF, (byte)0x83, (byte)0x2A, (byte)0xBA, (byte)0xFD, (byte)0xFB, (byte)0x13 },
		{ (byte)0x92, (byte)0xE9, (byte)0x86, (byte)0x97, (byte)0x7A, (byte)0xBA, (byte)0xE5, (byte)0x9B },
		{ (byte)0xDF, (byte)0x54, (byte)0xF8, (byte)0x86, (byte)0x9D, (byte)0xB6, (byte)0xE6, (byte)0x58 } };

	/** the weak keys, parity bits cleared */
	private static final long[] WEAK_KEYS = {
		0x0000000000000000L, 0xFEFEFEFEFEFEFEFEL,
		0xE0E0E0E0F0F0F0F0L, 0x1E1E1E1E0E0E0E0EL };

	private byte[] m_key = new byte[8];
	private long[] m_subKeys;

	/**
	 * Constructs the default key.
	 */
	public DESKey()
	{
		this(DEFAULT_KEY);
	}

	/**
	 * Constructs one of the built-in default keys.
	 * @param keyIndex index of the key, taken modulo getNumberOfDefaultKeys()
	 */
	public DESKey(int keyIndex)
	{
		// floorMod keeps negative indexes in range: -1 picks the last key and 9 picks key 1. Keys
		// are chosen by position, so reordering the table changes the key each index gives.
		this(DEFAULT_KEYS[Math.floorMod(keyIndex, DEFAULT_KEYS.length)]);
	}

	/**
	 * Constructs a key from a pass phrase: its UTF-8 bytes folded by XOR into 8 bytes, so a
	 * phrase of at most 8 ASCII characters gives its own bytes, zero padded.
	 */
	public DESKey(String passPhrase)
	{
		byte[] key = new byte[8];
		byte[] b = passPhrase.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		// Bytes past the eighth are XORed into earlier slots: "ABCDEFGHI" makes the first byte 'A'
		// ^ 'I' = 0x08. A null phrase throws NullPointerException.
		for (int i = 0; i < b.length; ++i)
			key[i % 8] ^= b[i];
		init(key);
	}

	private DESKey(byte[] key)
	{
		init(key);
	}

	private void init(byte[] key)
	{
		// Copies the first 8 bytes, so this key never aliases the caller's array or the static
		// tables.
		System.arraycopy(key, 0, m_key, 0, 8);
		m_subKeys = makeSubKeys(DESUtils.makeLong(m_key, 0, 8));
	}

	/** builds the 16 round subkeys, 48 bits each, right-aligned */
	private static long[] makeSubKeys(long key)
	{
		long[] subKeys = new long[16];
		long cd = DESUtils.permute(key, Tables.PC1);
		// PC-1 yields 56 bits: C is the upper 28 and D the lower 28.
		int c = (int) (cd >>> 28) & 0x0FFFFFFF;
		int d = (int) cd & 0x0FFFFFFF;
		for (int i = 0; i < 16; ++i)
		{
			int s = Tables.SHIFTS[i];
			// A 28-bit left rotation, where the mask drops the bits pushed above bit 27. Rotating
			// 0x8000001 by 1 gives 0x0000003.
			c = ((c << s) | (c >>> (28 - s))) & 0x0FFFFFFF;
			d = ((d << s) | (d >>> (28 - s))) & 0x0FFFFFFF;
			subKeys[i] = DESUtils.permute(((long) c << 28) | d, 56, Tables.PC2);
		}
		return subKeys;
	}

	/**
	 * @return the number of built-in default keys
	 */
	public static int getNumberOfDefaultKeys()
	{
		return DEFAULT_KEYS.length;
	}

	/**
	 * @return the 16 round subkeys, 48 bits each, right-aligned (bit 47 is the first bit of PC-2)
	 */
	public long[] getSubKeys()
	{
		// Returns a copy, so callers cannot alter the key schedule.
		return m_subKeys.clone();
	}

	/**
	 * @return the 8 key bytes as hex digits
	 */
	public String toHexString()
	{
		return DESUtils.toHexString(m_key);
	}

	/**
	 * @return true if this is one of the four DES weak keys (parity bits ignored)
	 */
	public boolean isWeak()
	{
		// Clears the low bit of each byte, the DES parity bit, before comparing.
		long k = DESUtils.makeLong(m_key, 0, 8) & 0xFEFEFEFEFEFEFEFEL;
		for (int i = 0; i < WEAK_KEYS.length; ++i)
		{
			if (k == WEAK_KEYS[i])
				return true;
		}
		return false;
	}
}
