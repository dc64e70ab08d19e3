/*
 * Shows a list of location strings in a RecyclerView, bolding the leading characters of each entry
 * up to the length of the search term, and marks at most one row as selected. A click records the
 * position and restyles the tapped row, then asks for a full rebind so only that position keeps
 * the selected look, and finally passes the chosen string to the listener. Each view holder
 * captures its row's original font, background and check-icon visibility when it is created, so
 * rebinding an unselected row can restore them after the holder has been reused.
 */
package app.finddoctor;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import java.util.List;

import tracing.ClickTracer;

public class FindDoctorLocationAdapter extends RecyclerView.Adapter {

    /**
     * The list is held as passed, with no copy. Each element is cast to String and CharSequence,
     * so every entry must be a String.
     */
    private final List locations;
    private final String searchTerm;
    LocationSelectAdapter.LocationSelectListener listener;
    /**
     * Starts at NO_POSITION (-1), which matches no row, so no row looks selected until the first
     * click.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FindDoctorLocationAdapter(List locations, String searchTerm, LocationSelectAdapter.LocationSelectListener listener) {
        this.locations = locations;
        this.searchTerm = searchTerm;
        this.listener = listener;
    }

    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView nameText;
        private final ImageView checkIcon;
        /**
         * These three defaults are read from the freshly inflated layout before any bind changes
         * them, so bindLocation can put them back when this holder is recycled for an unselected
         * row.
         */
        private final Typeface defaultTypeface;
        private final Drawable defaultBackground;
        private final int defaultCheckVisibility;

        public LocationViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.locationName);
            checkIcon = view.findViewById(R.id.fad_location_check);
            defaultTypeface = nameText.getTypeface();
            defaultBackground = view.getBackground();
            defaultCheckVisibility = checkIcon.getVisibility();
        }

    }

    private void onLocationClicked(LocationViewHolder holder, int position, View v) {
        Typeface semiBoldTypeFace = Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/ProximaNova-Semibold.ttf");
        holder.nameText.setTypeface(semiBoldTypeFace);
        holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(R.color.health_unread_color));
        holder.checkIcon.setVisibility(View.VISIBLE);
        selectedPosition = position;
        // The style is applied to this holder, and then every item is redrawn by
        // notifyDataSetChanged. Rebinding applies the selected look only to the selected position
        // and resets the font, background and icon of every other row.
        notifyDataSetChanged();
        // The listener runs after the rebind is requested. The String cast means a non-String
        // element would throw here.
        listener.onLocationSelected((String) locations.get(position));
    }

    public void bindLocation(LocationViewHolder holder, int position) {
        SpannableString ss = new SpannableString((CharSequence) locations.get(position));
        // The bold span ends at min(term length, text length). For example, the term "San" (3) on
        // "Santa Ana" bolds "San", while a 10-character term on "Salem" (5) bolds all 5
        // characters. The clamp keeps the end inside the text, which setSpan requires. searchTerm
        // must be non-null.
        int startPos = Math.min(searchTerm.length(), ss.length());
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, startPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.nameText.setText(ss);
        // Both branches set the font, background and icon, so a recycled holder never keeps a look
        // from the row it showed before.
        if (position == selectedPosition) {
            holder.nameText.setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/ProximaNova-Semibold.ttf"));
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getColor(R.color.health_unread_color));
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTypeface(holder.defaultTypeface);
            holder.itemView.setBackground(holder.defaultBackground);
            holder.checkIcon.setVisibility(holder.defaultCheckVisibility);
        }

        // The lambda captures the position given to this bind, so a click reports that index until
        // the row is bound again. onClickEnd sits in finally so tracing is closed even if the
        // handler throws.
        holder.itemView.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                onLocationClicked(holder, position, v);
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
        return locations.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindLocation((LocationViewHolder) holder, position);
    }

}
