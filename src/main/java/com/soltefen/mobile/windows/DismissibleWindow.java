package com.soltefen.mobile.windows;

/**
 * A window (dialog or popup) that was dismissed: its owner and the hash of its window.
 */
public class DismissibleWindow {

    public final Object source;
    public final int windowHash;

    public DismissibleWindow(Object source, int windowHash) {
        this.source = source;
        this.windowHash = windowHash;
    }

    public Object getSource() {
        return source;
    }

    public int getWindowHash() {
        return windowHash;
    }
}
