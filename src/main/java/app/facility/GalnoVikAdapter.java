/*
 * Adapts an array of ProviderGalnoVik records to a RecyclerView, one row per array slot showing
 * that record's name. Each view holder binds by indexing into the adapter's shared array with its
 * position. Taps on a row go to the OnItemClickListener given at construction, together with the
 * row's adapter position.
 */
package app.facility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.mapping.ProviderGalnoVik;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ItemViewHolder;

import tracing.ClickTracer;

public class GalnoVikAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    /**
     * Callback for row taps; it receives the tapped row view and that row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * The array is kept as passed in, not copied, and a null array counts as empty in
     * getItemCount.
     */
    private final ProviderGalnoVik[] medicalGroups;
    private final OnItemClickListener listener;

    public GalnoVikAdapter(final ProviderGalnoVik[] medicalGroups, OnItemClickListener listener) {
        this.medicalGroups = medicalGroups;
        this.listener = listener;
    }

    private class GalnoVikViewHolder extends ItemViewHolder implements View.OnClickListener {
        private final CustomFontTextView nameView;

        public GalnoVikViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_view_item);
            // The holder is its own click listener, so every row created in onCreateViewHolder
            // forwards taps through onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            ProviderGalnoVik galnoVik = medicalGroups[position];
            // A null record or blank name leaves the row's text and color as they are; otherwise
            // the name is blue when isInMyGalnoVik is true and dark gray when it is false.
            if (galnoVik != null) {
                String galnoVikName = galnoVik.getGalnoVikName();
                if (!AppUtil.isNullOrBlank(galnoVikName)) {
                    nameView.setText(galnoVikName);
                    if (galnoVik.isInMyGalnoVik()) {
                        nameView.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.colorTextBlue));
                    } else {
                        nameView.setTextColor(ContextCompat.getColor(AppController.getInstance().getAppContext(), R.color.color_darkgray));
                    }

                }
            }
        }

        @Override
        public void onClick(View v) {
            // The tracer exit sits in finally so it runs even when the listener throws.
            ClickTracer.onClickEnter(v);
            try {
                listener.onItemClick(v, getAdapterPosition());
            } finally {
                ClickTracer.onClickExit();
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_medical_group_info, parent, false);
        return new GalnoVikViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // Example: a three-element array gives three rows; a null array gives zero.
        return medicalGroups != null ? medicalGroups.length : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Delegates to the holder's bind, which reads medicalGroups[position] directly.
        holder.bind(position);
    }
}
