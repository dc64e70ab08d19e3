package app.vbb;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.blueshieldca.prod.R;
import com.google.android.material.navigation.NavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.myplan.fragments.vbb.VBBOverviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.appeals2.AppealsGrievancesFragment;
import app.messagecenter.MessageCenterFragment;
import app.messagecenter.MessageDetailFragment;
import app.messagecenter.MessageFilterDefaults;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Value-based benefits: the archived message about heart-health rewards links to
 * /bsca/bsc/vbbdetails, which opens VBBOverviewActivity. The member here uses a screen reader, so
 * tapping the message's body opens its link (the host's text layout can't place a tap on the link
 * itself); her program's row opens its benefits, a benefit its details, and the toolbar's FAQs a
 * question's answer, above the number to call. Appeals and grievances, from the More tab,
 * list the member's case (data.json: Casey's billing grievance) above the link that files a new
 * grievance on the plan's site, signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ValueBasedBenefitsJobTest {

    @After
    public void tearDown() {
        shadowOf((AccessibilityManager) AppDriver.app().getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(false);
        MessageFilterDefaults.resetFilters();
        AppDriver.tearDown();
    }

    @Test
    public void theArchivedRewardsMessageOpensTheValueBasedBenefits() throws Exception {
        NewHomeActivity home = SignedIn.home();
        AppDriver.click(home, R.id.dashboard_message_constraint_layout_messages);
        SignedIn.await("the inbox", () -> fragment(home, MessageCenterFragment.class) != null
                && !AppDriver.rowTexts(inbox(home), R.id.message_center_title).isEmpty());
        NavigationView folders = fragment(home, MessageCenterFragment.class).requireView().findViewById(R.id.nav_view);
        for (int i = 0; i < folders.getMenu().size(); i++) {
            MenuItem folder = folders.getMenu().getItem(i);
            if ("Archive".contentEquals(folder.getTitle())) {
                ((MenuBuilder) folders.getMenu()).performItemAction(folder, 0);
            }
        }
        View[] row = new View[1];
        SignedIn.await("the rewards message", () -> (row[0] = AppDriver.rowWith(inbox(home), R.id.message_center_title, "Rewards for heart health")) != null);

        shadowOf((AccessibilityManager) home.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        AppDriver.click(row[0].findViewById(R.id.container_layout));
        SignedIn.await("the message", () -> fragment(home, MessageDetailFragment.class) != null
                && fragment(home, MessageDetailFragment.class).getView() != null);
        AppDriver.click(fragment(home, MessageDetailFragment.class).requireView().findViewById(R.id.message_center_message_body));

        VBBOverviewActivity vbb = SignedIn.open(AppDriver.awaitScreen(5_000, VBBOverviewActivity.class));
        SignedIn.awaitText(vbb, "Get gift cards for healthy steps you take with your PPO plan.");

        // Her program opens to its benefits, and a benefit to the step it rewards.
        View program = SignedIn.row(vbb, VbbDetailsFragment.class, R.id.vbb_program_benefits_recyclerview, "Wellvolution");
        AppDriver.click(program.findViewById(R.id.relative_parent_benefit));
        TextView benefit = (TextView) ((ViewGroup) program.findViewById(R.id.txtview_medical_benfit_children)).getChildAt(0);
        assertEquals("Health coaching", benefit.getText().toString());
        AppDriver.click(benefit);
        SignedIn.awaitText(vbb, "Complete 4 coaching sessions");

        // The toolbar's FAQs open the program's questions, and a question its answer.
        AppDriver.click(vbb, R.id.toolbar_action_button);
        View question = SignedIn.row(vbb, VbbFaqFragment.class, R.id.vbb_faq_recyclerview, "How do I earn a gift card?");
        AppDriver.click(question.findViewById(R.id.relative_parent_benefit));
        SignedIn.awaitText(vbb, "Your gift card is ready once the claim for the last step is processed.");
        assertTrue(SignedIn.shownText(vbb), SignedIn.shownText(fragment(vbb, VbbFaqFragment.class).requireView()).contains("(800) 555-0100"));
    }

    @Test
    public void theAppealsScreenFilesANewGrievance() throws Exception {
        NewHomeActivity home = SignedIn.billingHome();
        shadowOf((AccessibilityManager) home.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        AppDriver.click(home, R.id.navhost_more);
        AppDriver.click(home, R.id.more_menu_appeal_grievance);
        SignedIn.row(home, AppealsGrievancesFragment.class, R.id.appeal_grievances_rec_view, "GRV-26-0211");

        AppDriver.click(fragment(home, AppealsGrievancesFragment.class).requireView().findViewById(R.id.appeal_grievances_file_grievance));
        Intent site = SignedIn.started("the plan's site", Intent.ACTION_VIEW);
        assertTrue(site.getDataString(), site.getDataString().contains("grievance"));
    }

    private static ViewGroup inbox(NewHomeActivity home) {
        return fragment(home, MessageCenterFragment.class).requireView().findViewById(R.id.message_center_list);
    }
}
