/*
 * Plain Base64 encoding with Android's DEFAULT flags, reached through the TextCipher encode and
 * decode methods. The keyed encrypt and decrypt methods do no work and return null and an empty
 * array.
 */
package app.crypto;

import android.util.Base64;

import app.logging.LoggerProvider;

public class Base64Codec implements TextCipher, LoggerProvider {

    private final String tag = Base64Codec.class.getSimpleName();

    /**
     * On a decoding failure the error is logged and an empty array is returned.
     */
    byte[] decodeBase64(String base64string) {
        try {
            return Base64.decode(base64string, Base64.DEFAULT);
        } catch (Exception e) {
            logger.error(tag, e);
        }
        return new byte[0];
    }

    /**
     * On failure the error is logged and null is returned, unlike decode's empty result.
     */
    String encodeBase64(byte[] toEncode) {
        try {
            return Base64.encodeToString(toEncode, Base64.DEFAULT);
        } catch (Exception e) {
            logger.error(tag, e);
        }
        return null;
    }

    @Override
    public String encrypt(byte[] data, String secretKey) {
        return null;
    }

    @Override
    public byte[] decrypt(String message, String secretKey) {
        return new byte[0];
    }

    @Override
    public byte[] decode(String message) {
        return this.decodeBase64(message);
    }

    @Override
    public String encode(byte[] toEncode) {
        return this.encodeBase64(toEncode);
    }

}
