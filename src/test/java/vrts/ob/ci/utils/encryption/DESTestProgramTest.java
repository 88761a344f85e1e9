/*
 * Copies the shipped destest.txt into a temporary folder and runs DESTest there in a child JVM.
 * The output must hold the known DES vector and no exception, the decrypted file must equal the
 * input byte for byte, and the encrypted file must differ in length.
 */
package vrts.ob.ci.utils.encryption;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The DESTest program, run the way its user runs it: in a directory holding the shipped
 * destest.txt.
 */
public class DESTestProgramTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void encryptsAndDecryptsTheShippedDataFile() throws Exception {
        File data = new File(dir.getRoot(), DESTest.PLAINTEXT_FILE);
        try (InputStream in = DESTest.class.getResourceAsStream(DESTest.PLAINTEXT_FILE)) {
            assertNotNull("destest.txt is not shipped", in);
            Files.copy(in, data.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The class path is only the directory or jar DESTest was loaded from.
        String cp = new File(DESTest.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                .getPath();
        // The program uses relative file names, so its working directory is the temporary folder
        // holding the data file.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
                DESTest.class.getName()).directory(dir.getRoot()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        assertTrue(p.waitFor(30, TimeUnit.SECONDS));
        // the standard DES test vector with the default key 133457799BBCDFF1
        assertTrue(out, out.contains("85E813540F0AB405"));
        assertFalse(out, out.contains("Exception"));
        assertArrayEquals(Files.readAllBytes(data.toPath()),
                Files.readAllBytes(new File(dir.getRoot(), DESTest.DECRYPT_FILE).toPath()));
        // A length change shows the encrypted file is not a plain copy.
        assertNotEquals(data.length(), new File(dir.getRoot(), DESTest.CRYPT_FILE).length());
    }
}
