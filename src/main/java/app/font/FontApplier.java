package app.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.attrs.StyleableAttrIds;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;

public class FontApplier implements LoggerProvider {
  /**
   * Applies a font to a given {@link TextView} using an {@link AttributeSet} that defines the fontFamily to be used.
   * @param view the {@link TextView} to apply the font to
   * @param context the context used to construct the given view
   * @param attrs the {@link AttributeSet} used to construct the view
   */
  public void applyFont(final TextView view, final Context context, final AttributeSet attrs) {
    if (view == null || context == null || attrs == null) {
      return;
    }

    // Index 0 of fontStyleable is read as the family name and index 1 as the style, so the order
    // of that array must stay the same.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrIds.fontStyleable);
    final String fontFamily = typedArray.getString(0);
    int fontStyle = typedArray.getInt(1, 0);

    // A style of 0 means the custom style was unset or normal, so the standard android:textStyle
    // attribute is used instead.
    if (0 == fontStyle) {
      fontStyle = attrs.getAttributeIntValue(
          "http://schemas.android.com/apk/res/android",
          "textStyle",
          Typeface.NORMAL);
    }

    // An unknown family resolves to null, and setTypeface(null) leaves the platform default
    // typeface. A view without the family attribute keeps its own typeface.
    if (fontFamily != null) {
      view.setTypeface(resolveTypeface(context, fontFamily, fontStyle));
    }

    // The TypedArray is recycled only after every value has been read from it.
    typedArray.recycle();
  }

  /**
   * Resolves a {@link Typeface} with the given font name and style.
   * @param context the {@link Context} used for resolution
   * @param fontFamily the fontFamily associated with the desired {@link Typeface}
   * @param fontStyle the desired fontStyle of the {@link Typeface}
   * @return a {@link Typeface} with the given name and fontStyle
   */
  public Typeface resolveTypeface(final Context context, final String fontFamily, final int fontStyle) {
    // The family is compared with the text of string resources, so layout values must match those
    // strings exactly.
    if (fontFamily.contentEquals(context.getString(R.string.font_proxima_nova))) {
      switch (fontStyle) {
        case Typeface.BOLD:
          return FontRepository.getInstance().getTypeface("ProximaNova-Bold");
        case Typeface.ITALIC:
          return FontRepository.getInstance().getTypeface("ProximaNova-RegularItalic");
        case Typeface.BOLD_ITALIC:
          return FontRepository.getInstance().getTypeface("ProximaNova-BoldIt");
        // Styles 4 to 10 go past the Typeface constants (0 to 3) and select extra weights by
        // number.
        case 4:
          return FontRepository.getInstance().getTypeface("ProximaNova-Black");
        case 5:
          return FontRepository.getInstance().getTypeface("ProximaNova-Extrabold");
        case 6:
          return FontRepository.getInstance().getTypeface("ProximaNova-Light");
        case 7:
          return FontRepository.getInstance().getTypeface("ProximaNova-LightItalic");
        case 8:
          // Style 8 maps to the same file as Typeface.ITALIC.
          return FontRepository.getInstance().getTypeface("ProximaNova-RegularItalic");
        case 9:
          return FontRepository.getInstance().getTypeface("ProximaNova-Semibold");
        case 10:
          return FontRepository.getInstance().getTypeface("ProximaNova-SemiboldItalic");
        // NORMAL and any unlisted style fall back to the regular face.
        case Typeface.NORMAL:
        default:
          return FontRepository.getInstance().getTypeface("ProximaNova-Regular");
      }
    } else if (fontFamily.contentEquals(context.getString(R.string.font_proxima_nova_cond))) {
      switch (fontStyle) {
        case Typeface.BOLD:
          // The condensed family has no bold mapping here, so BOLD uses Semibold.
          return FontRepository.getInstance().getTypeface("ProximaNovaCond-Semibold");
        case Typeface.BOLD_ITALIC:
          return FontRepository.getInstance().getTypeface("ProximaNovaCond-SemiboldIt");
        case Typeface.ITALIC:
          return FontRepository.getInstance().getTypeface("ProximaNovaCond-RegularIt");
        default:
          return FontRepository.getInstance().getTypeface("ProximaNovaCond-Regular");
      }
    } else {
      // Families other than these two get no custom typeface.
      return null;
    }
  }

  /**
   * The holder class is loaded on first getInstance(), which gives lazy, thread-safe creation.
   */
  private static abstract class InstanceHolder {
    private static final FontApplier instance = new FontApplier();
  }

  public static FontApplier getInstance() {
    return InstanceHolder.instance;
  }

  private FontApplier() { }
}
