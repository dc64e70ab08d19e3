package com.soltefen.mobile.events;

import android.graphics.Rect;
import android.widget.TextView;

import java.util.Objects;

/**
 * A text captured from the screen, with the bounds and encryption group of the view it came from
 * when known. Entries are equal when their texts are.
 */
public class TextEntry {

    public final String text;
    public Rect bounds;
    public float textSize;
    public String group;

    public TextEntry(String text) {
        this.text = text;
    }

    public static TextEntry from(TextView view, String text, Rect bounds) {
        TextEntry entry = new TextEntry(text);
        entry.bounds = bounds;
        entry.textSize = view.getTextSize();
        return entry;
    }

    public TextEntry withGroup(String group) {
        this.group = group;
        return this;
    }

    public String getText() {
        return text;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getGroup() {
        return group;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TextEntry && Objects.equals(text, ((TextEntry) o).text);
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
