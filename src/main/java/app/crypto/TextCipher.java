/*
 * Shared contract for keyed encryption and keyless text encoding of bytes.
 */
package app.crypto;

public interface TextCipher {
    String encrypt(byte[] data, String secretKey);

    byte[] decrypt(String message, String secretKey);

    byte[] decode(String message);

    String encode(byte[] toEncode);
}
