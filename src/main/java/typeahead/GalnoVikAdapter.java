/*
 * Shows TypeaheadGalnoVik results as single-text rows of organization names and passes a tapped
 * item to a GalnoVikSelectionListener. RecyclerView inflates each row into a GalnoVikViewHolder
 * and binds it through bindHolder into the holder's bind, which reads the adapter's items list by
 * position.
 */
package typeahead;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadGalnoVik;

import java.util.List;

import app.request.ItemViewHolder;
import tracing.ClickTracer;

/**
 * Adapter for medical group results; items must hold TypeaheadGalnoVik objects, since every
 * access casts to that type.
 */
public class GalnoVikAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in, not copied; a null list counts as zero rows.
     */
    private final List items;

    public interface GalnoVikSelectionListener {
        void onGalnoVikSelected(TypeaheadGalnoVik galnoVik);
    }

    private final GalnoVikSelectionListener listener;

    GalnoVikAdapter(final List items, GalnoVikSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.list_item_simple_textview, parent, false);
        return new GalnoVikViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Delegates to the holder so the text lookup for a position stays inside the holder.
     */
    public void bindHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemViewHolder) holder, position);
    }

    private class GalnoVikViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView textView;

        GalnoVikViewHolder(final View itemView) {
            super(itemView);
            textView = (CustomFontTextView) itemView.findViewById(R.id.text_in_list);
            // The click handler resolves the adapter position at tap time rather than remembering
            // the position from the last bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            textView.setText(((TypeaheadGalnoVik) items.get(position)).getOrganizationName());
        }

        @Override
        public void onClick(View v) {
            ClickTracer.traceClick(v);
            try {
                int position = getBindingAdapterPosition();
                // Taps on a row that no longer maps to an item report NO_POSITION and are ignored.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onGalnoVikSelected((TypeaheadGalnoVik) items.get(position));
                }
            } finally {
                // The traced click is ended in finally, so it closes even if the listener throws.
                ClickTracer.endClick();
            }
        }

    }

}
