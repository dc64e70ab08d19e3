package listscreen;

import com.gardafen.members.sdk.data.FormField;

import java.util.List;

import app.pagination.ScreenTemplate;
import app.screens.ListDataSource;
import app.template.TemplatedDataSource;
import kotlin.ranges.IntRange;
import vellelia.PaginationInfo;

/**
 * Pages through the items of a templated list: page_size items a page, starting on the page the
 * server names. Turning the page gives the delegate (the screen) the items of the new page.
 */
public final class TemplatedScreen implements ScreenTemplate {

    private final TemplatedDataSource source;
    private final ScreenDataSource dataSource;
    private final ListDataSource delegate;
    private final int pageSize;
    private int page;

    public TemplatedScreen(TemplatedDataSource source, PaginationInfo pagination, ScreenDataSource dataSource, ListDataSource delegate) {
        this.source = source;
        this.dataSource = dataSource;
        this.delegate = delegate;
        this.pageSize = pagination.getPageSize();
        this.page = Math.min(Math.max(1, pagination.getPageNumber()), pageCount());
    }

    private int itemCount() {
        List items = source.getItems();
        return items != null ? items.size() : 0;
    }

    private int pageCount() {
        int count = itemCount();
        if (pageSize <= 0 || count == 0) {
            return 1;
        }
        return (count + pageSize - 1) / pageSize;
    }

    @Override
    public IntRange getQuery() {
        int count = itemCount();
        if (pageSize <= 0) {
            return new IntRange(0, count - 1);
        }
        int start = (page - 1) * pageSize;
        return new IntRange(start, Math.min(start + pageSize, count) - 1);
    }

    @Override
    public boolean hasNext() {
        if (page >= pageCount()) {
            return false;
        }
        page++;
        show();
        return true;
    }

    @Override
    public boolean hasPrevious() {
        if (page <= 1) {
            return false;
        }
        page--;
        show();
        return true;
    }

    @SuppressWarnings("unchecked")
    private void show() {
        dataSource.setPageNumber(page);
        delegate.setItems((List<FormField>) source.getFilteredItems(getQuery()));
    }
}
