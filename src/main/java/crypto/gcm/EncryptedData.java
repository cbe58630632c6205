/*
 * Message parts that GcmCipher splits out and hands to AppFacade.decrypt.
 */
package crypto.gcm;

public class EncryptedData {

    public byte[] nonce;
    public byte[] ciphertext;
    public byte[] tag;
    public byte[] aad;

}
