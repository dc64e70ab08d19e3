/*
 * Shows a list of benefit category titles and, when one is tapped, opens the matching benefits
 * screen. The adapter binds each title string to a text row and attaches a click listener that
 * captures that title. A tap goes through a static handler that brackets the work with ClickTracer
 * begin/end calls, then builds an argument Bundle and adds the chosen fragment through the
 * activity's support fragment manager. Only three exact titles lead anywhere; any other title is
 * shown but does nothing when tapped.
 */
package app.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;

import app.benefits2.BenefitMaximumFragment;
import app.benefits2.CustomBenefitFragment;
import app.benefits2.GeneralExclusionFragment;
import tracing.ClickTracer;

public class BenefitCategoryAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose entries are cast to String when bound, so every entry must be a String; the
     * same text is both the row label and the key that picks the screen to open.
     */
    private final ArrayList items;
    /**
     * Supplies the support fragment manager for navigation and the string resources used in the
     * bundle.
     */
    private final FragmentActivity activity;

    public static class BenefitViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView textView;

        BenefitViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.my_plan_medical_benefits_textview);
        }
    }

    public BenefitCategoryAdapter(FragmentActivity activity, ArrayList items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BenefitViewHolder) holder, position);
    }

    public void bindItem(BenefitViewHolder holder, int position) {
        String title = (String) items.get(position);
        holder.textView.setText(title);
        // The lambda captures this row's title at bind time, so a recycled holder that is bound
        // again gets a new listener with the new title.
        holder.textView.setOnClickListener(view -> handleItemClick(BenefitCategoryAdapter.this, title, view));
    }

    /**
     * Static so the traced click path goes through one method; ClickTracer.begin must be paired
     * with exactly one end call.
     */
    private static void handleItemClick(BenefitCategoryAdapter adapter, String title, View view) {
        ClickTracer.begin(view);
        try {
            adapter.openBenefitCategory(title, view);
            ClickTracer.end();
            return;
        } catch (Throwable e) {
            // End the trace on the failure path as well, then rethrow so the error still reaches
            // the caller unchanged.
            ClickTracer.end();
            throw e;
        }
    }

    @Override
    public BenefitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing the parent
        // still lets the row's layout parameters resolve against it.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_plans_benefits, parent, false);
        return new BenefitViewHolder(view);
    }

    private void openBenefitCategory(String title, View view) {
        // Every target screen gets the same general category and subcategory keys plus the
        // Benefits flag; each case below then adds its own service code and description.
        Bundle bundle = new Bundle();
        bundle.putString("BENEFIT_CATEGORY_CODE", "GENERAL_CATEGORY");
        bundle.putString("BENEFIT_CATEGORY_DESC", "General");
        bundle.putString("BENEFIT_SUB_CATEGORY_CODE", "GENERAL_SUBCATEGORY");
        bundle.putString("BENEFIT_SUB_CATEGORY_DESC", "General SubCategory");
        bundle.putBoolean("Benefits", true);
        // The title must match a case exactly, including capitals. For example, "General
        // Exclusions" opens GeneralExclusionFragment with SERVICE_CODE GENERAL_EXCLUSIONS, while
        // "general exclusions" matches no case and nothing opens.
        switch (title) {
            case "Custom Benefits":
                CustomBenefitFragment customBenefitFragment = new CustomBenefitFragment();
                bundle.putString("SERVICE_CODE", "CUSTOM_BENEFIT");
                bundle.putString("SERVICE_DESC", "Custom Benefits");
                // Only the custom benefits screen gets a title string and flags that hide the back
                // button and tabs; the other two screens do not receive these keys.
                bundle.putString("title",activity.getString(R.string.benefits));
                bundle.putBoolean("backButtonVisibility",false);
                bundle.putBoolean("tabVisibility",false);
                AppUtil.addFragment(customBenefitFragment, activity.getSupportFragmentManager(), bundle);
                break;
            case "General Exclusions":
                GeneralExclusionFragment generalExclusionFragment = new GeneralExclusionFragment();
                bundle.putString("SERVICE_CODE", "GENERAL_EXCLUSIONS");
                bundle.putString("SERVICE_DESC", "General Exclusions");
                AppUtil.addFragment(generalExclusionFragment, activity.getSupportFragmentManager(), bundle);
                break;

            case "Benefit Maximums":
                BenefitMaximumFragment benefitMaximumFragment = new BenefitMaximumFragment();
                bundle.putString("SERVICE_CODE", "BENEFIT_MAXIMUM");
                bundle.putString("SERVICE_DESC", "Benefit Maximums");
                AppUtil.addFragment(benefitMaximumFragment, activity.getSupportFragmentManager(), bundle);
                break;
        }
    }
}
