/*
 * Runs an allergy search whenever the query text is non-empty, showing searchField while a
 * background request runs and filling the list from the "medical_allergies" array of the response.
 * The latest non-empty text is kept in query, and a result is applied only if its first value
 * equals that query. Selecting an item opens the AddAllergy form with the item's name filled in.
 */
package app.screens;

import android.os.AsyncTask;
import android.util.Pair;

import app.base.FieldController;
import app.base.FormController;
import app.base.SearchableListScreen;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import tracing.ClickTracer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that displays a list of search results when allergies are entered into a text field
 */
public final class AllergySearchScreen extends SearchableListScreen
{
    @Override
    public void selectItem(int index)
    {
        super.selectItem(index);
        // openAddAllergy reads selectedItem, so it runs after the superclass handling of the
        // selection.
        openAddAllergy();
    }

    private void openAddAllergy()
    {
        Screen screen = SdkCore.sessionStorage.findScreen("AddAllergy");
        // If session storage has no AddAllergy screen, the selection opens nothing.
        if (screen == null)
            return;
        FormField field = FormField.getFieldByName(screen.fields, "allergy_reactantName");
        // The name is copied only when both the item and the field exist, but screen_data is still
        // set even when selectedItem is null.
        if (selectedItem != null && field != null) {
            field.text = selectedItem.optString("name");
        }
        screen.data.put("screen_data", selectedItem);
        // The opened form reuses this screen's delegate.
        screen.delegate = this.screen.delegate;
        FormController controller = new AllergyFormScreen();
        controller.screen = screen;
        screenRouter.openScreen(controller, true);
    }

    private String query = "";

    @Override
    public void onQueryChanged(String string)
    {
        super.onQueryChanged(string);
        // Each non-empty change starts a new task, so several searches can be in flight at once.
        // Empty text cancels nothing but clears the list.
        if (string.length() > 0) {
            query = string;
            new AllergySearchTask().execute(new String[]{query});
        } else {
            query = "";
            searchField.hide();
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    private class AllergySearchTask extends AsyncTask
    {
        protected Pair searchAllergies(String ... strings) {
            ClickTracer.trace("SearchAllergyTask");
            // The first string is the query, and the first value of the returned pair is compared
            // against query later.
            return SdkCore.apiClient.searchEhr(activity, strings[0], "/ehr/allergy_search_v2");
        }

        protected void onSearchResult(Pair o) {
            super.onPostExecute(o);
            String queryResult = (String) o.first;
            if (queryResult == null) {
                searchField.hide();
            } else if (queryResult.equals(query)) {
                searchField.hide();

                try {
                    JSONObject object = (JSONObject) o.second;
                    JSONArray array = object.getJSONArray("medical_allergies");
                    items.clear();
                    for (int i = 0; i < array.length(); i++) {
                        items.add(array.getJSONObject(i));
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    searchField.hide();
                    items.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            searchField.show();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The task is untyped, so the argument is cast back to the String[] passed to execute.
            return searchAllergies((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onSearchResult((Pair) o);
        }
    }

    @Override
    public String getItemText(int position)
    {
        JSONObject object = (JSONObject) items.get(position);
        // optString gives an empty string when the item has no name.
        return object.optString("name");
    }

}
