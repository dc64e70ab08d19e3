/*
 * A zero-argument function reference; each invoke asks its TemplatedScreen receiver for a newly
 * collected set of field state views, for StateViewUpdater.
 */
package app.screens;

import java.util.Set;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class TemplatedViewsProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final Set invoke() {
        return ((TemplatedScreen) this.receiver).provideViewsForFieldStateHandler();
    }

    TemplatedViewsProvider(Object o) {
    super(0, o, TemplatedScreen.class, "provideViewsForFieldStateHandler", "provideViewsForFieldStateHandler()Ljava/util/Set;", 0);
}
}
