/*
 * Lists files from the "files" array in screen_data. Each entry is deserialized into a Base64File
 * and shown as a FileRowData row, and entries that deserialize to null are skipped. On the
 * "FilesList" screen, the screen's own title is used as the empty-state text.
 */
package app.screens;

import androidx.annotation.NonNull;

import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import messageinbox.FileRowData;

import com.gardafen.members.sdk.data.Base64File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.IntIterator;

public final class FilesListScreen extends ListScreen {

    public static final Companion EMPTY_MARKER = new Companion(null);

    @Override
    public JSONArray getScreenListData() {
        // screen_data that is not a JSONObject is treated like a missing one, so this returns
        // null.
        Object screenData = this.screen.data.get("screen_data");
        JSONObject jSONObject;
        if (!(screenData instanceof JSONObject)) {
            screenData = null;
        }

        jSONObject = (JSONObject) screenData;
        if (jSONObject == null) {
            return null;
        }
        return jSONObject.optJSONArray("files");
    }

    @Override
    public void buildRowItems() {
        // Rows are cleared before the null check, so a null listData leaves the list empty.
        this.rowItems.clear();
        JSONArray listData = this.listData;
        if (listData != null) {
            Iterator it = kotlin.ranges.RangesKt.until(0, listData.length()).iterator();
            while (it.hasNext()) {
                JSONObject fileJsonObject;
                try {
                    // getJSONObject throws for an entry that is not an object. That error is
                    // rethrown unchecked, so one bad entry stops the whole build.
                    fileJsonObject = listData.getJSONObject(((IntIterator) it).nextInt());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                if (fileJsonObject != null) {
                    Base64File base64File = Base64File.JsonDeserializer.fromJson(fileJsonObject);
                    if (base64File != null) {
                        FileRowData fileRowData = new FileRowData(base64File, this);
                        this.rowItems.add(fileRowData);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public String getEmptyTitle(boolean pane) {
        String pString;
        // Only the "FilesList" screen shows its title when empty; other screens use the base text.
        if (Intrinsics.areEqual(this.screen.name, "FilesList")) {
            pString = this.screen.title;
        } else {
            pString = super.getEmptyTitle(pane);
        }
        return pString;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
