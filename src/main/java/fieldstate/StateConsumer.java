package fieldstate;

import app.field2.FieldState;

import java.util.List;

/**
 * Receives field states to apply.
 */
public interface StateConsumer {
    void consume(List<FieldState> states);
}
