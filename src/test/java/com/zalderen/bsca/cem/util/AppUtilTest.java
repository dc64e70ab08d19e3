package com.zalderen.bsca.cem.util;

import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    private static final Date MARCH_5_2024 = new GregorianCalendar(2024, Calendar.MARCH, 5).getTime();

    @Test
    public void moneyHasTwoRoundedDecimalsAndSeparatorsAndUnreadableAmountsShowZero() {
        assertEquals("1,234.50", AppUtil.formatMoney("1234.5"));
        assertEquals("1,000,000.00", AppUtil.formatMoney("$1,000,000"));
        assertEquals("0.01", AppUtil.formatMoney("0.005"));
        assertEquals("0.00", AppUtil.formatMoney(null));
        assertEquals("0.00", AppUtil.formatMoney("N/A"));
    }

    @Test
    public void dollarAmountsPutTheMinusBeforeTheSignAndWholeDollarsRound() {
        assertEquals("-$1,234.50", AppUtil.formatCurrency("-1234.5"));
        assertEquals("$12.00", AppUtil.formatSignedDollars("12"));
        assertEquals("$1,235", AppUtil.formatWholeDollars("1234.56"));
        assertEquals("-$1,500", AppUtil.formatWholeDollars("-1500"));
    }

    @Test
    public void phoneNumbersOfTenDigitsAreFormattedOnceAndOtherTextIsLeftAlone() {
        assertEquals("(415) 555-0142", AppUtil.formatPhoneNumber("4155550142"));
        assertEquals("(415) 555-0142", AppUtil.formatPhoneNumber("1-415-555-0142"));
        assertEquals("(415) 555-0142", AppUtil.formatPhoneNumber("(415) 555-0142"));
        assertEquals("555-0142", AppUtil.formatPhoneNumber("555-0142"));
        assertEquals("Call 4155550142", AppUtil.formatPhoneNumber(" Call 4155550142 "));
        assertEquals("", AppUtil.formatPhoneNumber(null));
    }

    @Test
    public void datesParseOnlyWhenTheWholeTextIsARealDate() {
        assertNull(AppUtil.parseDate("not a date"));
        assertNull(AppUtil.parseDate(""));
        assertNull(AppUtil.parseDate(null));
        assertNull(AppUtil.parseIsoDate("2024-02-30"));
        assertNull(AppUtil.parseUsDate("03/05/2024 and more"));
        assertEquals(MARCH_5_2024, AppUtil.parseCompactDateLong("20240305"));
        assertEquals(MARCH_5_2024, AppUtil.parseIsoDateLoose("2024-3-5"));
        assertEquals(MARCH_5_2024, AppUtil.parseUsDate("03/05/2024"));
    }

    @Test
    public void screensShowTheirDateFormsAndTheFilterReadsItsOwnFormBack() {
        assertEquals("Mar 5, 2024", AppUtil.formatMonthDayYear(MARCH_5_2024));
        assertEquals("Mar 05, 2024", AppUtil.formatMediumDate(MARCH_5_2024));
        assertEquals("03/05/2024", AppUtil.formatDate(MARCH_5_2024));
        // The pharmacy filter writes a date with formatLongDate(parseCompactDateLong(..)) and reads
        // the field back with parseLongDate.
        String shown = AppUtil.formatLongDate(AppUtil.parseCompactDateLong("20240305"));
        assertEquals("Tue, Mar 05, 2024", shown);
        assertEquals(MARCH_5_2024, AppUtil.parseLongDate(shown));
        // A date that did not parse shows blank.
        assertEquals("", AppUtil.formatMonthDayYear(AppUtil.parseDate("unknown")));
    }

    @Test
    public void olderThanYearsCountsWholeYearsFromTheBirthDateAndAnUnreadableOneIsNotOlder() {
        SimpleDateFormat compact = new SimpleDateFormat("yyyyMMdd", Locale.US);
        Calendar dayBefore = Calendar.getInstance();
        dayBefore.add(Calendar.YEAR, -12);
        dayBefore.add(Calendar.DAY_OF_MONTH, -1);
        Calendar dayAfter = Calendar.getInstance();
        dayAfter.add(Calendar.YEAR, -12);
        dayAfter.add(Calendar.DAY_OF_MONTH, 1);

        assertTrue(AppUtil.isOlderThanYears(12, compact.format(dayBefore.getTime())));
        assertFalse(AppUtil.isOlderThanYears(12, compact.format(dayAfter.getTime())));
        assertFalse(AppUtil.isOlderThanYears(12, "unknown"));
    }

    /** A claim row bound again at a large system font keeps its text at the 1.3 cap. */
    @Test
    public void aRowBoundAgainAtALargeFontIsNotShrunkAgain() {
        RuntimeEnvironment.setFontScale(2f);
        TextView amount = new TextView(RuntimeEnvironment.getApplication());
        amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40f);
        AppUtil.adjustTextView(amount);
        AppUtil.adjustTextView(amount);
        assertEquals(26f, amount.getTextSize(), 0.01f);
    }
}
