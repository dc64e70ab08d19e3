/*
 * A filter screen for a pharmacy search: it reads the preferred-cost flag, info text and account
 * from its arguments, keeps the live search query in filterText, and on apply posts the checkbox
 * state and filter text as a fragment result under "request_location" before popping itself off
 * the back stack. The binding is shared by every handler and exists only between onCreateView and
 * onDestroyView. onCreateView must call initViews before setupListeners, because setupListeners
 * attaches a listener to searchCloseButton, which initViews looks up.
 */
package pharmacy;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.binding.PharmacyFilterBinding;

import app.request.ToolbarFragment;

import app.dialog2.DialogManager;

public class PharmacyFilterFragment extends ToolbarFragment implements SearchView.OnQueryTextListener {

    private PharmacyFilterBinding binding;
    private boolean preferCost;
    private String infoText;
    /**
     * Null until the query first changes, so applying without typing sends null as
     * "intent_filter_text"; once the query is cleared it is an empty string instead.
     */
    private String filterText;
    private ImageView searchCloseButton;

    @Override public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override public boolean onQueryTextChange(String newText) {

        // A non-empty query is kept for the apply result and shows the cancel text; an empty one
        // resets filterText to "" and hides it.
        if (newText.length() > 0) {
            filterText = newText;
            binding.cancelText.setVisibility(View.VISIBLE);
        }

        else {
            filterText = "";
            binding.cancelText.setVisibility(View.GONE);
        }

        return true;
    }

    @Override public void onRefresh() {
        // A refresh retitles the toolbar with the compare-pharmacies string, while a newly created
        // view uses the filters title.
        showToolbar(getString(R.string.compare_pharmacies), true, false, false, false);
        super.onRefresh();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        binding = PharmacyFilterBinding.inflate(inflater, container, false);

        showToolbar(getString(R.string.text_filters), true, false, false, false);
        // initViews assigns searchCloseButton, which setupListeners needs; reversing these calls
        // would hit a null button.
        initViews();
        setupListeners();
        return binding.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Released with the view, so any handler that reads binding must only run while the view
        // exists.
        binding = null;
    }

    private void initViews() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            preferCost = bundle.getBoolean("intent_preferred_cost");
            infoText = bundle.getString("intent_info");
            String account = bundle.getString("intent_account");

            binding.infoCheckBox.setChecked(preferCost);

            // The info icon and checkbox appear only when info text is given, and the account line
            // is shown only then and only if the account is non-blank.
            if (AppUtil.isBlank(infoText)) {
                binding.infoImage.setVisibility(View.GONE);
                binding.infoCheckBox.setVisibility(View.GONE);
            }

            else {

                if (!AppUtil.isBlank(account)) {
                    binding.accountText.setText(account);
                    binding.accountText.setVisibility(View.VISIBLE);
                }
                binding.infoImage.setVisibility(View.VISIBLE);
                binding.infoCheckBox.setVisibility(View.VISIBLE);
            }
        }

        // Also runs when there are no arguments, in which case preferCost keeps its false default
        // and the box starts unchecked.
        binding.infoCheckBox.setChecked(preferCost);
        // The SearchView's own close button is found by its appcompat id and restyled;
        // setupListeners later replaces its click handling with onSearchIconClick.
        searchCloseButton = binding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        searchCloseButton.setImageResource(R.drawable.ic_close);
        searchCloseButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
        binding.searchView.setOnQueryTextListener(this);

        // Walk the SearchView's internal layout down to its text field to style it
        LinearLayout searchConstraintLayout = (LinearLayout)binding.searchView.getChildAt(0);

        // Child indexes 0, then 2, then 1, then 0 lead to the text field; each cast throws
        // ClassCastException if the SearchView's internal layout is arranged differently.
        LinearLayout searchLinearLayout = (LinearLayout)searchConstraintLayout.getChildAt(2);

        LinearLayout linearLayout1 = (LinearLayout)searchLinearLayout.getChildAt(1);

        AutoCompleteTextView autoComplete = (AutoCompleteTextView) linearLayout1.getChildAt(0);

        autoComplete.setTextColor(AppUtil.getColorOrDefault(getContext(), R.color.color_darkgray));

        // The single-argument setTextSize takes the value in sp.
        autoComplete.setTextSize(16);
    }

    private void setupListeners() {
        binding.infoImage.setOnClickListener(view -> showInfoDialog(view));
        binding.applyButton.setOnClickListener(view -> onApplyFilters(view));
        binding.searchView.setOnQueryTextFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(view, hasFocus));
        binding.cancelText.setOnClickListener(view -> onClearSearchClick(view));
        searchCloseButton.setOnClickListener(view -> onSearchIconClick(view));
    }

    private void showInfoDialog(View button) {

        Dialog dialog = DialogManager.getInstance().getCurrentDialog();

        // An already visible dialog from the manager blocks a second one. Nothing is shown either
        // without an activity or with blank info text.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (getActivity() != null && !AppUtil.isBlank(infoText)) {

            DialogManager.getInstance().showMelriRenDialog(getActivity(),
                v -> onDialogConfirm(v), "",infoText, false, true);
        }
    }

    private void onDialogConfirm(View button) {
        // Dismisses whichever dialog the manager currently tracks; it is wired as the confirm
        // action of the info dialog.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onApplyFilters(View button) {

        if (getActivity() != null) {

            Bundle result = new Bundle();

            result.putString("request_type", "filter_apply");
            result.putBoolean("intent_preferred_cost", binding.infoCheckBox.isChecked());
            result.putString("intent_filter_text", filterText);
            // The result is set before popping, so the fragment listening on "request_location"
            // gets the checkbox state and filter text once it is active again.
            requireActivity().getSupportFragmentManager().setFragmentResult("request_location", result);
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {

        if (!hasFocus) {
            binding.searchView.clearFocus();
        }

        else {

            // Regaining focus with text already in the query brings back the cancel text.
            if (binding.searchView.getQuery().length() > 0) {
                binding.cancelText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onClearSearchClick(View button) {
        // Passing false sets the text without submitting; the change still reaches
        // onQueryTextChange, which resets filterText to "".
        binding.searchView.setQuery("", false);
        binding.searchView.clearFocus();
        binding.cancelText.setVisibility(View.GONE);
    }

    private void onSearchIconClick(View button) {
        binding.cancelText.setVisibility(View.VISIBLE);
        // Clearing the query goes through onQueryTextChange, which sets filterText to "" and hides
        // the cancel text again.
        binding.searchView.setQuery("", false);
    }
}
