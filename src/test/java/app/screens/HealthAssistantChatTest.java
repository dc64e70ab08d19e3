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

import app.pubnub.PubNubManager;
import kf.PubNubSettings;
import ui.liveagent.LiveAgentChatScreen;
import host.AppDriver;

import static com.gardafen.members.sdk.TelehealthTestSupport.await;
import static com.gardafen.members.sdk.TelehealthTestSupport.hasText;
import static com.gardafen.members.sdk.TelehealthTestSupport.tap;
import static com.gardafen.members.sdk.TelehealthTestSupport.textContaining;
import static com.gardafen.members.sdk.TelehealthTestSupport.type;
import static org.junit.Assert.assertTrue;

/**
 * The health assistant's chat from the SDK's dashboard: the member asks for a nurse, the assistant
 * says it connects one, and the nurse's first message arrives over the chat's websocket service
 * (PubNub, which the host points at the replacement server).
 */
@RunWith(RobolectricTestRunner.class)
public class HealthAssistantChatTest {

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
    public void askingForANurseBringsTheNursesMessage() throws Exception {
        askForANurse();
        assertTrue(await(() -> hasText(sdk, "Hi, this is Dana, a registered nurse. How can I help you today?")));
        // The nurse's bubble names her and gives the time her message was sent
        assertTrue(textContaining(sdk.getWindow().getDecorView(), "Dana, nurse • ").matches("Dana, nurse • \\d{1,2}:\\d{2}[ap]m"));
    }

    @Test
    public void theNursesMessageStillArrivesAfterTheWebsocketSettingsChangeAndComeBack() throws Exception {
        askForANurse();

        // With the chat's listener added, the client is made for other settings, then for the chat's again.
        PubNubSettings chat = PubNubManager.getPubNubSettingsFromScreen(sdk.screenManager.getTopController().screenData);
        PubNubManager.configure(new PubNubSettings("another-channel", chat.getAuthKey(), chat.getSubscriberKey()));
        PubNubManager.configure(chat);
        assertTrue(await(() -> hasText(sdk, "Hi, this is Dana, a registered nurse. How can I help you today?")));
    }

    private void askForANurse() throws Exception {
        tap(sdk, "Health assistant");
        assertTrue(await(() -> sdk.screenManager.getTopController() instanceof LiveAgentChatScreen
                && textContaining(sdk.getWindow().getDecorView(), "I am your health assistant") != null));

        type(sdk, "I would like to talk to a nurse", "Type a message");
        ArrayList<View> send = new ArrayList<>();
        sdk.getWindow().getDecorView().findViewsWithText(send, "Send message", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        AppDriver.click(send.get(0));

        assertTrue(await(() -> hasText(sdk, "Connecting you with a nurse. This usually takes a few minutes.")));
    }
}
