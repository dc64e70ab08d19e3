package pagination;

/** A screen whose list loads older entries page by page. */
public interface PaginationHost {

    /** Asks for the next page; data holds what the page request sends (the record to start from). */
    void onLoadMore(Object data);
}
