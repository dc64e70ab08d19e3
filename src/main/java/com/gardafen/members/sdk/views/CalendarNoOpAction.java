/*
 * A shared zero-argument function whose invoke does nothing and returns Unit. renderCalendar
 * passes INSTANCE to its outer modifier where a Function0 is expected.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

final class CalendarNoOpAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public static final CalendarNoOpAction INSTANCE = new CalendarNoOpAction();

    CalendarNoOpAction() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
