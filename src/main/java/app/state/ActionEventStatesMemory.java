package app.state;

import java.util.List;

import app.field2.FieldActionEventState;

/**
 * The action event states of one field as the screen currently knows them: read, replaced by a
 * property update, or cleared back to the ones the field came with.
 */
public interface ActionEventStatesMemory {
    List<FieldActionEventState> get();

    void set(List<FieldActionEventState> states);

    void clear();
}
