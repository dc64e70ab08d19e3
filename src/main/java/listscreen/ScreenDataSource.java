package listscreen;

import com.gardafen.members.sdk.data.Screen;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkLogger;
import vellelia.PaginationInfo;

/** The screen whose data holds the paging: the page shown is kept there, so a rebuild starts on it. */
public final class ScreenDataSource {

    private final Screen screen;
    private final PaginationInfo pagination;

    public ScreenDataSource(Screen screen, PaginationInfo pagination) {
        this.screen = screen;
        this.pagination = pagination;
    }

    public PaginationInfo getPagination() {
        return pagination;
    }

    /** Notes the page shown in the screen's "pagination" data. */
    public void setPageNumber(int page) {
        Object data = screen != null ? screen.data.get(Screen.SCREEN_DATA_KEY) : null;
        JSONObject paging = data instanceof JSONObject ? ((JSONObject) data).optJSONObject("pagination") : null;
        if (paging == null) {
            return;
        }
        try {
            paging.put("page_number", page);
        } catch (JSONException e) {
            SdkLogger.logError(this, e.getMessage());
        }
    }
}
