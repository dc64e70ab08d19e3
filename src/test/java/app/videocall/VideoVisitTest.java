package app.videocall;

import android.Manifest;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.screens.ConsultationConfirmationScreen;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video visit: the member requests one, joins its waiting room (camera and microphone allowed),
 * the on-call doctor enters the conference and the call screen opens; leaving the call ends the
 * visit.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVisitTest {

    private MainActivity sdk;

    @Before
    public void setUp() throws Exception {
        TelehealthTestSupport.startServerAndResetSdk();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        sdk = TelehealthTestSupport.openSdkDashboard();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
    }

    @Test
    public void aVideoVisitGoesFromTheWaitingRoomToTheVideoRoom() throws Exception {
        tap(sdk, "Request a visit");
        assertTrue(await(() -> hasText(sdk, "Reason for visit")));
        type(sdk, "Cough and fever", "Reason for visit");
        tap(sdk, "Video visit");
        tap(sdk, "California");
        tap(sdk, "Continue");
        assertTrue(await(() -> hasText(sdk, "Request visit")));
        type(sdk, "4155550142", "Phone number the doctor can call");
        tap(sdk, "CVS Pharmacy #9920, San Francisco");
        tap(sdk, "Request visit");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof ConsultationConfirmationScreen
                && hasText(sdk, "Join the waiting room")));

        tap(sdk, "Join the waiting room");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PatientJoinScreen
                && hasText(sdk, "You are in the waiting room. A doctor will join you soon.")));

        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof VideoRoomScreen
                && hasText(sdk, "Your doctor has joined the visit")));
        tap(sdk, "Leave call");
        assertTrue(await(() -> hasText(sdk, "Visit completed")));
    }
}
