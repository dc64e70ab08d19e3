/*
 * Computes the horizontal start offset of a nav bar item from the container width, padding, margin
 * and item width, including while a visibility transition runs. calculateOffset picks one of four
 * results by transition type: the offset for the pair's from alignment, the offset for its to
 * alignment, a blend of the two by progress, or zero. Each alignment is resolved by
 * calculateAlignedOffset, which places the item left, right or centered while keeping it inside
 * the padding and margin.
 */
package app.navbar;

import com.google.android.material.math.MathUtils;

import app.forms.ViewAlignment;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TransitionOffsets {
    /**
     * Uses the from alignment while the item disappears and the to alignment while it appears;
     * progressFraction matters only when the two are blended.
     */
    public static final int calculateOffset(@NotNull NavBarState.TextAlignPair alignment,
                                            int containerWidth,
                                            int horizontalPadding,
                                            int horizontalMargin,
                                            int itemWidth,
                                            @NotNull VisibilityTransition transitionType,
                                            float progressFraction) {
        Intrinsics.checkNotNullParameter(alignment, "alignment");
        Intrinsics.checkNotNullParameter(transitionType, "transitionType");
        switch (transitionType) {
            case VISIBLE_NO_CHANGE:
                // With no alignment change the end offset is used directly; a changed alignment
                // slides between the two offsets, as BOTH_HALVES does.
                return alignment.getFrom() == alignment.getTo()
                        ? endOffset(alignment, containerWidth, horizontalPadding, horizontalMargin, itemWidth)
                        : lerpOffset(progressFraction, alignment, containerWidth, horizontalPadding, horizontalMargin, itemWidth);
            case INVISIBLE_NO_CHANGE:
                return 0;
            case FIRST_HALF_DISAPPEAR:
                // fall through
            case FULL_LENGTH_DISAPPEAR:
                return startOffset(alignment, containerWidth, horizontalPadding, horizontalMargin, itemWidth);
            case SECOND_HALF_APPEAR:
                // fall through
            case FULL_LENGTH_APPEAR:
                return endOffset(alignment, containerWidth, horizontalPadding, horizontalMargin, itemWidth);
            case BOTH_HALVES:
                return lerpOffset(progressFraction, alignment, containerWidth, horizontalPadding, horizontalMargin, itemWidth);
            default:
                throw new NoWhenBranchMatchedException();
        }

    }

    /**
     * Example with containerWidth 400, padding 16 and margin 16: a 100-wide item centers at 150. A
     * 380-wide item has its center at 10, which is not past the padding, so it starts at 16. RIGHT
     * gives 400 - 16 - width.
     */
    public static final int calculateAlignedOffset(@Nullable ViewAlignment alignment, int containerWidth, int horizontalPadding, int horizontalMargin, int elementWidth) {
        // True when the item, placed at the padding with 10 spare, still ends before the right
        // margin edge; padding 2, width 380, container 400 and margin 16 give 392 < 384, which is
        // false.
        boolean hasRoomOnRightSide = horizontalPadding + elementWidth + 10 < containerWidth - horizontalMargin;
        int rightAlignedOffset = containerWidth - horizontalMargin;
        int centerOffset = centerOffset(elementWidth, containerWidth);
        boolean isCenterPastPadding = centerOffset > horizontalPadding;
        if (alignment != null) {
            switch (alignment) {
                case LEFT:
                    return horizontalPadding;
                case CENTER:
                    break;
                case RIGHT:
                    return rightAlignedOffset - elementWidth;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Centered (or no alignment): never start before the padding nor run into the right margin
        if (isCenterPastPadding) {
            // In that padding-2 case the center 10 is past the padding but there is no room, so
            // the item is right-aligned at 384 - 380 = 4.
            return hasRoomOnRightSide ? centerOffset : rightAlignedOffset - elementWidth;
        } else {
            return horizontalPadding;
        }
    }

    private static final int centerOffset(int elementWidth, int containerWidth) {
        // Rounded difference of the half widths: 400 and 100 give 150, and an item wider than the
        // container gives a negative value.
        return MathKt.roundToInt((containerWidth / 2.0f) - (elementWidth / 2.0f));
    }

    private static final int startOffset(NavBarState.TextAlignPair alignment, int containerWidth, int padding, int margin, int elementWidth) {
        return calculateAlignedOffset(alignment.getFrom(), containerWidth, padding, margin, elementWidth);
    }

    private static final int lerpOffset(float fraction, NavBarState.TextAlignPair alignment, int containerWidth, int padding, int margin, int elementWidth) {
        // lerp computes start + fraction * (end - start) as a float before rounding; start 16, end
        // 150 and fraction 0.5 give 83.
        return MathKt.roundToInt(MathUtils.lerp(startOffset(alignment, containerWidth, padding, margin, elementWidth), endOffset(alignment, containerWidth, padding, margin, elementWidth), fraction));
    }

    private static final int endOffset(NavBarState.TextAlignPair alignment, int containerWidth, int padding, int margin, int elementWidth) {
        return calculateAlignedOffset(alignment.getTo(), containerWidth, padding, margin, elementWidth);
    }
}
