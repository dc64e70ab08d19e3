/*
 * Stand-in for the monitoring SDK's privacy options (the SDK can't be had): the data collection
 * level and the user's opt-in, built with builder().
 */
package privacy;

public final class PrivacyOptions {

    private final DataCollectionLevel dataCollectionLevel;
    private final boolean optIn;

    private PrivacyOptions(DataCollectionLevel dataCollectionLevel, boolean optIn) {
        this.dataCollectionLevel = dataCollectionLevel;
        this.optIn = optIn;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "PrivacyOptions{" + dataCollectionLevel + ", optIn=" + optIn + "}";
    }

    public static final class Builder {
        private DataCollectionLevel dataCollectionLevel;
        private boolean optIn;

        public Builder withDataCollectionLevel(DataCollectionLevel level) {
            this.dataCollectionLevel = level;
            return this;
        }

        public Builder withOptIn(boolean optIn) {
            this.optIn = optIn;
            return this;
        }

        public PrivacyOptions build() {
            return new PrivacyOptions(dataCollectionLevel, optIn);
        }
    }
}
