/*
 * Enumerates eight Effra weight and style variants. Each one is paired with a file-name key and
 * maps to a Typeface held in a static SdkCore field. Lookup by key goes through the nested
 * Companion, and the static methods delegate to it; an unknown name returns null. A separate
 * static check reports whether a form field's layout sets both a size and a font.
 */
package app.forms;

import android.graphics.Typeface;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

public enum EffraFont {
    EFFRA_LIGHT("effra-light"),
    EFFRA_LIGHT_ITALIC("effra-light-italic"),
    EFFRA_REGULAR("effra-regular"),
    EFFRA_REGULAR_ITALIC("effra-regular-italic"),
    EFFRA_MEDIUM("effra-medium"),
    EFFRA_MEDIUM_ITALIC("effra-medium-italic"),
    EFFRA_BOLD("effra-bold"),
    EFFRA_BOLD_ITALIC("effra-bold-italic");

    public static final EffraFont.Companion Companion = new EffraFont.Companion((DefaultConstructorMarker) null);
    private final String fontFileName;

    private EffraFont(String fontFileName) {
        this.fontFileName = fontFileName;
    }

    /**
     * findByFileName and fromFontFileName run the same Companion lookup, so both give identical
     * results for any input.
     */
    public static final EffraFont findByFileName(String fileName) {
        return Companion.findByFileName(fileName);
    }

    public static final EffraFont fromFontFileName(String fileName) {
        return Companion.findByFileName(fileName);
    }

    public static final boolean appliesTo(FormField field) {
        return Companion.hasTypography(field);
    }

    public final String getFontFileName() {
        return this.fontFileName;
    }

    /**
     * Reads the matching SdkCore static field on every call rather than caching it in the
     * constant.
     */
    public final Typeface getTypeface() {
        Typeface typeface;
        switch (this) {
            case EFFRA_LIGHT:
                typeface = SdkCore.fontEffraLight;
                break;
            case EFFRA_LIGHT_ITALIC:
                typeface = SdkCore.fontEffraLightItalic;
                break;
            case EFFRA_REGULAR:
                typeface = SdkCore.fontEffra;
                break;
            case EFFRA_REGULAR_ITALIC:
                typeface = SdkCore.fontEffraItalic;
                break;
            case EFFRA_MEDIUM:
                typeface = SdkCore.fontEffraMedium;
                break;
            case EFFRA_MEDIUM_ITALIC:
                typeface = SdkCore.fontEffraMediumItalic;
                break;
            case EFFRA_BOLD:
                typeface = SdkCore.fontEffraBold;
                break;
            case EFFRA_BOLD_ITALIC:
                typeface = SdkCore.fontEffraBoldItalic;
                break;
            // This branch is reached only if a constant has no case above; it keeps the switch
            // exhaustive.
            default:
                throw new NoWhenBranchMatchedException();
        }

        return typeface;
    }

    public static final class Companion {
        /**
         * Scans the constants in declaration order and compares names exactly. Matching is
         * case-sensitive, so "Effra-Bold" or a null name finds nothing and returns null.
         */
        public final EffraFont findByFileName(String fileName) {
            EffraFont[] fonts = EffraFont.values();
            int count = fonts.length;

            for (int i = 0; i < count; ++i) {
                EffraFont font = fonts[i];
                if (Intrinsics.areEqual(font.getFontFileName(), fileName)) {
                    return font;
                }
            }

            return null;
        }

        // true when the field's layout sets both a font size and a font
        public final boolean hasTypography(FormField field) {
            Float fontSize;
            ViewLayout layout;
            // A null field or a null layout both produce a null size, which makes the result
            // false.
            if (field != null && (layout = field.layout) != null) {
                fontSize = layout.fontSize;
            } else {
                fontSize = null;
            }
            if (fontSize != null) {
                // The layout is read again here; field is known to be non-null because a non-null
                // size could only come from the check above.
                ViewLayout fieldLayout = field.layout;
                if ((fieldLayout != null ? fieldLayout.font : null) != null) {
                    return true;
                }
            }
            return false;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
