/*
 * Shows the greeting screen while login runs in the background, then sends control onward.
 * onCreateView inflates the layout and creates a LoginNavigator bound to this fragment. It fills
 * in the greeting and the remembered name, and uses a non-empty greeting as the window title. Next
 * it reads the launching intent. When the group number, subscriber and member identifiers are all
 * present, it loads coverage: from the cache if a response for that subscriber is stored,
 * otherwise through CoverageManager with the navigator passed in. When any of them is blank, the
 * navigator starts fingerprint login. LoginNavigator routes its password-expiry and
 * change-password steps back to the two public methods here.
 */
package app.greeting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.PlanMember;
import com.zalderen.bsca.cem.ui.mvp.expiredpassword.PasswordExpiryWarningActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Date;

import app.analytics.AnalyticsTracker;
import app.analytics.props.PrefStoreProvider;
import app.logging.LoggerProvider;
import coverage.CoverageManager;

public class LoginGreetingFragment extends Fragment implements LoggerProvider {
    private final String logTag = LoginGreetingFragment.class.getSimpleName();
    private TextView greetingText;
    private TextView nameText;
    private LoginNavigator navigator;

    /**
     * Picks one entry from the greeting string array. It falls back to the time-of-day greeting
     * when the array is empty or the chosen entry is null.
     */
    private void showRandomGreeting() {
        String[] TOD_GREETINGS = getActivity().getResources().getStringArray(R.array.greeting_message_array);
        if (TOD_GREETINGS != null && TOD_GREETINGS.length > 0) {
            // nextInt(length) returns 0 through length minus 1, so the index is always in range.
            int randomGreetingIndex = (new SecureRandom()).nextInt(TOD_GREETINGS.length);
            String randomGreeting = TOD_GREETINGS[randomGreetingIndex];
            if (randomGreeting != null) {
                this.greetingText.setText(randomGreeting);
            } else {
                this.greetingText.setText(this.timeOfDayGreeting());
            }

        } else {
            this.greetingText.setText(this.timeOfDayGreeting());
        }
    }

    /**
     * Minutes since midnight in the device's time zone. For example, 14:30 gives 14 * 60 + 30 =
     * 870.
     */
    private int currentMinutesOfDay() {
        Date dateTime;
        Calendar calendar;
        dateTime = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(dateTime);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Buckets by minute of day: 360–419 is early morning (06:00–06:59) and 420–689 is morning
     * (07:00–11:29). 690–809 is midday, 810–1049 is afternoon and 1050–1259 is evening
     * (17:30–20:59). For example, 870 falls in afternoon.
     */
    private String timeOfDayGreeting() {
        int i = this.currentMinutesOfDay();
        String tod_greeting;
        if (i >= 360 && i < 420) {
            tod_greeting = this.getString(R.string.early_morning_message);
        } else if (i >= 420 && i < 690) {
            tod_greeting = this.getString(R.string.morning_message);
        } else if (i >= 690 && i < 810) {
            tod_greeting = this.getString(R.string.mid_day_message);
        } else if (i >= 810 && i < 1050) {
            tod_greeting = this.getString(R.string.afternoon_message);
        } else if (i >= 1050 && i < 1260) {
            tod_greeting = this.getString(R.string.evening_message);
        } else if ((i < 1260 || i > 1439) && (i < 0 || i >= 360)) {
            tod_greeting = this.getString(R.string.default_greeting);
        } else {
            tod_greeting = this.getString(R.string.goodnight_message);
        }

        return tod_greeting;
    }

    private void setGreetingData() {
        logger.debug(this.logTag, "-->setGreetingsData");
        String userId = this.getActivity().getIntent().getStringExtra("KEY_USERID");

        if (!AppUtil.isBlank(userId)) {
            // The stored name is looked up under the upper-cased user ID. It is appended to the
            // layout's existing text after a comma, in title case.
            String userName = (String) PrefStoreProvider.getInstance().getStore().getDecrypted(userId.toUpperCase(), 0);
            if (userName != null) {
                this.nameText.append(", " + AppUtil.toTitleCaseName(userName));
            }
        }

        // Either the time-of-day greeting or a random one from the resources
        int draw = (new SecureRandom()).nextInt(50);
        // nextInt(50) gives 0–49, which is 25 even and 25 odd values, so each branch is taken half
        // the time. For example, a draw of 17 is odd and leads to a random greeting.
        if (draw % 2 == 0) {
            this.greetingText.setText(this.timeOfDayGreeting());
        } else {
            this.showRandomGreeting();
        }
    }

    public void openPasswordExpiryWarning() {
        Intent intent = new Intent(this.getActivity(), PasswordExpiryWarningActivity.class);
        // The day count is read from the cache under "daysToExpire" and passed on under the same
        // extra name.
        intent.putExtra("daysToExpire", ((Integer) CacheManager.getInstance().getValue("daysToExpire")).intValue());
        this.startActivity(intent);
    }

    public void openChangePassword() {
        Intent i = new Intent(this.getActivity(), EnterNewPasswordActivity.class);
        i.putExtra("daysToExpire", -1);
        i.putExtra("isChangePassword", true);
        this.startActivity(i);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.inflate(R.layout.fragment_greeting, container, false);
        this.nameText = (TextView) rootView.findViewById(R.id.greeting_name_text);
        this.greetingText = (TextView) rootView.findViewById(R.id.greeting_display_text);

        // Created before any login or coverage step, because proceedWithLogin and loadCoverage
        // both need it.
        this.navigator = new LoginNavigator(this);
        this.setGreetingData();
        if (!AppUtil.isNullOrBlank(this.greetingText.getText().toString())) {
            this.getActivity().setTitle(this.greetingText.getText().toString());
        }

        if (this.getActivity() != null && this.getActivity().getIntent() != null) {
            String subscriberIdentifier = this.getActivity().getIntent().getStringExtra("subscriberIdentifier");
            String memberIdentifier = this.getActivity().getIntent().getStringExtra("memberIdentifier");
            String groupNumber = this.getActivity().getIntent().getStringExtra("groupNumber");
            // A missing SelectedPlan becomes "", so the coverage calls never receive null for it.
            String selectedPlan = this.getActivity().getIntent().getStringExtra("SelectedPlan") != null ? this.getActivity().getIntent().getStringExtra("SelectedPlan") : "";
            if (!AppUtil.isBlank(groupNumber) && !AppUtil.isBlank(subscriberIdentifier) && !AppUtil.isBlank(memberIdentifier)) {
                // A cached coverage response is keyed by "AIP_COVERAGE_RESP" plus the subscriber
                // identifier.
                if (CacheManager.getInstance().getValue("AIP_COVERAGE_RESP" + subscriberIdentifier) != null) {
                    CoverageManager.getInstance().loadCachedCoverage(subscriberIdentifier, selectedPlan);
                } else {
                    PlanMember planMember = new PlanMember();
                    planMember.setMemberIdentifier(memberIdentifier);
                    planMember.setGroupNumber(groupNumber);
                    planMember.setSubscriberIdentifier(subscriberIdentifier);
                    CoverageManager.getInstance().loadCoverage(planMember, selectedPlan, this.navigator, this.requireActivity().getSupportFragmentManager(), false, false, false);
                }
            } else {
                this.proceedWithLogin();
            }
        } else {
            this.proceedWithLogin();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The greeting shown on screen is passed as the last analytics value.
        AnalyticsTracker.getInstance().trackSandboxScreenView(this.getActivity(), "Log In: Dashboard Loading", "Log In and Register", "Log In", "Log In ", "", "English", "Portrait", this.greetingText.getText().toString());
    }

    private void proceedWithLogin() {
        this.navigator.attemptFingerprintLogin();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
