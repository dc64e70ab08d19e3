/*
 * Mutable pair of hint and label strings, both null until set.
 */
package com.gardafen.members.sdk.data;

public final class FieldLabel {
    public static final int $stable = 8;
    private String hint;
    private String label;

    public final String getHint() {
        return this.hint;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setHint(String string) {
        this.hint = string;
    }

    public final void setLabel(String string) {
        this.label = string;
    }
}
