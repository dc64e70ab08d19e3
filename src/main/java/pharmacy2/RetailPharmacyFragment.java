/*
 * Shows the retail pharmacy screen. It builds a search-area sentence from the member's first
 * address on file, or from an address returned by another screen, and shows the cached current
 * pharmacy. Any address shown is geocoded through PharmacyLocationPresenter, whose callbacks store
 * the latitude and longitude. Those coordinates and the radius go to RetailPharmacySearchFragment
 * when the pharmacy row is tapped. Fragment results keyed "request_update_location" replace the
 * address and radius, and "request_back_retail" results restore the title and click handlers.
 * Going back sends "request_back_pharmacy" before popping the back stack.
 */
package pharmacy2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Address;
import com.zalderen.bsca.cem.data.model.response.Addresses;
import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.benefit.BenefitTextFormatter;
import app.binding.RetailPharmacyBinding;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

public class RetailPharmacyFragment extends ToolbarFragment implements RetailPharmacyView {
    private static final String LOG_TAG = "n";

    /**
     * Valid only between onCreateView and onDestroyView, where it is cleared so the destroyed view
     * hierarchy is not kept alive.
     */
    private RetailPharmacyBinding binding;
    private PharmacyLocationPresenter presenter;
    /**
     * Written only by the geocoding callbacks, so it is null until one arrives and again after a
     * miss; the search screen can therefore receive null coordinates.
     */
    private String latitude;
    private String longitude;
    /**
     * Kept as text because it is concatenated into the sentence and passed in bundles; it starts
     * at "5" and is replaced only by a non-blank "pharmacy_radius" result.
     */
    private String radius = "5";
    /**
     * Set only from an update-location result. Only binding is cleared in onDestroyView, so a
     * chosen address outlives a rebuilt view and wins over the member's address in
     * loadMemberAddress.
     */
    private String pharmacyAddress;

    @Override
    public void onRefresh() {
        showToolbarTitle(getString(R.string.select_pharmacy));
        super.onRefresh();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflation must come first, since every later step here writes to binding views.
        binding = RetailPharmacyBinding.inflate(inflater, container, false);
        showToolbarTitle(getString(R.string.retail_pharmacy));
        // Created before loadMemberAddress, which may start a geocode through it; the answer lands
        // in onLatLngNotFound or onLocationResolved.
        presenter = new PharmacyLocationPresenter(this);
        loadMemberAddress();
        // Runs after loadMemberAddress, so its pharmacy-row listener replaces the one installed
        // there; both open the search screen with the same arguments.
        setupClicks();
        // Both listeners are tied to this fragment's lifecycle, so results are delivered only
        // while it is at least started.
        registerLocationListener();
        registerBackListener();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onLatLngNotFound() {
        LoggerProvider.LOGGER.i(LOG_TAG, "lat lng not found.");
        // Clearing both keeps the coordinates of an earlier address from being sent along with a
        // new address that could not be located.
        this.latitude = null;
        this.longitude = null;
    }

    @Override
    public void onLocationResolved(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private void setCompactHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The 50sdp height is used when the current pharmacy has no address line;
        // loadCurrentPharmacy uses 60sdp when one is shown.
        params.height = (int) getResources().getDimension(R.dimen._50sdp);
        view.setLayoutParams(params);
    }

    private String formatAddress(String line1, String line2, String city, String state, String zip) {
        StringBuilder result = new StringBuilder();
        if (!AppUtil.isBlank(line1)) {
            result.append(AppUtil.toTitleCaseWords(line1)).append(", ");
        }
        if (!AppUtil.isBlank(line2)) {
            result.append(AppUtil.toTitleCaseWords(line2)).append(", ");
        }
        if (!AppUtil.isBlank(city)) {
            result.append(AppUtil.toTitleCaseWords(city)).append(", ");
        }
        if (!AppUtil.isBlank(state)) {
            result.append(state.toUpperCase()).append(", ");
        }
        if (!AppUtil.isBlank(zip)) {
            result.append(zip);
        }
        return result.toString();
    }

    private void loadMemberAddress() {
        binding.layoutPharmacy.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                openRadiusPicker(v);
            } finally {
                ClickTracer.exit();
            }
        });

        // Blank means no address has come back from the update-location screen yet, so the
        // member's first address is shown and geocoded. Otherwise the chosen address is shown
        // without a new lookup, and the stored coordinates are kept.
        if (AppUtil.isBlank(pharmacyAddress)) {
            Addresses addresses = MemberInfo.getInstance().getAddresses();
            // No array, an empty array or a null first entry leaves the search-area text as laid
            // out and starts no geocode.
            if (addresses == null || addresses.getAddress() == null
                    || addresses.getAddress().length <= 0 || addresses.getAddress()[0] == null) {
                // User has no address on file
            } else {
                Address mailingAddress = addresses.getAddress()[0];
                String formattedAddress = formatAddress(
                        mailingAddress.getAddressLine1(),
                        mailingAddress.getAddressLine2(),
                        mailingAddress.getCityName(),
                        mailingAddress.getStateCode(),
                        mailingAddress.getZipCode());
                showAddress(formattedAddress);
                presenter.lookupLocation(formattedAddress);
            }
        } else {
            showAddress(pharmacyAddress);
        }
        // Runs whether or not an address was found.
        loadCurrentPharmacy();
    }

    private void openRadiusPicker(View v) {
        Bundle args = new Bundle();
        // Latitude and longitude may still be null if the geocode has not answered yet or found
        // nothing.
        args.putString("pharmacy_radius", radius);
        args.putString("pharmacy_latitude", latitude);
        args.putString("pharmacy_longitude", longitude);
        AppUtil.addFragment(new RetailPharmacySearchFragment(), requireActivity().getSupportFragmentManager(), args);
    }

    private void registerBackListener() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_back_retail", this, (key, bundle) -> {
            this.onBackRetailResult(key, bundle);
        });
    }

    private void onBackRetailResult(String key, Bundle result) {
        // The literal is the receiver, so a missing "request_type" (null) simply fails the check
        // instead of throwing.
        if (key.equals("request_back_retail") &&
                "back_pressed".equalsIgnoreCase(result.getString("request_type"))) {
            showToolbarTitle(getString(R.string.retail_pharmacy));
            // Reinstalls the pharmacy-row and toolbar back listeners when this screen becomes
            // active again.
            setupClicks();
        }
    }

    private void openRadiusFromClick(View v) {
        Bundle args = new Bundle();
        args.putString("pharmacy_radius", radius);
        args.putString("pharmacy_latitude", latitude);
        args.putString("pharmacy_longitude", longitude);
        AppUtil.addFragment(new RetailPharmacySearchFragment(), requireActivity().getSupportFragmentManager(), args);
    }

    private void goBackToSelect(View v) {
        // The null check stops this from running once the fragment is detached. The result is set
        // before the pop so that a listener below can receive it.
        if (getActivity() != null) {
            Bundle result = new Bundle();
            result.putString("request_type", "back_pressed");
            requireActivity().getSupportFragmentManager().setFragmentResult("request_back_pharmacy", result);
            requireActivity().getSupportFragmentManager().popBackStack();
            showToolbarTitle(getString(R.string.select_pharmacy));
        }
    }

    private void registerLocationListener() {
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_update_location", this, (key, bundle) -> {
            this.onLocationUpdated(key, bundle);
        });
    }

    private void onLocationUpdated(String key, Bundle result) {
        if (key.equalsIgnoreCase("request_update_location")) {
            showToolbarTitle(getString(R.string.retail_pharmacy));
            setupClicks();
            // The assignment to pharmacyAddress sits in the second test, so it runs only when the
            // result carries a non-blank address. Otherwise pharmacyAddress keeps its earlier
            // value, which may be null, and showAddress then hides the text.
            if (!AppUtil.isBlank(result.getString("pharmacy_address")) && !AppUtil.isBlank(pharmacyAddress = result.getString("pharmacy_address"))) {
                presenter.lookupLocation(pharmacyAddress);
            }
            // Radius is applied independently of the address, so a result can change the radius
            // alone and the sentence is rebuilt with it.
            if (!AppUtil.isBlank(result.getString("pharmacy_radius"))) {
                radius = result.getString("pharmacy_radius");
            }
            showAddress(pharmacyAddress);
        }
    }

    private void showAddress(String address) {
        if (AppUtil.isBlank(address)) {
            binding.textViewWithinAddress.setVisibility(View.GONE);
        } else {
            String prefix = requireContext().getString(R.string.search_within);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                    AppUtil.getColorOrDefault(requireActivity(), R.color.colorBlueHeading));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Reopens the update-location screen seeded with the address and radius
                    // captured when this sentence was built.
                    Bundle args = new Bundle();
                    args.putString("pharmacy_address", address);
                    args.putString("pharmacy_radius", radius);
                    AppUtil.addFragment(new UpdateLocationFragment(), requireActivity().getSupportFragmentManager(), args);
                }
            };
            // The spans start one past the prefix, after the separating space, so the radius and
            // the address are coloured and clickable but the prefix is not. With a 13-character
            // prefix and radius "5", index 14 onward covers "5 miles of <address>".
            String message = prefix + " " + radius + " " + "miles of" + " " + address;
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(clickableSpan, prefix.length() + 1, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, prefix.length() + 1, message.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // LinkMovementMethod lets the ClickableSpan receive taps; the transparent highlight
            // hides the press colour.
            binding.textViewWithinAddress.setMovementMethod(LinkMovementMethod.getInstance());
            binding.textViewWithinAddress.setHighlightColor(Color.TRANSPARENT);
            binding.textViewWithinAddress.setText(spannableString);
            binding.textViewWithinAddress.setVisibility(View.VISIBLE);
        }
    }

    private void setupClicks() {
        binding.layoutPharmacy.setOnClickListener(v -> {
            ClickTracer.enter(v);
            try {
                openRadiusFromClick(v);
            } finally {
                ClickTracer.exit();
            }
        });
        setBackButtonListener(v -> {
            ClickTracer.enter(v);
            try {
                goBackToSelect(v);
            } finally {
                ClickTracer.exit();
            }
        });
    }

    private void loadCurrentPharmacy() {
        // The cast assumes an Autosuggestions is cached under this key. An absent entry or a blank
        // name leaves the row's laid-out texts and height unchanged.
        Autosuggestions current = (Autosuggestions) CacheManager.getInstance().get("rtbt_retail_pharmacy");
        if (current != null && !AppUtil.isBlank(current.getPharmacyName())) {
            binding.textViewPharmacy.setText(BenefitTextFormatter.formatPharmacyName(current.getPharmacyName(), requireContext()));
            // Once a current pharmacy is shown, the select label switches to another string
            // resource.
            binding.textViewSelectPharmacy.setText(R.string.edit_phone_number_dialog_edit);

            String address = BenefitTextFormatter.formatAutosuggestAddress(current);
            if (AppUtil.isBlank(address)) {
                // Without an address line the row shrinks to 50sdp and the address text is removed
                // from layout.
                setCompactHeight(binding.layoutPharmacy);
                binding.textViewPharmacyAddress.setVisibility(View.GONE);
            } else {
                binding.textViewPharmacyAddress.setText(address);
                binding.textViewPharmacyAddress.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = binding.layoutPharmacy.getLayoutParams();
                // With an address line the row grows to 60sdp to fit the extra text.
                params.height = (int) getResources().getDimension(R.dimen._60sdp);
                binding.layoutPharmacy.setLayoutParams(params);
            }
        }
    }
}
