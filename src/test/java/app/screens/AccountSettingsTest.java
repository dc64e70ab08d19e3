package app.screens;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.FormController;
import app.ui.FieldRow;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static host.AppDriver.freshStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's account settings from its dashboard: the member's email, phone and language as the
 * server keeps them, saved and read back (an address that is no email refused first), and the
 * invoices (a row opens its invoice) and payment card the settings link to.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
        tap(sdk, "Account settings");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof SettingsController && hasText(sdk, "jordan.hale@example.com")));
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    private Object value(String field) {
        return ((FieldRow) sdk.screenManager.getTopController().fieldViews.get(field)).getFieldValue();
    }

    @Test
    public void savedSettingsReadBack() throws Exception {
        FormController first = sdk.screenManager.getTopController();
        assertEquals("en", value("preferred_language"));
        // The form's own email check refuses an address that is none, with the field's own message.
        type(sdk, "not-an-email", "Email");
        tap(sdk, "Save");
        assertTrue(await(() -> hasText(sdk, "Enter a valid email address.")));
        assertTrue(sdk.screenManager.getTopController() == first);
        type(sdk, "jordan.h@example.com", "Email");
        tap(sdk, "Español");
        tap(sdk, "Save");
        // Saved, the settings go back to the dashboard they were opened from.
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen));
        assertEquals(1, sdk.screenManager.controllers.size());
        tap(sdk, "Account settings");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof SettingsController && hasText(sdk, "jordan.h@example.com")));
        assertEquals("es", value("preferred_language"));
        assertEquals("4155550142", value("phone_number"));
    }

    @Test
    public void theInvoicesListTheMembersVisits() throws Exception {
        tap(sdk, "Invoices");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof InvoiceListScreen
                && hasText(sdk, "Video visit with Dr. Nadia Brooks")));
        // A row opens its invoice: the item's amount, the total and whether it is paid.
        tap(sdk, "Video visit with Dr. Nadia Brooks");
        assertTrue(await(() -> !(sdk.screenManager.getTopController() instanceof InvoiceListScreen) && hasText(sdk, "$49.00")));
        assertTrue(hasText(sdk, "Not paid yet"));
    }

    @Test
    public void aNewPaymentCardIsSavedWithoutASecondAddressLine() throws Exception {
        tap(sdk, "Payment card");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PaymentCardScreen && hasText(sdk, "Save card")));
        FormController card = sdk.screenManager.getTopController();
        type(sdk, "1234", "Card number");
        type(sdk, "11", "Expiration month");
        type(sdk, "2030", "Expiration year");
        tap(sdk, "Save card");
        assertTrue(await(() -> hasText(sdk, "Enter the card's 13 to 19 digits.")));
        assertTrue(sdk.screenManager.getTopController() == card);
        // 16 digits whose checksum fails: the form's card check says so.
        type(sdk, "4111111111111112", "Card number");
        tap(sdk, "Save card");
        assertTrue(await(() -> hasText(sdk, "The card number is not valid.")));
        assertTrue(sdk.screenManager.getTopController() == card);
        type(sdk, "5555 5555 5555 4444", "Card number");
        tap(sdk, "Save card");
        // Saved, the card goes back to the settings; opened again, it reads back with its number masked.
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof SettingsController));
        assertEquals(2, sdk.screenManager.controllers.size());
        tap(sdk, "Payment card");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PaymentCardScreen && hasText(sdk, "************4444")));
        assertEquals("2030", value("exp_year"));
        // The saved card, its masked number left as it is, saves again with a new expiry.
        type(sdk, "2031", "Expiration year");
        tap(sdk, "Save card");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof SettingsController));
        tap(sdk, "Payment card");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PaymentCardScreen && hasText(sdk, "************4444")));
        assertEquals("2031", value("exp_year"));
    }
}
