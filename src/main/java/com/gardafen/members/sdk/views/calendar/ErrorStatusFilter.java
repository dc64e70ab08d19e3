/*
 * Predicate over header items that is true only when the error flag is set and the item is not
 * valid, meaning it lacks a calendar or a selected time.
 */
package com.gardafen.members.sdk.views.calendar;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Map criteria to filter calendar items by error status.
 */
final class ErrorStatusFilter extends Lambda implements Function1 {

    final boolean hasError;

    public final Boolean matchesErrorFilter(final SelectionHeader.SelectionHeaderItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // With the flag false, every item yields false.
        return hasError && !it.isValid();
    }

    ErrorStatusFilter(boolean hasError) {
        super(1);
        this.hasError = hasError;
    }

    @Override
    public Object invoke(Object value) {
        return matchesErrorFilter((SelectionHeader.SelectionHeaderItem) value);
    }
}
