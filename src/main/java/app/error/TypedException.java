/*
 * A parsing error that also records the JSON token it met and the value class being read,
 * alongside the parser and message.
 */
package app.error;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class TypedException extends ContextualException {
    protected final JsonToken type;
    protected final Class valueClass;

    public TypedException(JsonParser context, String message, JsonToken type, Class valueClass) {
        super(context, message);
        this.type = type;
        this.valueClass = valueClass;
    }
}
