/*
 * Lets the user pick one of several email addresses found by the forgot-username lookup, then
 * continues the flow with that address through MultipleEmailPresenter. onCreateView inflates the
 * binding, resets the email list and creates the presenter before building the screen. Building it
 * reads the lookup response from CacheManager, copies its member details and adds one radio button
 * per non-null entry. Radio taps reach onClick, which records the matching detail. Continue then
 * checks the network, requires a selection and caches the chosen member info and email before
 * showing the loader and starting the presenter flow.
 */
package app.recovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.analytics.AnalyticsTracker;
import app.forgotusername3.ForgotUserNameFragment;
import app.binding.SelectEmailAddressViewBinding;
import app.dialog2.DialogManager;
import app.forgotusername4.MultipleEmailPresenter;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.forgotusername.ForgotUserNameMemberDetail;
import com.zalderen.bsca.cem.data.model.response.forgotusername.ForgotUserNameResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the generated radio buttons; Continue and Cancel use lambdas
 * through static tracing wrappers.
 */
public class SelectEmailFragment extends ForgotUserNameFragment implements View.OnClickListener {

    private SelectEmailAddressViewBinding binding;
    /**
     * Raw list holding ForgotUserNameMemberDetail copies; elements are cast back on every read,
     * and it must be initialized before setupScreen runs.
     */
    List emailDetails;
    /**
     * Set by onClick to the detail whose email matches the tapped button; Continue reads it only
     * when emailSelected is true.
     */
    private ForgotUserNameMemberDetail selectedDetail;
    private MultipleEmailPresenter presenter;
    /**
     * Becomes true on the first radio tap and is never reset, so from then on Continue relies on
     * selectedDetail.
     */
    private boolean emailSelected = false;

    private void setupListeners() {
        binding.continueButton.setOnClickListener(view -> onContinueClicked(this, view));
        binding.cancelButton.setOnClickListener(view -> onBackClicked(this, view));
    }

    /**
     * Sets the help text with its clickable phone span and logs the screen view, then loads and
     * renders the email list.
     */
    private void setupScreen() {
        binding.forgotUserNameHelpText.setText(buildClickableSpan(getString(
                R.string.do_not_see_your_email_address_footer_text_body), "(800) 555\u20130199.",
                "SPAN_TEXT_CALL_TO_ACTION"));
        binding.forgotUserNameHelpText.setMovementMethod(LinkMovementMethod.getInstance());
        // track the section screen view for forgot Username (select email address)
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "/member/Log In and Register: Forgot Username: Select an Email Address",
                "Log In and Register", "Log In",
                "Forgot Username");

        loadEmailList();
    }

    private void setContentDescriptions() {
        // setting content description for sub title
        binding.foundMoreThanOneEmailAddressSubTitle.
                setContentDescription(getString(R.string.found_more_than_one_email_address_sub_title_text));
        // setting content description for Help Text
        binding.forgotUserNameHelpText.
                setContentDescription(getString(R.string.forgot_user_name_help_text));
        // setting content description for Continue Button
        binding.continueButton.
                setContentDescription(getString(R.string.d_continue));
        // setting content description for Cancel Button
        binding.cancelButton.
                setContentDescription(getString(R.string.cancel));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getting viewBinding instance
        binding = SelectEmailAddressViewBinding.inflate(inflater, container, false);
        passUsernameResult(getString(R.string.select_email_address_screen_title), true);

        // The list must exist before setupScreen, because loadEmailList appends to it and
        // populateEmailRadioButtons reads it.
        emailDetails = new ArrayList<ForgotUserNameMemberDetail>();
        this.presenter = new MultipleEmailPresenter(this);
        setupScreen();
        setupListeners();
        setContentDescriptions();

        // returning the layouts root view
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Adds one single-line radio button per non-null detail, in list order, to the
     * multipleEmailSelection container, with the email as both label and content description. The
     * margins are raw pixels, not dp, and one LayoutParams instance is shared by all the buttons.
     */
    private void populateEmailRadioButtons() {
        if (!AppUtil.isNull(emailDetails)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.setMargins(24, 48, 32, 48);
            LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(requireContext().LAYOUT_INFLATER_SERVICE);

            for (Object emailDetail : emailDetails) {
                if (!AppUtil.isNull(emailDetail)) {
                    ForgotUserNameMemberDetail memberDetail = (ForgotUserNameMemberDetail) emailDetail;
                    // Inflated without a parent, so the params set below define its layout in the
                    // container.
                    RadioButton rdbtn = (RadioButton) inflater.inflate(R.layout.layout_custom_radio_button, null);
                    // A generated id keeps buttons added to the same parent distinct.
                    rdbtn.setId(View.generateViewId());
                    rdbtn.setText(memberDetail.getEmail());
                    rdbtn.setSingleLine();
                    rdbtn.setLayoutParams(params);
                    rdbtn.setContentDescription(memberDetail.getEmail());
                    // The fragment itself is the listener, which is why onClick can cast the view
                    // to RadioButton.
                    rdbtn.setOnClickListener(SelectEmailFragment.this);
                    binding.multipleEmailSelection.addView(rdbtn);
                }
            }
        }
    }

    /**
     * Requires the lookup response to be cached under this key before the screen is created, since
     * its body is read at once. Each non-null member detail is copied into a new object holding
     * member info and email; for example, three details with one null yield two buttons.
     */
    private void loadEmailList() {
        ForgotUserNameResponse forgetPasswordResponse =
                (ForgotUserNameResponse) CacheManager.getInstance().get("EMAIL_LIST_LOOK_UP_RESPONSE");

        List<ForgotUserNameMemberDetail> memberDetails =
                forgetPasswordResponse.getResponseBody().getMemberDetails();

        for (ForgotUserNameMemberDetail memberDetail : memberDetails) {
            if (!AppUtil.isNull(memberDetail)) {
                emailDetails.
                        add(new ForgotUserNameMemberDetail(memberDetail.getMemberInfo(), memberDetail.getEmail()));
            }
        }
        populateEmailRadioButtons();
    }

    /**
     * The network check runs before the selection check, so with no network and no selection the
     * user sees the network dialog, not the banner.
     */
    private void onContinueClick(View view) {
        // Check for a network connection
        if (!AppUtil.isNetworkAvailable()) {
            DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                    getString(R.string.NETWORK_ERROR_TITLE),
                    getString(R.string.NETWORK_ERROR), (dialog, which) -> onNetworkErrorDismissed(dialog, which));
            return;
        }
        if (!emailSelected) {
            // An empty type picks the non-warning text, so the banner shows the select-an-email
            // prompt.
            showErrorMessage(View.VISIBLE, "");
        } else {
            CacheManager.
                    getInstance().
                    put("memberInfo", selectedDetail.getMemberInfo());

            CacheManager.
                    getInstance().
                    put("Email", selectedDetail.getEmail());

            // The same address is stored under both Email and MASKED_EMAIL.
            CacheManager.
                    getInstance().
                    put("MASKED_EMAIL", selectedDetail.getEmail());

            AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Log In", "Forgot Username", "Select an Email: Continue");

            //Show loader
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
            presenter.startMultipleEmailFlow();
        }
    }

    private void onBack(View view) {
        openNextStep();
    }

    /**
     * Shows or hides the banner root while always hiding its inner errorLayout. A type equal to
     * WARNING in any letter case shows the generic failure text and anything else shows the
     * selection prompt. The view then scrolls to the top so the banner can be seen.
     */
    public void showErrorMessage(int visibility, String type) {
        binding.errorLayoutBanner.getRoot().setVisibility(visibility);
        binding.errorLayoutBanner.errorLayout.setVisibility(View.GONE);

        if ("WARNING".equalsIgnoreCase(type)) {
            binding.errorLayoutBanner.errorText.setText(getString(R.string.something_went_wrong));
        } else {
            binding.errorLayoutBanner.errorText.setText(getString(R.string.select_email_address_screen_title));
        }
        binding.rootScroll.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onClick(View view) {
        ClickTracer.enter(view);
        try {
            if (!AppUtil.isNull(emailDetails)) {
                emailSelected = true;
                showErrorMessage(View.GONE, "");
                for (Object memberDetailObject : emailDetails) {
                    ForgotUserNameMemberDetail memberDetail = (ForgotUserNameMemberDetail) memberDetailObject;

                    if (!AppUtil.isNull(memberDetail) && !AppUtil.isNull(memberDetail.getEmail())) {
                        if (memberDetail.getEmail().equalsIgnoreCase(((RadioButton) view).getText().
                                toString())) {
                            selectedDetail = memberDetail;
                        }
                    }
                }
            }
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Static wrappers pair ClickTracer.enter with exit in a finally block, so tracing stays
     * balanced even if the handler throws.
     */
    private static void onBackClicked(SelectEmailFragment object, View view) {
        ClickTracer.enter(view);
        try {
            object.onBack(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onContinueClicked(SelectEmailFragment object, View view) {
        ClickTracer.enter(view);
        try {
            object.onContinueClick(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onNetworkErrorDismissed(DialogInterface dialog, int which) {
    }
}
