package app.claims;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A claim's Explanation of Benefits: on the details of Bay Family Medicine's claim
 * 26M001234500 the EOB link downloads the PDF the server makes for it (EOB_26M001234500.pdf),
 * saves it and hands it to a PDF viewer through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class EobDocumentJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void theEobOfAClaimOpensInAPdfViewer() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_claims);
        SignedIn.awaitText(home, "Bay Family Medicine");
        RecyclerView list = home.findViewById(R.id.recycler_view_medical_claims);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            if (SignedIn.shownText(list.getChildAt(i)).contains("Bay Family Medicine")) {
                row = list.getChildAt(i);
            }
        }
        assertNotNull(row);
        AppDriver.click(row.findViewById(R.id.textview_medical_claims_details));
        SignedIn.await("the claim's details with their EOB link", () -> home.findViewById(R.id.download_text) != null && home.findViewById(R.id.download_text).isShown());

        AppDriver.click(home.findViewById(R.id.download_text));
        Intent viewer = SignedIn.started("the PDF viewer", Intent.ACTION_VIEW);

        assertEquals("application/pdf", viewer.getType());
        Uri pdf = viewer.getData();
        assertEquals("com.zalderen.bsca.cem", pdf.getAuthority());
        assertTrue(pdf.toString(), pdf.getPath().endsWith("26M001234500.pdf"));
        try (InputStream in = home.getContentResolver().openInputStream(pdf)) {
            assertTrue("the saved file is the PDF", new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("%PDF"));
        }
    }
}
