/*
 * Parses layout size strings into an immutable pair of type and value. "content" and "parent" give
 * a value of 0, and a trailing "%" gives a percent value. Any other string is read as an integer
 * DP count, and input that cannot be parsed yields null.
 */
package app.forms;

import app.ui.SdkHelpers;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LayoutSize {
    public static final LayoutSize.Companion Companion = new LayoutSize.Companion((DefaultConstructorMarker) null);
    private final SizeType type;
    private final float value;

    public LayoutSize(SizeType type, float value) {
        this.type = type;
        this.value = value;
    }

    // bit 2 of defaultsMask selects the default value 0
    public LayoutSize(SizeType type, float value, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 2 forces the value to 0; parse passes 2, so the 0.0F it supplies is replaced by
        // the same 0.
        this(type, (defaultsMask & 2) != 0 ? 0.0F : value);
    }

    public final SizeType getType() {
        return this.type;
    }

    public final float getValue() {
        return this.value;
    }

    public static final LayoutSize parse(String text) {
        return Companion.parse(text);
    }

    public static final class Companion {
        public final LayoutSize parse(String value) {
            if (Intrinsics.areEqual(value, "content")) {
                return new LayoutSize(SizeType.CONTENT, 0.0F, 2, (DefaultConstructorMarker) null);
            } else if (Intrinsics.areEqual(value, "parent")) {
                return new LayoutSize(SizeType.PARENT, 0.0F, 2, (DefaultConstructorMarker) null);
            } else {
                if (StringsKt.endsWith(value, "%", false)) {
                    // Every "%" is removed, not only the trailing one, so "5%0%" becomes "50" and
                    // parses as 50.
                    Float percent = SdkHelpers.parseFloatOrNull(StringsKt.replace(value, "%", "", false));
                    if (percent != null) {
                        return new LayoutSize(SizeType.PERCENT, (float) percent);
                    }
                } else {
                    int dp = SdkHelpers.parseIntOrDefault(value);
                    // A helper result of -1 is treated as failure and yields null, whatever the
                    // input was.
                    if (dp != -1) {
                        return new LayoutSize(SizeType.DP, (float) dp);
                    }
                }

                return null;
            }
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
