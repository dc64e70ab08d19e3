package app.messagecenter;

import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import host.AppDriver;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.freshStart;
import static host.AppDriver.rowTexts;
import static host.AppDriver.rowWith;
import static host.AppDriver.settle;
import static host.AppDriver.show;
import static host.AppDriver.signIn;
import static host.AppDriver.tapDialogButton;
import static host.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Message center: the inbox opened from the dashboard, a message's details, and
 * archiving it, against the messages of jordan.hale's household on the replacement server. The
 * inbox scrolls as a whole, so all its rows are laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterJobTest {

    private static final String CLAIM_MESSAGE = "Your claim has been processed";

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @After
    public void tearDown() {
        host.AppDriver.tearDown();
    }

    private static ViewGroup inbox(NewHomeActivity home) {
        MessageCenterFragment list = fragment(home, MessageCenterFragment.class);
        assertNotNull("the message center is open", list);
        return list.getView().findViewById(R.id.message_center_list);
    }

    @Test
    public void anOpenedMessageShowsItsBodyAndArchivingItTakesItOutOfTheInbox() {
        NewHomeActivity home = signIn("jordan.hale", "Sunrise#2024");
        click(home, R.id.dashboard_message_constraint_layout_messages);
        show(home);

        View row = rowWith(inbox(home), R.id.message_center_title, CLAIM_MESSAGE);
        assertNotNull("the claim message is in the inbox", row);
        click(row.findViewById(R.id.container_layout));
        show(home);

        MessageDetailFragment detail = fragment(home, MessageDetailFragment.class);
        assertNotNull("the message opens", detail);
        View message = detail.getView();
        assertEquals(CLAIM_MESSAGE, text(message, R.id.message_center_message_title));
        assertEquals(View.VISIBLE, message.findViewById(R.id.message_center_message_body).getVisibility());
        assertTrue(text(message, R.id.message_center_message_body)
                .contains("Your claim 26M001234500 for Bay Family Medicine has been processed."));
        assertFalse("the billing footer is for billing messages", message.findViewById(R.id.customer_service).isShown());

        // Archive, confirm, and close the success note.
        click(message.findViewById(R.id.message_center_archive_btn_message));
        tapDialogButton(R.id.dialog_btn_continue);
        settle();
        tapDialogButton(R.id.dialog_btn_continue);

        home.onBackPressed();
        show(home);

        List<String> titles = rowTexts(inbox(home), R.id.message_center_title);
        assertEquals("the archived message left the inbox, the others stay",
                List.of("Preventive care you may be due for", "Your Explanation of Benefits is ready", "Welcome to paperless"),
                titles);
    }
}
