/*
 * Shows the member's current prescriptions. When the view is created it binds its widgets, turns
 * two phrases into tappable links, and creates a SelviFenPresenter that loads the data. The
 * presenter reports back through the SelviFenView callbacks: loading start and end, the
 * prescription list, or an error. While loading, a background thread keeps advancing a progress
 * bar and a ViewFlipper cycles its messages. Tapping a prescription pushes a detail fragment
 * filled from a Bundle, the links open the Rx claims tabs or the formulary web page, and the
 * download button asks the presenter for a PDF report.
 */
package app.selvifen;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.benefit.BenefitTextFormatter;
import app.claims.ClaimsTabsFragment;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataAlternative;
import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxPrescriptionsData;
import com.zalderen.bsca.cem.util.ActivityCallbacks;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;
import com.zalderen.bsca.cem.util.CacheManager;

import app.dialog2.DialogManager;

import tracing.ClickTracer;

import java.util.List;

public class SelviFenPrescriptionsFragment extends ToolbarFragment
        implements SelviFenView, View.OnClickListener, ActivityCallbacks {

    private LinearLayoutCompat progressBarContainer;
    private ViewFlipper loadingFlipper;
    private RecyclerView selviFenList;
    private RelativeLayout errorMessageLayout, dsrErrorLoadLayout;
    private ImageView noPrescriptionsImage;
    private CustomFontTextView noPrescriptionsText, prescriptionCostText, prescriptionCostTitle;
    private SelviFenPresenter presenter;
    private ProgressBar progressBar;
    private NestedScrollView scrollView;
    private CustomFontButton downloadSavingsButton;
    /**
     * Worker thread behind the loading progress bar; null when no animation is running, so start
     * and stop can be called in any order.
     */
    private Thread progressThread;

    /**
     * Stops any running animation first, so repeated showLoading calls never leave two threads
     * incrementing the same bar.
     */
    private void startProgressAnimation() {
        stopProgressAnimation();
        progressThread = new Thread(() -> advanceProgress());
        progressThread.start();
    }

    /**
     * Interrupts the thread's sleep, which ends advanceProgress through its catch block, then
     * drops the reference.
     */
    private void stopProgressAnimation() {
        if (progressThread != null) {
            progressThread.interrupt();
            progressThread = null;
        }
    }

    /**
     * Advances the bar by one unit per millisecond and wraps back to 0 once it reaches 7290.
     * ProgressBar keeps its progress within its max, so the while condition stays true and only an
     * interrupt ends the loop.
     */
    private void advanceProgress() {
        try {
            while (progressBar.getProgress() <= progressBar.getMax()) {

                Thread.sleep(1);

                progressBar.incrementProgressBy(1);

                if (progressBar.getProgress() == 7290) {
                    progressBar.setProgress(0);
                }
            }
        } catch (InterruptedException e) {
            LoggerProvider.LOGGER.error(e.getMessage());
            // Restores the interrupt flag cleared by the InterruptedException, so the thread's
            // interrupted state stays visible.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Turns the phrase "pharmacy claims" in the title and "current formulary" in the body into
     * underlined links in the button colour. It reads the texts the views already hold, so the
     * views must be bound before it runs.
     */
    private void setupClickableLinks() {
        SpannableString pharmacyClaimsText = new SpannableString(prescriptionCostTitle.getText().toString());
        ClickableSpan pharmacyClaimsClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Disables the tapped view so a second tap cannot push the claims screen twice.
                view.setEnabled(false);
                openRxClaimsScreen();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
                ds.setUnderlineText(true);
            }
        };
        SpannableString currentFormularyText = new SpannableString(prescriptionCostText.getText().toString());
        ClickableSpan formularyClickable = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                view.setEnabled(false);
                openFormularyPage();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), R.color.colorButtonBG));
                ds.setUnderlineText(true);
            }
        };
        // The span runs from the phrase's start for 15 characters, which is exactly the length of
        // "pharmacy claims".
        pharmacyClaimsText.setSpan(pharmacyClaimsClickable
                , pharmacyClaimsText.toString().indexOf("pharmacy claims")
                , pharmacyClaimsText.toString().indexOf("pharmacy claims") + 15
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // With accessibility services on, the whole view also gets a click listener, so the link
        // can be activated without touching the exact span.
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            prescriptionCostTitle.setOnClickListener(this::onPharmacyClaimsClicked);
        }
        prescriptionCostTitle.setText(pharmacyClaimsText);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it
        // the span only changes the text's look.
        prescriptionCostTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // The span covers "current formulary", 17 characters, from where the phrase starts.
        currentFormularyText.setSpan(formularyClickable
                , currentFormularyText.toString().indexOf("current formulary")
                , currentFormularyText.toString().indexOf("current formulary") + 17
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (accessibilityManager != null && accessibilityManager.isEnabled()) {
            prescriptionCostText.setOnClickListener(this::onFormularyLinkClicked);
        }
        prescriptionCostText.setText(currentFormularyText);
        prescriptionCostText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Maps the presenter's error code to a message. Codes 500, 600 and 700 show the generic API
     * error. Code 5013 shows the no-prescriptions text with its image. Code 1051 shows
     * member-not-found. Any other code swaps the error layout for the dsr error layout.
     */
    @Override
    public void showRxError(String errorCode) {
        // The presenter may report after the fragment is detached, and getString needs an attached
        // context.
        if (isAdded()) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            noPrescriptionsText.setText(getString(R.string.no_prescriptions_txt));
            scrollView.setVisibility(View.GONE);
            switch (errorCode) {
                case "500":
                case "600":
                case "700":
                    noPrescriptionsText.setText(getString(R.string.rx_api_response_err_message));
                    break;
                case "5013":
                    noPrescriptionsText.setText(getString(R.string.no_prescriptions_txt));
                    noPrescriptionsImage.setVisibility(View.VISIBLE);
                    break;
                case "1051":
                    noPrescriptionsText.setText(getString(R.string.member_not_found));
                    break;
                default:
                    errorMessageLayout.setVisibility(View.GONE);
                    dsrErrorLoadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Packs one prescription into the argument keys that SelviFenDetailsFragment reads, then
     * slides that fragment in from the right.
     */
    public void openPrescriptionDetail(RxPrescriptionsData prescriptionData, CharSequence formattedMoneyCost, CharSequence quantity) {

        Bundle bundle = new Bundle();
        bundle.putString("argMedicineName", prescriptionData.getDrug());
        // The form line joins strength, strength unit and dosage description through
        // BenefitTextFormatter.joinNonEmpty.
        bundle.putString("argMedicineForm", BenefitTextFormatter.joinNonEmpty(
                prescriptionData.getDrugStrength(),
                prescriptionData.getStrengthUom(),
                prescriptionData.getDosageDescription()));
        bundle.putString("argMedicineQuantity", quantity.toString());
        bundle.putString("argMedicineCost", formattedMoneyCost.toString());
        bundle.putParcelable("argRxPrescriptionData", prescriptionData);
        if (prescriptionData.getAlternatives() != null)
            bundle.putParcelableArray("argDrugAlternatives", prescriptionData.getAlternatives());
        // A missing indicator counts as false. Otherwise only a value equal to "true", ignoring
        // case, sets the flag, so "TRUE" gives true and "Y" gives false.
        if (prescriptionData.getBrandGenericIndicator() == null)
            bundle.putBoolean("argGenericFlag", false);
        else
            bundle.putBoolean("argGenericFlag", prescriptionData.getBrandGenericIndicator().
                    equalsIgnoreCase("true"));
        if (prescriptionData.getAfaMedication() != null) //Alternative drugs check
        {
            // Alternatives cached under "RX_ALTERNATIVE_DRUGS" take precedence over the
            // prescription's own afaMedication list. That list is used only when nothing is
            // cached.
            RxDataAlternative[] storedDrugs = (RxDataAlternative[]) CacheManager.getInstance().get("RX_ALTERNATIVE_DRUGS");
            if (storedDrugs == null) {
                bundle.putParcelableArray
                        ("argOtherDrugAlternatives", prescriptionData.getAfaMedication().
                                toArray(new RxDataAlternative[]{}));
            } else {
                bundle.putParcelableArray("argOtherDrugAlternatives", storedDrugs);
            }
        }
        if (prescriptionData.getPharmacy() != null) {
            bundle.putString("argPharmacyName", prescriptionData.getPharmacy().getName());
        }
        AppUtil.pushFragmentSlideRight(new SelviFenDetailsFragment(),
                requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Opens the claims tabs with isRxClaim set, so they start on pharmacy claims.
     */
    public void openRxClaimsScreen() {
        Bundle rxBundle = new Bundle();
        rxBundle.putBoolean("isRxClaim", true);
        AppUtil.pushFragment(new ClaimsTabsFragment(), requireActivity().getSupportFragmentManager(), rxBundle);
    }

    /**
     * Shows the loading panel, restarts the progress thread and starts the flipper. Each message
     * fades in and out over 1000 ms and changes every 3000 ms.
     */
    @Override
    public void showLoading() {
        progressBarContainer.setVisibility(View.VISIBLE);
        startProgressAnimation();

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(1000);

        AnimationSet animation = new AnimationSet(false);
        animation.addAnimation(fadeIn);
        animation.addAnimation(fadeOut);

        loadingFlipper.startFlipping();
        loadingFlipper.setInAnimation(fadeIn);
        loadingFlipper.setOutAnimation(fadeOut);
        loadingFlipper.setFlipInterval(3000);
        loadingFlipper.setAutoStart(true);
    }

    @Override
    public void hideLoading() {
        progressBarContainer.setVisibility(View.GONE);
        stopProgressAnimation();
        // Setting progress to 7300 after stopping the thread leaves the bar at its final position
        // rather than wherever the loop happened to stop.
        progressBar.setProgress(7300);
        loadingFlipper.stopFlipping();
    }

    @Override
    public void showGenericError() {
        if (isAdded()) {
            errorMessageLayout.setVisibility(View.VISIBLE);
            noPrescriptionsText.setText(getString(R.string.rx_api_response_err_message));
            scrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the download-savings button registers this listener. Each tap builds a new file name
     * from the current time in milliseconds, for example RxReport_1700000000000.pdf, so repeated
     * downloads do not reuse a name.
     */
    @Override
    public void onClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            String fileExtension = ".pdf";
            String fileName = "RxReport_" + System.currentTimeMillis() + fileExtension;
            DocumentDownloadHandler documentDownloadHandler =
                    new DocumentDownloadHandler(this, fileName, fileExtension);
            presenter.requestReport(documentDownloadHandler);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_rx_options, container, false);

        scrollView = view.findViewById(R.id.scroll_view_rx_options);
        progressBarContainer = view.findViewById(R.id.progress_bar_container);
        progressBar = view.findViewById(R.id.progressBar);
        errorMessageLayout = view.findViewById(R.id.rx_error_message_layout);
        dsrErrorLoadLayout = view.findViewById(R.id.rx_dsr_error_load_layout);
        noPrescriptionsImage = view.findViewById(R.id.no_prescriptions_img);
        noPrescriptionsText = view.findViewById(R.id.rx_options_no_prescriptions);
        loadingFlipper = view.findViewById(R.id.view_flipper_loading);
        selviFenList = view.findViewById(R.id.rx_options_list);
        prescriptionCostText = view.findViewById(R.id.prescription_cost_text);
        prescriptionCostTitle = view.findViewById(R.id.prescription_cost_title);
        downloadSavingsButton = view.findViewById(R.id.button_download_rx_savings_report);
        downloadSavingsButton.setOnClickListener(this);

        // setupClickableLinks must run after the findViewById calls above, because it reads and
        // replaces the texts of the two bound views.
        showToolbar(getString(R.string.my_current_presp_txt), true, false, false, false);
        setupClickableLinks();
        setToolbarElevation(0);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selviFenList.setLayoutManager(new LinearLayoutManager(getContext()));
        selviFenList.setNestedScrollingEnabled(false);
        // Created here rather than in onCreateView so that the list already has its layout manager
        // before loadPrescriptions can deliver results.
        presenter = new SelviFenPresenter(this);
        presenter.loadPrescriptions();
    }

    @Override
    public void onDestroyView() {
        // Interrupts the progress thread before the view is torn down, so it does not keep
        // touching a ProgressBar that belongs to a destroyed view.
        stopProgressAnimation();
        super.onDestroyView();
    }

    /**
     * The raw list is expected to hold RxPrescriptionsData items. A null or empty list shows the
     * no-prescriptions state; otherwise the list is bound to a CurrentRxAdapter.
     */
    @Override
    public void showPrescriptions(List prescriptionItems) {
        if (isAdded()) {
            if (prescriptionItems == null || prescriptionItems.isEmpty()) {
                errorMessageLayout.setVisibility(View.VISIBLE);
                noPrescriptionsImage.setVisibility(View.VISIBLE);
                noPrescriptionsText.setText(getString(R.string.no_prescriptions_txt));
                scrollView.setVisibility(View.GONE);
            } else {
                // Shows the download button as soon as any one prescription has alternatives. The
                // loop stops at the first match, and nothing here hides the button again.
                for (int i = 0; i < prescriptionItems.size(); i++) {
                    if (((RxPrescriptionsData) prescriptionItems.get(i)).hasAlternatives()) {
                        downloadSavingsButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // The adapter gets the presenter and this fragment, through which row taps can
                // reach openPrescriptionDetail.
                CurrentRxAdapter currentRxAdapter = new CurrentRxAdapter(prescriptionItems,
                        presenter, this);
                scrollView.setVisibility(View.VISIBLE);
                selviFenList.setAdapter(currentRxAdapter);
            }
        }
    }

    /**
     * Accessibility route to the claims screen, traced with ClickTracer like the download button's
     * click.
     */
    private void onPharmacyClaimsClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            view.setEnabled(false);
            openRxClaimsScreen();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onFormularyLinkClicked(View view) {
        ClickTracer.onClickEnter(view);
        try {
            view.setEnabled(false);
            openFormularyPage();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public void onHelpCenterClicked() { DialogManager.getInstance().dismissIfActive(getActivity()); }

    public void openFormularyPage() {
        // Builds the page address from the environment's AEM base URL, so the formulary link
        // follows whichever environment is configured.
        String formularyUrl = EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/be-well/pharmacy/drug-formularies";
        AppUtil.openUrlInTab(requireActivity(), formularyUrl);
    }

    public void onMemberServicesClicked() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }
}
