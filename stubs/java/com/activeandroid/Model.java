/*
 * Stand-in for ActiveAndroid's Model (the ORM has no published release to depend on): a model is
 * one row of the table of its class; save() inserts or updates it, delete() removes it and
 * getMany() reads the models of another class that point at this one.
 */
package com.activeandroid;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        if (mId == null) {
            mId = info.open().insertOrThrow(info.getTableName(), null, info.toValues(this));
        } else {
            info.open().update(info.getTableName(), info.toValues(this), "Id=?", new String[]{mId.toString()});
        }
        return mId;
    }

    public final void delete() {
        if (mId != null) {
            TableInfo info = TableInfo.get(getClass());
            info.open().delete(info.getTableName(), "Id=?", new String[]{mId.toString()});
        }
    }

    /** The models of type whose column foreignKey points at this model; none while it is unsaved. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        if (mId == null) {
            return new ArrayList<>();
        }
        return new Select().from(type).where(foreignKey + "=?", mId).execute();
    }
}
