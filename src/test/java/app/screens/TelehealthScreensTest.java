package app.screens;

import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CtaButtonView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import app.base.FormController;
import host.AppDriver;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.choose;
import static com.gardafen.members.sdk.TelehealthTestSupport.find;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.textContaining;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's screens from its dashboard: the conditional fields of a form (the pharmacy search's
 * search-by choice), a pharmacy search to a pharmacy's details (added, Back comes to the member's list,
 * which lists it beside hers, and keeps her list when she adds one she has; each later search lists its own pharmacies once), the message center and a visit
 * thread (its messages' times, a reply, then back in the message center), a care team room of the inbox (its row's time), a medication
 * added to the medical history (its empty dosage and frequency refused first; Back returns to the
 * previous screen, and asks first while the history has changes not saved, OK leaving them; Save returns there too),
 * and the details of a past visit.
 */
@RunWith(RobolectricTestRunner.class)
public class TelehealthScreensTest {

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        AppDriver.freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    @Test
    public void aConditionalFieldShowsWhileItsConditionHolds() throws Exception {
        tap(sdk, "Account settings");
        assertTrue(await(() -> hasText(sdk, "Your pharmacies")));
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> hasText(sdk, "Add a Pharmacy")));
        tap(sdk, "Add a Pharmacy");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacySearchScreen && hasText(sdk, "Search by")));
        assertFalse(hasText(sdk, "Zip code"));

        choose(sdk, "Zip Code", "Search by");
        assertTrue(hasText(sdk, "Zip code"));
        assertFalse(hasText(sdk, "City"));

        choose(sdk, "City/State", "Search by");
        assertTrue(hasText(sdk, "City"));
        assertFalse(hasText(sdk, "Zip code"));
    }

    @Test
    public void aPharmacyFoundByZipCodeOpensItsDetailsAndJoinsTheMembersPharmacies() throws Exception {
        tap(sdk, "Account settings");
        assertTrue(await(() -> hasText(sdk, "Your pharmacies")));
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> hasText(sdk, "Add a Pharmacy")));
        tap(sdk, "Add a Pharmacy");
        searchZip94104();

        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen && hasText(sdk, "Walgreens #2212")));
        assertTrue(hasText(sdk, "CVS Pharmacy #9920"));
        tap(sdk, "Walgreens #2212");
        tap(sdk, "Continue");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyDetailScreen && hasText(sdk, "(415) 555-0194")));
        assertTrue(textContaining(sdk.getWindow().getDecorView(), "135 4th St").endsWith("San Francisco, CA 94103"));

        tap(sdk, "Add to my pharmacies");
        // Added, the details go back to the pharmacies found; Back from there comes to the member's list, which lists it beside hers.
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen));
        backTo(PharmacyListViewController.class);
        assertTrue(await(() -> hasText(sdk, "Walgreens #2212") && hasText(sdk, "CVS Pharmacy #9920")));

        // Each search lists its own pharmacies, once: 94104 again, where adding CVS Pharmacy #9920, which she has, keeps the list; then Oakland.
        tap(sdk, "Add a Pharmacy");
        searchZip94104();
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen && hasText(sdk, "Walgreens #2212")));
        assertEquals(1, shownCount("Walgreens #2212"));
        assertEquals(1, shownCount("CVS Pharmacy #9920"));
        FormController zipResults = sdk.screenManager.getTopController();
        tap(sdk, "CVS Pharmacy #9920");
        tap(sdk, "Continue");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyDetailScreen));
        tap(sdk, "Add to my pharmacies");
        assertTrue(await(() -> sdk.screenManager.getTopController() == zipResults));
        backTo(PharmacyListViewController.class);
        assertTrue(await(() -> hasText(sdk, "Walgreens #2212") && hasText(sdk, "CVS Pharmacy #9920")));
        assertFalse(hasText(sdk, "You have no saved pharmacies"));
        tap(sdk, "Add a Pharmacy");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacySearchScreen && hasText(sdk, "Search by")));
        choose(sdk, "City/State", "Search by");
        type(sdk, "Oakland", "City");
        choose(sdk, "California", "State");
        tap(sdk, "Search");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen
                && sdk.screenManager.getTopController() != zipResults && hasText(sdk, "Walgreens #4471")));
        assertEquals(1, shownCount("Walgreens #4471"));
        assertFalse(hasText(sdk, "Walgreens #2212"));
        assertFalse(hasText(sdk, "CVS Pharmacy #9920"));

        // The member's list opened again holds the pharmacy she added beside hers.
        backTo(SettingsController.class);
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyListViewController
                && hasText(sdk, "Walgreens #2212") && hasText(sdk, "CVS Pharmacy #9920")));
    }

    @Test
    public void theSearchScreenSearchesAgainAfterASearch() throws Exception {
        tap(sdk, "Account settings");
        assertTrue(await(() -> hasText(sdk, "Your pharmacies")));
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> hasText(sdk, "Add a Pharmacy")));
        tap(sdk, "Add a Pharmacy");
        searchZip94104();
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen && hasText(sdk, "Walgreens #2212")));

        backTo(PharmacySearchScreen.class);
        tap(sdk, "Search");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen && hasText(sdk, "Walgreens #2212")));
    }

    private void searchZip94104() throws InterruptedException {
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacySearchScreen && hasText(sdk, "Search by")));
        choose(sdk, "Zip Code", "Search by");
        type(sdk, "94104", "Zip code");
        tap(sdk, "Search");
    }

    private void backTo(Class<? extends FormController> screen) throws InterruptedException {
        while (!screen.isInstance(sdk.screenManager.getTopController())) {
            FormController top = sdk.screenManager.getTopController();
            sdk.onBackPressed();
            assertTrue(await(() -> sdk.screenManager.getTopController() != top));
        }
    }

    /** How many shown views read this text. */
    private int shownCount(String text) {
        ArrayList<View> found = new ArrayList<>();
        sdk.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !view.isShown() || !text.contentEquals(((android.widget.TextView) view).getText()));
        return found.size();
    }

    @Test
    public void theMessageCenterListsTheVisitThreadsAndOpensOne() throws Exception {
        tap(sdk, "Messages (1 unread)");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageCenterScreen && hasText(sdk, "General Medical visit")));
        assertTrue(hasText(sdk, "Finish the whole course of antibiotics even if you feel better."));

        tap(sdk, "General Medical visit");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageThreadScreen
                && hasText(sdk, "Your visit summary and prescription were sent to CVS Pharmacy #9920.")));
        assertTrue(hasText(sdk, "Dr. Nadia Brooks"));
        // Each message's time as the thread reads it, not the server's raw time.
        assertNotNull(textContaining(sdk.getWindow().getDecorView(), "11:05 AM UTC on "));

        // An empty reply is stopped by the form with the field's own message.
        tap(sdk, "Send");
        assertTrue(await(() -> hasText(sdk, "Reply field is missing")));
        type(sdk, "Thanks, I feel fine now.", "Reply");
        tap(sdk, "Send");
        // Sent, the thread goes back to the message center, where it shows the reply as its last message.
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageCenterScreen
                && hasText(sdk, "Thanks, I feel fine now.") && hasText(sdk, "3")));
        assertEquals(2, sdk.screenManager.controllers.size());
    }

    @Test
    public void theCareTeamRoomOpensFromTheMessageCenterAndTakesTwoMessages() throws Exception {
        tap(sdk, "Messages (1 unread)");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageCenterScreen && hasText(sdk, "Care team")));
        tap(sdk, "Care team");
        // The room's row, with its doctor's initials and its last message's time as the SDK writes dates.
        assertTrue(await(() -> hasText(sdk, "DN")));
        assertTrue(hasText(sdk, LocalDate.now().minusDays(37).format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.US)) + " at 8:30 AM"));

        tap(sdk, "General Medical visit");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageRoomScreen
                && hasText(sdk, "Glad to hear it. Finish the antibiotics and reach out if anything changes.")));
        for (String message : new String[] {"Is it fine to stop the nasal spray?", "And should I book a follow-up?"}) {
            type(sdk, message, "Type a message");
            ArrayList<View> send = new ArrayList<>();
            sdk.getWindow().getDecorView().findViewsWithText(send, "Send message", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            AppDriver.click(send.get(0));
            assertTrue(await(() -> hasText(sdk, message)));
        }
        sdk.onBackPressed();
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MessageCenterScreen));
    }

    @Test
    public void aMedicationWithoutAFrequencyIsRefusedAndWithOneItIsSaved() throws Exception {
        tap(sdk, "Medical history");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen && hasText(sdk, "Add medication")));
        // Back from the untouched history returns to the dashboard, in the telehealth part.
        sdk.onBackPressed();
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen
                && hasText(sdk, TelehealthTestSupport.DASHBOARD_GREETING)));
        tap(sdk, "Medical history");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen && hasText(sdk, "Add medication")));
        // A medication marked not taken, then Back and OK on the alert: the change is discarded, back on the dashboard.
        tap(sdk, "ATORVASTATIN 20 MG TABLET\n1 tablet, Once daily");
        AppDriver.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not currently taking", true));
        sdk.onBackPressed();
        assertTrue(await(() -> hasText(sdk, "All your changes will be discarded if you don't save")));
        tap(sdk, "OK");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen
                && hasText(sdk, TelehealthTestSupport.DASHBOARD_GREETING) && !hasText(sdk, "All your changes will be discarded if you don't save")));
        tap(sdk, "Medical history");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen && hasText(sdk, "Add medication")));
        tap(sdk, "Add medication");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicationSearchScreen));
        type(sdk, "amox", "Type at least two letters");
        assertTrue(await(() -> hasText(sdk, "Amoxicillin 500 mg capsule")));
        tap(sdk, "Amoxicillin 500 mg capsule");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicationAddScreen));

        AppDriver.click(sdk.screenManager.getTopController().fieldViews.get("addButton"));
        assertTrue(await(() -> hasText(sdk, "How often field is missing")));
        assertTrue(hasText(sdk, "Dosage field is missing"));

        type(sdk, "1 capsule", "Dosage");

        choose(sdk, "Twice daily", "How often");
        AppDriver.click(sdk.screenManager.getTopController().fieldViews.get("addButton"));
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen
                && textContaining(sdk.getWindow().getDecorView(), "AMOXICILLIN") != null));
        assertEquals("AMOXICILLIN 500 MG CAPSULE\n1 capsule, Twice daily", textContaining(sdk.getWindow().getDecorView(), "AMOXICILLIN"));
        // The new medication is listed with the medications, above the allergies.
        int[] medication = new int[2];
        int[] allergies = new int[2];
        find(sdk.getWindow().getDecorView(), "AMOXICILLIN 500 MG CAPSULE\n1 capsule, Twice daily", true).getLocationOnScreen(medication);
        find(sdk.getWindow().getDecorView(), "Allergies", true).getLocationOnScreen(allergies);
        assertTrue(medication[1] < allergies[1]);
        // Back with the medication not saved yet asks first; the member stays on her history.
        FormController history = sdk.screenManager.getTopController();
        sdk.onBackPressed();
        assertTrue(await(() -> hasText(sdk, "All your changes will be discarded if you don't save")));
        tap(sdk, "Cancel");
        assertTrue(sdk.screenManager.getTopController() == history && hasText(sdk, "Save"));
        // Save returns to the screen the history was opened from, with no discard alert.
        tap(sdk, "Save");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen
                && hasText(sdk, TelehealthTestSupport.DASHBOARD_GREETING)));
        assertFalse(hasText(sdk, "All your changes will be discarded if you don't save"));
        // The history keeps the medication, and Back from it returns to the dashboard without asking.
        tap(sdk, "Medical history");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof MedicalHistoryScreen
                && textContaining(sdk.getWindow().getDecorView(), "AMOXICILLIN") != null));
        sdk.onBackPressed();
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen));
        assertFalse(hasText(sdk, "All your changes will be discarded if you don't save"));
        assertFalse("the telehealth part stays open", sdk.isFinishing());
    }

    @Test
    public void aPastVisitOpensItsDetails() throws Exception {
        tap(sdk, "Past visits");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultationListScreen && hasText(sdk, "General Medical")));

        tap(sdk, "General Medical");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultDetailsScreen && hasText(sdk, "Nadia Brooks")));
        assertEquals("Acute sinusitis\nAuthorized Excuse Note Available", textContaining(sdk.getWindow().getDecorView(), "Acute sinusitis"));
        assertTrue(hasText(sdk, "- Amoxicillin 500 mg capsule, 1 capsule 3 times a day for 7 days"));
    }

    @Test
    public void thePharmacyListOnceLocationIsPermittedStopsLoadingWhenNoLocationComes() throws Exception {
        // No Play services here, so the location fix fails and the search button's loading ends.
        PharmacySearchListScreen screen = new PharmacySearchListScreen();
        screen.activity = sdk;
        screen.rowContainer = new LinearLayout(sdk);
        FormField search = new FormField();
        search.title = "Search";
        CtaButtonView button = new CtaButtonView(sdk, search);
        screen.rowContainer.addView(button);

        screen.onLocationPermissionGranted();
        assertTrue(await(() -> button.isEnabled()));
    }
}
