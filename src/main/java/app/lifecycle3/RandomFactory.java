package app.lifecycle3;

import java.util.Random;

public class RandomFactory {
    public Random newRandom() {
        // Default seeding gives each instance a distinct seed, even within the same millisecond.
        return new Random();
    }
}
