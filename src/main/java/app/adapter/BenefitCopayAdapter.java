/*
 * Fills a RecyclerView of copayment rows from one of two lists: the detail-service list when it is
 * non-null, otherwise the copay list. For each row, bindRow digs the payment type code and amount
 * out of the first provider's copay details. bindCopayState then uses the type code to choose
 * which of the cell's views are visible, and it wires the see-details link to openBenefitDetail.
 * openBenefitDetail packs the row's codes into a Bundle and passes it to
 * AppUtil.openBenefitScreen. bindRow and getItemCount both check services first, so both pick the
 * same list.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopay;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopayInformation;
import com.zalderen.bsca.cem.data.model.response.benefitcopay.AIPBenefitCopayProviders;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitCopayDetails;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailProviders;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailService;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitProvider;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitServiceDetail;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitServiceDetails;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import tracing.ClickTracer;

public class BenefitCopayAdapter extends RecyclerView.Adapter<BenefitCopayAdapter.CopayViewHolder>{
    /**
     * At least one of copays and services must be non-null, because getItemCount calls
     * copays.size() whenever services is null.
     */
    private final List<AIPBenefitCopay> copays;
    private final List<AIPBenefitDetailService> services;
    private final FragmentActivity activity;
    /**
     * The four category fields reach only the services path's details link; the copays path reads
     * its codes from each copay instead.
     */
    private final String categoryCode;
    private final String categoryDescription;
    private final String subCategoryCode;
    private final String subCategoryDescription;

    /**
     * The lists are kept as the references passed in, so the adapter reflects whatever the caller
     * later does to them.
     */
    public BenefitCopayAdapter(final FragmentActivity activity, final List<AIPBenefitCopay> copays,
                               final List<AIPBenefitDetailService> services, final String categoryCode,
                               final String categoryDescription, final String subCategoryCode, final String subCategoryDescription){
        this.copays = copays;

        this.services = services;
        this.categoryCode= categoryCode;
        this.categoryDescription= categoryDescription;
        this.subCategoryCode = subCategoryCode;
        this.subCategoryDescription = subCategoryDescription;
        this.activity = activity;

    }

    /**
     * Looks up the five text views of the copayment cell once, so each rebind of a recycled row
     * reuses them without repeated findViewById calls.
     */
    public static class CopayViewHolder extends RecyclerView.ViewHolder{
        private final CustomFontTextView amountText;
        private final CustomFontTextView descriptionText;
        private final CustomFontTextView dollarText;
        private final CustomFontTextView perText;
        private final CustomFontTextView seeDetailsLink;

        public CopayViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.myplan_medical_copay_amount);
            descriptionText = itemView.findViewById(R.id.myplan_medical_copay_Office_Visit);
            dollarText = itemView.findViewById(R.id.myplan_medical_copay_dollar);
            perText = itemView.findViewById(R.id.myplan_medical_copay_per);
            seeDetailsLink = itemView.findViewById(R.id.myplan_medical_copay_see_details_link);
        }

    }

    @NonNull
    @Override
    public CopayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; parent is passed only
        // so the cell's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_plan_medical_common_copayment_cell_regular, parent , false);
        return new CopayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CopayViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * Public, so a caller holding a holder can rebind it directly; when services is non-null,
     * copays is ignored even if it is also non-null.
     */
    public void bindRow(CopayViewHolder holder, int position){
        if(services!=null){
            // Only the first provider's copay details are used; a missing link anywhere in the
            // chain leaves type and amount null, which bindCopayState renders as the plain-amount
            // branch with an empty amount text.
            AIPBenefitDetailService service = services.get(position);
            String paymentTypeCode = null, paymentAmount = null;

            AIPBenefitServiceDetails serviceDetails = service.getServiceDetails();
            if (serviceDetails!=null){
                AIPBenefitServiceDetail serviceDetail = serviceDetails.getAipBenefitServiceDetail();
                if (serviceDetail!=null){
                    AIPBenefitDetailProviders detailProviders = serviceDetail.getBenefitDetailProviders();
                    if (detailProviders!=null){
                        AIPBenefitProvider[] aipBenefitProviders = detailProviders.getAipBenefitProviders();
                        if (aipBenefitProviders!=null && aipBenefitProviders.length > 0){
                            AIPBenefitCopayDetails aipBenefitCopayDetails = aipBenefitProviders[0].getAipBenefitCopayDetails();
                            if (aipBenefitCopayDetails!=null){
                                paymentTypeCode = aipBenefitCopayDetails.getPaymentTypeCode();
                                paymentAmount = aipBenefitCopayDetails.getPaymentAmount();
                            }
                        }
                    }
                }
            }

            // On this path the link's category and subcategory codes are the adapter's own fields,
            // and the service code and description come from the row.
            bindCopayState(holder, paymentTypeCode, paymentAmount, categoryCode, subCategoryCode, service.getServiceCode(), categoryDescription, subCategoryDescription, service.getServiceDesc());

            // Set after bindCopayState, which never touches descriptionText, so every services row
            // shows its service description whatever the type code.
            holder.descriptionText.setText(service.getServiceDesc());
        }
        else if(copays!=null){
            // A null entry in copays binds nothing, leaving the recycled holder's previous texts
            // and visibilities in place.
            AIPBenefitCopay copay = copays.get(position);
            if (copay!=null){
                // Get Copayment information
                AIPBenefitCopayInformation aipBenefitCopayInformation = copay.getAipBenefitCopayInformation();

                String paymentAmount = null;
                // Shadows the categoryDescription field; rows on this path use the copay's own
                // display description.
                String categoryDescription = copay.getCategoryDisplayDescription();
                AIPBenefitProvider aipBenefitProvider = null;
                String paymentTypeCode = null;

                if (aipBenefitCopayInformation!=null){
                    AIPBenefitCopayProviders aipBenefitProviders = aipBenefitCopayInformation.getAipBenefitProvider();
                    if(aipBenefitProviders!=null){
                        AIPBenefitProvider[] aipBenefitProviderList = aipBenefitProviders.getAipBenefitProvider();
                        if(aipBenefitProviderList!=null && aipBenefitProviderList.length>0){
                            aipBenefitProvider = aipBenefitProviderList[0];
                        }
                    }

                }

                AIPBenefitCopayDetails aipBenefitCopayDetails = null;
                if(aipBenefitProvider!=null){
                    aipBenefitCopayDetails = aipBenefitProvider.getAipBenefitCopayDetails();
                    if(aipBenefitCopayDetails!=null){
                        paymentTypeCode = aipBenefitCopayDetails.getPaymentTypeCode();
                        paymentAmount = aipBenefitCopayDetails.getPaymentAmount();
                    }
                }

                // Unlike the services path, the link codes here come from the copay itself, so
                // each copay row can open a different category.
                bindCopayState(holder, paymentTypeCode, paymentAmount, copay.getCategoryCode(), copay.getSubCategoryCode(), copay.getServiceCode(), copay.getCategoryDisplayDescription(), copay.getSubCategoryCode(), null);

                // Without an amount, the amount text is cleared and the description is still set.
                if(paymentAmount!=null){
                    // For a "T" row the amount text is still set, but bindCopayState has hidden
                    // it, so it is not shown; for example, type "T" with amount "20" shows only
                    // the link.
                    holder.amountText.setText(paymentAmount);
                    holder.descriptionText.setText(categoryDescription);
                } else {
                    holder.amountText.setText("");
                    holder.descriptionText.setText(categoryDescription);
                }
            }


        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Checks services first, matching bindRow's branch order, so the count and the bound list
     * always refer to the same list.
     */
    @Override
    public int getItemCount() {
        if(this.services==null){
            return this.copays.size();
        }else{
            return this.services.size();
        }

    }

    /**
     * Puts the six strings under fixed keys, adds a Benefits flag set to true, and hands the
     * bundle to AppUtil.openBenefitScreen together with the category description.
     */
    private void openBenefitDetail(String categoryCode, String categoryDescription, String subCategoryCode, String subCategoryDescription, String serviceCode, String description, View v){
        Bundle bundle = new Bundle();
        bundle.putString("BENEFIT_CATEGORY_CODE", categoryCode);
        bundle.putString("BENEFIT_CATEGORY_DESC", categoryDescription);
        bundle.putString("BENEFIT_SUB_CATEGORY_CODE", subCategoryCode);
        bundle.putString("BENEFIT_SUB_CATEGORY_DESC", subCategoryDescription);
        bundle.putString("SERVICE_CODE", serviceCode);
        bundle.putString("SERVICE_DESC", description);
        bundle.putBoolean("Benefits", true);

        AppUtil.openBenefitScreen(activity, categoryDescription, bundle, true);

    }

    /**
     * Each branch sets the visibility of the amount, dollar, per label and link for its row type,
     * so a recycled holder shows only what the current row needs.
     */
    private void bindCopayState(CopayViewHolder copayViewHolder, String paymentTypeCode, String amount, String categoryCode, String subCategoryCode, String serviceCode, String categoryDescription, String subCategoryDescription, String serviceDescription) {
        // Only the "T" branch sets this, so a link listener is attached only for rows of that
        // type.
        boolean showDetailsLink = false;

        /*
            P: amount with the "per" label
            T: only the see-details link
            else: plain amount
         */
        if ("P".equals(paymentTypeCode)) {
            // Every branch sets all four visibilities, because a recycled holder may have been
            // left in any other branch's state.
            copayViewHolder.dollarText.setVisibility(View.GONE);
            copayViewHolder.perText.setVisibility(View.VISIBLE);
            copayViewHolder.seeDetailsLink.setVisibility(View.GONE);
            copayViewHolder.amountText.setVisibility(View.VISIBLE);
            // When the amount is null, this branch leaves the amount text as it was; on the copays
            // path bindRow sets the text afterwards anyway.
            if (amount != null) {
                copayViewHolder.amountText.setText(amount);
            }
        } else if ("T".equals(paymentTypeCode)) {
            copayViewHolder.dollarText.setVisibility(View.GONE);
            copayViewHolder.perText.setVisibility(View.GONE);
            copayViewHolder.seeDetailsLink.setVisibility(View.VISIBLE);
            copayViewHolder.amountText.setVisibility(View.GONE);
            showDetailsLink = true;
        } else {
            copayViewHolder.dollarText.setVisibility(View.VISIBLE);
            copayViewHolder.perText.setVisibility(View.GONE);
            copayViewHolder.seeDetailsLink.setVisibility(View.GONE);
            copayViewHolder.amountText.setVisibility(View.VISIBLE);
            // A null amount becomes an empty string, so a recycled row never shows the previous
            // row's amount.
            if (amount != null) {
                copayViewHolder.amountText.setText(amount);
            } else {
                copayViewHolder.amountText.setText("");
            }
        }


        // The listener is set only when every code needed for the details lookup is present;
        // otherwise the listener is cleared, so a "T" row lacking a code shows the link with none.
        if ( showDetailsLink && categoryCode != null && subCategoryCode != null && serviceCode!=null ) {
            // The lambda captures this call's arguments, so each row's listener opens the benefit
            // of the row it was bound for, even after the holder is reused.
            copayViewHolder.seeDetailsLink.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                // The finally block makes ClickTracer.onClickExit run even if openBenefitDetail
                // throws, keeping enter and exit calls paired.
                try {
                    openBenefitDetail(categoryCode, categoryDescription, subCategoryCode, subCategoryDescription, serviceCode, serviceDescription, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        } else {
            // Clearing is required because holders are recycled; without it, a row that was
            // earlier bound as a "T" row would keep opening that old row's benefit.
            copayViewHolder.seeDetailsLink.setOnClickListener(null);
        }
    }
}
