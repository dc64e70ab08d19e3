package app.claims.vision;

import android.view.View;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;

/**
 * Vision claims (job C5): the claims tab's Vision page (the vision plan's VisionClaimsFragment)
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
        // Everyone's claims: Riley's (delegated to Jordan) too.
        SignedIn.row(home, VisionClaimsFragment.class, R.id.recycler_view_vision_claims, "For Riley Hale");
        AppDriver.click(claim.findViewById(R.id.textview_medical_claims_details));

        View details = SignedIn.view(home, VisionClaimDetailFragment.class);
        assertEquals("$150.00", AppDriver.text(details, R.id.amount_providers_bill_value));
        assertEquals("$10.00", AppDriver.text(details, R.id.claims_details_patient_responsibility_data));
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
