package app.videocall;

import android.Manifest;

import com.blueshieldca.prod.R;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.TelehealthTestSupport;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard.GetCareFragment;
import app.screens.ConsultationConfirmationScreen;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static host.AppDriver.app;
import static host.AppDriver.awaitScreen;
import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.launch;
import static host.AppDriver.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video visit: from the app's start, the member signs in and opens virtual care from Get care;
 * she requests a visit, joins its waiting room (camera and microphone allowed), the on-call doctor
 * enters the conference and the call screen opens; leaving the call ends the visit. A visit requested
 * and left for later is had from its card on the dashboard the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoVisitTest {

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        TelehealthTestSupport.stop();
        host.AppDriver.tearDown();
    }

    @Test
    public void aVideoVisitGoesFromTheWaitingRoomToTheVideoRoom() throws Exception {
        NewHomeActivity home = signIn(TelehealthTestSupport.USER, TelehealthTestSupport.PASSWORD);
        click(home, R.id.new_dashboard_get_care_cta);
        click(fragment(home, GetCareFragment.class).getView().findViewById(R.id.get_care_gardafen_layout));
        MainActivity sdk = launch(awaitScreen(20_000, MainActivity.class));
        assertTrue(await(() -> hasText(sdk, TelehealthTestSupport.DASHBOARD_GREETING)));

        requestVideoVisit(sdk);

        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        joinAndLeaveCall(sdk, "Join the waiting room");

        // A visit left for later: its card on the dashboard, below the links, reaches the call too.
        tap(sdk, "Back to dashboard");
        assertTrue(await(() -> hasText(sdk, "Request a visit")));
        requestVideoVisit(sdk);
        tap(sdk, "Back to dashboard");
        assertTrue(await(() -> hasText(sdk, "Join Waiting Room")));
        joinAndLeaveCall(sdk, "Join Waiting Room");
    }

    /** The waiting room, the doctor joins, Leave call: the server's status reads completed. */
    private static void joinAndLeaveCall(MainActivity sdk, String join) throws InterruptedException {
        tap(sdk, join);
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof PatientJoinScreen
                && hasText(sdk, "You are in the waiting room. A doctor will join you soon.")));

        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof VideoRoomScreen
                && hasText(sdk, "Your doctor has joined the visit")));
        tap(sdk, "Leave call");
        assertTrue(await(() -> hasText(sdk, "Visit completed")));
    }

    private static void requestVideoVisit(MainActivity sdk) throws InterruptedException {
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
    }
}
