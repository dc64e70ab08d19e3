package app.format;

import android.util.Size;

public abstract class DefaultSizes {
    /**
     * Shared immutable 0 × 0 Size.
     */
    public static final Size EMPTY_SIZE = new Size(0, 0);
}
