/*
 * Mapping error for a value that can't be handled, raised from either an input Session or an
 * OutputSession. Four constructors pair each session kind with either a bare ValueType or a
 * TypeDescription plus a TypeHandler. The static create overloads forward to them one to one, so
 * the fields set depend only on which overload is called.
 */
package mapping;

import binding.MappingException;
import binding.TypeDescription;
import binding.ValueType;

import parsing.OutputSession;
import parsing.Session;

import typing.TypeHandler;

public class ValueProperty extends MappingException {
    protected final ValueType type;
    /**
     * Both references are transient, so Java serialization leaves them out and they come back null
     * after the exception is deserialized.
     */
    protected transient TypeDescription valueDeserializer;
    protected transient TypeHandler typeDeserializer;

    protected ValueProperty(Session session, String str, ValueType valueType) {
        super(session, str);
        this.type = valueType;
        // Only a type is known on this path, so both handler fields start as null.
        this.valueDeserializer = null;
        this.typeDeserializer = null;
    }

    protected ValueProperty(OutputSession outputSession, String str, ValueType valueType) {
        super(outputSession, str);
        this.type = valueType;
        this.valueDeserializer = null;
        this.typeDeserializer = null;
    }

    protected ValueProperty(Session session, String str, TypeDescription description, TypeHandler typeHandler) {
        super(session, str);
        // A null description gives a null type instead of throwing; the description itself is
        // still stored as valueDeserializer, together with the given handler.
        this.type = description == null ? null : description.getType();
        this.valueDeserializer = description;
        this.typeDeserializer = typeHandler;
    }

    protected ValueProperty(OutputSession outputSession, String str, TypeDescription description, TypeHandler typeHandler) {
        super(outputSession, str);
        this.type = description == null ? null : description.getType();
        this.valueDeserializer = description;
        this.typeDeserializer = typeHandler;
    }

    /**
     * This overload and the next serve the output side; the last two serve the input Session.
     */
    public static ValueProperty create(OutputSession outputSession, String str, TypeDescription description, TypeHandler typeHandler) {
        return new ValueProperty(outputSession, str, description, typeHandler);
    }

    public static ValueProperty create(OutputSession outputSession, String str, ValueType type) {
        return new ValueProperty(outputSession, str, type);
    }

    public static ValueProperty create(Session session, String str, TypeDescription description, TypeHandler typeHandler) {
        return new ValueProperty(session, str, description, typeHandler);
    }

    public static ValueProperty create(Session session, String str, ValueType type) {
        return new ValueProperty(session, str, type);
    }
}
