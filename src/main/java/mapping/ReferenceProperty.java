/*
 * A PropertyException that records a referenced ValueType and a reference name; neither is passed
 * up, so rawType comes from the superclass's null-type path.
 */
package mapping;

import binding.ValueType;

import parsing.Session;

public class ReferenceProperty extends PropertyException {
    protected final ValueType referenceType;
    protected final String referenceName;

    public ReferenceProperty(Session session, String str, ValueType valueType, String str2) {
        super(session, str);
        this.referenceType = valueType;
        this.referenceName = str2;
    }

    public static ReferenceProperty create(Session session, String str, ValueType valueType, String str2) {
        return new ReferenceProperty(session, str, valueType, str2);
    }
}
