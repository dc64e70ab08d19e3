/*
 * Base mapping error that carries the raw Class of the type involved. Constructors take that type
 * as a Class, or as a ValueType reduced through ClassHelper.rawClassOf, or leave it unset when an
 * ErrorPayload is passed. withType replaces it later.
 */
package mapping;

import binding.MappingException;
import binding.ValueType;

import parsing.ErrorPayload;
import parsing.Session;

import util.ClassHelper;

public class PropertyException extends MappingException {
    protected Class<?> rawType;

    protected PropertyException(Session session, String str) {
        // Delegates with a null ValueType, so rawType becomes whatever rawClassOf returns for
        // null.
        this(session, str, (ValueType) null);
    }

    protected PropertyException(Session session, String str, ErrorPayload errorPayload) {
        super(session, str, errorPayload);
    }

    protected PropertyException(Session session, String str, Class<?> cls) {
        super(session, str);
        this.rawType = cls;
    }

    protected PropertyException(Session session, String str, ValueType valueType) {
        super(session, str);
        this.rawType = ClassHelper.rawClassOf(valueType);
    }

    public static PropertyException create(Session session, Class<?> cls, String str) {
        return new PropertyException(session, str, cls);
    }

    public static PropertyException create(Session session, ValueType valueType, String str) {
        return new PropertyException(session, str, valueType);
    }

    /**
     * Calls getRawClass directly, so a null type throws NullPointerException; it returns this so
     * calls can be chained.
     */
    public PropertyException withType(ValueType type) {
        this.rawType = type.getRawClass();
        return this;
    }
}
