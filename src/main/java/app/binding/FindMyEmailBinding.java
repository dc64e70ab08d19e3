/*
 * Exposes the views of the fragment_find_my_email_address_view layout as typed fields: buttons, a
 * radio group with two buttons, three text inputs each paired with an error layout, and a nested
 * error panel. inflate creates the tree from that layout and hands the root to bind. bind looks up
 * each child by ID in a fixed order, wraps composite children in DidNotFindEmailBinding,
 * InputErrorBinding or TextInputBinding, and calls the private constructor. The first ID that
 * cannot be found ends bind with a NullPointerException naming it. A nested bind that fails throws
 * from inside itself, and that exception passes through unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

/**
 * A view binding for layout.fragment_find_my_email_address_view
 */
public final class FindMyEmailBinding {

    /**
     * Root ScrollView returned by getRoot; scrollView holds the same object.
     */
    private final ScrollView root;

    @NonNull
    public final LinearLayout buttonParentLayout;

    @NonNull
    public final CustomFontButton cancelButton;

    @NonNull
    public final CustomFontButton continueButton;

    /**
     * Nested binding over the did_not_find_email_address_error_layout child, giving access to that
     * panel's icon, texts and inner layouts.
     */
    @NonNull
    public final DidNotFindEmailBinding didNotFindEmailError;

    /**
     * Error binding paired by ID name with dobInput; lastNameErrorLayout and memberIdErrorLayout
     * are paired with their inputs in the same way.
     */
    @NonNull
    public final InputErrorBinding dobErrorLayout;

    @NonNull
    public final TextInputBinding dobInput;

    @NonNull
    public final CustomFontTextView findMyEmailSubTitle;

    @NonNull
    public final ConstraintLayout forgotUserNameDetailsLayout;

    @NonNull
    public final CustomFontTextView forgotUserNameHelpText;

    @NonNull
    public final InputErrorBinding lastNameErrorLayout;

    @NonNull
    public final TextInputBinding lastNameInput;

    @NonNull
    public final InputErrorBinding memberIdErrorLayout;

    /**
     * Bound from member_id_or_ssn_input_text; no code in this binding links it to
     * selectLastFourSsn or selectMemberId.
     */
    @NonNull
    public final TextInputBinding memberIdOrSsnInput;

    /**
     * Not a child: bind assigns the root view itself, so this equals getRoot().
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final RadioButton selectLastFourSsn;

    @NonNull
    public final RadioButton selectMemberId;

    @NonNull
    public final RadioGroup ssnAndMemberIdSelection;

    private FindMyEmailBinding(@NonNull ScrollView rootView, @NonNull LinearLayout buttonParentLayout,
                               @NonNull CustomFontButton cancelButton,
                               @NonNull CustomFontButton continueButton,
                               @NonNull DidNotFindEmailBinding didNotFindEmailError,
                               @NonNull InputErrorBinding dobErrorLayout,
                               @NonNull TextInputBinding dobInput,
                               @NonNull CustomFontTextView findMyEmailSubTitle,
                               @NonNull ConstraintLayout forgotUserNameDetailsLayout,
                               @NonNull CustomFontTextView forgotUserNameHelpText,
                               @NonNull InputErrorBinding lastNameErrorLayout,
                               @NonNull TextInputBinding lastNameInput,
                               @NonNull InputErrorBinding memberIdErrorLayout,
                               @NonNull TextInputBinding memberIdOrSsnInput,
                               @NonNull ScrollView scrollView, @NonNull RadioButton selectLastFourSsn,
                               @NonNull RadioButton selectMemberId,
                               @NonNull RadioGroup ssnAndMemberIdSelection) {
        this.root = rootView;
        this.buttonParentLayout = buttonParentLayout;
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.didNotFindEmailError = didNotFindEmailError;
        this.dobErrorLayout = dobErrorLayout;
        this.dobInput = dobInput;
        this.findMyEmailSubTitle = findMyEmailSubTitle;
        this.forgotUserNameDetailsLayout = forgotUserNameDetailsLayout;
        this.forgotUserNameHelpText = forgotUserNameHelpText;
        this.lastNameErrorLayout = lastNameErrorLayout;
        this.lastNameInput = lastNameInput;
        this.memberIdErrorLayout = memberIdErrorLayout;
        this.memberIdOrSsnInput = memberIdOrSsnInput;
        this.scrollView = scrollView;
        this.selectLastFourSsn = selectLastFourSsn;
        this.selectMemberId = selectMemberId;
        this.ssnAndMemberIdSelection = ssnAndMemberIdSelection;
    }

    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static FindMyEmailBinding bind(@NonNull View rootView) {
        // Records the ID under lookup, so a break out of the labeled block leaves the missing
        // view's ID behind for the error message.
        int id;
        missingId:
        {
            id = R.id.button_parent_layout;
            LinearLayout buttonParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonParentLayout == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            CustomFontButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.continue_button;
            CustomFontButton continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.did_not_find_email_address_error_layout;
            // Found as a plain View and passed to DidNotFindEmailBinding.bind, which searches
            // inside it for the icon, titles and sub layouts. If one of those is missing, that
            // inner bind throws with the inner ID, such as cancel_circle_icon, rather than an ID
            // of this layout.
            View didNotFindEmailError = ViewBindings.findChildViewById(rootView, id);
            if (didNotFindEmailError == null) {
                break missingId;
            }
            DidNotFindEmailBinding binding_didNotFindEmailError = DidNotFindEmailBinding.bind(didNotFindEmailError);

            id = R.id.dob_error_layout;
            // Each of the three error layouts goes through InputErrorBinding.bind, which also
            // requires the child to be a LinearLayout; a child of another type throws
            // ClassCastException from there.
            View dobErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (dobErrorLayout == null) {
                break missingId;
            }
            InputErrorBinding binding_dobErrorLayout = InputErrorBinding.bind(dobErrorLayout);

            id = R.id.dob_input_text;
            // The found view is handed to TextInputBinding.bind; whatever it needs inside that
            // view is checked there, not here.
            View dobInput = ViewBindings.findChildViewById(rootView, id);
            if (dobInput == null) {
                break missingId;
            }
            TextInputBinding binding_dobInput = TextInputBinding.bind(dobInput);

            id = R.id.find_my_email_address_sub_title;
            CustomFontTextView findMyEmailSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (findMyEmailSubTitle == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_details_layout;
            ConstraintLayout forgotUserNameDetailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameDetailsLayout == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_help_text;
            CustomFontTextView forgotUserNameHelpText = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameHelpText == null) {
                break missingId;
            }

            id = R.id.last_name_error_layout;
            View lastNameErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameErrorLayout == null) {
                break missingId;
            }
            InputErrorBinding binding_lastNameErrorLayout = InputErrorBinding.bind(lastNameErrorLayout);

            id = R.id.last_name_input_text;
            View lastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }
            TextInputBinding binding_lastNameInput = TextInputBinding.bind(lastNameInput);

            id = R.id.member_id_error_layout;
            View memberIdErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (memberIdErrorLayout == null) {
                break missingId;
            }
            InputErrorBinding binding_memberIdErrorLayout = InputErrorBinding.bind(memberIdErrorLayout);

            id = R.id.member_id_or_ssn_input_text;
            View memberIdOrSsnInput = ViewBindings.findChildViewById(rootView, id);
            if (memberIdOrSsnInput == null) {
                break missingId;
            }
            TextInputBinding binding_memberIdOrSsnInput = TextInputBinding.bind(memberIdOrSsnInput);

            // The cast sits in the middle of the lookups, so a root that is not a ScrollView
            // throws ClassCastException only if every earlier lookup succeeded, and the radio
            // lookups after it are then never reached.
            ScrollView scrollView = (ScrollView) rootView;

            id = R.id.select_last_four_ssn;
            RadioButton selectLastFourSsn = ViewBindings.findChildViewById(rootView, id);
            if (selectLastFourSsn == null) {
                break missingId;
            }

            id = R.id.select_member_id;
            RadioButton selectMemberId = ViewBindings.findChildViewById(rootView, id);
            if (selectMemberId == null) {
                break missingId;
            }

            id = R.id.ssn_and_member_id_selection;
            // The group is looked up separately from its two buttons; the binding keeps all three
            // but sets no checked state.
            RadioGroup ssnAndMemberIdSelection = ViewBindings.findChildViewById(rootView, id);
            if (ssnAndMemberIdSelection == null) {
                break missingId;
            }

            // rootView is cast again here to the same object as scrollView, so root and scrollView
            // share one ScrollView.
            return new FindMyEmailBinding((ScrollView) rootView, buttonParentLayout, cancelButton,
                    continueButton, binding_didNotFindEmailError, binding_dobErrorLayout, binding_dobInput,
                    findMyEmailSubTitle, forgotUserNameDetailsLayout, forgotUserNameHelpText,
                    binding_lastNameErrorLayout, binding_lastNameInput, binding_memberIdErrorLayout,
                    binding_memberIdOrSsnInput, scrollView, selectLastFourSsn, selectMemberId,
                    ssnAndMemberIdSelection);
        }
        // Reached only through a break; for example, with continue_button absent, id still equals
        // R.id.continue_button and the message ends in id/continue_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FindMyEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply layout parameters
        // without adding the view; addView below attaches it only when asked, and bind always runs
        // on the new root.
        View root = inflater.inflate(R.layout.fragment_find_my_email_address_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
