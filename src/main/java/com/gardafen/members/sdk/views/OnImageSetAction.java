/*
 * Wraps LoadingImageView's private onImageSet as a no-argument function for PreviewImageView; each
 * invoke runs it on the receiver given at construction and returns Unit.
 */
package com.gardafen.members.sdk.views;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.Unit;

final class OnImageSetAction extends FunctionReferenceImpl implements Function0 {
	@Override
	public Object invoke() {
		this.resetImageState();
		return Unit.INSTANCE;
	}

	OnImageSetAction(Object receiver) {
		super(0, receiver, LoadingImageView.class, "onImageSet", "onImageSet()V", 0);
	}

	public final void resetImageState() {
		LoadingImageView.accessOnImageSet((LoadingImageView) this.receiver);
	}
}
