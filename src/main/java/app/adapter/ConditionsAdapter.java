/*
 * Shows a list of condition strings as RecyclerView rows, one text view per row.
 * onCreateViewHolder inflates the row and caches its text view, and onBindViewHolder hands the row
 * to bindCondition, which sets the visible text and a separate spoken description.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class ConditionsAdapter extends RecyclerView.Adapter {

    /**
     * Each element is cast to CharSequence and to String when bound, so every element must be a
     * String.
     */
    private final List conditions;

    public ConditionsAdapter(final List conditions) {
        this.conditions = conditions;
    }

    /*
     * Bind the information of the condition to the ViewHolder
     */
    public void bindCondition(ConditionViewHolder holder, int position) {
        holder.conditionText.setText((CharSequence) conditions.get(position));
        AppUtil.adjustTextView(holder.conditionText);
        // The content description is set only for non-empty text. Each "CAD" or "COPD" is spaced
        // out letter by letter so a screen reader spells it, and String.replace changes every
        // occurrence, e.g. "Stable COPD" becomes "Stable C O P D".
        if (!AppUtil.isEmpty((String) conditions.get(position))) {
            String conditionName = (String) conditions.get(position);
            if(conditionName.contains("CAD")) {
                conditionName = conditionName.replace("CAD","C A D");
            }
            if(conditionName.contains("COPD")) {
                conditionName = conditionName.replace("COPD","C O P D");
            }
            holder.conditionText.setContentDescription(conditionName);
        }
    }

    /*
     * Inflate layout for a condition item.
     */
    @NonNull
    @Override
    public ConditionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_vbb_details_conditions, parent, false);
        return new ConditionViewHolder(view);
    }

    /*
     * Get the count of conditions
     */
    @Override
    public int getItemCount() {
        return conditions.size();
    }

    /*
     * Bind data to the recycler view's view holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ConditionViewHolder
        // instances.
        bindCondition((ConditionViewHolder) holder, position);
    }

    static class ConditionViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView conditionText;

        ConditionViewHolder(final View itemView) {
            super(itemView);
            conditionText = (CustomFontTextView) itemView.findViewById(R.id.vbb_condition_textview);
        }

    }
}
