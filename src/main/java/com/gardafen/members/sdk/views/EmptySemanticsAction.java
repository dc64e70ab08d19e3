/*
 * A shared one-argument function that only checks its u_2 receiver is non-null and changes
 * nothing. renderItem passes INSTANCE to p1.l_2.b with the aria-label flag when building each
 * cell's bordered modifier.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function1;

import p1.u_2;

import kotlin.Unit;

final class EmptySemanticsAction extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final EmptySemanticsAction INSTANCE = new EmptySemanticsAction();

    EmptySemanticsAction() {
        super(1);
    }

    public final void applyNoSemantics(u_2 receiver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$this$semantics");
    }

    @Override
    public Object invoke(Object obj) {
        applyNoSemantics((u_2) obj);
        return Unit.INSTANCE;
    }
}
