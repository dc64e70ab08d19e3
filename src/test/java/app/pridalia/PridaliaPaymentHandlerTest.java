package app.pridalia;

import android.os.Looper;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.pridalia.callback.ListResultCallback;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PridaliaPaymentHandlerTest {

    /** What the handlers handed to their callbacks. */
    private final Object[] outcome = new Object[1];
    private boolean failed;

    private final ListResultCallback paymentCallback = new ListResultCallback() {
        @Override
        public void onListReceived(List items) {
            outcome[0] = items;
        }

        @Override
        public void onDetailReceived(List details) {
            outcome[0] = details;
        }

        @Override
        public void onListFailed(PridaliaException error) {
            failed = true;
            outcome[0] = error;
        }

        @Override
        public void onDetailFailed(PridaliaException error) {
            failed = true;
            outcome[0] = error;
        }
    };

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // The billing member of the data file (casey.lin), as the billing screens find it after sign-in.
        MemberInfo.getInstance().clear();
        MemberInfo.getInstance().setSubscriberIdentifier("922407788");
        MemberInfo.getInstance().setSvcExternalUserId("922407788");
        MemberInfo.getInstance().setSvcExternalUserType("SUBSCRIBER_ID");
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        MemberInfo.getInstance().clear();
    }

    private void awaitOutcome() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static WalletFundingAccount walletCard(String token, String lastFour) {
        WalletFundingAccount card = new WalletFundingAccount();
        card.setFundingAccountToken(token);
        card.setFundingAccountLastFourDigit(lastFour);
        return card;
    }

    @Test
    public void aPaymentAboveTheMaximumIsRefusedByTheServerAndReachesTheFailureCallback() throws Exception {
        PridaliaPaymentHandler.getInstance().submitOneTimePayment(paymentCallback, "18000.00", walletCard("FAT-CL-4242", "4242"));
        awaitOutcome();
        assertTrue(failed);
        // The service's 422 with code 143 (above the $17,999 maximum) reads as the maximum's refusal.
        assertEquals(14, ((PridaliaException) outcome[0]).getCategory());
    }

    @Test
    public void aPaymentSentBeforeTheLastOneIsAnsweredStillHearsItsOwnAnswer() throws Exception {
        PridaliaPaymentHandler.getInstance().submitOneTimePayment(paymentCallback, "18000.00", walletCard("FAT-CL-4242", "4242"));
        // A second payment from another screen, sent before the first is answered.
        PridaliaPaymentHandler.getInstance().submitOneTimePayment(new ListResultCallback() {
            public void onListReceived(List items) { }
            public void onDetailReceived(List details) { }
            public void onListFailed(PridaliaException error) { }
            public void onDetailFailed(PridaliaException error) { }
        }, "19000.00", walletCard("FAT-CL-4242", "4242"));
        awaitOutcome();
        assertTrue(failed);
        assertEquals(14, ((PridaliaException) outcome[0]).getCategory());
    }
}
