package app.pagination;

import kotlin.ranges.IntRange;

/**
 * The pages of a templated list screen. hasNext and hasPrevious turn to the next or previous page
 * when there is one (the screen then shows that page's items) and say whether they did.
 */
public interface ScreenTemplate {

    /** The indices of the items on the current page. */
    IntRange getQuery();

    boolean hasNext();

    boolean hasPrevious();
}
