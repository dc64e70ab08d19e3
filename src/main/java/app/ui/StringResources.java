/*
 * Supplies one shared StringResource whose getString formats text through
 * FieldFormatterKt.localize.
 */
package app.ui;

import app.format.FieldFormatterKt;
import resources.StringResource;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public abstract class StringResources {

    public static final StringResource defaultStringResource() {
        return DefaultStringResource.INSTANCE;
    }

    private static final class DefaultStringResource implements StringResource {
        public static final DefaultStringResource INSTANCE = new DefaultStringResource();

        private DefaultStringResource() {
        }

        @Override
        public final String getString(String format, Object[] params) {
            Intrinsics.checkNotNullParameter(format, "format");
            Intrinsics.checkNotNullParameter(params, "params");
            // A null format or params fails the checks first; otherwise localize receives a copy
            // of params as its varargs, so it cannot change the caller's array.
            return FieldFormatterKt.localize(format, Arrays.copyOf(params, params.length));
        }
    }
}
