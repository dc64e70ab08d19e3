/*
 * Builds the error raised when the mapper meets a field it is configured not to allow. from
 * resolves the owning class, formats a message naming the field and that class, attaches the
 * session's error payload and records the field in the exception's path.
 */
package mapping;

import parsing.ErrorPayload;
import parsing.Session;

import java.util.Collection;

public class IgnoredFieldException extends FieldBindingException {
    public IgnoredFieldException(Session session, String str, ErrorPayload errorPayload, Class<?> cls, String str2, Collection collection) {
        super(session, str, errorPayload, cls, str2, collection);
    }

    public static IgnoredFieldException from(Session session, Object obj, String str, Collection collection) {
        Class<?> cls;
        // obj may be a Class itself or an instance; for an instance, its runtime class is used.
        if (obj instanceof Class) {
            cls = (Class) obj;
        } else {
            cls = obj.getClass();
        }
        IgnoredFieldException ignoredFieldException = new IgnoredFieldException(session, String.format("Ignored field \"%s\" (class %s) encountered; mapper configured not to allow this", str, cls.getName()), session.getErrorPayload(), cls, str, collection);
        ignoredFieldException.prependPath(obj, str);
        return ignoredFieldException;
    }
}
