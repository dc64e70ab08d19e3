package app.template;

import java.util.List;

import qi.f_2;

/**
 * Supplies list items, unfiltered or narrowed by a query.
 */
public interface TemplatedDataSource {
    List getItems();
    List getFilteredItems(f_2 query);
}
