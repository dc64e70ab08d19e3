/*
 * Maps java.sql.Date to epoch milliseconds and back, the same way the util Date converter does,
 * passing null through unchanged.
 */
package converters;

import java.sql.Date;

public final class SqlDateConverter extends Converter {

    @Override
    public Date deserialize(Object object) {
        if (object == null) {
            return null;
        }
        // The input must be a boxed Long; the result is the SQL date type, not java.util.Date.
        return new Date((Long) object);
    }

    @Override
    public Long serialize(Object object) {
        if (object == null) {
            return null;
        }
        return ((Date) object).getTime();
    }

    @Override
    public Class<?> getDeserializedType() {
        return Date.class;
    }

    @Override
    public Class<?> getSerializedType() {
        // The primitive class is reported even though serialize returns a boxed Long.
        return long.class;
    }

}
