package verification;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.verification.PhoneAndEmailVerificationActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Verifying the member's contact details (PhoneAndEmailVerificationActivity): Continue checks the
 * email (members/email/lookup/v2) and sends a code (member/otp/generation/v1); a wrong code
 * (member/otp/activation/v1 answers 407) says so and offers a new one, and a wrong code after the
 * third code sent in a visit says to call customer care instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactVerificationJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aWrongCodeAfterTheThirdCodeOfAVisitSaysToCallCustomerCare() throws Exception {
        SignedIn.home();
        // An earlier visit sends one code, which is never used.
        codeScreen();
        PhoneAndEmailVerificationActivity visit = codeScreen();
        sendNewCode(visit);
        assertEquals("a wrong second code offers a new one", "", wrongCode(visit));
        click(fragment(visit, OtpEntryFragment.class).getView().findViewById(R.id.error_banner_action));
        AppDriver.settle();
        // Half a minute later the link offers a fourth code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        sendNewCode(visit);
        assertEquals(visit.getString(R.string.code_not_received_call_customer_care), wrongCode(visit));
    }

    /** Opens the verification, taps Continue with the member's details and waits for the code entry. */
    private static PhoneAndEmailVerificationActivity codeScreen() throws Exception {
        PhoneAndEmailVerificationActivity visit = SignedIn.open(new Intent(AppDriver.app(), PhoneAndEmailVerificationActivity.class));
        click(visit, R.id.continue_button);
        SignedIn.view(visit, OtpEntryFragment.class);
        return visit;
    }

    /** Taps the "Send new code" link under the code field. */
    private static void sendNewCode(PhoneAndEmailVerificationActivity visit) {
        TextView link = fragment(visit, OtpEntryFragment.class).getView().findViewById(R.id.one_time_passcode_title_text);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        AppDriver.settle();
    }

    /** Enters a wrong code and returns the banner's call-us text, or "" when a new code is offered instead. */
    private static String wrongCode(PhoneAndEmailVerificationActivity visit) throws Exception {
        View entry = fragment(visit, OtpEntryFragment.class).getView();
        AppDriver.type(entry.findViewById(R.id.verification_code_input_text), "000000");
        click(entry.findViewById(R.id.verification_code_continue_button));
        SignedIn.await("the wrong code's banner", () -> entry.findViewById(R.id.error_layout_banner_view).isShown());
        return entry.findViewById(R.id.error_banner_action).isShown() ? "" : AppDriver.text(entry, R.id.error_text);
    }
}
