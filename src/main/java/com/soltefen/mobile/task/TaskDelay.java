package com.soltefen.mobile.task;

/**
 * A delay in milliseconds before a task runs.
 */
public class TaskDelay {

    public final int delay;

    public TaskDelay(int delay) {
        this.delay = delay;
    }

    public int getDelay() {
        return delay;
    }
}
