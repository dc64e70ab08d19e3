package app.claims;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetails;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.claims.ClaimsFilterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.adapter.ClaimDetailsAdapter;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The claims tab after sign-in (NewHomeActivity > ClaimsTabsFragment > ClaimsView), against the
 * replacement server's claims of jordan.hale (data.json, household H1): the summary the home
 * screen preloads (facets/claims/summary/v4: finalized claims of the last two years, so Bay Family
 * Medicine 21 days ago and UCSF Radiology 120 days ago, not Golden Gate Orthopedics 900 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsTabTest {

    private NewHomeActivity home;

    @Before
    public void openClaimsTab() throws Exception {
        home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.awaitText(home, "Bay Family Medicine");
    }

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    private String claimsList() {
        return SignedIn.shownText(home.findViewById(R.id.recycler_view_medical_claims));
    }

    private static String daysAgo(int days) {
        return daysAgo(days, "E, MMM dd, yyyy");
    }

    private static String daysAgo(int days, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    @Test
    public void theTabListsTheMembersRecentClaimsAndADateFilterNarrowsThem() throws Exception {
        assertTrue(claimsList(), claimsList().contains("Bay Family Medicine"));
        assertTrue(claimsList(), claimsList().contains("Radiology"));
        assertFalse("older than two years", claimsList().contains("Golden Gate Orthopedics"));
        // A family member's claim says whose it is; the list's title and Filter stand above it.
        assertTrue(claimsList(), claimsList().contains("For Riley Hale"));
        assertEquals("Everyone's claims", text(R.id.textview_medical_claims_year));
        assertTrue("the title above the list", top(R.id.textview_medical_claims_year) < top(R.id.recycler_view_medical_claims));
        assertTrue("Filter above the list", top(R.id.textview_medical_claims_filter) < top(R.id.recycler_view_medical_claims));
        // A row's date stands on one line; its arrow opens its amounts, each beside its label.
        View row = row("Bay Family Medicine");
        int month = top(row.findViewById(R.id.textview_medical_claims_landing_cell_date_month));
        assertEquals(month, top(row.findViewById(R.id.textview_medical_claims_landing_cell_date_day)));
        assertEquals(month, top(row.findViewById(R.id.textview_medical_claims_landing_cell_date_year)));
        assertFalse(SignedIn.shownText(row), SignedIn.shownText(row).contains("Amount billed by provider"));
        AppDriver.click(row.findViewById(R.id.imageview_expand_collapse_icon));
        assertTrue(SignedIn.shownText(row), SignedIn.shownText(row).contains("Amount billed by provider\n$245.00\nNetwork savings\n$85.00\n"
                + "Amount your plan paid\n$130.00\nPatient responsibility\n$30.00"));
        // Its doctor's specialty stands in the doctor's block; its EOB button says what it opens, and opens it.
        assertEquals("Family Practice", SignedIn.shownText(row.findViewById(R.id.doctor_info_layout)));
        assertEquals("Explanation of benefits", SignedIn.shownText(row.findViewById(R.id.download_eob)));
        AppDriver.click(row.findViewById(R.id.download_eob));
        assertTrue(SignedIn.started("the PDF viewer", Intent.ACTION_VIEW).getData().getPath().endsWith("26M001234500.pdf"));
        assertTrue(SignedIn.shownText(row("Harbor Wellness Spa")).contains("Out of network"));
        // The pending claim says since when.
        assertTrue(SignedIn.shownText(row("Pacific Urgent Care")), SignedIn.shownText(row("Pacific Urgent Care"))
                .contains("Pending on : " + daysAgo(1, "MMM dd, yyyy")));

        // The filter button opens the filter screen; its Apply returns the criteria and a date
        // range, here the last 90 days, which ClaimsView.applyFilters applies to the loaded claims.
        filterFrom(R.id.textview_medical_claims_filter, 90);
        SignedIn.await("the filtered list", () -> !claimsList().contains("Radiology"));

        assertTrue(claimsList(), claimsList().contains("Bay Family Medicine"));

        // A filter that matches nothing (the last 3 days) says so and offers Select member, the way
        // back to the filter; once claims match again those lines are gone.
        filterFrom(R.id.textview_medical_claims_filter, 3);
        SignedIn.await("no matching claims", () -> SignedIn.shownText(home).contains("No claims to show"));
        assertEquals("Select member", text(R.id.select_member_view));
        filterFrom(R.id.select_member_view, 90);
        SignedIn.await("the claims again", () -> claimsList().contains("Bay Family Medicine"));
        assertFalse(SignedIn.shownText(home), SignedIn.shownText(home).contains("No claims to show"));
        assertFalse(SignedIn.shownText(home), SignedIn.shownText(home).contains("Select member"));

        // The deductible card's last row reads as the link it is, and opens the benefits.
        assertEquals("Benefit details", text(R.id.deductible_details_textview));
        AppDriver.click(home.findViewById(R.id.deductible_details_textview));
        assertTrue(SignedIn.shownText(home), SignedIn.shownText(SignedIn.view(home, app.presenter.IdCardFragment.class)).contains("Medical"));
    }

    @Test
    public void okOnTheFilterCalendarKeepsTheShownDate() throws Exception {
        // The filter screen's From date (two years back); its calendar's OK, untouched, keeps it.
        AppDriver.click(home.findViewById(R.id.textview_medical_claims_filter));
        Activity filter = AppDriver.launch(shadowOf(home).getNextStartedActivityForResult().intent);
        View screen = filter.getWindow().getDecorView();
        String from = AppDriver.text(screen, R.id.claims_filter_processed_date_from);
        AppDriver.click(filter.findViewById(R.id.claims_filter_process_date_from_container));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.calendar_ok_btn));
        assertEquals(from, AppDriver.text(screen, R.id.claims_filter_processed_date_from));
    }

    private void filterFrom(int link, int days) {
        AppDriver.click(home.findViewById(link));
        ShadowActivity.IntentForResult filter = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ClaimsFilterActivity.class.getName(), filter.intent.getComponent().getClassName());
        Intent result = new Intent()
                .putStringArrayListExtra("CLAIMS_FILTER_CRITERIA", filter.intent.getStringArrayListExtra("FILTER_LIST"))
                .putExtra("CLAIMS_COPAY_REQUIRED", false)
                .putExtra("CLAIMS_DEDUCTABLE_REQUIRED", false)
                .putExtra("CLAIMS_FROM_DATE", daysAgo(days))
                .putExtra("CLAIMS_TO_DATE", daysAgo(0));
        shadowOf(home).receiveResult(filter.intent, Activity.RESULT_OK, result);
    }

    private View row(String provider) {
        RecyclerView list = home.findViewById(R.id.recycler_view_medical_claims);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (SignedIn.shownText(list.getChildAt(i)).contains(provider)) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(claimsList(), row);
        return row;
    }

    private void openDetails(String provider) {
        AppDriver.click(row(provider).findViewById(R.id.textview_medical_claims_details));
    }

    @Test
    public void aClaimsDetailsShowItsAmounts() throws Exception {
        openDetails("Bay Family Medicine");

        // Claim 26M001234500 (facets/claims/details/v4): billed 245.00, allowed 160.00, plan paid
        // 130.00, the member owes 30.00.
        SignedIn.await("the claim's details", () -> home.findViewById(R.id.claims_details_bill_by_provider_data) != null
                && "245.00".equals(text(R.id.claims_details_bill_by_provider_data)));
        assertEquals("160.00", text(R.id.claims_details_amount_allowed_data));
        assertEquals("130.00", text(R.id.claims_details_blue_shield_paid_data));
        assertEquals("30.00", text(R.id.claims_details_patient_responsibility_data));
        assertTrue("the title names the claim", SignedIn.shownText(home).contains("Claim number 26M001234500"));
        // Its dates (received 18 days ago, processed 9) stand beside their labels.
        assertTrue(SignedIn.shownText(home), SignedIn.shownText(home).contains("Received\n" + daysAgo(18, "MM/dd/yyyy")));
        assertTrue(SignedIn.shownText(home), SignedIn.shownText(home).contains("Processed\n" + daysAgo(9, "MM/dd/yyyy")));

        // Its payment details and subtotals open from their rows.
        AppDriver.click(home.findViewById(R.id.claims_details_payment_details_container));
        assertTrue(SignedIn.shownText(home.findViewById(R.id.claims_details_payment_details_spiner)).contains("Check number\nEFT34500"));
        assertTrue(SignedIn.shownText(home.findViewById(R.id.claims_details_payment_details_spiner)).contains("Payment made to\nBay Family Medicine"));
        AppDriver.click(home.findViewById(R.id.patient_responsibilty_subtotals_container));
        assertTrue(SignedIn.shownText(home.findViewById(R.id.patient_responsibilty_subtotals_details_spiner)).contains("Copay\n30.00"));

        // Its service row (office visit 99213) opens its amounts on a tap of its header.
        View service = firstService();
        assertFalse(SignedIn.shownText(service), SignedIn.shownText(service).contains("245.00"));
        AppDriver.click(service.findViewById(R.id.claims_details_service_provider_entry_header));
        assertTrue(SignedIn.shownText(service), SignedIn.shownText(service).contains("Amount billed by provider\n245.00"));

        // Its claim terms link explains the terms.
        AppDriver.click(service.findViewById(R.id.claims_details_get_help_list_item));
        String terms = SignedIn.shownText(AppDriver.dialog().getWindow().getDecorView());
        assertTrue(terms, terms.contains("Amount allowed\nThe most your plan pays"));
        AppDriver.click(AppDriver.dialog().findViewById(R.id.explanation_of_terms_close));
    }

    @Test
    public void aServiceWithoutAPaidAmountStillShowsItsAllowedAmount() throws Exception {
        openDetails("Bay Family Medicine");
        View service = firstService();
        AppDriver.click(service.findViewById(R.id.claims_details_service_provider_entry_header));
        // Its row, rebound to a service the plan has not paid yet (allowed 160.00, no paid amount).
        AIPClaimDetails unpaid = new AIPClaimDetails();
        unpaid.setAllowedAmount("160.00");
        RecyclerView services = home.findViewById(R.id.claims_details_services_recycler_container);
        new ClaimDetailsAdapter(home, List.of(unpaid), null).bindViewHolder(services.getChildViewHolder(service), 0);
        assertTrue(SignedIn.shownText(service), SignedIn.shownText(service).contains("Amount allowed\n160.00"));
        assertFalse(SignedIn.shownText(service), SignedIn.shownText(service).contains("Amount your plan paid"));
    }

    @Test
    public void aDeniedServiceSaysSo() throws Exception {
        // Riley's claim 25M000899905, whom Jordan's coverage delegates to him: its massage was denied.
        openDetails("Harbor Wellness Spa");
        SignedIn.await("the claim's details", () -> home.findViewById(R.id.claims_details_bill_by_provider_data) != null
                && "120.00".equals(text(R.id.claims_details_bill_by_provider_data)));
        View service = firstService();
        AppDriver.click(service.findViewById(R.id.claims_details_service_provider_entry_header));
        assertTrue(SignedIn.shownText(service), SignedIn.shownText(service).contains("This service was denied"));
        // Riley owes all of it: the plan saved nothing (nor does its service row say it did), and none of it is covered.
        assertFalse(SignedIn.shownText(service), SignedIn.shownText(service).contains("Network savings"));
        assertEquals("0.00", text(R.id.claims_details_in_network_data));
        AppDriver.click(home.findViewById(R.id.patient_responsibilty_subtotals_container));
        assertTrue(SignedIn.shownText(home.findViewById(R.id.patient_responsibilty_subtotals_details_spiner)),
                SignedIn.shownText(home.findViewById(R.id.patient_responsibilty_subtotals_details_spiner)).contains("Not covered\n120.00"));
    }

    /** The claim's first service row, once the list has laid it out. */
    private View firstService() throws InterruptedException {
        RecyclerView services = home.findViewById(R.id.claims_details_services_recycler_container);
        SignedIn.await("the claim's services", () -> services.getChildCount() > 0);
        return services.getChildAt(0);
    }

    private int top(int id) {
        return top(home.findViewById(id));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void aRowReboundToAClaimWithoutAnEobHasNoEobButton() throws Exception {
        // Bay Family Medicine's row shows its EOB button; bound to Pacific Urgent Care's claim,
        // which has no EOB, the same row has none.
        RecyclerView list = home.findViewById(R.id.recycler_view_medical_claims);
        RecyclerView.ViewHolder bay = list.getChildViewHolder(row("Bay Family Medicine"));
        assertTrue(bay.itemView.findViewById(R.id.download_eob).isShown());
        list.getAdapter().bindViewHolder(bay, list.getChildAdapterPosition(row("Pacific Urgent Care")));
        assertFalse(bay.itemView.findViewById(R.id.download_eob).isShown());
    }

    @Test
    public void filteredToRileyTheDeductibleCardReadsHerFigures() throws Exception {
        // Her own year of the $1,500 in-network deductible (data.json: $119 met), not Jordan's $1,340.
        AppDriver.click(home.findViewById(R.id.textview_medical_claims_filter));
        Intent filter = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("CLAIMS_FROM_DATE", daysAgo(365)).putExtra("CLAIMS_TO_DATE", daysAgo(0))
                .putStringArrayListExtra("CLAIMS_FILTER_CRITERIA", new java.util.ArrayList<>(java.util.List.of("Riley Hale", "All", "All Providers", "Everyone", "All Networks"))));
        SignedIn.await("Riley's deductible", () -> "$119 spent".equals(text(R.id.deductible_amount_spent_textview)));
        assertEquals("$1,381 remaining", text(R.id.deductible_amount_remaining_textview));
    }
}
