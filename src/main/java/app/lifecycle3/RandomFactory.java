package app.lifecycle3;

import java.util.Random;

public class RandomFactory {
    public Random newRandom() {
        // Seeded from wall-clock millis, so instances created in the same millisecond produce
        // identical sequences.
        return new Random(System.currentTimeMillis());
    }
}
