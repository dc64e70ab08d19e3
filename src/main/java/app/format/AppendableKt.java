/*
 * Lets callers append to an Appendable without declaring the checked exception that append may
 * throw. Any throwable, including the null-parameter checks, is rethrown unchanged.
 */
package app.format;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppendableKt {
    public static final void appendSafely(Appendable appendable, CharSequence charSequence) {
        try {
            Intrinsics.checkNotNullParameter(appendable, "<this>");
            Intrinsics.checkNotNullParameter(charSequence, "s");
            appendable.append(charSequence);
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns; the throw statement only satisfies the compiler.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (such as the IOException of append) without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates with its own type.
        throw (T) thrown;
    }
}
