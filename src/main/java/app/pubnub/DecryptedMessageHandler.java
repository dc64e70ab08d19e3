/*
 * Adapts a DecryptingMessageListener into a one-argument function, so it can serve as the success
 * callback of DecryptManager.decrypt. invoke casts its argument to JSONObject, rejects null,
 * forwards it to onDecryptedMessageReceived on the wrapped listener and returns Unit.
 */
package app.pubnub;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.Unit;

final class DecryptedMessageHandler extends FunctionReferenceImpl implements Function1 {
    DecryptedMessageHandler(Object receiver) {
        super(1, receiver, DecryptingMessageListener.class, "onDecryptedMessageReceived", "onDecryptedMessageReceived(Lorg/json/JSONObject;)V", 0);
    }

    public final void dispatch(JSONObject jSONObject) {
        Intrinsics.checkNotNullParameter(jSONObject, "p0");
        ((DecryptingMessageListener) this.receiver).onDecryptedMessageReceived(jSONObject);
    }

    @Override // ji.Function1
    public Object invoke(Object jSONObject) {
        dispatch((JSONObject) jSONObject);
        return Unit.INSTANCE;
    }
}
