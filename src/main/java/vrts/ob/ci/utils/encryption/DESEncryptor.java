package vrts.ob.ci.utils.encryption;

import vrts.ob.ci.utils.encryption.des.CBCMode;
import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.encryption.des.ECBMode;
import vrts.ob.ci.utils.encryption.des.IDESMode;

/**
 * This class is used to 
 * encrypt/decrypt data. 
 */
public class DESEncryptor implements IEncryptor
{

	public static final int ECB_MODE = 1;
	public static final int CBC_MODE = 2;
	private int m_mode;
	private IDESMode m_desMode;


	public DESEncryptor(int p_mode, DESKey p_key)
	{
		m_mode = p_mode;
		if(m_mode == ECB_MODE)
			m_desMode = new ECBMode(p_key);
		else if(m_mode == CBC_MODE)
			m_desMode = new CBCMode(p_key);
		else
			throw new IllegalArgumentException(
								"Unknown mode for DES encryption.");
	}


	/**
	 * Pads to the next multiple of 8, always adding 1 to 8 bytes, so the output is never empty and
	 * is 1 to 8 bytes longer. For example, 5 bytes become 8, and 8 bytes become 16.
	 */
	public byte[] encrypt(byte[] plainText)
	{
		int len = plainText.length;
	
		//pad the plaintext; the last pad byte holds (number of pad bytes - 1)
		int padNo = 8 - (len % 8);
		byte[] buf = new byte[len + padNo]; //padded byte array

		int size = len + padNo;

		for (int i = 0; i < size; i+=8)
		{

			//temp, will store value for a block
			byte[] temp = new byte[8];

			// Because size is a multiple of 8, only the final block takes this branch.
			if ((size - i) <= 8)
			{
				//last block
				int rem = len - i;
				// Pad bytes count up from 0, so the last byte holds padNo - 1. For 5 input bytes,
				// bytes 5 to 7 are 0, 1 and 2.
				for (int j = rem, no = 0; j < 8; ++j, ++no)
					temp[j] = (byte) no;
	
				// rem is 0 when the input length is a multiple of 8. The block is then all padding
				// (0 to 7).
				if (rem != 0)
				{
					System.arraycopy(plainText, i, temp, 0, rem);
				}
			}
			else
			{
				System.arraycopy(plainText, i, temp, 0, 8);
			}

			// copy temp to buf with the block encrypted
			byte[] des = m_desMode.encrypt(temp);

			System.arraycopy(des, 0, buf, i, 8);
		}
		// Resets any chaining state so the next call starts fresh.
		m_desMode.endOfJob();
		return buf;
	}

	/**
	 * The input length must be a non-zero multiple of 8, as produced by encrypt. Any other length
	 * makes arraycopy throw.
	 */
	public byte[] decrypt(byte[] ciperText)
	{
		int len = ciperText.length;
		byte[] buf = new byte[len]; //padded byte array

		for (int i = 0; i < len; i+=8)
		{
			byte[] temp = new byte[8];

			//copy to temp a block at a time
			System.arraycopy(ciperText, i, temp, 0, 8);

			//decrypt
			byte[] des = m_desMode.decrypt(temp);

			//copy to buf the decrypted block
			System.arraycopy(des, 0, buf, i, 8);
		}

		//remove padded bytes
		int pad = buf[len - 1];
		// Drops pad + 1 bytes, undoing the padding added by encrypt.
		byte[] data = new byte[len - (pad + 1)]; //unpadded decrypted data
		System.arraycopy(buf, 0, data, 0, len - (pad + 1));
		m_desMode.endOfJob();
		return data;
	}
	
	public int getMode()
	{
		return m_mode;
	}
	
	public DESKey getKey()
	{
		return m_desMode.getKey();
	}

}
