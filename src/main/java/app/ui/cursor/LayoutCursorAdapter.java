package app.ui.cursor;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * This class allows to insert a layout in the constructor instead on a view. One
 * view for the normal items and one for the dropdown items.
 */
public abstract class LayoutCursorAdapter extends BaseCursorAdapter {

    /**
     * Both layouts default to the same id from the single-layout constructor.
     */
    private int layoutId;
    private int dropDownLayoutId;
    private LayoutInflater inflater;

    /**
     * This constructor allows to use the same layout view for both the normal
     * and the dropdown presentation.
     * @param context   Context
     * @param layoutId  Layout id for newView
     * @param c         Cursor
     * @param autoRequery Boolean
     */
    public LayoutCursorAdapter(Context context, int layoutId, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
        this.layoutId = layoutId;
        this.dropDownLayoutId = layoutId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflates without attaching, because the adapter's parent adds the row view itself.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutId, parent, false);
    }
}
