package com.soltefen.mobile.threading;

import android.os.Handler;
import android.os.Looper;

import com.soltefen.mobile.errors.DefaultRuntimeException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task on the UI thread and waits for it: inline when already on the UI thread, otherwise
 * posted and awaited until it completes or the timeout passes, in which case it is cancelled.
 */
public class UiThreadExecutor {

    /**
     * Tells whether the device is currently busy with user interaction, which calls for short
     * waits.
     */
    public interface DeviceClassifier {
        boolean isActive();
    }

    public interface Task {
        void paint(UiThreadRunner.CompletionListener completionListener);

        void onCancel();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public void runAndWait(final Task task, int timeoutMillis) {
        final CountDownLatch done = new CountDownLatch(1);
        final UiThreadRunner.CompletionListener listener = new UiThreadRunner.CompletionListener() {
            @Override
            public void onComplete() {
                done.countDown();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.paint(listener);
            return;
        }
        if (!handler.post(new Runnable() {
            @Override
            public void run() {
                task.paint(listener);
            }
        })) {
            throw new DefaultRuntimeException("UI thread is not accepting tasks");
        }
        try {
            if (!done.await(timeoutMillis, TimeUnit.MILLISECONDS)) {
                task.onCancel();
            }
        } catch (InterruptedException e) {
            task.onCancel();
            Thread.currentThread().interrupt();
        }
    }
}
