package app.sqlite;

/**
 * A query with its arguments, which it binds to a compiled statement.
 */
public interface SqlQuery {

    String getSql();

    void bindTo(SqlBinder binder);

    int getArgCount();
}
