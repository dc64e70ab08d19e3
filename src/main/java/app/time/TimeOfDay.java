package app.time;

/**
 * A time of day on the 24-hour clock (hour 0-23, minute 0-59), without date or seconds.
 */
public final class TimeOfDay {

    private final int hour;
    private final int minute;

    public TimeOfDay(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeOfDay)) {
            return false;
        }
        TimeOfDay that = (TimeOfDay) other;
        return hour == that.hour && minute == that.minute;
    }

    @Override
    public int hashCode() {
        return hour * 31 + minute;
    }

    @Override
    public String toString() {
        return "TimeOfDay(hour=" + hour + ", minute=" + minute + ")";
    }
}
