/*
 * A shared one-argument function that only checks its u_2 receiver is non-null, throwing if it is
 * null, and changes nothing. renderItem applies INSTANCE after ItemClick when building each cell's
 * text modifier.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function1;

import p1.u_2;

import kotlin.Unit;

final class ClearSemanticsNoOp extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final ClearSemanticsNoOp INSTANCE = new ClearSemanticsNoOp();

    ClearSemanticsNoOp() {
        super(1);
    }

    public final void clearSemantics(u_2 receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$clearAndSetSemantics");
    }

    @Override
    public Object invoke(Object obj) {
        clearSemantics((u_2) obj);
        return Unit.INSTANCE;
    }
}
