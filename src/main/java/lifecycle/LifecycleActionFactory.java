/*
 * Declares how a LifecycleAction is created from a name, a parent action and a start point.
 */
package lifecycle;

import timing.TimePoint;

import tracking.TrackedAction;

public interface LifecycleActionFactory {
    LifecycleAction create(String str, TrackedAction parentAction, TimePoint startPoint);
}
