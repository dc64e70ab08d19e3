/*
 * Builds a LifecycleActionImpl by filling a LifecycleActionBuilder with the given name, start
 * point and parent, plus an ActionDefinition made from that same name and parent.
 */
package lifecycle;

import timing.TimePoint;

import tracking.ActionDefinition;
import tracking.TrackedAction;

public class LifecycleActionFactoryImpl implements LifecycleActionFactory {
    @Override // lifecycle.LifecycleActionFactory
    public LifecycleAction create(String str, TrackedAction parentAction, TimePoint startPoint) {
        LifecycleActionImpl.LifecycleActionBuilder lifecycleActionBuilder = new LifecycleActionImpl.LifecycleActionBuilder();
        lifecycleActionBuilder.setName(str);
        lifecycleActionBuilder.setStartPoint(startPoint);
        lifecycleActionBuilder.setParentAction(parentAction);
        // The definition is derived here rather than passed in, so each action this factory
        // creates has one built from its own name and parent.
        lifecycleActionBuilder.setDefinition(new ActionDefinition(str, parentAction));
        return new LifecycleActionImpl(lifecycleActionBuilder);
    }
}
