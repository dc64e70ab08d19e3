/*
 * Shows plan benefits in a RecyclerView, where each card holds a benefit label and one inflated
 * child row per cost share, with rows ordered by provider type id. onBindViewHolder clears the
 * card's child layout and sorts the benefit's cost shares. For each cost share it formats the
 * payment text and adds a row if a provider in the constructor's providers array has the same type
 * id. Failures while building a card or row are logged, and the card is left as far as it got.
 * setBenefits replaces the list and sorts it by label.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.elsatix.Benefits;
import com.zalderen.bsca.cem.data.model.response.elsatix.CostShares;
import com.zalderen.bsca.cem.data.model.response.elsatix.Providers;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PlanBenefitsAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private static final String TAG = "c";
    private final LayoutInflater inflater;
    private List benefits;
    /**
     * Lookup table for provider labels; cost shares whose type id matches no entry produce no row.
     */
    private final Providers[] providers;

    public PlanBenefitsAdapter(Context context, List benefits, Providers[] providers) {
        inflater = LayoutInflater.from(context);
        this.benefits = benefits;
        this.providers = providers;
    }

    /**
     * Inflates one row up front, then fills it and adds it for a matching provider; the row's
     * texts come from formatCostShareText, and the two check or denied icons mirror the deductible
     * and out-of-pocket flags.
     */
    private void addCostShareRow(CategoryViewHolder holder, CostShares costShares) {
        try {
            View view = inflater.inflate(R.layout.ps_child_item, holder.childLayout, false);
            TextView bsPayCoInsurance = (CustomFontTextView) view
                    .findViewById(R.id.ps_text_view_1);
            TextView bsPayCoInsuranceLabel = (CustomFontTextView) view
                    .findViewById(R.id.ps_text_view_2);
            TextView providerTypeText = (CustomFontTextView) view
                    .findViewById(R.id.ps_text_view_3);
            TextView deductibleText = (CustomFontTextView) view
                    .findViewById(R.id.ps_text_view_4);
            TextView appliesToMaxLoopoutText = (CustomFontTextView) view
                    .findViewById(R.id.ps_text_view_5);
            AppCompatImageView deductibleImage = (AppCompatImageView) view
                    .findViewById(R.id.ps_image_view_map_to_text_view_4);
            AppCompatImageView appliesToMaxLoopoutImage = (AppCompatImageView) view
                    .findViewById(R.id.ps_image_view_map_to_text_view_5);
            int providerTypeId = costShares.getProviderTypeId();
            String[] bsCoPayArray = formatCostShareText(costShares);

            // A null providers array throws here, and the catch below logs it.
            for (Providers providerItem : providers) {
                if (providerTypeId == providerItem.getProviderTypeId()) {

                    // Set text in bs co payment text view
                    bsPayCoInsurance.setText(bsCoPayArray[0]);

                    // Set text in bs co insurance text view
                    bsPayCoInsuranceLabel.setText(bsCoPayArray[1]);

                    // Set text in type of Provider text view
                    providerTypeText.setText(providerItem.getProviderLabel());

                    // Set image in deductible image view
                    deductibleImage.setImageResource(costShares
                            .isSubjectToDeductible() ? R.drawable.ag_stauts_check_mark_approved
                            : R.drawable.ag_status_denied);

                    // Set text in deductible text view
                    deductibleText.setText(costShares.isSubjectToDeductible() ? "Applies to annual deductible"
                            : AppUtil
                            .htmlToPlainText("Does not apply to annual <br /> deductible"));

                    // Set image in out of pocket max image view
                    appliesToMaxLoopoutImage.setImageResource(costShares
                            .isAppliesToOutOfPocketMax() ? R.drawable.ag_stauts_check_mark_approved
                            : R.drawable.ag_status_denied);

                    // Set text in out of pocket max text view
                    appliesToMaxLoopoutText.setText(AppUtil.htmlToPlainText(costShares
                            .isAppliesToOutOfPocketMax()
                            ? "Applies to annual copayment <br /> maximum"
                            : "Does not apply to annual <br /> copayment maximum"));

                    // Appends the row to the card's child layout, so rows appear in the sorted
                    // cost-share order.
                    holder.childLayout.addView(view);
                }
            }
        } catch (Exception e) {
            logger.logException(TAG, e);
        }
    }

    /**
     * Builds a two-part label where index 0 is the amount and index 1 the qualifier shown with it.
     * Copay 20 with coinsurance 10 and no interval gives "$20 + 10%" and "of total cost".
     * Coinsurance 0 alone gives "$0.00" and "of total cost". With neither, the result is "Not
     * covered" and an empty qualifier.
     */
    private String[] formatCostShareText(CostShares costShares) {
        String[] bsCoPayArray = new String[2];

        try {
            Integer coinsurance = costShares.getCoinsurance();
            Integer copay = costShares.getCopay();
            String copayInterval = costShares.getCopayInterval();

            if (copay != null && coinsurance != null) {
                bsCoPayArray[0] = "$" + copay + " + " + coinsurance + "%";
                if (copayInterval != null) {
                    bsCoPayArray[1] = copayInterval;
                } else {
                    bsCoPayArray[1] = "of total cost";
                }
            } else if (copay != null) {
                // Only the copay-only branch passes the amount through AppUtil.formatMoney; the
                // combined branch prints the raw integer.
                bsCoPayArray[0] = ("$" + AppUtil
                        .formatMoney(copay.toString()));
                if (copayInterval != null) {
                    bsCoPayArray[1] = copayInterval;
                } else {
                    bsCoPayArray[1] = "";
                }
            } else if (coinsurance != null) {
                if (coinsurance == 0) {
                    bsCoPayArray[0] = ("$0.00");
                } else {
                    bsCoPayArray[0] = (coinsurance + "%");
                }
                bsCoPayArray[1] = "of total cost";
            } else {
                bsCoPayArray[0] = "Not covered";
                bsCoPayArray[1] = "";
            }
        } catch (Exception e) {
            // If a getter throws, the entries not yet set stay null, and the row's text views
            // receive null.
            logger.logException(TAG, e);
        }

        return bsCoPayArray;
    }

    /**
     * Binds in this order: set the label, clear the old rows, sort, then add rows; clearing first
     * keeps rows from a recycled holder from piling up.
     */
    public void bindBenefit(CategoryViewHolder holder, int position) {

        try {
            Object item = getItem(position);
            holder.categoryLabel.setText(((Benefits) item).getLabel());
            holder.childLayout.removeAllViews();
            // Arrays.asList wraps the cost-share array as a fixed-size list backed by it, so the
            // sort below reorders that array in place.
            List costSharesList = Arrays.asList(((Benefits) item).getCostShares());

            // Sort the costshares list based on providerTypeId
            Collections.sort(costSharesList, new ProviderTypeComparator());

            for (Object cost : costSharesList) {
                addCostShareRow(holder, (CostShares) cost);
            }
        } catch (Exception e) {
            logger.logException(TAG, e);
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View recyclerItemView = inflater.inflate(
                R.layout.ps_parent_item, parent, false);

        return new CategoryViewHolder(recyclerItemView);
    }

    /**
     * Caches the label and the container that child rows are added to, found by id once per
     * inflated card.
     */
    static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView categoryLabel;
        LinearLayout childLayout;

        public CategoryViewHolder(View view) {
            super(view);
            categoryLabel = (CustomFontTextView) view
                    .findViewById(R.id.category_label);
            childLayout = (LinearLayout) view
                    .findViewById(R.id.child_layout);
        }
    }

    /**
     * Sorts the given list in place by label, with null labels first; the caller's list is the one
     * stored and reordered.
     */
    public void setBenefits(List benefits) {
        this.benefits = benefits;
        Collections.sort(this.benefits, Comparator.comparing(Benefits::getLabel, Comparator.nullsFirst(Comparator.naturalOrder())));
    }

    public Object getItem(int position) {
        // Returns null when no list is set; a position out of range throws from List.get.
        return benefits != null ? benefits.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return benefits != null ? benefits.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get element from dataset at this position and replace the contents
        // of the view with that element
        bindBenefit((CategoryViewHolder) holder, position);

    }

    /**
     * Orders cost shares by ascending provider type id and treats the pair as equal when either
     * one is null.
     */
    private static class ProviderTypeComparator implements Comparator {

        public int compareProviderType(CostShares costShares1, CostShares costShares2) {

            if (costShares1 != null && costShares2 != null
                    && !AppUtil.isNullOrBlank(costShares1.getProviderTypeId() + "")
                    && !AppUtil.isNullOrBlank(costShares2.getProviderTypeId() + "")) {
                return Integer.compare(costShares1
                        .getProviderTypeId(), costShares2
                        .getProviderTypeId());
            } else {
                return 0;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareProviderType((CostShares) o1, (CostShares) o2);
        }

    }
}
