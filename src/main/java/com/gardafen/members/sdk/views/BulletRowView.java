package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.FontStyles;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;

import org.json.JSONObject;

/**
 * Form field row that draws a bullet next to its text.
 */
public final class BulletRowView extends RelativeLayout implements FieldRow {
	public static String bulletType = "formBullet";
	private int basePadding = getResources().getDimensionPixelSize(DimenRes.basePadding);
	private FormField field;
	private TextView titleView;
	private TextView textView;
	private Paint bulletPaint;
	private int bulletDiameter;

	/** 
	 * True if the sub status row should be shown */
	private boolean isSubStatus;

	/**
	 * Additional data parsed from the field's data dict */
	private JSONObject fieldData = null;
	
	public BulletRowView(Context context, FormField field) {
		super(context);
		
		titleView = new TextView(getContext());
		
		textView = new TextView(getContext());
		
		bulletPaint = new Paint();

		this.field = field;
		
		field.view = this;

		bulletDiameter = getResources().getDimensionPixelSize(
				DimenRes.bulletDiameter);
		
		// field_data is optional. Without it, isSubStatus stays false and no status date is shown.
		Object d = field.data.get("field_data");
		if (d != null && d instanceof JSONObject) {
			fieldData = (JSONObject) d;
			
			isSubStatus = fieldData.optBoolean("isSubStatus");
		}

		// A RelativeLayout skips onDraw by default, and the bullet circle is drawn there.
		setWillNotDraw(false);

		this.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

		// Order matters here. The title must exist before addIconView can hide it, and textView
		// must be added before addStatusDateView anchors the date below it.
		this.addTitleView();

		this.addTextView();

		this.addStatusDateView();
		
		this.addIconView();
		
		int color = ThemeColors.resolveColor( context, field.color );

		bulletPaint.setAntiAlias(true);
		bulletPaint.setColor(color);
	}
	
	/**
	 * Create the view for the bullet row, and add it to the fields container of
	 * the form.
	 */
	public static boolean create(Context ctx, ViewGroup root, FormField field,
			int position) {

		BulletRowView bulletRow = new BulletRowView(ctx, field);

		FieldRenderer.FieldViewHelper fv = FieldRenderer.helper;
		boolean ok = fv.addFieldView(ctx, root, position, bulletRow, field);
		fv.applyFieldMargins(ctx, field);
		return ok;
	}
	
	/**
	 * Add the custom icon of the bullet icon is set.
	 */
	private void addIconView() {
		if (field.image.isEmpty()) {
			return;
		}
		
		// Lookup a resource with the right id
		String resname = field.image.toLowerCase().replace("-", "_");
		
		int icid = getResources().getIdentifier(resname, "drawable",
				getContext().getPackageName());
		// 0 means there is no such drawable, so the title text stays as the bullet label.
		if (icid == 0) {
			return;
		}
		
		// Hide the title
		titleView.setVisibility(View.GONE);
		
		// Add an image view with the icon
		ImageView iconView = new ImageView(getContext());
		// The icon uses the same square as the bullet and has no horizontal rule, so it sits on
		// top of the circle at the left edge.
		LayoutParams lp = new LayoutParams(bulletDiameter, bulletDiameter);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		iconView.setScaleType(ImageView.ScaleType.CENTER);
		iconView.setLayoutParams(lp);
		iconView.setImageResource(icid);
		iconView.setColorFilter(0xffffffff);
		this.addView(iconView);
	}

	/**
	 * Add the small circular bullet as a text label
	 */
	private void addTitleView() {
		LayoutParams lp = new LayoutParams(bulletDiameter, bulletDiameter);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		titleView.setLayoutParams(lp);
		titleView.setTextColor(0xffffffff);
		titleView.setGravity(Gravity.CENTER);
		FontStyle.setFont(titleView, FontStyles.fieldHeaderFont());

		if (!field.title.isEmpty()) {
			titleView.setText(field.title);
		}
		this.addView(titleView);
	}

	/**
	 * Add the main text of the bullet row.
	 */
	private void addTextView() {
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Text starts 12dp past the bullet. With a 60px bullet at density 3, that is 60 + 36 =
		// 96px.
		lp.leftMargin = bulletDiameter + Math.round(12 * getResources().getDisplayMetrics().density);
		lp.topMargin = Math.round(5 * getResources().getDisplayMetrics().density);
		
		textView.setLayoutParams(lp);
		textView.setTextColor(0xff000000);
		
		FontStyle.setFont(textView, FontStyles.fieldBodyFont());

		if (!field.text.isEmpty()) {
			textView.setText(field.text);
		}
		this.addView(textView);
	}
	
	/**
	 * Add the status date text label below the main text.
	 */
	private void addStatusDateView() {
		if (fieldData == null) {
			return;
		}
		
		String formattedDate = fieldData.optString("formattedStatusChangeDate");
		// optString gives an empty string for a missing key, so a missing date adds nothing.
		if (formattedDate.isEmpty()) {
			return;
		}
		
		TextView dateView = new TextView(getContext());
		dateView.setText(formattedDate);
		
		dateView.setTextColor(0xff_00_00_00);
    	
    	FontStyle fontStyle = FontStyles.lightFont();
    	
    	FontStyle.setFont(dateView, fontStyle);

		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		
		// The id is assigned only here, because the BELOW rule needs an anchor id.
		textView.setId(View.generateViewId());
		
		lp.addRule(RelativeLayout.BELOW, textView.getId());
		// Uses the same left inset as the main text so the date lines up under it.
		lp.leftMargin = bulletDiameter + Math.round(12 * getResources().getDisplayMetrics().density);
		lp.topMargin = Math.round(5 * getResources().getDisplayMetrics().density);
		dateView.setLayoutParams(lp);
		this.addView(dateView);
	}

	/**
	 * Draw the bullet view. If this bullet row is showing a sub-status, then
	 * the bullet radius becomes 18dp and the title view is hidden.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = bulletDiameter / 2.f;
		
		if (isSubStatus) {
			// At density 2 this gives a 36px radius. The centre stays at bulletDiameter / 2.
			radius = 18 * getResources().getDisplayMetrics().density;

			titleView.setVisibility(View.GONE);
		}
		
		// The circle is vertically centred on the whole row, whatever the text height.
		canvas.drawCircle(
			bulletDiameter/2.f,
			getHeight()/2.f,
			radius,
			bulletPaint);
	}

	@Override
	public FormField getField() {
		return field;
	}

	/**
	 * This is a display-only row that holds no value, so these FieldRow methods do nothing.
	 */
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
	}

	@Override
	public int getBottomMargin() {
		return 0;
	}
}
