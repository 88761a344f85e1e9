package vrts.ob.ci.utils.encryption;

/**
 * This class implements a simple XOR encryption mechanism.
 * Encrypted data can be decrypted successfully using the 
 * decrypt method in this class.
 *
 * This class should NOT be used where security is an issue.
 */
public class XOREncryptor implements IEncryptor
{

	public XOREncryptor()
	{
		
	}
	
	/**
	 * Encrypts the given byte array in place, and returns the byte array
	 * which contains the encrypted data. This method should not
	 * be used for Data which needs to be secured.
	 */
	public byte[] encrypt(byte[] a)
	{
		// Walks downward so a[i - 1] is still unmodified input when it is mixed in. An empty array
		// throws at a[0].
		for(int i = a.length - 1; i > 0; --i)
		{
			a[i] = (byte)(a[i] ^ (i & 0xFF));
			a[i] = (byte)(a[i] ^ (a[i - 1]));
		}
		
		a[0] = (byte)(a[0] ^ 0xDA);
		
		return a;
	}
	
	/**
	 * Decrypts the encrypted byte array in place and returns the input
	 * byte array which contains the decrypted data. 
	 */
	public byte[] decrypt(byte[] a)
	{
		int len = a.length;
		a[0] = (byte)(a[0] ^ 0xDA);
		
		// Walks upward so a[i - 1] is already restored before it is XORed out.
		for(int i = 1; i < len; ++i)
		{
			a[i] = (byte)(a[i] ^ (i & 0xFF));
			a[i] = (byte)(a[i] ^ (a[i - 1]));
		}
		
		return a;
	}
}
