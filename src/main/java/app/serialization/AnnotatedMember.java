package app.serialization;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

/**
 * Base for members whose annotations are looked up by class.
 */
public abstract class AnnotatedMember
{
    /**
     * Protected, so only subclasses create instances.
     */
    protected AnnotatedMember() { }

    public abstract AnnotatedElement getAnnotated();

    /**
     * Method that can be used to find optional annotation associated with this
     * member, if one exists.
     * 
     * @param acls Type (class) of annotation to find
     * 
     * @return Optional annotation found, or null if none
     */
    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    /**
     * Method that can be used to find if we have specified annotation.
     * 
     * @param acls Type (class) of annotation to check existance of
     * 
     * @return True if such annotation was found; false if not
     */
    public abstract boolean hasAnnotation(Class<?> acls);

    /**
     * Method for finding if any of annotations annotation with given
     * types (classes) exist.
     * 
     * @param acls Types (classes) of annotations to check existance of
     * 
     * @return True if one or more annotations were found; false if not
     */
    public abstract boolean hasAnyAnnotation(Class<?>[] acls);
    
    /**
     * The member's name, its raw class, and its full value type.
     */
    public abstract String getName();
    public abstract Class<?> getRawType();
    public abstract mapper.ValueType getType();

    /**
     * All annotated members must have this method overridden
     */
    @Override
    public abstract int hashCode();

    /**
     * Re-declared abstract so that every concrete subclass must define its own equality, hash and
     * text instead of inheriting identity from Object.
     */
    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract String toString();
}
