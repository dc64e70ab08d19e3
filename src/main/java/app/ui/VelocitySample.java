package app.ui;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

public final class VelocitySample {
    public float rawX;
    public float rawY;
    public long timeMillis;

    public VelocitySample(float rawX, float rawY, SampleListener listener) {
        this.rawX = rawX;
        this.rawY = rawY;
        this.timeMillis = System.currentTimeMillis();
        // Every constructed sample notifies the listener at once, before the caller adds it to a
        // list.
        listener.onSampleAdded();
    }

    /**
     * Records a sample for the touch event and computes a horizontal drag velocity from the
     * first and last samples.
     *
     * @param event Touch event for the calculations.
     * @param samples The samples list to use.
     * @param listener The sample added listener.
     * @param fraction Divisor for the horizontal distance traveled.
     *
     * @return The velocity, or null if could not calculate velocity.
     */
    @Nullable
    public static Float trackVelocity(
        @NonNull MotionEvent event,
        @NonNull LinkedList<VelocitySample> samples,
        @NonNull VelocitySample.SampleListener listener,
        float fraction
    ) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                /* Baseline sample. */
                samples.add(new VelocitySample(event.getRawX(), event.getY(), listener));
                break;

            case MotionEvent.ACTION_MOVE:
                samples.add(new VelocitySample(event.getRawX(), event.getY(), listener));
                break;

            default:
                // Up, cancel and all other actions end the gesture and clear its history.
                samples.clear();
                break;
        }


        if (samples.size() < 2) {
            /* Amount of points for calculating fling not enough. */
            return null;
        } else {
            /*
             * Movement direction left or right.
             */
            float firstSampleX = samples.peekFirst().rawX;
            float lastSampleX = samples.peekLast().rawX;
            boolean directionRight = lastSampleX > firstSampleX;

            /* Secondary direction for an early termination. */
            float secondarySampleX = samples.get(samples.size() - 2).rawX;
            boolean directionRight2 = lastSampleX > secondarySampleX;

            if (directionRight != directionRight2) {
                /*
                 * The user is scrubbing back and forth. Don't continue to try to calculate fling.
                 */
                samples.clear();
                return null;
            }

            /*
             * Use the FIRST sample as a base line.
             */
            float velocity = (lastSampleX - firstSampleX) / fraction * 5f;

            return velocity;
        }
    }

    /**
     * Prune any samples older than 100 milliseconds.
     *
     * @param velocitySamples List of samples to prune.
     */
    public static void pruneOldSamples(@NonNull LinkedList<VelocitySample> velocitySamples) {
        // Samples are appended in time order, so pruning from the front stops at the first recent
        // one.
        final long timeMillis = System.currentTimeMillis() - 100;
        while (velocitySamples.peekFirst() != null &&
            velocitySamples.peekFirst().timeMillis < timeMillis
        ) {
            velocitySamples.poll();
        }
    }

    /**
     * Interface for sample tracking to monitor when new samples have been made.
     */
    public interface SampleListener {

        void onSampleAdded();
    }
}
