/*
 * Tag and ciphertext returned by encryption; GcmCipher checks both lengths.
 */
package crypto.gcm;

public class EncryptResult {

    public byte[] tag;
    public byte[] ciphertext;

}
