/*
 * Compares Joda DateTime values by calendar day and by ISO week, and measures the today, yesterday
 * and current-week checks against DateTime.now() in the default time zone.
 */
package app.ui;

import org.joda.time.DateTime;
import org.joda.time.Days;

public abstract class DateExtensionsKt {

  /**
   * Both ends are cut to the start of their day first, so 23:59 and 00:01 on the next day give one
   * day, not zero; the count is positive when date2 is on a later day.
   */
  private static final Days daysBetween(DateTime date1, DateTime date2) {
    DateTime date1StartDate = date1.withTimeAtStartOfDay();
    DateTime date2StartDate = date2.withTimeAtStartOfDay();
    return Days.daysBetween(date1StartDate, date2StartDate);
  }

  /**
   * True when dateTime falls on an earlier calendar day than d, because the count from d to
   * dateTime is then negative.
   */
  public static final boolean isBeforeDay(DateTime d, DateTime dateTime) {
    return daysBetween(d, dateTime).getDays() < 0;
  }

  public static final boolean isInCurrentWeek(DateTime d) {
    return isSameWeek(d, DateTime.now());
  }

  public static final boolean isSameDay(DateTime d, DateTime dateTime) {
    return daysBetween(d, dateTime).equals(Days.ZERO);
  }

  public static final boolean isSameWeek(DateTime d, DateTime dateTime) {
    DateTime startOfDayDate1 = d.withTimeAtStartOfDay();
    DateTime startOfDayDate2 = dateTime.withTimeAtStartOfDay();
    int weekDate1 = startOfDayDate1.getWeekOfWeekyear();
    int weekDate2 = startOfDayDate2.getWeekOfWeekyear();
    // Compares ISO week-based years with ISO week numbers, so a week that straddles New Year
    // counts as one week.
    return startOfDayDate1.getWeekyear() == startOfDayDate2.getWeekyear() && (weekDate1 - weekDate2) == 0;
  }

  public static final boolean isToday(DateTime d) {
    return daysBetween(d, DateTime.now()).equals(Days.ZERO);
  }

  /**
   * Exactly one day from d to now means d lies on the previous calendar day.
   */
  public static final boolean isYesterday(DateTime d) {
    return daysBetween(d, DateTime.now()).getDays() == 1;
  }
}
