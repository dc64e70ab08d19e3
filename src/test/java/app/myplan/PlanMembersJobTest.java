package app.myplan;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.AppDriver;
import myprofile.MyProfileFragment;
import testsupport.SignedIn;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plan members: the medical tab of Benefits lists the members of the plan
 * (MyPlanMembersAdapter, from the coverage loaded at sign-in); the signed-in member's card, and
 * only his, has a View my profile link, which opens his profile.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanMembersJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theMembersOwnCardOpensHisProfile() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        View[] profile = new View[1];
        ViewGroup[] members = new ViewGroup[1];
        SignedIn.await("the profile link of the member's card", () -> {
            View tab = AppDriver.fragment(home, MyPlanMedicalFragment.class) == null ? null : AppDriver.fragment(home, MyPlanMedicalFragment.class).getView();
            members[0] = tab == null ? null : tab.findViewById(R.id.my_plan_medical_members_recycler);
            View card = members[0] == null ? null : AppDriver.rowWith(members[0], R.id.my_plan_member_profile, "View my profile");
            profile[0] = card == null ? null : card.findViewById(R.id.my_plan_member_profile);
            return profile[0] != null && profile[0].isShown() && SignedIn.shownText(card).startsWith("JORDAN HALE");
        });
        // Riley's card has no link: it is not the signed-in member's.
        assertFalse(SignedIn.shownText(AppDriver.rowWith(members[0], R.id.my_plan_member_name, "RILEY HALE")).contains("View my profile"));
        // The card drops a tap that comes within two seconds of the phone's start (as a second tap of
        // a double tap); a phone has been on for longer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppDriver.click(profile[0]);
        SignedIn.view(home, MyProfileFragment.class);
    }
}
