/*
 * Builds the error for a field that matches no known property and is not marked as ignorable. from
 * resolves the owning class, formats a message naming the field and that class, attaches the
 * session's error payload and adds the field to the exception's path.
 */
package mapping;

import parsing.ErrorPayload;
import parsing.Session;

import java.util.Collection;

public class UnrecognizedFieldException extends FieldBindingException {
    public UnrecognizedFieldException(Session session, String str, ErrorPayload errorPayload, Class<?> cls, String str2, Collection collection) {
        super(session, str, errorPayload, cls, str2, collection);
    }

    public static UnrecognizedFieldException from(Session session, Object obj, String str, Collection collection) {
        Class<?> cls;
        // obj may be either a Class or an instance; for an instance, getClass supplies the class
        // named in the message.
        if (obj instanceof Class) {
            cls = (Class) obj;
        } else {
            cls = obj.getClass();
        }
        UnrecognizedFieldException unrecognizedFieldException = new UnrecognizedFieldException(session, String.format("Unrecognized field \"%s\" (class %s), not marked as ignorable", str, cls.getName()), session.getErrorPayload(), cls, str, collection);
        unrecognizedFieldException.prependPath(obj, str);
        return unrecognizedFieldException;
    }
}
