/*
 * Lists the exit animations a form can use, each carrying its written form, such as
 * "slide-to-bottom", and exposing it through StringSource.getString. The Companion takes its
 * matching from EnumMatcherBase.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import forms.enums.EnumMatcherBase;

import app.ui.StringSource;

public enum ExitTransition implements StringSource {
	SLIDE_TO_BOTTOM("slide-to-bottom"),
	SLIDE_TO_TOP("slide-to-top"),
	FADE_OUT("fade-out"),
	NONE("none");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private ExitTransition(String value) {
		this.value = value;
	}

	@Override // app.ui.StringSource
	public String getString() {
		return this.value;
	}

	public static final class Companion extends EnumMatcherBase<ExitTransition> {

		private Companion() {
			// The arguments are the same as in EnterTransition's Companion, so both enums are
			// matched with the same settings.
			super(Reflection.getOrCreateKotlinClass(ExitTransition.class), false, 2, null);
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
