package com.soltefen.mobile.persistence;

import com.soltefen.mobile.event.Event;

import org.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Events kept on disk until they can be sent, one JSON line per event.
 */
public class EventStore {

    public final File file;

    public EventStore(File file) {
        this.file = file;
    }

    /**
     * Appends the events; returns how many were written.
     */
    public synchronized int save(Collection<Event> events) {
        int count = 0;
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            for (Event event : events) {
                writer.write(event.toStorageLine());
                writer.write('\n');
                count++;
            }
        } catch (IOException e) {
            return count;
        }
        return count;
    }

    /**
     * Reads every stored event and empties the store; unreadable lines are dropped.
     */
    public synchronized List<Event> takeAll() {
        List<Event> events = new ArrayList<>();
        if (!file.exists()) {
            return events;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    events.add(Event.fromStorageLine(line));
                } catch (JSONException ignore) {
                    // a damaged line is dropped
                }
            }
        } catch (IOException e) {
            return events;
        }
        file.delete();
        return events;
    }
}
