package vrts.ob.ci.utils.compression;

/**
 * Interface to be implemented by all compressor classes.
 */
public interface ICompressor
{
	
	/**
	 * Compresses the byte array and returns the compressed byte array
	 *
	 * @param buffer The byte array to be compressed.
	 *
	 * @return The compressed byte Array.
	 */
	public byte[] compress(byte[] buffer);
	
	/**
	 * Uncompresses the compressed byte array.
	 *
	 * @param buffer The compressed byte array.
	 *
	 * @return The uncompressed byte array.
	 */
	public byte[] uncompress(byte[] buffer);
}
