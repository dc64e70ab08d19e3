package trace;

import background.Breadcrumbs;

/**
 * Marks a point of the SDK's work (a request sent) with the time it happened.
 */
public final class PerfTracer {

    private PerfTracer() {
    }

    public static void record(String name) {
        Breadcrumbs.add(name + " @" + System.currentTimeMillis());
    }
}
