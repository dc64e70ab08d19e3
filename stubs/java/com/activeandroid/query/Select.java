/*
 * Stand-in for ActiveAndroid's Select query (part of the ActiveAndroid replacement): selects all
 * columns of a model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}
