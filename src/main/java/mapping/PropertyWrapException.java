/*
 * Mapping error that wraps an underlying Throwable as its cause and keeps the ValueType involved;
 * create just forwards to the protected constructor.
 */
package mapping;

import binding.MappingException;
import binding.ValueType;

import parsing.Session;

public class PropertyWrapException extends MappingException {
    protected final ValueType property;

    protected PropertyWrapException(Session session, String str, ValueType valueType, Throwable th) {
        super(session, str, th);
        this.property = valueType;
    }

    public static PropertyWrapException create(Session session, String str, ValueType valueType, Throwable th) {
        return new PropertyWrapException(session, str, valueType, th);
    }
}
