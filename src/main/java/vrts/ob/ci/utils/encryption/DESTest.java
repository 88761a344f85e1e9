/*
 * Runs a console demonstration of DESEncryptor in CBC mode with a newly constructed DESKey. It
 * prints the key, its weak-key flag and its 16 subkeys, then round-trips an 8-byte message and a
 * 4-byte message. It then encrypts one file into a second and decrypts that into a third. One
 * encryptor serves every call, which works because each encrypt and decrypt ends with endOfJob, so
 * CBC chaining starts again from the initial vector.
 */
package vrts.ob.ci.utils.encryption;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;

import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.encryption.des.DESUtils;

public class DESTest 
{
	
	/**
	 * Paths are relative to the working directory; the plaintext file must exist, or the try block
	 * below prints the exception and stops.
	 */
	static public String  PLAINTEXT_FILE = "destest.txt";
	static public String  CRYPT_FILE = "destest.txt.crypt";
	static public String  DECRYPT_FILE = "newdestest.txt";
	
	
	public static void main(String[] argv)
	{
		byte[] plainText = 
			{(byte)0x01, (byte)0x23, (byte)0x45, (byte)0x67, 
			 (byte)0x89, (byte)0xab, (byte)0xcd, (byte)0xef};

		byte[] plainText1 = 
			{(byte)0x01, (byte)0x23, (byte)0x45, (byte)0x67};

		DESKey dkey = new DESKey();

		System.out.println("DES key: " + dkey.toHexString()); 
		System.out.println( dkey.isWeak());
	
		long[] subKeys = dkey.getSubKeys();

		System.out.println("Subkeys...");		
		for(int i = 0; i < 16; ++i)
		{
			System.out.println(DESUtils.toBinaryString(subKeys[i]));
		}

		DESEncryptor encryptor = new DESEncryptor(DESEncryptor.CBC_MODE, dkey);
		
		System.out.println("Original message...");
		System.out.println(DESUtils.toHexString(plainText));
		
		// Padding adds a full extra block here: 8 - (8 % 8) = 8 pad bytes, so the result is 16
		// bytes and the last pad byte is 7.
		byte[] result = encryptor.encrypt(plainText);

		System.out.println("Encrypted message...");		
		System.out.println(DESUtils.toHexString(result));

		byte[] result1 = encryptor.decrypt(result);
	
	
		System.out.println("Decrypted message...");		
		System.out.println(DESUtils.toHexString(result1));
		
		System.out.println("Original message...");
		System.out.println(DESUtils.toHexString(plainText1));
		// Four bytes get 8 - 4 = 4 pad bytes valued 0 to 3, so the result is one 8-byte block;
		// decrypt reads the final 3 and drops 3 + 1 bytes.
		result = encryptor.encrypt(plainText1);

		System.out.println("Encrypted message...");		
		System.out.println(DESUtils.toHexString(result));

		result1 = encryptor.decrypt(result);

		System.out.println("Decrypted message...");		
		System.out.println(DESUtils.toHexString(result1));
		
		try
		{
			File file = new File(PLAINTEXT_FILE);
			FileInputStream fis = new FileInputStream(file);
			FileOutputStream fos = new FileOutputStream(new File(CRYPT_FILE));
			
			int len = (int) file.length() ;
			System.out.println("Plaintext message size " + len); 
			
			byte[] b = new byte[len];
			fis.read(b);
		
			System.out.println("Timestamp before encryption: " + new Date());
			byte[] buf = encryptor.encrypt(b);
			System.out.println("Timestamp after encryption: " + new Date());
			
			System.out.println("Encrypted message size " + buf.length);
			fos.write(buf);
			
			fis.close();
			fos.close();
			
			file = new File(CRYPT_FILE);
			fis = new FileInputStream(file);
			fos = new FileOutputStream(new File(DECRYPT_FILE));
			
			len = (int) file.length();
			b = new byte[len];
			
			fis.read(b);
			
			System.out.println("Timestamp before decryption: " + new Date());
			buf = encryptor.decrypt(b);
			System.out.println("Timestamp after decryption: " + new Date());
			System.out.println("Decrypted message size " + buf.length);
			
			fos.write(buf);
			
			
			fis.close();
			fos.close();

		}
		catch(Exception e)
		{
		
			System.out.println(e);
		
		}
	
	}	
}
