/*
 * Renders FAQ entries as an accordion. Each row shows a title from benefitTitles, with a clickable
 * header above a hidden container. The container holds the HTML-formatted detail text from
 * benefitDetails at the same index, followed by a thin divider. Tapping a header flips that row's
 * entry in expandedStates. Opening a row collapses the row recorded in expandedContainer,
 * expandedPosition and expandedIcon, and then records the new one. bindBenefit resets each bound
 * row to collapsed. onAttachedToRecyclerView keeps the RecyclerView so that opened rows far down
 * the list can be scrolled into view.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import app.text.links.TextLinkMovementMethod;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds FAQ titles and their expandable details; only one item stays expanded at a time.
 */

public class FaqAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String tag;

    private final List benefitTitles;

    /**
     * Uses the same indexing as benefitTitles. Each entry is cast to String when bound.
     */
    private final List benefitDetails;

    /**
     * A true entry means the item is collapsed and the next tap expands it. false means it is
     * open. bindBenefit resets the entry for its position on every bind.
     */
    private final List expandedStates;

    private final Context context;

    private final FragmentManager fragmentManager;

    /**
     * Set when the adapter is attached, and used by scrollDown.
     */
    private RecyclerView recyclerView;

    /**
     * Holds -1 until a row is opened, then the adapter position of the most recently opened row.
     */
    private int expandedPosition;

    /**
     * The details container of the most recently opened row, kept so the next opened row can hide
     * it directly without a rebind.
     */
    private LinearLayout expandedContainer;

    /**
     * The arrow icon of the most recently opened row, switched back to the down arrow when another
     * row opens.
     */
    private ImageView expandedIcon;

    public FaqAdapter(List benefitTitles, List benefitDetails, Context context, FragmentManager fragmentManager) {
        this.tag = FaqAdapter.class.getSimpleName();
        this.expandedPosition = -1;
        this.expandedStates = new ArrayList();
        this.benefitTitles = benefitTitles;
        this.benefitDetails = benefitDetails;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    private void addDetailText(FaqAdapter.FaqItemViewHolder holder, String details) {
        // Inflated with the holder's container as parent for layout params but not attached.
        // addView at the end of this method adds it.
        CustomFontTextView child = (CustomFontTextView) LayoutInflater.from(context).inflate(R.layout.vbb_faq_sub_item, holder.detailsView, false);
        child.setText(AppUtil.fromHtml(details));
        // Links inside the HTML are handled by TextLinkMovementMethod, which receives the fragment
        // manager.
        child.setMovementMethod((new TextLinkMovementMethod()).initWithFragmentManager(this.fragmentManager));
        // AccessibilityManager.isEnabled reports whether any accessibility service is on, not only
        // touch exploration.
        boolean isExploreByTouch = ((AccessibilityManager) this.context.getSystemService(Context.ACCESSIBILITY_SERVICE)).isEnabled();
        // With accessibility enabled, tapping the text opens the formulary page
        if (isExploreByTouch) {
            child.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             ClickTracer.start(v);

                                             try {
                                                 CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                                 builder.setToolbarColor(ContextCompat.getColor(AppController.getInstance().getApplicationContext(), R.color.colorTabBackground));
                                                 CustomTabsIntent tabsIntent = builder.build();
                                                 // NEW_TASK is required because the tab is launched
                                                 // from the application context rather than from an
                                                 // Activity.
                                                 tabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                                 tabsIntent.launchUrl(AppController.getInstance().getApplicationContext(), Uri.parse("http://www.acmehealth.example/formulary"));
                                             } finally {
                                                 ClickTracer.stop();
                                             }

                                         }
                                     }
            );
        }


        // Spell out abbreviations and the web address for screen readers
        if (!AppUtil.isNullOrBlank(details)) {
            if (details.contains("CAD")) {
                // The parenthesised form is replaced first, so "(CAD)" becomes "C A D" without
                // brackets. The second replace then handles bare occurrences, and the COPD block
                // below follows the same order.
                details = details.replace("(CAD)", "C A D");
                details = details.replace("CAD", "C A D");
            }

            if (details.contains("COPD")) {
                details = details.replace("(COPD)", "C O P D");
                details = details.replace("COPD", "C O P D");
            }

            if (details.contains("acmehealth.example")) {
                // The domain is rewritten so screen readers say "dot" instead of reading the
                // period.
                details = details.replace("acmehealth.example", "acmehealth dot example");
            }

            if (details.contains("Acme Health")) {
                details = details.replace("Acme Health", "AcmeHealth");
            }

            // Only the content description gets the rewritten text. The visible text was already
            // set from the original string above.
            child.setContentDescription(AppUtil.fromHtml(details));
        }

        // This runs after setOnClickListener, which turns clickable on, so it decides the final
        // state. Text containing an anchor stays clickable so its links can be followed.
        if (details.contains("href=")) {
            child.setClickable(true);
            child.setLongClickable(true);
        } else {
            child.setClickable(false);
            child.setLongClickable(false);
        }

        holder.detailsView.addView(child);
    }

    public void bindBenefit(FaqAdapter.FaqItemViewHolder holder, int position) {
        holder.titleView.setText((CharSequence) this.benefitTitles.get(position));
        // Holders are recycled, so old children are removed before the new ones are added. Every
        // bind starts the row collapsed with the down arrow.
        holder.detailsView.removeAllViews();
        holder.detailsView.setVisibility(View.GONE);
        holder.iconView.setImageResource(R.drawable.icon_blk_arrowdown);

        String details = (String) this.benefitDetails.get(position);
        addDetailText(holder, details);
        // Pads the list with true (collapsed) until it has an entry for this position. For
        // example, size 2 at position 4 adds three entries, giving size 5.
        while (this.expandedStates.size() <= position) {
            this.expandedStates.add(true);
        }
        // Forces the bound row's state to collapsed so it matches the hidden container above.
        this.expandedStates.set(position, true);

        TextView divider = new TextView(holder.context);
        divider.setBackgroundColor(Color.parseColor("#ACACAC"));
        // The divider spans the full width and is 2 pixels high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(params);
        holder.detailsView.addView(divider);


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public FaqAdapter.FaqItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vbb_faq_list_item, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        view.setLayoutParams(layoutParams);
        return new FaqAdapter.FaqItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.benefitTitles != null ? this.benefitTitles.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindBenefit((FaqAdapter.FaqItemViewHolder) holder, position);
    }

    final class FaqItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * The inflated row's context, used to create the divider view in bindBenefit.
         */
        Context context;

        TextView titleView;

        RelativeLayout headerView;

        ImageView iconView;

        LinearLayout detailsView;

        private FaqItemViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = itemView.findViewById(R.id.textview_medical_benefit);
            this.iconView = itemView.findViewById(R.id.imageview_expand_collapse_icon);
            this.detailsView = itemView.findViewById(R.id.txtview_medical_benfit_children);
            this.headerView = (RelativeLayout) itemView.findViewById(R.id.relative_parent_benefit);

            headerView.setOnClickListener(v -> {
                ClickTracer.start(v);

                try {
                    this.toggleExpanded(v);
                } finally {
                    ClickTracer.stop();
                }
            });
        }

        private void scrollDown() {
            // Only rows at position 8 or later are scrolled, by 500 pixels, so their opened
            // details come into view.
            if (this.getAdapterPosition() > 7) {
                recyclerView.smoothScrollBy(0, 500);
            }
        }

        private void toggleExpanded(View view) {
            // A position with no recorded state goes to the else branch, which pads the list and
            // collapses the row. A true entry means the row is collapsed, so this tap opens it.
            if (FaqAdapter.this.expandedStates.size() > this.getAdapterPosition() && (boolean) FaqAdapter.this.expandedStates.get(this.getAdapterPosition())) {
                FaqAdapter.this.expandedStates.set(this.getAdapterPosition(), false);
                // After the details are shown and the arrow flips, scrollDown is posted to run
                // after this click handler returns.
                detailsView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.icon_blk_arrowup);
                (new Handler()).post(() -> this.scrollDown());
                // Collapse the previously expanded item
                if (expandedContainer != null && expandedContainer != detailsView && this.getAdapterPosition() != expandedPosition) {
                    // A previous row is collapsed only if one was opened before, its container is
                    // a different view, and its position differs from this one.
                    expandedContainer.setVisibility(View.GONE);
                    // Marks the previous row collapsed so that its next tap opens it again.
                    FaqAdapter.this.expandedStates.set(expandedPosition, true);
                    if (expandedIcon != null) {
                        expandedIcon.setImageResource(R.drawable.icon_blk_arrowdown);
                    }
                }

                // Records this row as the open one, so the next opened row collapses it.
                FaqAdapter.this.expandedContainer = detailsView;
                FaqAdapter.this.expandedPosition = this.getAdapterPosition();
                FaqAdapter.this.expandedIcon = iconView;
            } else {
                // Closing path: the state list is padded as in bindBenefit, then the row is marked
                // collapsed and its details are hidden.
                while (FaqAdapter.this.expandedStates.size() <= this.getAdapterPosition()) {
                    FaqAdapter.this.expandedStates.add(true);
                }
                FaqAdapter.this.expandedStates.set(this.getAdapterPosition(), true);
                detailsView.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.icon_blk_arrowdown);
            }
        }
    }
}
