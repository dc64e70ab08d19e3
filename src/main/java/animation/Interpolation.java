package animation;

/**
 * Linear interpolation for the SDK's view animations, whose animators run on a 0..100 scale:
 * progress 0 gives the start value, 100 the end value, 50 the midpoint.
 */
public final class Interpolation {

    private Interpolation() {
    }

    public static float lerp(float start, float end, float progress) {
        return start + (end - start) * progress / 100f;
    }

    public static float interpolate(float start, float end, float progress) {
        return lerp(start, end, progress);
    }
}
