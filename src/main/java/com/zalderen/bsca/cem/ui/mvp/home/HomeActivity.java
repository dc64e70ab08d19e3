/*
 * Runs the signed-in home screen: a navigation drawer whose menu items are shown or hidden from
 * member and plan flags, and a container that holds the screen picked from the drawer or from a
 * deep-link target. onCreate builds the toolbars, applies the visibility rules, creates the
 * presenter and routes the first screen through selectMenuItemForState. Drawer taps call the
 * presenter. The showScreen override turns a screen id into a fragment from FragmentFactory and
 * places it. Location updates are written to the session and geocoded on a background
 * HandlerThread. The fields currentFragment, gardafenPending and the session billing flag carry
 * state that back presses and onResume later read.
 */
package com.zalderen.bsca.cem.ui.mvp.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import app.claims.ClaimsFragment;
import app.quaroria.QuaroRiaFragment;
import com.zalderen.bsca.cem.ui.mvp.home.messagecenter.MessageCenterActivity;
import com.zalderen.bsca.cem.ui.mvp.home.navigation.HomePresenter;
import com.zalderen.bsca.cem.ui.mvp.home.navigation.HomePresenterImpl;
import com.zalderen.bsca.cem.ui.mvp.home.navigation.HomeView;
import com.zalderen.bsca.cem.ui.mvp.idcard.IDCardDisplayActivity;
import app.benefits2.MedicalCoverageFragment;
import com.zalderen.bsca.cem.ui.mvp.searchresults.ProviderSearchResultsActivity;
import com.zalderen.bsca.cem.ui.mvp.wcmauthscreen.WCMAuthScreenActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ModuleNavigator;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.FragmentFactory;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.internal.NavigationMenu;
import com.google.android.material.navigation.NavigationView;

import shared.ui.view.binding.ViewBinder;
import app.analytics.AnalyticsTracker;
import lib.core.app.shared.data.remote.location.LocationService;
import app.logging.LoggerProvider;
import app.analytics.props.PrefStoreProvider;
import app.dialog2.DialogManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class HomeActivity extends BaseActivity implements LoggerProvider, NavigationView.OnNavigationItemSelectedListener, HomeView, LocationListener {

	/**
	 * Tag passed as the first argument to every LOGGER call in this activity.
	 */
	public final String logTag = HomeActivity.class.getSimpleName();
	/**
	 * Only showScreen sets this, and only for the dashboard id, so it always holds the last
	 * dashboard fragment built there. onBackPressed tests its visibility to choose between
	 * returning to the dashboard and asking to log out; while it is null, back falls to the
	 * default behaviour.
	 */
	private Fragment currentFragment;
	/**
	 * Last Claims fragment built by showScreen; onActivityResult reads the claims filter result
	 * only after this has been set.
	 */
	private ClaimsFragment claimsFragment;

	/**
	 * Set after showScreen launches the gardafen module and cleared by onResume, which then
	 * refreshes the session once.
	 */
	private boolean gardafenPending = false;

	/**
	 * Presenter built in onCreate with this activity as its view. All drawer taps and most
	 * deep-link branches route through its show methods, so it must exist before initNavigation
	 * runs.
	 */
	HomePresenter navigationController;
	/**
	 * Toolbar installed as the action bar in onCreate; setHamburgerIcon and setToolbarTitle
	 * dereference it, so they need onCreate to have run first.
	 */
	private Toolbar mainToolbar;

	/**
	 * Created in onCreate with this activity as the listener. It is started only for members who
	 * are not limited-access, stopped in onDestroy, and handed every permission result whose
	 * request code is not 880.
	 */
	private LocationHelper locationHelper;
	/**
	 * Background thread whose looper runs the geocoding work posted by onLocationChanged. It is
	 * started in onCreate before any location callback can arrive and is quit in onDestroy.
	 */
	private HandlerThread locationThread;

	/////////////////////////////////////////////////////////////////////////
	//
	//	Visibility Logic
	//
	/////////////////////////////////////////////////////////////////////////

	private boolean isSaOrSaPlusOrDentalOnly() {
		// True when the member is Sa, SaPlus or on a dental-only plan; deep-link targets 3 and 6
		// are skipped for such members.
		return (MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus() ||
				MemberInfo.getInstance().isDentalOnlyPlan());
	}

	/**
	 * True for pharmacy-only, Sa or SaPlus members, or for a restricted plan. Deep-link targets 4,
	 * 7, 9, 14 and 16 to 20 are refused when this holds.
	 */
	private boolean isRestrictedMember() {
		return MemberPlanRules.getInstance().isPharmacyOnlyMember() || MemberInfo.getInstance().isSa() ||
				MemberInfo.getInstance().isSaPlus() || AppUtil.isRestrictedPlan();
	}

	/**
	 * Also true when the coverage status is anything but ACTIVE, in any case. A null status counts
	 * too, since equalsIgnoreCase(null) is false and the result is negated. For example, a status
	 * of "Termed" gives true, so deep-link target 15 is skipped.
	 */
	private boolean isInactiveCoverage() {
		return MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus() ||
				!"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()) || AppUtil.isRestrictedPlan();
	}

	/**
	 * Compares the group number case-insensitively against three fixed group numbers; a null group
	 * number gives false. Only deep-link target 21 checks it.
	 */
	private boolean isExcludedGroup() {
		return ("E0001000".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber()) ||
				"E0001001".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber()) ||
				"E0001002".equalsIgnoreCase(MemberInfo.getInstance().getGroupNumber()));
	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Superclass - implementing abstract
	//
	/////////////////////////////////////////////////////////////////////////

	@Override
	public void showScreen(int iScreenId) {
		// A connection lets any id through. Offline, only a pharmacy-only member asking for Claims
		// keeps the id; every other offline request becomes connection_error. For example, an
		// offline regular member asking for nav_my_plan gets the connection error fragment
		// instead.
		if (AppUtil.isNetworkAvailable()) {
			//Connected: show the requested screen
		} else if (MemberPlanRules.getInstance().isPharmacyOnlyMember() && iScreenId == R.id.nav_claims) {
			//Offline: these members may still open Claims
		} else {
			//Other members go to error screen
			iScreenId = R.id.connection_error;
		}

		//Set the Hamburger icon in Toolbar
		setHamburgerIcon(iScreenId);
		//Get the respective Fragment
		Fragment oFragment = new FragmentFactory().create(iScreenId);

		// The dashboard fragment is recorded without a null check, so currentFragment takes
		// whatever the factory returned for that id.
		if (iScreenId == R.id.nav_dash_board) {
			currentFragment = oFragment;
		}
		//Save the Claims Fragment
		if (iScreenId == R.id.nav_claims && oFragment != null)
			claimsFragment = (ClaimsFragment) oFragment;

		// The gardafen item opens outside this activity and puts nothing in the container. The
		// pending flag makes onResume refresh the session when the member comes back.
		if (iScreenId == R.id.nav_gardafen) {
			// The fragment the factory built for this id is not placed in the container; the
			// module opens on its own.
			ModuleNavigator.getInstance().launchModule(this, this, "Gardafen", "Navigation");
			gardafenPending = true;
		} else {
			//Set the fragment on the Container
			showFragment(oFragment);
		}
	}

	/**
	 * A null fragment is ignored. A DialogFragment is shown as a dialog under the tag "dialog";
	 * any other fragment replaces the container without a back-stack entry, so back presses on
	 * those screens fall to onBackPressed.
	 */
	public void showFragment(Fragment oFragment) {
		if (oFragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (oFragment instanceof DialogFragment) {
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// Any earlier fragment under the same tag is removed in the same transaction, so
				// at most one dialog holds the tag.
				Fragment prev = fragmentManager.findFragmentByTag("dialog");
				if (prev != null) {
					fragmentTransaction.remove(prev);
				}
				// The back-stack entry lets a back press pop the dialog. show(transaction, tag)
				// adds the fragment and commits this transaction, so no separate commit follows.
				fragmentTransaction.addToBackStack(null);
				DialogFragment oDialogFragment = (DialogFragment) oFragment;
				oDialogFragment.show(fragmentTransaction, "dialog");
			} else {
				//Replace fragment on the container
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// replace removes whatever fragment the container held, including the dashboard
				// that currentFragment may still reference.
				fragmentTransaction.replace(R.id.container, oFragment);
				fragmentTransaction.commit();
			}
		}
	}

	/**
	 * logout(false) from BaseActivity runs before finish, so this activity closes after the
	 * session is ended. The confirm button of showLogoutDialog reaches it.
	 */
	public void logoutAndFinish() {
		logout(false);
		finish();
	}

	@Override
	protected void onStart() {
		// The FP_DATA_SAVED flag is read once: when it is "YES" a toast and an analytics event are
		// raised and the flag is removed. Later onStart calls therefore stay quiet until the flag
		// is written again.
		super.onStart();
		//Biometrics Popup
		if ("YES".equals(SessionManager.getInstance().getString("FP_DATA_SAVED"))) {
			//show in app notification
			showToast(getString(R.string.fp_enabled_toast_msg));
			AnalyticsTracker.getInstance().trackEvent(this, "Log In", "Biometric Login", "Biometric Login Enabled");
			//clear data_saved flag
			SessionManager.getInstance().remove("FP_DATA_SAVED");
		}
	}

	@Override
	protected void onDestroy() {
		// Location updates are stopped before the geocoding thread is quit, so no new location
		// callback tries to post to a looper that has ended. quitSafely still lets messages
		// already due on that thread finish.
		super.onDestroy();
		if (locationHelper != null)
			locationHelper.stopUpdates();
		if (locationThread != null)
			locationThread.quitSafely();
	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Event Handlers
	//
	/////////////////////////////////////////////////////////////////////////

	private void onLogoutClicked(View oView) {

		// Reached from the logout text in the drawer header, which setUserName wires up. The
		// confirm button of the dialog leads to onLogoutOk.
		AnalyticsTracker.getInstance().trackEvent(this, "Navigation", "More", "Log Out");

		DialogManager.getInstance().showLogoutConfirmDialog(this, getResources().getString(R.string.dialog_logout_text), "", (dialog, which) -> onLogoutOk(dialog, which));

	}

	/**
	 * Confirm callback of showLogoutDialog; it logs out and closes this activity through
	 * logoutAndFinish.
	 */
	private void onLogoutCancelled(DialogInterface oDialog, int iWhich) {
		logoutAndFinish();
	}

	/**
	 * Confirm callback from the drawer header logout. It calls logout(false) and records
	 * analytics, but does not call finish itself, unlike the back-press path.
	 */
	private void onLogoutOk(DialogInterface oDialog, int iWhich) {
		logout(false);

		(AnalyticsTracker.getInstance()).trackEvent(this, "Navigation", "More", "Log Out: OK");
	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Event Raisers
	//
	/////////////////////////////////////////////////////////////////////////

	public void showLogoutDialog() {
		// Opened by onBackPressed while the dashboard is visible. It shows the same dialog text as
		// the header logout, but its confirm button ends in logoutAndFinish.
		DialogManager.getInstance().showLogoutConfirmDialog(this, getResources().getString(R.string.dialog_logout_text), "", (dialog, which) -> onLogoutCancelled(dialog, which));
	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Event Bubblers
	//
	/////////////////////////////////////////////////////////////////////////


	public void setHamburgerIcon(int iScreenId) {
		// The same icon is set for every screen id; the parameter is not read.
		mainToolbar.setNavigationIcon(R.drawable.icon_wht_hamburger);
	}

	/**
	 * Finds the badge inside the action view of the message center menu item. A count above zero
	 * shows it as text, for example 3 becomes "3", and makes the badge visible; zero or a negative
	 * count hides it. onCreate and onResume call this with the member's stored count.
	 */
	public void updateUnreadBadge(int iUnreadMessageCount) {

		//Get the badge view from the menu item's action view
		NavigationMenu navigationMenu = (NavigationMenu) ((NavigationView) findViewById(R.id.nav_view)).getMenu();
		MenuItem oMenuItem = navigationMenu.findItem(R.id.nav_message_center);
		LinearLayout oLinearLayout = (LinearLayout) oMenuItem.getActionView();
		TextView oUnreadMessagebadge = (TextView) oLinearLayout.findViewById(R.id.textview_unread_messages);

		//Set the message count
		LOGGER.debug(logTag, "iUnreadMessageCount::" + iUnreadMessageCount);
		if (iUnreadMessageCount > 0) {
			oUnreadMessagebadge.setText(iUnreadMessageCount + "");
			oLinearLayout.setVisibility(View.VISIBLE);
		} else
			oLinearLayout.setVisibility(View.GONE);

	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Private Methods
	//
	/////////////////////////////////////////////////////////////////////////

	private void initNavigation() {
		//Highlight default menu
		selectMenuItemForState();
	}

	/**
	 * Back-press path: asks the presenter for the dashboard and checks its drawer item, so the
	 * highlight matches the screen.
	 */
	private void resetNavigationSelection() {
		NavigationMenu navigationMenu = (NavigationMenu) ((NavigationView) findViewById(R.id.nav_view)).getMenu();
		//Highlight default menu
		navigationController.showDashboard();
		navigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
	}

	private void startLocationTracking() {
		// Tracking starts whenever locationHelper exists, so a first-time session with no stored
		// coordinates also starts updates from here.
		if (locationHelper != null)
			locationHelper.startUpdates();
	}

	/**
	 * Routes the first screen from the deep-link target. It asks for the dashboard first, then
	 * walks the branches in order and the first target whose guard passes wins. A target whose
	 * guard fails matches no later branch and ends in the last else, which shows the dashboard.
	 * For example, target 4 for a Sa member fails isRestrictedMember and lands on the dashboard.
	 */
	private void selectMenuItemForState() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		// The dashboard is requested before the target is examined. Branches below that only start
		// another activity or show a dialog put nothing into the container themselves.
		navigationController.showDashboard();
		// Target 1 opens Claims with no eligibility guard.
		if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 1) {
			//Set Claims
			navigationController.showClaims();
			navigationMenu.findItem(R.id.nav_claims).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 2) {
			//Navigate to the Secondary Message Center Screen directly from push notification
			Intent intent = new Intent(HomeActivity.this, MessageCenterActivity.class);
			// Target 2 starts the message center with MESSAGE_DETAILS set to true and checks no
			// drawer item.
			intent.putExtra("MESSAGE_DETAILS", true);
			startActivity(intent);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 3 && "ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())
				&& (!isSaOrSaPlusOrDentalOnly())) {
			navigationController.showDashboard();
			navigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
			Intent intent = new Intent(HomeActivity.this, IDCardDisplayActivity.class);
			// Target 3 needs ACTIVE coverage and a member who is not Sa, SaPlus or dental-only.
			// The dashboard stays checked in the drawer while the ID card activity opens above it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 4 && !isRestrictedMember()) {
			//Navigate to my plan screen directly from push notification
			navigationController.showMyPlan();
			navigationMenu.findItem(R.id.nav_my_plan).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 5 && !isSaOrSaPlus()) {
			//Navigate to contact us screen directly from push notification
			navigationController.showContact();
			navigationMenu.findItem(R.id.nav_contact).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 6 &&
				AppUtil.isMessagingEnabled() && (!isSaOrSaPlusOrDentalOnly())) {
			navigationController.showDashboard();
			navigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
			//Navigate to the Messaging tab directly from deep link
			Intent intent = new Intent(this, IDCardDisplayActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			//passing intent, which IDCard is called from Messaging tab
			intent.putExtra("MES", true);
			// Target 6 opens the same ID card activity as target 3, but with the MES extra set,
			// and only when messaging is enabled.
			startActivity(intent);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 8 && !isFlaggedMember()) {
			//	Screen 8 : The app navigates to Find a Doctor main screen.
			navigationController.showFindDoctor();
			// Target 8 is refused for pharmacy-only members, since isFlaggedMember only reports
			// that flag.
			navigationMenu.findItem(R.id.nav_find_doctor).setChecked(true);
		} else if ((DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 9 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 16 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 7 ||
				DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 17 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 18 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 19 || DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 20)
				&& !isRestrictedMember()) {

			//Screens 7, 9 and 16 to 20: The app opens My Plan at the matching section.
			Fragment oFragment = new FragmentFactory().create(R.id.nav_my_plan);
			if (oFragment != null) {

				//Pass on the value
				Bundle oBundle = new Bundle();
				oBundle.putBoolean("MY_PLAN_DENTAL", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 9));
				//My Plan Medical Coverage deeplink
				oBundle.putBoolean("My Plan Medical Coverage deeplink", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 16));
				oBundle.putBoolean("MY_PLAN_VISION", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 7));
				oBundle.putBoolean("My Plan Custome Benefits", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 17));
				oBundle.putBoolean("My Plan Common Copayments", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 18));
				oBundle.putBoolean("My Plan Exclusion Benefits", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 19));
				oBundle.putBoolean("My Plan Maxium Benefits", (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 20));
				// Arguments must be set before the transaction commits, while the fragment is not
				// yet added.
				oFragment.setArguments(oBundle);
				//Replace fragment on the container
				FragmentTransaction oFragmentTransaction = getSupportFragmentManager().beginTransaction();
				oFragmentTransaction.replace(R.id.container, oFragment);
				oFragmentTransaction.commit();
				//Highlight menu
				navigationMenu.findItem(R.id.nav_my_plan).setChecked(true);
			}
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 10 && AppUtil.isHealthTeamEnabled()) {
			//Navigate to garveNor screen directly from push notification
			navigationController.showHealthTeam();
			// Target 10 needs the health team feature enabled, the same check onCreate uses to
			// hide that drawer item.
			navigationMenu.findItem(R.id.nav_healthteam).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 12 && "BillingAndPayment".equalsIgnoreCase(AppUtil.getBillingPlanType())) {
			//Navigate to Billing & Payments screen directly from push notification/secondaryMenus
			navigationController.showBillingPayments();
			navigationMenu.findItem(R.id.nav_billingpayments).setChecked(true);
			// Targets 12 and 11 both require the billing plan type to be BillingAndPayment in any
			// letter case. Target 12 opens the billing screen through the presenter.
			AnalyticsTracker.getInstance().trackEvent(this, "", "More", "Secondary: Billing and Payments");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 11 && "BillingAndPayment".equalsIgnoreCase(AppUtil.getBillingPlanType())) {
			// Navigate to Billing & Payments from Dashboard page deep link
			Fragment oFragment = new FragmentFactory().create(R.id.nav_dash_board);
			Bundle oBundle = new Bundle();
			oBundle.putBoolean("dashboard payment deep link", true);
			if (oFragment != null) {
				oFragment.setArguments(oBundle);
				FragmentTransaction oFragmentTransaction = getSupportFragmentManager().beginTransaction();
				oFragmentTransaction.replace(R.id.container, oFragment);
				oFragmentTransaction.commit();
				NavigationMenu oNavigationMenu = (NavigationMenu) ((NavigationView) findViewById(R.id.nav_view)).getMenu();
				oNavigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
			}
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 13 && !isFlaggedMember() && !MemberPlanRules.getInstance().isProviderSearchRestricted()) {
			//Navigate to Urgent Care Center screen directly from push notification.
			ProviderSearchRequest oProviderSearchRequest = new ProviderSearchRequest();
			// Target 13 needs a member who is neither pharmacy-only nor provider-search
			// restricted. Shared filters are reset, then seeded with the coordinates
			// onLocationChanged stored in the session, search type 1 and an empty keyword.
			// populateFilterData runs only after every filter field has been assigned.
			SearchFilters.reset();
			AppController.getInstance().getSession().removeValue("SEARCH_FILTER_SRC");
			SearchFilters.searchLatitude = AppController.getInstance().getSession().getValue("LOCATION_LATITUDE");
			SearchFilters.searchLongitude = AppController.getInstance().getSession().getValue("LOCATION_LONGITUDE");
			SearchFilters.searchType = 1;
			SearchFilters.searchKeyword = "";
			oProviderSearchRequest.populateFilterData();
			//Pass on the data to search list
			Intent oIntent = new Intent(HomeActivity.this, ProviderSearchResultsActivity.class);
			// CLEAR_TOP removes any results screen already above an earlier copy in the task, so
			// the new search is shown on top.
			oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppController.getInstance().getSession().putValue("SPECIALTY_NAME", "Urgent Care Centers");
			AppController.getInstance().getSession().putValue("SPECIALTY_ID", "L3");
			oIntent.putExtra("PROVIDER_SEARCH_REQUEST", oProviderSearchRequest);
			oIntent.putExtra("PROVIDER_TYPE", "UrgentCare");
			LOGGER.debug(logTag, "PROVIDER_TYPE_SESSION: " + AppController.getInstance().getSession().getData().get("PROVIDER_TYPE"));
			// Criteria are fetched through the fully qualified AnalyticsTracker from another
			// package, not the imported one. The fetch runs when the previous session provider
			// type was not UrgentCare or the cached urgent-care criteria are empty. A second
			// urgent-care link with criteria already cached skips it.
			if (!"UrgentCare".equalsIgnoreCase((String) AppController.getInstance().getSession().getData().get("PROVIDER_TYPE")) ||
					AppUtil.isEmptyValue(CacheManager.getInstance().get("providerSearchAdditionalCriteriaUrgentCare"))) {
				app.data.location.AnalyticsTracker.getInstance().fetchCriteria("UrgentCare");
			}
			// The session provider type is written only after the check above, so the check still
			// sees the value from the previous search.
			AppController.getInstance().getSession().getData().put("PROVIDER_TYPE", "UrgentCare");
			startActivity(oIntent);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 14 && !isRestrictedMember() && !MemberPlanRules.getInstance().isProviderSearchRestricted()) {
			// Target 14 pushes a medical coverage fragment through AppUtil with an empty bundle
			// and checks no drawer item.
			AppUtil.pushFragment(new MedicalCoverageFragment(), getSupportFragmentManager(), new Bundle());
		}
		/**
		 * ScreenViewCounter Screen Id: 15
		 * Screen Name: WCM content when we receive a notification with Screen Id 15.
		 */
		else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 15 && !isInactiveCoverage()) {
			// Calling WCMAuthScreen Activity when we receive a notification with screen Id 15.
			Intent intent = new Intent(getApplicationContext(), WCMAuthScreenActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("wcmscreentitle", getResources().getString(R.string.dashboard_footer_nurse_help));
			intent.putExtra("wcmscreenintent", "WCMSERVICE_NurseHelp");
			intent.putExtra("wcmscreenkey", "nurseHelp");
			startActivity(intent);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 21 && !isExcludedGroup()) {
			// Target 21 opens Settings unless the member belongs to one of the groups
			// isExcludedGroup lists.
			navigationController.showSettings();
			navigationMenu.findItem(R.id.nav_settings).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 22 && AppUtil.isGardafenEligible() && AppUtil.isGardafenEnabled()) {
			// Navigate to Gardafen
			(AnalyticsTracker.getInstance()).trackEvent(this, "My Plan and Benefits", "Deep Link Teledoc", "Deep Link: Gardafen Entry Point");
			// Target 22 requires both the gardafen eligibility and enabled flags. It records
			// analytics, then hands off to ModuleNavigator without touching the container or the
			// drawer.
			ModuleNavigator.getInstance().navigateToModule(HomeActivity.this, HomeActivity.this, "Physician Services", "Deep Link", "My Medical Coverage", "My Medical Coverage: Physician Services");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 24 && AppUtil.isMyStrengthEnabled()) {   //Deep Link to DashBoard
			Fragment oFragment = new FragmentFactory().create(R.id.nav_dash_board);
			Bundle oBundle = new Bundle();
			// Target 24 needs its feature flag and places a new dashboard fragment whose
			// DisplayMyStrengthCard argument is true.
			oBundle.putBoolean("DisplayMyStrengthCard", true);

			if (oFragment != null) {
				oFragment.setArguments(oBundle);

				//Replace fragment on the container
				FragmentTransaction oFragmentTransaction = getSupportFragmentManager().beginTransaction();
				oFragmentTransaction.replace(R.id.container, oFragment);
				oFragmentTransaction.commit();
				NavigationMenu oNavigationMenu = (NavigationMenu) ((NavigationView) findViewById(R.id.nav_view)).getMenu();
				oNavigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
			}
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 25) {
			// Targets 25 to 28 have no member guard; each only shows the leave-app confirmation
			// for its own fixed external page.
			showWebLinkAlert("https://www.caremark.com/refillRx?newLogin=yes");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 26) {
			showWebLinkAlert("https://www.caremark.com/checkOrderStatus?newLogin=yes");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 27) {
			showWebLinkAlert("https://www.caremark.com/accountBalance?newLogin=yes");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 28) {
			showWebLinkAlert("https://www.caremark.com");
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 31 && !AppUtil.isPrideVanDisabled()) {
			//Navigate to Prior Authorization screen directly from push notification.
			navigationController.showPrideVan();
			navigationMenu.findItem(R.id.nav_prior_auth).setChecked(true);
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 30) {// EOB deep Link
			// Target 30 pushes its fragment through AppUtil with an empty bundle and no guard.
			AppUtil.pushFragment(new QuaroRiaFragment(), getSupportFragmentManager(), new Bundle());
		} else if (DeepLinkHandler.getInstance().resolveDeepLinkTarget() == 29 && AppUtil.isHealthySavingsEnabled()) { // healthy saving deeplink
			// Target 29 needs the healthy savings feature and places My Plan with "My Plan Show
			// Healthy Savings" set to true.
			Fragment oFragment = new FragmentFactory().create(R.id.nav_my_plan);
			Bundle oBundle = new Bundle();
			oBundle.putBoolean("My Plan Show Healthy Savings", true);
			if (oFragment != null) {
				oFragment.setArguments(oBundle);
				//Replace fragment on the container
				FragmentTransaction oFragmentTransaction = getSupportFragmentManager().beginTransaction();
				oFragmentTransaction.replace(R.id.container, oFragment);
				oFragmentTransaction.commit();
				NavigationMenu oNavigationMenu = (NavigationMenu) ((NavigationView) findViewById(R.id.nav_view)).getMenu();
				oNavigationMenu.findItem(R.id.nav_my_plan).setChecked(true);
			}
		} else {
			// Any target no branch accepted, including values with no branch at all, leaves the
			// member on the dashboard.
			navigationController.showDashboard();
			navigationMenu.findItem(R.id.nav_dash_board).setChecked(true);
		}
	}

	//Font - changes
	private void applyFontToMenuItem(MenuItem item) {
		// The title is cast to String before the font is applied, so the item title must still be
		// a plain String when this runs.
		item.setTitle(AppUtil.applyFont((String) item.getTitle(), this, getString(R.string.font_proxima_nova), getResources().getInteger(R.integer.font_style_normal)));
	}

	/**
	 * Clears the toolbar's menu items and blanks the built-in title, then writes the text into the
	 * custom toolbar_title view. Only the health team drawer item calls this.
	 */
	private void setToolbarTitle(final String title) {
		mainToolbar.getMenu().clear();
		mainToolbar.getMenu().clear();
		mainToolbar.setTitle("");
		// custom toolbar title textview
		TextView mToolBarTextView = (TextView) mainToolbar.findViewById(R.id.toolbar_title);
		mToolBarTextView.setText(title);
	}

	@SuppressLint("RestrictedApi")
	private void setUserName(String strFirstName, String strLastName) {
		// The header is taken as child 0 of the drawer and must be a RelativeLayout.
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		RelativeLayout headerLayout = (RelativeLayout) navigationView.getHeaderView(0);
		TextView userName = (TextView) headerLayout.findViewById(R.id.name_nav_bar_textView);
		TextView logout = (TextView) headerLayout.findViewById(R.id.logout_nav_bar_textView);
		StringBuilder strUserName = new StringBuilder();
		// First and last names are joined with one space and then title-cased; StringBuilder
		// appends a null part as the text "null".
		strUserName.append(strFirstName).append(" ").append(strLastName);
		LOGGER.debug(logTag, "the name is" + strUserName.toString());
		userName.setText(AppUtil.toTitleCase(strUserName.toString()));
		//Add the click handler
		ViewBinder.setOnClickListener(logout, v -> onLogoutClicked(v));
	}

	private boolean isSaOrSaPlus() {
		return (MemberInfo.getInstance().isSa() || MemberInfo.getInstance().isSaPlus());
	}

	/**
	 * Only the pharmacy-only flag is consulted; deep-link targets 8 and 13 use this.
	 */
	private boolean isFlaggedMember() {
		return MemberPlanRules.getInstance().isPharmacyOnlyMember();
	}

	//Font - changes
	private void applyFontToMenu() {
		// Walks only the top-level items of the drawer menu, one by one, restyling each title with
		// the normal font.
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		for (int i = 0; i < navigationMenu.size(); i++) {
			applyFontToMenuItem(navigationMenu.getItem(i));
		}
	}

	private void showBillingMenuItem() {
		// BillingOnly shows nav_billingpayment, which opens an external sign-on link from the
		// drawer. BillingAndPayment shows nav_billingpayments, which goes through the presenter.
		// Any other value, null included, leaves both items as the layout defines them. These
		// comparisons are case-sensitive, while deep-link targets 11 and 12 compare ignoring case.
		String strPlanType = AppUtil.getBillingPlanType();
		if ("BillingOnly".equals(strPlanType)) {
			//show menu
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
			navigationMenu.findItem(R.id.nav_billingpayment).setVisible(true);

		} else if ("BillingAndPayment".equals(strPlanType)) {
			//show menu
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
			navigationMenu.findItem(R.id.nav_billingpayments).setVisible(true);

		}
	}

	/**
	 * Creates a fresh dialog from DialogManager each time; the drawer billing link hands it to
	 * ExternalLinkOpener.
	 */
	private Dialog buildDialog() {
		return DialogManager.getInstance().createDialog(this);
	}

	/**
	 * The body text always comes from the same resource. The title is filled only when the plan
	 * rules require it or the member is pharmacy-only, and stays empty otherwise. Cancel dismisses
	 * the dialog DialogManager currently holds; confirm passes the captured page to
	 * onWebLinkConfirmed.
	 */
	private void showWebLinkAlert(String strURL) {
		String strLeavingAppText = getResources().getString(R.string.heq_web_link_alert_title);
		String strWebLinkAlertTitle = "";
		if (MemberPlanRules.getInstance().needsWebLinkTitle() || MemberPlanRules.getInstance().isPharmacyOnlyMember()) {
			strWebLinkAlertTitle = getResources().getString(R.string.web_link_alert_title);
		}
		DialogManager.getInstance().showTwoButtonDialog(this, strLeavingAppText, strWebLinkAlertTitle,
				v -> DialogManager.getInstance().getDialog().dismiss(),
				v -> onWebLinkConfirmed(strURL, v));

	}

	private void onWebLinkConfirmed(String strURL, View v) {
		Dialog oBuildDialog;
		// The confirmation dialog is dismissed before a new dialog is created and handed to the
		// opener together with the page.
		DialogManager.getInstance().getDialog().dismiss();
		oBuildDialog = DialogManager.getInstance().createDialog(this);
		ExternalLinkOpener.getInstance().openExternalLink(this, strURL, oBuildDialog);
	}

	/**
	 * Only makes the item visible; onCreate decides whether to call this or to hide the item.
	 */
	private void showTreatmentCostEstimator() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_treatment_cost_estimator).setVisible(true);
	}

	/**
	 * This method is used to get the actual fileName of the selected image from gallery
	 *
	 * @param uri which is selected image's uri. eg."content://com.xxxx.xx/external/images/media/149797.jpg"
	 * @return fileName ::  IMG_20140622_193316.jpg
	 */
	private String getFileNameFromUri(Uri uri) {

		String strFileName = null;
		String strScheme = uri.getScheme();
		LOGGER.debug(logTag, strScheme);

		if (AppUtil.isEmpty(strScheme)) {
			return strFileName;
		} else if (strScheme.equals("file")) {
			strFileName = uri.getLastPathSegment();
		} else if (strScheme.equals("content")) {
			Cursor oCursor = getContentResolver().query(uri, null, null, null, null);
			LOGGER.info(logTag, oCursor == null);
			if (oCursor != null && oCursor.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
				// DISPLAY_NAME column.
				int index = oCursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
				strFileName = oCursor.getString(index);
			}
			// The cursor is closed whether or not a row was found.
			if (oCursor != null) {
				oCursor.close();
			}
		}
		return strFileName;
	}

	/**
	 * Like the other hide methods below, this looks up the drawer menu each time and hides one
	 * item. Calling it twice has no further effect, and a later setVisible(true) on the same item
	 * in onCreate would show it again.
	 */
	private void hideClaimsMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_claims).setVisible(false);
	}

	private void hideContactMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_contact).setVisible(false);
	}

	private void hideDashboardMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_dash_board).setVisible(false);
	}

	private void hideFindDoctorMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_find_doctor).setVisible(false);
	}

	private void hideIdCardMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_idcard).setVisible(false);
	}

	private void hideMessageCenterMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_message_center).setVisible(false);
	}

	private void hideHealthTeamMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_healthteam).setVisible(false);
	}

	private void hideMyPlanMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_my_plan).setVisible(false);
	}

	/**
	 * The pharmacist item ends up visible only for pharmacy-only members, because onCreate calls
	 * this for everyone else; limited-access members lose it as well.
	 */
	private void hidePharmacistMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_pharmacis).setVisible(false);
	}

	private void hidePrideVanMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_prior_auth).setVisible(false);
	}

	private void hideSettingsMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_settings).setVisible(false);
	}

	private void hideTreatmentCostMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_treatment_cost_estimator).setVisible(false);
	}

	/**
	 * Called only for limited-access members, and onCreate then sets this item's visibility again
	 * from the eligibility flags, which decides the final state.
	 */
	private void hideGardafenMenuItem() {
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		navigationMenu.findItem(R.id.nav_gardafen).setVisible(false);
	}

	/////////////////////////////////////////////////////////////////////////
	//
	//	Native Events
	//
	/////////////////////////////////////////////////////////////////////////

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 100 carries CLAIMS_FILTER_CRITERIA; the list is read only when showScreen has
		// already stored a Claims fragment.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				//Save the drop down values to display on claims list screen
				if (claimsFragment != null) {
					ArrayList<String> arrFilterData = new ArrayList<>();
					arrFilterData = data.getStringArrayListExtra("CLAIMS_FILTER_CRITERIA");
				}
			}

		} else if (requestCode == 888) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					Bitmap bitmap;
					try {
						// The picked image is decoded, compressed to JPEG at quality 70 and
						// Base64-encoded. The file name and the encoded text are then stored as
						// extras on this activity's own intent, where later readers of getIntent()
						// can find them. An IOException is only logged and leaves those extras
						// unchanged.
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						//Compress to 70%
						bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
						String encodedImage = Base64.encodeToString(baos.toByteArray(), 887);
						// Getting the actual fileName of the selected image
						String fileName = getFileNameFromUri(uri);
						getIntent().putExtra("image_file_name", fileName);
						getIntent().putExtra("image_string", encodedImage);
					} catch (IOException e) {
						LOGGER.error(logTag, e.getMessage());
					}
				}
			}
		} else if (requestCode == 999) {
			// Request 999 copies SCREEN_NAME and MESSAGE_UPDATE_ARCHIVE onto this activity's
			// intent; getBoolean gives false when the result has no archive flag.
			if (resultCode == Activity.RESULT_OK && getIntent() != null) {
				if (data != null && data.getExtras() != null) {
					getIntent().putExtra("SCREEN_NAME", data.getExtras().getString("SCREEN_NAME"));
					getIntent().putExtra("MESSAGE_UPDATE_ARCHIVE", data.getExtras().getBoolean("MESSAGE_UPDATE_ARCHIVE"));
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// An open drawer takes the first back press and only closes.
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			//1)If the dashboard fragment exists but is not visible, show the dashboard again.
			//2)If the dashboard fragment is visible, ask the member to log out.
			//3)If there is no dashboard fragment, the default back behaviour continues.

			if (currentFragment != null && !currentFragment.isVisible()) {
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Nav Icon", "Nav Icon");
				resetNavigationSelection();
			} else if (currentFragment != null && currentFragment.isVisible()) {
				showLogoutDialog();
			} else {
				// Reached only before showScreen has ever built a dashboard.
				super.onBackPressed();
			}
		}
	}

	public void showToast(String strMessage) {
		// Inflates the custom toast layout with no parent and shows it briefly through the
		// application context, so the toast does not depend on this activity's window. onStart
		// uses it for the biometrics message.
		LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
		View toastView = layoutInflater.inflate(R.layout.layout_toast_message, null);
		CustomFontTextView customFontTextView = (CustomFontTextView) toastView.findViewById(R.id.custom_toast_msg);
		Toast toast = new Toast(getApplicationContext());
		toast.setView(toastView);
		customFontTextView.setText(strMessage);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. The layout is set before any findViewById, and the geocoding thread
		// starts before the location helper exists. Menu visibility rules run in sequence, so a
		// later call can override an earlier one. The font is applied and the drawer toggle wired
		// only after all visibility changes.
		LOGGER.debug(logTag, " HomeActivity -> onCreate ");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		/////////////////////////////////////////////////////////////////////////
		//
		//	Tracking User-Location & detect Geocoords
		//
		/////////////////////////////////////////////////////////////////////////


		//Init the background thread for Geocoding
		locationThread = new HandlerThread("GeoLoccation");
		// The thread must be started before onLocationChanged calls getLooper on it.
		locationThread.start();

		//Init the location tracker
		locationHelper = new LocationHelper(this, this);

		/////////////////////////////////////////////////////////////////////////
		//
		//	Inflate the toolbar view
		//
		/////////////////////////////////////////////////////////////////////////

		mainToolbar = (Toolbar) findViewById(R.id.toolbar);
		// The second toolbar is only styled and given the hamburger icon; mainToolbar is the one
		// installed as the action bar.
		Toolbar oToolBarProfileToolBar = (Toolbar) findViewById(R.id.toolbar_home);
		setSupportActionBar(mainToolbar);
		Drawable oPopUpIcon = ContextCompat.getDrawable(this, R.drawable.inflate_menu);
		mainToolbar.setOverflowIcon(oPopUpIcon);
		mainToolbar.setTitleTextColor(Color.WHITE);
		oToolBarProfileToolBar.hideOverflowMenu();
		oToolBarProfileToolBar.setOverflowIcon(oPopUpIcon);
		oToolBarProfileToolBar.setTitleTextColor(Color.WHITE);


		/////////////////////////////////////////////////////////////////////////
		//
		//	Limited-access members
		//
		/////////////////////////////////////////////////////////////////////////

		if (AppUtil.isLimitedAccessMember()) {
			hideMyPlanMenuItem();
			hideClaimsMenuItem();
			hideIdCardMenuItem();
			hidePharmacistMenuItem();
			hideMessageCenterMenuItem();
			hideTreatmentCostMenuItem();
			hideGardafenMenuItem();
			if (AppUtil.isProfileOnlyMember()) {
				hideDashboardMenuItem();
				hideContactMenuItem();
				hideSettingsMenuItem();
				hideHealthTeamMenuItem();
			}
			if (AppUtil.isFindDoctorDisabled()) {
				hideFindDoctorMenuItem();
			}
		} else {
			startLocationTracking();
		}

		/////////////////////////////////////////////////////////////////////////
		//
		//	Add sub-nav controller
		//
		/////////////////////////////////////////////////////////////////////////


		navigationController = new HomePresenterImpl(this);
		// The first screen is routed before the visibility rules below run, so a deep link can
		// open a screen whose drawer item is hidden afterwards.
		initNavigation();

		/////////////////////////////////////////////////////////////////////////
		//
		//	Init goodies
		//
		/////////////////////////////////////////////////////////////////////////


		updateUnreadBadge(MemberInfo.getInstance().getUnreadMessageCount());

		if (MemberInfo.getInstance().isDentalOnlyPlan()) {
			hideClaimsMenuItem();
		}
		// The ASO flag is rewritten on every creation as "YES" or "N". Only ASO members of
		// employer type P058_S8 lose the Contact item here.
		if (MemberInfo.getInstance().isASO()) {
			PrefStoreProvider.getInstance().getStore().putPlain("ASO_MEMBER", "YES");
			if (AppUtil.isEmployerType("P058_S8")) {
				hideContactMenuItem();
			}
		} else {
			PrefStoreProvider.getInstance().getStore().putPlain("ASO_MEMBER", "N");
		}

		// The cached value counts only when it equals "true" ignoring case; a missing value keeps
		// the item hidden.
		String strHeathSparqEnabled = (String) CacheManager.getInstance().get("HEALTHSPARQ_ENABLE");
		//Hide treatment cost estimator in below scenarios.
		if (MemberInfo.getInstance().isSaPlus()
				|| MemberInfo.getInstance().isSa() || AppUtil.isRestrictedPlan()
				) {
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
			navigationMenu.findItem(R.id.nav_treatment_cost_estimator).setVisible(false);
		} else if ("true".equalsIgnoreCase(strHeathSparqEnabled) &&
				"ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus())
				&& ("PPO".equalsIgnoreCase(MemberInfo.getInstance().getTierTypeCd()) ||
				AppUtil.isTceEligiblePlan() ||
				AppUtil.isTceEligibleGroup())
				) {
			showTreatmentCostEstimator();
		} else //Hide treatment cost estimator in below scenarios.
		{
			NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
			NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
			navigationMenu.findItem(R.id.nav_treatment_cost_estimator).setVisible(false);
		}

		// These two items are hidden for every member at this point, whatever the branches above
		// decided; the ID card is still reachable through deep-link targets 3 and 6.
		hideIdCardMenuItem();
		hideMessageCenterMenuItem();
		if (!AppUtil.isHealthTeamEnabled()) {
			hideHealthTeamMenuItem();
		}
		showBillingMenuItem();
		// Pharmacy-only members lose Find a Doctor and My Plan; every other member loses the
		// pharmacist item instead.
		if (MemberPlanRules.getInstance().isPharmacyOnlyMember()) {
			hideFindDoctorMenuItem();
			hideMyPlanMenuItem();
		} else {
			hidePharmacistMenuItem();
		}

		// Sa and SaPlus members lose five items, in addition to the treatment cost item already
		// hidden above.
		if (MemberInfo.getInstance().isSaPlus() || MemberInfo.getInstance().isSa()) {
			hideMyPlanMenuItem();
			hideClaimsMenuItem();
			hideIdCardMenuItem();
			hideContactMenuItem();
			hideHealthTeamMenuItem();
		}

		if (AppUtil.isPrideVanDisabled()) {
			hidePrideVanMenuItem();
		}
		//Show/Hide Gardafen menu item
		NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
		// The gardafen visibility set here overrides the earlier hide for limited-access members,
		// so eligibility alone decides the item's final state.
		NavigationMenu navigationMenu = (NavigationMenu) navigationView.getMenu();
		// The gardafen item is shown only when the member is eligible, the feature is enabled and
		// it is not marked hidden.
		navigationMenu.findItem(R.id.nav_gardafen).setVisible((AppUtil.isGardafenEligible() && AppUtil.isGardafenEnabled()) && !AppUtil.isGardafenHidden());

		//Show font
		applyFontToMenu();

		//set user name
		setUserName(MemberInfo.getInstance().getMbrFirstName(), MemberInfo.getInstance().getMbrLastName());

		/////////////////////////////////////////////////////////////////////////
		//
		//	Drawer layout changes
		//
		/////////////////////////////////////////////////////////////////////////


		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle links the drawer to mainToolbar so the navigation button opens and closes it.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, mainToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		AppUtil.setupDrawer(this, drawer);
		toggle.setDrawerIndicatorEnabled(true);
		// syncState sets the toggle's own indicator, so the hamburger icon is set right after it
		// to replace that indicator.
		toggle.syncState();
		mainToolbar.setNavigationIcon(R.drawable.icon_wht_hamburger);

		// From here on, drawer taps reach onNavigationItemSelected.
		navigationView.setNavigationItemSelectedListener(this);

		//Hamburger icon on the home toolbar
		oToolBarProfileToolBar.setNavigationIcon(R.drawable.icon_wht_hamburger);



	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating any menu resource leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem oMenuItem) {
		// Handle navigation view item clicks here.
		int id = oMenuItem.getItemId();

		// Each case records analytics and asks the presenter for its screen. The exceptions are
		// the BillingOnly item, which opens an external sign-on link directly, and the pharmacist
		// item, which records nothing. Unknown ids do nothing, but the drawer still closes and
		// true is returned, so the tapped item is shown as selected.
		switch (id) {
			/////////////////////////////////////////////////////////////////////////
			//
			//	Menu selected & Invoke Handler
			//
			/////////////////////////////////////////////////////////////////////////

			case R.id.nav_idcard:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "ID Card", "Primary");
				navigationController.showIdCard();
				break;
			case R.id.nav_dash_board:
				navigationController.showDashboard();
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Dashboard", "Primary");
				break;
			case R.id.nav_billingpayment:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "External Links", "SSO Links: OK", "Main Menu: Billing & Payments");
				// This flag makes the next onResume refresh the session once the member comes back
				// from the external billing page.
				SessionManager.getInstance().putString("OPLAB_TRIGGER_BILLINGPAYMENTS", "TRUE");
				ExternalLinkOpener.getInstance().openExternalLink(HomeActivity.this,
						"billAndPay",
						buildDialog());

				break;
			case R.id.nav_billingpayments:
				navigationController.showBillingPayments();
				break;
			case R.id.nav_message_center:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "More", "Secondary:  Message Center");
				navigationController.showMessageCenter();
				break;
			case R.id.nav_my_plan:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "My Plan", "Primary");
				navigationController.showMyPlan();
				break;
			case R.id.nav_prior_auth:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Flyout", "Authorizations");
				navigationController.showPrideVan();
				break;
			case R.id.nav_find_doctor:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Find a Doctor", "Primary");
				navigationController.showFindDoctor();
				break;
			case R.id.nav_contact:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "More", "Secondary: Contact");
				navigationController.showContact();
				break;
			case R.id.nav_settings:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "More", "Secondary: Settings");
				navigationController.showSettings();
				break;
			case R.id.nav_claims:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Claims", "Primary");
				navigationController.showClaims();
				break;
			case R.id.nav_healthteam:
				// The health team title is written before the presenter is called; no other drawer
				// item sets the toolbar title.
				setToolbarTitle(getResources().getString(R.string.fap_garvenor_header));
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "More", "Secondary: My Health Team");
				navigationController.showHealthTeam();
				break;
			case R.id.nav_pharmacis:
				navigationController.showPharmacies();
				break;
			case R.id.nav_gardafen:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Gardafen", "Navigation: Gardafen Entry Point");
				navigationController.showGardafen();
				break;
			case R.id.nav_treatment_cost_estimator:
				AnalyticsTracker.getInstance().trackAction(getApplicationContext(), "Navigation", "Treatment cost estimator", "TCE");
				navigationController.showTreatmentCostEstimator();
				break;
			default:
				break;
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Request 880 opens an image picker returning as request 888, but only when the first
		// result is a grant; a denial or an empty result does nothing. Every other request code
		// goes to locationHelper, which onCreate has already created.
		if (requestCode == 880) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent oIntent = new Intent(Intent.ACTION_GET_CONTENT);
				oIntent.setType("image/*");
				startActivityForResult(Intent.createChooser(oIntent, "Select Picture"), 888);
			}
		} else {
			locationHelper.onPermissionsResult(permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		// The badge is refreshed on every resume, so counts changed in other screens show up on
		// return.
		updateUnreadBadge(MemberInfo.getInstance().getUnreadMessageCount());
		super.onResume();
		String strOpenBillingPaymentOPLab = SessionManager.getInstance().getString("OPLAB_TRIGGER_BILLINGPAYMENTS");
		// A billing flag set when the SSO link opened, or a pending gardafen visit, triggers one
		// session refresh on return. Each flag is cleared first so the refresh runs once.
		if (!AppUtil.isEmpty(strOpenBillingPaymentOPLab) && "TRUE".equalsIgnoreCase(strOpenBillingPaymentOPLab)) {
			// The billing flag is checked first. If both it and gardafenPending are set, only the
			// billing refresh runs now and the gardafen refresh waits for the next resume.
			SessionManager.getInstance().putString("OPLAB_TRIGGER_BILLINGPAYMENTS", "FALSE");
			AppUtil.refreshSession(this);
		} else if (gardafenPending) {
			gardafenPending = false;
			AppUtil.refreshSession(this);
		}
	}

	/**
	 * Stores the new location and resolves the current and home addresses in the background.
	 *
	 * @param oLocation
	 */
	@Override
	public void onLocationChanged(Location oLocation) {

		// A null location skips storing coordinates and reverse geocoding, but the home address
		// lookup below still runs.
		if (oLocation != null) {
			// Coordinates are stored as decimal strings, for example 37.77 becomes "37.77". Later
			// they are read back through getValue by the screen 13 search.
			AppController.getInstance().getSession().putValue("LOCATION_LATITUDE", "" + oLocation.getLatitude());
			AppController.getInstance().getSession().putValue("LOCATION_LONGITUDE", "" + oLocation.getLongitude());
			LOGGER.debug(logTag, "Latitude:" + oLocation.getLatitude() + ", Longitude:" + oLocation.getLongitude());


			// Reverse geocoding and the location service update are posted to locationThread so
			// the main thread does not wait on them. The current address is stored only when the
			// lookup returns a non-empty result.
			new Handler(locationThread.getLooper()).post(new Runnable() {
				@Override
				public void run() {
					String strAddress = AppUtil.getAddress(oLocation.getLatitude(), oLocation.getLongitude());
					LocationService.getInstance().updateLocation("" + oLocation.getLatitude(), "" + oLocation.getLongitude(), false);
					if (!AppUtil.isEmpty(strAddress))
						AppController.getInstance().getSession().putValue(
								"CURRENT_LOC_ADDRESS", strAddress
						);
				}
			});
		}

		// The stored home address is geocoded again on every location update. Its coordinates are
		// saved as decimal strings, and a null result leaves the earlier values in place.
		String strHomeAddress = AppController.getInstance().getSession().getValue("HOME_ADDRESS");
		if (!AppUtil.isEmpty(strHomeAddress)) {
			LOGGER.debug(logTag, "HomeAddress::" + strHomeAddress);
			//Get Home Address Geo Coord to detect nearby
			new Handler(locationThread.getLooper()).post(new Runnable() {
				@Override
				public void run() {
					LatLng oHomeCoord = AppUtil.getLatLng(AppController.getInstance().getContext(), strHomeAddress);
					if (oHomeCoord != null) {
						//Update
						AppController.getInstance().getSession().putValue("HOME_LOCATION_LATITUDE",
								"" + oHomeCoord.latitude);
						AppController.getInstance().getSession().putValue("HOME_LOCATION_LONGITUDE",
								"" + oHomeCoord.longitude);
						LOGGER.info(logTag, "LatLong::" + oHomeCoord.latitude,
								" " + oHomeCoord.longitude);
					} else
						LOGGER.debug(logTag, "LatLng null ");
				}
			});
		}
	}


}
