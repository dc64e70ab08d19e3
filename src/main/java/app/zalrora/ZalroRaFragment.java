/*
 * Shows the health-programs screen with a toolbar and two program tiles, and logs a page view when
 * the view is built. One tile is made visible only when the member's plan rules enable it, and
 * tapping it opens profile editing. The transportation tile opens the dialer with one of two
 * support numbers, chosen by the member's group. Each tap is wrapped in tracer enter and exit
 * calls and logs a navigation event first.
 */
package app.zalrora;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ProfileEditHelper;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class ZalroRaFragment extends ToolbarFragment {

    private ConstraintLayout transportLayout;
    private ConstraintLayout wellvolutionLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_health_programs, container, false);
        showToolbar(getString(R.string.new_dashboard_health_programs), true, false, false, false);

        bindViews(root);
        setClickListeners();
        trackPageView();

        return root;
    }

    private void bindViews(View root) {
        transportLayout = root.findViewById(R.id.transportation_support_layout);
        wellvolutionLayout = root.findViewById(R.id.wellvolution_layout);

        // The tile is only ever shown here; when the rule is off it keeps the visibility set in
        // the layout.
        if (MemberPlanRules.getInstance().isWellvolutionEnabled()) {
            wellvolutionLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setClickListeners() {
        // Both handlers pass the same hierarchy key and pair the tracer enter and exit calls
        // through finally, so the exit runs even if navigation throws.
        wellvolutionLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onWellvolutionClick("Landing Screen Links", v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        transportLayout.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onTransportClick("Landing Screen Links", v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void onWellvolutionClick(String hierKey, View view) {
        AnalyticsTracker.getInstance().trackNavigation(getContext(), "Health Programs", hierKey, "Wellvolution");
        ProfileEditHelper.openEditProfile(requireActivity(), requireContext());
    }

    private void onTransportClick(String hierKey, View view) {
        AnalyticsTracker.getInstance().trackNavigation(getContext(), "Health Programs", hierKey, requireContext().getString(R.string.transportation_support));
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user still
        // places the call; which number is used depends on AppUtil.isGroupE0001001().
        String phone = AppUtil.isGroupE0001001() ? "800-555-0100" : "800-555-0199";
        callIntent.setData(Uri.parse("tel:" + phone));
        requireActivity().startActivity(callIntent);
    }

    private void trackPageView() {
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(),
                "Health Programs", "myhealthportal", "Home", "Health Programs");
    }
}
