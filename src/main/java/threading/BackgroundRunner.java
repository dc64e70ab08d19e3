package threading;

/**
 * Makes the named background threads of the SDK (polling, uploads, database work). The threads are
 * created, not started, except by createThread's callers who start them themselves.
 */
public final class BackgroundRunner {

    public static final BackgroundRunner INSTANCE = new BackgroundRunner();
    public static final BackgroundRunner Companion = INSTANCE;
    public static final BackgroundRunner instance = INSTANCE;
    public static final BackgroundRunner threadFactory = INSTANCE;

    private BackgroundRunner() {
    }

    public Thread newThread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    public Thread newThread(Runnable runnable) {
        return newThread(runnable, "BackgroundRunner");
    }

    /** A thread for the runnable; the caller starts it when it is ready. */
    public Thread startThread(Runnable runnable, String name) {
        return newThread(runnable, name);
    }

    public static Thread createThread(Runnable runnable, String name) {
        return INSTANCE.newThread(runnable, name);
    }
}
