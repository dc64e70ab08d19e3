/*
 * Describes a database handle that can be closed, with transaction control, SQL execution with or
 * without arguments, statement compilation and Cursor queries; one query method also takes an
 * Android CancellationSignal.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {

    boolean isOpen();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    void execSQL(String sql);

    void execSQLWithArgs(String sql, Object[] args);

    SqlStatement compileStatement(String sql);

    Cursor query(SqlQuery sqlQuery);

    Cursor queryWithSignal(SqlQuery sqlQuery, CancellationSignal signal);

    Cursor rawQuery(String sql);

    boolean inTransaction();

    String getPath();

    List getAttachedDatabases();
}
