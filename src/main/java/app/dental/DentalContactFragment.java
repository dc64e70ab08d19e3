/*
 * Shows a dental contact phone number and an underlined link label. Tapping the label opens a
 * website address looked up by key, with a built-in default. The fragment is its own click
 * listener. onDestroy passes a "Dental Benefits" label to handleBackArrow before normal teardown.
 */
package app.dental;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;

public class DentalContactFragment extends ToolbarFragment implements View.OnClickListener {

    CustomFontTextView phoneView;

    CustomFontTextView linkView;

    private void bindViews(View view) {
        phoneView = view.findViewById(R.id.phone_no);
        linkView = view.findViewById(R.id.link);
        // Only the link view is registered; onClick also checks the id, so other views cannot
        // trigger it.
        linkView.setOnClickListener(this);
    }

    private void setContactText() {
        // The phone text is looked up under "DBP_Phoneno", with a built-in number passed as the
        // default.
        phoneView.setText(AppUtil.getToolTipOrDefault("DBP_Phoneno","(555) 010-0199"));
        // Legacy HTML mode renders the u tag as an underline, so the label looks like a link.
        linkView.setText(HtmlCompat.fromHtml("<u>Visit the dental website</u>", HtmlCompat.FROM_HTML_MODE_LEGACY));
    }


    @Override
    public void onRefresh() {
        showToolbar(getString(R.string.benefits),false,false,false,false);
        super.onRefresh();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.link) {
               // The address is read at tap time under "DBP_VisitWebsite", so it is never cached
               // in this fragment.
               String url = AppUtil.getToolTipOrDefault("DBP_VisitWebsite","https://dentalplan.example/members/faq");
                AppUtil.openUrlInTab(getActivity(),url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dental_contack_us_layout, container, false);
        showToolbar(getString(R.string.contact_dbp_dental),true,false,false,false);
        bindViews(view);
        setContactText();
        return view;
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, passing the label of the screen being returned to.
        handleBackArrow("Dental Benefits");
        super.onDestroy();
    }
}
