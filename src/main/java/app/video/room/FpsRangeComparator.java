/*
 * Orders fps ranges by lower bound plus the distance of the upper bound from 30, with lower scores
 * first; for example [15,30] scores 15 and [30,30] scores 30.
 */
package app.video.room;

import android.util.Range;

import java.util.Comparator;

public final class FpsRangeComparator implements Comparator {

    FpsRangeComparator() {
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareRanges((Range) o, (Range) o2);
    }

    private final int fpsDistance(Range range) {
        return ((Number) range.getLower()).intValue()
                + Math.abs(((Number) range.getUpper()).intValue() - 30);
    }

    public int compareRanges(Range lhs, Range rhs) {
        return this.fpsDistance(lhs) - this.fpsDistance(rhs);
    }
}
