package threading;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * A thread that runs its own looper. Unlike {@link HandlerThread#getLooper()}, getThreadLooper()
 * does not wait for the thread: it gives null until the looper has been prepared, so callers
 * can ask again later.
 */
public class LooperThread extends HandlerThread {
    private volatile Looper threadLooper;

    public LooperThread(String name) {
        super(name);
    }

    public LooperThread(String name, int priority) {
        super(name, priority);
    }

    @Override
    protected void onLooperPrepared() {
        threadLooper = Looper.myLooper();
    }

    /** The looper of this thread, or null while the thread has not started it yet. */
    public Looper getThreadLooper() {
        return threadLooper;
    }
}
