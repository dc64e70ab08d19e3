/*
 * Backs a ListView of strings with a fast-scroll section index, built from a map that links each
 * section label to the position of its first item. Each row shows its string, plus a header with
 * the first character when the map names this row for that character. Items starting with a digit
 * share the single "#" section. The sections array holds the map's keys sorted, and
 * getPositionForSection looks each section back up in the same map.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class ValleRelAdapter extends BaseAdapter implements SectionIndexer {
    private ArrayList items;
    /**
     * Keys are section labels; values are Integer positions of each section's first item.
     */
    private LinkedHashMap indexMap;
    private final Context context;
    private String[] sections;

    public ValleRelAdapter(Context context, ArrayList items, LinkedHashMap indexMap) {
        super();
        this.items = items;
        this.context = context;
        this.indexMap = indexMap;

        buildSections(indexMap);
    }

    /**
     * Keys are sorted in natural String order, so "#" comes before digits and letters, and
     * uppercase before lowercase. For example, keys {B, #, A} become [#, A, B].
     */
    private void buildSections(LinkedHashMap indexMap) {
        Set keys = indexMap.keySet();
        ArrayList keysList = new ArrayList(keys);

        Collections.sort(keysList);

        sections = new String[keysList.size()];
        keysList.toArray(sections);
    }

    @Override
    public String getItem(int position) {
        return (String) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        // A new view is inflated only when there is nothing to recycle; otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_accepted_plans, parent, false);
            holder = new ItemViewHolder();

            holder.titleText = (CustomFontTextView) convertView.findViewById(R.id.valleRelListItem);
            holder.headerText = (CustomFontTextView) convertView.findViewById(R.id.valleRelListItemHeader);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        holder.titleText.setText((CharSequence) items.get(position));

        String item = (String) items.get(position);
        String firstLetter = item.substring(0, 1);

        // determine if first letter is a number else set the header text
        if (firstLetter != null) {
            try {
                // Parsing succeeds only for a digit, which sends the row to the "#" section. For
                // example, "3 Oaks" at the position stored for "#" shows a "#" header.
                Integer.parseInt(firstLetter);
                if (indexMap.get("#") != null && (Integer) indexMap.get("#") == position) {
                    holder.headerText.setText("#");
                    holder.headerText.setVisibility(View.VISIBLE);
                } else {
                    // The header is hidden explicitly because a recycled view may still show one
                    // from its previous row.
                    holder.headerText.setVisibility(View.GONE);
                }

            } catch (NumberFormatException e) {
                // Otherwise the first character itself is the key. With the map A→0, item "Alpha"
                // at position 0 shows header "A", while "Avenue" at position 1 hides it.
                if (indexMap.get(((String) items.get(position)).substring(0, 1)) != null &&
                        (Integer) indexMap.get(((String) items.get(position)).substring(0, 1)) == position) {
                    holder.headerText.setText(((String) items.get(position)).substring(0, 1));
                    holder.headerText.setVisibility(View.VISIBLE);
                } else {
                    holder.headerText.setVisibility(View.GONE);
                }
            }
        } else {
            holder.headerText.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getPositionForSection(int section) {
        // The section index must fall inside sections, and the stored value must be non-null,
        // because it is unboxed to int.
        return (int) indexMap.get(sections[section]);
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * A plain holder kept in each row view's tag, so that findViewById runs once per inflated row.
     */
    private class ItemViewHolder {
        private CustomFontTextView titleText;
        private CustomFontTextView headerText;
    }}
