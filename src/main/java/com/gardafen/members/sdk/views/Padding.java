/*
 * Holds four float padding values, parsed from a braced, comma-separated string or given directly.
 */
package com.gardafen.members.sdk.views;

import java.util.Arrays;
import java.util.List;

import app.ui.SdkLogger;

public final class Padding {
    public float left;
    public float top;
    public float right;
    public float bottom;

    // expects "{top,left,bottom,right}"
    public Padding(String padding) {
        // The input order is top, left, bottom, right: "{1,2,3,4}" gives top 1, left 2, bottom 3,
        // right 4.
        float parsedLeft;
        float parsedTop;
        float parsedRight;
        float parsedBottom;
        try {
            // The -1 limit keeps trailing empty parts, so "{1,2,3,}" still has four parts and
            // fails on the empty one.
            List<String> parts = Arrays.asList(padding.replace("{", "").replace("}", "").split(",", -1));
            if (parts.size() != 4) {
                throw new Exception();
            }
            parsedLeft = Float.parseFloat(parts.get(1));
            parsedTop = Float.parseFloat(parts.get(0));
            parsedRight = Float.parseFloat(parts.get(3));
            parsedBottom = Float.parseFloat(parts.get(2));
        } catch (Exception e) {
            // Any failure, including null input, a wrong part count or a bad number, is logged and
            // sets all four values to zero.
            SdkLogger.error(this, "error: " + e.getMessage());
            parsedLeft = 0.0F;
            parsedBottom = 0.0F;
            parsedTop = 0.0F;
            parsedRight = 0.0F;
        }
        left = parsedLeft;
        top = parsedTop;
        right = parsedRight;
        bottom = parsedBottom;
    }

    public Padding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Leaves all four values at zero.
     */
    public Padding() {
    }

    @Override
    public String toString() {
        // Lists the sides in the same top, left, bottom, right order as the string form, ending
        // with a newline.
        return "top: " + top + ", left: " + left + ", bottom: " + bottom + ", right: " + right + "\n";
    }
}
