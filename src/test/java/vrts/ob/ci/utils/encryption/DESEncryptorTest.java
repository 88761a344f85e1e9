package vrts.ob.ci.utils.encryption;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import vrts.ob.ci.utils.encryption.des.DESKey;
import vrts.ob.ci.utils.encryption.des.DESUtils;

/**
 * The DES encryption the logon blob and the saved passwords rest on.
 */
public class DESEncryptorTest {

    @Test
    public void defaultKeyGivesTheStandardDesTestVector() {
        // key 133457799BBCDFF1, plaintext 0123456789ABCDEF -> 85E813540F0AB405
        DESEncryptor ecb = new DESEncryptor(DESEncryptor.ECB_MODE, new DESKey());
        byte[] plain = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
        byte[] cipher = ecb.encrypt(plain);
        // An 8-byte input gets a full 8-byte block of padding, so 16 bytes come out.
        assertEquals(16, cipher.length); // a whole block of padding follows
        assertEquals("85E813540F0AB405", DESUtils.toHexString(Arrays.copyOf(cipher, 8)));
        assertArrayEquals(plain, ecb.decrypt(cipher));
    }

    @Test
    public void cbcMatchesStandardDesWithZeroIvAndRoundTripsEveryPadLength() throws Exception {
        // Fixed seed, so every run uses the same data.
        Random random = new Random(7);
        DESKey key = new DESKey("k3y!Pass");
        // NoPadding, because the test pads by hand in the client's scheme before comparing bytes.
        Cipher jce = Cipher.getInstance("DES/CBC/NoPadding");
        jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("k3y!Pass".getBytes("US-ASCII"), "DES"),
                new IvParameterSpec(new byte[8]));
        DESEncryptor client = new DESEncryptor(DESEncryptor.CBC_MODE, key);
        // Lengths 0 to 16 cover every pad length from 1 to 8 twice; len 17 instead runs a 560-byte
        // message, a multiple of 8 that gets a full pad block.
        for (int len = 0; len <= 17; len++) {
            byte[] plain = new byte[len == 17 ? 560 : len];
            random.nextBytes(plain);
            byte[] cipher = client.encrypt(plain);
            // padding: 1..8 bytes 0,1,2,... so the last byte tells how many to strip
            int pad = 8 - plain.length % 8;
            byte[] padded = Arrays.copyOf(plain, plain.length + pad);
            for (int i = 0; i < pad; i++)
                padded[plain.length + i] = (byte) i;
            // doFinal resets the JCE cipher to its zero IV, so each length is compared from a
            // fresh start.
            assertArrayEquals("length " + plain.length, jce.doFinal(padded), cipher);
            // the same encryptor must start each message afresh (no chaining across messages)
            assertArrayEquals(cipher, client.encrypt(plain));
            // the other side decrypts with its own instance of the same key
            assertArrayEquals(plain, new DESEncryptor(DESEncryptor.CBC_MODE, new DESKey("k3y!Pass")).decrypt(cipher));
        }
    }
}
