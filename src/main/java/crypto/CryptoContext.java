package crypto;

import com.briverex.core.util.EncryptionException;

import codec.Base64Util;
import crypto.gcm.GcmCipher;
import crypto.gcm.KeyLookup;

/**
 * The key of one document for the crypto calls of the current thread: enter before them, exit
 * after. Keys are kept as Base64 text under their document id (KeyLookup).
 */
public final class CryptoContext {
    private static final ThreadLocal<CryptoContext> CURRENT = new ThreadLocal<>();

    private final String documentId;
    private final byte[] key;

    private CryptoContext(String documentId, byte[] key) {
        this.documentId = documentId;
        this.key = key;
    }

    /**
     * With keyRequired, a document without a key throws EncryptionException here.
     */
    public static void enter(String documentId, boolean keyRequired) {
        String key = new KeyLookup().getKey(documentId);
        if (key == null && keyRequired) {
            throw new EncryptionException("No encryption key for document " + documentId);
        }
        CURRENT.set(new CryptoContext(documentId, key == null ? null : Base64Util.decode(key)));
    }

    public static CryptoContext current() {
        return CURRENT.get();
    }

    public static void exit() {
        CURRENT.remove();
    }

    public byte[] encrypt(String text) {
        return new GcmCipher().encrypt(key, text);
    }

    /**
     * A wrong key or a changed message throws EncryptionException.
     */
    public String decrypt(byte[] data) {
        String text = new GcmCipher().decrypt(key, data);
        if (text == null) {
            throw new EncryptionException("Cannot decrypt a message of document " + documentId);
        }
        return text;
    }
}
