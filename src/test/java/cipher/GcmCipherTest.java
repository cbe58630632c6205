package cipher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import crypto.gcm.EncryptInput;
import crypto.gcm.EncryptResult;
import crypto.gcm.EncryptedData;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GcmCipherTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    private static EncryptedData sealed(EncryptResult result, byte[] nonce, byte[] key) {
        EncryptedData data = new EncryptedData();
        data.nonce = nonce;
        data.ciphertext = result.ciphertext;
        data.tag = result.tag;
        data.aad = key;
        return data;
    }

    @Test
    public void opensWhatItSealedAndRefusesAnotherKeyOrAChangedText() {
        EncryptInput input = new EncryptInput();
        input.nonce = new byte[12];
        input.aad = KEY;
        input.plaintext = "heart".getBytes(StandardCharsets.UTF_8);
        EncryptResult result = new GcmCipher().encrypt(input);
        assertEquals(16, result.tag.length);
        assertEquals(input.plaintext.length, result.ciphertext.length);

        assertArrayEquals(input.plaintext, new GcmCipher().decrypt(sealed(result, input.nonce, KEY)));
        assertNull(new GcmCipher().decrypt(sealed(result, input.nonce, "fedcba9876543210".getBytes(StandardCharsets.US_ASCII))));
        result.ciphertext[0] ^= 1;
        assertNull(new GcmCipher().decrypt(sealed(result, input.nonce, KEY)));
    }
}
