package app.serialization;

import annotation.FormField;

/**
 * Object that contains information about Object Identity properties.
 */
public class ObjectIdInfo
{
    /**
     * Default instance.
     */
    private final static ObjectIdInfo DEFAULT = new ObjectIdInfo(mapper.PropertyName.EMPTY,
            Object.class, null, false, null);
    
    /**
     * Name of logical property used for Object Identity
     */
    protected final mapper.PropertyName propertyName;

    /**
     * Scope of the id.
     */
    protected final Class scope;

    /**
     * Resolver type used for Object Ids
     */
    protected final Class resolverType;
    
    /**
     * Generator type used for Object Ids
     */
    protected final Class generatorType;
    
    /**
     * Only the protected constructor and withAlwaysAsId can set this to true.
     */
    protected final boolean alwaysAsId;

    /**
     * The public constructor always sets alwaysAsId to false; call withAlwaysAsId to change it.
     */
    public ObjectIdInfo(mapper.PropertyName prop, Class scope,
            Class generatorType, Class resolverType)
    {
        this(prop, scope, generatorType, false, resolverType);
    }

    protected ObjectIdInfo(mapper.PropertyName prop, Class scope,
            Class generatorType, boolean alwaysAsId, Class resolverType)
    {
        propertyName = prop;
        this.scope = scope;
        this.generatorType = generatorType;
        this.alwaysAsId = alwaysAsId;
        // A null resolver is replaced by FormField, so getResolverType never returns null. A null
        // generatorType is kept as given, as DEFAULT shows.
        if (resolverType == null) {
            resolverType = FormField.class;
        }
        this.resolverType = resolverType;
    }

    /**
     * The shared default has an empty name, Object scope, no generator and the FormField resolver.
     */
    public static ObjectIdInfo getDefault() { return DEFAULT; }

    public ObjectIdInfo withAlwaysAsId(boolean newState) {
        // All fields are final, so returning this when the flag is unchanged avoids a needless
        // copy.
        return (alwaysAsId == newState) ? this
                : new ObjectIdInfo(propertyName, scope, generatorType,
                        newState, resolverType);
    }

    /**
     * Method for accessing name of logical property that contains
     * Object Identifier value.
     */
    public mapper.PropertyName getPropertyName() { return propertyName; }

    public Class getScope() { return scope; }
    
    public Class getGeneratorType() { return generatorType; }

    /**
     * Accessor for type of resolver to use for Object Id values.
     *<p>
     * Never null: falls back to {@link FormField} when none was given.
     */
    public Class getResolverType() { return resolverType; }

    public boolean isAlwaysAsId() { return alwaysAsId; }

    @Override
    public String toString() {
        // resolverType is left out of this text.
        return "ObjectIdInfo: propName="+propertyName
                +", scope="+util.ClassNames.nameOf(scope)
                +", generatorType=" +util.ClassNames.nameOf(generatorType)
                +", alwaysAsId=" + alwaysAsId;
    }
}
