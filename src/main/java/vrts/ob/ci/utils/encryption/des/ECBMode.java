/*
 * Encrypts or decrypts one 8-byte DES block at a time with the subkeys of the given DESKey,
 * keeping no state between calls, so endOfJob has nothing to reset. Each direction packs the bytes
 * into a long, applies the initial permutation, runs 16 Feistel rounds, recombines the halves
 * swapped and applies the final permutation. Decryption differs only in using the subkeys in
 * reverse order.
 */
package vrts.ob.ci.utils.encryption.des;

/**
 * This class can be used to DES encrypt and decrypt blocks of data.
 * This uses the Electronic Code Book method(ECB)
 */
public class ECBMode implements IDESMode
{

	private DESKey m_key;
	
	public ECBMode(DESKey p_key)
	{
		m_key = p_key;
	}


	public byte[] encrypt(byte[] b)
	{
		
		long block = DESUtils.makeLong(b, 0, 8); // 8 * 8 = 64 bit block

		long[] subKeys = m_key.getSubKeys(); //generate subkeys
		block = DESUtils.permute(block, Tables.IP); //initial permutation (IP)

		//16 rounds of encryption
		int left = (int)(block >>> 32);
		int right = (int)block;
		
			int old = 0;
		for (int i = 0; i < 16; ++i)
		{
			old = left;
			left = right;
			right = old ^ feistel(right, subKeys[i]);
		}

		
		// Right goes in the high half, undoing the last round's swap; masking left stops its sign
		// extension from overwriting those bits.
		block = ((long)right << 32) | (left & 0xFFFFFFFFL);
		block = DESUtils.permute(block, Tables.FP); //final permutation (FP)

		return DESUtils.toByteArray(block);
	
	}


	public byte[] decrypt(byte[] b)
	{
        long block = DESUtils.makeLong(b, 0, 8);
        
		long[] subKeys = m_key.getSubKeys();
		block = DESUtils.permute(block, Tables.IP);

		//16 rounds of decryption
		int left = (int)(block >>> 32);
		int right = (int)block;
		int old = 0;
		
		for (int i = 15; i >= 0; --i)
		{
			old = left;
			left = right;
			right = old ^ feistel(right, subKeys[i]);
		}
		
		block = ((long)right << 32) | (left & 0xFFFFFFFFL);
		block = DESUtils.permute(block, Tables.FP);
		return DESUtils.toByteArray(block);
	}
	
	public DESKey getKey()
	{
		return m_key;
	}

	public void endOfJob()
	{
		
	}

	/**
	 * Builds each 6-bit S-box index from right, wrapping around at the ends for S1 and S8, XORs it
	 * with the matching 6-bit field of the 48-bit subkey, and ORs the eight table values together.
	 */
	private int feistel(int right, long subKey)
	{
		//mangler function

		return Tables.S1[(int)((((right << 5) & 32) | ((right >>> 27) & 31))
				  ^ ((subKey >>> 42) & 63))]
  
			    | Tables.S2[(int)((((right >>> 23) & 63)) ^ ((subKey >>> 36) & 63))]

			    | Tables.S3[(int)((((right >>> 19) & 63)) ^ ((subKey >>> 30) & 63))]

			    | Tables.S4[(int)((((right >>> 15) & 63)) ^ ((subKey >>> 24) & 63))]

			    | Tables.S5[(int)((((right >>> 11) & 63)) ^ ((subKey >>> 18) & 63))]

			    | Tables.S6[(int)((((right >>> 7) & 63)) ^ ((subKey >>> 12) & 63))]
 
			    | Tables.S7[(int)((((right >>> 3) & 63)) ^ ((subKey >>> 6) & 63))]

			    | Tables.S8[(int)((((right << 1) & 62) | ((right >>> 31) & 1))
				  ^ (subKey & 63))];
	}

}
