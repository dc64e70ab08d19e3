/*
 * Provides joinNonEmpty, which builds a subtitle from two optional parts.
 */
package com.gardafen.members.sdk.views.chat;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public abstract class ChatSubtitleKt {
    // Joins the non-empty parts with a bullet separator.
    public static final String joinNonEmpty(final ChatMessageHost host, final String left,
            final String right) {
        final Iterable parts = (Iterable) CollectionsKt.listOf(new String[] { left, right });
        final Collection destination = new ArrayList<>();
        for (final Object part : parts) {
            final CharSequence text = (String) part;
            if (text != null && text.length() != 0) {
                destination.add(part);
            }
        }
        // Example: ("Ann", null) gives "Ann", ("Ann", "10:05") gives "Ann • 10:05", and two empty
        // parts give an empty string. A limit of -1 means nothing is truncated.
        return CollectionsKt.joinToString(destination, " \u2022 ", "", "", -1, "...", null);
    }
}
