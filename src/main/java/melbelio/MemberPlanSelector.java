package melbelio;

import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.ProfilePlanMember;

public class MemberPlanSelector{

    private MelbeLioFragment fragment;

    public MemberPlanSelector(MelbeLioFragment fragment){
        this.fragment = fragment;
    }

    public void onMemberSelected(ProfilePlanMember selectedMember) {
        //check if selectedMember is the same as the current user, in which case there is no need to switch
        if(selectedMember == null
                || selectedMember.getBscSubscriberId() != null && selectedMember.getBscSubscriberId().equalsIgnoreCase(MemberInfo.getInstance().getSubscriberIdentifier()))
        {
            fragment.popBackStack();
        }else {
            //switch to the selected member's plan
            fragment.openGreeting(selectedMember);
        }
    }

}
