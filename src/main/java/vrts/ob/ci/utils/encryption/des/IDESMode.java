package vrts.ob.ci.utils.encryption.des;

/**
 * This is an interface that must be implemented by all classes that 
 * implement a mode for DES encryption.
 * It provides method stubs for encrypting data blocks.
 * The current implementation of all its derivatives assume that all 
 * blocks of data passed to it have a length of 64 bits.
 */
public interface IDESMode
{
	/**
	 * Takes and returns one 64-bit block. Implementations may keep state between calls.
	 */
	abstract public byte[] encrypt(byte[] b);

	abstract public byte[] decrypt(byte[] b);
									
	abstract public DESKey getKey();
	
	/**
	 * Implementations can use this to do any clean up.
	 * Clients of the IDESMode call this whenever an encryption
	 * or decryption has finished.
	 */
	abstract public void endOfJob();


}
