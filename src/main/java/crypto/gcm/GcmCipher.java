/*
 * Packs and unpacks messages laid out as a 12-byte nonce, then the ciphertext, then a 16-byte tag,
 * with the key bytes set as associated data. AppFacade does the cipher work, while this class
 * builds its inputs, checks its outputs and converts between strings and UTF-8.
 */
package crypto.gcm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.core.AppFacade;
import app.util.Utf8;

public class GcmCipher {

    /**
     * The buffer is sized to the exact total length; the IOException is rethrown unchecked because
     * a ByteArrayOutputStream write does not throw it.
     */
    private byte[] concat(byte[] nonce, byte[] ciphertext, byte[] tag) {
        try {
            int resultLength = nonce.length + ciphertext.length + tag.length;
            ByteArrayOutputStream os = new ByteArrayOutputStream(resultLength);
            os.write(nonce);
            os.write(ciphertext);
            os.write(tag);
            return os.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public String decrypt(byte[] key, byte[] message) {
        // input layout: 12-byte nonce, ciphertext, 16-byte tag
        EncryptedData data = new EncryptedData();
        data.nonce = java.util.Arrays.copyOfRange(message, 0, 12);
        // A 40-byte message gives nonce 0–11, ciphertext 12–23 and tag 24–39. A message under 28
        // bytes makes copyOfRange throw.
        data.ciphertext = java.util.Arrays.copyOfRange(message, 12, message.length - 16);
        data.aad = key;
        data.tag = java.util.Arrays.copyOfRange(message, message.length - 16, message.length);
        byte[] decrypted = AppFacade.decrypt(data);
        // A null result from decrypt is returned as null rather than thrown, so callers must check
        // for it.
        if (decrypted == null) {
            return null;
        }
        return Utf8.bytesToString(decrypted);
    }

    public byte[] encrypt(byte[] key, String text) {
        EncryptInput data = new EncryptInput();
        data.nonce = SecureRandomUtil.randomBytes(12);
        data.aad = key;
        data.plaintext = Utf8.stringToBytes(text);
        EncryptResult result = AppFacade.encrypt(data);

        // Both checks enforce the layout that decrypt expects, so a 5-byte text yields 12 + 5 + 16
        // = 33 bytes.
        if (result.tag.length != 16) {
            throw new RuntimeException("tag length incorrect");
        }
        if (result.ciphertext.length != data.plaintext.length) {
            throw new RuntimeException("cipherText length incorrect");
        }

        return concat(data.nonce, result.ciphertext, result.tag);
    }

}
