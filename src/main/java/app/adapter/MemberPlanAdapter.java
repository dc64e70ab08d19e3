/*
 * Lists a member's plans in a RecyclerView and reports the chosen ProfilePlanMember to an
 * OnPlanSelectedListener. Each row's bind picks a display name and shows an arrow only on the
 * subscriber's own plan. It then appends an effective or inactive date for future-active or
 * currently inactive plans. Clicks resolve the member from the list at the holder's current
 * position, then record a navigation analytics event.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.ProfilePlanMember;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.request.ItemViewHolder;
import tracing.ClickTracer;

public class MemberPlanAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept without copying and read by position in both bind and onClick, so the
     * caller must notify the adapter when it changes.
     */
    private final List members;
    private final OnPlanSelectedListener listener;

    public MemberPlanAdapter(List members, OnPlanSelectedListener listener) {
        this.members = members;
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_member_plan, parent, false);
        // The listener is handed to each holder, which keeps its own reference for clicks.
        return new PlanViewHolder(view, listener);
    }

    public void bindPlanHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPlanHolder((ItemViewHolder) holder, position);
    }

    public interface OnPlanSelectedListener {
        void onPlanSelected(ProfilePlanMember member);
    }

    private class PlanViewHolder extends ItemViewHolder implements View.OnClickListener {

        private final CustomFontTextView planNameView;
        private final ImageView arrowView;
        private final View rowView;

        private final OnPlanSelectedListener listener;

        public PlanViewHolder(View itemView, OnPlanSelectedListener listener) {
            super(itemView);
            this.listener = listener;
            planNameView = (CustomFontTextView) itemView.findViewById(R.id.plan_member_plan_name);
            arrowView = (ImageView) itemView.findViewById(R.id.member_select_plan_arrow_image);
            rowView = itemView;
            rowView.setOnClickListener(this);
        }

        @Override
        public void bind(int position) {
            // A null entry leaves the row's views as set by whatever member was bound before.
            ProfilePlanMember member = (ProfilePlanMember) MemberPlanAdapter.this.members.get(position);

            if (member != null) {
                // Name falls back from consumer plan name to plan description, then to a
                // placeholder; only the placeholder case makes the row unclickable, and each
                // rebind first makes it clickable again.
                rowView.setClickable(true);
                if (AppUtil.isNullOrBlank(member.getConsumerPlanName())) {
                    if (!AppUtil.isNullOrBlank(member.getPlanDescription()))
                        planNameView.setText(member.getPlanDescription());
                    else {
                        planNameView.setText(itemView.getResources().getString(R.string.no_plan_name));
                        rowView.setClickable(false);
                    }
                } else
                    planNameView.setText(member.getConsumerPlanName());

                // The arrow is shown for the subscriber's own plan and hidden otherwise, so a
                // recycled row does not keep an arrow from an earlier member.
                if (MemberInfo.getInstance().getSubscriberIdentifier()
                    .equalsIgnoreCase(member.getBscSubscriberId())) {
                    arrowView.setVisibility(View.VISIBLE);
                } else {
                    arrowView.setVisibility(View.GONE);
                }

                // Future-active takes precedence, so such a plan never gets the inactive suffix,
                // even when it is not active today.
                if ("true".equals(member.getIsFutureActive())) {
                    // The date is read as yyyyMMdd: characters 0 to 4 are the year, 4 to 6 the
                    // month and 6 to 8 the day. Values shorter than 8 characters are skipped so
                    // substring cannot throw.
                    if (!AppUtil.isBlank(member.getEligibilityEffectiveDate()) && member.getEligibilityEffectiveDate().length() >= 8) {
                        String year = member.getEligibilityEffectiveDate().substring(0, 4);
                        String month = member.getEligibilityEffectiveDate().substring(4, 6);
                        String day = member.getEligibilityEffectiveDate().substring(6, 8);

                        String inactiveDate = AppController.getInstance().getAppContext().getResources().getString(R.string.date_effective, month, day, year);

                        // The suffix is combined with whatever name the earlier step set,
                        // including the no-plan-name placeholder.
                        planNameView.setText(AppController.getInstance().getAppContext().getString(R.string.member_plan_effective_inactive, planNameView.getText(), inactiveDate));
                    }
                } else if ("false".equals(member.getIsActiveToday()) && !AppUtil.isBlank(member.getEligibilityTerminationDate()) && member.getEligibilityTerminationDate().length() >= 8) {
                    // The termination date is split the same way and is passed to the string
                    // resource as month, day, year.
                    String year = member.getEligibilityTerminationDate().substring(0, 4);
                    String month = member.getEligibilityTerminationDate().substring(4, 6);
                    String day = member.getEligibilityTerminationDate().substring(6, 8);

                    String inactiveDate = AppController.getInstance().getAppContext().getResources().getString(R.string.date_inactive, month, day, year);

                    planNameView.setText(AppController.getInstance().getAppContext().getString(R.string.member_plan_effective_inactive, planNameView.getText(), inactiveDate));
                }
            }
        }

        @Override
        public void onClick(View v) {
            ClickTracer.beginClick(v);
            try {
                // The position can be NO_POSITION while the row is detached or being removed,
                // so the click is ignored then.
                int position = getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The member is read fresh at click time rather than captured at bind, so it
                // matches the row's current position.
                ProfilePlanMember member = (ProfilePlanMember) MemberPlanAdapter.this.members.get(position);
                listener.onPlanSelected(member);

                //track analytics
                AnalyticsTracker.getInstance().trackNavigation(v.getContext(), "Navigation", "Multiple Plans", "Plan Selected");
            } finally {
                ClickTracer.endClick();
            }
        }
    }
}
