package app.messagecenter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;
import com.zalderen.bsca.cem.ui.mvp.home.messagecenter.MessagesFilterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Calendar;
import java.util.List;

import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static host.AppDriver.rowTexts;
import static host.AppDriver.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Message center filter: the inbox's filter screen narrows jordan.hale's messages to one
 * type and a range of dates; back on the inbox only the messages of both remain.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFilterJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
        MessageFilterDefaults.resetFilters();
    }

    @Test
    public void claimsOfTheLastTenDaysLeaveTheClaimMessageOnly() throws Exception {
        ActivityController<NewHomeActivity> screen = Robolectric.buildActivity(NewHomeActivity.class,
                SignedIn.signIn(SignedIn.USER, SignedIn.PASSWORD, null)).setup();
        NewHomeActivity home = screen.get();
        show(home);
        click(home, R.id.dashboard_message_constraint_layout_messages);
        show(home);
        click(home, R.id.filter_button);

        MessagesFilterActivity filter = AppDriver.launch(SignedIn.started(MessagesFilterActivity.class));
        // Reset with no filter saved leaves nothing to apply; it takes back a choice made by mistake.
        click(filter, R.id.reset_btn);
        assertFalse(filter.findViewById(R.id.toolbar_right_btn).isEnabled());
        // A from date alone is a change to apply.
        pickDate(filter, R.id.from_date_textview, Calendar.getInstance());
        assertTrue(filter.findViewById(R.id.toolbar_right_btn).isEnabled());
        click(filter, R.id.attachment_checkbox);
        click(filter, R.id.reset_btn);
        assertFalse(((CheckBox) filter.findViewById(R.id.attachment_checkbox)).isChecked());
        click(filter, R.id.filter_by_type_drop_down);
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3); // Claims
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -10);
        pickDate(filter, R.id.from_date_textview, day);
        pickDate(filter, R.id.to_date_textview, Calendar.getInstance());
        click(filter, R.id.toolbar_right_btn);
        assertTrue("Apply closes the filter screen", filter.isFinishing());

        // The inbox shows again and applies the filter.
        screen.pause().resume();
        show(home);
        ViewGroup inbox = fragment(home, MessageCenterFragment.class).getView().findViewById(R.id.message_center_list);
        assertEquals(List.of("Your claim has been processed"), rowTexts(inbox, R.id.message_center_title));
    }

    private static void pickDate(MessagesFilterActivity filter, int field, Calendar day) {
        click(filter, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        AppDriver.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppDriver.tick();
    }
}
