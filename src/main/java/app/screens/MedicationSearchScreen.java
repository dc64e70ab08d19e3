/*
 * Searchable list of medications fed by a background drug search. Each non-empty query is stored
 * as the latest query and starts a SearchTask, which shows the spinner, calls the
 * "ehr/drug_search" endpoint off the main thread and, on completion, replaces the items only when
 * the response's first element equals the latest query. An empty query hides the spinner and
 * clears the list. Selecting an item opens "AddMedication" with the selected item as its screen
 * data and its name prefilled.
 */
package app.screens;

import android.os.AsyncTask;
import android.util.Pair;

import app.base.SearchableListScreen;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import tracing.ClickTracer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedicationSearchScreen extends SearchableListScreen {

    /**
     * Holds the newest task so a subclass can cancel it.
     */
    AsyncTask searchTask;
    /**
     * The latest query, compared against each response so that stale results are dropped.
     */
    private String query = "";

    @Override
    public String getItemText(int position) {
        return ((JSONObject)items.get(position)).optString("name");
    }

    @Override
    public void onQueryChanged(String query) {
        super.onQueryChanged(query);

        if(query.length() > 0) {
            this.query = query;
            // Each change starts a new task; this method does not cancel earlier ones.
            searchTask = new SearchTask().execute(new String[]{query});
        } else {
            this.query = "";
            searchField.hideLoading();
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    protected class SearchTask extends AsyncTask {

        protected Pair search(String... params) {
            ClickTracer.trace("SearchMedicationTask");
            return SdkCore.apiClient.searchEhr(activity, params[0], "ehr/drug_search");
        }

        protected void handleResult(Pair response) {

            super.onPostExecute(response);
            // A null first element hides the spinner and keeps the list. For a non-matching one,
            // say a late "as" reply after typing "asp", nothing changes and the spinner stays for
            // the newer task.
            if (response.first == null) {

                searchField.hideLoading();

            } else if (((String)response.first).equals(query)) {

                searchField.hideLoading();

                try {
                    JSONObject json = (JSONObject)response.second;
                    // The "data" array is read before clearing, so a missing array goes to the
                    // catch instead.
                    JSONArray jsonArray  = json.getJSONArray("data");
                    items.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        items.add(jsonobject);
                    }

                    adapter.notifyDataSetChanged();

                } catch (Exception e) {

                    // Any parse failure empties the list.
                    searchField.hideLoading();
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchField.showLoading();
        }

        @Override
        protected Object doInBackground(Object... args) {
            // The array passed to execute is a String[], so the cast holds and params[0] is the
            // query.
            return search((String[])args);
        }

        @Override
        protected void onPostExecute(Object response) {
            handleResult((Pair)response);
        }
    }

    @Override
    public void selectItem(int position) {

        super.selectItem(position);
        openAddMedication();
    }

    private void openAddMedication() {

        Screen screenData = SdkCore.trackingHelper.findScreenByName("AddMedication");
        if (screenData == null) {
            return;
        }

        MedicationAddScreen controller = new MedicationAddScreen();
        controller.screen = screenData;

        // Copy the current details as screen data
        screenData.data.put("screen_data", selectedItem);
        // The add screen gets this screen's delegate.
        screenData.delegate = screen.delegate;

        // Update name field
        FormField field = FormField.getFieldByName(screenData.fields, "medication_name");
        // The name field is prefilled only when an item is selected and the field exists.
        if(selectedItem != null && field != null) {

            field.text = selectedItem.optString("name");
        }

        navigationController.pushScreenWithAnim(controller, true);
    }
}
