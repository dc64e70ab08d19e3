package com.soltefen.mobile.startup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The actions run once the agent's configuration loading has begun (registered by the SDK entry
 * point); each runs once.
 */
public class AgentStarter {

    public static final List<Runnable> ACTIONS = new CopyOnWriteArrayList<>();

    public static void addStartAction(Runnable action) {
        ACTIONS.add(action);
    }

    public static void start() {
        for (Runnable action : ACTIONS) {
            if (ACTIONS.remove(action)) {
                action.run();
            }
        }
    }
}
