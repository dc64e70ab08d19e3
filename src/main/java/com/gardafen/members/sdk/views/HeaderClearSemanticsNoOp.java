package com.gardafen.members.sdk.views;

import ji.Function1;

import p1.u_2;

import xh.z_2;

/**
 * An empty clear-and-set semantics block that hides the whole header row from accessibility
 * services.
 */
final class HeaderClearSemanticsNoOp extends ki.n_2 implements Function1 {
    public static final HeaderClearSemanticsNoOp INSTANCE = new HeaderClearSemanticsNoOp();

    HeaderClearSemanticsNoOp() {
        super(1);
    }

    public final void clearHeaderSemantics(u_2 receiver) {
        ki.m_2.h(receiver, "$this$clearAndSetSemantics");
    }

    @Override
    public Object invoke(Object obj) {
        clearHeaderSemantics((u_2) obj);
        return z_2.a;
    }
}
