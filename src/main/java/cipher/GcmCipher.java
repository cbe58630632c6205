package cipher;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.gcm.EncryptInput;
import crypto.gcm.EncryptResult;
import crypto.gcm.EncryptedData;

/**
 * AES-GCM on the platform cipher, with the 16-byte tag kept apart from the ciphertext. The caller
 * passes the key as the associated data (crypto.gcm.GcmCipher), so aad is both key and AAD.
 */
public class GcmCipher {
    private static final int TAG_BYTES = 16;

    private Cipher init(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BYTES * 8, nonce));
        cipher.updateAAD(key);
        return cipher;
    }

    public EncryptResult encrypt(EncryptInput input) {
        try {
            byte[] sealed = init(Cipher.ENCRYPT_MODE, input.aad, input.nonce).doFinal(input.plaintext);
            EncryptResult result = new EncryptResult();
            result.ciphertext = Arrays.copyOf(sealed, sealed.length - TAG_BYTES);
            result.tag = Arrays.copyOfRange(sealed, sealed.length - TAG_BYTES, sealed.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A wrong key or a changed message fails the tag check and gives null.
     */
    public byte[] decrypt(EncryptedData data) {
        byte[] sealed = Arrays.copyOf(data.ciphertext, data.ciphertext.length + data.tag.length);
        System.arraycopy(data.tag, 0, sealed, data.ciphertext.length, data.tag.length);
        try {
            return init(Cipher.DECRYPT_MODE, data.aad, data.nonce).doFinal(sealed);
        } catch (javax.crypto.AEADBadTagException e) {
            return null;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
