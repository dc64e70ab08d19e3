package com.gardafen.members.sdk.views;

import android.view.View;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class LoadingVisibilityProperty extends ObservableProperty {
	final LoadingImageView loadingImageView;

	public LoadingVisibilityProperty(Object initialValue, LoadingImageView loadingImageView) {
		super(initialValue);
		this.loadingImageView = loadingImageView;
	}

	@Override
	protected void afterChange(KProperty property, Object oldValue, Object newValue) {
		boolean newVisibility = ((Boolean)newValue).booleanValue();
		// Acts only on an actual change, so setting the same value twice leaves the spinner alone.
		// True shows it and false hides it.
		if (newVisibility != ((Boolean)oldValue).booleanValue()) {
			LoadingImageView.accessSpinner(this.loadingImageView).setVisibility(newVisibility ? View.VISIBLE : LoadingImageView.visibilityGone);
		}
	}
}
