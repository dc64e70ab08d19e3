/*
 * Runs a short questionnaire that gates moving on to the patient-information screen. Three pairs
 * of radio buttons form successive questions. The prescription answer either stops the flow with
 * an error banner or reveals the work-related group. That group either stops with an error or
 * reveals the bill group, and only a received bill enables Next. Each answer updates the progress
 * bar, swaps between the error and success banners and scrolls to the bottom. Views are bound once
 * in onCreateView, before the listeners and content that read those fields; Cancel pops the back
 * stack and Next pushes PatientInfoFragment.
 */
package app.claims.soc;

import app.claims.patient.PatientInfoFragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontRadioButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.config.EnvironmentConfig;
import app.text.links.TextLinkMovementMethod;
import claims.upload.ClaimsUploadFragment;
import tracing.ClickTracer;

public class SocFormFragment extends ClaimsUploadFragment {

    /* Layout components */
    private CustomFontButton cancelButton;
    private CustomFontButton nextButton;
    private ProgressBar progressBar;
    private View successMessageView;
    private CustomFontTextView successMessageText;
    private CustomFontTextView errorMessageText;
    private View errorMessageView;
    private View bannerLayout;
    private View bannerCloseView;
    private View bannerImageView;
    private View bannerTitleView;
    private View bannerButtonView;
    /**
     * Work-related question, shown only after the without-prescription answer.
     */
    private Group question3Group;
    /**
     * Bill question, shown only after the work-unrelated answer.
     */
    private Group question4Group;

    private CustomFontRadioButton withPrescriptionRadio;
    private CustomFontRadioButton withoutPrescriptionRadio;
    private CustomFontRadioButton workRelatedRadio;
    private CustomFontRadioButton workUnrelatedRadio;
    private CustomFontRadioButton billReceivedRadio;
    private CustomFontRadioButton billNotReceivedRadio;
    private View bannerLayoutOuter;
    private View successBannerLayoutOuter;
    /**
     * Intro text, rendered from HTML with tappable links in setupContent.
     */
    private CustomFontTextView contentText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soc_form, container, false);
        // Sets the host toolbar for this screen; onRefresh switches it back to the claims title.
        showToolbar(getString(R.string.submit_out_of_network_claim), true, false, false, false);
        // bindViews must run first, because bindListeners and setupContent dereference the fields
        // it sets.
        bindViews(view);
        bindListeners(view);
        setupContent();
        return view;
    }

    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.claims), false, false, false, false);
        // The toolbar is reset before the superclass refresh runs.
        super.onRefresh();
    }

    private void bindViews(View view) {
        cancelButton = view.findViewById(R.id.btn_cancel);

        nextButton = view.findViewById(R.id.btn_next);
        progressBar = view.findViewById(R.id.soc_form_progress_bar);
        errorMessageView = view.findViewById(R.id.error_message);
        successMessageView = view.findViewById(R.id.success_message);
        bannerLayout = view.findViewById(R.id.bannerLayout);
        question3Group = view.findViewById(R.id.question3_group);
        question4Group = view.findViewById(R.id.question4_group);
        withPrescriptionRadio = view.findViewById(R.id.radio_btn_with_prescription);
        withoutPrescriptionRadio = view.findViewById(R.id.radio_btn_without_prescription);
        workRelatedRadio = view.findViewById(R.id.radio_btn_work_related);
        workUnrelatedRadio = view.findViewById(R.id.radio_btn_work_unrealated);
        billReceivedRadio = view.findViewById(R.id.radio_btn_bill_received);
        billNotReceivedRadio = view.findViewById(R.id.radio_btn_bill__not_received);

        //error banner
        bannerLayoutOuter = errorMessageView.findViewById(R.id.banner_layout_outer);
        bannerCloseView = errorMessageView.findViewById(R.id.banner_close);
        bannerImageView = errorMessageView.findViewById(R.id.banner_image);
        bannerTitleView = errorMessageView.findViewById(R.id.banner_title);
        bannerButtonView = errorMessageView.findViewById(R.id.banner_button);
        errorMessageText = errorMessageView.findViewById(R.id.banner_text);

        //sucess bannner
        successBannerLayoutOuter = successMessageView.findViewById(R.id.success_banner_layout_outer);
        // The success text likewise lives inside the success message view.
        successMessageText = successMessageView.findViewById(R.id.success_banner_text);

        // Looked up by the appcompat library's content id rather than an id from this app's
        // resources.
        contentText = view.findViewById(androidx.appcompat.R.id.content);



    }

    private void bindListeners(View view) {
        // Captured by every radio handler so each one can scroll after its change.
        ScrollView scrollView = view.findViewById(R.id.soc_form_scrollView);
        cancelButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            // The try/finally keeps ClickTracer's enter and exit paired even if navigation throws.
            try {
                goBack(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        nextButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openNextScreen(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // Each listener fires on both check and uncheck; the handlers act only when their own
        // radio ends up checked.
        withPrescriptionRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleWithPrescriptionChecked(scrollView, buttonView, isChecked));
        withoutPrescriptionRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleWithoutPrescriptionChecked(scrollView, buttonView, isChecked));
        workRelatedRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleWorkRelatedChecked(scrollView, buttonView, isChecked));
        workUnrelatedRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleWorkUnrelatedChecked(scrollView, buttonView, isChecked));
        billReceivedRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleBillReceivedChecked(scrollView, buttonView, isChecked));
        billNotReceivedRadio.setOnCheckedChangeListener((buttonView, isChecked) -> handleBillNotReceivedChecked(scrollView, buttonView, isChecked));
    }

    private void handleWithPrescriptionChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        // Unchecking the partner fires the partner's listener, which returns at once because its
        // radio is unchecked, so the pair acts as an exclusive choice without looping.
        if (withPrescriptionRadio.isChecked()) {
            withoutPrescriptionRadio.setChecked(false);
            // Hiding both later groups also clears their answers, so a changed first answer leaves
            // no stale later choice.
            hideQuestion3Group();
            hideQuestion4Group();
            // 33 marks the flow stopped at the first question; 66 and 100 mark the later stages.
            progressBar.setProgress(33);
            setNextButtonEnabled(false);
            showErrorBanner("3");
            // Posted so the scroll runs after layout has measured the banner just shown; scrolling
            // at once could stop short of it.
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });

        }
    }

    private void handleWithoutPrescriptionChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        if (withoutPrescriptionRadio.isChecked()) {
            withPrescriptionRadio.setChecked(false);
            // Clearing the banners removes any error left by the with-prescription answer.
            hideMessages();
            // Reopening the work-related group unchecks both of its radios, so the user must
            // answer it again.
            showQuestion3Group();
            hideQuestion4Group();
            progressBar.setProgress(66);
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });
        }
    }

    private void handleWorkRelatedChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        if (workRelatedRadio.isChecked()) {
            workUnrelatedRadio.setChecked(false);
            // Progress stays at 66 because the flow stops at this question.
            progressBar.setProgress(66);
            // Hides and clears the bill answers in case the user had reached them with the other
            // answer.
            hideQuestion4Group();
            setNextButtonEnabled(false);
            showErrorBanner("4");
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });
        }
    }

    private void handleWorkUnrelatedChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        if (workUnrelatedRadio.isChecked()) {
            workRelatedRadio.setChecked(false);
            hideMessages();
            // The bill group is cleared before it appears, so no earlier bill answer carries over.
            showQuestion4Group();
            progressBar.setProgress(100);
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });
        }
    }

    private void handleBillReceivedChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        if (billReceivedRadio.isChecked()) {
            billNotReceivedRadio.setChecked(false);
            // This is the only place Next is enabled; every error path disables it.
            setNextButtonEnabled(true);
            showSuccessMessage();
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });
        }
    }

    private void handleBillNotReceivedChecked(ScrollView scrollView, CompoundButton buttonView, boolean isChecked) {
        if (billNotReceivedRadio.isChecked()) {
            billReceivedRadio.setChecked(false);
            showErrorBanner("5");
            setNextButtonEnabled(false);
            scrollView.post(() -> {
                // Scroll to bottom
                scrollView.fullScroll(View.FOCUS_DOWN);
            });
        }
    }


    private void setNextButtonEnabled(boolean b) {
        nextButton.setEnabled(b);
        // The text colour follows the enabled state and switches to the disabled colour when b is
        // false.
        nextButton.setTextColor(ContextCompat.getColor(requireActivity(), b ? R.color.color_dialog_btn_text : R.color.disable_button));
    }

    /**
     * whichMsg selects the message: "3" for the prescription answer, "4" for the work-related
     * answer, "5" for no bill; any other key shows empty text.
     */
    private void showErrorBanner(String whichMsg) {
        bannerLayout.setVisibility(View.VISIBLE);
        bannerLayoutOuter.setVisibility(View.VISIBLE);
        errorMessageView.setVisibility(View.VISIBLE);
        successMessageView.setVisibility(View.GONE);
        // The error banner shows only its text; the close, icon, title and button views are hidden
        // on every call.
        bannerCloseView.setVisibility(View.GONE);
        bannerImageView.setVisibility(View.GONE);
        bannerTitleView.setVisibility(View.GONE);
        bannerButtonView.setVisibility(View.GONE);

        final int selectedLabelColor = ContextCompat.getColor(requireActivity(), R.color.colorBlueHeading);
        final ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(selectedLabelColor);
        // Stays empty for keys the switch does not handle.
        Spannable download = new SpannableString("");
        switch (whichMsg) {
            case "3":
                String ms = getString(R.string.prescription_drug_error_message);
                ClickableSpan sp = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens a document path appended to the environment's base URL in an
                        // external tab.
                        AppUtil.openExternalTab(getActivity(), EnvironmentConfig.getInstance().getAemBaseUrl() + "content/dam/provider/en/member/unauth/documents/Pharmacy+reimbursement+form+for+commercial.pdf");
                    }
                };
                download = new SpannableString(ms);
                String linkText = getString(R.string.this_form);
                // The link text must appear inside the message, because its first index fixes the
                // span bounds; for a nine-character link starting at index 10, the span covers
                // characters 10 to 19.
                download.setSpan(sp, ms.indexOf(linkText), ms.indexOf(linkText)+linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The colour span covers the same range so the link stands out; the bill link in
                // case "5" gets no colour span.
                download.setSpan(foregroundSpan, ms.indexOf(linkText), ms.indexOf(linkText)+linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
            case "4":
                String m = getString(R.string.work_related_claim_error_message);
                download = new SpannableString(m);
                break;
            case "5":
                // Reuses the variables declared in case "3", because all cases of a switch share
                // one scope.
                ms = getString(R.string.soc_question4_error_message);
                sp = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Opens an image path on the same base URL, through a different AppUtil
                        // helper than case "3".
                        AppUtil.openUrlInTab(getActivity(), EnvironmentConfig.getInstance().getAemBaseUrl() + "memberwebapp/assets/images/superbill.png");
                    }
                };
                download = new SpannableString(ms);
                linkText = getString(R.string.super_bill);
                download.setSpan(sp, ms.indexOf(linkText), ms.indexOf(linkText)+linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                break;
        }

        // LinkMovementMethod lets the ClickableSpans receive taps; it is set again on every call.
        errorMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        errorMessageText.setText(download);
    }

    private void showSuccessMessage() {
        bannerLayout.setVisibility(View.VISIBLE);
        // The success banner shares bannerLayout with the error view, so the error view is hidden
        // here.
        successBannerLayoutOuter.setVisibility(View.VISIBLE);
        successMessageView.setVisibility(View.VISIBLE);
        errorMessageView.setVisibility(View.GONE);

        successMessageText.setText(R.string.soc_success_banner_message);
    }

    private void hideMessages() {
        // Hides the container and both banners without touching any radio.
        bannerLayout.setVisibility(View.GONE);
        errorMessageView.setVisibility(View.GONE);
        successMessageView.setVisibility(View.GONE);
    }

    private void showQuestion3Group() {
        // Both answers are cleared before the group is shown, so it always reappears unanswered.
        workRelatedRadio.setChecked(false);
        workUnrelatedRadio.setChecked(false);
        question3Group.setVisibility(View.VISIBLE);
    }

    private void showQuestion4Group() {
        billNotReceivedRadio.setChecked(false);
        billReceivedRadio.setChecked(false);
        question4Group.setVisibility(View.VISIBLE);
    }

    private void hideQuestion4Group() {
        // Clearing fires the bill listeners, which do nothing because neither radio is then
        // checked.
        billNotReceivedRadio.setChecked(false);
        billReceivedRadio.setChecked(false);
        question4Group.setVisibility(View.GONE);
    }

    private void hideQuestion3Group() {
        workRelatedRadio.setChecked(false);
        workUnrelatedRadio.setChecked(false);
        question3Group.setVisibility(View.GONE);
    }

    private void setupContent() {
        // AppUtil supplies the text for the "socMessage" key, with the bundled string passed as
        // the fallback.
        String soc_content = AppUtil.getToolTipOrDefault("socMessage", getString(R.string.soc_form_content));
        contentText.setText(AppUtil.fromHtml(soc_content));
        TextLinkMovementMethod tlmm = new TextLinkMovementMethod();
        // Link taps in the content go through a TextLinkMovementMethod set up with this fragment's
        // child fragment manager.
        contentText.setMovementMethod(tlmm.initWithFragmentManager(getChildFragmentManager()));
    }

    private void goBack(View view) {
        // Pops the activity's back stack, returning to the screen that pushed this one.
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void openNextScreen(View view) {
        // Moves on with an empty Bundle, so none of the answers are passed forward.
        AppUtil.pushFragment(new PatientInfoFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

}
