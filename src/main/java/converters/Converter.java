/*
 * Declares the contract for two-way value converters, which each pair a rich type with its stored
 * form.
 */
package converters;

abstract public class Converter {
    abstract public Object deserialize(Object object);

    abstract public Object serialize(Object object);

    abstract public Class<?> getDeserializedType();

    abstract public Class<?> getSerializedType();
}
