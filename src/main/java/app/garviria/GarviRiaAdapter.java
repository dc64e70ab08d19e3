/*
 * Shows benefit categories as expandable rows in a RecyclerView, each with a header, an arrow and
 * a container that gets one child row per benefit, listing its cost shares per provider type. When
 * the adapter is built, it reads provider type ids from a cached plan-documents response by
 * matching provider labels. bindBenefit compares each cost share's id with those ids to choose the
 * text view that shows it. Expand-all and collapse-all flags arrive by local broadcast and are
 * read by bindCategory whenever a row is bound. Tapping an arrow toggles one row, and collapsing
 * tells the fragment through resetExpandAll.
 */
package app.garviria;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.elsatix.Benefits;
import com.zalderen.bsca.cem.data.model.response.elsatix.Categories;
import com.zalderen.bsca.cem.data.model.response.elsatix.CategoryDetail;
import com.zalderen.bsca.cem.data.model.response.elsatix.CostShares;
import com.zalderen.bsca.cem.data.model.response.elsatix.ElsaTixResponse;
import com.zalderen.bsca.cem.data.model.response.elsatix.Providers;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import tracing.ClickTracer;

import java.util.Arrays;
import java.util.List;

/**
 * The logger used in every catch block is not declared in this class, so it comes through
 * LoggerProvider.
 */
public class GarviRiaAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private LayoutInflater inflater;
    /**
     * A raw list whose elements bindCategory casts to Categories; null gives zero rows.
     */
    private List items;
    /**
     * Set only by the broadcast receiver; collapseAll only picks which analytics event is sent,
     * while binding looks at expandAll alone.
     */
    private boolean expandAll = false;
    private boolean collapseAll = false;

    /**
     * Told through resetExpandAll when the user collapses a row by hand; a null value just skips
     * that call.
     */
    private GarviRiaFragment listener;

    // Receives the screen's "expand all" / "collapse all" requests
    private BroadcastReceiver expandCollapseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                BaseBundle extras = intent.getExtras();
                // getBoolean returns false for a missing key, so a broadcast carrying only EXPAND
                // leaves collapseAll false.
                expandAll = extras.getBoolean("EXPAND");
                collapseAll = extras.getBoolean("COLLAPSE");
                trackExpandCollapse();
            } catch (Exception e) {
                logger.error("GarviRiaAdapter", e);
            }
        }
    };

    public GarviRiaAdapter(Context context, List items, GarviRiaFragment listener) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        // The receiver stays registered until the fragment's view goes and it calls
        // unregisterReceiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(expandCollapseReceiver,new IntentFilter("EXPAND_COLLAPSE_ALL_BROADCAST"));
        // Runs before any row can bind, so the ids are ready for bindBenefit; they are read once,
        // and later cache changes are not picked up.
        loadProviderTypes();
    }

    public void unregisterReceiver() {
        // LocalBroadcastManager.getInstance keys on the application context, so this reaches the
        // same manager the constructor registered with.
        LocalBroadcastManager.getInstance(inflater.getContext()).unregisterReceiver(expandCollapseReceiver);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.pc_parent_item, parent, false);
        return new CategoryViewHolder(view);
    }

    // Provider type ids from the cached plan documents; -1 until found
    private int participatingTypeId = -1;
    private int nonParticipatingTypeId = -1;
    private int nativeAmericanTypeId = -1;
    private int hmoTypeId = -1;

    /**
     * Each call inflates a fresh child row, so visibility set here never carries over from an
     * earlier bind. A cost share whose id matches none of the four ids leaves the layout's default
     * text. If an exception is thrown before addView, that benefit gets no row at all.
     */
    private void bindBenefit(CategoryViewHolder holder, Benefits benefit) {
        try {
            View childView = inflater.inflate(R.layout.pc_child_item, holder.childLayout, false);
            TextView subCategory = (CustomFontTextView) childView.findViewById(R.id.sub_category);
            TextView inNetwork = (CustomFontTextView) childView.findViewById(R.id.in_network_amount);
            TextView outOfNetwork = (CustomFontTextView) childView.findViewById(R.id.out_network_amount);
            TextView outOfNetLabel = (CustomFontTextView) childView.findViewById(R.id.out_of_network_label);
            TextView inNetLabel = (CustomFontTextView) childView.findViewById(R.id.in_network_label);
            TextView nativeAmerican = (CustomFontTextView) childView.findViewById(R.id.native_american_amount);
            TextView nativeAmericanLabel = (CustomFontTextView) childView.findViewById(R.id.native_american_label);
            // OR-ing keeps the view's existing paint flags and adds the underline.
            subCategory.setPaintFlags(subCategory.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            subCategory.setText(benefit.getLabel());

            // Several cost shares with the same type id overwrite each other, so the last one
            // wins. HMO is tested first, so it wins if a lookup gave two types the same id.
            for(CostShares costShare : benefit.getCostShares()) {
                int providerTypeId = costShare.getProviderTypeId();
                String cost = formatCostShare(costShare);
                if(providerTypeId == hmoTypeId) {
                    inNetwork.setText(cost);
                    outOfNetwork.setVisibility(View.GONE);
                    outOfNetLabel.setVisibility(View.GONE);
                    inNetLabel.setText("HMO Providers");
                } else if(providerTypeId == nativeAmericanTypeId) {
                    // The Native American column is made visible only when a matching cost share
                    // exists.
                    nativeAmerican.setVisibility(View.VISIBLE);
                    nativeAmericanLabel.setVisibility(View.VISIBLE);
                    nativeAmerican.setText(cost);
                } else if(providerTypeId == participatingTypeId) {
                    inNetwork.setText(cost);
                } else if(providerTypeId == nonParticipatingTypeId) {
                    outOfNetwork.setText(cost);
                }
            }

            holder.childLayout.addView(childView);
        } catch(Exception e) {
            logger.error("GarviRiaAdapter", e);
        }
    }

    /**
     * Coinsurance is treated as hundredths of a percent and divided with integer division, so 2550
     * shows as "25% of cost". The four branches cover every null combination of copay and
     * coinsurance, so "NA" is returned only after an exception.
     */
    private String formatCostShare(CostShares costShare) {
        try {
            Integer coinsurance = costShare.getCoinsurance();
            Integer copay = costShare.getCopay();
            if(copay == null && coinsurance != null) {
                if(coinsurance.intValue() == 0) {
                    // Zero coinsurance with no copay shows this fixed amount text instead of "0%
                    // of cost".
                    return "$00.00";
                }

                return (coinsurance.intValue() / 100) + "% of cost";
            } else if(coinsurance == null && copay != null) {
                // copay+"" turns the Integer into text for AppUtil.formatMoney, which sets the
                // amount format.
                return "$" + AppUtil.formatMoney(copay+"");
            } else if(copay == null && coinsurance == null) {
                return "Not covered";
            } else if(coinsurance != null && copay != null) {
                // Zero coinsurance next to a copay shows the copay alone.
                if(coinsurance.intValue() == 0) {
                    return "$" + AppUtil.formatMoney(copay+"");
                } else {
                    // The copay text and the percentage are joined with " + ", so a copay of 10
                    // with coinsurance 2000 gives the formatted amount, " + " and "20% of cost".
                    return "$" + AppUtil.formatMoney(copay+"") + " + " + (coinsurance.intValue() / 100) + "% of cost";
                }
            }
        } catch(Exception e) {
            logger.error("GarviRiaAdapter", e);
        }

        return "NA";
    }

    public void bindCategory(CategoryViewHolder holder, int position) {
        try {
            final Object item = getItem(position);
            holder.mainCategory.setText(((Categories) item).getLabel());
            // Holders are recycled, so the previous category's benefit rows must be cleared before
            // new ones are added.
            holder.childLayout.removeAllViews();
            // A null benefits array throws here. The catch then skips the arrow state and the
            // click listener for this row.
            for(Benefits benefit : Arrays.asList(((Categories) item).getBenefits())) {
                bindBenefit(holder, benefit);
            }
            // expandAll takes priority over collapseAll when both extras are true. Otherwise,
            // whether collapseAll is set or not, the rows are hidden and the arrow points down.
            if(expandAll) {
                holder.arrowIcon.setImageResource(R.drawable.up_arrow);
                holder.childLayout.setVisibility(View.VISIBLE);
            } else {
                holder.arrowIcon.setImageResource(R.drawable.down_arrow);
                holder.childLayout.setVisibility(View.GONE);
            }
            // Each bind installs a new listener that captures this holder and item, replacing the
            // one from the holder's earlier position.
            holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracer.enterClick(v);
                    try {
                        // The toggle reads the current visibility, not the flags, so it behaves
                        // the same after an expand-all or a manual tap.
                        if(holder.childLayout.getVisibility() != View.VISIBLE) {
                            holder.childLayout.setVisibility(View.VISIBLE);
                            holder.arrowIcon.setImageResource(R.drawable.up_arrow);
                            // Only a manual expand is tracked, tagged with the category label.
                            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Benefits", "Preventive Care", "CTA: " + ((Categories) item).getLabel());
                        } else {
                            holder.childLayout.setVisibility(View.GONE);
                            holder.arrowIcon.setImageResource(R.drawable.down_arrow);
                            // Only the fragment is told; this adapter's expandAll stays as it is
                            // until the next broadcast.
                            notifyListener();
                        }
                    } finally {
                        // In finally, so exitClick always pairs with enterClick even when tracking
                        // throws.
                        ClickTracer.exitClick();
                    }
                }
            });
        } catch (Exception e) {
            logger.error("GarviRiaAdapter", e);
        }
    }

    private void notifyListener() {
        if(listener != null) {
            listener.resetExpandAll();
        }
    }

    /**
     * Expand wins over collapse, as in bindCategory; if neither flag is set, nothing is sent.
     */
    private void trackExpandCollapse() {
        if(expandAll) {
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Benefits", "Preventive Care", "CTA: Expand All");
        } else if (collapseAll) {
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Benefits", "Preventive Care", "CTA: Collapse All");
        }
    }

    /**
     * Only the first CategoryDetail's providers are read, and labels are matched
     * case-insensitively. If the cache entry is missing or any step of the path fails, the
     * exception is logged and the unmatched ids stay -1.
     */
    private void loadProviderTypes() {
        try {
            ElsaTixResponse elsaTixResponse = (ElsaTixResponse) CacheManager.getInstance().get("MY_PLAN_DOCS_2");
            CategoryDetail[] categoryDetails = elsaTixResponse.getResponseBody().getCategoryDetails().getCategoryDetail();
            for(Providers providers : categoryDetails[0].getContent().getProviders()) {
                String providerLabel = providers.getProviderLabel();
                if("Participating Provider".equalsIgnoreCase(providerLabel)) {
                    participatingTypeId = providers.getProviderTypeId();
                } else if("Non-Participating Provider".equalsIgnoreCase(providerLabel)) {
                    nonParticipatingTypeId = providers.getProviderTypeId();
                } else if("HMO Provider".equalsIgnoreCase(providerLabel)) {
                    hmoTypeId = providers.getProviderTypeId();
                } else if("Native American Provider".equalsIgnoreCase(providerLabel)) {
                    nativeAmericanTypeId = providers.getProviderTypeId();
                }
            }
        } catch(Exception e) {
            logger.error("GarviRiaAdapter", e);
        }
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // getItem uses the same null check, so the two agree on an absent list.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up the header text, arrow and child container once per inflated view, so binding
     * avoids repeated findViewById calls.
     */
    final class CategoryViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView mainCategory;
        ImageView arrowIcon;
        LinearLayout childLayout;

        public CategoryViewHolder(View parent) {
            super(parent);
            mainCategory = (CustomFontTextView) parent.findViewById(R.id.main_category);
            arrowIcon = (ImageView) parent.findViewById(R.id.arrow_icon);
            childLayout = (LinearLayout) parent.findViewById(R.id.child_layout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates CategoryViewHolder, so
        // this cast holds.
        bindCategory((CategoryViewHolder) holder, position);
    }
}
