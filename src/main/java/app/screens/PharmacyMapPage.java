package app.screens;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewGroupKt;

import api.ActionEvent;
import api.ApiError;

import app.navbar.ScreenEventType;
import app.support.ViewIds;
import app.ui.AddressFormatter;
import app.ui.JsonUtils;
import app.ui.LocationFlow;
import app.ui.SdkHelpers;
import kotlin.sequences.SequencesKt;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.StoreLocation;
import com.gardafen.members.sdk.views.CtaButtonView;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.MapFieldView;
import com.gardafen.members.sdk.views.SegmentedFieldView;
import com.gardafen.members.sdk.views.TableRowSeparator;
import com.gardafen.members.sdk.views.ViewBinder;
import com.gardafen.members.sdk.views.rows.TableRow;

import java.util.ArrayList;
import java.util.HashMap;

import messageinbox.TableRowData;

import org.json.JSONObject;

/**
 * Map and list view of pharmacies. The map slides horizontally against the rows that follow it in
 * contentLayout, and a detail panel rises from the bottom of detailContainer when a marker is
 * touched.
 */
public final class PharmacyMapPage extends PharmacySearchListScreen {

	/**
	 * Holds StoreLocation items. It is replaced by the screen's "pharmacies_list_data" before
	 * super.onLoadData runs, and is shared with recentPharmacies when the list is built.
	 */
	private ArrayList pharmacies = new ArrayList();

	// Zoom level for map
	private int mapZoom = 15;

	// Google maps instance
	private GoogleMap googleMap;

	private DrawableLinearLayout detailPanel;
	private FrameLayout detailContainer;
	private PharmacyScreen detailFragment;
	private FrameLayout.LayoutParams detailLayoutParams;
	private boolean mapVisible;
	/**
	 * True while a map/list slide is running. showMapPanel and showListPanel ignore requests until
	 * the slide's end listener clears it.
	 */
	private boolean transitioning;
	private MapFieldView mapView;

	// Used to listen for a fling on the detail panel
	private GestureDetector flingDetector = new GestureDetector(context, new GestureListener());

	// Select button of the detail panel that is currently shown
	private CtaButtonView overlayHandle;

	// Reset the select button, and release it if the page is being left
	@Override
	public boolean onBackPressed() {
		// The select button is reset on every back press. It is released only when super reports
		// that the page may be left.
		boolean result;
		result = super.onBackPressed();
		if (overlayHandle != null) {
			overlayHandle.onDismiss();
			if (result) {
				overlayHandle.getField().clickActionListener = null;
				overlayHandle = null;
			}
		}
		return result;
	}

	@Override
	public void onReturn(ScreenEventType reqCode, HashMap returnData) {
		super.onReturn(reqCode, returnData);
		// Resume displaying location if the map is showing
		if (mapVisible && LocationFlow.hasLocationPermission(activity) && googleMap != null) {
			googleMap.setMyLocationEnabled(true);
		}
		// The detail panel may have been flung down. Returning to the page puts it back at its
		// resting position.
		resetDetailPanelTranslation();
	}

	@Override
	public void onHidden() {
		super.onHidden();
		hideDetailPanel(false);
	}

	@Override
	public void onLeave() {
		super.onLeave();
		if (LocationFlow.hasLocationPermission(activity) && googleMap != null)
			googleMap.setMyLocationEnabled(false);
		hideDetailPanel(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mapView != null)
			mapView.onDestroy();
	}


	// When translating, it is required to move the table rows
	private ValueAnimator.AnimatorUpdateListener slideUpdater = new ValueAnimator.AnimatorUpdateListener() {
		public void onAnimationUpdate(ValueAnimator animation) {
			mapView.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
			// The rows follow the map, one layout width to its right
			float dir = contentLayout.getWidth() + ((Float) animation.getAnimatedValue()).floatValue();
			int i = 1 + contentLayout.indexOfChild(mapView);
			// indexOfChild returns -1 when the map is not a child, giving i = 0. That check never
			// fires then, so every child would be shifted.
			if (i > contentLayout.getChildCount())
				return;
			while (i < contentLayout.getChildCount()) {
				contentLayout.getChildAt(i).setTranslationX(dir);
				i++;
			}
		}
	};

	/**
	 * Move the camera so that all pharmacies with a valid location are in view
	 */
	private void fitMapToPharmacies() {

		if (googleMap == null) {
			return;
		}

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		// Starts with an inverted box, so the first valid location sets all four extremes.
		double minLat = 90.0, minLng = 180.0, maxLat = -90.0, maxLng = -180.0;
		// Create a zoom area that includes all pharmacies
		for (int i = 0; i < pharmacies.size(); i++) {
			StoreLocation sl = (StoreLocation) pharmacies.get(i);

			// Skip pharmacies with invalid lat/long
			if ((sl.lat == -1.0) || (sl.lng == -1.0)) {
				continue;
			}

			builder.include(new LatLng(sl.lat, sl.lng));
			if (sl.lat < minLat) {
				minLat = sl.lat;
			}
			if (sl.lng < minLng) {
				minLng = sl.lng;
			}
			if (sl.lat > maxLat) {
				maxLat = sl.lat;
			}
			if (sl.lng > maxLng) {
				maxLng = sl.lng;
			}
		}
		// Treat one location as if it's a big box
		if (minLat <= maxLat) {
			double centerLat = (maxLat + minLat) / 2.0, centerLng = (maxLng + minLng) / 2.0;
			// Over-expand edges to provide a padding around individual pharmacies
			builder.include(new LatLng(centerLat - 0.00625, centerLng - 0.00625));
			builder.include(new LatLng(centerLat + 0.00625, centerLng + 0.00625));
		}
		try {
			// The edge padding is 42.5 pixels scaled by the font scale, so a scale of 2.0 gives 85
			// pixels.
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), Math.round(42.5f * SdkCore.defaultFontScale)));
		} catch (IllegalStateException ex) {
			// If the map isn't ready yet, this may throw
		}
	}

	private void resetDetailPanelTranslation() {
		// Reset detail panel translation
		if (detailPanel != null && detailPanel.getVisibility() != View.GONE) {
			detailPanel.setTranslationY(0);
		}
	}

	private void showMapPanel() {

		// Anti-spam check, which validates that we're not transitioning and have valid references
		if (transitioning || mapVisible || mapView == null) {
			return;
		}

		if (LocationFlow.hasLocationPermission(activity)) {
			if (googleMap != null)
				googleMap.setMyLocationEnabled(true);
		}
		// The map must be visible and the rows shifted before the first frame. Otherwise the rows
		// would flash in place before sliding.
		mapView.setVisibility(View.VISIBLE);

		// Move the list rows up beside the map, offscreen to the right
		positionListRows();

		// Slide back by the same amount, so that the map is in place
		ValueAnimator anim = ValueAnimator.ofFloat(-contentLayout.getWidth(), 0.0f);
		anim.setDuration(250);
		anim.addUpdateListener(slideUpdater);
		anim.start();
		// Set after start(). The anti-spam check only runs on later calls, so this order is
		// harmless.
		transitioning = true;

		// Hide the list and show the map when the animation ends
		anim.addListener(new ValueAnimator.AnimatorListener() {
			public void onAnimationCancel(Animator animation) {
			}

			public void onAnimationEnd(Animator animation) {
				// Permanently hide the list rows, then show the detail panel
				mapVisible = true;
				transitioning = false;
				for (int i = 0; i < contentLayout.getChildCount(); i++) {
					View item = contentLayout.getChildAt(i);
					if ((item instanceof TableRow) || (item instanceof TableRowSeparator)) {
						item.setVisibility(View.GONE);
					}
				}
				footerView.setVisibility(View.GONE);
				if (detailPanel != null) {
					detailPanel.setVisibility(View.VISIBLE);
				}
			}

			public void onAnimationRepeat(Animator animation) {
			}

			public void onAnimationStart(Animator animation) {
			}
		});
	}

	// Center the map on the marker that was just touched
	private void zoomToMarker(Marker marker) {
		float zoom;
		// If the zoom is so low, then zoom in a bit
		zoom = googleMap.getCameraPosition().zoom;
		// Never zooms out. The zoom is raised to 14 only when the camera is at or below it.
		if (zoom <= 14)
			zoom = 14;
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
	}

	private void hideDetailPanel(final boolean remove) {
		if (detailPanel == null || detailPanel.getVisibility() == View.GONE) {
			return;
		}

		// Slides the panel down by its measured height, which is just off the bottom edge. Without
		// remove, the panel stays attached and visible but translated. resetDetailPanelTranslation
		// restores it.
		ValueAnimator translateAnim = ValueAnimator.ofFloat(0.0f, detailPanel.getMeasuredHeight());
		translateAnim.setDuration(250);
		translateAnim.start();
		translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				detailPanel.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
			}
		});

		// If explicitly removed, get rid of the panel
		if (remove) {
			translateAnim.addListener(new ValueAnimator.AnimatorListener() {
				public void onAnimationCancel(Animator animation) {
				}

				public void onAnimationEnd(Animator animation) {
					removeDetailPanel();
				}

				public void onAnimationRepeat(Animator animation) {
				}

				public void onAnimationStart(Animator animation) {
				}
			});
		}
	}

	private void showListPanel() {

		// Anti-spam check, which validates that we're not transitioning and have valid references
		if (transitioning || !mapVisible || mapView == null) {
			return;
		}

		if (LocationFlow.hasLocationPermission(activity)) {
			if (googleMap != null)
				googleMap.setMyLocationEnabled(false);
		}
		// Hide the detail panel while scrolling to the left
		if (detailPanel != null) {
			detailPanel.setVisibility(View.GONE);
		}
		// Fix the map height at its current value
		mapView.getLayoutParams().height = mapView.getHeight();

		// If the list rows haven't been built, do so now
		if (recentPharmacies.size() == 0) {
			recentPharmacies = pharmacies;
			// Construct all of the pharmacy rows
			buildPharmacyRows();
			refreshRows();
		} else {
			// Make the list rows temporarily visible, so that they can be animated into view
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				View item = contentLayout.getChildAt(i);
				if ((item instanceof TableRow) || (item instanceof TableRowSeparator)) {
					item.setVisibility(View.VISIBLE);
				}
			}
		}
		// Move the list rows up beside the map, offscreen to the right
		positionListRows();

		// Slide the map in the negative direction by its width, so that it is fully offscreen
		ValueAnimator anim = ValueAnimator.ofFloat(0.0f, -contentLayout.getWidth());
		anim.setDuration(250);
		anim.addUpdateListener(slideUpdater);
		anim.start();
		transitioning = true;

		// Hide the map and show the list when the animation ends
		anim.addListener(new ValueAnimator.AnimatorListener() {
			public void onAnimationCancel(Animator animation) {
			}

			public void onAnimationEnd(Animator animation) {
				// Put the list rows back in place, then hide the map
				mapVisible = false;
				transitioning = false;
				// Clears both translations set by positionListRows so the rows sit in normal flow
				// once the map is GONE.
				int i = 1 + contentLayout.indexOfChild(mapView);
				if (i <= contentLayout.getChildCount()) {
					while (i < contentLayout.getChildCount()) {
						View item = contentLayout.getChildAt(i);
						item.setTranslationY(0.0f);
						item.setTranslationX(0.0f);
						i++;
					}
				}
				mapView.setVisibility(View.GONE);
				footerView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animator animation) {
			}

			public void onAnimationStart(Animator animation) {
			}
		});
	}

	private void measureDetailPanel() {

		if (detailPanel == null || detailContainer == null) {
			return;
		}

		// The width is forced to the container's width and the height is left free.
		// getMeasuredHeight then gives the panel's natural height to animate towards.
		detailPanel.measure(View.MeasureSpec.makeMeasureSpec(detailContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	}

	/**
	 * Move the rows after the map up by the map's height and out of view on the right side
	 */
	private void positionListRows() {

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mapView.getLayoutParams();
		// The rows are lifted by the map's full vertical footprint, margins included, so they line
		// up with the map's top edge while sliding beside it.
		int dy = mapView.getHeight() + lp.topMargin + lp.bottomMargin;
		int i = 1 + contentLayout.indexOfChild(mapView);
		if (i > contentLayout.getChildCount())
			return;

		while (i < contentLayout.getChildCount()) {
			contentLayout.getChildAt(i).setTranslationY(-dy);
			contentLayout.getChildAt(i).setTranslationX(contentLayout.getWidth());
			i++;
		}
	}

	private void removeDetailPanel() {
		if (detailPanel != null) {
			// detailContainer is assumed non-null whenever detailPanel exists. The panel is only
			// created when the container is set.
			int index = detailContainer.indexOfChild(detailPanel);
			if (index != -1) {
				detailContainer.removeViewAt(index);
			}
		}
	}

	private void layoutDetailPanel() {

		if (detailPanel == null) {
			return;
		}

		detailLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the panel to the bottom of the container. Its height starts at WRAP_CONTENT and
		// is then driven by the open animation.
		detailLayoutParams.gravity = Gravity.BOTTOM;
		detailPanel.setLayoutParams(detailLayoutParams);
	}

	/**
	 * Attach variables that require the map field to exist
	 */
	@Override
	public void onLoadData(Screen s) {

		// If pharmacies were provided on the feed, refer to them
		Object oPharmacies = s.data.get("pharmacies_list_data");
		if (oPharmacies != null) {
			pharmacies = (ArrayList) oPharmacies;
		}

		// Runs after pharmacies is replaced so the inherited loading sees the feed's list.
		super.onLoadData(s);

		View viewSelector = fieldViews.get("viewSelector");
		View mapField = fieldViews.get("pharmacyMap");
		// The map is used only when the field is a MapFieldView and both SDK helper checks pass.
		// Otherwise the page falls back to the list alone and hides the selector.
		if ((mapField instanceof MapFieldView) && SdkHelpers.isAlwaysAllowed() && SdkHelpers.hasGeoApiKey(context)) {
			mapVisible = true;
			mapView = (MapFieldView) mapField;
			// MapView needs its lifecycle calls forwarded by hand. onPause, onResume, onLowMemory
			// and onDestroyView here pass them on.
			mapView.onCreate(null);
			mapView.onResume();

			PharmacyMapPage self = this;

			mapView.getMapAsync(new OnMapReadyCallback() {
				public void onMapReady(GoogleMap incomingMap) {
					// When the map is ready, set default map type and location
					googleMap = incomingMap;
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					if (LocationFlow.hasLocationPermission(activity)) {
						googleMap.setMyLocationEnabled(true);
						googleMap.getUiSettings().setMyLocationButtonEnabled(true);
					}
					googleMap.setBuildingsEnabled(true);
					googleMap.getUiSettings().setCompassEnabled(true);

					// Set location to NYC, and set a default zoom level
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.748368, -73.985809), mapZoom));

					// Initialize markers on map
					googleMap.clear();
					for (int i = 0; i < pharmacies.size(); i++) {
						StoreLocation pharmacy = (StoreLocation) pharmacies.get(i);
						// A store is skipped when either coordinate is -1.0.
						if ((pharmacy.lat != -1.0) && (pharmacy.lng != -1.0)) {
							MarkerOptions marker = new MarkerOptions();
							LatLng loc = new LatLng(pharmacy.lat, pharmacy.lng);
							marker.position(loc);
							marker.title(pharmacy.pharmacy_id);
							marker.snippet(AddressFormatter.formatStoreLabel(pharmacy));
							pharmacy.marker = googleMap.addMarker(marker);
						}
					}
					fitMapToPharmacies();

					// Show the pharmacy's details when its marker is touched
					googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
						public boolean onMarkerClick(Marker marker) {

							SdkHelpers.hideKeyboardAndClearFocus(activity);
							StoreLocation store = null;
							// Reset all of the markers, so that they can be set to the current store's theme color
							for (StoreLocation pharmacy : (ArrayList<StoreLocation>) pharmacies) {
								if (pharmacy.marker != null) {
									pharmacy.marker.setIcon(BitmapDescriptorFactory.defaultMarker());
									if (pharmacy.marker.equals(marker)) {
										store = pharmacy;
									}
								} else if (pharmacy.pharmacy_id.equals(marker.getTitle())) {
									marker.setIcon(BitmapDescriptorFactory.defaultMarker());
									store = pharmacy;
								}
							}

							zoomToMarker(marker);

							// Tint the marker according to the screen's bar color
							if (screen.barColor.equals("green")) {
								marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
							} else if (screen.barColor.equals("purple")) {
								// 260 is a hue in degrees on the 0–360 wheel that defaultMarker
								// accepts.
								marker.setIcon(BitmapDescriptorFactory.defaultMarker(260.0f));
							} else {
								marker.setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN));
							}

							if (store != null && detailContainer != null) {

								// Only one detail panel exists at a time. The previous one is
								// taken off the container before a new one is built.
								removeDetailPanel();

								final JSONObject rawData = store.rawData;

								detailPanel = new DrawableLinearLayout(context);
								detailPanel.setOrientation(LinearLayout.VERTICAL);
								detailPanel.setBackgroundColor(Color.WHITE);
								layoutDetailPanel();

								// Listen for a sliding gesture down on the details panel
								detailPanel.setOnTouchListener(new View.OnTouchListener() {
									public boolean onTouch(View v, MotionEvent event) {
										// If there was a fling, don't do anything else
										return flingDetector.onTouchEvent(event);
									}

								});

								Screen sDetail = SdkCore.trackingHelper.getScreen("PharmacyMapDetail");
								sDetail.data.put("pharmacy_data", store);
								detailFragment = new PharmacyScreen();
								detailFragment.activity = activity;
								detailFragment.attachActivity(activity);
								detailFragment.contentLayout = detailPanel;
								detailFragment.onLoadData(sDetail);
								measureDetailPanel();

								detailContainer.addView(detailPanel);
								// The height grows from 0 to the measured height with a slight
								// overshoot. The layout params are updated on each frame, so the
								// panel expands upward from the bottom.
								ValueAnimator anim = ValueAnimator.ofFloat(0.0f, detailPanel.getMeasuredHeight());
								anim.setDuration(250);
								anim.setInterpolator(new OvershootInterpolator(0.75f));
								anim.start();
								anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
									public void onAnimationUpdate(ValueAnimator animation) {
										detailLayoutParams.height = Math.round(((Float) animation.getAnimatedValue()).floatValue());
										detailPanel.setLayoutParams(detailLayoutParams);
									}

								});

								//handler for simulating pressing the select button, passing in data for one pharmacy

								if (detailFragment.selectButton != null) {
									overlayHandle = detailFragment.selectButton;
									// The select button is rewired to act like a list row tap. A
									// synthetic TableRow carries the store's raw JSON as row data
									// and as the action's "selectedData".
									detailFragment.selectButton.getField().clickActionListener = new ViewBinder() {
										public void bindField(FormField incomingField) {
											//simulate a list click
											TableRowData sourceRow = new TableRowData(rawData, self);
											lastClickedRow = new TableRow(context);
											lastClickedRow.setTag(ViewIds.rowDataTag, sourceRow);
											try {
												selectedValues.clear();
												selectedValues = JsonUtils.toMap(sourceRow.rawData);
											} catch (Exception e) {
											}
											//trigger select button click
											try {
												screen.action.data = new JSONObject();
												screen.action.data.put("selectedData", sourceRow.rawData);
											} catch (Exception e) {
											}
											performAction(screen.action, null);
										}
									};
								}

							}
							// Returning true consumes the click, so the map's default info window
							// and camera move do not run.
							return true;
						}
					});
				}
			});
		} else {
			recentPharmacies = pharmacies;
			// Construct all of the pharmacy rows
			buildPharmacyRows();
			refreshRows();
			if (viewSelector != null) {
				viewSelector.setVisibility(View.GONE);
			}
		}

		// Any value other than "MAP", including the list choice, switches to the list. A null
		// value is ignored.
		if (viewSelector != null && viewSelector instanceof SegmentedFieldView) {
			final SegmentedFieldView sfv = (SegmentedFieldView) viewSelector;
			sfv.setOnSelectionChangeListener(new SegmentedFieldView.OnSelectionChangeListener() {
				public void onSelectionChanged() {
					// Ignore until a value is selected
					if (sfv.getFieldValue() == null) {
						return;
					}
					if (sfv.getFieldValue().equals("MAP")) {
						showMapPanel();
					} else {
						showListPanel();
					}
				}
			});
		}

		// Use the detail layout, if it is a frame, as the container of the detail panel
		View detailLayoutSpace = screenView;
		if (detailLayoutSpace != null && detailLayoutSpace instanceof FrameLayout) {
			detailContainer = (FrameLayout) detailLayoutSpace;
		}

		// With voice assistant or push enabled, the selector is hidden and the list is forced. The
		// map page was set with mapVisible true, so showListPanel can run.
		if (SdkCore.isVoiceAssistantEnabled() || SdkCore.isPushEnabled) {
			if (viewSelector != null) {
				// Show the list by default
				viewSelector.setVisibility(View.GONE);
			}
			showListPanel();
			if (SdkCore.isVoiceAssistantEnabled() && !SdkCore.isPushEnabled) {
				// Focus the first row for accessibility after a short delay
				final View v2 = SequencesKt.firstOrNull(ViewGroupKt.getChildren(contentLayout), v1 -> isTableRow(v1));
				if (v2 != null)
					v2.postDelayed(() -> focusView(v2), 600);
			}
		}
	}

	private static Boolean isTableRow(View v) {
		return (v instanceof TableRow);
	}

	private static void focusView(View v2) {
		// Announce the view as focused to accessibility services
		v2.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	@Override
	public void onDetach(ApiError apiError) {
		if (overlayHandle != null) {
			overlayHandle.getField().clickActionListener = null;
			overlayHandle = null;
		}
		super.onDetach(apiError);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}

	@Override
	public void onStopping(ActionEvent action) {
		if (overlayHandle != null) {
			overlayHandle.getField().clickActionListener = null;
			overlayHandle = null;
		}
		if (!SdkHelpers.isSdkMode()) {
			activity.screenManager.refreshTopNavBar();
		}
		if (LocationFlow.hasLocationPermission(activity) && googleMap != null) {
			googleMap.setMyLocationEnabled(false);
		}
		super.onStopping(action);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void prepareRows() {

		if (mapVisible) {
			// Hide the footer if we're in map mode
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigChanged() {
		super.onConfigChanged();
		resetDetailPanelTranslation();
	}

	@Override
	public void onLayoutRefresh() {
		super.onLayoutRefresh();
		// Re-layout the detail screen and its panel
		if (detailFragment != null) {
			detailFragment.onLayoutRefresh();
		}
		layoutDetailPanel();
		measureDetailPanel();
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
			// If the gesture was a valid fling, consider it *only* as a fling
			if ((velocityY / SdkCore.defaultFontScale) > 500) {
				hideDetailPanel(true);
				return true;
			}
			return false;
		}
	}

	@Override
	public String getAddButtonTitle() {
		return SdkCore.appCallbacks.localize("Add a pharmacy manually");
	}

	@Override
	public String getHeaderText() {
		return SdkCore.appCallbacks.localize("Don't see the one you want?");
	}

	@Override
	public boolean hasMoreRows() {
		// More rows exist when the full pharmacy list is longer than what is currently shown.
		return pharmacies.size() > visibleRowCount;
	}

}
