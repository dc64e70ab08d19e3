package com.gardafen.members.sdk.views;

import ji.Function1;

import p1.u_2;

import xh.z_2;

/**
 * An empty clear-and-set semantics block, so the cell's text exposes no semantics of its own.
 */
final class ClearSemanticsNoOp extends ki.n_2 implements Function1 {
    public static final ClearSemanticsNoOp INSTANCE = new ClearSemanticsNoOp();

    ClearSemanticsNoOp() {
        super(1);
    }

    public final void clearSemantics(u_2 receiver) {
        ki.m_2.h(receiver, "$this$clearAndSetSemantics");
    }

    @Override
    public Object invoke(Object obj) {
        clearSemantics((u_2) obj);
        return z_2.a;
    }
}
