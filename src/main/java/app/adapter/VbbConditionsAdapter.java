/*
 * Binds a list of condition strings into single text rows. Each row gets a content description in
 * which the abbreviations CAD and COPD are spelled out as separate letters, so a screen reader
 * reads them letter by letter. Entries are cast to CharSequence and String, so the list must hold
 * strings.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

public class VbbConditionsAdapter extends RecyclerView.Adapter {

    private final List conditions;

    public VbbConditionsAdapter(List conditions) {
        this.conditions = conditions;
    }

    /**
     * Blank or null entries still get their text set but receive no new content description.
     */
    public void bindCondition(ConditionViewHolder holder, int position) {
        holder.conditionText.setText((CharSequence) conditions.get(position));
        AppUtil.suppressAccessibilityClick(holder.conditionText);

        // Create accessibility enhancements
        if (!AppUtil.isNullOrBlank((String) conditions.get(position))) {
            String content = (String) conditions.get(position);

            // Looks for both the full abbreviation with parentheses surrounding
            // and just the abbreviation without parentheses for CAD.
            if (content.contains("CAD")) {
                content = content.replace("(CAD)", "C A D");
                content = content.replace("CAD", "C A D");
            }

            // Looks for both the full abbreviation with parentheses surrounding
            // and just the abbreviation without parentheses for COPD.
            if (content.contains("COPD")) {
                content = content.replace("(COPD)", "C O P D");
                content = content.replace("COPD", "C O P D");
            }

            holder.conditionText.setContentDescription(content);
        }
    }

    static class ConditionViewHolder extends RecyclerView.ViewHolder {

        private final CustomFontTextView conditionText;

        ConditionViewHolder(View view) {
            super(view);
            conditionText = (CustomFontTextView) view.findViewById(R.id.vbb_condition_textview);
        }
    }

    @Override
    public VbbConditionsAdapter.ConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_vbb_conditions, parent, false);
        return new VbbConditionsAdapter.ConditionViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return conditions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCondition((VbbConditionsAdapter.ConditionViewHolder) holder, position);
    }

}
