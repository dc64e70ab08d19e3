/*
 * Adapts a list of string labels for a spinner-style control. The closed view and each drop-down
 * row show the label in a fixed font, color and white background, and the drop-down row at the
 * remembered selected position gets a highlight color. setSelectedPosition only stores the index,
 * and rows read it the next time getDropDownView runs.
 */
package app.adapter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;

import java.util.List;

public class ChoiceArrayAdapter extends ArrayAdapter {
    private final Context context;
    private final List items;
    private final LayoutInflater inflater;
    private final int resource;
    /**
     * Index of the highlighted drop-down row; it starts at 0, so the first label is highlighted
     * until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public ChoiceArrayAdapter(Context context, int resource, List items) {
        super(context, resource, 0, items);
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.resource = resource;
    }

    /**
     * Inflates a fresh row on each call, casts the item at position to String and styles the
     * TextView with id text_view_item; a non-String item fails the cast.
     */
    private View inflateItemView(final int position, ViewGroup parent) {

        View view = inflater.inflate(resource, parent, false);

        String label = (String) items.get(position);

        TextView choiceText = (TextView) view
                .findViewById(R.id.text_view_item);
        choiceText.setText(label);
        choiceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_darkgray));
        choiceText.setBackgroundColor(getContext().getColor(R.color.color_white));
        choiceText.setTypeface(Typeface.create(getContext().getString(R.string.font_proxima_nova), getContext().getResources().getInteger(R.integer.font_style_regular_italic)));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = inflateItemView(position, parent);
        // Compares against the stored index, so after setSelectedPosition(2) only row 2 gets
        // health_unread_color and every other row is white.
        if (position == selectedPosition) {
            view.setBackgroundColor(context.getResources().getColor(R.color.health_unread_color));
        } else {
            view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }

    @Override
    public String getItem(int position) {
        // Returns the position as text (position 3 gives "3"), not the label; labels are read from
        // items directly.
        return "" + position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView fills the TextView from getItem, which yields the position text here, so
        // the label is set again from items below.
        TextView choiceText = (TextView) super.getView(position, convertView, parent);
        choiceText.setTextColor(Color.BLACK);
        choiceText.setText((CharSequence) items.get(position));
        choiceText.setBackgroundColor(context.getColor(R.color.color_white));
        choiceText.setTypeface(Typeface.create(getContext().getString(R.string.font_proxima_nova), getContext().getResources().getInteger(R.integer.font_style_regular_italic)));
        return choiceText;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
}
