/*
 * Shows the signed-in member's name and mailing address from the session store and lets them order
 * ID cards through an IdCardPresenter. onCreateView sets the toolbar, creates the presenter, binds
 * views, fills the fields and then attaches the click listener, so the views must be bound before
 * populateFields runs. Pressing the order button checks the network, shows a loading dialog and
 * hands the request to the presenter. The presenter later calls showNoData, showMaintenance or
 * showConfirmSuccess, and each of these hides the loader and opens a dialog through the shared
 * DialogManager. On destroy the toolbar title is restored from the session value that
 * IdCardTabsFragment writes.
 */
package app.ui.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.dialog2.DialogManager;
import tracing.ClickTracer;

public class IdCardFragment extends ToolbarFragment {

    public static final String logTag = "h";

    private TextView nameText;
    private TextView address1Text;
    private TextView address2Text;
    private Button placeCardsButton;
    private LinearLayout mailingAddressLayout;

    /**
     * Created fresh in each onCreateView and holds a reference back to this fragment for its
     * result callbacks.
     */
    private IdCardPresenter presenter;

    /**
     * The ids must exist in fragment_idcard, because populateFields and bindClickListeners use
     * these fields without null checks.
     */
    private void bindViews(View rootView) {
        nameText = rootView.findViewById(R.id.textview_idcard_name);
        address1Text = rootView.findViewById(R.id.textview_idcard_add1);
        address2Text = rootView.findViewById(R.id.textview_idcard_add2);
        placeCardsButton = rootView.findViewById(R.id.btn_place_cards);
        mailingAddressLayout = rootView.findViewById(R.id.liner_id_card_mailing_address_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_idcard, container, false);
        showToolbar(getString(R.string.view_cards), true, false, false, false);
        presenter = new IdCardPresenter(this);

        bindViews(rootView);

        populateFields();
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Restores the title that IdCardTabsFragment.setupTabs stored under "ID Card Tile", such
        // as the medical card title when only one tab exists. When AppUtil.isBlank reports it
        // blank, the generic view_cards title is used instead.
        String toolbarTitle = AppController.getInstance().getSessionStore().getValue("ID Card Tile");
        toolbarTitle = AppUtil.isBlank(toolbarTitle) ? getString(R.string.view_cards) : toolbarTitle;
        showToolbar(toolbarTitle, true, false, false, false);
        super.onDestroy();
    }

    private void bindClickListeners() {
        placeCardsButton.setOnClickListener(view -> onPlaceOrderClick(this, view));
    }

    /**
     * The finally block keeps ClickTracer.start and end paired even if the order step throws.
     */
    private static void onPlaceOrderClick(IdCardFragment fragment, View view) {
        ClickTracer.start(view);
        try {
            fragment.onPlaceOrder(view);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * When offline, only an error dialog appears and no loader is shown. When online, the loader
     * goes up before requestCard is called with record type code "1", and each presenter callback
     * hides it again.
     */
    private void onPlaceOrder(View placeCardsButton) {
        if (!AppUtil.isNetworkAvailable()) {
            // Message comes first and title second, matching the parameter order of
            // showLoginError.
            showLoginError(getString(R.string.NETWORK_ERROR), getString(R.string.NETWORK_ERROR_TITLE));
        } else {
            showLoading();
            presenter.requestCard("1");
        }
    }

    /**
     * Used after a successful order: closes the dialog that DialogManager reports as current, then
     * pops this fragment off the back stack.
     */
    private void onDismissAndPopBack(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Each session value overwrites its text view only when non-blank; otherwise the layout's text
     * stays and still feeds the spoken descriptions below.
     */
    private void populateFields() {
        String fullName = AppController.getInstance().getSessionStore().getValue("USER_FIRST_LAST_NAME");
        if (!AppUtil.isNullOrBlank(fullName)) {
            nameText.setText(AppUtil.toTitleCaseName(fullName));
        }

        String address1 = AppController.getInstance().getSessionStore().getValue("MAILING_ADD1");
        if (!AppUtil.isNullOrBlank(address1)) {
            address1Text.setText(address1);
        }

        // Starts empty so that a blank second address line fails the length check and leaves city
        // and state empty.
        String[] separated = new String[0];
        String city = "";
        String state = "";
        String address2 = AppController.getInstance().getSessionStore().getValue("MAILING_ADD2");
        if (!AppUtil.isNullOrBlank(address2)) {
            address2Text.setText(address2);
            separated = address2.split(",");
        }
        // Needs at least two non-blank parts, and anything after the second is ignored; for
        // example "A,B,C" gives city "A" and state "B".
        if (separated.length >= 2 && !AppUtil.isNullOrBlank(separated[0])
                && !AppUtil.isNullOrBlank(separated[1])) {
            city = separated[0];
            state = separated[1];
        }
        // With both parts, the description lowercases the city and appends the state without a
        // separator; otherwise the whole second line is lowercased instead.
        if ((!AppUtil.isNullOrBlank(city) && !AppUtil.isNullOrBlank(state))) {
            mailingAddressLayout.setContentDescription("Mailing Address "
                    + nameText.getText().toString() + AppUtil.formatDigitsInText(address1Text.getText().toString())
                    + AppUtil.formatDigitsInText(city.toLowerCase() + state));
            address1Text.setContentDescription(AppUtil.formatDigitsInText(address1Text.getText().toString()));
            address2Text.setContentDescription(AppUtil.formatDigitsInText(city.toLowerCase() + state));
        } else {
            mailingAddressLayout.setContentDescription("Mailing Address "
                    + nameText.getText().toString() + AppUtil.formatDigitsInText(address1Text.getText().toString())
                    + AppUtil.formatDigitsInText(address2Text.getText().toString().toLowerCase()));
        }
        // When city or state is missing, the last part of this logged string is empty.
        LoggerProvider.LOGGER.d(logTag, "Content Desc Mailing Address " + nameText.getText().toString() + AppUtil.formatDigitsInText(address1Text.getText().toString()) + AppUtil.formatDigitsInText(city.toLowerCase() + state));
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackNavigation(requireActivity(), "Navigation", "Back Arrow", "Back Arrow");
        super.onRefresh();
    }

    /**
     * Called through the presenter when no card data is returned; the dialog's button only
     * dismisses it, so the user stays on this screen.
     */
    public void showNoData() {
        hideLoading();
        String errorTitle = getString(R.string.idcard_not_available);
        String errorMsg = getString(R.string.idcard_display_nodata_error);

        DialogManager.getInstance().showIdCardConfirmation(getContext(), errorTitle, errorMsg, IdCardFragment::onNoDataClick);
    }

    /**
     * Static because it acts only on DialogManager's current dialog and needs no fragment
     * reference.
     */
    private static void onNoDataClick(View view) {
        ClickTracer.start(view);
        try {
            dismissDialog();
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Title and body come from AppUtil.getToolTipOrDefault with local strings as fallbacks;
     * dismissing pops this fragment off the back stack.
     */
    public void showMaintenance() {
        hideLoading();
        DialogManager.getInstance().showDialogWithoutCancel(getContext(),
                AppUtil.getToolTipOrDefault("schedule_maintenance_title",
                        getString(R.string.schedule_maintenance_title)),
                AppUtil.getToolTipOrDefault("schedule_maintenance_content",
                        getString(R.string.schedule_maintenance_content)), this::onMaintenanceDismiss);
    }

    /**
     * Does not hide the loader; its only caller here, onPlaceOrder, runs it before any loader is
     * shown. Dismissing does nothing, so the screen stays.
     */
    public void showLoginError(String errorMsg, String errorTitle) {
        LoggerProvider.LOGGER.d(logTag, "showLoginError:: errorMsg:" + errorMsg);
        DialogManager.getInstance().showDialogWithOkAndCancel(getContext(), errorTitle, errorMsg, IdCardFragment::onLoginErrorDismiss);
    }

    /**
     * The dialog's button dismisses it and leaves the screen via onDismissAndPopBack; the
     * order-confirm event is tracked right after the dialog opens.
     */
    public void showConfirmSuccess() {
        hideLoading();
        String errorTitle = getString(R.string.id_card_confirmation_success_dialog_title);
        String errorMsg = getString(R.string.id_card_confirmation_success_dialog_message);

        DialogManager.getInstance().showIdCardConfirmation(getContext(), errorTitle, errorMsg, view -> onConfirmClick(this, view));
        AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: Order", "ID Card: Order: Confirm", "mycareportal: ID Card: View Cards");
    }

    private static void onConfirmClick(IdCardFragment fragment, View view) {
        ClickTracer.start(view);
        try {
            fragment.onDismissAndPopBack(view);
        } finally {
            ClickTracer.end();
        }
    }

    private static void dismissDialog() {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onMaintenanceDismiss(DialogInterface dialog, int which) {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    private static void onLoginErrorDismiss(DialogInterface dialog, int which) {
        // do nothing
    }

    /**
     * Both loader methods pass getActivity(), which is null when the fragment is not attached.
     */
    public void showLoading() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }
}
