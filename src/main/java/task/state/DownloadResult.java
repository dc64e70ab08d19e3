/*
 * Defines the states of a download task and which moves between them are allowed. The transitions
 * map lists the targets for each state that may change, and canTransitionTo and
 * Transitions.isValidTransition look the source state up there.
 */
package task.state;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public enum DownloadResult {
    READY,
    NOT_READY,
    EXECUTING,
    CANCELLED,
    FAILED,
    SUCCESS;

    public static final Transitions Companion = new Transitions(null);

    // Allowed target states for each state that can change.
    private static final Map transitions = MapsKt.mapOf(TuplesKt.to(NOT_READY, CollectionsKt.listOf(READY)), TuplesKt.to(READY, CollectionsKt.listOf(new DownloadResult[]{NOT_READY, EXECUTING})), TuplesKt.to(EXECUTING, CollectionsKt.listOf(new DownloadResult[]{CANCELLED, FAILED, SUCCESS})));

    public static final class Transitions {
        private Transitions() {
        }

        public /* synthetic */ Transitions(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final boolean isValidTransition(DownloadResult fromState, DownloadResult toState) {
            List targets;
            // Null arguments throw here, before the lookup.
            Intrinsics.checkNotNullParameter(fromState, "fromState");
            Intrinsics.checkNotNullParameter(toState, "toState");
            targets = (List) getTransitions().get(fromState);
            // CANCELLED, FAILED and SUCCESS have no entry, so any move out of them is refused.
            return targets != null ? targets.contains(toState) : false;
        }
    }

    public final boolean canTransitionTo(DownloadResult toState) {
        Intrinsics.checkNotNullParameter(toState, "toState");
        return Companion.isValidTransition(this, toState);
    }

    public final boolean isTerminal() {
        // The same three states that have no entry in transitions.
        return CollectionsKt.listOf(new DownloadResult[]{CANCELLED, FAILED, SUCCESS}).contains(this);
    }

    public static final Map getTransitions() {
        return transitions;
    }
}
