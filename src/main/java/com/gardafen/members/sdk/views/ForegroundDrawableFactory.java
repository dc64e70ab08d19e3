/*
 * Supplies, as a no-argument function, the state drawable that each LoadingImageView builds lazily
 * once and sets as its foreground after an image arrives; one shared instance serves every view.
 */
package com.gardafen.members.sdk.views;

import android.graphics.drawable.Drawable;

import app.ui.ThemeColors;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class ForegroundDrawableFactory extends Lambda implements Function0 {
	public static final ForegroundDrawableFactory instance = 
				  new ForegroundDrawableFactory();

	ForegroundDrawableFactory() {
		super(0);
	}

	@Override
	public final Drawable invoke() {
		Drawable drawable = ThemeColors.createStateDrawable(ThemeColors.instance, 0, 0, 3, null);
		return drawable;
	}
}
