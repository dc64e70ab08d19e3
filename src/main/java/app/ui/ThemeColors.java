/*
 * Turns colour names, hex strings and SDK overrides into ARGB ints, and builds state-dependent
 * colour lists and drawables for form views. Most colour getters prefer a value set on SdkCore and
 * fall back to a themed resource read through the context. resolveColor maps a name to one of
 * those getters, a fixed value or a parsed hex string, with the tertiary colour as the catch-all.
 * The drawable builders rely on ColorStateList taking the first state set that matches, so the
 * disabled, focused and pressed entries sit before the empty fallback entry. Static and instance
 * members are mixed, and the instance ones are reached through the shared instance field.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;

import java.lang.reflect.Field;

import app.format.ContextResourcesKt;
import app.support.ColorIds;
import app.support.Drawables;
import com.gardafen.members.sdk.SdkCore;
import kotlin.jvm.internal.Intrinsics;
import display.DensityUtils;
import app.theme.ColorRole;
import colors.ColorManager;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Resolves SDK color tokens and builds color state lists and drawables for views.
 */
public final class ThemeColors {
    /**
     * Single shared instance; the constructor is private, so instance-only methods such as
     * getSecondaryColor and createRoundedBackground are called through this field.
     */
    public static final ThemeColors instance = new ThemeColors();

    private ThemeColors() {}

    /**
     * Both checks treat the int 0 as "no colour given"; isZero is the exact negation of isSet.
     */
    public final boolean isSet(int value) { return value != 0; }
    public final boolean isZero(int value) { return value == 0; }

    /**
     * Linear ARGB mix: a ratio of 0 returns color1 unchanged, 1 returns color2, and 0.5 gives the
     * channel-wise midpoint.
     */
    public static final int blend(int color1, int color2, float ratio) {
        return ColorUtils.blendARGB(color1, color2, ratio);
    }

    /** The colour mixed a fifth of the way towards black (a pressed link). */
    public static final int darkenColor(int color) { return blend(color, Color.BLACK, 0.2f); }

    /** The colour with full alpha. */
    public static final int toOpaque(int color) { return app.ui.ColorUtils.withAlpha(color, 1.0F); }

    /**
     * The argument is a transparency, not an opacity: 0 keeps full alpha 255, and 0.25 gives (int)
     * 191.25, which is 191. Values outside 0..1 produce an alpha outside 0..255, which the
     * androidx setter does not accept.
     */
    public static final int withOpacity(int color, float parentTransparency) {
        int alpha = (int) (255f * (1 - parentTransparency));
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Fallback for every unresolved name in resolveColor and the default handed to parseHexColor
     * there, so unknown input renders in the themed tertiary colour.
     */
    private static final int defaultColor(@NonNull Context context) {
        return ContextResourcesKt.getColorWithTheme$default(context, ColorIds.tertiary, null, 2, null);
    }

    /**
     * Masks off the alpha byte and pads to six digits, so a colour whose low 24 bits are FF8800
     * prints as "0xFF8800" whatever its alpha. The "0x" prefix is the form resolveColor routes to
     * parseHexColor.
     */
    public final String toHexString(int color) {
        return String.format("0x%06X", new Object[] { (color & 0xffffff) });
    }

    /**
     * An SDK-supplied primary colour wins over the theme; it is read on each call, so a later
     * change to SdkCore.primaryColor takes effect immediately.
     */
    public static final int getPrimaryColor(@NonNull Context context) {
        Number sdkColor = SdkCore.primaryColor;
        return (sdkColor == null) ? ContextResourcesKt.getColorWithTheme$default(context, ColorIds.primary, null, 2, null)
                            : sdkColor.intValue();
    }

    /**
     * Never throws on bad input: any parse failure is logged and defaultColor is returned instead.
     */
    public static final int parseHexColor(@NonNull String colorHex, int defaultColor) {
        // Strips a leading "0x" or "#"; with the multiline flag the anchor also matches after each
        // newline, so the prefix is removed from every line of the input.
        String cleanHex = new Regex("(?m)^(0x|#)").replace(colorHex, "");
        Object color;
        try {
            int argb;
            // Only the digit count after stripping picks the layout: six digits are RRGGBB with
            // full alpha, eight are AARRGGBB. For example "0xFF8800" becomes "FF8800" and yields
            // Color.rgb(255, 136, 0).
            switch (cleanHex.length()) {
                case 6:
                    argb = Color.rgb(
                            Integer.parseInt(cleanHex.substring(0, 2), CharsKt.checkRadix(16)),
                            Integer.parseInt(cleanHex.substring(2, 4), CharsKt.checkRadix(16)),
                            Integer.parseInt(cleanHex.substring(4, 6), CharsKt.checkRadix(16)));
                    break;
                // Eight digits put alpha first, so "#80FF8800" gives alpha 128 over the same
                // orange channels.
                case 8:
                    argb = Color.argb(
                            Integer.parseInt(cleanHex.substring(0, 2), CharsKt.checkRadix(16)),
                            Integer.parseInt(cleanHex.substring(2, 4), CharsKt.checkRadix(16)),
                            Integer.parseInt(cleanHex.substring(4, 6), CharsKt.checkRadix(16)),
                            Integer.parseInt(cleanHex.substring(6, 8), CharsKt.checkRadix(16)));
                    break;
                // Any other length, such as the three-digit "#FFF", lands here and is turned into
                // the default by the catch below.
                default:
                    throw new IllegalStateException("Hex color length must be of size 6 or 8 ["
                            + colorHex + "]");
            }
            color = argb;
        } catch (Throwable e) {
            // Wraps the throwable, including a NumberFormatException from a non-hex digit such as
            // "GG", in a kotlin Result failure so one check below handles every error path.
            color = ResultKt.createFailure(e);
        }
        // color holds either a boxed Integer or a Result.Failure; only the failure carries an
        // exception.
        Throwable ex = (color instanceof Result.Failure ? ((Result.Failure) color).exception : null);
        if (ex != null) {
            SdkLogger.logError(
                    ThemeColors.class,
                    "error parsing HEX color: " + ex.getMessage()
            );
        }
        // On success the boxed int is unwrapped; on failure the caller's default is returned after
        // logging.
        return ((Number)(ex != null ? defaultColor : color)).intValue();
    }

    /**
     * Null or empty input and any unknown name give the tertiary default, so the result is always
     * a usable colour.
     */
    public static final int resolveColor(@NonNull Context context, @Nullable String dataColor) {
        int color;
        // An empty string counts as no name at all and skips straight to the default branch.
        boolean hasName = dataColor != null && dataColor.length() != 0;
        if (hasName) {
            // Names are compared case-sensitively in this chain, so "Gray" does not match "gray"
            // and falls through to the default.
            if (Intrinsics.areEqual(dataColor, "lightBlue")) {
                color = ThemeColors.getTertiaryColor(context);
            } else {
                boolean matches = Intrinsics.areEqual(dataColor, "gray");
                if (matches) {
                    color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.gray, null, 2, null);
                } else {
                    matches = Intrinsics.areEqual(dataColor, "lightGray");
                    if (matches) {
                        color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.lightGray, null, 2, null);
                    } else {
                        matches = Intrinsics.areEqual(dataColor, "lighterGray");
                        if (matches) {
                            color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.lighterGray, null, 2, null);
                        } else {
                            matches = Intrinsics.areEqual(dataColor, "darkGray");
                            if (matches) {
                                color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.darkGray, null, 2, null);
                            } else {
                                matches = Intrinsics.areEqual(dataColor, "messageCellGray");
                                if (matches) {
                                    color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.messageCellGray, null, 2, null);
                                } else {
                                    // Fixed ARGB constants here do not follow the theme or any SDK
                                    // override, unlike the names resolved through ColorIds or the
                                    // getters.
                                    matches = Intrinsics.areEqual(dataColor, "semiTransparentWhite");
                                    if (matches) {
                                        color = 872415231;
                                    } else {
                                        matches = Intrinsics.areEqual(dataColor, "purple");
                                        if (matches) {
                                            // Both "purple" and "primary" resolve to the primary
                                            // colour, while "green" below resolves to the
                                            // secondary colour and "lightBlue" above to the
                                            // tertiary one.
                                            color = ThemeColors.getPrimaryColor(context);
                                        } else {
                                            matches = Intrinsics.areEqual(dataColor, "primary");
                                            if (matches) {
                                                color = ThemeColors.getPrimaryColor(context);
                                            } else {
                                                matches = Intrinsics.areEqual(dataColor, "green");
                                                if (matches) {
                                                    color = ThemeColors.instance.getSecondaryColor(context);
                                                } else {
                                                    matches = Intrinsics.areEqual(dataColor, "greenAccessible");
                                                    if (matches) {
                                                        color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.greenAccessible, null, 2, null);
                                                    } else {
                                                        matches = Intrinsics.areEqual(dataColor, "white");
                                                        if (matches) {
                                                            color = Color.WHITE;
                                                        } else {
                                                            matches = Intrinsics.areEqual(dataColor, "black");
                                                            if (matches) {
                                                                color = Color.BLACK;
                                                            } else {
                                                                matches = Intrinsics.areEqual(dataColor, "clear");
                                                                if (matches) {
                                                                    color = 16777215;
                                                                } else {
                                                                    matches = Intrinsics.areEqual(dataColor, "error");
                                                                    if (matches) {
                                                                        color = ThemeColors.getErrorColor(context);
                                                                    } else {
                                                                        matches = Intrinsics.areEqual(dataColor, "errorText");
                                                                        if (matches) {
                                                                            color = ThemeColors.getErrorTextColor(context);
                                                                        } else {
                                                                            matches = Intrinsics.areEqual(dataColor, "cvsRed");
                                                                            if (matches) {
                                                                                color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.brandRed, null, 2, null);
                                                                            } else {
                                                                                matches = Intrinsics.areEqual(dataColor, "red");
                                                                                if (matches) {
                                                                                    color = -65536;
                                                                                } else {
                                                                                    matches = Intrinsics.areEqual(dataColor, "partner_healthiestyou_orange");
                                                                                    if (matches) {
                                                                                        color = -689152;
                                                                                    } else {
                                                                                        matches = Intrinsics.areEqual(dataColor, "fieldTitleLabelTextColor");
                                                                                        if (matches) {
                                                                                            color = ContextResourcesKt.getColorWithTheme$default(context, ColorIds.fieldTitleLabelTextColor, null, 2, null);
                                                                                        } else {
                                                                                            // Only a lowercase "0x" prefix is routed to the hex
                                                                                            // parser; a "#"-prefixed string matches nothing here
                                                                                            // and ends in the default. A malformed "0x" value
                                                                                            // gets the tertiary colour through parseHexColor's
                                                                                            // fallback.
                                                                                            matches = StringsKt.startsWith(dataColor, "0x", false);
                                                                                            if (matches) {
                                                                                                color = ThemeColors.parseHexColor(dataColor, ThemeColors.defaultColor(context));
                                                                                            } else {
                                                                                                // Unlike the names above, these last three are
                                                                                                // compared ignoring case, so "YELLOW" and "Yellow"
                                                                                                // both match.
                                                                                                matches = StringsKt.equals(dataColor, "yellow", true);
                                                                                                if (matches) {
                                                                                                    color = -256;
                                                                                                } else {
                                                                                                    matches = StringsKt.equals(dataColor, "cyan", true);
                                                                                                    if (matches) {
                                                                                                        color = -16711681;
                                                                                                    } else {
                                                                                                        matches = StringsKt.equals(dataColor, "orange", true);
                                                                                                        if (matches) {
                                                                                                            color = -18944;
                                                                                                        } else {
                                                                                                            color = ThemeColors.defaultColor(context);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            color = ThemeColors.defaultColor(context);
        }
        return color;
    }

    /**
     * Builds a rounded box whose fill and 1dp outline change with view state; isDark only alters
     * the outline colour in the default state.
     */
    public final GradientDrawable createRoundedBackground(
            float cornerRadius,
            @NonNull ColorManager colorManager,
            boolean isDark)
    {
        final GradientDrawable background = new GradientDrawable();
        // Focused is listed before pressed, so a view that is both takes the first entry; the
        // empty set last is the fallback for every other state.
        final ColorStateList selectedColor = new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_focused },
                        new int[] { android.R.attr.state_pressed },
                        new int[] {}
                },
                new int[] {
                        -16752388,
                        -16752388,
                        isDark ? -3591910 : -1709848
                }
        );
        // The negated enabled attribute makes the first entry match disabled views, which must
        // come first so a disabled view never picks up the focused or pressed fill.
        final ColorStateList backColor = new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_enabled },
                        new int[] { android.R.attr.state_focused },
                        new int[] { android.R.attr.state_pressed },
                        new int[] {}
                },
                new int[] {
                        -1709848,
                        -1903617,
                        -1903617,
                        colorManager.getColor(ColorRole.BACKGROUND),
                }
        );
        // The fill list also supplies the default colour from the colour manager's BACKGROUND role
        // when no other state matches.
        background.setCornerRadius(cornerRadius);
        background.setColor(backColor);
        // The stroke width is given in pixels, so 1dp is converted to the screen density first.
        background.setStroke(DensityUtils.dpToPx(1), selectedColor);
        return background;
    }

    /**
     * Same state order as the rounded background: disabled, then focused or pressed, then the
     * manager's PRIMARY role as the default.
     */
    public final ColorStateList createTextColorList(@NonNull ColorManager colorManager) {
        return new ColorStateList(
                new int[][] {
                        new int[] { -android.R.attr.state_enabled },
                        new int[] { android.R.attr.state_focused },
                        new int[] { android.R.attr.state_pressed },
                        new int[]{},
                },
                new int[] {
                        -9868437,
                        -16752388,
                        -16752388,
                        colorManager.getColor(ColorRole.PRIMARY),
                }
        );
    }

    /**
     * Fill-only drawable with no corners or stroke; the last entry of 0 gives no fill outside the
     * focused and pressed states.
     */
    public final Drawable createStateDrawable(
            int pressedColor,
            int selectedColor)
    {
        final GradientDrawable background = new GradientDrawable();
        // Focused uses selectedColor and pressed uses pressedColor; a view that is both shows
        // selectedColor because it is listed first.
        final ColorStateList backColor = new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_focused },
                        new int[] { android.R.attr.state_pressed },
                        new int[]{}
                },
                new int[] {
                        selectedColor,
                        pressedColor,
                        0
                }
        );
        background.setColor(backColor);
        return background;
    }

    /**
     * Static form taking a bit mask of which arguments to replace with defaults before delegating
     * to the instance method; the colour manager is always passed through.
     */
    public static GradientDrawable createRoundedBackground(
            ThemeColors instance,
            float cornerRadius,
            ColorManager tm,
            boolean isDark,
            int mask,
            Object thisObj) {
        // Bit 1 resets the radius to 0 and bit 4 resets isDark to false; a mask of 5 applies both.
        if ((mask & 1) != 0) cornerRadius = 0f;
        if ((mask & 4) != 0) isDark = false;
        return instance.createRoundedBackground(cornerRadius, tm, isDark);
    }

    /**
     * Static form with a bit mask: bit 1 replaces pressedColor and bit 2 replaces selectedColor
     * before delegating.
     */
    public static Drawable createStateDrawable(
            ThemeColors instance,
            int pressedColor,
            int selectedColor,
            int mask,
            Object thisObj)
    {
        // Default pressed fill is black at 0.35 alpha, and the default selected fill is the same
        // constant used for focus strokes, at 0.2 alpha.
        if ((mask & 1) != 0) pressedColor = app.ui.ColorUtils.withAlpha(Color.BLACK, 0.35f);
        if ((mask & 2) != 0) selectedColor = app.ui.ColorUtils.withAlpha(-16752388, 0.2f);
        return instance.createStateDrawable(pressedColor, selectedColor);
    }

    /**
     * Instance method, unlike the other getters, so it is reached as
     * ThemeColors.instance.getSecondaryColor; an SDK secondary colour wins over the theme.
     */
    @ColorInt
    public final int getSecondaryColor(@NonNull Context context) {
        Number sdkColor = SdkCore.secondaryColor;
        return (sdkColor == null) ? ContextResourcesKt.getColorWithTheme$default(context, ColorIds.secondary, null, 2, null)
                            : sdkColor.intValue();
    }

    /**
     * The error and error-text getters follow the same rule: SDK override first, themed resource
     * otherwise.
     */
    public static final int getErrorColor(@NonNull Context context) {
        Number n = SdkCore.errorColor;
        return (n == null) ? ContextResourcesKt.getColorWithTheme$default(context, ColorIds.error, null, 2, null)
                            : n.intValue();
    }

    public static final int getErrorTextColor(@NonNull Context context) {
        Number n = SdkCore.errorTextColor;
        return (n == null) ? ContextResourcesKt.getColorWithTheme$default(context, ColorIds.errorText, null, 2, null)
                            : n.intValue();
    }

    /**
     * In SDK mode this returns the primary colour, which itself may come from SdkCore or the
     * theme; outside SDK mode it is the fixed constant also used for focus states above.
     */
    public static final int getBrandColor(@NonNull Context context) {
        if (SdkHelpers.isSdkMode()) {
            return ThemeColors.getPrimaryColor(context);
        } else {
            return -16752388;
        }
    }

    public static final int getTertiaryColor(@NonNull Context context) {
        Number n = SdkCore.tertiaryColor;
        return (n == null) ? ContextResourcesKt.getColorWithTheme$default(context, ColorIds.tertiary, null, 2, null)
                            : n.intValue();
    }

    /**
     * Maps a colour name to a cursor drawable resource: "purple" and "green" have their own
     * drawables, while null and every other name keep the default cursor.
     */
    private final int cursorDrawable(@Nullable String dataColor) {
        int result = Drawables.cursorDefault;
        SdkCore.initStatusBarHeight();
        if (dataColor != null) {
            if (Intrinsics.areEqual(dataColor, "purple")) {
                result = Drawables.cursorPurple;
            } else {
                if (Intrinsics.areEqual(dataColor, "green")) {
                    result = Drawables.cursorGreen;
                }
            }
        }
        return result;
    }

    /**
     * Applies the cursor drawable chosen from the same colour names that resolveColor accepts.
     */
    public static final void setCursorColor(@NonNull EditText fieldToChange, @Nullable String dataColor) {
        int cursorDrawable = ThemeColors.instance.cursorDrawable(dataColor);
        // From API 29 the public setter takes the resource id directly; older releases have no
        // such setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fieldToChange.setTextCursorDrawable(cursorDrawable);
        } else {
            // Older releases store the cursor resource in a private TextView field, set here by
            // reflection.
            try {
                Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                fCursorDrawableRes.setAccessible(true);
                fCursorDrawableRes.set(fieldToChange, cursorDrawable);
            } catch (Exception e) {
                // If the field is absent or inaccessible, the message is logged at debug level and
                // the cursor stays as it was.
                SdkLogger.logDebug(instance, e.getMessage());
            }
        }
    }

    /**
     * Checked controls use the primary colour (SDK override or theme); the unchecked fallback is
     * the themed checked resource.
     */
    public final ColorStateList createCheckedColorList(@NonNull Context context) {
        return new ColorStateList(
                new int[][] {
                        new int[] { android.R.attr.state_checked },
                        new int[]{}
                },
                new int[] {
                        ThemeColors.getPrimaryColor(context),
                        context.getColor(ColorIds.checked),
                }
        );
    }
}
