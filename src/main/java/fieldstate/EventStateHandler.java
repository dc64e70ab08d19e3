/*
 * Callback that receives a field action event together with candidate event states.
 */
package fieldstate;

import app.field2.FieldActionEvent;
import app.field2.FieldActionEventState;

import java.util.List;

public interface EventStateHandler {
    void handleEvent(FieldActionEvent event, List<FieldActionEventState> states);
}
