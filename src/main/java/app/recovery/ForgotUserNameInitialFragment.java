/*
 * Collects first name, last name and email on the first forgot-username screen, validates them on
 * submit and, when all pass, caches the three values and starts the retrieve flow through
 * RetrieveUserNamePresenter. onCreateView inflates the binding and then wires text setup, field
 * sizing and focus handlers, click listeners, text watchers and accessibility labels before it
 * creates the presenter. A submit first checks connectivity, then marks every invalid field at
 * once rather than stopping at the first. Text watchers clear a field's error and the shared
 * banner as soon as that field is edited. Every click handler passes through a static wrapper that
 * brackets the work with ClickTracer enter and exit calls.
 */
package app.recovery;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.forgotusername3.ForgotUserNameFragment;
import app.binding.ForgotUserNameInitialViewBinding;
import app.dialog2.DialogManager;
import app.forgotusername4.RetrieveUserNamePresenter;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

/**
 * Fragment for the first Forgot Username input screen
 */
public class ForgotUserNameInitialFragment extends ForgotUserNameFragment {
    /**
     * View binding for this screen; set in onCreateView and cleared in onDestroyView, so any
     * method that touches it must only run while the view exists.
     */
    private ForgotUserNameInitialViewBinding binding;
    /**
     * Created in onCreateView with this fragment; submitForm calls it only after the inputs pass
     * validation and the cache is filled.
     */
    private RetrieveUserNamePresenter presenter;

    /**
     * Runs on the retrieve button through onSubmitClick. Validation happens twice: the three
     * blocks below mark each failing field independently so the user sees every problem in one
     * tap, and the final condition re-checks the same rules to decide whether to proceed. For
     * example, a blank first name plus an email like "a@b" shows two errors and stops, while a
     * valid last name gets no error.
     */
    private void submitForm(View view) {

        // Check for a network connection
        if (!AppUtil.isNetworkAvailable()) {
            // Without a network nothing is validated or cached, and the dialog's button handler
            // does nothing, so the form stays as it was.
            DialogManager.getInstance().showDialogWithOkAndCancel(getContext(),
                    getString(R.string.NETWORK_ERROR_TITLE),
                    getString(R.string.NETWORK_ERROR), (dialog, which) -> onNetworkErrorDismissed(dialog, which));
            return;
        }
        // First name is only checked for being blank; unlike last name it has no character-set
        // check.
        if (AppUtil.isNullOrBlank(binding.firstNameInput.textInputEditText.getText().toString())) {

            showFieldError(binding.firstNameInput.container, binding.firstNameErrorLayout.inputErrorLayout,
                    binding.firstNameErrorLayout.inputErrorText,
                    getString(R.string.first_name_input_error));
        }

        // Blank and non-alphabetic get separate messages; the else-if ensures a blank last name
        // shows only the empty-field message.
        if (AppUtil.isNullOrBlank(binding.lastNameInput.textInputEditText.getText().toString())) {

            showFieldError(binding.lastNameInput.container, binding.lastNameErrorLayout.inputErrorLayout,
                    binding.lastNameErrorLayout.inputErrorText,
                    getString(R.string.last_name_input_error));
        } else if (!AppUtil.isAlphaName(binding.lastNameInput.textInputEditText.getText().toString())) {
            // setting last name special character input error
            showFieldError(binding.lastNameInput.container, binding.lastNameErrorLayout.inputErrorLayout,
                    binding.lastNameErrorLayout.inputErrorText,
                    getString(R.string.last_name_special_character_input_error));
        }

        // One message covers both an empty address and a malformed one.
        if (AppUtil.isNullOrBlank(binding.emailAddressInput.textInputEditText.getText().toString()) ||
                !AppUtil.isValidEmail(binding.emailAddressInput.textInputEditText.getText().toString())) {
            // setting email error
            showFieldError(binding.emailAddressInput.container, binding.emailAddressErrorLayout.inputErrorLayout,
                    binding.emailAddressErrorLayout.inputErrorText,
                    getString(R.string.valid_email_address_error));

        }

        // proceed only if all fields are filled in and valid
        if (!AppUtil.isNullOrBlank(binding.firstNameInput.textInputEditText.getText().toString()) &&
                !AppUtil.isNullOrBlank(binding.lastNameInput.textInputEditText.getText().toString()) &&
                !AppUtil.isNullOrBlank(binding.emailAddressInput.textInputEditText.getText().toString()) &&
                AppUtil.isValidEmail(binding.emailAddressInput.textInputEditText.getText().toString()) &&
                AppUtil.isAlphaName(binding.lastNameInput.textInputEditText.getText().toString())) {

            // Stores each field's current text object from getText() under its key; all three are
            // cached before the loader shows and the retrieve flow starts.
            CacheManager.
                    getInstance().
                    put("USER_FIRST_NAME", binding.firstNameInput.textInputEditText.getText());

            CacheManager.
                    getInstance().
                    put("USER_LAST_NAME", binding.lastNameInput.textInputEditText.getText());

            CacheManager.
                    getInstance().
                    put("Email", binding.emailAddressInput.textInputEditText.getText());


            //Show loader
            DialogManager.getInstance().showLoadingOnUiThread(requireActivity());

            // Started last, once the cache holds all three inputs and the loader is visible.
            presenter.startRetrieveFlow();
        }
    }

    /**
     * Reached from the link inside the did-not-find banner; records the navigation event, then
     * pushes a new FindMyEmailFragment into the forgot-username container with an empty argument
     * bundle.
     */
    private void openForgotEmail(View view) {

        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Log In", "Forgot Username", "I Do Not Remember the Email Address");
        FindMyEmailFragment forgotEmailFragment = new FindMyEmailFragment();
        Bundle forgotEmailFragmentBundle = new Bundle();

        AppUtil.pushFragmentIntoContainer(forgotEmailFragment,
                requireActivity().getSupportFragmentManager(),
                R.id.forgot_user_name_container,
                forgotEmailFragmentBundle);
    }

    /**
     * Cancel delegates to openNextStep from ForgotUserNameFragment without clearing the fields or
     * the cache.
     */
    private void onCancel(View view) {
        openNextStep();
    }

    /**
     * Each listener routes through a static wrapper so tracing brackets the handler. The
     * forgot-email link lives inside the did-not-find banner, so it can only be tapped while that
     * banner is visible.
     */
    private void setClickListeners() {
        binding.retrieveUserNameButton.setOnClickListener(view -> onSubmitClick(this, view));
        binding.cancelButton.setOnClickListener(view -> onCancelClick(this, view));
        binding.didNotFindUserNameLayout.didNotGetUserNameErrorLink.setOnClickListener(view ->
                onForgotEmailClick(this, view));
    }

    /**
     * Changes heights on the containers' existing LayoutParams objects rather than assigning new
     * ones; this takes effect because it runs from onCreateView before the views are first
     * measured. All three containers get the same height and bottom padding, and each edit text
     * gets its own focus listener.
     */
    private void setupFieldFocus() {
        // retrieving the first Name Input layout params
        ViewGroup.LayoutParams firstNameContainerParams = binding.firstNameInput.container.getLayoutParams();
        // setting the height of the container for First Name Input
        firstNameContainerParams.height = getResources().getDimensionPixelOffset(R.dimen._52sdp);

        // retrieving the Last Name Input layout params
        ViewGroup.LayoutParams lastNameContainerParams = binding.lastNameInput.container.getLayoutParams();
        // setting the height of the container for Last Name Input
        lastNameContainerParams.height = getResources().getDimensionPixelOffset(R.dimen._52sdp);

        // retrieving the Email Input layout params
        ViewGroup.LayoutParams emailContainerParams = binding.emailAddressInput.container.getLayoutParams();
        // setting the height of the container for Email Input
        emailContainerParams.height = getResources().getDimensionPixelOffset(R.dimen._52sdp);
        // setting bottom padding of the input layouts
        binding.firstNameInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.lastNameInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));
        binding.emailAddressInput.textInputLayout.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen._8sdp));

        // Each focus change is forwarded to updateInputFocus with that field's own container,
        // layout and editor.
        binding.firstNameInput.textInputEditText.setOnFocusChangeListener((view, hasFocus) ->
                onFirstNameFocusChanged(view, hasFocus));

        binding.lastNameInput.textInputEditText.setOnFocusChangeListener((view, hasFocus) ->
                onLastNameFocusChanged(view, hasFocus));

        binding.emailAddressInput.textInputEditText.setOnFocusChangeListener((view, hasFocus) ->
                onEmailFocusChanged(view, hasFocus));
    }

    /**
     * Caps each field at 50 characters and sets the floating hints, then builds the help text with
     * a clickable span on the phone number.
     */
    private void setupTextFields() {
        //setting maximum length for input
        setMaxLength(binding.firstNameInput.textInputEditText, 50);
        setMaxLength(binding.lastNameInput.textInputEditText, 50);
        setMaxLength(binding.emailAddressInput.textInputEditText, 50);
        // setting inputLayout Hint for First Name Input
        binding.firstNameInput.textInputLayout.setHint(getString(R.string.first_name));
        // setting inputLayout Hint for Last Name Input
        binding.lastNameInput.textInputLayout.setHint(getString(R.string.last_name));
        // setting inputLayout Hint for Email Input
        binding.emailAddressInput.textInputLayout.setHint(getString(R.string.email_verification_input_hint_text));

        binding.forgotUserNameHelpText.setText(buildClickableSpan(getString(R.string.forgot_user_name_help_text),
                "(800) 555\u20130199.", "SPAN_TEXT_CALL_TO_ACTION"));
        // Clickable spans in a TextView only receive taps when LinkMovementMethod is set, which
        // the span built above relies on.
        binding.forgotUserNameHelpText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The view argument is ignored; each of the three focus handlers is fixed to one field.
     */
    private void onFirstNameFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.firstNameInput.container,
                binding.firstNameInput.textInputLayout, binding.firstNameInput.textInputEditText);
    }

    private void onLastNameFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.lastNameInput.container,
                binding.lastNameInput.textInputLayout, binding.lastNameInput.textInputEditText);
    }

    private void onEmailFocusChanged(View view, boolean hasFocus) {
        updateInputFocus(hasFocus, binding.emailAddressInput.container,
                binding.emailAddressInput.textInputLayout, binding.emailAddressInput.textInputEditText);
    }

    /**
     * Marks one field invalid: swaps the container to the error border, shows that field's error
     * row, and sets the message as both text and content description so screen readers announce
     * the same words. It hides nothing; clearing is left to the text watchers.
     */
    private void showFieldError(LinearLayout container, LinearLayout inputRrrorLayout,
                                TextView inputErrorText, String errorMessage) {
        container.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_error_layout_border));
        inputRrrorLayout.setVisibility(View.VISIBLE);
        inputErrorText.setText(errorMessage);
        inputErrorText.setContentDescription(errorMessage);
    }

    private void setContentDescriptions() {
        // setting content description for sub title
        binding.forgotUserNameSubTitle.setContentDescription(getString(R.string.forgot_user_name_sub_title_text));
        // setting content description for First Name Input
        binding.firstNameInput.textInputLayout.
                setContentDescription(getString(R.string.accessibility_firstname));
        // setting content description for Last Name Input
        binding.lastNameInput.textInputLayout.
                setContentDescription(getString(R.string.accessibility_lastname));
        // setting content description for Email Input
        binding.emailAddressInput.textInputLayout.
                setContentDescription(getString(R.string.accessibility_email));
        // setting content description for Help Text
        binding.forgotUserNameHelpText.
                setContentDescription(getString(R.string.forgot_user_name_help_text));
        // setting content description for Retrieve Username Button
        binding.retrieveUserNameButton.
                setContentDescription(getString(R.string.retrieve_username_button_text));
        // setting content description for Cancel Button
        binding.cancelButton.
                setContentDescription(getString(R.string.cancel));
    }

    /**
     * Each watcher acts in onTextChanged, which fires on every edit including deletions. It hides
     * that field's error row and the shared banner and restores the focused border, on the basis
     * that the edited field has focus. beforeTextChanged and afterTextChanged are left empty.
     */
    private void addTextWatchers() {
        //adding listener to FirstName Input
        binding.firstNameInput.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hiding error layout
                binding.firstNameErrorLayout.getRoot().setVisibility(View.GONE);
                //hiding error banner
                setBannerVisibility(View.GONE);
                // updating background to focused border for edit text
                binding.firstNameInput.container.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // adding listener to LastName Input
        binding.lastNameInput.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hiding error layout
                binding.lastNameErrorLayout.getRoot().setVisibility(View.GONE);
                //hiding error banner
                setBannerVisibility(View.GONE);
                // updating background to focused border for edit text
                binding.lastNameInput.container.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // adding listener to Email Input
        binding.emailAddressInput.textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hiding error layout
                binding.emailAddressErrorLayout.getRoot().setVisibility(View.GONE);
                //hiding error banner
                setBannerVisibility(View.GONE);
                // updating background to focused border for edit text
                binding.emailAddressInput.container.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.text_input_focused_layout_border));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * The binding must be inflated first because every setup call below dereferences it; the
     * presenter is created last, after the screen title has been passed to the base class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getting viewBinding instance
        binding = ForgotUserNameInitialViewBinding.inflate(inflater, container, false);
        // setting max length, hints and help text for fields
        setupTextFields();
        // setting sizes of fields and onFocus change
        setupFieldFocus();
        setClickListeners();
        // adding textChangeListeners for fields
        addTextWatchers();
        setContentDescriptions();

        passUsernameResult(getString(R.string.forgot_username_screen_title), true);
        this.presenter = new RetrieveUserNamePresenter(this);
        // returning the layouts root view
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy, since the fragment can outlive its
        // view; setBannerVisibility and the other binding users must not run after this point.
        binding = null;
    }

    /**
     * Shows or hides the did-not-find banner with a View visibility constant; the text watchers
     * call it with GONE on every edit.
     */
    public void setBannerVisibility(int visibility) {
        binding.didNotFindUserNameLayout.getRoot().setVisibility(visibility);
    }

    /**
     * The finally block ensures ClickTracer.exit runs even if the handler throws, keeping enter
     * and exit paired.
     */
    private static void onCancelClick(ForgotUserNameInitialFragment object, View view) {
        ClickTracer.enter(view);
        try {
            object.onCancel(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void onForgotEmailClick(ForgotUserNameInitialFragment object, View view) {
        ClickTracer.enter(view);
        try {
            object.openForgotEmail(view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Does nothing, so no retry is attempted after the network error dialog.
     */
    private static void onNetworkErrorDismissed(DialogInterface dialog, int which) {
    }

    /**
     * Same enter and exit bracket around submitForm.
     */
    private static void onSubmitClick(ForgotUserNameInitialFragment object, View view) {
        ClickTracer.enter(view);
        try {
            object.submitForm(view);
        } finally {
            ClickTracer.exit();
        }
    }
}
