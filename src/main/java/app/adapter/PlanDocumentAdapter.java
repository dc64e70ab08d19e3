/*
 * Shows plan document rows, each with a text label and an icon, in one of two modes chosen by
 * linkType. In "link" mode each row's icon is taken by position from an icon array. The
 * constructor builds that array once, choosing a three-icon set or a six-icon set from the
 * member's plan rules. In any other mode every row shows the same document icon.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import java.util.List;

@SuppressWarnings("ALL")
public class PlanDocumentAdapter extends RecyclerView.Adapter {
    private final List items;
    /**
     * Only the exact, case-sensitive value "link" selects per-position icons; null or any other
     * value selects the shared document icon.
     */
    private final String linkType;
    /**
     * Fixed when the adapter is built, so a change to the member's plan after construction needs a
     * new adapter to take effect.
     */
    private final int[] iconResIds;

    public static class PlanDocumentViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView textView;
        private final ImageView iconView;

        PlanDocumentViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.my_plan_medical_plan_documents_textview);
            iconView = itemView.findViewById(R.id.my_plan_image_link);
        }
    }

    public PlanDocumentAdapter(Context context, List items, String linkType) {
        this.items = items;
        this.linkType = linkType;

        // Members for whom isImapdOrGmapd or isPdp holds get three icons. For example, the row at
        // position 2 then shows the dollar icon, while for other members position 2 shows the
        // check icon and the dollar icon moves to position 3.
        if (MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp()) {
            iconResIds = new int[]{
                    R.drawable.icon_blue_locator,
                    R.drawable.icon_blue_mail,
                    R.drawable.icon_blue_dollar
            };
        } else {
            iconResIds = new int[]{
                    R.drawable.icon_blue_locator,
                    R.drawable.icon_blue_mail,
                    R.drawable.icon_blue_check,
                    R.drawable.icon_blue_dollar,
                    R.drawable.icon_blue_question,
                    R.drawable.icon_blue_prescription
            };
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PlanDocumentViewHolder) holder, position);
    }

    public void bindItem(PlanDocumentViewHolder holder, int position) {
        if ("link".equals(linkType)) {
            holder.textView.setText((CharSequence) items.get(position));
            // The position indexes the icon array directly, so in link mode the items must line up
            // one-to-one with the icons: at most three rows for the shorter set and six for the
            // longer set.
            holder.iconView.setImageResource(iconResIds[position]);
        } else {
            holder.textView.setText((CharSequence) items.get(position));
            // Outside link mode the icon does not depend on position, so any number of items can
            // be shown.
            holder.iconView.setImageResource(R.drawable.icon_blue_doc);
        }
    }

    @Override
    public PlanDocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_my_plan_documents_recycler, parent, false);
        return new PlanDocumentViewHolder(view);
    }
}
