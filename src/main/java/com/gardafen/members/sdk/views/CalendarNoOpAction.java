package com.gardafen.members.sdk.views;

import ji.Function0;

import xh.z_2;

/**
 * The click handler for the calendar column. It accepts taps and ignores them.
 */
final class CalendarNoOpAction extends ki.n_2 implements Function0 {
    public static final CalendarNoOpAction INSTANCE = new CalendarNoOpAction();

    CalendarNoOpAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return z_2.a;
    }
}
