/*
 * Shows a list of strings in a RecyclerView, one row per element, each row a single text view from
 * item_view_access. The adapter passes only the position to each row. The inner holder then reads
 * its element from the adapter's list.
 */
package app.facility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ItemViewHolder;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

public class AccessAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. It may be null, and getItemCount then reports zero rows.
     */
    private final ArrayList items;

    public AccessAdapter(ArrayList items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater =
                LayoutInflater.from(parent.getContext());
        View view =
                inflater.inflate(R.layout.item_view_access, parent, false);
        return new AccessViewHolder(view);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AccessViewHolder, which
        // extends ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Non-static so that bind can read the enclosing adapter's items list by position.
     */
    private class AccessViewHolder extends ItemViewHolder {

        private final CustomFontTextView textView;

        public AccessViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.text_view_item);
        }

        @Override
        public void bind(int position) {
            // Every element must be a String; any other type throws ClassCastException here.
            // Holders are reused, so a blank item clears whatever text the previous binding set.
            final String item = (String) items.get(position);

            if (!AppUtil.isNullOrBlank(item)) {
                textView.setText(item);
            } else {
                textView.setText("");
            }
        }
    }
}
