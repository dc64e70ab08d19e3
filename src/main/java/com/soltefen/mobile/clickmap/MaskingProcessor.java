package com.soltefen.mobile.clickmap;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * Types used when masks come from outside the view tree (the Compose engine).
 */
public class MaskingProcessor {

    /**
     * Takes screen rects that must be masked.
     */
    public interface MaskRegions {
        void addRects(ArrayList<Rect> rects);
    }
}
