package inbox;

import org.json.JSONObject;

/** Loads the next page of a list when the member reaches its end. */
public interface InboxPresenter {

    /** Takes the list's first paging object and starts watching the scrolling. */
    void start(JSONObject pagination);

    /** The screen shows again: watches the scrolling again. */
    void refresh();

    /** The list was replaced: asks for more as soon as its end shows. */
    void reload();

    void stop();

    /** The page request failed: the next scroll to the end asks again. */
    void cancelFetch();

    /** A page arrived with its paging object. */
    void onPageLoaded(JSONObject pagination);

    void setPagination(JSONObject pagination);
}
