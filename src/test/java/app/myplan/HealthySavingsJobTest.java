package app.myplan;

import android.content.Intent;
import android.net.Uri;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ApiUrls;
import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Healthy Savings: jordan.hale has an HSA eligibility (isHEQ), so the medical tab of the
 * benefits screen shows his account balances from seldenex/member/balance/v2, and its link opens
 * the Healthy Savings site signed in through the Solutran Ping start-SSO address.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthySavingsJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theMedicalTabShowsTheBalancesAndOpensTheSite() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_benefits);
        SignedIn.await("the balances", () -> home.findViewById(R.id.my_plan_medical_healthy_savings_balances) != null
                && SignedIn.shownText(home.findViewById(R.id.my_plan_medical_healthy_savings_balances)).contains("$"));

        assertEquals("Health Savings Account: $2,485.40\nLimited Purpose FSA: $310.00",
                AppDriver.text(home.getWindow().getDecorView(), R.id.my_plan_medical_healthy_savings_balances));

        AppDriver.click(home, R.id.my_plan_medical_healthy_savings_link);
        Intent opened = SignedIn.started("the Healthy Savings site", Intent.ACTION_VIEW);
        String url = String.valueOf(opened.getData());
        assertTrue(url, url.startsWith(ApiUrls.getSolutranPingUrl()));
        assertTrue(url, url.contains("TargetResource=" + Uri.encode(ApiUrls.getSolutranAcsUrl())));
    }
}
