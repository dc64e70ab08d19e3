package accessibility;

import android.content.Context;

import com.gardafen.members.sdk.AppCallbacks;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import forms.fields.ActionButton;

import static org.junit.Assert.assertEquals;

/**
 * The remove button of a form row tells the screen reader what it would remove.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveButtonAccessibilityDelegateTest {

    private Context appContext;
    private AppCallbacks appCallbacks;

    /** The SDK as its start leaves it: the application and its strings. */
    @Before
    public void setUp() {
        appContext = SdkCore.appContext;
        appCallbacks = SdkCore.appCallbacks;
        SdkCore.appContext = RuntimeEnvironment.getApplication();
        SdkCore.appCallbacks = new SdkBase();
    }

    @After
    public void tearDown() {
        SdkCore.appContext = appContext;
        SdkCore.appCallbacks = appCallbacks;
    }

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
