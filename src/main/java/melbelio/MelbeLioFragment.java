/*
 * Lists the plans in the cached global profile in three groups: active today, future, and the
 * rest. A pick from these groups switches plans. onCreateView fills the groups through
 * loadMembers, gives each group its own MemberPlanAdapter with this fragment as listener, and
 * hides any empty group. A pick goes from onPlanSelected to MemberPlanSelector, which calls back
 * either popBackStack or openGreeting on this fragment.
 */
package melbelio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.ProfilePlanMember;
import com.zalderen.bsca.cem.ui.mvp.greeting.GreetingActivity;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MemberPlanAdapter;
import app.request.ToolbarFragment;

public class MelbeLioFragment extends ToolbarFragment implements MemberPlanAdapter.OnPlanSelectedListener {

    /**
     * Filled by loadMembers with ProfilePlanMember items and handed to the adapters in
     * onCreateView; each member lands in exactly one of the three lists.
     */
    private final List activeMembers = new ArrayList();
    private final List inactiveMembers = new ArrayList();
    private final List futureMembers = new ArrayList();
    /**
     * Set in onCreateView; routes a picked plan back to popBackStack or openGreeting on this
     * fragment.
     */
    private MemberPlanSelector selector;

    /**
     * The lists are cleared first, so each call rebuilds them; this view creates the
     * lists once per fragment instance.
     */
    private void loadMembers() {
        // setup the list here
        activeMembers.clear();
        inactiveMembers.clear();
        futureMembers.clear();
        GlobalProfileResponse globalResponse;
        // If any level of the cached profile is missing, all three lists stay empty, which hides
        // every section in onCreateView.
        globalResponse = (GlobalProfileResponse) CacheManager.getInstance().getResponse("GLOBAL_PROFILE_RESP");
        if (globalResponse != null && globalResponse.getResponseBody() != null
                && globalResponse.getResponseBody().getProfilePlanMembers() != null
                && globalResponse.getResponseBody().getProfilePlanMembers().getPlanMember() != null) {

            for (ProfilePlanMember profilePlanMember : globalResponse.getResponseBody().getProfilePlanMembers().getPlanMember()) {
                // Active today wins over future, so a member flagged both ways goes only to the
                // active list. The active flag matches "true" in any case, the future flag only in
                // lower case, and anything else, null included, counts as inactive.
                if ("true".equalsIgnoreCase(profilePlanMember.getIsActiveToday())) {
                    activeMembers.add(profilePlanMember);
                } else if ("true".equals(profilePlanMember.getIsFutureActive())) {
                    futureMembers.add(profilePlanMember);
                } else {
                    inactiveMembers.add(profilePlanMember);
                }
            }
        }
    }

    /**
     * Called by MemberPlanSelector only with a non-null plan whose subscriber differs from the
     * current one. The plan name falls back to an empty string, and the host activity is finished
     * after the greeting starts in a new task, so this screen leaves the back stack.
     */
    public void openGreeting(ProfilePlanMember selectedPlan) {
        Context context = getContext();
        Intent greetingIntent = new Intent(context, GreetingActivity.class);
        greetingIntent.putExtra("memberIdentifier", selectedPlan.getBscMemberIdentifier());
        greetingIntent.putExtra("subscriberIdentifier", selectedPlan.getBscSubscriberId());
        greetingIntent.putExtra("groupNumber", selectedPlan.getBscGroupNumber());
        greetingIntent.putExtra("SelectedPlan", selectedPlan.getConsumerPlanName() != null ? selectedPlan.getConsumerPlanName() : "");
        greetingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(greetingIntent);
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_member_plans, container, false);

        selector = new MemberPlanSelector(this);

        showToolbar(requireActivity().getString(R.string.switch_plan),
                true,
                false,
                false,
                false);

        CustomFontTextView futurePlansHeader = v.findViewById(R.id.future_effective_plans_header);
        CustomFontTextView activePlansHeader = v.findViewById(R.id.active_plans_header);
        CustomFontTextView inactivePlansHeader = v.findViewById(R.id.inactive_plans_header);

        // Must run before the adapters are built and before the emptiness checks below, which read
        // the filled lists.
        loadMembers();
        MemberPlanAdapter activeAdapter = new MemberPlanAdapter(activeMembers, this);
        MemberPlanAdapter inactiveAdapter = new MemberPlanAdapter(inactiveMembers, this);
        MemberPlanAdapter futureAdapter = new MemberPlanAdapter(futureMembers, this);
        RecyclerView memberPlanRecyclerViewActive = v.findViewById(R.id.recycler_view_active);
        RecyclerView memberPlanRecyclerViewInactive = v.findViewById(R.id.recycler_view_inactive);
        RecyclerView memberPlanRecyclerViewFuture = v.findViewById(R.id.recycler_view_future_effective);

        // An empty group hides both its list and its header; a filled one gets its adapter and a
        // vertical LinearLayoutManager. The same rule repeats for the future and inactive groups.
        if (!activeMembers.isEmpty()) {
            memberPlanRecyclerViewActive.setAdapter(activeAdapter);
            memberPlanRecyclerViewActive.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            memberPlanRecyclerViewActive.setVisibility(View.GONE);
            activePlansHeader.setVisibility(View.GONE);
        }

        if (!futureMembers.isEmpty()) {
            memberPlanRecyclerViewFuture.setAdapter(futureAdapter);
            memberPlanRecyclerViewFuture.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            memberPlanRecyclerViewFuture.setVisibility(View.GONE);
            futurePlansHeader.setVisibility(View.GONE);
        }

        if (!inactiveMembers.isEmpty()) {
            memberPlanRecyclerViewInactive.setAdapter(inactiveAdapter);
            memberPlanRecyclerViewInactive.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            memberPlanRecyclerViewInactive.setVisibility(View.GONE);
            inactivePlansHeader.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Used by MemberPlanSelector when the selection is null or matches the current subscriber, so
     * the user just returns to the previous screen.
     */
    public void popBackStack() {
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onPlanSelected(ProfilePlanMember selectedMember) {
        selector.onMemberSelected(selectedMember);
    }

}
