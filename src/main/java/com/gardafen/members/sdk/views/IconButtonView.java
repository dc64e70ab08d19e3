/*
 * Renders a tappable form row with an optional drawable icon on the left and a title label. On the
 * right sits a caret or, while a confirmation is pending, a progress spinner in the same slot. The
 * constructor first reads styling from the field's "field_data" object, then builds the children
 * so the label can anchor between the icon and caret ids, and applies margins last. update()
 * reapplies the font and margins later. Clicks pass through a tracing wrapper to the field's click
 * listener, and onConfirm/onDismiss swap the caret and spinner.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.support.Drawables;
import app.ui.ButtonStateFactory;
import app.ui.ConfirmListener;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import org.json.JSONObject;

import tracing.ClickTracer;

public class IconButtonView extends RelativeLayout implements FieldRow, ConfirmListener {
	public static String iconButtonType = "iconButton";

	private Context context;
	private FormField field;
	private LinearLayout.LayoutParams layoutParams;
	private ImageView iconView;
	public ImageView caretView;
	private TextView labelView;
	private ProgressSpinner spinner;

	private LayoutParams iconLayoutParams, labelLayoutParams, caretLayoutParams, spinnerLayoutParams;

	/**
	 * Stays null unless field_data gives "iconColor"; null leaves the icon untinted.
	 */
	private Integer iconColor;
	private final int defaultHeight = 80;
	/**
	 * Minimum icon height in unscaled units from "height"; updateIconLayout multiplies it by
	 * SdkCore.defaultFontScale.
	 */
	private int iconHeight = defaultHeight;
	private final int defaultHPadding = 10;
	/**
	 * Horizontal gap from "hPadding", scaled in getHorizontalPadding; for example 10 at scale 1.5
	 * gives round(15.0) = 15 px.
	 */
	private int horizontalPaddingDp = defaultHPadding;
	/**
	 * -1 means no "fontSize" was given, so applyFontStyle keeps the bold style's own size.
	 */
	private float fontSize = -1;
	/**
	 * Compared against white in addCaret, which uses the theme primary color when this is still
	 * white.
	 */
	private int caretColor = Color.WHITE;

	private String fontWeight = null;
	private int iconResId;
	
	public IconButtonView(Context context, FormField field) {
		super(context);
		this.context = context;
		this.field = field;
		field.view = this;

		layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Read the field data dictionary to get styling options.
		readFieldData();
		
		// Add views
		addIconView();
		// Styling from readFieldData is already in place here. The spinner and caret both sit at
		// the right edge, and addLabel must come after addIconView and addCaret because it anchors
		// to their generated ids.
		addSpinner();
		addCaret();
		addLabel();
		updateBackground();
		// Runs last because it re-lays out every child through the update* helpers, which need all
		// their LayoutParams to exist.
		applyMargins();

		// The lambda captures the field, so the click handler can stay static.
		setOnClickListener((view) -> handleClick(field, view));
	}

	/**
	 * Outer margin is the base padding on each side, zero for footers or fields with the
	 * edge-to-edge option, plus the field's own padding scaled by defaultFontScale; topMargin is
	 * added unscaled to the top. Example: base 16 px, padding.left 10, scale 1.5 gives a left
	 * margin of 16 + 15 = 31.
	 */
	private void applyMargins() {
		if( layoutParams == null ) return;
		
		int margin = getResources().getDimensionPixelSize(
						DimenRes.basePadding);
				
		if (this.field.isFooter() || this.field.params.contains("TDFieldOptionEdgeToEdge"))
		{
			margin = 0;
		}

		layoutParams.setMargins(
				margin + Math.round(this.field.padding.left * SdkCore.defaultFontScale),
				Math.round(this.field.padding.top * SdkCore.defaultFontScale) + this.field.topMargin,
				margin + Math.round(this.field.padding.right * SdkCore.defaultFontScale),
				Math.round(this.field.padding.bottom * SdkCore.defaultFontScale));

		setLayoutParams(layoutParams);

		// Child layouts are recomputed from the current scale too, so calling update() after a
		// scale change resizes them.
		updateIconLayout();
		updateLabelMargins();

		// Spinner and caret params are refreshed only when a caret exists; under showHUD the
		// spinner keeps its first layout.
		if( caretView != null ) {
			updateSpinnerLayout();
			updateCaretMargins();
		}		
	}

	public static boolean create(Context ctx, ViewGroup root, FormField field,
								 int position) {
		// Always returns true; the row is inserted at position before the field margins are
		// applied.
		IconButtonView buttonRow = new IconButtonView(ctx, field);

		FieldRenderer.FieldViewHelper fv = FieldRenderer.helper;
		fv.addViewWithId(buttonRow, root, position);
		fv.applyFieldMargins(ctx, field);

		return true;
	}

	/**
	 * endTrace sits in finally so the trace is closed even if the listener throws.
	 */
	private static void handleClick(final FormField field, final View view) {
		ClickTracer.startTrace(view);
		try {
			dispatchClick(field, view);
		} finally {
			ClickTracer.endTrace();
		}
	}

	/**
	 * Does nothing when no listener is attached; the view argument is not used here.
	 */
	private static void dispatchClick(final FormField field, final View view) {
		if (field.clickActionListener != null) {
			field.clickActionListener.bindField(field);
		}
	}

	private void addCaret() {
		// A showHUD flag given as boolean true or as integer 1 means no caret is built. caretView
		// then stays null, the label is not bounded on the right, and onConfirm/onDismiss do
		// nothing.
		JSONObject data = field.action.data;

		if (data != null &&
				(data.optBoolean("showHUD") ||
						data.optInt("showHUD", 0) == 1 )) {
			return;
		}

		caretView = new ImageView(context);
		// Needs an id so the label can be placed LEFT_OF it.
		caretView.setId(View.generateViewId());
		// With the no-image option the caret view is still added and takes layout space, but shows
		// no drawable.
		if (!field.params.contains("TDFieldOptionNoImage")) {
			caretView.setImageResource(Drawables.caret);
		}

		if( caretColor != Color.WHITE ) {
			caretView.setColorFilter(caretColor);
		}
		else {
			caretView.setColorFilter(ThemeColors.getPrimaryColor(context));
		}
		caretLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		caretLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		caretLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		updateCaretMargins();
		addView(caretView);
	}

	private void updateCaretMargins() {
		int horizontalPadding = getHorizontalPadding();
		// Left margin is the horizontal padding; right margin is 15 scaled by defaultFontScale.
		caretLayoutParams.setMargins(horizontalPadding, 0, Math.round(15 * SdkCore.defaultFontScale), 0);
		caretView.setLayoutParams(caretLayoutParams);
	}

	private void updateBackground() {
		// An empty color falls back to white; the chosen color becomes a state-list background
		// through ButtonStateFactory.
		int color = field.color.isEmpty() ?
				Color.WHITE : ThemeColors.resolveColor(context, field.color);

		Drawable stateList = ButtonStateFactory.buildStateList(color, 0.0f, null);

		setBackground(stateList);
	}

	private void addIconView() {
		iconView = new ImageView(context);
		// Id is generated so the label can sit RIGHT_OF the icon.
		iconView.setId(View.generateViewId());

		if( iconColor != null ) {
			iconView.setColorFilter(iconColor);
		}

		if (!field.image.isEmpty()) {
			// Image names map to drawable resource names, lowercased with dashes turned into
			// underscores, so "Arrow-Up" becomes "arrow_up". If no drawable matches, iconResId
			// stays 0.
			String resName = field.image.toLowerCase().replace("-", "_");

			int ico = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
			if (ico != 0) {
				iconResId = ico;
				iconView.setImageResource(ico);
			}
		}

		iconLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		updateIconLayout();
		addView(iconView);
	}

	private void updateIconLayout() {
		// Minimum height is iconHeight times defaultFontScale, e.g. 80 * 1.0 = 80 px; the stored
		// resource is set again on every layout refresh.
		iconView.setMinimumHeight(Math.round(iconHeight * SdkCore.defaultFontScale));
		iconView.setImageResource(iconResId);

		int horizontalPadding = getHorizontalPadding();
		iconLayoutParams.setMargins(horizontalPadding, 0, horizontalPadding, 0);
		iconView.setLayoutParams(iconLayoutParams);
	}

	private void addLabel() {
		labelView = new TextView(context);
		labelLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		labelLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());

		// Bounded on the right only when a caret exists.
		if( caretView != null ) {
			labelLayoutParams.addRule(RelativeLayout.LEFT_OF, caretView.getId());
		}

		// An empty textColor means black text.
		if (field.textColor.isEmpty()) {
			labelView.setTextColor(Color.BLACK);
		} else {
			labelView.setTextColor(ThemeColors.resolveColor(context, field.textColor));
		}

		updateLabelMargins();
		labelView.setText(field.title);

		labelView.setId(View.generateViewId());
		setLabelFor(labelView.getId());
		// Must follow the creation of labelView, because applyFontStyle styles it directly.
		applyFontStyle();
		addView(labelView);
	}

	private void updateLabelMargins() {
		int labelMargin = getResources().getDimensionPixelSize(DimenRes.labelVerticalMargin);
		labelLayoutParams.setMargins(0, labelMargin, 0, labelMargin);
		labelView.setLayoutParams(labelLayoutParams);
	}

	private void addSpinner() {
		spinner = new ProgressSpinner(context);
		spinner.setId(View.generateViewId());

		spinnerLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		spinnerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		spinnerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		spinner.setVisibility(View.GONE);

		updateSpinnerLayout();
		addView(spinner);
	}

	private void updateSpinnerLayout() {
		// The spinner is a fixed square from DimenRes.spinnerSize, inset from the right by the
		// horizontal padding rather than by the caret's 15-unit margin.
		int size = getResources().getDimensionPixelSize(DimenRes.spinnerSize);
		spinnerLayoutParams.width = size;
		spinnerLayoutParams.height = size;

		spinnerLayoutParams.setMargins(0, 0, getHorizontalPadding(), 0);
		spinner.setLayoutParams(spinnerLayoutParams);
	}

	private void applyFontStyle() {
		// Starts from the bold style. "fontSize" is scaled by currentFontScale, not the
		// defaultFontScale used for layout. A "fontWeight" of "light" or "medium" changes the
		// weight, and any other value keeps bold.
		FontStyle fontStyle = FontStyles.boldFont();
		if( fontSize != -1 ) {
			fontStyle.setSize(fontSize * SdkCore.currentFontScale);
		}

		if( fontWeight != null && !fontWeight.isEmpty() ) {

			switch(fontWeight) {
				case "light":
					fontStyle.inLight();
					break;
				case "medium":
					fontStyle.inMedium();
					break;
			}
		}

		FontStyle.setFont(labelView, fontStyle);
	}

	private void readFieldData() {
		Object data = field.data.get("field_data");
		if( data == null || !(data instanceof JSONObject))
		{
			return;
		}

		JSONObject dataDict = (JSONObject) data;
		// Missing keys fall back to the defaults 80 and 10; the null fallback leaves fontWeight
		// null when "fontWeight" is absent.
		iconHeight = dataDict.optInt("height", defaultHeight);
		horizontalPaddingDp = dataDict.optInt("hPadding", defaultHPadding);
		fontWeight = dataDict.optString("fontWeight", null);

		// Colors are resolved only when their key exists, so otherwise iconColor stays null and
		// caretColor stays white.
		if( dataDict.has("iconColor") ) {
			String iconColorHex = dataDict.optString("iconColor");
			iconColor = ThemeColors.resolveColor(context, iconColorHex);
		}

		if( dataDict.has("caretColor") ) {
			String caretColorHex = dataDict.optString("caretColor");
			caretColor = ThemeColors.resolveColor(context, caretColorHex);
		}

		if( dataDict.has("fontSize") ) {
			// Stored unscaled; applyFontStyle multiplies it by currentFontScale.
			fontSize = (float)dataDict.optDouble("fontSize");
		}
	}

	private int getHorizontalPadding() {
		return Math.round(horizontalPaddingDp * SdkCore.defaultFontScale);
	}

	// --- FieldRow ----

	@Override
	public FormField getField() {
		return field;
	}

	// This element is not an input. It does not implement handling values
	// so these methods do nothing.
	@Override
	public Object getFieldValue() {
		return null;
	}

	@Override
	public void setFieldValue(Object value) {
	}

	@Override
	public void show() {
	}

	@Override
	public void update() {
		// The font is reapplied first, then margins and child layouts, so scale changes after
		// construction take effect.
		applyFontStyle();
		applyMargins();
	}

	@Override
	public int getBottomMargin() {
		return 0;
	}

	// ---- ConfirmListener ----
	
	/** 
	 * Hides the caret and shows the spinner. */
	@Override
	public void onConfirm() {
		// Without a caret (showHUD) there is no slot to swap, so the spinner is never shown.
		if( caretView == null ) {
			return;
		}

		// INVISIBLE keeps the caret's layout space, so the label, anchored LEFT_OF it, does not
		// move while the spinner shows.
		caretView.setVisibility(View.INVISIBLE);
		if( field != null ) {
			spinner.setColorByFieldColor(field.color);
		}
		spinner.setVisibility(View.VISIBLE);
		// announce the loading state for accessibility
		announceForAccessibility("Loading.");
	}

	/**
	 * Shows the caret and hides the spinner. */
	@Override
	public void onDismiss() {
		if( caretView == null ) {
			return;
		}

		caretView.setVisibility(View.VISIBLE);
		// The spinner returns to GONE, as it was set in addSpinner.
		spinner.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// When disabled, touches are not consumed, so no click fires and the event goes to the
		// parent.
		if (isEnabled())
		{
			return super.onTouchEvent(event);
		}
		return false;
	}
}
