/*
 * Shows a dental disclaimer. It reads a JSON string stored under "aem_service_benefits_dental",
 * parses it with Gson into a CmsResponse, and renders the first disclaimer entry's description as
 * HTML with tappable links. When the stored text is blank, the response is null, the list is
 * empty, or the first entry or its description is missing, a fixed built-in HTML disclaimer is
 * shown instead. bindViews must run before loadDisclaimer, because both display paths write to
 * disclaimerText.
 */
package app.dental;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.aem.CmsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;

import app.analytics.props.PrefStoreProvider;
import app.request.ToolbarFragment;

public class DentalDisclaimerFragment extends ToolbarFragment {

    private CustomFontTextView disclaimerText;

    private void loadDisclaimer(){

       String data = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_benefits_dental");

       // A blank stored value skips parsing entirely and goes straight to the default text.
       if(!AppUtil.isBlank(data)){

           Gson gson = new Gson();
           CmsResponse benefitDisclaimer = gson.fromJson(data, CmsResponse.class);


           // The checks run in order, so each later call is made only on a non-null response and a
           // present first entry.
           if (benefitDisclaimer == null || benefitDisclaimer.getDentalDisclaimerList().isEmpty() || benefitDisclaimer.getDentalDisclaimerList().get(0) == null ||
                   (AppUtil.isBlank(benefitDisclaimer.getDentalDisclaimerList().get(0).getDescription()))) {
               showDefaultDisclaimer();
           } else {
               disclaimerText.setText(AppUtil.fromHtml(benefitDisclaimer.getDentalDisclaimerList().get(0).getDescription()));
               // LinkMovementMethod makes the anchors in the rendered HTML respond to taps;
               // without it, links would show but do nothing.
               disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
           }

       } else {
               showDefaultDisclaimer();
       }

    }

    /**
     * The default text contains an anchor too, so it gets the same movement method as the stored
     * description.
     */
    private void showDefaultDisclaimer(){
        String html = "The material contained in the above table is for informational purpose only and is not an offer of coverage. Please note that the above table provides only a brief, general description of coverage and does not constitute a contract. For a complete listing of your coverage including exclusions and limitations related to your coverage, please use the Dental Cost Calculator in the <a href=\"https://dentalplan.example/members/faq\">Dental Website</a> <link> to obtain pricing and benefit information. If differences exist between this Summary of Benefits and your Certificate of Coverage/benefits administrator, the certificates/benefits administrator will govern. All terms and conditions of coverage are subject to applicable state and federal laws. State mandates regarding benefit levels and age limitations may supersede plan design features.<br/><br/>\n" +
                "    This section includes general information about your dental benefit plan. This summary is not a plan document under which the plan is maintained and administered. Any discrepancies between this information and your plan documents will be governed by the plan documents. The benefits described on the website are subject to change at any time.<br/>";

        disclaimerText.setText(AppUtil.fromHtml(html));
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dental_disclaimer_layout,container,false);
        showToolbar(getString(R.string.dental_disclaimer),true,false,false,false);
        bindViews(view);
        loadDisclaimer();
        return view;
    }

    /**
     * Only the disclaimer text view is bound, and both display paths depend on it.
     */
    private void bindViews(View view){
        disclaimerText = view.findViewById(R.id.disclaimer_tv);
    }

}
