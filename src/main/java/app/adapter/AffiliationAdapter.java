/*
 * Turns a list of provider affiliation records into RecyclerView rows that show each affiliated
 * hospital's name, and passes row taps to a listener supplied by the caller. onCreateViewHolder
 * inflates a row and wraps it in an inner view holder. onBindViewHolder hands off through
 * bindProvider to the holder's bind, which reads the record at that position through getProvider.
 * All holders of one adapter share the screenViewTracked flag, so the analytics screen view is
 * sent on the first bind only.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

import java.util.List;

/**
 * Lists hospital affiliations of a provider; item clicks are passed to {@link OnItemClickListener}.
 */

public class AffiliationAdapter extends RecyclerView.Adapter implements LoggerProvider {

    /**
     * Elements are cast to HeathCareProviderAffiliation when read and may be null. A null list
     * makes the adapter report zero items.
     */
    private final List providers;

    /**
     * Receives every row tap along with the holder's adapter position.
     */
    private final OnItemClickListener clickListener;

    /**
     * Starts false and is set to true by the first bind of any holder.
     */
    private boolean screenViewTracked;

    public AffiliationAdapter(List providers, AffiliationAdapter.OnItemClickListener clickListener) {
        this.providers = providers;
        this.clickListener = clickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_affiliation_medical_groups, parent, false);
        return new AffiliationAdapter.AffiliationViewHolder(itemView);
    }

    private HeathCareProviderAffiliation getProvider(int position) {
        // Null elements pass through here and are handled in bind, which leaves their row blank.
        return (HeathCareProviderAffiliation) this.providers.get(position);
    }

    @Override
    public int getItemCount() {
        return this.providers != null ? this.providers.size() : 0;
    }

    public void bindProvider(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an AffiliationViewHolder.
        this.bindProvider((ItemViewHolder) holder, position);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    class AffiliationViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final RelativeLayout groupLayout;

        private final CustomFontTextView nameView;

        AffiliationViewHolder(View itemView) {
            super(itemView);
            this.groupLayout = (RelativeLayout) itemView.findViewById(R.id.layout_medical_group);
            this.nameView = (CustomFontTextView) itemView.findViewById(R.id.text_view_provider_name);
            // The whole row is the tap target, and the holder handles the click itself.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            HeathCareProviderAffiliation provider = AffiliationAdapter.this.getProvider(position);
            // The analytics screen view is reported once per adapter, on the first bind.
            if (!AffiliationAdapter.this.screenViewTracked) {
                AffiliationAdapter.this.screenViewTracked = true;
                // The cast assumes the row was inflated from an Activity context.
                AnalyticsTracker.getInstance().trackSectionScreenView((Activity) this.itemView.getContext(), "Find a Doctor: Details: Hospital Affiliation", "Find a Doctor", "Find a Doctor", "Find a Doctor: Details");
            }
            // Holders are recycled, so both values are cleared first. Otherwise a row for a null
            // record or blank name would keep the previous row's name and description.
            this.nameView.setText("");
            this.groupLayout.setContentDescription(null);
            if (provider != null) {
                String hospitalName = provider.getAffiliatedHealthcareProviderName();
                // For a null provider or a blank name, the row's text and description stay
                // cleared.
                if (!AppUtil.isBlank(hospitalName)) {
                    this.nameView.setText(hospitalName);
                    // Screen readers should say "Saint" instead of "St"
                    if (hospitalName.startsWith("St ")) {
                        // Example: "St Mary" becomes "Saint" + " Mary" = "Saint Mary", because
                        // substring(2) keeps the space that follows "St".
                        this.groupLayout.setContentDescription("Saint" + hospitalName.substring(2));
                    } else {
                        this.groupLayout.setContentDescription(hospitalName);
                    }
                }
            }

        }

        @Override
        public void onClick(View view) {
            ClickTracer.start(view);

            try {
                // getAdapterPosition is forwarded as is and can be RecyclerView.NO_POSITION (-1)
                // for a row being removed. ClickTracer.stop sits in finally, so tracing ends even
                // if the listener throws.
                AffiliationAdapter.this.clickListener.onItemClick(view, this.getAdapterPosition());
            } finally {
                ClickTracer.stop();
            }

        }
    }
}
