/*
 * Runs as a WorkManager job that flushes events synchronously through Glassbox.flushEventsSync
 * with a null argument. It reports success when that call returns true and failure otherwise, and
 * WorkManager does not retry a failed result.
 */
package com.soltefen.mobile.task;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltefen.mobile.Glassbox;

public class FlushEventsWorker extends Worker {

    public FlushEventsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (Glassbox.flushEventsSync(null)) {
            return ListenableWorker.Result.success();
        } else {
            return ListenableWorker.Result.failure();
        }
    }
}
