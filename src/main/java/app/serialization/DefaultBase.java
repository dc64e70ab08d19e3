package app.serialization;

import mapper.HandlerBase;

/**
 * Abstract base with a shared default instance.
 */
public abstract class DefaultBase extends HandlerBase
{
    /**
     * An empty anonymous subclass, because the abstract class cannot be created directly.
     */
    public final static DefaultBase INSTANCE = new DefaultBase() { };
}
