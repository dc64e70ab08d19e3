package task.state;

import java.util.List;
import java.util.Map;

import ki.DefaultConstructorMarker;
import ki.Intrinsics;

import xh.TuplesKt;

import yh.CollectionsKt;
import yh.MapsKt;

/**
 * CANCELLED, FAILED and SUCCESS have no entry in transitions, so no transition out of them is
 * valid.
 */
public enum DownloadResult {
    READY,
    NOT_READY,
    EXECUTING,
    CANCELLED,
    FAILED,
    SUCCESS;

    public static final Transitions Companion = new Transitions(null);

    // Allowed target states for each state that can change.
    private static final Map transitions = MapsKt.h(TuplesKt.a(NOT_READY, CollectionsKt.d(READY)), TuplesKt.a(READY, CollectionsKt.l(new DownloadResult[]{NOT_READY, EXECUTING})), TuplesKt.a(EXECUTING, CollectionsKt.l(new DownloadResult[]{CANCELLED, FAILED, SUCCESS})));

    public static final class Transitions {
        private Transitions() {
        }

        public /* synthetic */ Transitions(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final boolean isValidTransition(DownloadResult fromState, DownloadResult toState) {
            List targets;
            Intrinsics.h(fromState, "fromState");
            Intrinsics.h(toState, "toState");
            targets = (List) getTransitions().get(fromState);
            // A state missing from the map allows nothing. No state lists itself, so READY to
            // READY is false.
            return targets != null ? targets.contains(toState) : false;
        }
    }

    public final boolean canTransitionTo(DownloadResult toState) {
        Intrinsics.h(toState, "toState");
        return Companion.isValidTransition(this, toState);
    }

    public final boolean isTerminal() {
        // Must match the EXECUTING targets in transitions. Adding a terminal state means updating
        // both lists.
        return CollectionsKt.l(new DownloadResult[]{CANCELLED, FAILED, SUCCESS}).contains(this);
    }

    public static final Map getTransitions() {
        return transitions;
    }
}
