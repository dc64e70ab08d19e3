package accessibility;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

import host.SdkStarted;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import forms.fields.ActionButton;

import static org.junit.Assert.assertEquals;

/**
 * The remove button of a form row tells the screen reader what it would remove.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveButtonAccessibilityDelegateTest {

    @Rule
    public final SdkStarted sdkStarted = new SdkStarted();

    @Test
    public void theRemoveButtonOfAPasswordRowReadsOnlyTheLengthOfItsValue() {
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).get();
        FormField password = new FormField();
        password.type = "formTextField";
        password.title = "Password";
        password.params.add("TDFieldOptionPassword");
        FormFieldView row = FormFieldView.createFromField(screen, password, null);
        row.getEditText().setText("Sunny#Day2024");

        RemoveButtonAccessibilityDelegate remove = new RemoveButtonAccessibilityDelegate(
                new ActionButton(screen, new FormField()), row, "Remove", null);

        assertEquals("Text masked. Value: 13 characters", remove.getSubtitle());
    }
}
