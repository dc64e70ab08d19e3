package com.gardafen.members.sdk.views;

import ji.Function1;

import p1.u_2;

import xh.z_2;

/**
 * A semantics block that adds no properties, used with the cell's merge flag.
 */
final class EmptySemanticsAction extends ki.n_2 implements Function1 {
    public static final EmptySemanticsAction INSTANCE = new EmptySemanticsAction();

    EmptySemanticsAction() {
        super(1);
    }

    public final void applyNoSemantics(u_2 receiver) {
        ki.m_2.h(receiver, "$this$semantics");
    }

    @Override
    public Object invoke(Object obj) {
        applyNoSemantics((u_2) obj);
        return z_2.a;
    }
}
