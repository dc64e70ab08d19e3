/*
 * Binds null, numeric, blob or text values to indexed statement parameters, and is closed once
 * binding is finished.
 */
package app.sqlite;

import java.io.Closeable;

public interface SqlBinder extends Closeable {

    void bindNull(int index);

    void bindDouble(int index, double value);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    void bindString(int index, String value);
}
