/*
 * A binder that also executes its statement, returning an int for update or delete and a long for
 * insert.
 */
package app.sqlite;

public interface SqlStatement extends SqlBinder {

    int executeUpdateDelete();

    long executeInsert();
}
