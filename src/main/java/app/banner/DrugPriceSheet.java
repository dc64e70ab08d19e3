/*
 * Shows one pharmacy's name, address, phone and prescription price in a bottom sheet. The pharmacy
 * state, prescription data and position arrive in the arguments bundle, and updatePriceView picks
 * the price view from the state of the pharmacy's DrugPriceFetched record. Price requests go
 * through SelviFenHandler with the sheet as callback. The replies in onMedicationSelected or
 * onMedicationRemoved change that same record and pass it back through Listener.onPriceRequested.
 * A local broadcast named UpdateState with a matching position redraws the price area, and closing
 * the sheet reports its marker to the listener.
 */
package app.banner;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxDdpRequestBody;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxMedicationRequest;
import com.zalderen.bsca.cem.data.model.request.selvifen.RxPharmacyRequest;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetchState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.DrugPriceFetched;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.PharmacyState;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse.RxCurrentMedicationResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.benefit.BenefitTextFormatter;
import app.binding.BottomSheetMapsBinding;
import app.logging.LoggerProvider;
import pharmacy.RxMedicationCallback;
import app.renravel.SelviFenHandler;

import java.util.Locale;

/**
 * The sheet is its own RxMedicationCallback: requestPrice passes this to the handler, so results
 * come back to onMedicationSelected or onMedicationRemoved with the position sent along.
 */
public class DrugPriceSheet extends BottomSheetDialogFragment implements RxMedicationCallback, LoggerProvider {
    public static final String LOG_TAG = "i";
    private final Context context;
    private final Listener listener;
    /**
     * Filled in bindArguments. Every price method reads and changes its DrugPriceFetched record in
     * place, and the listener gets this same object back.
     */
    private PharmacyState pharmacyState;
    private RxPrescriptionsData prescriptionsData;
    /**
     * This pharmacy's index as the caller knows it, sent with each request and used to filter
     * broadcasts.
     */
    private int position;
    private final Marker marker;
    private BottomSheetMapsBinding binding;


    /**
     * Redraws only when the broadcast's pharmacy is non-null, its position equals this sheet's and
     * the fragment is added. The received state is drawn, but the pharmacyState field is left as
     * it was, so later clicks still act on the argument record.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            PharmacyState pharmacyState = bundle.getParcelable("intent_pharmacy");
            int position = bundle.getInt("intent_position");
            if (pharmacyState != null && isAdded()) {
                if (DrugPriceSheet.this.position == position) {
                    updatePriceView(pharmacyState);
                }
            }
        }
    };

    /**
     * Create the new Marker Sheet
     *
     * @param context  that are we showing it in
     * @param marker   this is the marker that we are showing the details for
     * @param listener this is the lisetener that will be notified when the sheet is dismissed
     */
    public DrugPriceSheet(Context context, Marker marker, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.marker = marker;
    }

    /**
     * Opens the dialer with the number filled in and places no call. Nothing happens when the
     * state, its details or the phone is missing or blank. A device with no dialer is logged and
     * does not crash.
     */
    private void onCallClick(View view) {
        if (!AppUtil.isNull(pharmacyState) && !AppUtil.isNull(pharmacyState.getPharmacyDetails())
                && !AppUtil.isNullOrBlank(pharmacyState.getPharmacyDetails().getPharmacyPhone())) {
            try {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + pharmacyState.getPharmacyDetails().getPharmacyPhone())));
            } catch (ActivityNotFoundException e) {
                logger.wtfWithThrowable(LOG_TAG, e);
            }
        }
    }

    /*
     * Binds the click listeners of the sheet's views.
     */
    private void bindClicks() {
        // Called from onCreateView after inflation, since binding is null before that.
        binding.closeImage.setOnClickListener(this::onCloseClick);
        binding.lookUpPriceText.setOnClickListener(this::onLookUpClick);
        binding.tryAgainText.setOnClickListener(this::onRetryClick);
        binding.phoneText.setOnClickListener(this::onCallClick);
    }


    /*
     * Take the incoming arguments and use them.
     */
    private void bindArguments() {
        Bundle bundle = getArguments();
        // With no arguments, pharmacyState stays null, position stays 0 and the price area is not
        // drawn.
        if (null == bundle) return;
        pharmacyState = bundle.getParcelable("intent_pharmacy");
        prescriptionsData = bundle.getParcelable("argRxPrescriptionData");
        position = bundle.getInt("intent_position");
        if (null != pharmacyState) {
            Autosuggestions pharmacyDetails = pharmacyState.getPharmacyDetails();
            // Pharmacy details are assumed present whenever a pharmacy state is.
            binding.pharmacyName.setText(BenefitTextFormatter.formatPharmacyName(pharmacyDetails.getPharmacyName(), context));
            binding.pharmacyAddressOne.setText(AppUtil.toTitleCaseName(pharmacyDetails.getAddress1()));
            binding.pharmacyAddressTwo.setText(BenefitTextFormatter.formatCityStateZip(pharmacyDetails.getCity(),
                    pharmacyDetails.getState(), pharmacyDetails.getZip()));
            String pharmacyPhone = pharmacyState.getPharmacyDetails().getPharmacyPhone();
            // A blank phone hides the whole phone row. Otherwise the formatted number goes into
            // the phone_number string, which is shown as HTML.
            if (AppUtil.isBlank(pharmacyPhone)) {
                binding.phoneLayout.setVisibility(View.GONE);
            } else {
                pharmacyPhone = BenefitTextFormatter.formatPhoneNumber(pharmacyPhone, context);
                binding.phoneText.setText(AppUtil.fromHtml(context.getString(R.string.phone_number, pharmacyPhone)));
                binding.phoneLayout.setVisibility(View.VISIBLE);
            }
            // Draws the price area from the stored fetch state. If that state is FETCH, this also
            // sends a request at once.
            updatePriceView(pharmacyState);
        }
    }

    /**
     * Shows result.
     *
     * @param pharmacyState the pharmacy state
     */
    private void showPriceResult(PharmacyState pharmacyState) {

        // A record lets the formatter choose a message based on whether the price came back null.
        // With no record, the generic fetch error is used.
        if (pharmacyState != null && pharmacyState.getDrugPriceFetched() != null) {
            binding.errorText.setText(BenefitTextFormatter.getPriceErrorMessage(context, pharmacyState.getDrugPriceFetched()
                    .isPriceNull()));
        } else {
            binding.errorText.setText(context.getString(R.string.error_fetching_price));
        }

        binding.drugPriceText.setVisibility(View.GONE);
        binding.lookUpPriceText.setVisibility(View.GONE);
        binding.fetchingPriceLayout.setVisibility(View.GONE);
        binding.tryAgainLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.VISIBLE);

    }

    /**
     * Shows price fetching.
     */
    private void showPriceFetching() {
        // Each show method makes exactly one of the five price-area views visible and hides the
        // other four, so whichever runs last decides what the user sees.
        binding.drugPriceText.setVisibility(View.GONE);
        binding.lookUpPriceText.setVisibility(View.GONE);
        binding.fetchingPriceLayout.setVisibility(View.VISIBLE);
        binding.tryAgainLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
    }


    /**
     * Shows look up button.
     *
     * @param pharmacyState the pharmacy state
     */
    private void showLookUpButton(PharmacyState pharmacyState) {
        // The link color comes from the record, so it matches the color last stored by
        // setLookUpEnabled.
        binding.lookUpPriceText.setText(BenefitTextFormatter.underline(context.getString(R.string.look_up_price)));
        binding.drugPriceText.setVisibility(View.GONE);
        binding.lookUpPriceText.setVisibility(View.VISIBLE);
        DrugPriceFetched drugPriceFetched = pharmacyState.getDrugPriceFetched();
        if (drugPriceFetched != null) {
            binding.lookUpPriceText.setTextColor(drugPriceFetched.getTextColor());
        }
        binding.fetchingPriceLayout.setVisibility(View.GONE);
        binding.tryAgainLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
    }

    /**
     * Shows price text.
     *
     * @param priceFetched the price fetched
     */
    private void showPriceText(String priceFetched) {
        // Takes the text directly, for use straight after a response. showFetchedPrice instead
        // reads the price stored in the record.
        binding.drugPriceText.setVisibility(View.VISIBLE);
        binding.drugPriceText.setText(priceFetched);
        binding.lookUpPriceText.setVisibility(View.GONE);
        binding.fetchingPriceLayout.setVisibility(View.GONE);
        binding.tryAgainLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
    }

    /**
     * Shows fetched price.
     *
     * @param pharmacyState the pharmacy state
     */
    private void showFetchedPrice(PharmacyState pharmacyState) {
        binding.drugPriceText.setVisibility(View.VISIBLE);
        binding.lookUpPriceText.setVisibility(View.GONE);
        // Needs a non-null DrugPriceFetched record and shows the price string saved in it, such as
        // the one onMedicationSelected stores.
        binding.drugPriceText.setText(pharmacyState.getDrugPriceFetched().getPriceFetched());
        binding.tryAgainLayout.setVisibility(View.GONE);
        binding.fetchingPriceLayout.setVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
    }

    /**
     * Shows try again.
     */
    private void showTryAgain() {
        binding.drugPriceText.setVisibility(View.GONE);
        binding.lookUpPriceText.setVisibility(View.GONE);
        binding.fetchingPriceLayout.setVisibility(View.GONE);
        binding.tryAgainLayout.setVisibility(View.VISIBLE);
        binding.errorText.setVisibility(View.GONE);
    }

    /**
     * Sets look up enabled.
     *
     * @param enabled   the enabled
     * @param textColor the text color
     */
    private void setLookUpEnabled(boolean enabled, int textColor) {
        // Disabling only changes a record still in LOOK_UP. Enabling always applies, so a response
        // re-enables the link after the state has moved on, for example to FETCHING.
        if (enabled || pharmacyState.getDrugPriceFetched().getState() == DrugPriceFetchState.LOOK_UP) {
            // The color is stored with the flag so that showLookUpButton paints the link to match
            // later.
            pharmacyState.getDrugPriceFetched().setLookUpButtonEnabled(enabled);
            pharmacyState.getDrugPriceFetched().setTextColor(textColor);
        }
    }


    /**
     * Requests the price for the pharmacy.
     *
     * @param pharmacyState the pharmacy state
     */
    private void requestPrice(PharmacyState pharmacyState) {
        // The FETCHING mark goes on the field's record, but the NPI comes from the parameter. The
        // two differ only when the broadcast receiver draws a received state that is in FETCH.
        this.pharmacyState.getDrugPriceFetched().setState(DrugPriceFetchState.FETCHING);
        Autosuggestions suggestions = pharmacyState.getPharmacyDetails();
        RxDdpRequestBody facilityRequestBodyList = new RxDdpRequestBody();
        RxPharmacyRequest rxPharmacyRequest = new RxPharmacyRequest();
        rxPharmacyRequest.setNpi(suggestions.getPharmacyNpi());

        RxMedicationRequest rxMedicationRequest = new RxMedicationRequest();
        rxMedicationRequest.setNdc(prescriptionsData.getNdc());
        // Quantity and days supply are sent as decimal strings, and the unit of measure as an
        // empty string.
        rxMedicationRequest.setQuantity(String.valueOf(prescriptionsData.getQuantity()));
        rxMedicationRequest.setDaysSupply(String.valueOf(prescriptionsData.getDaysSupply()));
        rxMedicationRequest.setQuantityUnitOfMeasure("");
        // Each request carries exactly one medication, paired with the one pharmacy named by its
        // NPI.
        facilityRequestBodyList.setMedicationRequest(new RxMedicationRequest[]{rxMedicationRequest});
        facilityRequestBodyList.setRxPharmacyRequest(rxPharmacyRequest);
        // The callbacks get this position back but don't compare it with the sheet's own. They act
        // on the current pharmacyState either way.
        SelviFenHandler.getInstance().sendDdpRequest(facilityRequestBodyList, this, position);
    }

    /**
     * Handles Price fetch failure logic.
     *
     * @param position position in the callback
     */
    private void handleFetchFailure(int position) {
        if (pharmacyState.getDrugPriceFetched() != null) {
            // Counts the attempt and marks the record ERROR; for example, a record with 2 tries
            // ends with 3. showLookUpButton runs last, so the link stays visible, while the error
            // text keeps its chosen message but is hidden again.
            int fetchTries = pharmacyState.getDrugPriceFetched().getFetchTries();
            pharmacyState.getDrugPriceFetched().setFetchTries(++fetchTries);
            pharmacyState.getDrugPriceFetched().setState(DrugPriceFetchState.ERROR);
            showPriceResult(pharmacyState);
            showLookUpButton(pharmacyState);
            // The listener gets the updated record with the position handed to the callback.
            listener.onPriceRequested(pharmacyState, position);
        } else {
            // With no record there is nothing to count or report, so only the generic error is set
            // and the listener isn't called.
            showPriceResult(null);
        }
    }

    /**
     * Updates the price view.
     *
     * @param pharmacyState pharmcy state to refer
     */
    private void updatePriceView(PharmacyState pharmacyState) {
        // NEW and LOOK_UP show the link. FETCH shows the fetching layout and sends a request.
        // FETCHING only shows the layout, so a request already in flight isn't sent again. FETCHED
        // shows the stored price, and TRY_AGAIN the retry row. Any other state, such as the ERROR
        // set on failure, falls through to the error message.
        switch (pharmacyState.getDrugPriceFetched().getState()) {
            case NEW:
            case LOOK_UP:
                showLookUpButton(pharmacyState);
                break;
            case FETCH:
                showPriceFetching();
                requestPrice(pharmacyState);
                break;
            case FETCHING:
                showPriceFetching();
                break;
            case FETCHED:
                showFetchedPrice(pharmacyState);
                break;
            case TRY_AGAIN:
                showTryAgain();
                break;
            default:
                showPriceResult(pharmacyState);
                break;
        }

    }


    private void onLookUpClick(View view) {
        DrugPriceFetched drugPriceFetched = pharmacyState.getDrugPriceFetched();
        // Ignored while the link is disabled, so tapping again during a pending request sends
        // nothing.
        if (drugPriceFetched != null && drugPriceFetched.isLookUpButtonEnabled()) {
            showPriceFetching();
            // Must come before requestPrice: setLookUpEnabled only disables a record still in
            // LOOK_UP, and requestPrice moves it to FETCHING. A record in NEW therefore stays
            // enabled. Both callbacks enable the link again.
            setLookUpEnabled(false, context.getColor(R.color.disable_button));
            requestPrice(pharmacyState);
            listener.onPriceRequested(pharmacyState, position);
        }
    }

    private void onRetryClick(View view) {
        // Retry checks no enabled flag and leaves the link state alone, so each tap sends another
        // request.
        showPriceFetching();
        requestPrice(pharmacyState);
        listener.onPriceRequested(pharmacyState, position);
    }

    @Override
    public void onMedicationSelected(RxCurrentMedicationResponse response, int position) {
        // Enables the link again whatever the outcome, since a response ends the pending request.
        setLookUpEnabled(true, context.getColor(R.color.colorButtonBG));
        if (pharmacyState != null) {
            Double drugPrice = response.getPatientCost();
            // A missing or NaN cost counts as a failure. It is flagged as a null price so the
            // error text can tell it apart from other failures.
            if (drugPrice == null || drugPrice.isNaN()) {
                pharmacyState.getDrugPriceFetched().setIsPriceNull(true);
                handleFetchFailure(position);
            } else {
                // For a cost of 12.5, the format gives "$ 12.50" and removing the space gives
                // "$12.50". Locale.US keeps a dot as the decimal separator.
                String drugText = String.format(Locale.US, "%s%.2f", "$ ", drugPrice)
                        .replace(" ", "").trim();
                pharmacyState.getDrugPriceFetched().setState(DrugPriceFetchState.FETCHED);
                pharmacyState.getDrugPriceFetched().setPriceFetched(drugText);
                showPriceText(drugText);
                // The listener is called before isPriceNull is cleared, so at call time the flag
                // still holds the value from any earlier null-price result.
                listener.onPriceRequested(pharmacyState, position);
                pharmacyState.getDrugPriceFetched().setIsPriceNull(false);
            }
        } else {
            // With no pharmacy there is no record to update, so only the generic error is shown.
            showPriceResult(null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetMapsBinding.inflate(inflater, container, false);
        // The receiver is registered while the view exists, and onDestroyView unregisters it. It
        // therefore only writes into a live binding.
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, new IntentFilter("UpdateState"));
        // Must follow inflation, because bindArguments writes into binding.
        bindArguments();
        bindClicks();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        super.onDestroyView();
    }

    /**
     * Once this has finished showing, tell the listener.
     *
     * @param dialog the representation of the bottom sheet being dismissed
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The delayed call runs on the main looper and sends onSheetClosed with the marker, the
        // same call the close icon makes at once.
        super.onDismiss(dialog);
        // notify the listener after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(this::notifyDismissed, 500);
    }

    /**
     * Places the sheet at the bottom of the screen without dimming what lies behind it.
     */
    @Override
    public void onStart() {
        super.onStart();
        // With no dialog, the window is left as it is.
        if (null != getDialog()) {
            Window window = getDialog().getWindow();
            // NOT_TOUCH_MODAL lets touches outside the sheet reach the window behind it, and
            // WATCH_OUTSIDE_TOUCH still reports those touches to the dialog.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is a fixed 1400 pixels, not a layout rule, while the width fills the
            // screen.
            wlp.height = 1400;
            window.setAttributes(wlp);
            window.setDimAmount(0);
        }
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    /**
     * The creation of the dialog.
     *
     * @param savedInstanceState not used
     * @return the created dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Built from the constructor's context and the theme returned by getTheme.
        return new BottomSheetDialog(context, getTheme());
    }

    /**
     * Tell our listener.
     */
    private void notifyDismissed() {
        listener.onSheetClosed(marker);
    }

    @Override
    public void onMedicationRemoved(int position) {
        // Handled as a failed fetch: the link is enabled again, and handleFetchFailure counts the
        // try and reports it. isPriceNull is left unchanged.
        setLookUpEnabled(true, context.getColor(R.color.colorButtonBG));
        handleFetchFailure(position);
    }

    private void onCloseClick(View view) {
        // Reports the close right away. The sheet doesn't call dismiss itself here.
        listener.onSheetClosed(marker);
    }

    /**
     * This is the interface of a listener that will be notified when the bottom sheet is dismissed.
     */
    public interface Listener {

        /**
         * Called by the close icon and again after dismissal, so one sheet can trigger it more
         * than once.
         */
        void onSheetClosed(Marker marker);

        /**
         * Called after each request sent by a click, after each successful price and after each
         * failure that has a record, always with the shared PharmacyState.
         */
        void onPriceRequested(PharmacyState pharmacyState, int position);
    }
}
