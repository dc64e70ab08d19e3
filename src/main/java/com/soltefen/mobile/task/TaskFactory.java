/*
 * Builds a new TaskDelay from an integer delay on every call.
 */
package com.soltefen.mobile.task;

public class TaskFactory {
    public TaskDelay createTask(int delay){
        return new TaskDelay(delay);
    }
}
