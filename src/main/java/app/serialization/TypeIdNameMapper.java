package app.serialization;

import java.io.Serializable;

/**
 * Builds names for types and members.
 */
public abstract class TypeIdNameMapper
{
    /**
     * Creates instances of {@link TypeIdNameMapper}.
     */
    public abstract static class TypeResolverFactory implements Serializable
    {
        /**
         * @param config settings in use
         * @param baseType base type of the value being handled
         * @param subtypes description of the value
         *
         * @return TypeIdNameMapper that should be used
         */
        public abstract TypeIdNameMapper createTypeResolver(config.MapperSettings config,
                CollapsibleHost baseType, mapper.BeanDescriptor subtypes);

        /**
         * @param config settings in use
         * @param baseType base type of the value being handled
         */
        public abstract TypeIdNameMapper createSerializerResolver(config.MapperSettings config,
                CollapsibleHost baseType);

        /**
         * @param config settings in use
         * @param baseType base type of the value being handled
         */
        public abstract TypeIdNameMapper createDeserializerResolver(config.MapperSettings config,
                CollapsibleHost baseType);
    }

    /**
     * The four builders below each take a type or property plus its raw class or field name, and
     * return the name to use.
     */
    public abstract String buildSimpleTypeName(AddressValidationCallback type, String className);

    public abstract String buildTypeName(AddressValidationCallback type, String className);
    
    public abstract String buildQualifiedName(AddressValidationCallback type, String className);

    /**
     * Works on a property and field name rather than a type.
     */
    public abstract String buildMemberName(ConfirmPaymentFragment property, String fieldName);
}
