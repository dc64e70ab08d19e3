/*
 * Binds a list of benefit provider records into RecyclerView rows, one row per provider. Each row
 * shows a network name, a copay amount or icon, and a deductible line. onCreateViewHolder inflates
 * a row and wraps its views in BenefitCopayHolder. onBindViewHolder passes the holder and position
 * to bindCopay, which reads the provider through getProvider. The list may be null, which gives
 * zero rows, and setProviders swaps it.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitCopayDetails;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProvider;

import app.logging.LoggerProvider;

import java.util.List;

public class BenefitProviderAdapter extends RecyclerView.Adapter implements LoggerProvider {

    private final String logTag = BenefitProviderAdapter.class.getSimpleName();
    private final LayoutInflater inflater;
    private List providers;
    private final Context context;


    public BenefitProviderAdapter(Context context, List providers) {
        this.providers = providers;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Sets each view's visibility on every call, so a recycled holder keeps nothing from the row
     * it showed before.
     */
    public void bindCopay(BenefitCopayHolder holder, int position) {

        AIPBenefitProvider provider = this.getProvider(position);
        AIPBenefitCopayDetails copayDetails = provider.getAipBenefitCopayDetails();

        String copayPaymentDesc = copayDetails.getCopayPaymentDesc();
        // False when the description is "Not Covered" in any case, or null or empty. Only
        // otherwise is the description split into words.
        boolean hasCopayAmountDesc = "Not Covered".equalsIgnoreCase(copayDetails.getCopayPaymentDesc())
                ? false
                : !TextUtils.isEmpty(copayPaymentDesc);

        // The one-element default keeps getDollar[0] readable when no split happens. It holds no
        // percent sign, so such rows use the dollar format.
        String[] getDollar = {"false"};

        if (hasCopayAmountDesc) {
            getDollar = TextUtils.split(copayPaymentDesc, " ");
        }

        // Only the first space-separated word is checked. "20% after deductible" gives "20%" and a
        // percent row, while "$30 per visit" gives a dollar row.
        boolean containPercent = getDollar[0].contains("%");

        // set network name
        if (TextUtils.isEmpty(provider.getNetworkName())) {
            holder.networkName.setVisibility(View.GONE);
        } else {
            holder.networkName.setVisibility(View.VISIBLE);
            holder.networkName.setText(provider.getNetworkName());
        }

        // set copay description
        holder.copayDesc.setText(copayDetails.getCopayPaymentDesc());

        // check if not covered
        if ("Not Covered".equalsIgnoreCase(copayDetails.getCopayPaymentDesc())) {
            // "Not Covered" hides the amount and shows the icon instead. The other branches set
            // both views again, so recycled rows do not keep this state.
            holder.copayAmount.setVisibility(View.GONE);
            holder.copayAmountIcon.setVisibility(View.VISIBLE);
        } else {


            String copayAmt = copayDetails.getPaymentAmount();

            if (!TextUtils.isEmpty(copayAmt)) {
                holder.copayAmount.setVisibility(View.VISIBLE);
                holder.copayAmountIcon.setVisibility(View.GONE);
                // The amount arrives without a unit. For example, amount "20" with a percent
                // description shows as "20" plus the percentage string; otherwise the dollar sign
                // string goes in front.
                if (containPercent) {
                    String copayAmtPercent = copayAmt + context.getString(R.string.percentage);
                    holder.copayAmount.setText(copayAmtPercent);
                } else {
                    String $copayAmt = context.getString(R.string.dollar_sign) + copayAmt;
                    holder.copayAmount.setText($copayAmt);
                }

            } else {
                // With no amount, both the amount and its icon are hidden, and the see-details
                // string replaces the description.
                holder.copayAmount.setVisibility(View.GONE);
                holder.copayAmountIcon.setVisibility(View.GONE);
                holder.copayDesc.setText(context.getString(R.string.ps_see_details));
            }
        }


        // set deductible desc
        holder.deductibleDesc.setText(copayDetails.getDeductiblePaymentDesc());

        // set deductible icon
        if (TextUtils.isEmpty(copayDetails.getDeductiblePaymentDesc())) {

            // A null or empty deductible description hides the icon. The text set just above is
            // then that empty value.
            holder.deductibleIcon.setVisibility(View.GONE);

        } else {

            holder.deductibleIcon.setVisibility(View.VISIBLE);
            String pcp = copayDetails.getDeductiblePaymentDesc();

            LoggerProvider.logger.d(logTag, "COPAY DESC IS " + pcp);

            // Each value is trimmed and compared ignoring case, so " n/a " matches. Any of these
            // six shows the none icon and the generic benefit-details text instead of the raw
            // description.
            if ("null".equalsIgnoreCase(pcp.trim()) ||
                    "Not Covered".equalsIgnoreCase(pcp.trim()) ||
                    "N".equalsIgnoreCase(pcp.trim()) ||
                    "No".equalsIgnoreCase(pcp.trim()) ||
                    "N/A".equalsIgnoreCase(pcp.trim()) ||
                    "Not Applicable".equalsIgnoreCase(pcp.trim())) {

                holder.deductibleIcon.setImageResource(R.drawable.icon_blue_none);
                holder.deductibleDesc.setText(R.string.text_benefit_details);

            } else {

                holder.deductibleIcon.setImageResource(R.drawable.icon_blue_check);
                holder.deductibleDesc.setText(copayDetails.getDeductiblePaymentDesc());


            }
        }
    }

    @Override
    public BenefitCopayHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, so the view gets RecyclerView layout params from the
        // parent but is attached later by the RecyclerView itself.
        View view = inflater.inflate(R.layout.medical_benefit_details_item, parent, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();

        view.setLayoutParams(layoutParams);

        return new BenefitCopayHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds a BenefitCopayHolder for every view
        // type.
        this.bindCopay((BenefitCopayHolder) holder, position);
    }


    /**
     * Returns null when no list is set. Position is not range-checked here, so it must be below
     * getItemCount.
     */
    public AIPBenefitProvider getProvider(int position) {
        return this.providers != null ? (AIPBenefitProvider) this.providers.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return this.providers != null ? this.providers.size() : 0;
    }

    /**
     * Only swaps the reference. No notify call is made, so the rows change once the caller
     * notifies the adapter.
     */
    public void setProviders(List providers) {
        this.providers = providers;
    }

    final static class BenefitCopayHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView networkName;
        private final TextView copayAmount;
        private final TextView copayDesc;
        private final TextView deductibleDesc;
        private final ImageView deductibleIcon;
        private final ImageView copayAmountIcon;

        public BenefitCopayHolder(View itemView) {
            super(itemView);

            this.networkName = itemView.findViewById(R.id.txt_network_or_provider_name);
            this.copayAmount = itemView.findViewById(R.id.txt_copay_amount);
            this.copayDesc = itemView.findViewById(R.id.txt_copay_desc);
            this.deductibleDesc = itemView.findViewById(R.id.txt_deductible_payment_desc);
            this.deductibleIcon = itemView.findViewById(R.id.img_copaycd_icon);
            this.copayAmountIcon = itemView.findViewById(R.id.img_copay_amount_icon);
        }
    }
}
