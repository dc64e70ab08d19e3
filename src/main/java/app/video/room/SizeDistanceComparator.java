/*
 * Compares two sizes by Manhattan distance from a target width and height, returning a negative
 * Integer when the first is closer; with target 1280x720, 1280x960 against 1920x1080 gives 240
 * minus 1000, or -760.
 */
package app.video.room;

import android.util.Size;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

final class SizeDistanceComparator extends Lambda implements Function2 {
    final int width;
    final int height;

    public final Integer compareDistance(Size lhs, Size rhs) {
        int lhsDistance = Math.abs(lhs.getWidth() - width)
                + Math.abs(lhs.getHeight() - height);
        int rhsDistance = Math.abs(rhs.getWidth() - width)
                + Math.abs(rhs.getHeight() - height);
        return Integer.valueOf(lhsDistance - rhsDistance);
    }

    SizeDistanceComparator(int width, int height) {
        super(2);
        this.width = width;
        this.height = height;
    }

    @Override
    public Object invoke(Object first, Object second) {
        return compareDistance((Size) first, (Size) second);
    }
}
