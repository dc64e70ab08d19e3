package vellelia;

import org.json.JSONObject;

import app.json.JsonDeserializer;

/**
 * The paging of a list screen's data as the server reports it: the page shown, its size, and
 * the total numbers of entries and pages.
 */
public final class PaginationInfo {
    public static final Parser Factory = new Parser();

    private final int pageNumber;
    private final int pageSize;
    private final int totalEntries;
    private final int totalPages;

    public PaginationInfo(int pageNumber, int pageSize, int totalEntries, int totalPages) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.totalEntries = totalEntries;
        this.totalPages = totalPages;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final int getTotalEntries() {
        return this.totalEntries;
    }

    public final int getTotalPages() {
        return this.totalPages;
    }

    public static final class Parser implements JsonDeserializer<PaginationInfo> {
        private Parser() {
        }

        @Override
        public PaginationInfo fromJson(JSONObject json) {
            return new PaginationInfo(json.optInt("page_number", 1), json.optInt("page_size"), json.optInt("total_entries"), json.optInt("total_pages", 1));
        }
    }
}
