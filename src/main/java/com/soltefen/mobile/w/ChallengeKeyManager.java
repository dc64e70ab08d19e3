/*
 * Supplies a challenge key: it returns the value cached under "challengeKey" in the shared config
 * node when present. Otherwise it encrypts "GB-AUTH-" followed by the provider's app id with the
 * stored "key", writes the result back under "challengeKey" and returns it. It returns null,
 * caching nothing, when no key is stored or no app id provider was given.
 */
package com.soltefen.mobile.w;

import android.content.Context;

import com.soltefen.mobile.g.Encryptor;
import com.soltefen.mobile.network.AppIds;

public class ChallengeKeyManager implements ChallengeKeyProvider {

    public final ConfigNode config;

    public final Context context;

    public final AppIds.AppIdProvider appIdProvider;

    public ChallengeKeyManager(ConfigNode config, Context context, AppIds.AppIdProvider appIdProvider) {
        this.config = config;
        this.context = context;
        this.appIdProvider = appIdProvider;
    }

    @Override
    public String getChallengeKey() {
        // check if we have it in memory.
        String key = (String) config.getValue("challengeKey");
        if (key != null) {
            return key;
        } else {
            // if not generate and cache it.
            key = (String) config.getValue("key");
            if (key != null && appIdProvider != null) {
                key = Encryptor.getInstance(4, context, key).encrypt(String.format("GB-AUTH-%s", appIdProvider.getAppId()));
                // cache it.
                config.setValue("challengeKey", key);
                return key;
            }
        }
        return null;
    }


}
