package affiliations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.HeathCareProviderAffiliation;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AffiliationAdapter;
import app.facility.ProviderDetailsFragment;
import app.request.ToolbarFragment;

/**
 * Hospital or urgent care affiliations of a provider or medical group ("hospitalAffiliations" or
 * "urgentCareAffiliations"); tapping one opens its details.
 */
public class AffiliationsFragment extends ToolbarFragment implements AffiliationAdapter.OnItemClickListener {

    private List<HeathCareProviderAffiliation> affiliations = new ArrayList<>();

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("heathCareProviderAffiliation", affiliations.get(position));
        bundle.putString("PROVIDER_TYPE", "Hospital");
        if (getArguments() != null) {
            bundle.putString("TOOLBAR_HEADER", getArguments().getString("TOOLBAR_HEADER"));
        }
        AppUtil.addFragment(new ProviderDetailsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_affiliations, container, false);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<HeathCareProviderAffiliation> list = args.getParcelableArrayList("hospitalAffiliations");
            if (list == null) {
                list = args.getParcelableArrayList("urgentCareAffiliations");
            }
            if (list != null) {
                affiliations = list;
            }
        }
        showToolbar(resolveToolbarHeader(args, getString(R.string.medical_group_details_title)), true, false, false, false);
        RecyclerView recyclerView = view.findViewById(R.id.affiliations_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new AffiliationAdapter(affiliations, this));
        return view;
    }
}
