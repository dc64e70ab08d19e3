/*
 * Shows care team entries from JSON list data as rows, one per entry that carries a cell_data
 * object. Clicking a row records it and opens the profile detail screen with that row's raw JSON.
 * Removing a row drops it from rowItems and, through the refreshRowsThen callback, reloads this
 * screen through the host's screen manager.
 */
package app.screens;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.format.JsonUtils;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import messageinbox.ProviderRowData;
import messageinbox.TableRowData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CareTeamRecentsScreen extends ListScreen {
   @NonNull
   public static final Companion companion = new Companion((DefaultConstructorMarker)null);

   /** The row of the care team member opened last. */
   public TableRow recentsList;

   /**
    * Reloads this screen by its name through the host's screen manager; removeRecentItem runs it
    * after its refresh.
    */
   private static final void refreshRowsForScreen(CareTeamRecentsScreen screen) {
      Intrinsics.checkNotNullParameter(screen, "this$0");
      screen.host.screenManager.reloadScreen(true, false, screen.screenData.name);
   }

   @Override
   public void onRowClicked(@Nullable TableRow anchor) {
      super.onRowClicked(anchor);
      recentsList = anchor;
      final Action action = new Action();
      action.type = "screen";
      action.value = "CareTeamProfileDetailScreen";
      final TableRowData rowData = anchor != null
              ? anchor.getRowData()
              : null;
      // A null row, or a row without data, sends the action with null data.
      action.data = rowData != null ? rowData.rawData : null;
      performAction(action, null);
   }

   @Override
   public void buildRowItems() {
      if (listData == null) {
         return;
      }

      rowItems.clear();
      final JSONArray recentDataArray = this.listData;
      Intrinsics.checkNotNullExpressionValue(recentDataArray, "recentDataArray");

      // Entries without cell_data are skipped; a missing title, subtitle, gray_subtitle or
      // profile_image reads as an empty string through optString.
      for (JSONObject recentData : JsonUtils.toJsonObjectList(recentDataArray)) {
            final JSONObject cellData = recentData.optJSONObject("cell_data");
            if (cellData != null) {
               ArrayList rowItems = this.rowItems;
               final ProviderRowData rowData = new ProviderRowData(
                       cellData.optString("title"),
                       cellData.optString("subtitle"),
                   recentData,
                 this
               );
               // Taken before the add, so kept rows get consecutive indexes from zero even when
               // entries are skipped: entries [no cell_data, B, C] give B 0 and C 1.
               rowData.rowIndex = this.rowItems.size();
               rowData.graySubtitle = cellData.optString("gray_subtitle");
               rowData.profileImage = cellData.optString("profile_image");
               rowItems.add(rowData);
            }
      }
   }

   public final void removeRecentItem(int index) {
      // An index outside rowItems makes the ArrayList remove throw before any refresh starts.
      this.rowItems.remove(index);
      this.refreshRowsThen(() -> refreshRowsForScreen(this));
   }

   @Override
   public boolean hasLeadingSeparator() {
      return false;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
