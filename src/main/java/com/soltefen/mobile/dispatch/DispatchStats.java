/*
 * Running totals of duration and size that senders add to; the getters return sums since
 * construction, not the last amount added.
 */
package com.soltefen.mobile.dispatch;

public class DispatchStats {

    public long duration;
    public long size;

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public void addDuration(long duration) {
        this.duration += duration;
    }

    public void addSize(long size) {
        this.size += size;
    }
}
