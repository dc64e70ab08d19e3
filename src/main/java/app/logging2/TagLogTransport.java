/*
 * Declares an ILogTransport implementation whose only state is a static TAG holding its own class
 * object, plus an empty companion.
 */
package app.logging2;

import com.gardafen.log.transport.ILogTransport;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TagLogTransport implements ILogTransport {
    public static final Companion Companion = new Companion(null);
    private static final Object TAG = TagLogTransport.class;

    public static final class Companion {
        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
