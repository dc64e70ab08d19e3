/*
 * Shows general exclusion text from a CMS JSON string held in the preference store, rendered as
 * HTML into the view binding.
 */
package app.vision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.analytics.props.PrefStoreProvider;
import app.binding.VisionGeneralExclusionBinding;
import app.request.ToolbarFragment;

public class GeneralExclusionsFragment extends ToolbarFragment {

    private VisionGeneralExclusionBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VisionGeneralExclusionBinding.inflate(inflater, container, false);
        showToolbar("General Exclusions", true, false, false, false);
        showExclusionText();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The binding is only valid between onCreateView and onDestroyView.
        binding = null;
        super.onDestroyView();
    }

    /**
     * Returns the body of the first disclaimer when the stored JSON parses and that body is
     * non-blank; every other case yields an empty string.
     */
    private String fetchExclusionText() {
        String text = "";
        String jsonString = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_medical_exclusion");

        if (!AppUtil.isNullOrBlank(jsonString)) {
            CmsResponse cmsResponse = new Gson().fromJson(jsonString, CmsResponse.class);
            if (cmsResponse != null && !cmsResponse.getDisclaimersList().isEmpty()
                    && cmsResponse.getDisclaimersList().get(0) != null
                    && !AppUtil.isNullOrBlank(cmsResponse.getDisclaimersList().get(0).getBody())) {
                text = cmsResponse.getDisclaimersList().get(0).getBody();
            }
        }
        return text;
    }

    private void showExclusionText() {
        String exclusionText = fetchExclusionText();
        // With an empty result, the text view keeps whatever text the layout gives it.
        if (!AppUtil.isNullOrEmpty(exclusionText)) {
            binding.generalExclusionText.setText(AppUtil.fromHtml(exclusionText));
        }
    }
}
