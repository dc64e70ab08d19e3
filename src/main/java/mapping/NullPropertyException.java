/*
 * Reports a null value found for a property, keeping the property's name and, when a type is
 * given, that type's raw class.
 */
package mapping;

import binding.DeserializationScope;
import binding.PropertyName;
import binding.ValueType;

import util.ClassHelper;

public class NullPropertyException extends PropertyException {
    protected final PropertyName property;

    protected NullPropertyException(DeserializationScope scope, String str, PropertyName propertyName) {
        super(scope.getSession(), str);
        this.property = propertyName;
    }

    public static NullPropertyException create(DeserializationScope scope, PropertyName propertyName, ValueType type) {
        // ClassHelper quotes the property name, with "<UNKNOWN>" passed as the fallback text.
        NullPropertyException nullPropertyException = new NullPropertyException(scope, String.format("Invalid `null` value encountered for property %s", ClassHelper.quotedNameOf(propertyName, "<UNKNOWN>")), propertyName);
        // With a null type, rawType keeps whatever ClassHelper.rawClassOf returned for a null type
        // in the superclass constructor.
        if (type != null) {
            nullPropertyException.withType(type);
        }
        return nullPropertyException;
    }
}
