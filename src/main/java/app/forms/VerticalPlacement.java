/*
 * Maps vertical placement keys to enum constants, where "above" and "below" sit beside the
 * positions "top", "center", "baseline" and "bottom". The static fromValue forwards to the
 * Companion for the lookup.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum VerticalPlacement {
	ABOVE("above"),
	TOP("top"),
	CENTER("center"),
	BASELINE("baseline"),
	BOTTOM("bottom"),
	BELOW("below");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private VerticalPlacement(String value) {
		this.value = value;
	}

	public static final VerticalPlacement fromValue(String value) {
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
		 * Scans values() and returns the exact, case-sensitive match or null. So "above" and "top"
		 * each resolve only to their own constant, and a null input is rejected before the scan.
		 */
		public final VerticalPlacement fromValue(String value) {
			Intrinsics.checkNotNullParameter(value, "value");
			for (VerticalPlacement verticalPlacement : VerticalPlacement.values()) {
				if (Intrinsics.areEqual(verticalPlacement.getValue(), value)) {
					return verticalPlacement;
				}
			}
			return null;
		}
	}
}
