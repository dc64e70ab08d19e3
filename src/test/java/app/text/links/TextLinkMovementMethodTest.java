package app.text.links;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import host.AppDriver;

import static org.junit.Assert.assertEquals;

/**
 * Each screen's text links keep to that screen: a closed message's links leave nothing behind
 * for the next screen's links.
 */
@RunWith(RobolectricTestRunner.class)
public class TextLinkMovementMethodTest {

    @Test
    public void aPhoneLinkOnTheNextScreenIsNotReportedToAClosedMessage() {
        List<String> reported = new ArrayList<>();
        ActivityController<FragmentActivity> message = Robolectric.buildActivity(FragmentActivity.class).setup();
        new TextLinkMovementMethod().initWithAllOptions(message.get().getSupportFragmentManager(), "Yes", "Tax forms",
                message.get(), message.get(), () -> reported.add("message"));
        message.pause().stop().destroy();

        FragmentActivity faq = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpannableString text = new SpannableString("(800) 555-0100.");
        text.setSpan(new URLSpan("tel:8005550100"), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView call = new TextView(faq);
        call.setText(text);
        call.setMovementMethod(new TextLinkMovementMethod().initWithFragmentManager(faq.getSupportFragmentManager()));
        faq.setContentView(call);

        AppDriver.touch(call);

        assertEquals(new ArrayList<String>(), reported);
    }
}
