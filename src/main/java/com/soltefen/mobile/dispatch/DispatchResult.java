/*
 * Outcome of one dispatch: a success flag fixed at construction, the number of events sent, their
 * total size and duration, optional error text, and a retried flag that markRetried can set later.
 * The wider constructors chain through the narrower ones, so numbers that are not passed stay 0.
 */
package com.soltefen.mobile.dispatch;

public class DispatchResult {

    /**
     * Shared instances: markRetried, or a write to a public field on either one, is seen by every
     * holder.
     */
    public static final DispatchResult FAILURE = new DispatchResult(false);
    public static final DispatchResult SUCCESS = new DispatchResult(true);

    public final boolean success;
    public int eventCount = 0;
    public boolean retried = false;
    public int totalSize;
    public int totalDuration;
    public String error;

    public DispatchResult(boolean status) {
        success = status;
    }

    public DispatchResult(boolean status, String err) {
        success = status;
        error = err;
    }

    public DispatchResult(boolean status, int eventCount) {
        this(status);
        this.eventCount = eventCount;
    }

    public DispatchResult(boolean status, int eventCount, int totalSize, int totalDuration) {
        this(status, eventCount);
        this.totalSize = totalSize;
        this.totalDuration = totalDuration;
    }

    public String getError() {
        return error;
    }

    public int getEventCount() {
        return eventCount;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public boolean isRetried() {
        return retried;
    }

    public boolean isSuccess() {
        return success;
    }

    public void markRetried() {
        this.retried = true;
    }
}
