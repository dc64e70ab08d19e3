package app.claims.dental;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponse;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.util.CacheManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dental claims: the claims tab's Dental page lists the household's dental claims
 * (dbpdental/claims/summary/composite/v2, data.json: D26-11870 for Jordan 45 days ago and
 * D26-13002 for the spouse 160 days ago, both at Lena Park DDS), matched to the family's members
 * by their ids without the suffix; a claim's details (dbpdental/claim/detail/v2) open its services,
 * payment and subtotals.
 */
@RunWith(RobolectricTestRunner.class)
public class DentalClaimsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theDentalTabListsTheHouseholdsDentalClaims() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Dental tab", () -> dentalTab(home) != null);
        AppDriver.click(dentalTab(home).view);

        SignedIn.await("both dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 3);
        String page = dentalPage(home).toUpperCase();
        assertTrue(page, page.contains("JORDAN HALE") && page.contains("RILEY HALE"));

        // The page's filter link opens the filter; its footer names the dental number, and claims
        // since a date 100 days ago leave only Jordan's (45 days ago).
        AppDriver.click(AppDriver.fragment(home, DentalClaimsFragment.class).getView().findViewById(R.id.txt_vision_claims_filter));
        app.claims.vision.VisionClaimsJobTest.filterFrom(home, 100, filter -> {
            assertEquals("For older dental claims, call 1-800-555-0101", AppDriver.text(filter.getWindow().getDecorView(), R.id.txt_dental_phoneno_claim_footer));
            AppDriver.click(filter, R.id.txt_dental_claim_footer);
            assertEquals("tel:1-800-555-0101", shadowOf(filter).getNextStartedActivity().getDataString());
        });
        SignedIn.await("the filtered dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 2);
        assertTrue(dentalPage(home), dentalPage(home).toUpperCase().contains("JORDAN HALE"));

        // A filter that matches nothing (claims since 10 days ago) leaves a way back to the filter,
        // and once claims match again the no-match lines are gone.
        View dental = AppDriver.fragment(home, DentalClaimsFragment.class).getView();
        AppDriver.click(dental.findViewById(R.id.txt_vision_claims_filter));
        app.claims.vision.VisionClaimsJobTest.filterFrom(home, 10, filter -> { });
        SignedIn.await("no matching dental claims", () -> SignedIn.shownText(dental).contains("No claims match your filter."));
        assertEquals("Select member", AppDriver.text(dental, R.id.select_member_view));
        AppDriver.click(dental.findViewById(R.id.select_member_view));
        app.claims.vision.VisionClaimsJobTest.filterFrom(home, 100, filter -> { });
        SignedIn.await("the dental claim again", () -> dentalPage(home).contains("Lena Park DDS"));
        assertFalse(SignedIn.shownText(dental), SignedIn.shownText(dental).contains("No claims match"));

        // Jordan's in-network claim D26-11870 opens its details: its services, payment and
        // subtotals open from their rows, and its questions text dials.
        View claim = SignedIn.row(home, DentalClaimsFragment.class, R.id.recycler_view_vision_claims, "Lena Park DDS");
        app.claims.vision.VisionClaimsJobTest.rowReads(claim, "Amount billed by provider\n$210.00\nAmount your plan paid\n$168.00\n"
                + "Patient responsibility\n$42.00");
        AppDriver.click(claim.findViewById(R.id.textview_medical_claims_details));
        View details = SignedIn.view(home, DentalClaimDetailsFragment.class);
        SignedIn.await("the dental claim's details", () -> SignedIn.shownText(details).contains("$210.00"));
        assertFalse(SignedIn.shownText(details), SignedIn.shownText(details).contains("Out of network"));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Amount billed by provider\n$210.00"));
        RecyclerView services = details.findViewById(R.id.list_of_services1);
        assertEquals(2, services.getChildCount());
        AppDriver.click(services.getChildAt(0).findViewById(R.id.service_layout));
        assertTrue(SignedIn.shownText(services.getChildAt(0)), SignedIn.shownText(services.getChildAt(0)).contains("Amount allowed\n$96.00"));
        // Its services' shares add up to the claim's patient responsibility ($42.00).
        assertTrue(SignedIn.shownText(services.getChildAt(0)), SignedIn.shownText(services.getChildAt(0)).contains("Your share\n$24.00"));
        AppDriver.click(details.findViewById(R.id.payment_layout));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Check number\nEFT11870"));
        AppDriver.click(details.findViewById(R.id.patient_responsibilty_subtotals_container));
        assertTrue(SignedIn.shownText(details), SignedIn.shownText(details).contains("Deductible\n0.00"));
        AppDriver.click(details.findViewById(R.id.txt_questions_content));
        Intent dial = SignedIn.started("the dental phone", Intent.ACTION_DIAL);
        // The text names the number it dials.
        assertTrue(AppDriver.text(details, R.id.txt_questions_content), AppDriver.text(details, R.id.txt_questions_content).contains(dial.getData().getSchemeSpecificPart()));
    }

    @Test
    public void aRowReboundFromADeniedToAPaidClaimWithoutACheckDateShowsThePaidColoursAndStatus() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Dental tab", () -> dentalTab(home) != null);
        AppDriver.click(dentalTab(home).view);
        SignedIn.await("both dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 3);

        // The first row is bound to a denied claim, then the same row to a paid one with no check
        // date: it looks as the other paid row does, and shows its own status.
        RecyclerView list = AppDriver.fragment(home, DentalClaimsFragment.class).getView().findViewById(R.id.recycler_view_vision_claims);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        View paid = list.findViewHolderForAdapterPosition(1).itemView;
        DentalClaim claim = cachedClaims().get(0);
        claim.getClaimStatusCode().setCodeDesc("Denied");
        list.getAdapter().bindViewHolder(row, 0);
        claim.getClaimStatusCode().setCodeDesc("Paid");
        claim.setAcceptedDate(null);
        list.getAdapter().bindViewHolder(row, 0);
        TextView header = row.itemView.findViewById(R.id.textview_medical_claims_landing_cell_header_status);
        assertEquals("Paid", header.getText().toString());
        assertFalse(String.valueOf(header.getContentDescription()), String.valueOf(header.getContentDescription()).contains("Denied"));
        assertEquals(paid.findViewById(R.id.vision_finalized_claims_left_side_bar).getBackground(),
                row.itemView.findViewById(R.id.vision_finalized_claims_left_side_bar).getBackground());
        for (int id : new int[]{R.id.textview_medical_claims_landing_cell_header_status, R.id.textview_medical_claims_landing_cell_footer_status}) {
            assertEquals(((TextView) paid.findViewById(id)).getCurrentTextColor(), ((TextView) row.itemView.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void filteredDentalClaimsListTheNewestServiceFirst() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Dental tab", () -> dentalTab(home) != null);
        AppDriver.click(dentalTab(home).view);
        SignedIn.await("both dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 3);

        // Riley's claim (service from 160 days ago until 20 days ago) comes first; Jordan's
        // (45 days ago) started later, so it heads the filtered list.
        Collections.reverse(cachedClaims());
        Calendar stop = Calendar.getInstance();
        stop.add(Calendar.DAY_OF_YEAR, -20);
        cachedClaims().get(0).getDateOfService().setStopDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(stop.getTime()));
        AppDriver.click(AppDriver.fragment(home, DentalClaimsFragment.class).getView().findViewById(R.id.txt_vision_claims_filter));
        app.claims.vision.VisionClaimsJobTest.filterFrom(home, 200, filter -> { });
        SignedIn.idle();
        RecyclerView list = AppDriver.fragment(home, DentalClaimsFragment.class).getView().findViewById(R.id.recycler_view_vision_claims);
        assertEquals(Arrays.asList("For Jordan Hale", "For Riley Hale"), AppDriver.rowTexts(list, R.id.textview_vision_claims_landing_cell_user_name));
    }

    @Test
    public void aFilteredPageShownAgainLoadsMoreOfAllItsClaims() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.await("the Dental tab", () -> dentalTab(home) != null);
        AppDriver.click(dentalTab(home).view);
        SignedIn.await("both dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 3);

        // Twelve claims (Riley's ten times more); filtered to the last 100 days only Jordan's is left.
        DentalClaim riley = cachedClaims().stream().filter(c -> c.getMemberName().toUpperCase().contains("RILEY")).findFirst().get();
        for (int i = 0; i < 10; i++) {
            cachedClaims().add(riley);
        }
        AppDriver.click(AppDriver.fragment(home, DentalClaimsFragment.class).getView().findViewById(R.id.txt_vision_claims_filter));
        app.claims.vision.VisionClaimsJobTest.filterFrom(home, 100, filter -> { });
        SignedIn.await("the filtered dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 2);

        // Back from a claim's details the page starts unfiltered with ten of the twelve, and More
        // adds the other two.
        AppDriver.click(SignedIn.row(home, DentalClaimsFragment.class, R.id.recycler_view_vision_claims, "Lena Park DDS").findViewById(R.id.textview_medical_claims_details));
        SignedIn.view(home, DentalClaimDetailsFragment.class);
        home.onBackPressed();
        SignedIn.await("the first ten claims", () -> dentalList(home) != null && dentalList(home).getAdapter() != null
                && dentalList(home).getAdapter().getItemCount() == 11);
        dentalList(home).scrollToPosition(10);
        SignedIn.idle();
        AppDriver.click(dentalList(home).findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.imageview_medical_claims_more));
        assertEquals(13, dentalList(home).getAdapter().getItemCount());
    }

    private static RecyclerView dentalList(NewHomeActivity home) {
        DentalClaimsFragment dental = AppDriver.fragment(home, DentalClaimsFragment.class);
        return dental == null || dental.getView() == null ? null : dental.getView().findViewById(R.id.recycler_view_vision_claims);
    }

    @Test
    public void aPageResumedWhileHiddenLoadsItsClaimsWhenItsTabIsShown() throws Exception {
        NewHomeActivity home = SignedIn.home();
        DentalClaimsFragment dental = new DentalClaimsFragment();
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, dental).hide(dental).commitNow();
        SignedIn.idle();
        home.getSupportFragmentManager().beginTransaction().show(dental).commitNow();
        dental.onTabShown();
        SignedIn.await("both dental claims", () -> dentalPage(home).split("Lena Park DDS", -1).length == 3);
    }

    private static List<DentalClaim> cachedClaims() {
        return ((DentalClaimsResponse) CacheManager.getInstance().get("dbp_claim_response")).getResponseBody().getAllDentalClaims();
    }

    private static TabLayout.Tab dentalTab(NewHomeActivity home) {
        TabLayout tabs = home.findViewById(R.id.claims_tab_layout);
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            if ("Dental".contentEquals(tabs.getTabAt(i).getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }

    private static String dentalPage(NewHomeActivity home) {
        DentalClaimsFragment dental = AppDriver.fragment(home, DentalClaimsFragment.class);
        View list = dental == null || dental.getView() == null ? null : dental.getView().findViewById(R.id.recycler_view_vision_claims);
        return SignedIn.shownText(list);
    }
}
