/*
 * Shows a searchable, filterable list of provider entries taken from the screen's list data.
 * setupScreen wires the search field and a tappable filter summary into the layout, then either
 * applies filters preselected in the screen data or builds the list directly. After that, typing
 * in the search field and filter selections delivered through onEvent both end in
 * refreshProviderList. That method narrows entries by search text, scores them against the
 * selectedFilters map, and hands them to orderProviders, whose ordered JSON is written back into
 * listData before the inherited row building runs. selectedFilters is shared state: it drives the
 * scoring, the summary text and the data attached to the filter link's action.
 */
package app.screens;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.FieldController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.support.ColorIds;
import app.support.DimenRes;

import app.ui.EventListener;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.JsonUtils;
import app.ui.StyledTypefaceSpan;

import tracing.ClickTracer;

public final class ProviderSearchScreen extends ProviderListScreen implements EventListener {
    private EditText searchField;
    private TextView filterSummaryView;
    /**
     * Field behind the filter_providers_link row; its action is performed when the summary is
     * tapped, and its action data carries the current selections under selected_filters.
     */
    private FormField filterProvidersLink;
    private TextView emptyView;
    /**
     * Per filter key, optional "text", "singular" and "plural" strings from
     * screen_data.filter_display_data, used only to word the summary; null when the screen data
     * has none.
     */
    private JSONObject filterDisplayData;
    /**
     * Maps a filter key to either an ArrayList of selected strings or the string "Y" for a yes/no
     * filter; other value types add nothing when scoring. It is replaced wholesale, never merged,
     * by applyPreselectedFilters and onEvent.
     */
    private HashMap selectedFilters = new HashMap();
    
    /**
     * Gives the search keyboard a Done action; does nothing until setupScreen has found the search
     * field.
     */
    @Override
    public void updateImeOptions() {
        if (this.searchField != null) {
            this.searchField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }
    
    /**
     * Walks cell_data.filterable_hash of a provider JSON and returns the value under key, or null
     * when the entry, either nested object or the key is absent. Callers test the result with
     * instanceof, so a Boolean, String or JSONArray value each selects a different matching rule.
     */
    private Object getFilterableValue(final JSONObject p, final String key) {
        if (p == null) {
            return null;
        }
        final JSONObject optJSONObject = p.optJSONObject("cell_data");
        if (optJSONObject == null) {
            return null;
        }
        final JSONObject optJSONObject2 = optJSONObject.optJSONObject("filterable_hash");
        if (optJSONObject2 == null) {
            return null;
        }
        final Object opt = optJSONObject2.opt(key);
        if (opt == null) {
            return null;
        }
        return opt;
    }
    
    /**
     * Returns cell_data.searchable_term, or null when either level is missing; refreshProviderList
     * keeps an entry with a null term whatever is typed.
     */
    private Object getSearchableTerm(final JSONObject p) {
        if (p == null) {
            return null;
        }
        final JSONObject optJSONObject = p.optJSONObject("cell_data");
        if (optJSONObject == null) {
            return null;
        }
        final Object opt = optJSONObject.opt("searchable_term");
        if (opt == null) {
            return null;
        }
        return opt;
    }
    
    /**
     * Converts the screen's preselected_filters_dict into the selectedFilters shape: a non-empty
     * JSONArray becomes an ArrayList of its strings, an empty one is dropped, and any other value
     * is stored unchanged.
     */
    private void applyPreselectedFilters(final JSONObject jsonObject) {
        if (jsonObject != null) {
            final JSONObject preselected = jsonObject.optJSONObject("preselected_filters_dict");
            final HashMap hashMap = new HashMap();
            final Iterator<String> iterator = preselected.keys();
            String filterKey;
            while (iterator.hasNext()) {
                filterKey = iterator.next();
                try {
                    final Object value = preselected.get(filterKey);
                    if (value instanceof JSONArray) {
                        final JSONArray arr = (JSONArray) value;
                        if (arr.length() > 0) {
                            final ArrayList<String> lst = new ArrayList<String>();
                            for (int i = 0; i < arr.length(); ++i) {
                                lst.add(arr.getString(i));
                            }
                            hashMap.put(filterKey, lst);
                        }
                    }
                    else {
                        hashMap.put(filterKey, value);
                    }
                }
                catch (final JSONException ex) {
                    ex.printStackTrace();
                }
                // Each key is removed from the dict as soon as it has been consumed.
                iterator.remove();
            }
            // Removing the dict from the screen data means it is applied only once for this data
            // object.
            jsonObject.remove("preselected_filters_dict");
            this.selectedFilters = hashMap;
            // Mirrors the selections into the link's action data so performing that action passes
            // them on; an empty map clears it. The summary is refreshed only inside this branch,
            // so without the link it is never filled in.
            if (this.filterProvidersLink != null && this.filterProvidersLink.action != null) {
                if (!hashMap.isEmpty()) {
                    try {
                        (this.filterProvidersLink.action.data = new JSONObject()).put("selected_filters", JsonUtils.wrapJson(hashMap));
                    }
                    catch (final Exception ex2) {}
                }
                else {
                    this.filterProvidersLink.action.data = null;
                }
                this.updateFilterSummary();
            }
            this.refreshProviderList();
        }
    }
    
    /**
     * Stable partition: entries whose is_psychiatrist flag is Boolean true move to the end in
     * their original order, and everything else keeps its place. Example: [A(psychiatrist), B,
     * C(psychiatrist)] becomes [B, A, C]. Missing or non-Boolean flags count as false.
     */
    private List sortPsychiatristsLast(final List list) {
        final List<ProviderEntry> sortedList = new ArrayList<ProviderEntry>(list);
        for (final ProviderEntry providerEntry : (List<ProviderEntry>) list) {
            final Object filterableValue = this.getFilterableValue(providerEntry.getJson(), "is_psychiatrist");
            if (filterableValue instanceof Boolean) {
                if (!(boolean)filterableValue) {
                    continue;
                }
                // ProviderEntry does not override equals, so remove drops this exact object before
                // it is re-added at the end.
                sortedList.remove(providerEntry);
                sortedList.add(sortedList.size(), providerEntry);
            }
        }
        return sortedList;
    }
    
    /**
     * Same partition as sortPsychiatristsLast, keyed on not_accepting_new_patients. orderProviders
     * applies it to the whole ranked list, so such entries land after every accepting entry
     * whatever their rank. With filters selected they were already removed, so in practice this
     * reorders only the unfiltered list.
     */
    private ArrayList sortNotAcceptingLast(final List list) {
        final ArrayList<ProviderEntry> sortedList = new ArrayList<ProviderEntry>(list);
        for (final ProviderEntry providerEntry : (List<ProviderEntry>) list) {
            final Object filterableValue = this.getFilterableValue(providerEntry.getJson(), "not_accepting_new_patients");
            if (filterableValue instanceof Boolean) {
                if (!(boolean)filterableValue) {
                    continue;
                }
                sortedList.remove(providerEntry);
                sortedList.add(sortedList.size(), providerEntry);
            }
        }
        return sortedList;
    }
    
    // Groups ranked entries by rank (shuffled within a rank) and returns them highest rank first.
    private ArrayList orderProviders(final List p) {
        final ArrayList<ProviderEntry> list = new ArrayList<ProviderEntry>();
        if (p != null && p.size() != 0) {
            final ArrayList<ProviderEntry> unranked = new ArrayList<ProviderEntry>();
            // n ends as the highest positive rank seen; entries at rank 0 or below are collected
            // as unranked.
            int n = 0;
            for (final ProviderEntry providerEntry : (List<ProviderEntry>) p) {
                if (!providerEntry.isRanked() || providerEntry.getRank() <= 0) {
                    unranked.add(providerEntry);
                }
                else {
                    if (providerEntry.getRank() <= n) {
                        continue;
                    }
                    n = providerEntry.getRank();
                }
            }
            if (unranked.size() > 0 && n > 0) {
                for (int i = 0; i < unranked.size(); ++i) {
                    p.remove(unranked.remove(i));
                }
            }
            // Buckets ranks 1 to n, and a rank with no entries gets no map key. Shuffling gives
            // equally ranked providers a random order on every refresh, after which psychiatrists
            // are moved to the end of their bucket.
            final HashMap<Integer, List> hashMap = new HashMap<Integer, List>();
            int j = 1;
            while (j <= n) {
                final ArrayList<ProviderEntry> rankGroup = new ArrayList<ProviderEntry>();
                for (final ProviderEntry providerEntry2 : (List<ProviderEntry>) p) {
                    if (providerEntry2.getRank() == j) {
                        rankGroup.add(providerEntry2);
                    }
                }
                if (rankGroup.size() > 0) {
                    Collections.shuffle(rankGroup);
                    hashMap.put(j, this.sortPsychiatristsLast(rankGroup));
                }
                ++j;
            }
            // Concatenates buckets from rank n down. No bucket 0 is ever created, so rank-0
            // entries are not emitted. Example: ranks [2,1,2,0] give n=2 and output both rank-2
            // entries (shuffled), then the rank-1 entry. When n is 0 the result is empty and the
            // empty view is shown.
            for (int k = n; k >= 0; --k) {
                final List group = hashMap.get(k);
                if (group != null) {
                    if (group.size() > 0) {
                        list.addAll(group);
                    }
                }
            }
            return this.sortNotAcceptingLast(list);
        }
        return list;
    }
    
    /**
     * Returns a copy without entries whose not_accepting_new_patients flag is Boolean true;
     * entries lacking the flag are kept.
     */
    private ArrayList removeNotAcceptingNew(final List list) {
        final ArrayList<ProviderEntry> acceptingList = new ArrayList<ProviderEntry>(list);
        for (final ProviderEntry providerEntry : (List<ProviderEntry>) list) {
            final Object filterableValue = this.getFilterableValue(providerEntry.getJson(), "not_accepting_new_patients");
            if (filterableValue instanceof Boolean) {
                if (!(boolean)filterableValue) {
                    continue;
                }
                acceptingList.remove(providerEntry);
            }
        }
        return acceptingList;
    }
    
    /**
     * Starts from the full data returned by getScreenListData on every call, and wraps each object
     * in a new ProviderEntry at rank 0, so no score survives between refreshes. It needs emptyView
     * to exist, which is why setupScreen creates it before the first call.
     */
    private void refreshProviderList() {
        if ((this.listData = this.getScreenListData()) == null) {
            return;
        }
        List<ProviderEntry> list = new ArrayList<ProviderEntry>();
        for (int n = 0; n < this.listData.length(); ++n) {
            final JSONObject optJSONObject = this.listData.optJSONObject(n);
            if (optJSONObject != null) {
                list.add(new ProviderEntry(optJSONObject));
            }
        }
        final ArrayList<ProviderEntry> nonMatching = new ArrayList<ProviderEntry>();
        // Search is a case-insensitive substring test against searchable_term, so typing "smi"
        // keeps a term "Dr. Smith". Non-matches are collected first and removed afterwards so that
        // the index loop is not disturbed.
        if (this.searchField != null && !this.searchField.getText().toString().isEmpty()) {
            for (int j = 0; j < list.size(); ++j) {
                final Object searchableTerm = this.getSearchableTerm(list.get(j).getJson());
                if (searchableTerm != null && !searchableTerm.toString().toLowerCase().contains(this.searchField.getText().toString().toLowerCase())) {
                    nonMatching.add(list.get(j));
                }
            }
            if (nonMatching.size() > 0) {
                for (final ProviderEntry providerEntry : nonMatching) {
                    list.remove(providerEntry);
                }
            }
        }
        // Each matching filter value raises an entry's rank; unmatched entries stay at rank 0 and are left out.
        if (this.selectedFilters.size() > 0 && list.size() > 0) {
            list = removeNotAcceptingNew(list);
            // For list filters, matchedJsons is created anew for each key, so an entry gains at
            // most one rank per key however many of its values match, but one rank for each key it
            // satisfies. A String field matches by case-insensitive substring, and a JSONArray
            // field by case-insensitive equality with any element. Example: an entry matching both
            // of two list keys ends at rank 2.
            for (final String filterKey : (Set<String>) this.selectedFilters.keySet()) {
                final Object value = this.selectedFilters.get(filterKey);
                if (value == null) {
                    continue;
                }
                if (value instanceof ArrayList) {
                    final ArrayList<String> selectedValues = (ArrayList<String>)value;
                    final ArrayList<JSONObject> matchedJsons = new ArrayList<JSONObject>();
                    for (final String selectedValue : selectedValues) {
                        for (int k = 0; k < list.size(); ++k) {
                            final JSONObject json = list.get(k).getJson();
                            final Object filterableValue = this.getFilterableValue(json, filterKey);
                            if (filterableValue != null) {
                                if (filterableValue instanceof String && filterableValue.toString().toLowerCase().contains(selectedValue.toLowerCase())
                                        && !matchedJsons.contains(json)) {
                                    matchedJsons.add(json);
                                    list.get(k).incrementRank();
                                }
                                else if (filterableValue instanceof JSONArray) {
                                    final JSONArray jsonArray = (JSONArray)filterableValue;
                                    for (int n4 = 0; n4 < jsonArray.length(); ++n4) {
                                        final Object opt = jsonArray.opt(n4);
                                        if (opt != null && opt.toString().equalsIgnoreCase(selectedValue) && !matchedJsons.contains(json)) {
                                            matchedJsons.add(json);
                                            list.get(k).incrementRank();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else if (value instanceof String && value.equals("Y")) {
                    for (int l = 0; l < list.size(); ++l) {
                        final Object filterableValue2 = this.getFilterableValue(list.get(l).getJson(), filterKey);
                        if (filterableValue2 != null) {
                            if (filterableValue2 instanceof Boolean && (boolean)filterableValue2) {
                                list.get(l).incrementRank();
                            }
                        }
                    }
                }
            }
        }
        else if (this.selectedFilters.size() == 0 && list.size() > 0) {
            for (final ProviderEntry providerEntry : list) {
                providerEntry.incrementRank();
            }
        }
        // listData is replaced rather than appended to, and only the ordered entries are written
        // back before the inherited buildRowItems and refreshRows run.
        this.listData = new JSONArray();
        final List orderProviders = this.orderProviders(list);
        if (orderProviders.size() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        }
        else {
            for (final ProviderEntry providerEntry : (List<ProviderEntry>) orderProviders) {
                this.listData.put(providerEntry.getJson());
            }
            this.emptyView.setVisibility(View.GONE);
        }
        this.buildRowItems();
        this.refreshRows();
    }
    
    /**
     * Builds "Filters: " in bold, followed by a light-weight, comma-separated description of
     * selectedFilters in sorted key order, all in the secondary text color. Keys without display
     * data list their selected values in lowercase. Keys with display data show their "text" when
     * the value is "Y", otherwise a count with the singular or plural noun. Example: three values
     * with singular "language" and plural "languages" show "3 languages".
     */
    private void updateFilterSummary() {
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        final String k = SdkCore.appCallbacks.localize("Filters: ");
        spannableStringBuilder.append(k);
        spannableStringBuilder.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface()), 0, k.length(), 33);
        final StringBuilder sb = new StringBuilder();
        final ArrayList<String> list = new ArrayList<String>(this.selectedFilters.keySet());
        Collections.sort(list);
        for (final String filterKey : list) {
            if (this.filterDisplayData == null || this.filterDisplayData.optJSONObject(filterKey) == null) {
                // Without display data only list values can be shown, so a "Y" value for such a
                // key is skipped.
                if (this.selectedFilters.get(filterKey) == null || !(this.selectedFilters.get(filterKey) instanceof ArrayList)) {
                    continue;
                }
                for (final String selectedValue : (ArrayList<String>)this.selectedFilters.get(filterKey)) {
                    if (selectedValue != null) {
                        if (sb.length() > 0) {
                            sb.append(", ");
                        }
                        sb.append(selectedValue.toLowerCase());
                    }
                }
            }
            else {
                final Object value = this.selectedFilters.get(filterKey);
                final String displayText = this.filterDisplayData.optJSONObject(filterKey).optString("text");
                final String singular = this.filterDisplayData.optJSONObject(filterKey).optString("singular");
                final String plural = this.filterDisplayData.optJSONObject(filterKey).optString("plural");
                if (!displayText.isEmpty() && value instanceof String && value.equals("Y")) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(displayText);
                }
                else {
                    // This branch needs both nouns and a list value; otherwise the key contributes
                    // nothing.
                    if (singular.isEmpty() || plural.isEmpty() || this.selectedFilters.get(filterKey) == null) {
                        continue;
                    }
                    if (!(this.selectedFilters.get(filterKey) instanceof ArrayList)) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    final ArrayList<String> selectedValues = (ArrayList<String>)this.selectedFilters.get(filterKey);
                    sb.append(selectedValues.size());
                    sb.append(" ");
                    if (selectedValues.size() == 1) {
                        sb.append(singular);
                    }
                    else {
                        sb.append(plural);
                    }
                }
            }
        }
        // When nothing is describable the whole label, prefix included, is cleared.
        if (sb.length() == 0) {
            this.filterSummaryView.setText("");
            return;
        }
        spannableStringBuilder.append(sb.toString());
        // The light span begins at the length before the append, which is where the description
        // starts.
        spannableStringBuilder.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inLight().getTypeface()), spannableStringBuilder.length() - sb.length(), spannableStringBuilder.length(), 33);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(ColorIds.secondaryTextColor)), 0, spannableStringBuilder.length(), 33);
        this.filterSummaryView.setText(spannableStringBuilder);
    }
    
    /**
     * super.setupScreen runs first because fieldViews is read right after it. Views are created in
     * the order the later refresh needs: search field and summary view, then emptyView, then the
     * first list build.
     */
    @Override
    public void setupScreen(final Screen screen) {
        super.setupScreen(screen);
        View u = this.fieldViews.get("filter_providers_link");
        if (u != null && u instanceof FieldRow) {
            this.filterProvidersLink = ((FieldRow)u).getField();
            if (this.filterProvidersLink != null && this.filterProvidersLink.action != null) {
                // Clearing the action data means the filter link carries no selections until some
                // are applied.
                this.filterProvidersLink.action.data = null;
            }
        }
        u = this.fieldViews.get("search_field");
        if (u != null) {
            if (u instanceof FormFieldView) {
                this.searchField = ((FormFieldView)u).getEditText();
                if (this.searchField != null) {
                    // Every edit, including each typed character, rebuilds the whole list.
                    this.searchField.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(final CharSequence charSequence, final int i, final int before, final int count) {
                        }
                        
                        @Override
                        public void beforeTextChanged(final CharSequence charSequence, final int i, final int count, final int after) {
                        }
                        
                        @Override
                        public void afterTextChanged(final Editable s) {
                            ProviderSearchScreen.this.refreshProviderList();
                        }
                    });
                }
                this.updateImeOptions();
            }
        }
        this.filterSummaryView = new TextView(this.context);
        final LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryParams.leftMargin = this.context.getResources().getDimensionPixelSize(DimenRes.screenHorizontalMargin);
        summaryParams.rightMargin = this.context.getResources().getDimensionPixelSize(DimenRes.screenHorizontalMargin);
        this.filterSummaryView.setLayoutParams(summaryParams);
        FontStyle.setFont(this.filterSummaryView, FontStyles.fieldBodyFont());
        // Tapping the summary performs the same action as the filter link. The ClickTracer exit
        // sits in finally so it stays paired with the enter even if the action throws.
        this.filterSummaryView.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(final View view) {
                ClickTracer.onClickEnter(view);
                try {
                    if (ProviderSearchScreen.this.filterProvidersLink != null && ProviderSearchScreen.this.filterProvidersLink.action != null) {
                        ProviderSearchScreen.this.performAction(ProviderSearchScreen.this.filterProvidersLink.action, null);
                    }
                }
                finally {
                    ClickTracer.onClickExit();
                }
            }
        });
        int indexOfChild;
        // The search field margins scale with the default font scale; for example, at scale 1.5
        // the top margin is 9 px and the bottom margin 8 px.
        if (u != null) {
            ((ViewGroup.MarginLayoutParams)u.getLayoutParams()).topMargin = Math.round(6.0f * SdkCore.defaultFontScale);
            ((ViewGroup.MarginLayoutParams)u.getLayoutParams()).bottomMargin = Math.round(5.0f * SdkCore.defaultFontScale);
            indexOfChild = this.contentLayout.indexOfChild(u);
        }
        else {
            indexOfChild = -1;
        }
        // The summary goes right below the search field, or at the top when there is none.
        if (indexOfChild == -1) {
            indexOfChild = 0;
        }
        else {
            indexOfChild++;
        }
        this.contentLayout.addView(this.filterSummaryView, indexOfChild);
        // screen_data supplies both the summary wording and any preselected filters; a missing or
        // non-object value leaves filterDisplayData null.
        final Object value = screen.data.get("screen_data");
        if (value != null && value instanceof JSONObject) {
            this.filterDisplayData = ((JSONObject)value).optJSONObject("filter_display_data");
        }
        this.emptyView = new TextView(this.context);
        this.emptyView.setGravity(Gravity.CENTER);
        this.emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams)this.emptyView.getLayoutParams()).topMargin = Math.round(75.0f * SdkCore.defaultFontScale);
        this.emptyView.setTextColor(this.context.getResources().getColor(ColorIds.secondaryTextColor));
        FontStyle.setFont(this.emptyView, FontStyles.fieldBodyFont());
        this.emptyView.setText(SdkCore.appCallbacks.localize("No available providers found.\nTry changing your search term or filters."));
        this.emptyView.setVisibility(View.GONE);
        // The empty view is appended at the end of contentLayout and starts hidden until a refresh
        // finds no entries.
        this.contentLayout.addView(this.emptyView);
        // Both branches end in refreshProviderList, so the list is built exactly once during
        // setup.
        if (value != null && value instanceof JSONObject && ((JSONObject)value).has("preselected_filters_dict")) {
            this.applyPreselectedFilters((JSONObject)value);
        }
        else {
            this.refreshProviderList();
        }
    }
    
    /**
     * Accepts selections only from the ConsultationBhNewProviderFilter screen and ignores events
     * from any other controller. A null map clears all filters. The received map object itself
     * becomes selectedFilters, so it is scored and summarised as given.
     */
    @Override
    public void onEvent(final app.base.FormController fieldController, final HashMap selectedFilters) {
        if (fieldController != null && fieldController.screen.name.equals("ConsultationBhNewProviderFilter")) {
            HashMap<Object, Object> selectedFilters2;
            if (selectedFilters == null) {
                selectedFilters2 = new HashMap<Object, Object>();
            }
            else {
                selectedFilters2 = selectedFilters;
            }
            this.selectedFilters = selectedFilters2;
            // As in applyPreselectedFilters, the selections are echoed into the link's action data
            // and the summary, and both steps happen only when the link exists.
            if (this.filterProvidersLink != null && this.filterProvidersLink.action != null) {
                if (selectedFilters != null && !selectedFilters.isEmpty()) {
                    try {
                        (this.filterProvidersLink.action.data = new JSONObject()).put("selected_filters", JsonUtils.wrapJson(selectedFilters));
                    }
                    catch (final Exception ex) {}
                }
                else {
                    this.filterProvidersLink.action.data = null;
                }
                this.updateFilterSummary();
            }
            this.refreshProviderList();
        }
    }
    
    /**
     * Pairs one provider JSON with a relevance rank that refreshProviderList raises once per
     * satisfied filter. The JSON reference is the same object later put back into listData.
     */
    private class ProviderEntry
    {
        JSONObject json;
        int rank;
        
        ProviderEntry(final JSONObject json) {
            this.rank = 0;
            this.json = json;
        }
        
        JSONObject getJson() {
            return this.json;
        }
        
        int getRank() {
            return this.rank;
        }
        
        /**
         * Rank starts at 0 and this class only increments it, so this is true for every entry.
         * orderProviders therefore relies on its rank <= 0 test to find unranked entries.
         */
        boolean isRanked() {
            return this.rank > -1;
        }
        
        void incrementRank() {
            ++this.rank;
        }
    }
}
