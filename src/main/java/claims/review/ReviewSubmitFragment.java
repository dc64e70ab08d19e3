/*
 * Final summary step of the claim upload flow: lists the claim sections, lets the user reopen one,
 * and submits the claim. onCreateView builds the section list, the submit presenter and the
 * buttons. Submit opens a confirm dialog, and confirming checks the network before
 * ReviewSubmitPresenter starts the upload under a loading dialog. The presenter reports back
 * through openHomeScreen on success and openHomeFragment on failure; each dismisses the current
 * dialog before pushing the result screen.
 */
package claims.review;

import app.analytics.AnalyticsTracker;
import app.claims.patient.PatientInfoFragment;
import app.claims.services.DescriptionOfServicesFragment;
import app.claims.submit.ClaimSubmitResultFragment;
import app.dialog2.DialogManager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import claims.upload.ClaimsDraftSaver;
import claims.upload.ClaimsSubmitPresenter;
import claims.upload.ClaimsUploadFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReviewSubmitFragment extends ClaimsUploadFragment implements ClaimsDraftSaver {
    /**
     * Insertion-ordered map from row title to section fragment; the titles fill the list and are
     * read back from the tapped row to find the fragment to open.
     */
    private Map sectionsByTitle; // this is where our data is coming from

    private CustomFontButton nextButton;
    private CustomFontButton cancelButton;
    private ReviewSubmitPresenter submitPresenter;

    /**
     * Called on each onCreateView, so each new view gets fresh section fragments, listed in this
     * insertion order.
     */
    private void addScreens() {
        sectionsByTitle.put("Patient Information", new PatientInfoFragment());
        sectionsByTitle.put("Description of Services", new DescriptionOfServicesFragment());
    }

    /**
     * Cancelling the confirm dialog only dismisses it; confirming runs onConfirmSubmit.
     */
    private void onSubmitPressed(View nextButton) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Claims", "Recent Claims: Submit Claim", "Recent Claims: Submit Claim Button");
        // Call the Upload Claims API to submit the claim
        String confirmText = getString(R.string.claims_upload_submit);
        DialogManager.getInstance().showClaimsConfirmDialog(this.getActivity(), confirmText, ReviewSubmitFragment::dismissOnConfirm, this::onConfirmSubmit);

    }

    private void onConfirmSubmit(View confirmButton) {

        // Without a connection, the confirm dialog is dismissed if still showing and replaced by a
        // connection error dialog whose button only dismisses it, leaving the user on this screen
        // to press Submit again.
        if (AppUtil.isNetworkAvailable()) {
            AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Claims", "Recent Claims: Submit Claim", "Recent Claims: Information is Valid: Yes");

            DialogManager.getInstance().getCurrentDialog().dismiss();
            submitPresenter.onRefreshSession();
            DialogManager.getInstance().showLoadingOnUiThread(this.getActivity());
        } else {
            if (DialogManager.getInstance().getCurrentDialog() != null) {
                DialogManager.getInstance().getCurrentDialog().dismiss();
            }
            String errorText = getString(R.string.internet_connection_error_content);
            String titleText = getString(R.string.connection_error);
            DialogManager.getInstance().showFingerprintInfoDialog(getContext(), titleText, errorText, v -> {
                dismissOnRetry(v);
            });

        }
    }

    private static void dismissOnConfirm(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Reads the title from the text1 view of the tapped row; a blank title, or one not in the map,
     * does nothing. The matched fragment is marked as saved before it is pushed.
     */
    private void onScreenItemClicked(AdapterView adapterView, View view, int position, long id) {
        final TextView textView = (TextView) view.findViewById(R.id.text1);
        String title = textView.getText().toString();
        if (!AppUtil.isNullOrBlank(title)) {
            ClaimsUploadFragment pushAndFragment = (ClaimsUploadFragment) sectionsByTitle.get(title);
            if (pushAndFragment != null) {
                pushAndFragment.setClaimSaved(true);
                AppUtil.pushFragment(pushAndFragment, requireActivity().getSupportFragmentManager(), new Bundle());
            }
        }
    }

    /**
     * Needs nextButton and cancelButton from onCreateView. Cancel handling goes to a
     * ClaimsSubmitPresenter along with whether the claim is saved. An upload starts here only when
     * isSocSaveKillSwitchOn returns true and the arguments hold true under the next-button key.
     */
    private void bindButtons() {

        nextButton.setOnClickListener(this::onSubmitPressed);

        // Bind the Cancel button
        ClaimsSubmitPresenter claimsSubmitPresenter = new ClaimsSubmitPresenter(this);

        claimsSubmitPresenter.bindCancelButton(cancelButton, this, isClaimSaved(), this, 3);

        // Reached from the Next button: upload the claims
        if (AppUtil.isSocSaveKillSwitchOn()) {
            if (getArguments() != null && getArguments().getBoolean(getString(R.string.is_next_btn_clicked))) {
				claimsSubmitPresenter.uploadClaims(true);
			}
        }
    }

    private static void dismissOnRetry(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * Failure path: the result screen is flagged as failed, while openHomeScreen below pushes the
     * same screen without the flag.
     */
    public void openHomeFragment() {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        ClaimSubmitResultFragment claimSubmitResultFragment = new ClaimSubmitResultFragment();
        claimSubmitResultFragment.setFailed(true);
        AppUtil.pushFragment(claimSubmitResultFragment, requireActivity().getSupportFragmentManager(), new Bundle());
    }

    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.summary), true, false, false, false);
        super.onRefresh();
    }

    //Opening the success screen
    public void openHomeScreen() {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        ClaimSubmitResultFragment claimSubmitResultFragment = new ClaimSubmitResultFragment();
        AppUtil.pushFragment(claimSubmitResultFragment, requireActivity().getSupportFragmentManager(), new Bundle());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_review_submit, parent, false);

        showToolbar(getString(R.string.summary), true, false, false, false);

        ListView mListView = view.findViewById(R.id.list_screens_view);

        nextButton = view.findViewById(R.id.next_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);
        submitPresenter = new ReviewSubmitPresenter(this);
        // Records screen 4 in the shared upload request, while the progress indicator below is set
        // to step 3.
        ClaimsUploadRequestHelper.getInstance().setSessionScreen(4);

        // Must be filled before the titles are copied into the adapter's array.
        sectionsByTitle = new LinkedHashMap();
        addScreens();

        Set titles = sectionsByTitle.keySet();

        String[] sections = (String[]) titles.toArray(new String[titles.size()]);

        // sets the progress for the claims screens
        int progressStep = 3;
        this.updateUploadProgress(view, progressStep);

        // show the sections in the listview
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.list_review_submit, sections);
        mListView.setAdapter(arrayAdapter);
        mListView.setOnItemClickListener(this::onScreenItemClicked);

        // Back navigation pushes a new DescriptionOfServicesFragment.
        this.setNavigationClickListener(this::openServicesScreen);

        this.bindButtons();

        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myportal: Claims: Recent Claims: Submit Claim Summary", "myportal", "Claims", "Claims: Recent Claims: Submit Claim");

        return view;


    }

    private void openServicesScreen(View v) {
        AppUtil.pushFragment(new DescriptionOfServicesFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * method is not using in review screen
     */
    @Override
    public void persistDraft() {

    }
}
