/*
 * Lets the user pick one provider-search filter value, either a medical group when the Criteria
 * extra is "galnoVik" or an additional criterion such as population served, area of expertise or
 * language, and returns it as the activity result. readExtras supplies the criteria and the
 * previously selected code, the presenter is asked to load the values, and the show callbacks
 * append what they receive to the items list that SelectFilterAdapter renders. Typing rebuilds
 * items from the presenter's lists by case-insensitive substring match, and tapping a row returns
 * that value and finishes.
 */
package com.zalderen.bsca.cem.ui.mvp.searchfilter.selectfilters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filters.SelectFiltersView;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteria;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchAdditionalCriteriaValue;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFieldValues;
import com.zalderen.bsca.cem.data.model.response.ProviderSearchCriteriaFilterResults;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ProfileStore;

import java.util.ArrayList;
import java.util.List;

public class SelectFilterActivity extends BaseActivity implements LoggerProvider, SelectFiltersView,
    RecyclerView.OnItemTouchListener, SearchView.OnQueryTextListener, SelectFilterAdapter.OnItemClickListener,
    View.OnFocusChangeListener {
  /**
   * The same list object is handed to SelectFilterAdapter, so every change here must be followed
   * by notifyDataSetChanged for the rows to update.
   */
  private final List items = new ArrayList();
  private SelectFiltersPresenter dataProvider;
  private Toolbar toolbar;
  private SearchView searchView;
  private ImageButton backButton;
  private TextView searchInfo;
  private View divider;
  private CardView cardContainer;
  private SelectFilterAdapter adapter;
  /**
   * Mirrors whether the search text field has focus; together with query it decides between the
   * search icon and the back arrow.
   */
  private boolean searchFocused;
  private ProviderSearchCriteriaFilterResults galnoVikResults;
  private String query;
  private String criteria;
  private String selectedProvider;
  /**
   * Code or description of the value chosen earlier, used by the adapter to bold the matching row;
   * stays null when no earlier choice was passed in.
   */
  private String selectedCode;

  /**
   * Returns a new list of the presenter's medical groups whose description contains the query,
   * ignoring case; the presenter's own list is left untouched.
   */
  private List filterMedicalGroups(String query) {
    query = query.toLowerCase();
    List list = new ArrayList();

    for (ProviderSearchCriteriaFieldValues value
        : (List<ProviderSearchCriteriaFieldValues>) dataProvider.getMedicalGroups()) {
      if (value.getProviderSearchCriteriaValueDescription().toLowerCase().contains(query)) {
        list.add(value);
      }
    }

    return list;
  }

  /**
   * Same matching over the presenter's selected values: "SPA" becomes "spa" and keeps an entry
   * described as "Spanish" but not one described as "English".
   */
  private List filterAdditionalCriteria(String query) {
    query = query.toLowerCase();
    List list = new ArrayList();

    for (ProviderSearchAdditionalCriteriaValue value
        : (List<ProviderSearchAdditionalCriteriaValue>) dataProvider.getSelectedValues()) {
      if (value.getProviderSearchAdditionalCriteriaValueDescription().toLowerCase()
          .contains(query)) {
        list.add(value);
      }
    }

    return list;
  }

  private void readExtras() {
    Bundle extras = getIntent().getExtras();

    if (extras != null) {
      selectedProvider = extras.getString("SELECTED_PROVIDER");
      criteria = extras.getString("Criteria");
      ProviderSearchAdditionalCriteriaValue additionalCriteria =
          extras.getParcelable("ADDITIONAL_CRITERIA");
      ProviderSearchCriteriaFieldValues galnoVik =
          extras.getParcelable("SELECTED_MEDICAL_GROUP");
      galnoVikResults =
          extras.getParcelable("Medical Group");

      // An additional-criteria value wins over a medical group when both are passed. For a medical
      // group the description is used instead of the code for primary care searches or unified
      // profiles, the same rule SelectFilterAdapter applies to each row, so the two values stay
      // comparable.
      if (additionalCriteria != null) {
        selectedCode = additionalCriteria.getProviderSearchAdditionalCriteriaValueCode();
      } else if (galnoVik != null) {
        if ("PrimaryCarePhysician".equalsIgnoreCase(selectedProvider) ||
            ProfileStore.getInstance().isUnified()) {
          selectedCode = galnoVik.getProviderSearchCriteriaValueDescription();
        } else {
          selectedCode = galnoVik.getProviderSearchCriteriaValueCode();
        }
      }
    }
  }

  private void updateSearchIcon(String query) {
    // The idle state, no focus and no text, shows the search icon and hides the no-results
    // message; any other state shows the back arrow and leaves the message as onQueryTextChange
    // set it.
    if (!searchFocused && AppUtil.isNullOrBlank(query)) {
      backButton.setImageResource(R.drawable.icon_blk_search);
      divider.setVisibility(View.GONE);
      searchInfo.setVisibility(View.GONE);
    } else {
      backButton.setImageResource(R.drawable.icon_blue_android_arrow_back);
    }
  }

  private void setupToolbar() {
    toolbar = findViewById(R.id.toolbar);
    CustomFontTextView title = findViewById(R.id.toolbar_title);
    // Criteria is matched ignoring case against fixed strings, and anything unrecognised,
    // including a missing extra, falls through to the language title; calling equalsIgnoreCase on
    // the literal keeps a null criteria from throwing.
    String toolbarTitle = "galnoVik".equalsIgnoreCase(criteria)
        ? getString(R.string.text_select_medical_group)
        : "POPS".equalsIgnoreCase(criteria)
            ? getString(R.string.text_select_population_served)
        : "AOSI".equalsIgnoreCase(criteria)
            ? getString(R.string.text_select_area_expertise)
        : getString(R.string.text_select_language);

    title.setText(toolbarTitle);

    Drawable back = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
    AppUtil.tintDrawable(back, androidx.core.content.ContextCompat.getColor(this, R.color.colorTabBackground));
    toolbar.setNavigationIcon(back);
    toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
    toolbar.setNavigationOnClickListener(view -> onNavigateClick(SelectFilterActivity.this, view));
  }

  private void bindViews() {
    searchView = findViewById(R.id.search_view_search_input);
    backButton = findViewById(R.id.imageButton_back);

    divider = findViewById(R.id.view_divider);
    searchInfo = findViewById(R.id.textView_search_info);
    cardContainer = findViewById(R.id.card_view_container);

    RecyclerView recyclerView = findViewById(R.id.recyclerView_all_languages);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Language lists get no divider decoration; every other criteria draws the gray line between
    // rows when the drawable loads.
    if(!"LANG".equalsIgnoreCase(criteria)) {
      DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
      Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.gray_line_divider);

      if (drawable != null) {
        itemDecoration.setDrawable(drawable);
      }

      recyclerView.addItemDecoration(itemDecoration);
    }

    recyclerView.addOnItemTouchListener(this);
    // The adapter keeps the selection code from readExtras, so readExtras must run before
    // bindViews.
    adapter = new SelectFilterAdapter(items, selectedCode, selectedProvider, this);
    recyclerView.setAdapter(adapter);
    searchView.setOnQueryTextListener(this);

    if ("POPS".equalsIgnoreCase(criteria)) {
      searchView.setQueryHint(getString(R.string.search_population_served));
    } else if ("AOSI".equalsIgnoreCase(criteria)) {
      searchView.setQueryHint(getString(R.string.search_area_of_expertise));
    } else if ("galnoVik".equalsIgnoreCase(criteria)) {
      searchView.setQueryHint(getString(R.string.search_medical_group));
    } else {
      searchView.setQueryHint(getString(R.string.search_language));
    }

    SearchView.SearchAutoComplete searchAutoComplete =
        searchView.findViewById(androidx.appcompat.R.id.search_src_text);
    searchAutoComplete.setOnFocusChangeListener(this);

    backButton.setOnClickListener(view -> onSearchClick(SelectFilterActivity.this, view));
  }

  private void navigateBack(View view) {
    logger.d("SelectFilterActivity", "initToolbar onBackPressed");
    onBackPressed();
  }

  private void onSearchIconClick(View view) {
    // Acts only while a search is active; in the idle state the button shows the search icon and a
    // tap does nothing. Clearing focus also fires onFocusChange, which refreshes the icon.
    if (searchFocused || !AppUtil.isNullOrBlank(query)) {
      toolbar.setVisibility(View.VISIBLE);
      backButton.setImageResource(R.drawable.icon_blk_search);
      searchView.setIconified(true);
      searchView.clearFocus();
    }
  }

  private void loadCriteria() {
    if ("galnoVik".equalsIgnoreCase(criteria)) {
      dataProvider.loadMedicalGroups(galnoVikResults);
    } else {
      String type =
          ProfileStore.getInstance().isUnified() ? "Unified" : selectedProvider;
      ProviderSearchAdditionalCriteria[] additionalCriterias =
          (ProviderSearchAdditionalCriteria[]) CacheManager.getInstance()
              .get("providerSearchAdditionalCriteria" + type);

      // When nothing is cached, or the array is empty, no values are requested and the list stays
      // empty.
      if (additionalCriterias != null && additionalCriterias.length > 0) {
        dataProvider.loadAdditionalCriteria(additionalCriterias, criteria);
      }
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    Object item = items.get(position);
    Intent intent = new Intent();

    if (item instanceof ProviderSearchAdditionalCriteriaValue) {
      ProviderSearchAdditionalCriteriaValue value =
          (ProviderSearchAdditionalCriteriaValue) item;

      // The extra key is the criteria string itself, for example "POPS", so the result is keyed by
      // the same string that arrived as the Criteria extra.
      intent.putExtra(criteria, value);
    } else if (item instanceof ProviderSearchCriteriaFieldValues) {
      ProviderSearchCriteriaFieldValues value = (ProviderSearchCriteriaFieldValues) item;
      intent.putExtra(criteria, value);
    }

    // RESULT_OK is set even if the item is neither type and the intent carries no extra.
    setResult(Activity.RESULT_OK, intent);

    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter_select);
    readExtras();
    setupToolbar();
    dataProvider = new SelectFiltersPresenter(this);
    bindViews();
    loadCriteria();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override public void onFocusChange(View v, boolean hasFocus) {
    searchFocused = hasFocus;
    updateSearchIcon(query);
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    query = newText;
    updateSearchIcon(newText);

    if (AppUtil.isNullOrBlank(newText)) {
      items.clear();
      if ("galnoVik".equalsIgnoreCase(criteria)) {
        items.addAll(dataProvider.getMedicalGroups());
      } else {
        items.addAll(dataProvider.getSelectedValues());
      }

      divider.setVisibility(View.GONE);
      searchInfo.setVisibility(View.GONE);
      cardContainer.setVisibility(View.VISIBLE);
    } else {
      items.clear();

      if ("galnoVik".equalsIgnoreCase(criteria)) {
        List groups = filterMedicalGroups(newText);
        items.addAll(groups);
      } else {
        List values = filterAdditionalCriteria(newText);
        items.addAll(values);
      }

      if (items.size() > 0) {
        divider.setVisibility(View.GONE);
        searchInfo.setVisibility(View.GONE);
        cardContainer.setVisibility(View.VISIBLE);
      } else {
        divider.setVisibility(View.VISIBLE);
        searchInfo.setVisibility(View.VISIBLE);
        cardContainer.setVisibility(View.GONE);
        // The typed text is HTML-encoded before it is inserted into HTML.
        searchInfo.setText(AppUtil.fromHtml(
            "No results containing <b>" + TextUtils.htmlEncode(newText) + ".</b><br>Please try again."));
      }
    }

    adapter.notifyDataSetChanged();

    return true;
  }

  /**
   * Returning true marks submit as handled, so the keyboard action adds nothing beyond the live
   * filtering in onQueryTextChange.
   */
  @Override
  public boolean onQueryTextSubmit(String query) {
    return true;
  }

  @Override
  public void showMedicalGroups(List groups) {
    items.addAll(groups);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showAdditionalCriteria(List values) {
    items.addAll(values);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showSelectedValues(List values) {
    items.addAll(values);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    // Any touch on the list clears search focus, which updates the icon through onFocusChange;
    // returning false leaves the touch to the list for scrolling and row clicks.
    searchView.clearFocus();
    return false;
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

  }

  /**
   * Static wrapper that brackets the back navigation between ClickTracer.begin and end; the
   * finally block ends the trace even if the handler throws.
   */
  private static void onNavigateClick(SelectFilterActivity selectFilterActivity, View view) {
    tracing.ClickTracer.begin(view);
    try {
      selectFilterActivity.navigateBack(view);
    } finally {
      tracing.ClickTracer.end();
    }
  }

  private static void onSearchClick(SelectFilterActivity selectFilterActivity, View view) {
    tracing.ClickTracer.begin(view);
    try {
      selectFilterActivity.onSearchIconClick(view);
    } finally {
      tracing.ClickTracer.end();
    }
  }
}
