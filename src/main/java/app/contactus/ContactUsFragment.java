/*
 * Builds the Contact Us screen. onCreateView inflates the layout and calls setupViews, which may
 * embed a map, binds the contact sections, and fills the main and TTY phone numbers and working
 * hours from a JSON string kept in the shared preference store. It then wires click listeners that
 * open the dialer. Which JSON branch is read depends on member flags from MemberInfo and
 * MemberPlanRules, with string resources or ContactUsSections.generalServicePhone as fallbacks. If
 * setup throws, onCreateView instead wires the three phone views to numbers taken from string
 * resources. rootView is shared state that updateWorkingHours and onMapReady read, so it must be
 * assigned before setupViews runs.
 */
package app.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;


import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Address;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.analytics.AnalyticsTracker;

import app.analytics.props.PrefStoreProvider;

import app.logging.LoggerProvider;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to display Contact us menu information.
 */

public class ContactUsFragment extends ToolbarFragment implements View.OnClickListener, OnMapReadyCallback {

	/**
	 * Log tag used by every log call in this class.
	 */
	private final String TAG18 = ContactUsFragment.class.getSimpleName();

	/**
	 * Kept as fields so that either the normal setup or the fallback in onCreateView can attach
	 * its listener to the same views.
	 */
	private ImageView mainPhoneIcon;
	private RelativeLayout ttyPhoneContainer;
	private LinearLayout mainPhoneContainer;
	/**
	 * Assigned in onCreateView before setupViews runs, because updateWorkingHours and onMapReady
	 * find their views through this field rather than through a parameter.
	 */
	private View rootView;

	/**
	 * Records a click-to-call event with the number as its label, then opens the dialer with a
	 * tel: URI. ACTION_DIAL only fills in the number, so the user still places the call.
	 * requireActivity throws IllegalStateException if the fragment is not attached.
	 */
	private void dialPhone(String phoneNumber) {
		AnalyticsTracker.getInstance().trackScreenEvent("Contact Us", "Click To Call", phoneNumber, "myhealthplan: Profile: Contact Us");
		Intent call = new Intent(Intent.ACTION_DIAL);
		call.setData(Uri.parse("tel:" + phoneNumber));
		requireActivity().startActivity(call);
	}

	private void setupViews(final View rootView) {
		SupportMapFragment mapFragment = SupportMapFragment.newInstance();
		// When isSpecialGroupOrE1000 is true, the map container is hidden and the map fragment
		// created above is never added, so onMapReady never runs.
		if (AppUtil.isSpecialGroupOrE1000()) {
			final FrameLayout mapLayout = (FrameLayout) rootView.findViewById(R.id.contact_map);
			mapLayout.setVisibility(View.GONE);
		} else {
			// The map goes into the contact_map container as a child fragment, and getMapAsync
			// calls back onMapReady on this fragment once the map has loaded.
			getChildFragmentManager().beginTransaction()
					.add(R.id.contact_map, mapFragment).commit();
			mapFragment.getMapAsync(this);
		}
		new ContactUsSections(getActivity(), (LinearLayout) rootView.findViewById(R.id.contact_us_selection_list)).bindSections();
		// The tech support block keeps its layout visibility unless the caller passes
		// TECH_SUPPORT_NEEDED as true. A missing bundle or key counts as false.
		if (getArguments() != null && getArguments().getBoolean("TECH_SUPPORT_NEEDED", false)) {
			rootView.findViewById(R.id.tech_support_details).setVisibility(View.VISIBLE);
		}

		// The value is cast to String, so a stored value of any other type throws
		// ClassCastException, which the catch in onCreateView turns into the default-number
		// fallback.
		String aemServiceContactUsPhone = (String) PrefStoreProvider.getInstance().getStore().get("aem_service_contact_us_phone");
		// Hours are filled before the phone numbers. Both read the same JSON string, expected to
		// hold cmsResponse.byPhone with one array per plan type.
		updateWorkingHours(aemServiceContactUsPhone);

		TextView contactMainPhone = (TextView) rootView.findViewById(R.id.contact_main_phone);
		TextView contactTtyPhone = (TextView) rootView.findViewById(R.id.contact_tty_phone);

		// The phone number depends on member type. isValraLio uses AppUtil.getBenefitsPhone and
		// leaves the TTY text as laid out. Dual members use the first Medicare_Duals entry for
		// both numbers. Everyone else gets the formatted generalServicePhone.
		if (MemberInfo.getInstance().isValraLio()) {
			contactMainPhone.setText(AppUtil.getBenefitsPhone());
		} else {
			try {
				// If the string does not parse or cmsResponse is absent, control jumps to the
				// outer catch before any text is set, so the main phone keeps its layout text.
				JSONObject bodyObject = new JSONObject(aemServiceContactUsPhone);
				JSONObject object = bodyObject.getJSONObject("cmsResponse");
				if (MemberInfo.getInstance().isDual()) {
					// A failure on either key, even on tty after phone was already set, replaces
					// the main number with generalServicePhone and leaves the TTY view unchanged.
					try {
						contactMainPhone.setText(object.getJSONObject("byPhone").getJSONArray("Medicare_Duals").getJSONObject(0).getString("phone"));
						contactTtyPhone.setText(object.getJSONObject("byPhone").getJSONArray("Medicare_Duals").getJSONObject(0).getString("tty"));
					} catch (JSONException e) {
						contactMainPhone.setText(AppUtil.formatPhoneNumber(ContactUsSections.generalServicePhone));
					}
				} else {
					contactMainPhone.setText(AppUtil.formatPhoneNumber(ContactUsSections.generalServicePhone));
				}
				// This debug line runs for every non-ValraLio member, and if
				// "generalCustomerService" is missing it throws into the outer catch after the
				// phone text is already set.
				LoggerProvider.LOGGER.d(TAG18, object.getJSONObject("byPhone").getJSONArray("generalCustomerService").getJSONObject(0).getString("phone"));
			} catch (JSONException e) {
				// Logged at info level only. Setup goes on with whatever phone text was set before
				// the failure.
				LoggerProvider.LOGGER.i(TAG18, "JSONException: " + e.getMessage());
			}
		}

		// Read back from the view after every branch, so the listener dials exactly what is shown.
		// The value is captured once, so later changes to the view's text do not change the number
		// dialed.
		final String memberServicePhone = contactMainPhone.getText().toString();
		mainPhoneContainer = (LinearLayout) rootView.findViewById(R.id.contact_main_phone_container);
		mainPhoneContainer.setOnClickListener(view -> {
			// The finally makes ClickTracer.onClickExit run even if dialing throws, for example
			// ActivityNotFoundException when no app handles the dial intent.
			ClickTracer.onClickEnter(view);
			try {
				onMainPhoneClick(memberServicePhone, view);
			} finally {
				ClickTracer.onClickExit();
			}
		});

		mainPhoneIcon = (ImageView) rootView.findViewById(R.id.contact_main_phone_icon);
		mainPhoneIcon.setOnClickListener(view -> {
			ClickTracer.onClickEnter(view);
			try {
				onMainPhoneIconClick(memberServicePhone, view);
			} finally {
				ClickTracer.onClickExit();
			}
		});

		ttyPhoneContainer = (RelativeLayout) rootView.findViewById(R.id.contact_us_phone);
		// Captured the same way as the main number. For isValraLio members, or when parsing fails,
		// this is whatever text the layout already held.
		final String memberTTYServicePhone = contactTtyPhone.getText().toString();
		ttyPhoneContainer.setOnClickListener(view -> {
			ClickTracer.onClickEnter(view);
			try {
				onTtyPhoneClick(memberTTYServicePhone, view);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		// For PDP members, the main phone heading is replaced with the member_service string.
		if (MemberPlanRules.getInstance().isPdp()) {
			CustomFontTextView textView = rootView.findViewById(R.id.contact_main_phone_title);
			textView.setText(requireActivity().getString(R.string.member_service));
		}


	}

	/**
	 * Handler for the main phone row; it dials the number captured in setupViews.
	 */
	private void onMainPhoneClick(String contactPhone, View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click main phone");
		dialPhone(contactPhone);
	}

	private void onMainPhoneIconClick(String contactPhone, View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click main phone");
		dialPhone(contactPhone);
	}

	private void onTtyPhoneClick(String contactPhone, View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click tty phone");
		dialPhone(contactPhone);
	}

	/**
	 * The three Default handlers are wired only from the catch in onCreateView. They dial numbers
	 * from string resources instead of anything parsed.
	 */
	private void onMainPhoneContainerClickDefault(View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click main phone");
		dialPhone(getString(R.string.contact_us_phone));
	}

	private void onMainPhoneIconClickDefault(View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click main phone");
		dialPhone(getString(R.string.contact_us_phone));
	}

	private void onTtyPhoneClickDefault(View v) {
		LoggerProvider.LOGGER.d(TAG18, "on click tty phone");
		dialPhone(getString(R.string.contact_us_tty_phone));
	}

	/**
	 * Centers the camera at zoom 15 on a fixed coordinate and puts the pin at that same point.
	 * Only the pin's title depends on the member.
	 */
	private void showOfficeMarker(GoogleMap googleMap) {
		LatLng ben = new LatLng(37.80425, -122.27644);
		CameraUpdate center = CameraUpdateFactory.newLatLngZoom(ben, 15f);

		String addrz = getString(R.string.blueshield_ca);
		// Both the address holder and its list are null-checked, and null entries are skipped. The
		// type match ignores case, and break keeps the first match. Example: entries Work, then
		// Home with city X, state CA, zip 94000, give the title "X, CA, 94000".
		if (MemberInfo.getInstance().getAddresses() != null && MemberInfo.getInstance().getAddresses().getAddress() != null) {
			for (Address male : MemberInfo.getInstance().getAddresses().getAddress()) {
				if (male != null && "Home".equalsIgnoreCase(male.getAddressType())) {
					addrz = male.getCityName() + ", " + male.getStateCode() + ", " + male.getZipCode();
					break;
				}
			}
		}

		// moveCamera jumps straight to the target without animation.
		googleMap.moveCamera(center);
		googleMap.addMarker(new MarkerOptions()
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_blue_pinfilled))
				.position(ben).title(addrz));
	}

	/**
	 * Chooses the JSON array by plan, checked in the order dual, MedSupp, IMAPD/GMAPD, PDP, so a
	 * member matching several uses the first. It copies that array's first workingHoursDays,
	 * rendered as HTML, into all three hour views.
	 */
	private void updateWorkingHours(String aemServiceContactUsPhone) {
		CustomFontTextView contact_main_working_hr = (CustomFontTextView) rootView.findViewById(R.id.contact_main_working_hour);
		TextView benefitsWorkingHrs = (CustomFontTextView) rootView.findViewById(R.id.contact_ben_toll_hours);
		TextView claimsWorkingHrs = (CustomFontTextView) rootView.findViewById(R.id.contact_claims_tty_hours);
		// A blank string skips parsing and leaves the layout text, but the main hours view is
		// still made visible. A JSON failure puts the default hours string into all three views.
		if (MemberInfo.getInstance().isDual()) {
			try {
				if(!AppUtil.isBlank(aemServiceContactUsPhone)){
					JSONObject bodyObject = new JSONObject(aemServiceContactUsPhone);
					JSONObject object = bodyObject.getJSONObject("cmsResponse");
					contact_main_working_hr.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("Medicare_Duals").getJSONObject(0).getString("workingHoursDays")));
					benefitsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("Medicare_Duals").getJSONObject(0).getString("workingHoursDays")));
					claimsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("Medicare_Duals").getJSONObject(0).getString("workingHoursDays")));
				}
			} catch (JSONException e) {
				contact_main_working_hr.setText(getString(R.string.contact_us_working_hours_text));
				benefitsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
				claimsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
			}
			contact_main_working_hr.setVisibility(View.VISIBLE);
		} else if (MemberPlanRules.getInstance().isMedSupp()) {
			try {
				if(!AppUtil.isBlank(aemServiceContactUsPhone)){
					JSONObject bodyObject = new JSONObject(aemServiceContactUsPhone);
					JSONObject object = bodyObject.getJSONObject("cmsResponse");
					contact_main_working_hr.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MedSup").getJSONObject(0).getString("workingHoursDays")));
					benefitsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MedSup").getJSONObject(0).getString("workingHoursDays")));
					claimsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MedSup").getJSONObject(0).getString("workingHoursDays")));
					contact_main_working_hr.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				contact_main_working_hr.setText("");
			}
		} else if (MemberPlanRules.getInstance().isImapdOrGmapd()) {
			try {
				if(!AppUtil.isBlank(aemServiceContactUsPhone)){
					JSONObject bodyObject = new JSONObject(aemServiceContactUsPhone);
					JSONObject object = bodyObject.getJSONObject("cmsResponse");
					contact_main_working_hr.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MAPD").getJSONObject(0).getString("workingHoursDays")));
					benefitsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MAPD").getJSONObject(0).getString("workingHoursDays")));
					claimsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("MAPD").getJSONObject(0).getString("workingHoursDays")));
				}
			} catch (JSONException e) {
				contact_main_working_hr.setText(getString(R.string.contact_us_working_hours_text));
				benefitsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
				claimsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
			}
			contact_main_working_hr.setVisibility(View.VISIBLE);
		} else if (MemberPlanRules.getInstance().isPdp()) {
			try {
				if(!AppUtil.isBlank(aemServiceContactUsPhone)){
					JSONObject bodyObject = new JSONObject(aemServiceContactUsPhone);
					JSONObject object = bodyObject.getJSONObject("cmsResponse");
					contact_main_working_hr.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("PDP").getJSONObject(0).getString("workingHoursDays")));
					benefitsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("PDP").getJSONObject(0).getString("workingHoursDays")));
					claimsWorkingHrs.setText(AppUtil.fromHtml(object.getJSONObject("byPhone").getJSONArray("PDP").getJSONObject(0).getString("workingHoursDays")));
				}
			} catch (JSONException e) {
				contact_main_working_hr.setText(getString(R.string.contact_us_working_hours_text));
				benefitsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
				claimsWorkingHrs.setText(getString(R.string.contact_us_working_hours_text));
			}
			contact_main_working_hr.setVisibility(View.VISIBLE);
		} else {
			contact_main_working_hr.setVisibility(View.GONE);
		}
	}

	/**
	 * Toggles a section. The clicked view must be a TableLayout whose second child is the
	 * collapsible body and which contains a my_plan_gen_item_select image; any other view type
	 * throws ClassCastException. Collapsing shows the up arrow and expanding shows the down arrow.
	 */
	@Override
	public void onClick(View view) {
		ClickTracer.onClickEnter(view);
		try {
			TableLayout sectionLayout = ((TableLayout) view);
			if (sectionLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
				sectionLayout.getChildAt(1).setVisibility(View.GONE);
				((ImageView) sectionLayout.findViewById(R.id.my_plan_gen_item_select)).setImageResource(R.drawable.icon_blk_arrowup);
			} else {
				sectionLayout.getChildAt(1).setVisibility(View.VISIBLE);
				((ImageView) sectionLayout.findViewById(R.id.my_plan_gen_item_select)).setImageResource(R.drawable.icon_blk_arrowdown);
			}
		} finally {
			ClickTracer.onClickExit();
		}
	}



	/**
	 * Any exception from inflation, setup or showing the toolbar is caught, so the toolbar appears
	 * only when setup succeeds.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		try {
			rootView = inflater.inflate(R.layout.fragment_contact, container, false);
			setupViews(rootView);
			showToolbar(getString(R.string.dashboard_more_menu_contact_us), true, false, false, false);
		} catch (Exception ex) {
			// Listeners set here replace any that setupViews attached before it threw, since a
			// view holds a single click listener.
			mainPhoneContainer = (LinearLayout) rootView.findViewById(R.id.contact_main_phone_container);

			mainPhoneContainer.setOnClickListener(view -> {
				ClickTracer.onClickEnter(view);
				try {
					onMainPhoneContainerClickDefault(view);
				} finally {
					ClickTracer.onClickExit();
				}
			});

			mainPhoneIcon = (ImageView) rootView.findViewById(R.id.contact_main_phone_icon);
			mainPhoneIcon.setOnClickListener(view -> {
				ClickTracer.onClickEnter(view);
				try {
					onMainPhoneIconClickDefault(view);
				} finally {
					ClickTracer.onClickExit();
				}
			});

			ttyPhoneContainer = (RelativeLayout) rootView.findViewById(R.id.contact_us_phone);

			ttyPhoneContainer.setOnClickListener(view -> {
				ClickTracer.onClickEnter(view);
				try {
					onTtyPhoneClickDefault(view);
				} finally {
					ClickTracer.onClickExit();
				}
			});
		}
		return rootView;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		showOfficeMarker(googleMap);
		final FrameLayout frame = (FrameLayout) rootView.findViewById(R.id.contact_map);
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
			// This flag belongs to this one listener instance and starts true. The first tap
			// expands the map to 400dp, the next shrinks it back to 200dp, and so on.
			boolean small = true;

			@Override
			public void onMapClick(LatLng pointClicked) {
				// Each tap sends two screen views whose page names differ only in spacing, one
				// before the resize and one after it.
				AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
						"myhealthplan: Profile : Contact Us: Map",
						"myhealthplan", "Profile", "Profile:Contact Us");

				if (small) {
					// The width keeps the frame's current pixel width, and the height is converted
					// from dp. New RelativeLayout params carry no layout rules, so any alignment
					// rules from the previous params are dropped.
					RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(frame.getWidth(), AppUtil.dpToPx(400));
					frame.setLayoutParams(frameParams);
					// Reapplies the camera target after the resize so the pin stays centered in
					// the resized frame.
					showOfficeMarker(googleMap);
				} else {
					RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(frame.getWidth(), AppUtil.dpToPx(200));
					frame.setLayoutParams(frameParams);
					showOfficeMarker(googleMap);
				}
				small = !small;

				AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
						"myhealthplan: Profile: Contact Us:Map",
						"myhealthplan", "Profile", "Profile:Contact Us");

			}
		});
	}

	@Override
	public void onResume() {
		// Runs on every resume, not only on first creation, so returning from the dialer sends the
		// screen view and the link event again.
		super.onResume();
		// Analytics
		AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
				"myhealthplan: Profile: Contact Us",
				"myhealthplan", "Profile", "Profile:Contact Us");
		DeepLinkHandler.getInstance().trackBranchEvent("Android Screen View Count: Contact");
	}
}
