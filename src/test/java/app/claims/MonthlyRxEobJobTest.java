package app.claims;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import host.AppDriver;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Monthly pharmacy EOBs: a deep link to the EOB list (target "QuaroRia", as SplashActivity
 * keeps it from the link) opens the months from the member's pharmacy EOBs; tapping last month's
 * row downloads that statement (RXEOB-2611) and hands the PDF to a viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthlyRxEobJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aMonthlyPharmacyEobOpensInAPdfViewer() throws Exception {
        Intent homeScreen = SignedIn.signIn(SignedIn.USER, SignedIn.PASSWORD, null);
        AppController.getInstance().getSessionStore().putTransientValue("deep link screen", "QuaroRia");
        NewHomeActivity home = SignedIn.open(homeScreen);
        SignedIn.await("the EOB months", () -> home.findViewById(R.id.recycler_eob_list) != null
                && ((RecyclerView) home.findViewById(R.id.recycler_eob_list)).getChildCount() > 0);
        View row = ((RecyclerView) home.findViewById(R.id.recycler_eob_list)).getChildAt(0);

        AppDriver.click(row.findViewById(R.id.layout_rx_eob_list_item));
        Intent viewer = SignedIn.started("the PDF viewer", Intent.ACTION_VIEW);

        assertEquals("application/pdf", viewer.getType());
        Uri pdf = viewer.getData();
        assertTrue(pdf.toString(), pdf.getPath().endsWith("2611.pdf"));
        try (InputStream in = home.getContentResolver().openInputStream(pdf)) {
            String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue("the saved file is the pharmacy EOB", text.startsWith("%PDF") && text.contains("Pharmacy Explanation of Benefits"));
        }
    }
}
