package field;

import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.form.text.field.container.TextInputField;

import host.SdkStarted;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The show/hide toggle of a password row tells the screen reader whether the text is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TextFieldHelperTest {

    @Rule
    public final SdkStarted sdkStarted = new SdkStarted();

    @Test
    public void theToggleOfAPasswordRowReadsWhetherTheTextIsShownOrMasked() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).get();
        FormField password = new FormField();
        password.type = "formTextField";
        password.title = "Password";
        password.params.add("TDFieldOptionPassword");
        password.params.add("TDFieldOptionShowHidePassword");
        FormFieldView row = FormFieldView.createFromField(screen, password, null);
        row.getEditText().setText("Sunny#Day2024");
        ImageView toggle = ((TextInputField) row.getFormContainer()).getCloseButton();

        toggle.performClick();
        assertNull(row.getEditText().getTransformationMethod());
        assertEquals("Show/Hide password. Text currently visible. Double tap to activate.", toggle.getContentDescription());

        toggle.performClick();
        assertTrue(row.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Hide/Show password. Text currently hidden. Double tap to activate.", toggle.getContentDescription());
    }

    @Test
    public void aTapOnAViewOnlyRowTextAreaOrCardNumberDoesNotPutTheCursorInIt() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).get();
        for (String kind : new String[] {null, "TDFieldOptionTextArea", "TDFieldOptionCreditCard"}) {
            FormField row = new FormField();
            row.type = "formTextField";
            row.title = "Member ID";
            if (kind != null) {
                row.params.add(kind);
            }
            row.params.add("TDFieldOptionViewOnly");
            EditText text = FormFieldView.createFromField(screen, row, null).getEditText();

            long down = SystemClock.uptimeMillis();
            text.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
            text.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 5, 5, 0));

            assertFalse(String.valueOf(kind), text.isFocused());
        }
    }

    @Test
    public void aZipCodeTypedWhileTheAppWaitsForALocationIsStillFormatted() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).get();
        FormField zip = new FormField();
        zip.type = "formTextField";
        zip.title = "Zip code";
        zip.params.add("TDFieldOptionZipCode");
        EditText text = FormFieldView.createFromField(screen, zip, null).getEditText();

        // A location lookup holds the short busy lock while the user goes on typing.
        SdkCore.analyticsEnabled = false;
        try {
            text.setText("123456789");
        } finally {
            SdkCore.analyticsEnabled = true;
        }

        assertEquals("12345-6789", text.getText().toString());
    }
}
