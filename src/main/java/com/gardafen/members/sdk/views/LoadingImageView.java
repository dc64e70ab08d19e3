/*
 * Shows one image slot: a rounded frame whose height follows its width, holding a preview image
 * with a centered progress spinner above it. loadImage sets a loading flag held by
 * LoadingVisibilityProperty, which shows or hides the spinner on each real change. The loader's
 * callback clears the flag, then either hands the bitmap to the caller or resets the preview. When
 * a bitmap reaches PreviewImageView, it calls back through OnImageSetAction into onImageSet, which
 * adds the lazily built foreground and restores the normal background.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import accessibility.ImageUploadAccessibilityDelegate;

import images.ImageLoader;
import images.LoadCallback;
import app.support.DimenRes;
import app.support.Drawables;
import app.theme.ColorRole;
import app.ui.ThemeColors;

import com.gardafen.members.sdk.views.spinner.ProgressSpinner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import display.DensityUtils;

import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.Lazy;
import kotlin.LazyKt;

import colors.ColorManager;

public final class LoadingImageView extends FrameLayout {
	/**
	 * Single property reference passed to the delegate's getValue/setValue in isLoading and
	 * setLoading.
	 */
	static final KProperty[] loadingProperties = {
		Reflection.mutableProperty1(new MutablePropertyReference1Impl(LoadingImageView.class, "isLoading", "isLoading()Z", 0))
	};
	
	private boolean errorStatus;
	private final float aspectRatio;
	/**
	 * Background shown while setErrorStatus(true) is in effect; normalBackground otherwise.
	 */
	private final GradientDrawable errorBackground;
	/**
	 * Built on the first getForegroundDrawable call through ForegroundDrawableFactory, then
	 * reused.
	 */
	private final Lazy foregroundDrawable;
	private final ReadWriteProperty loadingDelegate;
	private final GradientDrawable normalBackground;
	private final PreviewImageView imageView;
	private ProgressSpinner spinner;
	private final ColorManager colorManager;
	
	public static final Companion companion = new Companion(null);
	public static final int visibilityGone = 8;
	
	private static final float cornerRadius = DensityUtils.dpToPxFloat(4.0F);

	public LoadingImageView(final Context context, final boolean hasRightMargin, final ColorManager colorManager, final int imageIndex,
							final int imageTotal) {
		super(context);

		this.colorManager = colorManager;
		// Both factories read this.colorManager, so it has to be assigned first.
		imageView = this.createImageView();
		spinner = this.createSpinner();
		// onMeasure sets the height to the width times this ratio.
		aspectRatio = 0.72380954F;
		ThemeColors themeColors = ThemeColors.instance;
		float radius = cornerRadius;
		normalBackground = ThemeColors.createRoundedBackground(themeColors, radius, colorManager, false, 4, null);
		errorBackground = themeColors.createRoundedBackground(radius, colorManager, true);
		foregroundDrawable = LazyKt.lazy(ForegroundDrawableFactory.instance);
		Delegates delegates = Delegates.INSTANCE;
		Boolean notLoading = Boolean.FALSE;
		// Loading starts false, so the spinner stays hidden until loadImage sets it true.
		loadingDelegate = new LoadingVisibilityProperty(notLoading, this);
		// The image view is added first so the spinner draws on top of it.
		this.addView(imageView);
		this.addView(spinner);
		// Zero width with weight 1 lets sibling tiles in a horizontal LinearLayout share the width
		// evenly; the 16 dp right margin separates this tile from the next.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		if (hasRightMargin) {
			params.rightMargin = DensityUtils.dpToPx(16);
		}
		setLayoutParams(params);
		setBackground(normalBackground);
		// Clips the image to the rounded background's outline.
		setClipToOutline(true);
		// The delegate receives this tile's position and the total number of images.
		ViewCompat.setAccessibilityDelegate(this, new ImageUploadAccessibilityDelegate(this, imageIndex, imageTotal));
	}

	private final PreviewImageView createImageView() {
		Context context = getContext();
		ColorManager colorManager = this.colorManager;
		OnImageSetAction onImageSetAction = new OnImageSetAction(this);
		PreviewImageView preview = new PreviewImageView(context, colorManager, onImageSetAction);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		preview.setLayoutParams(params);
		return preview;
	}

	private final ProgressSpinner createSpinner() {
		Context cx = getContext();
		ProgressSpinner spinner = new ProgressSpinner(cx);
		int diameter = spinner.getResources().getDimensionPixelSize(DimenRes.spinnerSize);
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(diameter,
			   diameter);
		params.gravity = Gravity.CENTER;
		spinner.setLayoutParams(params);
		// The spinner is shown only while a load is in progress.
		spinner.setVisibility(visibilityGone);
		// Spinner color is the primary color from colorManager.
		spinner.setColor(colorManager.getColor(ColorRole.PRIMARY));
		return spinner;
	}

	private final void onImageSet() {
		// Reached from PreviewImageView.setImageBitmap through OnImageSetAction, so every bitmap
		// that arrives clears the error state.
		setForeground(this.getForegroundDrawable());
		setErrorStatus(false);
	}

	public final void loadImage(final String url, final boolean cacheable, final Function1 onSuccess) {
		// The spinner appears at once through the loading delegate.
		this.setLoading(true);
		LoadCallback callback = new LoadCallback() {
			
			@Override
			public void onLoaded(Bitmap bitmap) {
				LoadingImageView.this.setLoading(false);
				// A null bitmap only ends loading: neither onSuccess nor the failure path runs.
				if (bitmap != null) {
					onSuccess.invoke(bitmap);
				}
			}
			
			@Override
			public void onFailed() {
				// Loading is cleared before onLoadFailed runs, so its isLoading branch, which
				// clears the loader for imageView, does not run from here; that branch runs only
				// when onLoadFailed is called from outside while a load is active.
				LoadingImageView.this.setLoading(false);
				LoadingImageView.this.onLoadFailed();
			}
		};
		Context context = this.getContext();
		ImageLoader
					.loadImage(context, url, imageView, callback, cacheable,
							false, true);
	}

	public final void onLoadFailed() {
		// Drops the foreground and shows the tinted placeholder again.
		this.setForeground(null);
		imageView.resetToPlaceholder();
		if (isLoading()) {
			this.setLoading(false);
			ImageLoader loader = ImageLoader.instance;
			Context context = this.getContext();
			loader.clear(context, imageView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec passes through and the height is forced EXACTLY to width * aspectRatio,
		// truncated; a width of 1000 px gives 723 px.
		int newHeight = MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(widthMeasureSpec) * aspectRatio),
			   MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, newHeight);
	}

	public final void setErrorStatus(final boolean value) {
		errorStatus = value;
		setBackground(value ? errorBackground : normalBackground);
	}

	// Static accessors for the private members used by the helper classes of this view.
	public static final ProgressSpinner accessSpinner(LoadingImageView view) {
		return view.spinner;
	}

	public static final void accessOnImageSet(LoadingImageView view) {
		view.onImageSet();
	}

	public static final void accessSetLoading(LoadingImageView view, boolean loading) {
		view.setLoading(loading);
	}

	private final boolean isLoading() {
		return ((Boolean)loadingDelegate.getValue(this, loadingProperties[0])).booleanValue();
	}

	private final Drawable getForegroundDrawable() {
		return (Drawable)foregroundDrawable.getValue();
	}

	private final void setLoading(boolean loading) {
		loadingDelegate.setValue(this, loadingProperties[0], (Boolean) loading);
	}

	public final boolean isPreviewImageSet() {
		return imageView.isPreviewImageSet();
	}

	public final PreviewImageView getImageView() {
		return imageView;
	}

	public static final class Companion {
		private Companion() {
		}
		
		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}

	/**
	 * Image view that reports when a real bitmap replaces the placeholder.
	 */
	public static final class PreviewImageView extends AppCompatImageView {
		private final Function0 onImageSet;
		private final ColorStateList tintList;
		private boolean previewImageSet;

		public PreviewImageView(final Context context, final ColorManager colorManager, final Function0 onImageSet) {
			super(context);
			this.onImageSet = onImageSet;
			this.tintList = ThemeColors.instance.createTextColorList(colorManager);
			this.resetToPlaceholder();
		}

		public final void resetToPlaceholder() {
			// The placeholder is centered without cropping, tinted with the text color list, and
			// the flag goes false.
			this.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			this.setImageResource(Drawables.placeholder);
			this.setImageTintList(this.tintList);
			this.previewImageSet = false;
		}

		@Override
		public void setImageBitmap(Bitmap bitmap) {
			// A real bitmap fills and crops, loses the tint, sets the flag, then notifies the
			// parent. Only setImageBitmap is overridden here, so other image setters do not
			// notify.
			this.setScaleType(ImageView.ScaleType.CENTER_CROP);
			super.setImageBitmap(bitmap);
			this.setImageTintList(null);
			this.previewImageSet = true;
			onImageSet.invoke();
		}

		public final boolean isPreviewImageSet() {
			return previewImageSet;
		}

		public final void setPreviewImageSet(final boolean value) {
			previewImageSet = value;
		}
	}
}
