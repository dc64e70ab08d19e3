package app.state;

import java.util.List;

import app.field2.FieldActionEventState;
import kotlin.jvm.functions.Function0;

/**
 * Action event states that are parsed from the field's data by the loader when first read. A set
 * replaces them; clear drops what was set, so the next read parses the field's own states again.
 */
public final class LazyActionEventStatesMemory implements ActionEventStatesMemory {
    private final Function0<List<FieldActionEventState>> loader;
    private List<FieldActionEventState> states;
    private boolean loaded;

    public LazyActionEventStatesMemory(Function0<List<FieldActionEventState>> loader) {
        this.loader = loader;
    }

    @Override
    public List<FieldActionEventState> get() {
        if (!this.loaded) {
            this.states = this.loader.invoke();
            this.loaded = true;
        }
        return this.states;
    }

    @Override
    public void set(List<FieldActionEventState> states) {
        this.states = states;
        this.loaded = true;
    }

    @Override
    public void clear() {
        this.states = null;
        this.loaded = false;
    }
}
