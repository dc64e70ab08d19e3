/*
 * Lists location names supplied by a PlanListAdapter used as the presenter, which also provides
 * the item count and the value reported on a click. Binding hands the position and the holder to
 * the presenter's bindItem, and the holder exposes setText and setChecked through PlanItemView. A
 * click tells the presenter to select that position, rebinds every row so the checked state can be
 * redrawn, and then passes the presenter's item at that position to the LocationSelectListener.
 * FindDoctorLocationAdapter reports its selections through the same listener interface.
 */
package app.finddoctor;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import app.plans.select.PlanItemView;
import app.plans.select.PlanListAdapter;

import tracing.ClickTracer;

public class LocationSelectAdapter extends RecyclerView.Adapter {

    private final PlanListAdapter presenter;
    LocationSelectListener listener;

    public LocationSelectAdapter(LocationSelectListener listener, PlanListAdapter presenter) {
        this.listener = listener;
        this.presenter = presenter;
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder implements PlanItemView {
        private final CustomFontTextView nameText;
        private final ImageView checkIcon;

        public LocationViewHolder(View view) {
            super(view);
            nameText = (CustomFontTextView) view.findViewById(R.id.locationName);
            checkIcon = (ImageView) view.findViewById(R.id.fad_location_check);
        }

        @Override
        public void setChecked(boolean checked) {
            // Both fonts are loaded from assets on every call. Each branch sets the font,
            // background colour and icon, so a recycled row shows nothing of its previous state.
            // GONE also removes the icon from the layout.
            Typeface semiBoldTypeFace = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/ProximaNova-Semibold.ttf");
            Typeface regularTypeFace = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/ProximaNova-Regular.ttf");
            Typeface selectedTypeFace = checked ? semiBoldTypeFace : regularTypeFace;
            nameText.setTypeface(selectedTypeFace);
            int color = checked ? R.color.health_unread_color : R.color.color_white;
            itemView.setBackgroundColor(itemView.getContext().getColor(color));
            checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setText(String groupName) {
            nameText.setText(groupName);
        }
    }

    private void onItemClick(int position, View v) {
        // Selection is recorded before notifyDataSetChanged so that the rebind reads the new
        // state. Reversing the two steps would redraw the rows with the old selection.
        presenter.selectItem(position);
        notifyDataSetChanged();
        // The reported value is read from the presenter after the selection, not taken from the
        // row's text.
        String selectedTerm = presenter.getItem(position);
        listener.onLocationSelected(selectedTerm);
    }

    public void bindLocation(LocationViewHolder holder, int position) {
        presenter.bindItem(position, holder);

        // The lambda captures the bind-time position. Tracing is closed in finally even if the
        // click handler throws.
        holder.itemView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                onItemClick(position, v);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflateView = inflater.inflate(R.layout.find_a_doctor_location_item, parent, false);
        return new LocationViewHolder(inflateView);
    }

    @Override
    public int getItemCount() {
        // The row count comes entirely from the presenter, so the data lives there and not in this
        // adapter.
        return presenter.getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLocation((LocationViewHolder) holder, position);
    }

    public interface LocationSelectListener {
        void onLocationSelected(String location);
    }
}
