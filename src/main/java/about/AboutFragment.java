/*
 * Builds the About screen from a view binding: it shows a toolbar, appends a version to the
 * version label and fills two footer lines from a CMS response stored as JSON in the preference
 * store, then logs a screen view on every resume. The footer is read once per view creation, so a
 * changed stored value appears only on the next onCreateView.
 */
package about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.binding.AboutUsBinding;
import app.request.ToolbarFragment;

public class AboutFragment extends ToolbarFragment {
    
    private AboutUsBinding binding;
    
    // Appends the version to its label and fills the footer lines from the stored CMS response
    private void populateFooter() {
        // The binding is inflated fresh in each onCreateView, so the layout's label text gets the
        // suffix once per view, not again on each call.
        String version = binding.textviewAboutusVersionno.getText().toString() + " 9.10.0.129";
        binding.textviewAboutusVersionno.setText(version);

        String jsonCmsResponse = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_login_footer");
        if (!AppUtil.isBlank(jsonCmsResponse)) {
            CmsResponse cmsResponse = new Gson().fromJson(jsonCmsResponse, CmsResponse.class);

            if (cmsResponse != null && !AppUtil.isBlank(cmsResponse.getLoginFooter())) {
                String footerTxt = cmsResponse.getLoginFooter();

                // The footer is shown only when it contains the marker, and one without it leaves
                // both lines with their layout text. For "A<br/>B<br/>C" line one gets A, line two
                // gets B, and C is dropped; for "A<br/>" split drops the trailing empty part, so
                // only line one is set.
                if (footerTxt.contains("<br/>")) {
                    String[] footerStr = footerTxt.split("<br/>");
                    binding.textviewAboutusFootertext1.setText(AppUtil.fromHtml(footerStr[0]));

                    if (footerStr.length > 1) {
                        binding.textviewAboutusFootertext2.setText(AppUtil.fromHtml(footerStr[1]));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = AboutUsBinding.inflate(inflater, container, false);

        showToolbar(getString(R.string.dashboard_more_menu_about), true, false, false, false);

        populateFooter();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here; populateFooter uses
        // it and may only run between inflation in onCreateView and this point.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "More: About", "More", "More", "More");

    }

}
