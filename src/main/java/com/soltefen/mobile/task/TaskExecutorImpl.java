package com.soltefen.mobile.task;

import com.soltefen.mobile.errors.TaskScheduleException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work on its own daemon threads. A task type that is not persistent
 * may be queued only once at a time; the tasks run by type with enqueue are the ones registered
 * for that type.
 */
public class TaskExecutorImpl implements TaskExecutor {

    public static final Logger LOG = LogFactory.getLogger(TaskExecutorImpl.class);
    public static final int THREADS = 2;

    public final ScheduledThreadPoolExecutor executor;
    public final Map<TaskType, Future<?>> queued = new ConcurrentHashMap<>();
    public final Map<TaskType, Runnable> registered = new ConcurrentHashMap<>();

    public TaskExecutorImpl() {
        executor = new ScheduledThreadPoolExecutor(THREADS, new ThreadFactory() {
            int count = 0;

            @Override
            public synchronized Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "sltf-task-" + (++count));
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Registers what enqueue runs for the type.
     */
    public void register(TaskType type, Runnable runnable) {
        registered.put(type, runnable);
    }

    @Override
    public void execute(Runnable runnable, TaskType type) throws TaskScheduleException {
        schedule(runnable, type, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void executeWithWakeup(Runnable runnable, TaskType type, boolean condition, long delay) throws TaskScheduleException {
        schedule(runnable, type, condition ? delay : 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public void executeWithWakeupChecked(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles) throws TaskScheduleException {
        executeWithWakeup(runnable, type, condition, delay);
    }

    @Override
    public void executeWithWakeupTimed(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles, TimeUnit timeUnit) throws TaskScheduleException {
        schedule(runnable, type, condition ? delay : 0, timeUnit);
    }

    @Override
    public void executeWithWakeupTimedDelayed(Runnable runnable, TaskType type, boolean condition, long delay, boolean addCycles, TimeUnit timeUnit, long initialDelay) throws TaskScheduleException {
        schedule(runnable, type, initialDelay + (condition ? delay : 0), timeUnit);
    }

    @Override
    public void scheduleDelayed(Runnable runnable, TaskPriority priority, long delay, TimeUnit timeUnit) throws TaskScheduleException {
        if (executor.isShutdown()) {
            throw new TaskScheduleException(priority);
        }
        executor.schedule(runnable, delay, timeUnit);
    }

    @Override
    public void scheduleRepeating(Runnable runnable, TaskType type, long delay, long period) throws TaskScheduleException {
        synchronized (queued) {
            if (queued.containsKey(type) || executor.isShutdown()) {
                throw new TaskScheduleException(type);
            }
            queued.put(type, executor.scheduleAtFixedRate(guard(runnable, null), delay, period, TimeUnit.MILLISECONDS));
        }
    }

    @Override
    public void scheduleRepeatingChecked(Runnable runnable, TaskType type, long delay, long period, boolean addCycles) throws TaskScheduleException {
        scheduleRepeating(runnable, type, delay, period);
    }

    @Override
    public void scheduleAfter(long delay, TaskType... types) {
        for (final TaskType type : types) {
            final Runnable runnable = registered.get(type);
            if (runnable != null) {
                try {
                    schedule(runnable, type, delay, TimeUnit.MILLISECONDS);
                } catch (TaskScheduleException e) {
                    LOG.log('d', "task %s already queued", type);
                }
            }
        }
    }

    @Override
    public void enqueue(TaskType type) {
        scheduleAfter(0, type);
    }

    @Override
    public void enqueueAll(TaskType... types) {
        scheduleAfter(0, types);
    }

    @Override
    public boolean isQueued(TaskType type) {
        return queued.containsKey(type);
    }

    public final void schedule(Runnable runnable, final TaskType type, long delay, TimeUnit unit) throws TaskScheduleException {
        synchronized (queued) {
            if (executor.isShutdown() || (!type.persistent && queued.containsKey(type))) {
                throw new TaskScheduleException(type);
            }
            Future<?> future = executor.schedule(guard(runnable, type.persistent ? null : type), delay, unit);
            if (!type.persistent) {
                queued.put(type, future);
            }
        }
    }

    /**
     * Runs the task, logging what it throws, and frees its type once it has run.
     */
    public final Runnable guard(final Runnable runnable, final TaskType type) {
        return new Runnable() {
            @Override
            public void run() {
                if (type != null) {
                    synchronized (queued) {
                        queued.remove(type);
                    }
                }
                try {
                    runnable.run();
                } catch (RuntimeException e) {
                    LOG.log('e', "task failed", e);
                }
            }
        };
    }

    public void shutdown() {
        executor.shutdownNow();
        queued.clear();
    }
}
