package ui;

/**
 * Units of the SDK's expiry limits.
 */
public enum TimeUnit2 {
    MINUTES(60_000L),
    HOURS(3_600_000L),
    DAYS(86_400_000L);

    private final long millis;

    TimeUnit2(long millis) {
        this.millis = millis;
    }

    public long toMillis(long amount) {
        return amount * millis;
    }
}
