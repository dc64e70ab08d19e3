package draw;

import com.gardafen.members.sdk.data.ViewLayout;

/**
 * A view whose background shape (colour, rounded corners, border) follows a ViewLayout that the
 * server can change.
 */
public interface DrawHost {

    /** Applies the layout; with layoutOnly false the view also redraws its content. */
    void applyLayout(ViewLayout layout, boolean layoutOnly);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** applyLayout with Kotlin's default arguments: bit 2 of mask leaves layoutOnly false. */
        public static void applyLayout$default(DrawHost host, ViewLayout layout, boolean layoutOnly, int mask, Object marker) {
            host.applyLayout(layout, (mask & 2) == 0 && layoutOnly);
        }
    }

    final class Companion {
        private Companion() {
        }

        public static void applyLayout$default(DrawHost host, ViewLayout layout, boolean layoutOnly, int mask, Object marker) {
            DefaultImpls.applyLayout$default(host, layout, layoutOnly, mask, marker);
        }
    }
}
