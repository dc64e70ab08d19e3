/*
 * Maps the vertical alignment keys "top", "center" and "bottom" to enum constants. The static
 * fromValue forwards to the Companion for the lookup.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum VerticalAlignment {
	TOP("top"),
	CENTER("center"),
	BOTTOM("bottom");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private VerticalAlignment(String value) {
		this.value = value;
	}

	public static final VerticalAlignment fromValue(String value) {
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
		 * Walks values() in declaration order and returns the first constant whose value equals
		 * the input exactly. Case differences or unknown keys give null, and a null input fails
		 * the not-null check.
		 */
		public final VerticalAlignment fromValue(String value) {
			Intrinsics.checkNotNullParameter(value, "value");
			for (VerticalAlignment verticalAlignment : VerticalAlignment.values()) {
				if (Intrinsics.areEqual(verticalAlignment.getValue(), value)) {
					return verticalAlignment;
				}
			}
			return null;
		}
	}
}
