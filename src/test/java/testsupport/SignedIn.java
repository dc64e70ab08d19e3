package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dashboard.GetCareFragment;
import app.location.AddressSearchFragment;
import app.provider.search.ProviderSearchFragment;
import host.AppDriver;
import typeahead.TypeaheadSearchFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the screen tests of the claims, benefits, find-care, pharmacy and billing jobs,
 * on top of host.AppDriver (fresh server and network, launching what the app starts, the login
 * screen): the members of data.json signed in through the app's own flow (LoginActivity >
 * GreetingActivity > PingLoginFlow, with the one-time code by text for the billing member), and
 * waiting on the main looper for what a screen shows, with the opened screens laid out so that
 * their lists bind rows.
 */
public final class SignedIn {
    public static final String USER = "jordan.hale";
    public static final String PASSWORD = "Sunrise#2024";
    /** The member with the premium billing account (data.json household H2); signs in with a one-time code. */
    public static final String BILLING_USER = "casey.lin";
    public static final String BILLING_PASSWORD = "Harbor#2024";
    public static final String BILLING_OTP = "135790";

    /** The screens the test opened, laid out while waiting. */
    private static final List<Activity> OPENED = new ArrayList<>();

    private SignedIn() {
    }

    /** Signs in as jordan.hale and opens the home screen the app started. */
    public static NewHomeActivity home() throws Exception {
        return open(signIn(USER, PASSWORD, null));
    }

    /** Signs in as casey.lin (billing account, one-time code) and opens the home screen. */
    public static NewHomeActivity billingHome() throws Exception {
        return open(signIn(BILLING_USER, BILLING_PASSWORD, BILLING_OTP));
    }

    /**
     * Signs in from the login screen against a freshly started server and returns the intent of
     * the home screen the app starts. A member with two-step sign-in picks the phone on
     * MFADevicesActivity, taps Send code, then types the code and taps Confirm.
     */
    public static Intent signIn(String user, String password, String otp) throws Exception {
        OPENED.clear();
        AppDriver.freshStart();
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.launch(AppDriver.submitLogin(login, user, password));
        if (otp != null) {
            Activity devices = AppDriver.launch(codeScreen("devices"));
            AppDriver.click(devices, R.id.mfa_phone_number);
            AppDriver.click(devices, R.id.btn_send_code);
            Activity code = AppDriver.launch(codeScreen("confirmCode"));
            AppDriver.type(code, R.id.otp_edit_text, otp);
            AppDriver.click(code, R.id.mfa_confirm_code_btn);
        }
        return AppDriver.awaitHome();
    }

    /** The two-step sign-in screen the app opens next (the login screen instead fails the test). */
    private static Intent codeScreen(String view) {
        Intent next = AppDriver.awaitScreen(30_000, MFADevicesActivity.class, LoginActivity.class);
        assertEquals("two-step sign-in, not login with " + next.getExtras(),
                MFADevicesActivity.class.getName() + " " + view,
                next.getComponent().getClassName() + " " + next.getStringExtra("MFA_VIEW"));
        return next;
    }

    /** Opens the screen the app started, laid out, and keeps it laid out while waiting. */
    public static <T extends Activity> T open(Intent intent) {
        T activity = AppDriver.launch(intent);
        OPENED.add(activity);
        AppDriver.show(activity);
        return activity;
    }

    /** Waits until the app starts the given activity and returns its intent (others are skipped). */
    public static Intent started(Class<? extends Activity> screen) {
        return AppDriver.awaitScreen(20_000, screen);
    }

    /**
     * Waits until the app starts an intent with the given action (a site, a viewer, a chooser) and
     * returns it; intents started before it, such as home's location-permission request, are skipped.
     */
    public static Intent started(String what, String action) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(what, () -> (next[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null
                && action.equals(next[0].getAction()));
        return next[0];
    }

    /** Runs the main looper a little and lays the opened screens out. */
    public static void idle() {
        AppDriver.tick();
        for (Activity activity : OPENED) {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                AppDriver.layOut(activity);
            }
        }
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until a shown text of the activity contains the given text. */
    public static void awaitText(Activity activity, String text) throws InterruptedException {
        try {
            await("\"" + text + "\" on screen", () -> shownText(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + shownText(activity));
        }
    }

    /** The shown texts of the activity's window, one per line. */
    public static String shownText(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    /** The shown texts of the view and its children, one per line. */
    public static String shownText(View view) {
        return view == null ? "" : String.join("\n", texts(view));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** True when the activity's fragment of that type is on screen and shows the text (in any case). */
    public static boolean shows(FragmentActivity activity, Class<? extends Fragment> type, String text) {
        Fragment f = fragment(activity, type);
        return f != null && f.getView() != null && shownText(f.getView()).toLowerCase().contains(text.toLowerCase());
    }

    /** The view of the activity's fragment of that type once the app shows it. */
    public static View view(FragmentActivity activity, Class<? extends Fragment> type) throws InterruptedException {
        try {
            await(type.getSimpleName() + " on screen", () -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + shownText(activity));
        }
        return fragment(activity, type).getView();
    }

    /** The row of the fragment's list that shows the text (in any case), once it is there. */
    public static View row(FragmentActivity activity, Class<? extends Fragment> type, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
        BooleanSupplier listed = () -> {
            Fragment f = fragment(activity, type);
            ViewGroup list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
            found[0] = null;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (shownText(list.getChildAt(i)).toLowerCase().contains(text.toLowerCase())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        };
        try {
            await("\"" + text + "\" in the list", listed);
            // An answer still on the way may fill the list again: the row is the one shown once it is in.
            AppDriver.settle();
            await("\"" + text + "\" in the list", listed);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen shows:\n" + shownText(activity));
        }
        return found[0];
    }

    /**
     * Find a doctor from the home screen's Get Care card: the specialty Internal Medicine (typeahead)
     * near the ZIP code 94115 (address search), then Search.
     */
    public static void searchInternalMedicineNear94115(NewHomeActivity home) throws InterruptedException {
        click(home, R.id.new_dashboard_get_care_cta);
        click(view(home, GetCareFragment.class).findViewById(R.id.get_care_fad_layout));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));
        ((android.widget.SearchView) view(home, TypeaheadSearchFragment.class).findViewById(R.id.search_view_search_page)).setQuery("internal", false);
        click(row(home, TypeaheadSearchFragment.class, R.id.specialties_list, "Internal Medicine"));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.location_layout));
        ((androidx.appcompat.widget.SearchView) view(home, AddressSearchFragment.class).findViewById(R.id.search_view)).setQuery("94115", false);
        click(row(home, AddressSearchFragment.class, R.id.recycler_view, "San Francisco, CA 94115"));
        await("the ZIP on the search screen", () -> shows(home, ProviderSearchFragment.class, "94115"));
        click(view(home, ProviderSearchFragment.class).findViewById(R.id.search_btn));
    }

    /** Gives each of the review form's four ratings the same number of stars, as a member's taps do. */
    public static void rateAll(View form, int stars) {
        for (int bar : new int[] {R.id.users_update_satisfaction_rating_bar, R.id.users_update_communication_rating_bar,
                R.id.users_update_scheduling_rating_bar, R.id.users_update_office_rating_bar}) {
            android.widget.RatingBar ratingBar = form.findViewById(bar);
            ratingBar.setRating(stars);
            ratingBar.getOnRatingBarChangeListener().onRatingChanged(ratingBar, stars, true);
        }
    }
}
