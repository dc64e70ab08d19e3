/*
 * Looks up the applier responsible for a given field property.
 */
package fieldstate;

import app.field2.FieldProperty;

public interface PropertyHandlerProvider {
    PropertyApplier getHandler(FieldProperty property);
}
