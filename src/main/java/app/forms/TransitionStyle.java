/*
 * Lists the transition kinds written as "slide", "fade" and "none", exposing each through
 * StringSource.getString. The Companion takes its string matching from EnumMatcherBase.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import forms.enums.EnumMatcherBase;

import app.ui.StringSource;

public enum TransitionStyle implements StringSource {
	SLIDE("slide"),
	FADE("fade"),
	NONE("none");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private TransitionStyle(String value) {
		this.value = value;
	}

	@Override // app.ui.StringSource
	public String getString() {
		return this.value;
	}

	public static final class Companion extends EnumMatcherBase<TransitionStyle> {

		private Companion() {
			// Unlike EnterTransition and ExitTransition, which pass false, 2 and null, this
			// Companion passes true as its only extra argument.
			super(Reflection.getOrCreateKotlinClass(TransitionStyle.class), true);
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}
}
