/*
 * Company picker that searches registrations as the member types and lists the returned tags by
 * their "tag_name". Each query of three or more characters starts a background lookup whose result
 * replaces the list; a shorter query empties it. Submitting is blocked with a localized error
 * until an item from the list has been selected.
 */
package app.login;

import android.os.AsyncTask;
import android.util.Pair;

import app.base.SearchableListScreen;
import tracing.ClickTracer;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CompanySearchScreen extends SearchableListScreen
{
	@Override
	public void onQueryChanged(String query)
	{
		super.onQueryChanged(query);
		// Any edit drops the previous pick, so the member must choose again from the refreshed
		// results.
		selectedItem = null;
		
		if (query.length() >= 3) {
			new LookupCompanyTask().execute(query);
		} else {
			items.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void handleAction(Action action, FormField field)
	{
		// Blocks a url action from a field, or a results lookup on the "ActivationLookup" screen,
		// while nothing is selected; other actions pass through.
		if ((field != null && action.type.equals("url") && selectedItem == null) ||
			(screen.name.equals("ActivationLookup") && selectedItem == null && action.value.contains("registrations_search_results"))) {
			context.showError(SdkCore.appCallbacks.localize("A valid company name must be selected"));
		} else {
			super.handleAction(action, field);
		}
	}
	
	@Override
	public String getItemText(int index)
	{
		try {
			// Any bad index or non-JSON item yields an empty label instead of an exception.
			return ((JSONObject)items.get(index)).optString("tag_name");
		}
		catch (Exception e) {
			return "";
		}
	}
	
	private class LookupCompanyTask extends AsyncTask<String, Void, Pair<Boolean, JSONObject>>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			searchField.showLoading();
		}
		
		@Override
		protected Pair<Boolean, JSONObject> doInBackground(String... params)
		{
			ClickTracer.begin("LookupCompanyTask");
			return SdkCore.apiClient.searchRegistrations(mainActivity, params[0]);
		}
		
		@Override
		protected void onPostExecute(Pair<Boolean, JSONObject> result)
		{
			super.onPostExecute(result);
			searchField.hideLoading();
			
			// The length is checked again because the member may have shortened the query below
			// three while the lookup ran; a failed lookup leaves the list as it was.
			if (result.first && searchField.getText().length() >= 3) {
				try {
					JSONArray items = result.second.getJSONArray("tags");
					// The local array shadows the field, so the list is reached through the outer
					// instance.
					CompanySearchScreen.this.items.clear();
					for (int i = 0; i < items.length(); i++) {
						CompanySearchScreen.this.items.add(items.getJSONObject(i));
					}
					adapter.notifyDataSetChanged();
				}
				catch (Exception e) {
					// The local array is out of scope in the catch, so this clears the screen's
					// own list.
					items.clear();
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
