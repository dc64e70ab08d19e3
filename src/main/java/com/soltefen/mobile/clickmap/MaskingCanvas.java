/*
 * Canvas subclass that rewrites the text passed to its overridden draw calls, so the bitmap shows
 * blanks or asterisks instead of protected text. Each override routes its String, CharSequence,
 * char[] or MeasuredText through maskString, maskText, maskChars or a blank buffer, then calls the
 * Canvas method with the same indices. Those indices stay valid because masked text keeps the
 * original length. Flags come either from a shared map keyed by ViewUtils.hashLowerCase of the
 * text or, in per-thread mode, from a replaceable thread map where anything not explicitly
 * unmasked is treated as masked. MaskedText answers charAt with its single fill character and only
 * builds a String in toString.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.text.MeasuredText;
import android.text.TextUtils;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.lifecycle.VisibilityManager;
import com.soltefen.mobile.support.Exposed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class MaskingCanvas extends Canvas {

    /**
     * Shared empty result for null or empty input in maskText, maskString and toMaskedSequence.
     */
    public static final CharSequence EMPTY = new StringBuffer();
  
    public final Map<Integer, VisibilityFlags> flagsByHash;
    /**
     * Read only when perThreadMode is true; setThreadFlags may replace it with any map the caller
     * passes.
     */
    public Map<Integer, VisibilityFlags> threadFlags;
    public boolean perThreadMode;

    public MaskingCanvas(Bitmap bitmap, boolean perThreadMode) {
        this(null, bitmap, perThreadMode);
    }

    public final CharSequence maskText(CharSequence text) {
        return TextUtils.isEmpty(text) ? EMPTY : toMaskedSequence(text.toString().toCharArray());
    }

    @Override
    public void drawPosText(String text, float[] pos, Paint paint) {
        super.drawPosText(maskString(text).toString(), pos, paint);
    }

    @Override
    public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        // Masked text keeps the original length, so start and end still index the same positions.
        super.drawText(maskText(text), start, end, x, y, paint);
    }

    @Override
    public void drawTextOnPath(String text, Path path, float hOffset, float vOffset, Paint paint) {
        super.drawTextOnPath(maskString(text).toString(), path, hOffset, vOffset, paint);
    }

    @Override
    public void drawTextRun(MeasuredText text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        // Measured text is always replaced by blanks of the whole text's length
        CharSequence meMock = new MaskedText(text.getChars().length,' ');
        // The blank buffer has as many characters as the text and one style run over all of them,
        // so start, end and the context bounds are passed on unchanged.
        super.drawTextRun(new MeasuredText.Builder(meMock.toString().toCharArray()).appendStyleRun(paint, meMock.length(), isRtl).build(), start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    public MaskingCanvas(Map<Integer, VisibilityFlags> flagsByHash, Bitmap bitmap) {
        this(flagsByHash, bitmap, false);
    }

    public MaskingCanvas(Map<Integer, VisibilityFlags> flagsByHash, Bitmap bitmap, boolean perThreadMode) {
        super(bitmap);
        // A null map becomes an empty one, so with per-thread mode off hasMaskingRules is false
        // and no text is masked.
        this.flagsByHash  = flagsByHash != null? flagsByHash : new HashMap<>();
        this.perThreadMode = perThreadMode;
        this.threadFlags = new HashMap<>();
    }

    public void clearThreadFlags() {
        if(threadFlags!=null) {
            threadFlags.clear();
        }
    }

    @Override
    public void drawText(String text, int start, int end, float x, float y, Paint paint) {
        super.drawText(maskString(text).toString(), start, end, x, y, paint);
    }

    public final CharSequence maskString(String string) {
        return TextUtils.isEmpty(string) ? EMPTY : toMaskedSequence(string.toCharArray());
    }

    @Override
    public void drawTextRun(char[] text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        super.drawTextRun(maskChars(text), start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    /**
     * Installing a thread map also switches on per-thread mode; setPerThreadMode(false) switches
     * lookups back to flagsByHash without discarding this map.
     */
    public void setThreadFlags(Map<Integer,VisibilityFlags> threadFlags) {
        this.threadFlags = threadFlags;
        perThreadMode = true;
    }

    @Override
    public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        // maskChars returns an array of the same length, or the input itself, so index and count
        // keep their meaning.
        super.drawText(maskChars(text), index, count, x, y, paint);
    }

    public void setPerThreadMode(boolean perThreadMode) {
        this.perThreadMode = perThreadMode;
    }

    @Override
    public void drawPosText(char[] text, int index, int count, float[] pos, Paint paint) {
        super.drawPosText(maskChars(text), index, count, pos, paint);
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        super.drawText(maskString(text).toString(), x, y, paint);
    }

    @Override
    public void drawTextOnPath(char[] text, int index, int count, Path path, float hOffset, float vOffset, Paint paint) {
        super.drawTextOnPath(maskChars(text), index, count, path, hOffset, vOffset, paint);
    }

    @Override
    public void drawTextRun(CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        super.drawTextRun(maskText(text), start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    @Exposed
    public char[] maskChars(char[] chars) {
        if (chars == null) {
            return null;
        }
        // For an empty array hasMaskingRules is false, so chars is returned as is, unlike
        // toMaskedSequence which returns EMPTY.
        if (hasMaskingRules(chars)) {
            VisibilityFlags flags = flagsFor(chars);
            if (flags != null) {
                // Unmasked flags win, as in toMaskedSequence: the text is returned unchanged.
                if (flags.isUnmasked()) {
                    return chars;
                }
                char[] replaceArray = new char[chars.length];
                // Example: "1234" with encrypt flags becomes four spaces, and with other masking
                // flags becomes "****".
                if (flags.shouldEncrypt()) {
                    Arrays.fill(replaceArray, ' ');
                } else {
                    Arrays.fill(replaceArray, '*');
                }
                return replaceArray;
            } else {
                // No flags for this text: text starting with a bullet is masked
                if ('\u2022' == chars[0]) {
                    chars =  new char[chars.length];
                    Arrays.fill(chars,'*');
                }
            }
        }
        return chars;
    }


    @Exposed
    public CharSequence toMaskedSequence(char[] chars) {
        if (chars == null || chars.length == 0) {
            return EMPTY;
        }
        if (hasMaskingRules(chars)) {
            VisibilityFlags flags = flagsFor(chars);
            if (flags != null) {
                // Unmasked is checked before shouldEncrypt, so unmasked flags win even if
                // encryption is also set.
                if(flags.isUnmasked()) {
                    return new String(chars);
                } else if (flags.shouldEncrypt()) {
                    return new MaskedText(chars.length, ' ');
                } else {
                    return new MaskedText(chars.length, '*');
                }
            }
            else {
                // No flags for this text: text starting with a bullet is masked
                if ('\u2022' == chars[0]) {
                    return new MaskedText(chars.length, '*');
                }
            }
        }
        // No rules, or no flags and no leading bullet: a new String copy of the input is returned.
        return new String(chars);
    }

    /**
     * Per-thread mode ignores flagsByHash entirely; otherwise flags are looked up by
     * ViewUtils.hashLowerCase of the characters, and a missing entry gives null.
     */
    public final VisibilityFlags flagsFor(char[] chars) {
        return perThreadMode?
                threadFlagsFor(chars) :
                 flagsByHash.get(ViewUtils.hashLowerCase(chars));
    }

    public final VisibilityFlags threadFlagsFor(char[] chars) {
        VisibilityFlags flags = threadFlags.get(ViewUtils.hashLowerCase(chars));
        // Only an explicit unmasked entry is passed through; a missing or masked entry falls back
        // to VisibilityManager.MASKED_FLAGS, so in this mode text is masked by default.
        if(flags!=null && flags.isUnmasked() ) {
            return flags;
        }
        return VisibilityManager.MASKED_FLAGS;
    }

    public final boolean hasMaskingRules(char[] chars) {
        // Per-thread mode enables masking even when flagsByHash is empty.
        return chars.length > 0 && (!flagsByHash.isEmpty() || perThreadMode);
    }

    /**
     * Fixed-length CharSequence of one repeated fill character, e.g. new MaskedText(3, '*') reads
     * as "***".
     */
    public static class MaskedText implements CharSequence {

        public final int length;
        public final char fill;

        public MaskedText(int length, char fill) {
            this.length = length;
            this.fill = fill;
        }

        @Override
        public int length() {
            return length;
        }

        @Override
        public char charAt(int i) {
            return fill;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The sub-sequence length is end - start with the same fill, e.g. subSequence(1, 3) of
            // any MaskedText is two fill characters.
            return new MaskedText(end - start, fill);
        }

        @Override
        public String toString() {
            // Materialises the fill characters as a String of the stored length.
            return TextUtils.substring(this, 0, length);
        }
    }

}
