/*
 * Mutable bundle of nonce, plaintext and associated data that GcmCipher passes to
 * AppFacade.encrypt.
 */
package crypto.gcm;

public class EncryptInput {

    public byte[] nonce;
    public byte[] plaintext;
    public byte[] aad;

}
