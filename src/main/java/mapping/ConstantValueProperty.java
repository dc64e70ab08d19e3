/*
 * A PropertyException that also keeps an arbitrary value object; create only forwards to the
 * constructor, which passes the session, message and class up.
 */
package mapping;

import parsing.Session;

public class ConstantValueProperty extends PropertyException {
    protected final Object value;

    public ConstantValueProperty(Session session, String str, Object obj, Class<?> cls) {
        super(session, str, cls);
        this.value = obj;
    }

    public static ConstantValueProperty create(Session session, String str, Object obj, Class<?> cls) {
        return new ConstantValueProperty(session, str, obj, cls);
    }
}
