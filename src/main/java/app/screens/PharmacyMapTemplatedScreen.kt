/*
 * Shows a templated pharmacy list together with a Google Maps panel, and switches between the two
 * with a horizontal slide driven by a segmented control. setupScreen parses the list data into
 * StoreLocation entries and finds the map view's child index in screenItemsContainer, then either
 * enters map mode or hides the map row. The map gets one marker per pharmacy that has coordinates.
 * A marker tap or a row's selectMarker action recolours that marker, moves the camera, puts a row
 * for the pharmacy into a bottom panel above copied manual-pharmacy and submit buttons, and stores
 * the pharmacy's flattened data, which prepareRequest later copies into the request. mapMode, the
 * map index range and savedVisibilities are shared by the slide methods, positionScreenItems and
 * the view hooks, so all of them must agree on which children count as map and which as list.
 */
package app.screens

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.descendants
import androidx.core.view.doOnLayout
import androidx.core.view.iterator
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.blueshieldca.prod.R
import com.gardafen.members.sdk.SdkCore
import com.gardafen.members.sdk.data.Action
import com.gardafen.members.sdk.data.FormField
import com.gardafen.members.sdk.data.Screen
import com.gardafen.members.sdk.data.StoreLocation
import com.gardafen.members.sdk.views.MapFieldView
import com.gardafen.members.sdk.views.SegmentedFieldView
import app.format.JsonUtils
import app.format.ActionEventStatesKt.getActionEventStates
import app.format.ActionEventStatesKt.setActionEventStates
import app.format.ViewAccessibilityKt.requestAccessibilityFocus
import app.format.isSubRange
import app.format.ViewUtilsKt.getVisibleRect
import app.ui.AddressFormatter
import app.ui.JsonFlattener
import app.ui.LocationFlow
import app.ui.SdkLogger
import app.ui.PharmacyFormatter
import app.ui.SdkHelpers
import app.ui.FieldHelpersKt.copyField
import app.ui.FieldHelpersKt.getFieldData
import app.template.TemplateFieldsKt.getTemplatedField
import app.template.TemplateFieldsKt.updateActionEventStates
import vellelia.TemplatedList
import app.templating.ScreenDataSetMerger
import app.field2.FieldActionEvent
import api.ActionEvent
import api.RequestParams
import app.navbar.ScreenEventType
import app.json.JsonDeserializerRegistry
import display.DensityUtils
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

class PharmacyMapTemplatedScreen : TemplatedScreen() {
	private var rootView: ViewGroup? = null
	private var layoutChangeListener: View.OnLayoutChangeListener? = null

	private var mapView : MapFieldView? = null
	private var googleMap: GoogleMap? = null
	private val pharmacies = mutableListOf<StoreLocation>()
	/**
	 * Index of the map view among screenItemsContainer's children, or -1 when there is none.
	 * mapEndIndex is one past it, so the map range holds only the map view and every child from
	 * mapEndIndex on counts as a list row. For a map at index 2, the map range is 2 until 3 and
	 * the list runs from 3.
	 */
	private var mapStartIndex: Int = -1
	private var mapEndIndex: Int = -1
	/**
	 * Position in pharmacies of the current selection; -1 before any selection, and also -1 when
	 * indexOf finds no match.
	 */
	private var selectedIndex:Int = -1

	private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener = ValueAnimator.AnimatorUpdateListener { onSlideAnimationUpdate(it) }
	/**
	 * One animator serves both slide directions. Each slide cancels it, sets new end values and
	 * adds a one-shot end listener, and the isRunning checks stop a second slide from starting
	 * part-way through.
	 */
	private val slideAnimator: ValueAnimator by lazy {
		ValueAnimator().apply {
			duration = 350
			addUpdateListener(animatorUpdateListener)
		}
	}

	/**
	 * Visibility each list row had before map mode hid it, keyed by view, so hideMapPanel can
	 * restore it; a row with no recorded value comes back VISIBLE.
	 */
	private val savedVisibilities = mutableMapOf<View, Int>()

	/**
	 * Once the map is ready, add a marker for every pharmacy with valid coordinates
	 */
	private fun onMapReady(googleMap: GoogleMap) {
		this.googleMap = googleMap

		// Enabling my-location without location permission throws a SecurityException, so it is
		// turned on only when permission is granted.
		if (LocationFlow.hasLocationPermission(mainAct)) {
			googleMap.isMyLocationEnabled = true
			googleMap.uiSettings.isMyLocationButtonEnabled = true
		}

		googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
		googleMap.isBuildingsEnabled = true
		googleMap.uiSettings.isCompassEnabled = true

		// A fixed starting view at zoom 15; zoomToFitMarkers below replaces it whenever bounds can
		// be built.
		val cameraPosition = CameraUpdateFactory.newLatLngZoom(LatLng(40.748368, -73.985809), 15.0f)
		googleMap.moveCamera(cameraPosition)

		// Removes markers left by an earlier call before new ones are added.
		googleMap.clear()

		for (pl in pharmacies) {
			// (-1, -1) marks a pharmacy without coordinates, and such entries get no marker here.
			if (pl.lat == -1.00 && pl.lng == -1.00) {
				continue
			}

			val options = MarkerOptions()
			options.position(LatLng(pl.lat, pl.lng))
			// The title carries pharmacy_id, which onMarkerClick uses to match markers to
			// pharmacies that hold no marker reference.
			options.title(pl.pharmacy_id)
			options.snippet(AddressFormatter.formatStoreLabel(pl))
			pl.marker = googleMap.addMarker(options)
		}

		zoomToFitMarkers()

		googleMap.setOnMarkerClickListener { marker -> onMarkerClick(marker) }
	}

	/**
	 * Switch to map mode: hide the list items below the map and set up the map.
	 */
	private fun enterMapMode(mapFieldView: MapFieldView) {
		// Set first, so views that findFieldView and convert produce from here on start hidden.
		mapMode = true

		// Rows below the map are hidden and their prior visibility saved, leaving only the map
		// range on screen.
		val listRange = mapEndIndex until screenItemsContainer.childCount
		if ((0 until screenItemsContainer.childCount).isSubRange(listRange)) {
			for (i in listRange) {
				val view: View = screenItemsContainer.getChildAt(i)
				savedVisibilities[view] = view.visibility
				view.visibility = View.GONE
			}
		}

		setMapView(mapFieldView)

		// The bottom panel is built only on entering map mode; without it, selectPharmacy returns
		// before showing a row.
		createManualButtons()
	}

	private var mapMode: Boolean = false

	/**
	 * Slide back from the map to the list.
	 */
	private fun hideMapPanel() {
		// Ignored while a slide is running, when the list is already showing, or when no map was
		// set up.
		if (slideAnimator.isRunning || !mapMode || mapView == null) {
			return
		}

		// My-location is switched off while the map is off screen; showMapPanel and
		// onActivityChanged switch it back on.
		if (LocationFlow.hasLocationPermission(mainAct)) {
			googleMap?.isMyLocationEnabled = false
		}

		// Pins the layout height to the current pixel height, so making the list rows visible
		// below does not resize the map while it slides out.
		mapView?.let { view ->
			view.layoutParams.height = view.height
		}

		val listRange = mapEndIndex until screenItemsContainer.childCount
		if ((0 until screenItemsContainer.childCount).isSubRange(listRange)) {
			for (listIndex in listRange) {
				val listItem: View = screenItemsContainer.getChildAt(listIndex)
				listItem.visibility = savedVisibilities[listItem] ?: View.VISIBLE
			}
		}

		// The restored rows are lifted over the map's slot and moved one container width to the
		// right, so the slide can bring them in beside the map.
		positionScreenItems()

		with (slideAnimator){
			cancel()

			// The value runs from 0 to minus the container width. The map moves off to the left
			// while onSlideAnimationUpdate keeps the rows one width to its right, bringing them
			// from width to 0. With a width of 1080, at value -540 the map sits at -540 and the
			// rows at 540.
			setFloatValues(0.0F, -screenItemsContainer.width.toFloat())

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationCancel(animator: Animator) { }

				override fun onAnimationRepeat(animator: Animator) { }


				override fun onAnimationStart(animator: Animator) { }

				override fun onAnimationEnd(animator: Animator) {
					mapMode = false

					// hide the map and the selected pharmacy row
					val mapRange = mapStartIndex until mapEndIndex
					if ((0 until screenItemsContainer.childCount).isSubRange(mapRange)) {
						for (i in mapRange) {
							screenItemsContainer.getChildAt(i).visibility = View.GONE
						}
						manualButtonLayout?.visibility = View.GONE
					}

					// With the map gone, the rows fall back to their own place in the layout, so
					// the offsets from positionScreenItems are cleared.
					val itemsRange = mapEndIndex until screenItemsContainer.childCount
					if ((0 until screenItemsContainer.childCount).isSubRange(itemsRange)) {
						for (i in itemsRange) {
							val view = screenItemsContainer.getChildAt(i)
							view.translationX = 0.0F
							view.translationY = 0.0F
						}
					}
					// Listeners are added anew on each slide, so they are removed here to keep the
					// next slide from running this end handler too.
					animator.removeAllListeners()
				}
			})
			start()
		}
	}

	/**
	 * Horizontal slide: the map and the selected row follow the animated value,
	 * the list items below the map stay one container width to the right of it.
	 */
	private fun onSlideAnimationUpdate(animator: ValueAnimator) {
		val value = animator.animatedValue as Float
		// listTranslation keeps the rows exactly one container width to the right of the map on
		// every frame.
		val listTranslation = screenItemsContainer.width + value

		val mapRange = mapStartIndex until mapEndIndex
		if ((0 until screenItemsContainer.childCount).isSubRange(mapRange)) {
			for (i in mapRange) {
				screenItemsContainer.getChildAt(i).translationX = value
			}
			// The bottom panel moves with the map, but only when the map index range is valid.
			manualButtonLayout?.translationX = value
		}

		val listRange = mapEndIndex until screenItemsContainer.childCount
		if ((0 until screenItemsContainer.childCount).isSubRange(listRange)) {
			for (i in listRange) {
				screenItemsContainer.getChildAt(i).translationX = listTranslation
			}
		}
	}

	override fun getTitle(): String = "list"

	// The list's item type is the template field its items are built from ("list"), by which
	// TemplatedScreen drops the items of an earlier showing.
	override fun getItemType(): String = title

	private var manualButtonLayout: ViewGroup? = null

	/**
	 * Hook up the view
	 */
	private fun setMapView(mapView: MapFieldView) {
		this.mapView = mapView
		mapView.onCreate(null)
		mapView.onResume()

		mapView.getMapAsync {
			googleMap -> onMapReady(googleMap)
		}
	}

	private fun createManualButtons() {
		val layout = LinearLayout(activity)

		// Frame parameters with bottom gravity place the panel along the bottom of rootView,
		// overlaying the map instead of joining screenItemsContainer.
		layout.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
		layout.orientation = LinearLayout.VERTICAL
		// Starts hidden; selectPharmacy shows it in map mode and positionScreenItems shows it for
		// a slide.
		layout.visibility = View.GONE

		// Copies of the screen's manualPharmacy and submit fields are added, leaving the originals
		// in the list; either copy is skipped when the screen lacks that field.
		screen.fieldForFieldName("manualPharmacy")?.let {
			val clone = copyField(it)
			val padding = clone.padding
			padding.top = 2F
			padding.bottom = 6F
			addFieldView(layout, null, clone)
		}
		screen.fieldForFieldName("submit")?.let {
			val clone = copyField(it)
			// The submit copy is named map_submit, apart from the original submit field it was
			// copied from.
			clone.name = "map_submit"
			clone.padding.bottom = 16F
			addFieldView(layout, null, clone)
		}

		layout.setOnTouchListener{ _, _ -> true } // stop passing touches back to the map object

		rootView?.addView(layout)

		// start below the bottom edge once the height is known
		layout.doOnLayout { it.translationY = it.height.toFloat() }

		manualButtonLayout = layout
	}

	/**
	 * Views created while the map is shown start hidden; all start without translation
	 */
	override fun findFieldView(field: FormField): View? {
		// Views returned by the base class may still carry slide offsets or a hidden state, so
		// both are reset; in map mode they stay GONE so that rows do not appear over the map.
		val view = super.findFieldView(field)
		view?.let {
			it.visibility = if (mapMode) {
				View.GONE
			}
			else {
				View.VISIBLE
			}

			it.translationY = 0F
			it.translationX = 0F
		}

		return view
	}

	/**
	 * Move accessibility focus to the first templated view of the screen
	 */
	private fun focusFirstTemplatedView() {
		// Skipped in test runs, the same condition setupScreen uses to stay out of map mode.
		if (SdkCore.isTestRun() || SdkCore.testMode) {
			return
		}
		// The first child whose templated view type tag is a non-empty string is the first row
		// built from the template.
		screenItemsContainer.children.firstOrNull {
			!(it.getTag(R.id.gardafen_templated_view_type_tag) as? String).isNullOrEmpty()
		}?.run {
			requestAccessibilityFocus(this)
		}
	}

	/**
	 * Marker click listener; always consumes the event
	 */
	private fun onMarkerClick(marker: Marker): Boolean {
		SdkHelpers.hideKeyboardAndClearFocus(mainAct)

		// Every pharmacy is checked, and a later match overwrites an earlier one. A pharmacy with
		// a marker matches by marker; one without a marker matches when its pharmacy_id equals the
		// marker title set in onMapReady. With no match, markerIndex stays -1 and selectedPharmacy
		// stays null.
		var markerIndex = -1
		var selectedPharmacy: StoreLocation? = null
		for ((index, pharmacy) in pharmacies.withIndex()) {
			if (pharmacy.marker != null && pharmacy.marker == marker) {
				markerIndex = index
				selectedPharmacy = pharmacy
			}
			else if (pharmacy.marker == null && pharmacy.pharmacy_id == marker.title) {
				markerIndex = index
				selectedPharmacy = pharmacy
			}
		}

		// Icons and camera update even when no pharmacy matched the marker.
		updateMarkerIcons(marker)

		if (selectedPharmacy != null) {
			selectPharmacy(selectedPharmacy)
			updateSelectedData(selectedPharmacy)
		}

		(navigator?.getPlaceholderRouter() as? app.base.SearchableListScreen)?.selectItem(markerIndex)

		// update actionEventStates
		val actionEventStates: JSONArray? = mapView?.field?.let { getFieldData(it) }?.let { JsonUtils.deepCopy(it) }?.let {
			updateActionEventStates(it, markerIndex, pharmacies.size)
			it.getJSONArray("actionEventStates")
		}
		mapView?.field?.let { setActionEventStates(it, actionEventStates) }

		// call onMarkerSelect
		val fieldActionEvent = FieldActionEvent("onMarkerSelect")

		// The onMarkerSelect event carries the states just stored, read back from the field.
		sendEvent(fieldActionEvent, mapView?.field?.let { getActionEventStates(it) })

		// Returning true consumes the click, so Google Maps skips its default of centering the
		// camera and opening the info window; moveCameraTo handles the camera instead.
		return true
	}

	private fun selectPharmacy(pharmacy: StoreLocation, animated: Boolean = true) {
		val n = pharmacies.indexOf(pharmacy)
		// Selecting the current pharmacy again changes nothing.
		if (selectedIndex == n) {
			return
		}

		// Recorded before the checks below, so a selection made without the panel, map view or
		// templated list still counts as current.
		selectedIndex = n

		val viewById = manualButtonLayout ?: return
		val mapView = mapView ?: return
		val templatedList: TemplatedList = getTemplatedList() ?: return
		// Builds the form field for row n of the templated list's entries under label.
		val formField = getTemplatedField(templatedList, n, "map", label, null)
		if (formField != null) {
			// drop the row of the previous selection, which sits above the buttons
			var position = 0
			val viewIterator = viewById.iterator()
			// Only the child at position 0 is checked, and it is removed only when tagged as a
			// templated view, so the manualPharmacy and submit copies stay.
			viewIterator.forEachRemaining { child ->
				if (position++ == 0 && child.getTag(R.id.gardafen_templated_view_type_tag) != null) {
					viewIterator.remove()
				}
			}

			// The new row goes in at index 0, above the button copies.
			addFieldView(viewById, 0, formField)

			// Outside map mode the panel stays hidden until positionScreenItems shows it.
			if (mapMode) {
				viewById.visibility = View.VISIBLE
			}

			// A listener still waiting from an earlier selection is removed, so only the latest
			// selection adjusts the map.
			layoutChangeListener?.let {
				viewById.removeOnLayoutChangeListener(it)
			}

			// When the panel already has a valid layout, its height is used at once and no
			// listener is kept (null); otherwise a listener is stored and runs on the next layout
			// pass.
			layoutChangeListener = if (ViewCompat.isLaidOut(viewById) && !viewById.isLayoutRequested) {
				// do immediate layout stuff here
				val screenFrameRect = rootView?.let { getVisibleRect(it, null) } ?: Rect()
				val mapViewRect = (mapView.parent as? View)?.let { getVisibleRect(it, null) } ?: Rect()
				// bottomGap is the distance from the map's bottom, offset by its parent's visible
				// top, to the visible bottom of the screen frame. The panel covers the map only by
				// as much as its height f exceeds that gap.
				val bottomGap = screenFrameRect.bottom - (mapView.bottom + mapViewRect.top)
				val f = viewById.height.toFloat()

				// The slide runs only when animated is set and the panel is not VISIBLE at this
				// point.
				if (animated && viewById.visibility != View.VISIBLE) {
					viewById.translationY = f

					with (ValueAnimator.ofFloat(f, 0.0f)) {
						duration = 400
						addUpdateListener { animator ->
							val value = animator.animatedValue as Float
							viewById.translationY = value
							// Padding grows as the panel slides up. For example, with a panel
							// height f of 300, a gap bottomGap of 100 and the panel at translation 150,
							// padding is 300 - 150 - 100 = 50. It is clamped at zero so it never
							// goes negative.
							mapView.setPadding(mapView.paddingLeft, mapView.paddingTop, mapView.paddingRight, (f - value - bottomGap).coerceAtLeast(0.0F).toInt())
						}
						start()
					}
				}
				else {
					viewById.translationY = 0F
					// For example, f = 300 and bottomGap = 100 give a bottom padding of 200; a gap
					// larger than f gives 0.
					val bottomPadding = (f - bottomGap).coerceAtLeast(0.0F).toInt()
					mapView.setPadding(mapView.paddingLeft, mapView.paddingTop, mapView.paddingRight, bottomPadding)
				}

				null
			}
			else {
				// wait for layout
				val listener = object : View.OnLayoutChangeListener {
					override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
						// Removes itself first so it acts on a single layout pass only.
						v.removeOnLayoutChangeListener(this)
						val screenFrameRect = rootView?.let { getVisibleRect(it, null) } ?: Rect()
						val mapViewRect = (mapView.parent as? View)?.let { getVisibleRect(it, null) } ?: Rect()
						val bottomGap = screenFrameRect.bottom - (mapView.bottom + mapViewRect.top)
						val f = viewById.height.toFloat()

						// Same steps as the immediate branch, with the panel height read after
						// layout.
						if (animated && viewById.visibility != View.VISIBLE) {
							viewById.translationY = f

							with (ValueAnimator.ofFloat(f, 0.0f)) {
								duration = 400
								addUpdateListener { animator ->
									val value = animator.animatedValue as Float
									viewById.translationY = value
									mapView.setPadding(mapView.paddingLeft, mapView.paddingTop, mapView.paddingRight, (f - value - bottomGap).coerceAtLeast(0.0F).toInt())
								}
								start()
							}
						}
						else {
							viewById.translationY = 0F
							val bottomPadding = (f - bottomGap).coerceAtLeast(0.0F).toInt()
							mapView.setPadding(mapView.paddingLeft, mapView.paddingTop, mapView.paddingRight, bottomPadding)
						}
					}
				}
				viewById.addOnLayoutChangeListener(listener)
				listener
			}
		}
	}

	private fun updateSelectedData(selectedStore: StoreLocation) {
		val rawData = selectedStore.rawData

		// update data used when building the request
		try {
			// selectedData is replaced by the flattened form of rawData. If flattening throws, the
			// exception is swallowed and selectedData is left empty from the clear.
			selectedData.clear()
			selectedData = JsonFlattener.flatten(rawData)
		}
		catch (e: Exception) {

		}

		// update the action data with the selected pharmacy
		try {
			// The action data is replaced by a new object that holds only the raw pharmacy JSON
			// under selectedData; failures here are ignored as well.
			screen.action.data = JSONObject()
			screen.action.data.put("selectedData", rawData)
		}
		catch (e: Exception) {

		}

	}

	override fun prepareRequest(request: RequestParams) {
		super.prepareRequest(request)

		// The vendor pair is sent only when both erx keys are present; otherwise the request gets
		// whatever selectedData holds under pharmacy_id, which may be null.
		if (selectedData.containsKey("erx_vendor_id") && selectedData.containsKey("erx_vendor_code")) {
			request.params["erx_vendor_id"] = selectedData["erx_vendor_id"]

			request.params["erx_vendor_code"] = selectedData["erx_vendor_code"]
		}
		else {
			request.params["pharmacy_id"] = selectedData["pharmacy_id"]
		}

		// Nested address values are read by pipe-joined keys such as Address|City; a missing or
		// non-string value becomes an empty string.
		val storeName = (selectedData["StoreName"] as? String) ?: ""
		val addressLine1 = (selectedData["Address|AddressLine1"] as? String) ?: ""
		val addressLine2 = (selectedData["Address|AddressLine2"] as? String) ?: ""
		val city = (selectedData["Address|City"] as? String) ?: ""
		val state = (selectedData["Address|State"] as? String) ?: ""
		val zipCode = (selectedData["Address|ZipCode"] as? String) ?: ""
		// Only a 10-character phone string is formatted: 5551234567 becomes (555) 123-4567. Any
		// other length yields an empty string.
		val phoneNumber = ((selectedData["PrimaryPhone"] as? String) ?: "").takeIf { it.length == 10 }?.let {
				"(" + it.substring(0, 3) + ") " + it.substring(3, 6) + "-" + it.substring(6, it.length)
			} ?: ""

		val pharmacyView = PharmacyFormatter.formatPharmacyText(storeName, addressLine1, addressLine2, city, state, zipCode, phoneNumber)
		request.params["pharmacy_view"] = pharmacyView
	}

	private fun updateMarkerIcons(selectedMarker: Marker, withAnimation: Boolean = true) {
		for (pharmacy in pharmacies) {
			// Every pharmacy marker is reset to the default icon before the selected one is
			// recoloured, so only the selected marker differs.
			pharmacy.marker?.setIcon(BitmapDescriptorFactory.defaultMarker())
		}

		// defaultMarker takes a hue in degrees; the hue follows the screen's bar color, with 180
		// for any other value.
		when (screen.barColor) {
			"green" -> selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(120.0f))
			"purple" -> selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(260.0f))
			else -> selectedMarker.setIcon(BitmapDescriptorFactory.defaultMarker(180.0f))
		}
		moveCameraTo(selectedMarker, withAnimation)
	}

	private fun moveCameraTo(marker: Marker, withAnimation: Boolean) {
		googleMap?.let {
			// The zoom never drops below 14, but a closer zoom is kept: 12 becomes 14, and 16
			// stays 16.
			val cameraZoomTo = it.cameraPosition.zoom.coerceAtLeast(14.0f)

			val newLatLngZoom = CameraUpdateFactory.newLatLngZoom(marker.position, cameraZoomTo)

			if (withAnimation) {
				// A 400 ms camera animation with no completion callback.
				it.animateCamera(newLatLngZoom, 400, null)
			}
			else {
				it.moveCamera(newLatLngZoom)
			}
		}
	}

	private fun zoomToFitMarkers() {
		val googleMap = googleMap ?: return

		val value = LatLngBounds.Builder()
		// The extremes start reversed, so the first valid pharmacy sets all four.
		var minLat = 90.0
		var minLng = 180.0
		var maxLat = -90.0
		var maxLng = -180.0

		for (pharmacy in pharmacies) {
			// A pharmacy is skipped here if either coordinate is -1.
			if (pharmacy.lat == -1.0 || pharmacy.lng == -1.0) {
				continue
			}
			value.include(LatLng(pharmacy.lat, pharmacy.lng))

			if (pharmacy.lat < minLat) {
				minLat = pharmacy.lat
			}

			if (pharmacy.lng < minLng) {
				minLng = pharmacy.lng
			}

			if (pharmacy.lat > maxLat) {
				maxLat = pharmacy.lat
			}

			if (pharmacy.lng > maxLng) {
				maxLng = pharmacy.lng
			}
		}

		// Two points 0.00625 degrees to either side of the centre give the box a span of at least
		// 0.0125 degrees, so a lone pharmacy does not zoom in all the way. For one pharmacy at
		// (10, 20), the bounds become (9.99375, 19.99375) to (10.00625, 20.00625).
		if (pharmacies.size > 0) {
			val centerLat = (maxLat + minLat) / 2
			val centerLng = (maxLng + minLng) / 2

			// generate a center point for the south-west corner of the camera view
			value.include(LatLng(centerLat - 0.00625, centerLng - 0.00625))

			// generate a center point for the north-east corner of the camera view
			value.include(LatLng(centerLat + 0.00625, centerLng + 0.00625))
		}

		// build() throws IllegalStateException when no point was included, and moveCamera with
		// newLatLngBounds and a padding (42.5 dp in pixels) can throw it before the map has its
		// size. In either case the camera stays where it was.
		try {
			googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(value.build(), DensityUtils.dpToPx(42.5f).roundToInt()))
		}
		catch (e: IllegalStateException) {

		}

	}

	/**
	 * Prepares a slide. List rows are lifted by the map's height plus its vertical margins so they
	 * overlap the map's slot, and pushed one container width to the right; for a 600-pixel map
	 * with margins of 8 and 8 they move up 616. The map range and the panel are made visible for
	 * the slide.
	 */
	private fun positionScreenItems() {
		val mapView: View = mapView ?: return

		// The cast requires the map view to sit in a LinearLayout; any other parent type throws
		// ClassCastException.
		val layoutParams = (mapView.layoutParams as LinearLayout.LayoutParams)
		val mapContainerHeight = mapView.height + layoutParams.topMargin + layoutParams.bottomMargin
		val topPosition = -mapContainerHeight.toFloat()
		val rightPosition = screenItemsContainer.width.toFloat()

		val listRange = mapEndIndex until screenItemsContainer.childCount
		if ((0 until screenItemsContainer.childCount).isSubRange(listRange)) {
			for (i in listRange) {
				val child = screenItemsContainer.getChildAt(i)
				child.translationY = topPosition
				child.translationX = rightPosition
			}
		}

		val mapRange = mapStartIndex until mapEndIndex
		if ((0 until screenItemsContainer.childCount).isSubRange(mapRange)) {
			for (i in mapRange) {
				screenItemsContainer.getChildAt(i).visibility = View.VISIBLE
			}

			manualButtonLayout?.visibility = View.VISIBLE
		}
	}


	override fun onActivityChanged(activityType: ScreenEventType, map: HashMap<*, *>?) {
		super.onActivityChanged(activityType, map)
		// My-location comes back on only while the map is showing.
		if (mapMode && LocationFlow.hasLocationPermission(mainAct)) {
			googleMap?.isMyLocationEnabled = true
		}
	}

	override fun convert(dataModel: JSONObject, itemField: JSONObject, index: Int, count: Int) {
		super.convert(dataModel, itemField, index, count)
		// Each converted template item gets its params adjusted, so items built in map mode are
		// created hidden.
		updateFieldParams(itemField)
	}

	private fun updateFieldParams(field: JSONObject) {
		// params must be a pipe-separated string, and getString throws JSONException when it is
		// absent. In map mode, a|b becomes a|b|TDFieldOptionHidden; outside map mode, remove drops
		// the first TDFieldOptionHidden.
		val split = field.getString("params").split('|').toMutableList()
		if (mapMode) {
			split.add("TDFieldOptionHidden")
		}
		else {
			split.remove("TDFieldOptionHidden")
		}
		field.put("params", split.joinToString("|"))
	}

	override fun onScreenHidden() {
		super.onScreenHidden()
		if (LocationFlow.hasLocationPermission(mainAct)) {
			googleMap?.isMyLocationEnabled = false
		}
	}

	override fun onResponse(response: ActionEvent) {
		// Navigation is refreshed here only when it is not managed elsewhere, and this happens
		// before the base class handles the response.
		if (!SdkHelpers.isNavigationManaged()) {
			mainAct.navigationController.refreshNavigation()
		}
		if (LocationFlow.hasLocationPermission(mainAct)) {
			googleMap?.isMyLocationEnabled = false
		}
		super.onResponse(response)
	}

	override fun onDestroy() {
		super.onDestroy()
		// The panel was added to rootView rather than to this screen's container, so it is removed
		// explicitly before the map view gets its destroy call.
		manualButtonLayout?.let { rootView?.removeView(it) }
		mapView?.onDestroy()
	}

	override fun onLowMemory() {
		super.onLowMemory()
		mapView?.onLowMemory()
	}

	override fun onPause() {
		super.onPause()
		// The map view receives these lifecycle calls by hand, matching the onCreate and onResume
		// made in setMapView.
		mapView?.onPause()
	}

	override fun onResume() {
		super.onResume()
		mapView?.onResume()
	}

	override fun onScreenShown() {
		super.onScreenShown()
		focusFirstTemplatedView()
	}

	override fun onFieldAction(action: Action?, field: FormField?) {
		// selectMarker actions from list rows are handled here and are not passed to the base
		// class.
		if (action != null && field != null && action.value == "selectMarker") {
			onSelectMarker(field)
			return
		}
		super.onFieldAction(action, field)
	}

	override fun provideViewsForFieldStateHandler(): MutableSet<View> {
		val set = super.provideViewsForFieldStateHandler()
		// The panel's views live outside screenItemsContainer, so they are added to the set
		// explicitly.
		set.addAll(manualButtonLayout?.descendants ?: emptySequence())
		return set
	}

	override fun getOrderedViews(): ArrayList<View> {
		val views = super.getOrderedViews()
		// Panel children follow the base order only while the panel is visible and has children.
		manualButtonLayout
			?.takeIf { it.visibility == View.VISIBLE && it.childCount != 0 }
			?.let { views.addAll(it.children) }
		return views
	}

	override fun findInsertIndex(screen: Screen): Int {
		// Template items go right after the first mapViewField. With fields [header, segment, map,
		// submit], the map is at 2 and insertion is at 3; without a map field, the base index is
		// used.
		val index = screen.fields.indexOfFirst { it.type == "mapViewField" }.takeIf { it != -1 }
		return index?.let { it + 1 } ?: super.findInsertIndex(screen)
	}

	override fun setupScreen(screen: Screen?) {
		if (screen != null) {
			// Pharmacy list data is merged into the screen before the base setup runs.
			loadPharmacyListData(screen)
		}
		super.setupScreen(screen)
		val templatedList = getTemplatedList()
		val entityList = templatedList?.data?.get(label)
		// Entries that PharmacyParser cannot read are dropped, and pharmacies is appended to
		// rather than replaced.
		val list = entityList
			?.mapNotNull { PharmacyParser.instance.fromJsonOrNull(it) }
		pharmacies.addAll(list ?: emptyList())

		SdkLogger.debug(this, "pharmacies=" + pharmacies)
		val viewById = mainAct.mainContent
		// rootView is the activity's main content and hosts the bottom panel; it is null when the
		// main content is not a ViewGroup.
		rootView = viewById as? ViewGroup

		val segmentedFieldView = fields.values.firstOrNull { it is SegmentedFieldView } as? SegmentedFieldView
		val mapFieldView = fields.values.firstOrNull { it is MapFieldView } as? MapFieldView

		mapStartIndex = mapFieldView?.let { screenItemsContainer.indexOfChild(it) } ?: -1
		mapEndIndex = if (mapStartIndex >= 0) mapStartIndex + 1 else mapStartIndex

		val isTestRun = SdkCore.isTestRun() || SdkCore.testMode
		// Map mode needs a map field, maps enabled, Play services and no test run. Otherwise the
		// segmented control and the map row are hidden and the screen stays a plain list.
		if (mapFieldView != null && SdkHelpers.isMapEnabled() && SdkHelpers.isPlayServicesAvailable(activity) && !isTestRun){
			enterMapMode(mapFieldView)
		}
		else {
			segmentedFieldView?.visibility = View.GONE
			val mapRange = mapStartIndex until mapEndIndex
			if ((0 until screenItemsContainer.childCount).isSubRange(mapRange)) {
				for (i in mapRange) {
					screenItemsContainer.getChildAt(i).visibility = View.GONE
				}
				manualButtonLayout?.visibility = View.GONE
			}
		}
		segmentedFieldView?.let { bindSelectionListener(it) }

	}

	private fun loadPharmacyListData(screen: Screen) {
		(screen.data["pharmacy_list_data"] as JSONArray?)?.let {
			ScreenDataSetMerger.mergeDataSet(screen, it, label)
		}
	}

	private fun bindSelectionListener(segmentedFieldView: SegmentedFieldView) {
		segmentedFieldView.setOnSelectionChangeListener(object : SegmentedFieldView.OnSelectionChangeListener { override fun onSelectionChanged() {
			// The first option (index 0), or a value that matches no option (-1), shows the list;
			// any later option shows the map.
			if (segmentedFieldView.field.options.indexOfFirst { it.value == segmentedFieldView.getFieldValue() } <= 0) {
				hideMapPanel()
			}
			else {
				showMapPanel()
			}
		} })
	}

	/**
	 * Slide from the list to the map.
	 */
	private fun showMapPanel() {
		if (slideAnimator.isRunning || mapMode || mapView == null) {
			return
		}

		if (LocationFlow.hasLocationPermission(mainAct)) {
			googleMap?.isMyLocationEnabled = true
		}

		// Current row visibility is saved before the slide so that hideMapPanel can restore it.
		val listRange = mapEndIndex until screenItemsContainer.childCount
		if ((0 until screenItemsContainer.childCount).isSubRange(listRange)) {
			for (i in listRange) {
				val view: View = screenItemsContainer.getChildAt(i)
				savedVisibilities[view] = view.visibility
			}
		}

		positionScreenItems()

		with (slideAnimator) {
			cancel()

			// The reverse of hideMapPanel: the map enters from the left while the rows leave to
			// the right, ending one width away.
			setFloatValues( -screenItemsContainer.width.toFloat(), 0.0F)

			addListener(object : Animator.AnimatorListener {
				override fun onAnimationCancel(animator: Animator) {}
				override fun onAnimationRepeat(animator: Animator) {}
				override fun onAnimationStart(animator: Animator) {}

				override fun onAnimationEnd(animator: Animator) {
					// mapMode turns true only when the slide ends, and the rows are then set GONE.
					mapMode = true

					val itemsRange = mapEndIndex until screenItemsContainer.childCount
					if ((0 until screenItemsContainer.childCount).isSubRange(itemsRange)) {
						for (i in itemsRange) {
							screenItemsContainer.getChildAt(i).visibility = View.GONE
						}
					}
					animator.removeAllListeners()
				}
			})
			start()
		}
	}

	/**
	 * Select the pharmacy whose data model the field carries
	 */
	private fun onSelectMarker(field : FormField){
		// The field's templated data model is used only when it is a JSONObject. The registry's
		// result is preferred, with the raw object as fallback, and any other value ends the call.
		val json = SdkHelpers.templatedValue(field, "templated_field_data_model_key")
		val jo: JSONObject = when (json) {
			is JSONObject -> JsonDeserializerRegistry.fromJsonOrNull(JSONObject::class, json) ?: json
			else -> null
		} ?: return

		// The pharmacy whose rawData equals that object is chosen; with no match nothing changes.
		val pharmacy = pharmacies.firstOrNull { it.rawData == jo } ?: return

		// Called without animation: the camera jumps and the panel row appears without sliding.
		pharmacy.marker?.let { marker ->
			updateMarkerIcons(marker, false)
		}

		selectPharmacy(pharmacy, false)
		updateSelectedData(pharmacy);
	}

	companion object
}
