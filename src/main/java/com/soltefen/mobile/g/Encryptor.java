package com.soltefen.mobile.g;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs values with a key given by the server configuration. Type 4 is HMAC-SHA256, the only one
 * the SDK uses; the result is Base64 text.
 */
public class Encryptor {

    public static final int HMAC_SHA256 = 4;

    public final int type;
    public final byte[] key;

    public Encryptor(int type, byte[] key) {
        this.type = type;
        this.key = key;
    }

    public static Encryptor getInstance(int type, Context context, String key) {
        if (type != HMAC_SHA256) {
            throw new IllegalArgumentException("unsupported signing type " + type);
        }
        return new Encryptor(type, key.getBytes(StandardCharsets.UTF_8));
    }

    public String encrypt(String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("signing failed", e);
        }
    }
}
