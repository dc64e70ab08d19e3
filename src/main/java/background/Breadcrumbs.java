package background;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import app.ui.SdkLogger;

/**
 * The last steps the SDK took (requests sent, screens opened), kept for error reports.
 */
public final class Breadcrumbs {

    private static final int LIMIT = 50;

    private static final ArrayDeque<String> crumbs = new ArrayDeque<>();

    private Breadcrumbs() {
    }

    public static synchronized void add(String crumb) {
        if (crumbs.size() == LIMIT) {
            crumbs.removeFirst();
        }
        crumbs.addLast(crumb);
        SdkLogger.logDebug(Breadcrumbs.class, crumb);
    }

    public static synchronized List<String> getAll() {
        return new ArrayList<>(crumbs);
    }
}
