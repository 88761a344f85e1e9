package vrts.ob.ci.utils.encryption.des;

/**
 * This class implements DES encryption in CBC mode.	 
 */
public class CBCMode extends ECBMode
{
	//XORed into each block before the DES step
	private byte[] CBC2_KEY = {(byte)0x00, (byte)0x00, (byte)0x00, 
								(byte)0x00, (byte)0x00, (byte)0x00, 
								(byte)0x00, (byte)0x00};
	
	//XORed into each block after the DES step
	private byte[] CBC3_KEY = {(byte)0x00, (byte)0x00, (byte)0x00, 
								(byte)0x00, (byte)0x00, (byte)0x00, 
								(byte)0x00, (byte)0x00};
	
	//this is the initial vector that is used in encrypting the
	// first block only.
	private byte[] IV = {(byte)0x00, (byte)0x00, (byte)0x00, 
							(byte)0x00, (byte)0x00, (byte)0x00, 
							(byte)0x00, (byte)0x00};
	
	//this will be used as the IV for 2nd, 3rd, ... nth blocks
	private byte[] m_iv = null;	
	private DESKey m_key;

	public CBCMode(DESKey p_key)
	{
		super(p_key);
		m_key = p_key;
	}

	/**
	 * Blocks of one message must arrive in order, because each output becomes the chain value for
	 * the next block.
	 */
	public byte[] encrypt(byte[] a)
	{
		byte[] b = null;
		
		long block = DESUtils.makeLong(a, 0, 8);
		long cbc2 = DESUtils.makeLong(CBC2_KEY, 0, 8);
		long cbc3 = DESUtils.makeLong(CBC3_KEY, 0, 8);

		//use IV for the first block, m_iv for the 2nd, 3rd..block
		long chain = (m_iv == null) ? DESUtils.makeLong(IV, 0, 8) 
						: (DESUtils.makeLong(m_iv, 0, 8));
		// Order matters: chain and CBC2 before DES, and CBC3 after. decrypt undoes these steps in
		// reverse.
		b = super.encrypt(DESUtils.toByteArray(block ^ chain ^ cbc2));
		
		long n = DESUtils.makeLong(b, 0, 8);
		b = DESUtils.toByteArray(n ^ cbc3);
		m_iv = b;
		return b;
	}

   public byte[] decrypt(byte[] a)
    {
        byte[] b = null;
		
		long block = DESUtils.makeLong(a, 0, 8);
		long cbc2 = DESUtils.makeLong(CBC2_KEY, 0, 8);
		long cbc3 = DESUtils.makeLong(CBC3_KEY, 0, 8);

		//use IV for the first block, m_iv for the 2nd, 3rd..block
		long chain = (m_iv == null) ? DESUtils.makeLong(IV, 0, 8) 
						: (DESUtils.makeLong(m_iv, 0, 8));
		
		// Removes CBC3 first, then applies DES, then removes chain and CBC2.
		b = super.decrypt(DESUtils.toByteArray(block ^ cbc3));
		long n = DESUtils.makeLong(b, 0, 8);
		b = DESUtils.toByteArray(n ^ chain ^ cbc2);
		// Chains on the incoming ciphertext, which matches the value encrypt stored. This keeps a
		// reference to the caller's array.
		m_iv = a;
		return b;
	}
	
	public void endOfJob()
	{
		// The next block uses IV again.
		m_iv = null;
	}
	
	public DESKey getKey()
	{
		return m_key;
	}

}
