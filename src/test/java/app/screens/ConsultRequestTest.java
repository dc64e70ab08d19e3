package app.screens;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.views.PhotoPickerField;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.FormController;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.textContaining;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static host.AppDriver.freshStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Requesting a visit from the SDK's dashboard: the server's form screens (reason and how to talk,
 * then phone and pharmacy, each step's answers posted to the next screen's path) and its
 * confirmation, which ConsultationConfirmationScreen turns into the visit the SDK follows; Back to
 * dashboard leaves the one dashboard, which lists the visit (a video visit as a card that reads its
 * time as a person does), whose details name the doctor it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultRequestTest {

    private static final String FIRST_STEP = "Tell us what is going on and how you'd like to talk to a doctor.";

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        freshStart();
        sdk = TelehealthTestSupport.openSdkDashboard();
        tap(sdk, "Request a visit");
        assertTrue("first step of the request", await(() -> hasText(sdk, FIRST_STEP)));
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    private String shownText(String part) {
        return textContaining(sdk.getWindow().getDecorView(), part);
    }

    @Test
    public void aVisitRequestGoesThroughTheFormScreensToAConfirmation() throws Exception {
        type(sdk, "Sore throat and fever", "What brings you in today?", "Reason for visit");
        tap(sdk, "Phone call");
        tap(sdk, "California");
        tap(sdk, "Continue");

        assertTrue("second step", await(() -> sdk.screenManager.getTopController() instanceof EmailNotificationForm
                && hasText(sdk, "Request visit")));
        type(sdk, "4155550142", "Phone number the doctor can call");
        tap(sdk, "CVS Pharmacy #9920, San Francisco");
        tap(sdk, "Request visit");

        assertTrue("confirmation", await(() -> sdk.screenManager.getTopController() instanceof ConsultationConfirmationScreen
                && shownText("visit is requested") != null));
        Matcher number = Pattern.compile("Your phone visit is requested\\. Visit number (\\d+)\\.").matcher(shownText("visit is requested"));
        assertTrue(shownText("visit is requested"), number.matches());
        assertTrue(hasText(sdk, "Prescriptions go to CVS Pharmacy #9920"));
        // The confirmed visit is the one whose status the SDK now follows.
        assertEquals(Long.parseLong(number.group(1)), AppPreferences.Companion.getInstance().getConsultationId());
        assertEquals("Requested", AppPreferences.Companion.getInstance().getConsultStatus());

        // The dashboard lists the visit with its time as a person reads it.
        tap(sdk, "Back to dashboard");
        assertTrue(await(() -> shownText("General Medical visit ") != null));
        assertTrue(shownText("General Medical visit "), shownText("General Medical visit ").matches("General Medical visit \\w+ \\d+, \\d{4} at \\d+:\\d\\d [AP]M - .*"));
        // Back to the one dashboard: the request's screens are gone, Back does not walk into them.
        assertEquals(1, sdk.screenManager.controllers.size());

        // A video visit requested next: its card on the dashboard reads its time as a person does, and the stack stays one dashboard.
        tap(sdk, "Request a visit");
        assertTrue(await(() -> hasText(sdk, FIRST_STEP)));
        type(sdk, "Rash on my arm", "What brings you in today?", "Reason for visit");
        tap(sdk, "Video visit");
        tap(sdk, "California");
        tap(sdk, "Continue");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof EmailNotificationForm && hasText(sdk, "Request visit")));
        type(sdk, "4155550142", "Phone number the doctor can call");
        tap(sdk, "CVS Pharmacy #9920, San Francisco");
        tap(sdk, "Request visit");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultationConfirmationScreen && shownText("video visit is requested") != null));
        tap(sdk, "Back to dashboard");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ScrollHeaderScreen && hasText(sdk, "Rash on my arm")));
        assertEquals(1, sdk.screenManager.controllers.size());
        assertNotNull(shownTextMatching(sdk.getWindow().getDecorView(), "\\w+ \\d+, \\d{4} at \\d+:\\d\\d [AP]M"));
        assertNull(shownTextMatching(sdk.getWindow().getDecorView(), "\\d{4}-\\d\\d-\\d\\dT.*"));
        assertFalse(hasText(sdk, ZoneId.systemDefault().getId()));
        // The visit's details name its doctor.
        tap(sdk, "Past visits");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultationListScreen));
        tap(sdk, LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultDetailsScreen && hasText(sdk, "Doctor")));
        assertTrue(hasText(sdk, "Samuel Ortiz"));
    }

    /** A shown text that reads as the pattern, whole. */
    private static String shownTextMatching(View view, String pattern) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(pattern)) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String found = shownTextMatching(((ViewGroup) view).getChildAt(i), pattern);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void withoutAReasonTheFormsOwnCheckKeepsTheMemberOnTheFirstStep() throws Exception {
        FormController first = sdk.screenManager.getTopController();
        tap(sdk, "Video visit");
        tap(sdk, "California");
        tap(sdk, "Continue");

        assertFalse(await(() -> hasText(sdk, "Request visit"), 3000));
        assertSame(first, sdk.screenManager.getTopController());
        // The check moves the member to the first field that needs an answer.
        assertSame(first.fieldViews.get("reason"), first.getFocusView());
        assertEquals(-1L, AppPreferences.Companion.getInstance().getConsultationId());
    }

    @Test
    public void aPhotoToEncodeJoinsAnUnencodedPhotoInsteadOfReplacingIt() throws Exception {
        type(sdk, "Rash on my arm", "What brings you in today?", "Reason for visit");
        tap(sdk, "Phone call");
        tap(sdk, "California");
        tap(sdk, "Continue");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof EmailNotificationForm && hasText(sdk, "Request visit")));
        PhotoPickerField picker = (PhotoPickerField) sdk.screenManager.getTopController().fieldViews.get("photos");
        // The picker holds a photo the form restored (not encoded).
        HashMap<String, Object> restored = new HashMap<>();
        restored.put("uuid", "P1");
        restored.put("description", "Arm");
        HashMap<String, Object> value = new HashMap<>();
        value.put("photos", new ArrayList<>(List.of(restored)));
        picker.setFieldValue(value);

        // A new photo comes back from the photo screen of a picker that sends base64.
        picker.onPhotoFinished(new ImageAttachment(null, "Closer", "P2"), true, null);

        List<String> uuids = new ArrayList<>();
        for (ImageAttachment photo : picker.getPhotosArray()) {
            uuids.add(photo.uuid);
        }
        assertEquals(List.of("P1", "P2"), uuids);
    }

    /** The first step answered; the visit details step, which holds the photo picker, is shown. */
    private FormController toVisitDetails() throws Exception {
        type(sdk, "Rash on my arm", "What brings you in today?", "Reason for visit");
        tap(sdk, "Phone call");
        tap(sdk, "California");
        tap(sdk, "Continue");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof EmailNotificationForm && hasText(sdk, "Request visit")));
        return sdk.screenManager.getTopController();
    }

    @Test
    public void aPhotoPickerWhoseMinimumIsEmptyBuildsWithNoMinimum() throws Exception {
        FormController form = toVisitDetails();
        FormField field = ((PhotoPickerField) form.fieldViews.get("photos")).getField();
        field.data.put("field_data", new JSONObject().put("photo_minimum_limit", ""));

        PhotoPickerField picker = new PhotoPickerField(sdk, form, field);

        assertTrue(picker.isValid());
    }

    @Test
    public void aPhotoSentAsBase64CarriesItsImageDataRightAfterItIsPicked() throws Exception {
        PhotoPickerField picker = (PhotoPickerField) toVisitDetails().fieldViews.get("photos");
        picker.getField().params.add("TDFieldOptionSendBase64");
        File file = new File(sdk.getCacheDir(), "arm.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        picker.onPhotoFinished(new ImageAttachment(file.getPath(), "Arm", "P1"), true, null);

        Map<?, ?> sent = (Map<?, ?>) ((List<?>) ((Map<?, ?>) picker.getFieldValue()).get("photos")).get(0);
        assertNotNull(sent.get("image_base64"));
    }
}
