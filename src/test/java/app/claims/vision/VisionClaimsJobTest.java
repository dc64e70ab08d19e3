package app.claims.vision;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.function.Consumer;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Vision claims: the claims tab's Vision page (the vision plan's VisionClaimsFragment)
 * lists the household's vision claims (data.json: Jordan's comprehensive eye exam at Clear View
 * Optometry, billed $150.00, of which he owes $10.00, and the claim of Riley, whom his coverage
 * delegates to him), and a claim's View details opens its details (VisionClaimDetailFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class VisionClaimsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aVisionClaimOpensItsDetails() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Vision tab", () -> visionTab(home) != null);
        AppDriver.click(visionTab(home).view);

        View claim = SignedIn.row(home, VisionClaimsFragment.class, R.id.recycler_view_vision_claims, "For Jordan Hale");
        rowReads(claim, "Deductible:\n$0.00\nAmount billed by provider\n$150.00\nNetwork savings\n$95.00\n"
                + "Amount your plan paid\n$45.00\nPatient responsibility\n$10.00");
        // Everyone's claims: Riley's (delegated to Jordan) too.
        SignedIn.row(home, VisionClaimsFragment.class, R.id.recycler_view_vision_claims, "For Riley Hale");
        AppDriver.click(claim.findViewById(R.id.textview_medical_claims_details));

        View details = SignedIn.view(home, VisionClaimDetailFragment.class);
        assertEquals("$10.00", AppDriver.text(details, R.id.claims_details_patient_responsibility_data));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Amount billed by provider\n$150.00"));
        // Its subtotals open on a tap of their row.
        AppDriver.click(details.findViewById(R.id.patient_responsibilty_subtotals_container));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Copay\n10.00"));
        // Its dates stand beside their labels, and its service row opens its amounts, each beside its label.
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details.findViewById(R.id.claims_details_received_info)).startsWith("Received\n"));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details.findViewById(R.id.rl_claims_details_processed_details)).startsWith("Processed\n"));
        // The member, the member ID and the provider head the page; the amounts and the services have their headings.
        String shown = SignedIn.shownText(details);
        assertTrue(shown, shown.startsWith("Jordan Hale\nMember ID: 911203344\nClear View Optometry\nReceived\n"));
        assertTrue(shown, shown.contains("Claim breakdown\nAmount billed by provider\n") && shown.contains("Services provided\n" + SignedIn.shownText(details.findViewById(R.id.list_of_services1))));
        View service = ((RecyclerView) details.findViewById(R.id.list_of_services1)).getChildAt(0);
        AppDriver.click(service.findViewById(R.id.claims_details_service_provider_entry_header));
        assertTrue(SignedIn.shownText(service), SignedIn.shownText(service).contains("Amount billed by provider\n$150.00"));
        // The exam was paid: no denial stands on its row.
        assertFalse(SignedIn.shownText(service), SignedIn.shownText(service).contains("This service was denied"));

        // Back on the Vision page the claims are listed again, and its filter narrows them to the
        // claims since a date 60 days ago (Riley's, 30 days ago; not Jordan's, 80 days ago).
        home.getOnBackPressedDispatcher().onBackPressed();
        SignedIn.row(home, VisionClaimsFragment.class, R.id.recycler_view_vision_claims, "For Jordan Hale");
        AppDriver.click(SignedIn.view(home, VisionClaimsFragment.class).findViewById(R.id.txt_vision_claims_filter));
        filterFrom(home, 60, filter -> { });
        SignedIn.await("the filtered vision claims", () -> !visionPage(home).contains("For Jordan Hale"));
        assertTrue(visionPage(home), visionPage(home).contains("For Riley Hale"));

        // A filter that matches nothing (claims since 10 days ago) leaves a way back to the filter.
        View page = SignedIn.view(home, VisionClaimsFragment.class);
        AppDriver.click(page.findViewById(R.id.txt_vision_claims_filter));
        filterFrom(home, 10, filter -> { });
        SignedIn.await("no matching vision claims", () -> !visionPage(home).contains("For Riley Hale"));
        assertEquals("Select member", AppDriver.text(page, R.id.select_member_view));
        AppDriver.click(page.findViewById(R.id.select_member_view));
        filterFrom(home, 60, filter -> { });
        SignedIn.await("Riley's vision claim again", () -> visionPage(home).contains("For Riley Hale"));
    }

    private static String visionPage(NewHomeActivity home) {
        VisionClaimsFragment vision = AppDriver.fragment(home, VisionClaimsFragment.class);
        return SignedIn.shownText(vision.getView().findViewById(R.id.recycler_view_vision_claims));
    }

    /** A vision or dental claims row: its date stands on one line, and it reads the given amounts, each beside its label. */
    public static void rowReads(View row, String amounts) {
        int[] month = new int[2];
        int[] year = new int[2];
        row.findViewById(R.id.textview_vision_claims_landing_cell_date_month).getLocationOnScreen(month);
        row.findViewById(R.id.textview_vision_claims_landing_cell_date_year).getLocationOnScreen(year);
        assertEquals("the date on one line", month[1], year[1]);
        assertTrue(SignedIn.shownText(row), SignedIn.shownText(row).contains(amounts));
    }

    /** On the filter screen the app opened, picks the From date the given days ago and taps Apply. */
    public static void filterFrom(NewHomeActivity home, int daysAgo, Consumer<Activity> onScreen) {
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ClaimsFilterActivity.class.getName(), opened.intent.getComponent().getClassName());
        Activity filter = AppDriver.launch(opened.intent);
        onScreen.accept(filter);
        AppDriver.click(filter.findViewById(R.id.filter_date_from_container_layout) != null
                ? filter.findViewById(R.id.filter_date_from_container_layout) : filter.findViewById(R.id.filter_date_range_from_container_layout));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -daysAgo);
        DatePickerDialog picker = (DatePickerDialog) AppDriver.dialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.click(filter, R.id.toolbar_right_btn);
        assertTrue("Apply closes the filter", filter.isFinishing());
        shadowOf(home).receiveResult(opened.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    private static TabLayout.Tab visionTab(NewHomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.claims_tab_layout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if ("Vision".contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }
}
