package vrts.ob.ci.utils.encryption;

/**
 * Interface to be implemented by all encryptor classes.
 */
public interface IEncryptor
{
	/**
	 * decrypt must return exactly the bytes that were given to encrypt.
	 */
	public byte[] encrypt(byte[] text);
	public byte[] decrypt(byte[] text);
}
