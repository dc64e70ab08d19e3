/*
 * Reads a whole file from the app's assets into a String. It returns null when the name is empty,
 * when the context given at construction was null, or when opening or reading fails.
 */
package com.soltefen.mobile.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    public static final Logger LOG = LogFactory.getLogger(AssetReader.class);
    public AssetManager assetManager;

    public AssetReader(Context context) {
        if (context != null) {
            assetManager = context.getAssets();
        }
    }

    public String readAsset(String filename) {
        if (TextUtils.isEmpty(filename)) {
            LOG.log('s', "Ask to read from assets empty file name");
            return null;
        }
        if (assetManager == null) {
            LOG.log('s', "assetManager is null");
            return null;
        }
        String configuration = null;
        try (InputStream inputStream = assetManager.open(filename)) {
            // The buffer is sized by available() and filled by one read call, and the bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            configuration = new String(buffer);
        } catch (IOException e) {
            // Logged and swallowed; configuration is still null, so the caller gets null.
            LOG.log('s', "failed to read file %s ", filename, e);
        }
        return configuration;
    }
}
