/*
 * Encrypts and decrypts byte data with AES in GCM mode. It turns a text secret into a 16-character
 * key and carries the random IV inside the Base64 output. encrypt writes the IV followed by the
 * ciphertext and tag, and decrypt splits that same layout apart, so both depend on the 12-byte IV
 * and 128-bit tag constants staying in step. encode and decode are the keyless entry points and
 * use the installation id as the secret. Failures are caught and printed: encrypt then returns an
 * empty string and decrypt an empty array.
 */
package app.crypto;

import android.util.Base64;

import app.logging.LoggerProvider;
import app.ui.InstallationId;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption algorithm is AES/GCM/NoPadding.
 */
public class AesGcmCipher implements TextCipher, LoggerProvider {

    /**
     * Number of IV bytes placed at the front of every encoded message; decrypt reads exactly this
     * many before the ciphertext starts.
     */
    private static final int GCM_IV_LENGTH = 12;
    private static final int GCM_TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Stretches or trims the secret to exactly 16 characters by repeating the key plus a separator
     * character and keeping the tail. Example: "abc" grows to 4, 8, 12 and then 16 characters and
     * is kept whole; a 10-character key grows to 11 and then 22 characters and is trimmed to its
     * last 16. Returns null for a null or blank key.
     */
    private String buildKey(String key) {
        String buildKey = null;

        if (AppUtil.isNullOrBlank(key)) {
            return buildKey;
        }

        buildKey = key + "\024";
        if (buildKey.length() < 16) {
            while (buildKey.length() < 16) {
                buildKey += key + "\024";
            }
        }

        if (buildKey.length() > 16) {
            buildKey = buildKey.substring(buildKey.length() - 16, buildKey.length());
        }

        return buildKey;
    }

    @Override
    public String encrypt(byte[] data, String secretKey) {
        try {
            String aesKey = buildKey(secretKey);
            SecretKeySpec key = null;
            if (aesKey != null) {
                key = new SecretKeySpec(aesKey.getBytes(), "AES");
            }
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] iv = new byte[GCM_IV_LENGTH];
            RANDOM.nextBytes(iv);
            c.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(GCM_TAG_BITS, iv));
            // doFinal appends the 16-byte tag, so 5 bytes of data give 21 bytes here and 33 bytes
            // once the IV is prefixed.
            byte[] cipherBytes = c.doFinal(data);

            byte[] encodedBytes = new byte[iv.length + cipherBytes.length];
            System.arraycopy(iv, 0, encodedBytes, 0, iv.length);
            System.arraycopy(cipherBytes, 0, encodedBytes, iv.length, cipherBytes.length);

            return Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
        } catch (Exception exc) {
            exc.printStackTrace();
            return "";
        }
    }

    @Override
    public byte[] decrypt(String message, String secretKey) {
        try {
            String aesKey = buildKey(secretKey);
            SecretKeySpec key = null;
            if (aesKey != null) {
                key = new SecretKeySpec(aesKey.getBytes(), "AES");
            }
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            byte[] encodedBytes = Base64.decode(message, Base64.NO_WRAP);
            // A message that is no longer than the IV has no room for ciphertext, so an empty
            // array is returned without calling the cipher.
            if (encodedBytes == null || encodedBytes.length <= GCM_IV_LENGTH) {
                return new byte[0];
            }
            c.init(Cipher.DECRYPT_MODE, key,
                    new GCMParameterSpec(GCM_TAG_BITS, encodedBytes, 0, GCM_IV_LENGTH));

            byte[] decryptedBytes = c.doFinal(encodedBytes, GCM_IV_LENGTH,
                    encodedBytes.length - GCM_IV_LENGTH);
            // The plaintext is read as UTF-8 and then re-encoded with the platform default charset
            // before it is returned.
            String decodedString = new String(decryptedBytes, "UTF-8");
            return decodedString.getBytes();
        } catch (Exception exc) {
            exc.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public byte[] decode(String message) {
        return decrypt(message, InstallationId.getInstallationId(AppController.getInstance().getAppContext()));
    }

    @Override
    public String encode(byte[] toEncode) {
        return encrypt(toEncode, InstallationId.getInstallationId(AppController.getInstance().getAppContext()));
    }
}
