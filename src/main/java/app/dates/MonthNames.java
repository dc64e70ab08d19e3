package app.dates;

/**
 * Month names indexed by Calendar.MONTH (January is 0): the abbreviated forms shown in dates, and
 * the full forms for spoken dates.
 */
public final class MonthNames {

    private static final String[] ABBREVIATED = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    private static final String[] FULL = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    public static final String[] names = ABBREVIATED;
    public static final String[] shortNames = ABBREVIATED;
    public static final String[] abbreviations = ABBREVIATED;
    public static final String[] displayNames = ABBREVIATED;
    public static final String[] MONTHS = ABBREVIATED;
    public static final String[] fullNames = FULL;
    public static final String[] spokenNames = FULL;
    public static final String[] altNames = FULL;

    private MonthNames() {
    }
}
