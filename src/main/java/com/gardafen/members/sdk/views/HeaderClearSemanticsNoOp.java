/*
 * A shared one-argument function that only checks its u_2 receiver is non-null and changes
 * nothing. renderHeader applies INSTANCE to the header row's modifier, whether or not the header
 * has labels.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function1;

import p1.u_2;

import kotlin.Unit;

final class HeaderClearSemanticsNoOp extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final HeaderClearSemanticsNoOp INSTANCE = new HeaderClearSemanticsNoOp();

    HeaderClearSemanticsNoOp() {
        super(1);
    }

    public final void clearHeaderSemantics(u_2 receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$clearAndSetSemantics");
    }

    @Override
    public Object invoke(Object obj) {
        clearHeaderSemantics((u_2) obj);
        return Unit.INSTANCE;
    }
}
