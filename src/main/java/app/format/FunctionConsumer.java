/*
 * Wraps a Kotlin one-argument function as a Java Consumer; each accept call passes the value to
 * the function and discards its result.
 */
package app.format;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionConsumer implements Consumer
{
    private final Function1 function;
    
    public FunctionConsumer(final Function1 function) {
        Intrinsics.checkNotNullParameter((Object)function, "function");
        this.function = function;
    }
    
    @Override
    public final void accept(final Object o) {
        this.function.invoke(o);
    }
}
