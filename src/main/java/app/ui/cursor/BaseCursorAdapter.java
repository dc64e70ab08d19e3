package app.ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * A cursor adapter whose filter runs the query through CursorFilter and swaps in the resulting
 * cursor.
 */
public abstract class BaseCursorAdapter extends CursorAdapter implements CursorFilter.CursorFilterOwner {

    private CursorFilter cursorFilter;

    public BaseCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public Filter getFilter() {
        if (cursorFilter == null) {
            cursorFilter = new CursorFilter(this);
        }
        return cursorFilter;
    }
}
