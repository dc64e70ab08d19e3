/*
 * Shows one list of choices narrowed from a drug suggestion list passed in the arguments, for
 * picking a drug, a dosage form or a strength, and reports the pick through fragment results. In
 * onCreateView, setupRecycler reads the arguments. filterMatches keeps the entries related to the
 * selected item with duplicates removed, and populateDetails sorts them and marks the current
 * choice for the mode given by "detail_type". A row click sends the pick on the "request_data" key
 * and pops this screen; the close button and refresh send "back_pressed" instead. In drug mode a
 * button opens DrugSearchFragment, whose "request_reset" and "request_back_drug" results this
 * screen listens for.
 */
package app.drugprice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse.DrugAutoSuggestion;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.adapter.DrugSuggestionAdapter;
import app.binding.FragmentSelectDetailBinding;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class DrugDetailFragment extends ToolbarFragment implements DrugSuggestionAdapter.DrugSuggestionListener {

  /**
   * Valid only from onCreateView until onDestroyView sets it to null.
   */
  private FragmentSelectDetailBinding binding;
  /**
   * Every entry from the "detail_list" argument, unfiltered; onSuggestionClick sends it back whole
   * in form and drug mode.
   */
  private final List<DrugAutoSuggestion> allItems = new ArrayList<>();
  /**
   * Handed to the adapter in setupRecycler before populateDetails fills it with the deduplicated,
   * sorted entries.
   */
  private final List<DrugAutoSuggestion> filteredItems = new ArrayList<>();
  private DrugSuggestionAdapter adapter;
  /**
   * Mode from the "detail_type" argument; populateDetails treats any value other than "drug" and
   * "form", including null, like strength.
   */
  private String detailType = null;

  /**
   * Reads the part before the first hyphen of a range strength: "10-20" gives 10.0. Non-numeric
   * text throws NumberFormatException, which sortByStrength catches.
   */
  private static Double parseLowStrength(DrugAutoSuggestion suggestion) {
    return Double.valueOf(suggestion.getStrength().split("-")[0]);
  }

  /**
   * Reads the part after the first hyphen: "10-20" gives 20.0, while a strength with no hyphen
   * throws ArrayIndexOutOfBoundsException.
   */
  private static Double parseHighStrength(DrugAutoSuggestion suggestion) {
    return Double.valueOf(suggestion.getStrength().split("-")[1]);
  }

  /**
   * Parses the whole strength, so a range such as "10-20" throws NumberFormatException here.
   */
  private static Double parseStrength(DrugAutoSuggestion suggestion) {
    return Double.valueOf(suggestion.getStrength());
  }

  /**
   * Clears both lists first, so a second call replaces the entries rather than adding to them.
   */
  private void populateDetails(List<DrugAutoSuggestion> detailList, DrugAutoSuggestion selectedDetail) {
    allItems.clear();
    filteredItems.clear();
    allItems.addAll(detailList);
    filteredItems.addAll(filterMatches(detailList, selectedDetail));
    // Uses equals, so the mode must match case exactly here, while filterMatches ignores case.
    if ("drug".equals(detailType)) {
      filteredItems.sort(Comparator.comparing(DrugAutoSuggestion::getDisplayName));
      // Drug mode marks the row named like the selected item and shows the start search button;
      // form and strength modes take the marked value from the "selected_form" or
      // "selected_strength" argument and hide the button.
      adapter.setSelectedName(selectedDetail.getDisplayName());
      binding.buttonStartSearch.setVisibility(View.VISIBLE);
    } else {
      if ("form".equals(detailType)) {
        filteredItems.sort(Comparator.comparing(DrugAutoSuggestion::getDosageForm));
        if (getArguments() != null && !AppUtil.isBlank(getArguments().getString("selected_form")))
          adapter.setSelectedName(getArguments().getString("selected_form"));
      } else {
        // Strength mode, and any unrecognized mode, sorts numerically.
        sortByStrength(selectedDetail);
      }
      binding.buttonStartSearch.setVisibility(View.GONE);
    }
  }


  /**
   * Picks the comparator from the selected item alone: if its strength holds a hyphen, every entry
   * is parsed as a low-high range, else as one number. The second sort sets the final order, by
   * high value and then low value, because List.sort keeps equal entries in their existing order.
   * Example: "5-10", "2-20", "1-10" end as "1-10", "5-10", "2-20".
   */
  private void sortByStrength(DrugAutoSuggestion selectedDetail) {
    try {
      if (!AppUtil.isBlank(selectedDetail.getStrength()) && selectedDetail.getStrength().contains("-")) {
        Comparator<DrugAutoSuggestion> lowComparator = Comparator.comparing(DrugDetailFragment::parseLowStrength);
        Comparator<DrugAutoSuggestion> highComparator = Comparator.comparing(DrugDetailFragment::parseHighStrength);
        filteredItems.sort(lowComparator.thenComparing(highComparator));
        filteredItems.sort(highComparator.thenComparing(lowComparator));
      } else {
        filteredItems.sort(Comparator.comparing(DrugDetailFragment::parseStrength));
      }
      // Inside the try, so a parse failure also skips marking the selected strength.
      if (getArguments() != null && !AppUtil.isBlank(getArguments().getString("selected_strength")))
        adapter.setSelectedName(getArguments().getString("selected_strength"));
    } catch (Exception e) {
      // A failed parse is only logged, and the screen still shows the list.
      LoggerProvider.INSTANCE.logException(TAG, e);
    }
  }

  /**
   * Keeps non-null entries related to selectedItem, the first one per value: form mode keeps one
   * per dosage form among entries with the same display name; strength mode one per strength among
   * those with the same display name and dosage form; drug mode one per display name among those
   * with the same GPI-10 code. Name and code matches ignore case, but the existNameList check does
   * not, so "Tablet" and "tablet" both stay. Any other mode returns an empty list. The parameter
   * hides the allItems field.
   */
  private List<DrugAutoSuggestion> filterMatches(List<DrugAutoSuggestion> allItems, DrugAutoSuggestion selectedItem) {
    List<DrugAutoSuggestion> temp = new ArrayList<>();
    List<String> existNameList = new ArrayList<>();
    for (DrugAutoSuggestion item : allItems) {
      if (item != null) {
        if ("form".equalsIgnoreCase(detailType) && !AppUtil.isBlank(item.getDosageForm()) && !existNameList.contains(item.getDosageForm()) &&
                !AppUtil.isBlank(item.getDisplayName()) && item.getDisplayName().equalsIgnoreCase(selectedItem.getDisplayName())) {
          existNameList.add(item.getDosageForm());
          temp.add(item);
        } else if ("strength".equalsIgnoreCase(detailType) && !AppUtil.isBlank(item.getStrength()) && !existNameList.contains(item.getStrength()) &&
                !AppUtil.isBlank(item.getDisplayName()) && item.getDisplayName().equalsIgnoreCase(selectedItem.getDisplayName()) &&
                !AppUtil.isBlank(item.getDosageForm()) && item.getDosageForm().equalsIgnoreCase(selectedItem.getDosageForm())) {
          existNameList.add(item.getStrength());
          temp.add(item);
        } else if ("drug".equalsIgnoreCase(detailType) && !AppUtil.isBlank(item.getDisplayName()) && !existNameList.contains(item.getDisplayName()) &&
                !AppUtil.isBlank(item.getGpi10()) && item.getGpi10().equalsIgnoreCase(selectedItem.getGpi10())) {
          existNameList.add(item.getDisplayName());
          temp.add(item);
        }
      }
    }
    return temp;
  }

  /**
   * Runs when DrugSearchFragment posts "back_pressed" on "request_back_drug", restoring this
   * screen's edit title and re-binding its click handlers.
   */
  private void onBackResult(String requestKey, Bundle bundle) {
    if ("request_back_drug".equalsIgnoreCase(requestKey) && "back_pressed".equalsIgnoreCase(bundle.getString("request_type"))) {
      showToolbarTitle(getString(R.string.edit_drug));
      bindListeners();
    }
  }

  /**
   * Opens DrugSearchFragment with "new_search" true, so its pick comes back on "request_reset" and
   * is forwarded by onResetResult.
   */
  private void onNewSearchClicked(View view) {
    ClickTracer.enterClick(view);
    try {
      Bundle bundle = new Bundle();
      bundle.putBoolean("new_search", true);
      AppUtil.addFragment(new DrugSearchFragment(), requireActivity().getSupportFragmentManager(), bundle);
    } finally {
      ClickTracer.exitClick();
    }
  }

  /**
   * Posts "back_pressed" before popping, so the listener on "request_data" gets a result even
   * though nothing was picked.
   */
  private void onCloseClicked(View view) {
    ClickTracer.enterClick(view);
    try {
      if (getActivity() != null) {
        sendBackResult();
        requireActivity().getSupportFragmentManager().popBackStack();
      }
    } finally {
      ClickTracer.exitClick();
    }
  }

  private void registerBackListener() {
    // Tied to this fragment's lifecycle, so results are delivered only while it is at least
    // started, and the listener is removed when it is destroyed.
    requireActivity().getSupportFragmentManager().setFragmentResultListener("request_back_drug", this, this::onBackResult);
  }

  private void registerResetListener() {
    requireActivity().getSupportFragmentManager().setFragmentResultListener("request_reset", this, this::onResetResult);
  }

  /**
   * Turns the search screen's "reset_drug" result into "select_drug" on "request_data", reusing
   * its bundle with the chosen detail and full list, then pops this screen as well, so the new
   * drug replaces the one shown here.
   */
  private void onResetResult(String requestKey, Bundle bundle) {
    if ("request_reset".equalsIgnoreCase(requestKey) && "reset_drug".equalsIgnoreCase(bundle.getString("request_type"))) {
      bundle.putBoolean("new_search", true);
      bundle.putString("request_type", "select_drug");
      requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
      requireActivity().getSupportFragmentManager().popBackStack();
    }
  }

  /**
   * Also sets the toolbar back to the calculator title before the caller pops.
   */
  private void sendBackResult() {
    Bundle bundle = new Bundle();
    bundle.putString("request_type", "back_pressed");
    requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
    showToolbarTitle(getString(R.string.my_plan_drug_price_calculator));
  }

  /**
   * Called from onCreateView and again from onBackResult.
   */
  private void bindListeners() {
    binding.buttonStartSearch.setOnClickListener(this::onNewSearchClicked);
    setBackButtonListener(this::onCloseClicked);
  }

  private void setupRecycler() {
    // Both stay null without arguments, and then the list is left empty.
    List<DrugAutoSuggestion> allItems = null;
    DrugAutoSuggestion selectedItem = null;
    if (getArguments() != null) {
      detailType = getArguments().getString("detail_type");
      allItems = getArguments().getParcelableArrayList("detail_list");
      selectedItem = getArguments().getParcelable("selected_item");
      showToolbarTitle("form".equals(detailType) ? getString(R.string.select_form) :
              "strength".equals(detailType) ? getString(R.string.select_strength) : getString(R.string.edit_drug));
    }
    // Built even without arguments, with a null mode in that case.
    adapter = new DrugSuggestionAdapter(detailType, filteredItems, false, this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    binding.recyclerViewSearchDetail.setLayoutManager(layoutManager);
    binding.recyclerViewSearchDetail.setAdapter(adapter);

    // Both are needed, since filterMatches and populateDetails read the selected item's fields.
    if (allItems != null && !AppUtil.isNull(selectedItem))
      populateDetails(allItems, selectedItem);
  }

  @Override
  public void onSuggestionClick(DrugAutoSuggestion item) {
    Bundle bundle = new Bundle();
    if ("form".equalsIgnoreCase(detailType)) {
      bundle.putString("request_type", "select_form");
      bundle.putParcelableArrayList("detail_list", (ArrayList<DrugAutoSuggestion>) allItems);
    } else if ("strength".equalsIgnoreCase(detailType)) {
      bundle.putString("request_type", "select_strength");
    } else {
      bundle.putString("request_type", "select_drug");
      bundle.putParcelableArrayList("detail_list", (ArrayList<DrugAutoSuggestion>) allItems);
    }
    bundle.putParcelable("selected_detail", item);
    requireActivity().getSupportFragmentManager().setFragmentResult("request_data", bundle);
    requireActivity().getSupportFragmentManager().popBackStack();
  }

  @Override
  public void onRefresh() {
    // Posts "back_pressed" before the base refresh runs.
    sendBackResult();
    super.onRefresh();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentSelectDetailBinding.inflate(inflater, container, false);
    setupRecycler();
    bindListeners();
    registerResetListener();
    registerBackListener();
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }
}
