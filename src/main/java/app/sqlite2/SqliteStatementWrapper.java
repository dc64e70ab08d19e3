/*
 * Adapts an Android SQLiteStatement to SqlStatement. Binding and close come from
 * SqliteProgramBinder, and both execute calls pass straight to the wrapped statement.
 */
package app.sqlite2;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

class SqliteStatementWrapper extends SqliteProgramBinder implements SqlStatement {
    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
