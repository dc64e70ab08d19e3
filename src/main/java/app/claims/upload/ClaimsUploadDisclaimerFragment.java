/*
 * Shows the disclaimer screen that starts a new claim upload, then moves on to patient info. Each
 * time its view is created, it records the upload session as on screen 1 and sets the toolbar
 * title. It then fills the disclaimer text and wires the continue button. The text comes from CMS
 * JSON cached in the preference store and parsed with Gson. It uses the first disclaimer's body,
 * or a bundled string if that body is missing or blank.
 */
package app.claims.upload;

import app.claims.patient.PatientInfoFragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.data.model.response.aem.Disclaimers;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.analytics.AnalyticsTracker;

import java.util.List;

import app.binding.ClaimsDisclaimerBinding;

import app.request.ToolbarFragment;

import app.analytics.props.PrefStoreProvider;

public class ClaimsUploadDisclaimerFragment extends ToolbarFragment {

    private ClaimsDisclaimerBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ClaimsDisclaimerBinding.inflate(inflater, container, false);
        ClaimsUploadRequestHelper.getInstance().setSessionScreen(1);
        showToolbar(getString(R.string.start_a_new_claim), true, false, false, false);
        loadDisclaimer();
        setClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Puts the claims title back on the toolbar for the screen underneath once this fragment
        // goes away.
        showToolbar(getString(R.string.claims), false, false, false, false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The view is gone, so the binding is dropped; any use of it after this point would fail
        // with a null reference.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myhealthplan: Claims: Recent Claims: Submit Claim: Disclaimer", "myhealthplan", "Claims", "Claims: Recent Claims: Submit Claim");
    }

    private void loadDisclaimer() {
        String disclaimerJson = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_claim_upload_disclaimer");
        // With no cached JSON, nothing is set and the layout's own text stays, so the bundled
        // fallback only applies when the JSON parses.
        if (!AppUtil.isBlank(disclaimerJson)) {
            Gson gson = new Gson();
            CmsResponse cmsResponse = gson.fromJson(disclaimerJson, CmsResponse.class);
            if(cmsResponse != null) {
                List<Disclaimers> disclaimers = cmsResponse.getDisclaimersList();
                if (!disclaimers.isEmpty() && (disclaimers.get(0) != null) && (!AppUtil.isBlank(disclaimers.get(0).getBody()))) {
                    // The first pass gives plain text, which is parsed again, so markup that the
                    // first pass leaves as text is then applied.
                    binding.disclaimerText.setText(AppUtil.fromHtml(AppUtil.fromHtml(disclaimers.get(0).getBody()).toString()));
                } else {
                    binding.disclaimerText.setText(AppUtil.fromHtml(AppUtil.fromHtml(getString(R.string.claims_disclaimer)).toString()));
                }

                // Reading back as a spannable copy keeps any spans that fromHtml produced,
                // so the shown disclaimer keeps its formatting.
                SpannableStringBuilder unicode = new SpannableStringBuilder(binding.disclaimerText.getText());

                // show the CMS check mark character as a real check mark
                for (int i = unicode.length() - 1; i >= 0; i--) {
                    // Each match is swapped one character for one, so the length and the remaining
                    // indices stay the same.
                    if (unicode.charAt(i) == 'ü') {
                        unicode.replace(i, i + 1, "✓");
                    }
                }
                binding.disclaimerText.setText(unicode);
            }
        }
    }

    private void setClickListeners() {
        binding.continueButton.setOnClickListener(this::onContinueClick);
    }

    private void onContinueClick(View v) {
        Bundle info = new Bundle();
        // Passes an empty bundle and pushes the patient info screen through the activity's
        // fragment manager.
        AppUtil.pushFragment(new PatientInfoFragment(), requireActivity().getSupportFragmentManager(), info);
    }
}
