/*
 * Glide resource that wraps one non-null object and rejects null at construction. Its size is
 * reported as 1, its class is the object's runtime class, and recycling does nothing.
 */
package app.resource2;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public abstract class ObjectResource implements Resource {
    protected final Object value;

    public ObjectResource(Object value) {
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class getResourceClass() {
        return this.value.getClass();
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
