/*
 * Checked exception tagged with either a task type or a task priority; getType returns the task
 * type when one is set, otherwise the priority.
 */
package com.soltefen.mobile.errors;

import com.soltefen.mobile.task.TaskExecutor;

public class TaskScheduleException extends Exception {

    public TaskExecutor.TaskType taskType;
    public TaskExecutor.TaskPriority genericType;

    /**
     * Leaves the message null, unlike the task-type constructor.
     */
    public TaskScheduleException(TaskExecutor.TaskPriority genericType) {
        this.genericType = genericType;
    }

    public TaskScheduleException(TaskExecutor.TaskType taskType) {
        super("Task of type " + taskType.name() + " is already scheduled.");
        this.taskType = taskType;
    }

    public Enum getType() {
        return taskType == null ? genericType : taskType;
    }
}
