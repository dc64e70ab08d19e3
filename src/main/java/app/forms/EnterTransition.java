/*
 * Lists the enter animations a form can use, each carrying its written form, such as "fade-in",
 * and exposing that form through StringSource.getString. The Companion takes its string matching
 * from EnumMatcherBase, built for this enum's class.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import forms.enums.EnumMatcherBase;

import app.ui.StringSource;

public enum EnterTransition implements StringSource {
	SLIDE_FROM_BOTTOM("slide-from-bottom"),
	SLIDE_FROM_TOP("slide-from-top"),
	FADE_IN("fade-in"),
	/**
	 * NONE is written "none", the same string that NONE uses in ExitTransition and
	 * TransitionStyle.
	 */
	NONE("none");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private EnterTransition(String value) {
		this.value = value;
	}

	@Override // app.ui.StringSource
	public String getString() {
		return this.value;
	}

	public static final class Companion extends EnumMatcherBase<EnterTransition> {

		private Companion() {
			super(Reflection.getOrCreateKotlinClass(EnterTransition.class), false, 2, null);
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
