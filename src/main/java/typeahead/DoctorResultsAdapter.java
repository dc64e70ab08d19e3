/*
 * Fills rows with a doctor's name, first service location and specialty from a list of
 * TypeaheadProvider results, and reports a tapped row's provider to a ProviderSelectionListener.
 * RecyclerView calls onCreateViewHolder to inflate a DoctorViewHolder, then onBindViewHolder,
 * which goes through bindHolder to the holder's own bind(position). The holders read the adapter's
 * items and the Context captured in onAttachedToRecyclerView, so name and location are only filled
 * once the adapter is attached. Location text is first set on one line, then reformatted onto two
 * lines if the laid-out view wrapped it.
 */
package typeahead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadProvider;
import com.zalderen.bsca.cem.data.model.response.unifiedsearch.TypeaheadProviderServiceLocation;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.request.ItemViewHolder;
import tracing.ClickTracer;

public class DoctorResultsAdapter extends RecyclerView.Adapter {

    /**
     * Raw list of TypeaheadProvider objects; every read casts its element, and a null list is
     * shown as zero rows.
     */
    private final List items;
    private final ProviderSelectionListener listener;

    /**
     * Set only when the adapter is attached to a RecyclerView; bind skips the name and location
     * while it is still null.
     */
    private Context context;

    public interface ProviderSelectionListener {
        void onProviderSelected(TypeaheadProvider provider);
    }

    /**
     * The list reference is kept as given, so changes made to it later show up on the next bind.
     */
    DoctorResultsAdapter(final List items, ProviderSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.unified_search_doctor_item, parent, false);
        return new DoctorViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Taken from the RecyclerView so holders can resolve string resources at bind time,
        // outside onCreateViewHolder.
        context = recyclerView.getContext();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Public entry that binds a holder by delegating to its own bind, so all row logic stays
     * inside the holder.
     */
    public void bindHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder created here is a DoctorViewHolder, which extends ItemViewHolder, so the
        // cast holds.
        bindHolder((ItemViewHolder) holder, position);
    }

    private class DoctorViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView doctorNameView;
        private final CustomFontTextView locationView;

        private final CustomFontTextView practiceView;


        DoctorViewHolder(final View itemView) {
            super(itemView);
            doctorNameView = (CustomFontTextView) itemView.findViewById(R.id.unified_search_item_doctor_name);
            locationView = itemView.findViewById(R.id.unified_search_item_doctor_location);
            practiceView = itemView.findViewById(R.id.unified_search_item_doctor_practice);
            // The whole row is clickable; onClick looks up the position at tap time instead of
            // keeping the one it was bound with.
            itemView.setOnClickListener(this);
        }

        /**
         * Runs after layout, when getLineCount reflects the one-line text: if it wrapped past one
         * line, the text is replaced by the two-line format with city, postal code and distance.
         * In both cases the view is made visible again.
         */
        private void showTwoLineLocation(TypeaheadProviderServiceLocation location) {
            if (locationView.getLineCount() > 1) {
                String locationText = context.getString(R.string.provider_location_unified_two_lines, location.getCityName(), location.getPostalCode(), location.getDistance() + "");
                locationView.setText(locationText);
            }
            locationView.setVisibility(View.VISIBLE);
        }

        private void showLocation(TypeaheadProviderServiceLocation location) {
            // hide location while calculating available lines for text
            locationView.setVisibility(View.INVISIBLE);
            // Two spaces pad the postal code and the distance so the one-line format keeps them
            // apart; the distance is turned into a string by concatenation.
            String locationText = context.getString(R.string.provider_location_unified,
                    location.getCityName(),
                    location.getPostalCode() + "  ",
                    "  " + location.getDistance());
            locationView.setText(locationText);
            // post defers the line-count check until the view has been laid out with the new text;
            // reading it here would see the previous layout.
            locationView.post(() -> showTwoLineLocation(location));
        }

        /**
         * Builds the practice line: a PCP prefix and a comma for search types PrimaryCarePhysician
         * or Unified, then the first specialty of the first service location. For example, a
         * Unified provider whose first specialty is Cardiology shows the PCP text, a comma, then
         * Cardiology.
         */
        private void showSpecialty(TypeaheadProvider item) {
            StringBuilder stringBuilder = new StringBuilder();
            // Calling equalsIgnoreCase on the constant means a null search type just fails the
            // check instead of throwing.
            if ("PrimaryCarePhysician".equalsIgnoreCase(item.getSearchTypeValue()) || "Unified".equalsIgnoreCase(item.getSearchTypeValue())) {
                stringBuilder.append(context.getString(R.string.pcp_formatted_text));
                stringBuilder.append(", ");
            }
            stringBuilder
                    .append(item.getServiceLocation()[0].getSpecialties()[0]
                            .getSpecialtyDesc());

            practiceView.setText(stringBuilder.toString());
        }

        @Override
        public void bind(int position) {
            // Only the first service location is used; the check below guards it and its
            // specialties before showSpecialty indexes into them.
            TypeaheadProviderServiceLocation location = ((TypeaheadProvider) items.get(position)).getServiceLocation()[0];
            // Rows whose first location is null or has no specialties have their text cleared so
            // a recycled holder does not keep the previous provider's details.
            if (location != null && location.getSpecialties() != null && location.getSpecialties().length > 0) {
                // Without a context the name and location keep whatever text the holder had, while
                // the specialty line is still set.
                if (context != null) {

                    showLocation(location);

                    String name;

                    // When both last and first names are non-blank they go through the
                    // doctor_card_name format; otherwise the provider's full name is shown as is.
                    if (!AppUtil.isBlank(((TypeaheadProvider) items.get(position)).getLastName()) && !AppUtil.isBlank(((TypeaheadProvider) items.get(position)).getFirstName())) {
                        name = context
                                .getString(R.string.doctor_card_name,
                                        ((TypeaheadProvider) items.get(position)).getLastName(),
                                        ((TypeaheadProvider) items.get(position)).getFirstName());
                    } else {
                        name = ((TypeaheadProvider) items.get(position)).getFullName();
                    }
                    doctorNameView.setText(name);
                }
                showSpecialty((TypeaheadProvider) items.get(position));

            } else {
                doctorNameView.setText("");
                locationView.setText("");
                practiceView.setText("");
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.traceClick(v);
            try {
                // The position is NO_POSITION while the item is being removed or the list is
                // changing, so such clicks are dropped.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onProviderSelected((TypeaheadProvider) items.get(position));
                }
            } finally {
                // Ends the traced click even if the listener throws.
                ClickTracer.endClick();
            }
        }

    }

}
