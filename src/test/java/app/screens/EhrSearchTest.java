package app.screens;

import android.view.View;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.AppDriver;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The drug search of the medical history, from the SDK's dashboard: Medical history, then Add
 * medication opens the server's search screen (MedicationSearchScreen), whose typed term goes to
 * ehr/drug_search; the server answers the catalog's drugs whose name holds the term, and a term it
 * refuses shows its message in the SDK's error banner until a good answer or another screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EhrSearchTest {

    private MainActivity sdk;
    private MedicationSearchScreen search;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
        tap(sdk, "Medical history");
        assertTrue("the medical history", await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen
                && hasText(sdk, "Add medication")));
        tap(sdk, "Add medication");
        assertTrue("the drug search", await(() -> sdk.screenManager.getTopController() instanceof MedicationSearchScreen
                && hasText(sdk, "Search for the medication you take.")));
        search = (MedicationSearchScreen) sdk.screenManager.getTopController();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    private List<String> results() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < search.adapter.getCount(); i++) {
            names.add(search.getItemText(i));
        }
        return names;
    }

    @Test
    public void aDrugSearchShowsTheMedicationsWhoseNameHoldsTheTerm() throws Exception {
        type(sdk, "amox", "Type at least two letters", "Medication name");

        assertTrue(await(() -> !results().isEmpty()));
        assertEquals(List.of("Amoxicillin 500 mg capsule"), results());
    }

    @Test
    public void aOneLetterTermIsRefusedWithTheServersMessageInTheErrorBanner() throws Exception {
        type(sdk, "a", "Type at least two letters", "Medication name");

        assertTrue(await(() -> hasText(sdk, "Enter at least two characters to search.")));
        assertTrue(results().isEmpty());

        // Once the member has read the banner (a second), a good answer takes it away, and so does leaving the screen.
        await(() -> false, 1000);
        type(sdk, "amox", "Type at least two letters", "Medication name");
        assertTrue(await(() -> !results().isEmpty() && !hasText(sdk, "Enter at least two characters to search.")));
        type(sdk, "a", "Type at least two letters", "Medication name");
        assertTrue(await(() -> hasText(sdk, "Enter at least two characters to search.")));
        await(() -> false, 1000);
        ArrayList<View> back = new ArrayList<>();
        sdk.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppDriver.click(back.get(0));
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen
                && !hasText(sdk, "Enter at least two characters to search.")));
    }
}
