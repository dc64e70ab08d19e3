/*
 * Holds one lifecycle action. The builder supplies the name, start point, parent and definition
 * once, at construction. The end point, the running flag and the event map change afterwards.
 * addLifecycleEvent stores each event's wall-clock and uptime as a TimePoint keyed by the event's
 * name, and toString prints the fields except the definition and the running flag.
 */
package lifecycle;

import events.LifecycleEvent;

import timing.TimePoint;

import tracking.ActionDefinition;
import tracking.TrackedAction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LifecycleActionImpl implements LifecycleAction {
    private final ActionDefinition definition;
    /**
     * Not final and null until setEndPoint is called; it is the only field that a setter replaces
     * after construction.
     */
    private TimePoint endPoint;
    private final TrackedAction parentAction;
    private final TimePoint startPoint;
    private final String name;
    /**
     * Maps an event name to a TimePoint in a raw HashMap, so a second event with the same name
     * replaces the earlier time.
     */
    private final Map lifecycleEvents = new HashMap();
    /**
     * Starts false and nothing in this class sets it, so callers change it through the object
     * returned by isRunning.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Copies the builder's values as they are, with no null checks, so any builder field left
     * unset becomes a null field here.
     */
    public LifecycleActionImpl(LifecycleActionBuilder lifecycleActionBuilder) {
        this.name = lifecycleActionBuilder.getName();
        this.startPoint = lifecycleActionBuilder.getStartPoint();
        this.parentAction = lifecycleActionBuilder.getParentAction();
        this.definition = lifecycleActionBuilder.getDefinition();
    }

    @Override // lifecycle.LifecycleAction
    public void addLifecycleEvent(LifecycleEvent event) {
        TimePoint timePoint = new TimePoint(event.getWallClock(), event.getUptime());
        this.lifecycleEvents.put(event.getName(), timePoint);
    }

    @Override // lifecycle.LifecycleAction
    public AtomicBoolean isRunning() {
        return this.running;
    }

    @Override // lifecycle.LifecycleAction
    public TimePoint getStartPoint() {
        return this.startPoint;
    }

    @Override // lifecycle.LifecycleAction
    public ActionDefinition getDefinition() {
        return this.definition;
    }

    @Override // lifecycle.LifecycleAction
    public Map getLifecycleEvents() {
        return this.lifecycleEvents;
    }

    @Override // lifecycle.LifecycleAction
    public void setEndPoint(TimePoint endPoint) {
        this.endPoint = endPoint;
    }

    @Override // lifecycle.LifecycleAction
    public TimePoint getEndPoint() {
        return this.endPoint;
    }

    @Override // lifecycle.LifecycleAction
    public String getName() {
        return this.name;
    }

    @Override // lifecycle.LifecycleAction
    public TrackedAction getParentAction() {
        return this.parentAction;
    }

    public String toString() {
        return "LifecycleActionImpl{name='" + this.name + "', startPoint=" + this.startPoint + ", endPoint=" + this.endPoint + ", parentAction=" + this.parentAction + ", lifecycleEvents=" + this.lifecycleEvents + '}';
    }

    /**
     * Mutable holder that the LifecycleActionImpl constructor reads from; its setters return
     * nothing, so calls can't be chained.
     */
    public static class LifecycleActionBuilder {
        private String name;
        private TimePoint startPoint;
        private TrackedAction parentAction;
        private ActionDefinition definition;

        public String getName() {
            return this.name;
        }

        public TrackedAction getParentAction() {
            return this.parentAction;
        }

        public ActionDefinition getDefinition() {
            return this.definition;
        }

        public TimePoint getStartPoint() {
            return this.startPoint;
        }

        public void setName(String str) {
            this.name = str;
        }

        public void setParentAction(TrackedAction parentAction) {
            this.parentAction = parentAction;
        }

        public void setDefinition(ActionDefinition definition) {
            this.definition = definition;
        }

        public void setStartPoint(TimePoint startPoint) {
            this.startPoint = startPoint;
        }
    }
}
