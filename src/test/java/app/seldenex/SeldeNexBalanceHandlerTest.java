package app.seldenex;

import android.os.Looper;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.HEQBalances;
import com.zalderen.bsca.cem.data.model.response.HEQBalancesResponse;
import com.zalderen.bsca.cem.data.model.response.SavingsAccountInfo;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SeldeNexBalanceHandlerTest {

    @Before
    public void setUp() {
        ServiceState.reset();
        CacheManager.getInstance().clearAll();
        MemberInfo.getInstance().clear();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        CacheManager.getInstance().clearAll();
        MemberInfo.getInstance().clear();
        ServiceState.reset();
    }

    /** Runs the main looper, where Volley delivers, until the request in flight has an outcome. */
    private static void awaitReply() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (ServiceState.status == 1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void balancesOfTheMemberComeFromTheServerIntoTheModelAndAreThenServedFromTheCache() throws Exception {
        BackendServer.start();
        MemberInfo.getInstance().setSubscriberIdentifier("911203344");

        SeldeNexBalanceHandler.getInstance().fetchBalances();
        assertEquals(1, ServiceState.status);
        awaitReply();

        assertEquals(2, ServiceState.status);
        HEQBalancesResponse response = (HEQBalancesResponse) CacheManager.getInstance().get("heq_response911203344");
        HEQBalances balances = response.getResponseBody().getHeqBalances();
        assertEquals("911203344", balances.getMemberId());
        SavingsAccountInfo hsa = balances.getSavingsAccountInfo()[0];
        assertEquals("HSA-7781", hsa.getAccountId());
        assertEquals("2485.40", hsa.getAvailableBalance());
        assertEquals("FSA-3320", balances.getReimbursementAccountInfo()[0].getAccountId());

        // The next fetch for the same member is answered from the cache, without the server.
        BackendServer.stop();
        ServiceState.status = 0;
        SeldeNexBalanceHandler.getInstance().fetchBalances();
        assertEquals(2, ServiceState.status);
    }

    @Test
    public void anUnreachableServerReachesTheErrorListener() throws Exception {
        BackendServer.stop();
        MemberInfo.getInstance().setSubscriberIdentifier("911203344");

        SeldeNexBalanceHandler.getInstance().fetchBalances();
        awaitReply();

        assertEquals(3, ServiceState.status);
        assertNull(CacheManager.getInstance().get("heq_response911203344"));
    }

    @Test
    public void aFailureStatusInTheReplyFailsTheCallAndIsNotCached() throws Exception {
        BackendServer.start();
        MemberInfo.getInstance().setSubscriberIdentifier("999999999");

        SeldeNexBalanceHandler.getInstance().fetchBalances();
        awaitReply();

        assertEquals(3, ServiceState.status);
        assertTrue(CacheManager.getInstance().isRefreshRequired());
    }
}
