package app.claim.detail;

import android.os.Looper;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsPlanMember;
import com.zalderen.bsca.cem.data.model.response.ClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClaimsFetcherTest {

    @Before
    public void setUp() throws Exception {
        ServiceState.reset();
        CacheManager.getInstance().clear();
        MemberInfo.getInstance().clear();
        BackendServer.start();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        CacheManager.getInstance().clear();
        MemberInfo.getInstance().clear();
        ServiceState.reset();
    }

    @Test
    public void theClaimsSummaryHoldsTheMembersClaimsOfTheLastTwoYearsOnly() throws Exception {
        // jordan.hale of the data file, as the coverage load leaves him after sign-in.
        MemberInfo member = MemberInfo.getInstance();
        member.setSubscriberIdentifier("911203344");
        member.setMemberIdentifier("91120334400");
        member.setGroupNumber("W0051234");

        ClaimsFetcher.getInstance().loadClaimsSummary();
        long end = System.currentTimeMillis() + 20000;
        while (ServiceState.claimSummaryStatus == 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, ServiceState.claimSummaryStatus);

        ClaimsResponse response = (ClaimsResponse) CacheManager.getInstance().getForMember("claimssummary_response911203344");
        Set<String> numbers = new TreeSet<>();
        for (ClaimsPlanMember planMember : response.getResponseBody().getPlanMembers().getPlanMember()) {
            for (PlanMemberClaim claim : planMember.getClaims().getClaim()) {
                numbers.add(claim.getClaimNumber());
            }
        }
        // Jordan's and those of Riley, whom his coverage delegates to him; not 24M000611206
        // (serviced 900 days ago, before the two-year range the app asks for).
        assertEquals(Set.of("26M001187702", "26M001234500", "26M001355603", "26M001298811", "25M000977104", "25M000899905"), numbers);
        assertEquals("6", response.getResponseBody().getPlanMembers().getClaimAmounts().getTotalNumberOfClaims());
    }
}
