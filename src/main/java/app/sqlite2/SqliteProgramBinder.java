package app.sqlite2;

import android.database.sqlite.SQLiteProgram;

import app.sqlite.SqlBinder;

/**
 * Internal class to bind params with query. It wraps a SQLiteProgram so that it can be used with
 * any of its subclasses, such as SQLiteStatement.
 *
 * @see android.database.sqlite.SQLiteStatement
 */
class SqliteProgramBinder implements SqlBinder {
    private final SQLiteProgram program;

    /**
     * Every bind and close goes straight to this program; binding indices are 1-based as in
     * SQLite.
     */
    SqliteProgramBinder(android.database.sqlite.SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    /**
     * Closing releases the wrapped program, so no binding or execution may follow it.
     */
    @Override
    public void close() {
        program.close();
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }
}
