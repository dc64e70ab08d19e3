/*
 * Defines list item sources with a range-filtered view of their items.
 */
package app.template;

import java.util.List;

import kotlin.ranges.IntRange;

public interface TemplatedDataSource {
    List getItems();
    List getFilteredItems(IntRange query);
}
