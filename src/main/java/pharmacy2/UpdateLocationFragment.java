/*
 * Shows the current search address and radius, and lets the user change each one in a child screen
 * before saving both. Tapping the address opens SearchAddressFragment and tapping the distance
 * opens MaxDistanceFragment; each is added with the current value and this screen's title. Their
 * answers arrive as fragment results under request_location or request_back_loc and update the
 * fields and labels. Update posts the address and radius under request_update_location and pops
 * this screen, while back posts back_pressed under request_back_retail. pharmacyAddress and
 * pharmacyRadius live in fields, so a rebuilt view shows the edited values rather than the
 * original arguments.
 */
package pharmacy2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class UpdateLocationFragment extends ToolbarFragment {

    private CustomFontTextView addressText, distanceText;
    private RelativeLayout editAddressLayout, milesLayout;
    private CustomFontButton updateButton;
    /**
     * Hold the edited values; onCreateView prefers them over the arguments when they are
     * non-blank.
     */
    private String pharmacyAddress, pharmacyRadius;

    private void bindViews(View view) {
        addressText = view.findViewById(R.id.text_view_address);
        distanceText = view.findViewById(R.id.text_view_distance);
        editAddressLayout = view.findViewById(R.id.layout_edit_address);
        milesLayout = view.findViewById(R.id.layout_miles);
        updateButton = view.findViewById(R.id.button_update);
    }

    private void bindClickListeners() {
        editAddressLayout.setOnClickListener(v -> onEditAddressClicked(this, v));
        milesLayout.setOnClickListener(v -> onMilesClicked(this, v));

        updateButton.setOnClickListener(v -> onUpdateClicked(this, v));

        setBackButtonListener(v -> dispatchBackClick(this, v));
    }

    private void openAddressEditor(View v) {
        Bundle bundle = new Bundle();
        // The address is preset into the search screen's query, which starts a search there when
        // the text is long enough.
        bundle.putString("pharmacy_address", pharmacyAddress);
        bundle.putString("intent_last_title", getString(R.string.update_location));
        SearchAddressFragment fragment = new SearchAddressFragment();
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    private void openDistanceEditor(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("pharmacy_radius", pharmacyRadius);
        bundle.putString("intent_title", getString(R.string.edit_maximum_distance));
        // intent_last_title lets the child screen restore this screen's title when it goes back.
        bundle.putString("intent_last_title", getString(R.string.update_location));
        MaxDistanceFragment fragment = new MaxDistanceFragment();
        AppUtil.addFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    private void saveAndReturn(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("pharmacy_address", pharmacyAddress);
        bundle.putString("pharmacy_radius", pharmacyRadius);

        // Sends the current values, blank or not, to the request_update_location listener before
        // leaving.
        requireActivity().getSupportFragmentManager().setFragmentResult("request_update_location", bundle);
        requireActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Edits are dropped: only back_pressed is posted, and the toolbar goes back to the retail
     * pharmacy title.
     */
    private void cancelAndReturn(View v) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("request_type", "back_pressed");
            requireActivity().getSupportFragmentManager().setFragmentResult("request_back_retail", bundle);
            requireActivity().getSupportFragmentManager().popBackStack();
            showToolbarTitle(getString(R.string.retail_pharmacy));
        }
    }

    private void handleLocationResult(String requestKey, Bundle bundle) {
        // Every request_location result also resets the title and click listeners, whatever its
        // type.
        if(requestKey.equals("request_location")) {
            showToolbarTitle(getString(R.string.update_location));
            bindClickListeners();
            switch(bundle.getString("request_type")) {
                case "select_address":
                    // The field takes the value even when it is blank; the label changes only for
                    // a non-blank address.
                    pharmacyAddress = bundle.getString("pharmacy_address");
                    if(!AppUtil.isBlank(pharmacyAddress)) {
                        addressText.setText(pharmacyAddress);
                    }
                    break;
                case "select_distance":
                    // As with the address, the field always takes the value, and the label is
                    // formatted through the search_distance string only when the value is
                    // non-blank.
                    pharmacyRadius = bundle.getString("pharmacy_radius");
                    if(!AppUtil.isBlank(pharmacyRadius)) {
                        distanceText.setText(getString(R.string.search_distance, pharmacyRadius));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleBackResult(String requestKey, Bundle bundle) {
        // Only a back_pressed answer on request_back_loc rebinds the click listeners; other keys
        // and types are ignored.
        if(requestKey.equals("request_back_loc")) {
            if("back_pressed".equalsIgnoreCase(bundle.getString("request_type"))) {
                bindClickListeners();
            }
        }
    }

    private static void onEditAddressClicked(UpdateLocationFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.openAddressEditor(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onMilesClicked(UpdateLocationFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.openDistanceEditor(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onUpdateClicked(UpdateLocationFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.saveAndReturn(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dispatchBackClick(UpdateLocationFragment fragment, View v) {
        ClickTracer.onClickEnter(v);
        try {
            fragment.cancelAndReturn(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    @Override
    public void onRefresh() {
        showToolbarTitle(getString(R.string.retail_pharmacy));
        super.onRefresh();
    }

    private void registerBackListener() {
        // Tied to this fragment's lifecycle, so results are delivered only while it is at least
        // started, and a result set while it is stopped waits until it starts; registering again
        // for the same key replaces the listener.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "request_back_loc",
                this,
                this::handleBackResult
        );
    }

    private void registerLocationListener() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                "request_location",
                this,
                this::handleLocationResult
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_loation, container, false);
        showToolbarTitle(getString(R.string.update_location));
        bindViews(view);
        // Fields win over arguments, so values edited in child screens survive a rebuilt view;
        // arguments fill in only when the field is blank.
        if(!AppUtil.isBlank(pharmacyAddress)) {
            addressText.setText(pharmacyAddress);
        } else if (getArguments() != null && !AppUtil.isBlank(getArguments().getString("pharmacy_address"))) {
            pharmacyAddress = getArguments().getString("pharmacy_address");
            addressText.setText(pharmacyAddress);
        }
        if(!AppUtil.isBlank(pharmacyRadius)) {
            distanceText.setText(getString(R.string.search_distance, pharmacyRadius));
        } else if (getArguments() != null && !AppUtil.isBlank(getArguments().getString("pharmacy_radius"))) {
            pharmacyRadius = getArguments().getString("pharmacy_radius");
            distanceText.setText(getString(R.string.search_distance, pharmacyRadius));
        }

        bindClickListeners();
        // Both result listeners are registered each time the view is created, each one replacing
        // the one before.
        registerLocationListener();
        registerBackListener();
        return view;
    }

}
