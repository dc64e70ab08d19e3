/*
 * Stand-in for ActiveAndroid's From clause (part of the ActiveAndroid replacement): an optional
 * where clause with "?" parameters, then execute(), executeSingle() or exists().
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.List;

public final class From {

    private final Class<? extends Model> table;
    private String where;
    private Object[] args;

    From(Class<? extends Model> table) {
        this.table = table;
    }

    public From where(String clause, Object... args) {
        this.where = clause;
        this.args = args;
        return this;
    }

    public <T extends Model> List<T> execute() {
        return TableInfo.get(table).select(where, args, null);
    }

    public <T extends Model> T executeSingle() {
        List<T> models = TableInfo.get(table).select(where, args, "1");
        return models.isEmpty() ? null : models.get(0);
    }

    public boolean exists() {
        return TableInfo.get(table).exists(where, args);
    }
}
