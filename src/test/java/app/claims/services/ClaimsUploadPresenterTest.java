package app.claims.services;

import android.app.DatePickerDialog;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertTrue;

/**
 * The claim upload's date pickers (no screen of the app opens them yet, so the presenter is called
 * directly).
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsUploadPresenterTest {

    @Test
    public void theFromDatePickerOpenedAgainStillOffersEarlierDays() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClaimsUploadPresenter presenter = new ClaimsUploadPresenter(activity, null, null, new ArrayList());

        // March 10, 2024 was chosen as the from date; opened again, the picker still offers March 1.
        presenter.showFromDatePicker("20240310", "");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMinDate() <= new GregorianCalendar(2024, Calendar.MARCH, 1).getTimeInMillis());
    }
}
