/*
 * Runs a filter query through an owner adapter and swaps in the resulting cursor. performFiltering
 * asks the owner for a cursor matching the constraint and wraps it with its row count.
 * publishResults hands the cursor back to the owner only when it is new.
 */
package app.ui.cursor;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {

    interface CursorFilterOwner {
        void changeCursor(Cursor cursor);
        CharSequence convertToString(Cursor cursor);
        Cursor runQuery(CharSequence constraint);
        Cursor getCursor();
    }

    CursorFilterOwner adapter;


    CursorFilter(CursorFilterOwner adapter) {
        this.adapter = adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return adapter.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = adapter.runQuery(constraint);

        FilterResults results = new FilterResults();
        // A null query result gives a count of 0 and no values, so publishResults leaves the
        // current cursor in place.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = adapter.getCursor();

        // Comparing by identity skips changeCursor when the query returned the cursor the adapter
        // already holds.
        if (results.values != null && results.values != oldCursor) {
            adapter.changeCursor((Cursor) results.values);
        }
    }

}
