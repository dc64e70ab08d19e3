package com.soltefen.mobile.exceptions;

/**
 * Taking a snapshot was given up.
 */
public class SnapshotAbortedException extends Exception {

    public SnapshotAbortedException(String detailMessage) {
        super(detailMessage);
    }
}
