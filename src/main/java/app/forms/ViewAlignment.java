/*
 * Maps the view alignment keys "left", "center" and "right" to enum constants. The static
 * fromValue forwards to the Companion for the lookup.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ViewAlignment {
	LEFT("left"),
	CENTER("center"),
	RIGHT("right"),
	;

	public static final Companion Companion = new Companion(null);
	private final String value;

	private ViewAlignment(String value) {
		this.value = value;
	}

	public static final ViewAlignment fromValue(String value) {
		return Companion.fromValue(value);
	}

	public final String getValue() {
		return this.value;
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		/**
		 * Returns the first constant whose value equals the input exactly, in declaration order.
		 * "Left" or an unknown key yields null, and a null input fails the not-null check.
		 */
		public final ViewAlignment fromValue(String value) {
			Intrinsics.checkNotNullParameter(value, "value");
			for (ViewAlignment viewAlignment : ViewAlignment.values()) {
				if (Intrinsics.areEqual(viewAlignment.getValue(), value)) {
					return viewAlignment;
				}
			}
			return null;
		}
	}
}
