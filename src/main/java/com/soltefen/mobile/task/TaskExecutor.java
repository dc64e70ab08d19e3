/*
 * Declares the contract for running Runnables tagged by a TaskType or TaskPriority: immediately,
 * after a delay, repeatedly, or with a wake-up condition and optional cycle and time-unit
 * arguments. It also covers queueing and checking task types by name. Every execute and schedule
 * method except scheduleAfter may throw TaskScheduleException; the enqueue and query methods
 * declare nothing. The nested enums carry the flags and the priority number that an implementation
 * reads per task.
 */
package com.soltefen.mobile.task;

import com.soltefen.mobile.errors.TaskScheduleException;

import java.util.concurrent.TimeUnit;

public interface TaskExecutor {

    void execute(Runnable runnable, TaskType type) throws TaskScheduleException;

    void executeWithWakeup(Runnable runnable, TaskType type, boolean condition, long delay) throws TaskScheduleException;

    void executeWithWakeupChecked(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles) throws TaskScheduleException;

    void executeWithWakeupTimed(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles, TimeUnit timeUnit) throws TaskScheduleException;

    void executeWithWakeupTimedDelayed(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles, TimeUnit timeUnit, long initialDelay) throws TaskScheduleException;

    void scheduleDelayed(Runnable runnable, TaskPriority priority, long delay, TimeUnit timeUnit) throws TaskScheduleException;

    void scheduleRepeating(Runnable runnable, TaskType type, long delay, long period) throws TaskScheduleException;

    void scheduleRepeatingChecked(Runnable runnable, TaskType type, long delay, long period, boolean addCycles) throws TaskScheduleException;

    void scheduleAfter(long delay, TaskType... after);

    void enqueue(TaskType taskName);

    void enqueueAll(TaskType... listeners);

    boolean isQueued(TaskType taskName);

    /**
     * Payload is the only constant, with priority 20.
     */
    enum TaskPriority {
        Payload(20);

        /**
         * Set only by the constructor, so Payload holds 20.
         */
        public int priority;

        TaskPriority(int p) {
            priority = p;
        }
    }

    /**
     * Each constant records whether it is persistent and whether it wakes the device. Service,
     * Custom and FlushEvents are the persistent ones. Service is the only constant with
     * wakesDevice true, and every other constant has both flags false.
     */
    enum TaskType {
        Service(true,true),
        Event(false),
        Activity(false),
        StartScreen(false),
        Fragment(false),
        Popup(false),
        Custom(true),
        ProfileCpu(false),
        ProfileMemory(false),
        Anr(false),
        FlushEvents(true);
        public boolean persistent;
        public boolean wakesDevice;

        /**
         * The one-argument form defaults wakesDevice to false. This is why only Service, which is
         * declared with two arguments, wakes the device.
         */
        TaskType(boolean persistent) {
            this(persistent,false);
        }

        TaskType(boolean persistent, boolean wakesDevice) {
            this.persistent = persistent;
            this.wakesDevice = wakesDevice;
        }
    }
}
