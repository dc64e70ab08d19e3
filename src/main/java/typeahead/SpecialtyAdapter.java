/*
 * Lists TypeaheadSpecialties as rows of specialty descriptions and reports a tapped specialty to a
 * SpecialtySelectionListener. Rows are inflated into SpecialtyViewHolder instances and bound
 * through bindHolder to the holder's bind, and each holder reads the adapter's items list by
 * position.
 */
package typeahead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadSpecialties;

import java.util.List;

import app.request.ItemViewHolder;
import tracing.ClickTracer;

public class SpecialtyAdapter extends RecyclerView.Adapter {

    /**
     * Raw list whose elements are cast to TypeaheadSpecialties on each read; a null list means no
     * rows.
     */
    private final List items;

    public interface SpecialtySelectionListener {
        void onSpecialtySelected(TypeaheadSpecialties specialty);
    }

    private final SpecialtySelectionListener listener;

    SpecialtyAdapter(final List items, SpecialtySelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.list_item_simple_textview, parent, false);
        return new SpecialtyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void bindHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a SpecialtyViewHolder, which extends ItemViewHolder, so the
        // cast holds.
        bindHolder((ItemViewHolder) holder, position);
    }

    private class SpecialtyViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView textView;

        SpecialtyViewHolder(final View itemView) {
            super(itemView);
            textView = (CustomFontTextView) itemView.findViewById(R.id.text_in_list);
            // One click listener per row; the item is looked up by position only when tapped.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            textView.setText(((TypeaheadSpecialties) items.get(position)).getSpecialtyDesc());
        }

        @Override
        public void onClick(View v) {
            ClickTracer.traceClick(v);
            try {
                int position = getBindingAdapterPosition();
                // NO_POSITION means the row is no longer tied to an item, so the click is dropped.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onSpecialtySelected((TypeaheadSpecialties) items.get(position));
                }
            } finally {
                // Ends the traced click whether or not the listener throws.
                ClickTracer.endClick();
            }
        }
    }

}
