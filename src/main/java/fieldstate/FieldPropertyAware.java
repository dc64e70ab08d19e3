/*
 * Lets a view say which field properties it applies by itself.
 */
package fieldstate;

import app.field2.FieldProperty;

public interface FieldPropertyAware {
    boolean handlesProperty(FieldProperty property);
}
