/*
 * Shows one prescription's details above a price-sorted list of drug alternatives, with an
 * expandable, name-sorted list of other alternatives below it. onCreateView inflates the layout,
 * caches the views, creates the sorter and sets the prescriber and info listeners. onViewCreated
 * then reads the displayed values from the arguments Bundle through bindArguments. The
 * prescriber's last name found there is kept in a field for the call-your-doctor dialog, and the
 * card's elevation follows the scroll position. Each click runs through a static wrapper that
 * brackets the handler with ClickTracer enter and exit calls.
 */
package app.selvifen;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataAlternative;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.AppUtil;

import app.benefit.BenefitTextFormatter;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import java.util.Arrays;
import java.util.Comparator;

import tracing.ClickTracer;

public class DrugAlternativesFragment extends ToolbarFragment {
    private CustomFontTextView medicineName;
    private CustomFontTextView medicineForm;
    private CustomFontTextView medicineQuantity;
    private CustomFontTextView pharmacyName;
    private CustomFontTextView medicineCost;
    private CustomFontTextView genericIndicator;
    private RecyclerView alternativesList;
    /**
     * Created in onCreateView; bindArguments sorts with it, so it must exist before onViewCreated
     * runs.
     */
    private AlternativeSorter sorter;
    /**
     * Prescriber last name from the arguments' prescription data. It stays null unless the
     * alternatives array is present and the name is non-null, and while null the dialog message
     * leaves the name out.
     */
    private String prescriberName;

    public DrugAlternativesFragment() {
        // Required empty public constructor
    }

    /**
     * Raises the card while the content is scrolled. Each call replaces the view's scroll listener.
     */
    private void bindScrollElevation(View view) {
        NestedScrollView nestedScrollView = view.findViewById(R.id.nested_scroll_view);
        CardView cardView = view.findViewById(R.id.rx_options_current);

        // The listener ignores the scroll deltas and re-reads getScrollY, so the card's state
        // depends only on the current position.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (sv, x, y, oldX, oldY) ->
                updateCardElevation(nestedScrollView, cardView)
        );
    }

    /**
     * Fills the header from the arguments, falling back to empty text for missing strings. With no
     * arguments at all nothing is bound, not even the scroll listener.
     */
    private void bindArguments(View view) {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            RecyclerView otherAlternativeList = view.findViewById(R.id.rv_other_alternatives);
            CustomFontTextView otherAlternativesLink = view.findViewById(R.id.tv_other_alternatives);
            LinearLayout otherAlternativesSection= view.findViewById(R.id.ll_other_alternatives);

            String medicineNameTxt = arguments.getString("argMedicineName", "");
            medicineName.setText(medicineNameTxt);

            String medicineFormTxt = arguments.getString("argMedicineForm", "");
            // The form "Miscellaneous", in any letter case, is shown as an em dash instead.
            if ("Miscellaneous".equalsIgnoreCase(medicineFormTxt)) {
                medicineForm.setText("\u2014");
            } else {
                medicineForm.setText(medicineFormTxt);
            }

            String medicineQuantityTxt = arguments.getString("argMedicineQuantity", "");
            medicineQuantity.setText(medicineQuantityTxt);

            String pharmacyNameTxt = arguments.getString("argPharmacyName", "");
            pharmacyName.setText(BenefitTextFormatter.toTitleCase(pharmacyNameTxt));

            String medicineCostTxt = arguments.getString("argMedicineCost", "");
            medicineCost.setText(medicineCostTxt);

            // May be null; each check below guards against that, and it is passed to both adapters
            // as is.
            RxPrescriptionsData rxData = arguments.getParcelable("argRxPrescriptionData");
            if (getArguments().getParcelableArray("argDrugAlternatives") != null) {
                // The Parcelable[] returned is copied into a RxDataAlternative[], since after
                // restore it may be a plain Parcelable[].
                Parcelable[] parcelables = getArguments().getParcelableArray("argDrugAlternatives");
                // Every element must be an RxDataAlternative, or copyOf throws
                // ArrayStoreException.
                RxDataAlternative[] rxDataArray = Arrays.copyOf(parcelables, parcelables.length, RxDataAlternative[].class);

                if (rxData != null && rxData.getPrescriberLastName() != null){
                    prescriberName = rxData.getPrescriberLastName();
                }

                // The copy of the arguments array is sorted in place by price, with nulls last.
                rxDataArray = sorter.sortAlternatives(rxDataArray);

                // This main list is built with false; the other-alternatives adapter gets true.
                RxAlternativesAdapter adapter = new RxAlternativesAdapter(rxDataArray, false, rxData);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
                alternativesList.setLayoutManager(layoutManager);
                alternativesList.setAdapter(adapter);
            }

           /*
            * Provides the ability for user to see other alternatives on the drug for current
            * medication they are taking.
            */

            if (rxData != null && rxData.getAfaMedication() != null && !rxData.getAfaMedication().isEmpty()) {
                // The link shows only when the prescription has a non-empty getAfaMedication
                // value; when it is hidden, its click listener can't be reached.
                otherAlternativesLink.setVisibility(View.VISIBLE);
            } else {
                otherAlternativesLink.setVisibility(View.GONE);
            }

            // Indicator "G" in any case shows the generic label; null data or any other value
            // hides it.
            if (rxData != null && "G".equalsIgnoreCase(rxData.getBrandGenericIndicator())) {
                genericIndicator.setVisibility(View.VISIBLE);
            } else {
                genericIndicator.setVisibility(View.GONE);
            }

            // The lambda captures this Bundle and these views, so later toggles read the same
            // arguments the screen was bound with.
            otherAlternativesLink.setOnClickListener(v -> onOtherAlternativesClick(this, arguments, otherAlternativesSection, otherAlternativesLink, rxData, otherAlternativeList, v));

            // Registered last, and only when arguments exist.
            bindScrollElevation(view);
        }
    }

    /**
     * Expands or collapses the other-alternatives section. When the Bundle has no
     * other-alternatives array, the click does nothing.
     */
    private void toggleOtherAlternatives (Bundle arguments, LinearLayout otherAlternativesSection, CustomFontTextView otherAlternativesLink,
                                          RxPrescriptionsData rxData, RecyclerView otherAlternativeList, View v) {
        if (arguments.getParcelableArray("argOtherDrugAlternatives") != null) {
            // Only GONE counts as collapsed; VISIBLE or INVISIBLE both collapse the section on the
            // next click.
            if (otherAlternativesSection.getVisibility() == View.GONE) {
                otherAlternativesSection.setVisibility(View.VISIBLE);
                otherAlternativesLink.setText(getResources().getString(R.string.hide_other_alternatives));
                otherAlternativesLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ag_blue_arrow_up, 0);

                Parcelable[] parcelables = arguments.getParcelableArray("argOtherDrugAlternatives");
                // Each expansion copies and re-sorts the array by drug name and builds a new
                // adapter and layout manager, so the list is rebuilt rather than restored.
                RxDataAlternative[] rxDataArray = Arrays.copyOf(parcelables, parcelables.length, RxDataAlternative[].class);
                Arrays.sort(rxDataArray, Comparator.comparing(RxDataAlternative::getDrugName));
                RxAlternativesAdapter otherAlternativesAdapter;
                otherAlternativesAdapter = new RxAlternativesAdapter(rxDataArray, true, rxData);
                otherAlternativeList.setLayoutManager(new LinearLayoutManager(requireContext()));
                otherAlternativeList.setAdapter(otherAlternativesAdapter);
            } else {
                otherAlternativesSection.setVisibility(View.GONE);
                otherAlternativesLink.setText(getResources().getString(R.string.see_other_alternatives));
                otherAlternativesLink.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ag_blue_arrow_down, 0);
            }
        }
    }

    /**
     * Builds the switch-prescription dialog message. With a known prescriber, the name is
     * title-cased and wrapped by str_prescriber_name; otherwise an empty string takes its place.
     * Nothing is shown when getContext returns null.
     */
    private void showPrescriberCall(View v) {
        Context context = getContext();
        if (context != null) {
            String prescriberNameStr = prescriberName;
            String msg = context.getString(R.string.str_call_doctor_to_ask,
                    prescriberNameStr == null ? "" : context.getString(R.string.
                            str_prescriber_name, AppUtil.toTitleCaseWords(prescriberNameStr)));

            View.OnClickListener listener = v1 -> onCloseDialogClick(v1);

            DialogManager.getInstance().showMelriRenDialog(getActivity(), listener,
                    context.getString(R.string.str_switch_prescription),msg,true, false);
        }
    }

    /**
     * Shows the alternatives info text with an empty title. Its button closes the dialog through
     * getCurrentDialog().dismiss() rather than dismissCurrentDialog.
     */
    private void showAlternativeInfo(View v) {
        Context context = getContext();
        if (context != null) {
            String msg = context.getString(R.string.str_rx_alternative_info_txt);
            View.OnClickListener listener = v1 ->  onDismissDialogClick(v1);

            DialogManager.getInstance().showMelriRenDialog(requireActivity(), listener,
                    "", msg, false, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drug_alternatives, container, false);
        // Must be created here, before onViewCreated calls bindArguments, which sorts with it.
        this.sorter = new AlternativeSorter();

        medicineName = view.findViewById(R.id.tv_medicine_name);
        medicineForm = view.findViewById(R.id.tv_form_strength);
        medicineQuantity = view.findViewById(R.id.tv_qty_time_in_days);
        pharmacyName = view.findViewById(R.id.tv_pharmacy_name);
        medicineCost = view.findViewById(R.id.tv_medicine_price);
        alternativesList = view.findViewById(R.id.rv_rx_alternatives);
        genericIndicator = view.findViewById(R.id.generic_indicator);

        View otherAlternativeTitle = view.findViewById(R.id.tv_other_alternative_title);

        // Tapping the sub header opens the prescriber dialog; tapping the other-alternatives title
        // opens the info dialog.
        view.findViewById(R.id.sub_header).setOnClickListener(v -> onPrescriberClick(this, v));
        otherAlternativeTitle.setOnClickListener(v -> onInfoClick(this, v));

        showToolbar(getString(R.string.drug_alternatives), true, false, false, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here, so the view fields assigned in onCreateView are already set.
        bindArguments(view);
    }

    /**
     * Any positive scroll offset gives an elevation of 20 px; back at the top, where scrollY is 0,
     * it drops to 0.
     */
    private static void updateCardElevation(NestedScrollView scrollView, CardView cardView) {
        if (scrollView.getScrollY() > 0) {
            cardView.setCardElevation(20);
        } else {
            cardView.setCardElevation(0);
        }
    }

    /**
     * Static click wrapper: enters ClickTracer with the clicked view, runs the handler, and exits
     * in finally, so the exit runs even if the handler throws. The wrappers below follow the same
     * pattern.
     */
    private static void onOtherAlternativesClick(DrugAlternativesFragment _this, Bundle arguments,
            LinearLayout otherAlternativesSection, CustomFontTextView otherAlternativesLink,
            RxPrescriptionsData rxData, RecyclerView otherAlternativeList, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.toggleOtherAlternatives(arguments, otherAlternativesSection,
                    otherAlternativesLink, rxData, otherAlternativeList, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Button listener for the prescriber dialog.
     */
    private static void onCloseDialogClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            closeDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Button listener for the info dialog.
     */
    private static void onDismissDialogClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            dismissDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onPrescriberClick(DrugAlternativesFragment _this, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.showPrescriberCall(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onInfoClick(DrugAlternativesFragment _this, View v) {
        ClickTracer.onClickEnter(v);
        try {
            _this.showAlternativeInfo(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Goes through DialogManager's dismissCurrentDialog, unlike dismissDialog below, which fetches
     * the current dialog and dismisses it directly.
     */
    private static void closeDialog(View v) {
        DialogManager.getInstance().dismissCurrentDialog();
    }

    private static void dismissDialog(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }
}
