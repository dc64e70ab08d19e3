package com.soltefen.mobile.threading;

/**
 * Work run on the UI thread that reports when it is complete.
 */
public class UiThreadRunner {

    public interface CompletionListener {
        void onComplete();
    }
}
