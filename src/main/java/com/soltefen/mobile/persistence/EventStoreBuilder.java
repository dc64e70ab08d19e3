package com.soltefen.mobile.persistence;

import android.content.Context;

import java.io.File;

/**
 * Opens the app's event store in its private files directory.
 */
public class EventStoreBuilder {

    public static final String FILE_NAME = "soltefen_events.jsonl";

    public final Context context;

    public EventStoreBuilder(Context context) {
        this.context = context;
    }

    public EventStore build() {
        return new EventStore(new File(context.getFilesDir(), FILE_NAME));
    }
}
