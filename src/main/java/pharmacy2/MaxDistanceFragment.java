package pharmacy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blueshieldca.prod.R;

import java.util.Arrays;
import java.util.List;

import app.request.ToolbarFragment;

/**
 * Picks the maximum distance, in miles, of the retail pharmacy search. The pick goes back to the
 * location screen as a "select_distance" result under "request_location".
 */
public class MaxDistanceFragment extends ToolbarFragment {

    private static final List<String> DISTANCES = Arrays.asList("1", "5", "10", "15", "25", "50");

    private String lastTitle;

    private void saveAndReturn(String radius) {
        Bundle bundle = new Bundle();
        bundle.putString("request_type", "select_distance");
        bundle.putString("pharmacy_radius", radius);
        requireActivity().getSupportFragmentManager().setFragmentResult("request_location", bundle);
        requireActivity().getSupportFragmentManager().popBackStack();
        showToolbarTitle(lastTitle);
    }

    private void cancelAndReturn(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("request_type", "back_pressed");
        requireActivity().getSupportFragmentManager().setFragmentResult("request_back_loc", bundle);
        requireActivity().getSupportFragmentManager().popBackStack();
        showToolbarTitle(lastTitle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_max_distance, container, false);
        String radius = null;
        if (getArguments() != null) {
            radius = getArguments().getString("pharmacy_radius");
            lastTitle = getArguments().getString("intent_last_title");
            showToolbarTitle(getArguments().getString("intent_title", getString(R.string.edit_maximum_distance)));
        }
        ListView distanceList = view.findViewById(R.id.list_view_distance);
        String[] labels = new String[DISTANCES.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(R.string.search_distance, DISTANCES.get(i));
        }
        distanceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        distanceList.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, labels));
        if (radius != null && DISTANCES.contains(radius)) {
            distanceList.setItemChecked(DISTANCES.indexOf(radius), true);
        }
        distanceList.setOnItemClickListener((parent, item, position, id) -> saveAndReturn(DISTANCES.get(position)));
        setBackButtonListener(this::cancelAndReturn);
        return view;
    }
}
