package app.screens;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FooterIconButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.base.FormController;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.choose;
import static com.gardafen.members.sdk.TelehealthTestSupport.find;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static host.AppDriver.freshStart;
import static host.AppDriver.tick;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A pharmacy typed in by hand from a pharmacy search's results joins the member's pharmacy list
 * at once: the form tells the list that opened the search (its delegate) the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualPharmacyTest {

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    @Test
    public void aPharmacyTypedInFromTheResultsShowsInThePharmacyList() throws Exception {
        tap(sdk, "Account settings");
        assertTrue(await(() -> hasText(sdk, "Your pharmacies")));
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> hasText(sdk, "Add a Pharmacy")));
        FormController list = sdk.screenManager.getTopController();
        tap(sdk, "Add a Pharmacy");
        assertTrue(await(() -> hasText(sdk, "Search by")));
        choose(sdk, "Zip Code", "Search by");
        type(sdk, "94104", "Zip code");
        tap(sdk, "Search");
        assertTrue(await(() -> hasText(sdk, "Add a pharmacy by hand")));
        tap(sdk, "Add a pharmacy by hand");
        assertTrue(await(() -> hasText(sdk, "Pharmacy name")));
        type(sdk, "Corner Drugs", "Pharmacy name");
        type(sdk, "12 Main St", "Address");
        type(sdk, "Oakland", "City");
        choose(sdk, "California", "State");
        type(sdk, "94612", "Zip code");
        type(sdk, "5105550100", "Phone");
        tap(sdk, "Add pharmacy");

        // Added, the form goes back to the pharmacies found.
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PharmacyMapTemplatedScreen && find(list.screenView, "Corner Drugs", false) != null));
        for (int back = 0; back < 2; back++) {
            FormController top = sdk.screenManager.getTopController();
            sdk.onBackPressed();
            assertTrue(await(() -> sdk.screenManager.getTopController() != top));
        }
        assertTrue(await(() -> sdk.screenManager.getTopController() == list && hasText(sdk, "Corner Drugs")));
    }

    @Test
    public void aDisabledAddButtonOpensNoSearchWhenTapped() throws Exception {
        tap(sdk, "Account settings");
        assertTrue(await(() -> hasText(sdk, "Your pharmacies")));
        tap(sdk, "Your pharmacies");
        assertTrue(await(() -> hasText(sdk, "Add a Pharmacy")));
        FormController list = sdk.screenManager.getTopController();
        View add = find(sdk.getWindow().getDecorView(), "Add a Pharmacy", true);
        while (!(add instanceof FooterIconButton)) {
            add = (View) add.getParent();
        }
        add.setEnabled(false);

        // A finger's down and up where the button is drawn.
        add.requestRectangleOnScreen(new Rect(0, 0, add.getWidth(), add.getHeight()), true);
        tick();
        int[] at = new int[2];
        add.getLocationInWindow(at);
        float x = at[0] + add.getWidth() / 2f;
        float y = at[1] + add.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        add.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        add.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertFalse(await(() -> hasText(sdk, "Search by"), 3000));
        assertSame(list, sdk.screenManager.getTopController());
    }

    @Test
    public void aButtonWithoutAColourShowsItsIconUngreyedOnceEnabledAgain() {
        FormField login = new FormField();
        login.name = "loginButton";
        FooterIconButton button = new FooterIconButton(sdk, login);

        button.setEnabled(false);
        button.setEnabled(true);

        assertNull(button.getIcon().getColorFilter());
    }
}
