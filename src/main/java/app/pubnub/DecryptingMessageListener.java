/*
 * Decrypts each raw message string from BasePubNubListener by handing it to a DecryptManager along
 * with two callback adapters. One adapter takes a decrypted JSONObject and the other an ApiError,
 * and subclasses implement both abstract handlers.
 */
package app.pubnub;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import api.ApiError;

import pubnub.DecryptManager;

public abstract class DecryptingMessageListener extends BasePubNubListener {
    private final DecryptManager decryptManager;

    public DecryptingMessageListener(DecryptManager decryptManager) {
        Intrinsics.checkNotNullParameter(decryptManager, "decryptManager");
        this.decryptManager = decryptManager;
    }

    public abstract void onDecryptedMessageReceived(JSONObject jSONObject);

    public abstract void onDecryptionError(ApiError apiError);

    @Override // app.pubnub.BasePubNubListener
    public void onMessage(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // Both adapters are created fresh for each message, each holding this listener as its
        // receiver.
        this.decryptManager.decrypt(message, new DecryptedMessageHandler(this), new DecryptionErrorHandler(this));
    }
}
