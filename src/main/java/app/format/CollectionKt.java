/*
 * Returns the first element of the collection that is an instance of the given class, or null if
 * none is.
 */
package app.format;

import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionKt {
    public static final Object firstInstanceOf(Collection collection, Class cls) {
        Object element;
        Intrinsics.checkNotNullParameter(collection, "<this>");
        Intrinsics.checkNotNullParameter(cls, "clazz");
        Iterator iterator = collection.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                element = null;
                break;
            }
            element = iterator.next();
            // isInstance is false for null, so null elements are skipped.
            if (cls.isInstance(element)) {
                break;
            }
        }
        // When the loop runs out, element is null and fails this test, so null is returned.
        if (element instanceof Object) {
            return element;
        }
        return null;
    }
}
