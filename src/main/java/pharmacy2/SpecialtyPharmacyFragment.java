/*
 * Lets the member pick a specialty pharmacy, either one of two fixed rows or a match from a name
 * search. Typing three or more characters asks SpecialtyPharmacyPresenter for matches, which
 * return through onSuggestionsLoaded or onSearchError and fill the list given to PharmacyAdapter.
 * A pick is cached under "rtbt_specialty_pharmacy" and sent as a "request_data" fragment result,
 * followed by two back-stack pops. Going back or refreshing sends the current choice under
 * "request_specialty" instead. The cached name also decides which fixed row is styled as selected
 * when the view is created.
 */
package pharmacy2;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.benefit.BenefitTextFormatter;
import app.binding.FragmentSearchSpecialtyBinding;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SpecialtyPharmacyFragment extends ToolbarFragment
        implements SearchView.OnQueryTextListener, PharmacyAdapter.OnPharmacySelectedListener, SpecialtyPharmacyView {
    /**
     * The same list instance is handed to PharmacyAdapter in setupSearchView; it is cleared and
     * refilled in place here rather than replaced.
     */
    private final List pharmacies = new ArrayList<>();
    private FragmentSearchSpecialtyBinding binding;
    private SpecialtyPharmacyPresenter presenter;
    private PharmacyAdapter adapter;
    /**
     * Assigned in setupSearchView and used by bindListeners, so setupSearchView has to run first.
     */
    private ImageView closeButton;
    /**
     * Current pick, compared case-insensitively with the two fixed names and sent with every
     * selection or request result.
     */
    private String selectedSpecialty;

    @Override
    public void onRefresh() {
        // Reports the current choice before the base refresh runs.
        sendSpecialtyRequest();
        showToolbarTitle(getString(R.string.specialty_pharmacy));
        super.onRefresh();
    }

    private void goBack() {
        if (getActivity() != null) {
            // Sends the current choice under "request_specialty" and pops a single entry, whereas
            // both selection paths pop two.
            sendSpecialtyRequest();
            getActivity().getSupportFragmentManager().popBackStack();
            showToolbarTitle(getString(R.string.specialty_pharmacy));
        }
    }

    private void hideResults() {
        binding.textViewHint.setVisibility(View.GONE);
        binding.textViewNoResults.setVisibility(View.GONE);
        // When the query was not already empty, this reset also reaches onQueryTextChange through
        // the SearchView's text watcher, which hides cancel and empties the list.
        binding.specialitySearchView.setQuery("", false);
    }

    private void setupSearchView() {
        // This is the SearchView's built-in close button, found by its androidx id and restyled
        // here.
        closeButton = binding.specialitySearchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));

        binding.specialitySearchView.setOnQueryTextListener(this);

        adapter = new PharmacyAdapter(pharmacies, false, this);
        TextView searchEditText = binding.specialitySearchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Caps the query at 100 characters, so no longer name is ever searched.
        searchEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        RecyclerView recyclerView = binding.recyclerViewSpecialty;
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());

        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Drawable lineDivider = ContextCompat.getDrawable(requireContext(), R.drawable.light_gray_line_divider);
        if (lineDivider != null) {
            dividerItemDecoration.setDrawable(lineDivider);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter reads from the pharmacies list; later changes go through onSuggestionsLoaded
        // or the clearing in onQueryTextChange.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentSearchSpecialtyBinding.inflate(inflater, container, false);
        showToolbarTitle(getString(R.string.specialty_pharmacy));
        // Created before setupSearchView registers this fragment as the query listener, because
        // onQueryTextChange calls the presenter.
        presenter = new SpecialtyPharmacyPresenter(this);

        // A blank cache means no earlier pick, so the first fixed name becomes the default in
        // memory only; it is not written to the cache here.
        selectedSpecialty = (String) CacheManager.getInstance().get("rtbt_specialty_pharmacy");
        if (AppUtil.isBlank(selectedSpecialty)) {
            selectedSpecialty = getString(R.string.cvs_specialty_pharmacy);
            styleCvsSelected();
        } else if (getString(R.string.lumicera_specialty_pharmacy).equalsIgnoreCase(selectedSpecialty)) {
            styleLumiceraSelected();
        } else if (getString(R.string.cvs_specialty_pharmacy).equalsIgnoreCase(selectedSpecialty)) {
            styleCvsSelected();
        } else {
            // A name picked from the search list matches neither fixed row, so both rows get
            // regular type and the check marks keep their layout defaults.
            binding.textViewCvs.setTypeface(BenefitTextFormatter.getRegularTypeface());
            binding.textViewLumicera.setTypeface(BenefitTextFormatter.getRegularTypeface());
        }

        setupSearchView();
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        binding.textViewNoResults.setVisibility(View.GONE);

        // Length decides the path: any text shows cancel, one or two characters show the hint and
        // clear the list, and three or more hide the hint and search. For "ab" the hint appears
        // and old results go; typing "abc" sends a search of type "Speciality".
        if (newText.length() > 0) {
            binding.textViewCancel.setVisibility(View.VISIBLE);
        } else {
            binding.textViewCancel.setVisibility(View.GONE);
        }

        if (newText.length() > 2) {
            binding.textViewHint.setVisibility(View.GONE);
            presenter.search(newText, "Speciality");
        } else {
            if (newText.length() == 0) {
                binding.textViewHint.setVisibility(View.GONE);
            } else {
                binding.textViewHint.setVisibility(View.VISIBLE);
            }
            // Skipped when the list is already empty, so repeated short keystrokes do not refresh
            // the adapter.
            if (!pharmacies.isEmpty()) {
                pharmacies.clear();
                binding.recyclerViewSpecialty.setVisibility(View.GONE);
                // Hiding the list goes together with clearing it, so no stale rows reappear.
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action; searching is driven
        // by text changes alone.
        return false;
    }

    @Override
    public void onPharmacySelected(Autosuggestions pharmacy) {
        // Caching this name makes the next onCreateView take the unmatched branch, unless it
        // equals one of the fixed names.
        CacheManager.getInstance().put("rtbt_specialty_pharmacy", pharmacy.getPharmacyName());

        Bundle result = new Bundle();
        result.putString("request_type", "select_specialty");
        // Unlike sendSelectionResult, this result also carries the whole Autosuggestions as a
        // Parcelable.
        result.putParcelable("specialty_pharmacy", pharmacy);
        result.putString("specialty_name", pharmacy.getPharmacyName());
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", result);

        FragmentManager manager = requireActivity().getSupportFragmentManager();
        // Every selection path pops two back stack entries (this screen and the pharmacy choice),
        // so the screen that listens for "request_data" has to be exactly two levels below.
        // Changing the navigation depth means changing this count, and the count in
        // sendSelectionResult, together.
        manager.popBackStack();
        manager.popBackStack();
    }

    @Override
    public void onSearchError(String techError) {
        // Only the code "404" reads as no matches. Any other code, including null, shows the
        // generic retry text.
        if ("404".equalsIgnoreCase(techError)) {
            binding.textViewNoResults.setText(getString(R.string.no_pharmacies_found));
        } else {
            binding.textViewNoResults.setText(getString(R.string.system_error_try_again));
        }
        binding.recyclerViewSpecialty.setVisibility(View.GONE);
        binding.textViewNoResults.setVisibility(View.VISIBLE);
    }

    private void showSearch(View view) {
        hideResults();
        // Set after hideResults, because its query reset may have just hidden it.
        binding.textViewCancel.setVisibility(View.VISIBLE);
    }

    private void clearSearch(View view) {
        hideResults();
        // Dropping focus here, unlike showSearch, ends editing along with clearing the text.
        binding.specialitySearchView.clearFocus();
        binding.textViewCancel.setVisibility(View.GONE);
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        // Losing focus is made explicit on the SearchView; regaining it with text still in the
        // query brings cancel back.
        if (!hasFocus) {
            binding.specialitySearchView.clearFocus();
        } else {
            if (binding.specialitySearchView.getQuery().length() > 0) {
                binding.textViewCancel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectCvsPharmacy(View view) {
        styleCvsSelected();
        // The fixed name replaces any earlier pick both in memory and in the cache before the
        // result is sent.
        selectedSpecialty = getString(R.string.cvs_specialty_pharmacy);
        CacheManager.getInstance().put("rtbt_specialty_pharmacy", selectedSpecialty);
        sendSelectionResult();
    }

    private void selectLumiceraPharmacy(View view) {
        styleLumiceraSelected();
        selectedSpecialty = getString(R.string.lumicera_specialty_pharmacy);
        CacheManager.getInstance().put("rtbt_specialty_pharmacy", selectedSpecialty);
        sendSelectionResult();
    }

    private boolean onSearchTouch(View view, MotionEvent event) {
        // performClick keeps the touch reported as a click, and the search field loses focus.
        // Returning false leaves the event to the list for scrolling and item taps.
        view.performClick();
        binding.specialitySearchView.clearFocus();
        return false;
    }

    /**
     * The two style methods mirror each other: exactly one fixed row gets its check mark, the
     * highlight background and semibold text, and the other is reset to white and regular.
     */
    private void styleCvsSelected() {
        binding.imageViewLumiceraSelected.setVisibility(View.GONE);
        binding.layoutLumicera.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        binding.imageViewCvsSelected.setVisibility(View.VISIBLE);
        binding.layoutCvs.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.no_alt_color));
        binding.textViewCvs.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.textViewLumicera.setTypeface(BenefitTextFormatter.getRegularTypeface());
    }

    private void styleLumiceraSelected() {
        binding.imageViewCvsSelected.setVisibility(View.GONE);
        binding.layoutCvs.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_white));
        binding.imageViewLumiceraSelected.setVisibility(View.VISIBLE);
        binding.layoutLumicera.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.no_alt_color));
        binding.textViewLumicera.setTypeface(BenefitTextFormatter.getSemiboldTypeface());
        binding.textViewCvs.setTypeface(BenefitTextFormatter.getRegularTypeface());
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                showSearch(v);
            } finally {
                ClickTracer.exit();
            }
        });
        binding.textViewCancel.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                clearSearch(v);
            } finally {
                ClickTracer.exit();
            }
        });
        // Focus changes on the query field are routed to onSearchFocusChange.
        binding.specialitySearchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
        binding.layoutCvs.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                selectCvsPharmacy(v);
            } finally {
                ClickTracer.exit();
            }
        });
        binding.layoutLumicera.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                selectLumiceraPharmacy(v);
            } finally {
                ClickTracer.exit();
            }
        });
        // Touching the result list takes focus away from the search field through onSearchTouch.
        binding.recyclerViewSpecialty.setOnTouchListener((v, event) -> onSearchTouch(v, event));
        setBackButtonListener(v -> {
            ClickTracer.enter(v);
            try {
                onBackClicked(v);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void onBackClicked(View v) {
        goBack();
    }

    private void sendSelectionResult() {
        Bundle result = new Bundle();
        result.putString("request_type", "select_specialty");
        // Carries only the name, without the Parcelable that onPharmacySelected adds.
        result.putString("specialty_name", selectedSpecialty);
        requireActivity().getSupportFragmentManager().setFragmentResult("request_data", result);

        FragmentManager manager = requireActivity().getSupportFragmentManager();
        manager.popBackStack();
        manager.popBackStack();
    }

    private void sendSpecialtyRequest() {
        Bundle request = new Bundle();
        request.putString("request_type", "select_specialty");
        request.putString("specialty_name", selectedSpecialty);
        // Sent under "request_specialty" rather than "request_data", and it pops nothing itself;
        // goBack pops once after calling it.
        requireActivity().getSupportFragmentManager().setFragmentResult("request_specialty", request);
    }

    @Override
    public void onSuggestionsLoaded(List results, String query) {
        // Results that arrive after the query dropped below three characters are ignored.
        if (binding.specialitySearchView.getQuery().length() < 3) {
            return;
        }
        // An earlier error message is hidden as soon as fresh results are shown.
        binding.textViewNoResults.setVisibility(View.GONE);
        binding.recyclerViewSpecialty.setVisibility(View.VISIBLE);

        pharmacies.clear();
        pharmacies.addAll(results);

        ViewGroup.LayoutParams layoutParams = binding.recyclerViewSpecialty.getLayoutParams();
        // The row count picks the list height: 1 gives 50sdp, 2 gives 100sdp, 3 gives 140sdp and 4
        // gives 180sdp. Zero, or five and more, fall through to 200sdp.
        if (pharmacies.size() == 1) {
            layoutParams.height = (int) getResources().getDimension(R.dimen._50sdp);
        } else if (pharmacies.size() == 2) {
            layoutParams.height = (int) getResources().getDimension(R.dimen._100sdp);
        } else if (pharmacies.size() == 3) {
            layoutParams.height = (int) getResources().getDimension(R.dimen._140sdp);
        } else if (pharmacies.size() == 4) {
            layoutParams.height = (int) getResources().getDimension(R.dimen._180sdp);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen._200sdp);
        }

        // Sorting by name follows the height choice, which needs only the count. The lowercased
        // query is then handed to the adapter as its filter text.
        pharmacies.sort(Comparator.comparing(Autosuggestions::getPharmacyName));
        adapter.setFilterText(query.toLowerCase());
    }
}
