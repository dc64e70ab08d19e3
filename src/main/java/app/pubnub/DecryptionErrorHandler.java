/*
 * Adapts a DecryptingMessageListener into a one-argument function used as the failure callback of
 * DecryptManager.decrypt. invoke casts its argument to ApiError, rejects null, forwards it to
 * onDecryptionError and returns Unit.
 */
package app.pubnub;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import api.ApiError;

import kotlin.Unit;

final class DecryptionErrorHandler extends FunctionReferenceImpl implements Function1 {
    DecryptionErrorHandler(Object receiver) {
        super(1, receiver, DecryptingMessageListener.class, "onDecryptionError", "onDecryptionError(Lcom/gardafen/members/sdk/api/Error;)V", 0);
    }

    public final void dispatch(ApiError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((DecryptingMessageListener) this.receiver).onDecryptionError(p0);
    }

    @Override // ji.Function1
    public Object invoke(Object apiError) {
        dispatch((ApiError) apiError);
        return Unit.INSTANCE;
    }
}
