/*
 * Base for JSON processing errors that keep the parser they arose from and report its position.
 * The location is the parser's current location unless one is passed in, and a null parser gives a
 * null location. The parser field is transient, so a Java-deserialized copy returns null from
 * getProcessor.
 */
package app.error;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

public abstract class ContextualException extends JsonProcessingException {
    protected transient JsonParser context;

    public ContextualException(JsonParser context, String message) {
        super(message, context == null ? null : context.getCurrentLocation());
        this.context = context;
    }

    public ContextualException(JsonParser context, String message, Throwable throwable) {
        super(message, context == null ? null : context.getCurrentLocation(), throwable);
        this.context = context;
    }

    public ContextualException(JsonParser context, String message, JsonLocation error) {
        super(message, error, null);
        this.context = context;
    }

    @Override
    public JsonParser getProcessor() {
        return this.context;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
