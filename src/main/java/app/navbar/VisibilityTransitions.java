/*
 * Merges two VisibilityTransition values by a fixed precedence. After the half-pair rule, the
 * first of BOTH_HALVES, FULL_LENGTH_APPEAR, FULL_LENGTH_DISAPPEAR, VISIBLE_NO_CHANGE,
 * SECOND_HALF_APPEAR and FIRST_HALF_DISAPPEAR found in either argument is returned, so argument
 * order matters only for the half pair.
 */
package app.navbar;

import kotlin.jvm.internal.Intrinsics;

public abstract class VisibilityTransitions
{
    // Merges two transitions; the two halves together give BOTH_HALVES, otherwise the more visible change wins.
    public static final VisibilityTransition combine(VisibilityTransition a, VisibilityTransition b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        VisibilityTransition firstHalfDisappear = VisibilityTransition.FIRST_HALF_DISAPPEAR;
        if (a == firstHalfDisappear && b == VisibilityTransition.SECOND_HALF_APPEAR) {
            return VisibilityTransition.BOTH_HALVES;
        }
        if (a == VisibilityTransition.SECOND_HALF_APPEAR && b == firstHalfDisappear) {
            return VisibilityTransition.BOTH_HALVES;
        }
        // Example: FULL_LENGTH_DISAPPEAR with SECOND_HALF_APPEAR misses the first two checks and
        // returns FULL_LENGTH_DISAPPEAR, which outranks the half appearance.
        VisibilityTransition result = VisibilityTransition.BOTH_HALVES;
        if (a != result && b != result) {
            result = VisibilityTransition.FULL_LENGTH_APPEAR;
            if (a != result && b != result) {
                result = VisibilityTransition.FULL_LENGTH_DISAPPEAR;
                if (a != result && b != result) {
                    result = VisibilityTransition.VISIBLE_NO_CHANGE;
                    if (a != result && b != result) {
                        if (a == VisibilityTransition.SECOND_HALF_APPEAR || b == VisibilityTransition.SECOND_HALF_APPEAR) {
                            return VisibilityTransition.SECOND_HALF_APPEAR;
                        }
                        // Every other value is ruled out by now, so reaching this return means
                        // both arguments are INVISIBLE_NO_CHANGE.
                        if (a != firstHalfDisappear && b != firstHalfDisappear) {
                            return a;
                        }
                        return firstHalfDisappear;
                    }
                    return result;
                }
                return result;
            }
            return result;
        }
        return result;
    }
}
