/*
 * Declares a named action that holds a start and end TimePoint, a running flag, its parent
 * TrackedAction, an ActionDefinition and a map of recorded lifecycle events.
 */
package lifecycle;

import events.LifecycleEvent;

import timing.TimePoint;

import tracking.ActionDefinition;
import tracking.TrackedAction;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public interface LifecycleAction {
    AtomicBoolean isRunning();

    TimePoint getStartPoint();

    ActionDefinition getDefinition();

    Map getLifecycleEvents();

    void setEndPoint(TimePoint endPoint);

    void addLifecycleEvent(LifecycleEvent event);

    TimePoint getEndPoint();

    String getName();

    TrackedAction getParentAction();
}
