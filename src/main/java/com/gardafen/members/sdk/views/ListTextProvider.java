/*
 * Maps an index to a label from a fixed list, returning an empty string when the index is outside
 * the list or the entry is null.
 */
package com.gardafen.members.sdk.views;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListTextProvider
        implements IndexLabelProvider {
    private final List<String> items;

    public ListTextProvider(List<String> items) {
        this.items = items;
    }

    @Override
    public String getLabelForIndex(int index) {
        final String label = CollectionsKt.getOrNull(items, index);
        return (label != null) ? label : "";
    }
}
