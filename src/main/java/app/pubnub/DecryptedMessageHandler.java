package app.pubnub;

import ji.Function1;

import ki.FunctionReferenceImpl;
import ki.Intrinsics;

import org.json.JSONObject;

import xh.Unit;

/**
 * Function wrapper that forwards a decrypted JSONObject to the listener's
 * onDecryptedMessageReceived; the receiver must be a DecryptingMessageListener or the cast fails.
 */
final class DecryptedMessageHandler extends FunctionReferenceImpl implements Function1<JSONObject, Unit> {
    DecryptedMessageHandler(Object obj) {
        super(1, obj, DecryptingMessageListener.class, "onDecryptedMessageReceived", "onDecryptedMessageReceived(Lorg/json/JSONObject;)V", 0);
    }

    public final void dispatch(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "p0");
        ((DecryptingMessageListener) this.receiver).onDecryptedMessageReceived(jSONObject);
    }

    @Override // ji.Function1
    public Unit invoke(JSONObject jSONObject) {
        // Returns Unit so the wrapper satisfies Function1; the result carries no data.
        dispatch(jSONObject);
        return Unit.INSTANCE;
    }
}
