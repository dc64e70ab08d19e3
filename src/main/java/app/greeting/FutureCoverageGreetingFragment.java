/*
 * Shows a welcome screen to a member whose coverage starts on a later date. onCreateView inflates
 * the layout and builds a per-user preference key from the session's userID. It then records the
 * screen view, fills in the name, member ID and effective date from the MemberInfo singleton, and
 * wires the two buttons last. The close icon stores "N" and the got-it button stores "Y" under
 * that key, and both then start the home activity. LoginNavigator.openGreetingIfNeeded reads the
 * same key and skips this screen only when it holds "Y".
 */
package app.greeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import tracing.ClickTracer;

public class FutureCoverageGreetingFragment extends Fragment {
    private CustomFontButton gotItButton;
    private ImageView closeButton;
    private CustomFontTextView nameText;
    private CustomFontTextView memberIdText;
    private CustomFontTextView dateText;
    private CustomFontTextView dateUnderlineText;
    /**
     * Filled in by onCreateView before the buttons are wired, so both click handlers always write
     * under the user's real key.
     */
    private String greetingKey = "";

    public FutureCoverageGreetingFragment() {
    }

    private void showMemberInfo() {
        this.nameText.setText("Welcome\n" + MemberInfo.getInstance().getMbrFirstName() + " " + MemberInfo.getInstance().getMbrLastName() + "!");
        this.memberIdText.setText("Member ID #" + MemberInfo.getInstance().getMbrNum());
        // The eligibility date is parsed from its compact form and formatted as month, day and
        // year. The same string then feeds both date views.
        String requiredDate = AppUtil.formatMonthDayYear(AppUtil.parseCompactDateLong(MemberInfo.getInstance().getEligibilityEffectiveDate()));
        this.dateText.setText(requiredDate);
        // Dental-only wording applies when there is no medical coverage and dental is
        // future-effective. Every other case gets the general wording. The same test is made again
        // in onCreateView for the heading.
        if (!MemberInfo.getInstance().isMedicalCoverage() && MemberInfo.getInstance().isDentalFutureEffective()) {
            // fromHtml turns the u tags into an underline around the date.
            this.dateUnderlineText.setText(AppUtil.fromHtml("You'll be able to manage your dental plan online starting <u>" + requiredDate + "</u>."));
        } else {
            this.dateUnderlineText.setText(AppUtil.fromHtml("You'll be able to manage your plan online starting <u>" + requiredDate + "</u>."));
        }
    }

    private void onNotNowClicked(View view) {
        // "N" marks a dismissal without acknowledgement. Any value other than "Y" brings the
        // greeting back on a later login.
        PrefStoreProvider.getInstance().getStore().put(this.greetingKey, "N", 0);
        this.openHome();
    }

    private void onGotItClicked(View view) {
        AnalyticsTracker.getInstance().trackNavigation(this.getContext(), "IFP Future Effective", "First Time Login", "Got It! Button");
        PrefStoreProvider.getInstance().getStore().put(this.greetingKey, "Y", 0);
        this.openHome();
    }

    private void openHome() {
        Intent profileIntent = new Intent(AppController.getInstance().getAppContext(), NewHomeActivity.class);
        // The intent is built on the application context, and Android needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity from a non-activity context.
        profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppController.getInstance().startActivity(profileIntent);
    }

    private void bindClickListeners() {
        // ClickTracer.end sits in finally, so the trace is closed even if the handler throws.
        this.closeButton.setOnClickListener(v -> {
            ClickTracer.begin(v);
            try {
                onNotNowClicked(v);
            } finally {
                ClickTracer.end();
            }
        });
        this.gotItButton.setOnClickListener(v -> {
            ClickTracer.begin(v);
            try {
                onGotItClicked(v);
            } finally {
                ClickTracer.end();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_future_coverage_greeting, container, false);
        this.closeButton = (ImageView) rootView.findViewById(R.id.img_close_btn);
        this.gotItButton = (CustomFontButton) rootView.findViewById(R.id.git_it_btn);
        this.nameText = (CustomFontTextView) rootView.findViewById(R.id.txt_greeting_dialog_name);
        this.memberIdText = (CustomFontTextView) rootView.findViewById(R.id.txt_greeting_dialog_member_id);
        this.dateText = (CustomFontTextView) rootView.findViewById(R.id.txt_greeting_dialog_date);
        this.dateUnderlineText = (CustomFontTextView) rootView.findViewById(R.id.txt_greeting_dialog_date_underline);
        TextView coverageTextView = (CustomFontTextView) rootView.findViewById(R.id.your_coverage_text);
        // For example, a userID of "abc" gives the key "abcfuture_greeting". This must match the
        // key LoginNavigator builds.
        this.greetingKey = AppController.getInstance().getSessionStore().getValue("userID") + "future_greeting";
        AnalyticsTracker.getInstance().trackSectionScreenView(this.getActivity(), "myblueshield: Dashboard: IFP Future Effective: Login Overlay", "myblueshield", "Dashboard", "IFP Future Effective");
        this.showMemberInfo();
        if (!MemberInfo.getInstance().isMedicalCoverage() && MemberInfo.getInstance().isDentalFutureEffective()) {
            coverageTextView.setText("Your dental coverage is effective as of");
        }

        this.bindClickListeners();
        return rootView;
    }
}
