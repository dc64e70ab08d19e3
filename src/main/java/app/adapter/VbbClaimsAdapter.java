/*
 * Lists health-incentive claims as rows that show the service date as MM/dd/yyyy, with a button
 * that opens the claim's details. Binding first clears the row, then fills the date and attaches a
 * click handler only for claims that have both an id and a service date. A click logs an analytics
 * event and pushes ClaimDetailsFragment with the claim id and the member number from MemberInfo.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimDetailsFragment;
import app.analytics.AnalyticsTracker;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.vbb.HealthIncentiveClaims;
import com.zalderen.bsca.cem.util.AppUtil;
import tracing.ClickTracer;

import java.util.List;

public class VbbClaimsAdapter extends RecyclerView.Adapter {
    private final List claims;
    private final FragmentActivity activity;

    public VbbClaimsAdapter(List claims, FragmentActivity activity) {
        this.claims = claims;
        this.activity = activity;
    }

    /**
     * Text and listener are cleared first because holders are recycled; otherwise a skipped row
     * would keep an earlier claim's date and handler.
     */
    public void bindClaim(ClaimViewHolder holder, int position) {
        holder.claimNumberText.setText("");
        holder.serviceDateButton.setOnClickListener(null);
        if (claims.get(position) != null) {
            // Rows lacking a claim id or service date get no text or listener.
            if (!AppUtil.isNullOrBlank(((HealthIncentiveClaims) claims.get(position)).getClaimId()) &&
                    !AppUtil.isNullOrBlank(((HealthIncentiveClaims) claims.get(position)).getServiceDate())) {
                String formattedDate = formatDate(((HealthIncentiveClaims) claims.get(position)).getServiceDate());
                if (!AppUtil.isNullOrBlank(formattedDate))
                    holder.claimNumberText.setText(formattedDate);
                // The lambda captures the bind-time position, which onClaimClick uses to read the
                // claim again from the list.
                holder.serviceDateButton.setOnClickListener(view -> {
                    ClickTracer.onClickEnter(view);
                    try {
                        onClaimClick(position, view);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
            }
        }
    }

    /**
     * Reorders a yyyyMMdd string to MM/dd/yyyy by slicing. The only check is a length above six,
     * so a seven-character input yields a one-character day. Shorter or null input returns null,
     * and the caller then leaves the text blank.
     */
    private String formatDate(String yyyymmdd) {
        if (yyyymmdd != null && yyyymmdd.length() > 6) {
            String year = yyyymmdd.substring(0, 4);
            String day = yyyymmdd.substring(6);
            String month = yyyymmdd.substring(4, 6);
            return month + "/" + day + "/" + year;
        }
        else {
            return null;
        }
    }

    public static class ClaimViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView claimNumberText;
        private final CustomFontButton serviceDateButton;

        ClaimViewHolder(View view) {
            super(view);
            claimNumberText = (CustomFontTextView) view.findViewById(R.id.vbb_claims_no_textview);
            serviceDateButton = (CustomFontButton) view.findViewById(R.id.vbb_claims_service_date_textview);
        }
    }

    @Override
    public VbbClaimsAdapter.ClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vbb_claims, parent, false);
        return new ClaimViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return claims.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindClaim((ClaimViewHolder) holder, position);
    }

    /**
     * Sends the analytics event before navigating. The claim id is read from the list at click
     * time, so the list must still hold the claim at that position.
     */
    private void onClaimClick(int position, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(
                activity,
                "My Plan and Benefits",
                "Value Based Benefits Program",
                "VBB Claims"
        );

        Bundle bundleArguments = new Bundle();
        bundleArguments.putString("claimNum",
                ((HealthIncentiveClaims) claims.get(position)).getClaimId());
        bundleArguments.putString("mbrNum", MemberInfo.getInstance().getMbrNum());

        AppUtil.pushFragment(new ClaimDetailsFragment(),
                activity.getSupportFragmentManager(), bundleArguments);
    }

}
