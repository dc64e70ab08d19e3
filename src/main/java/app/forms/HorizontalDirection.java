/*
 * Maps horizontal direction keys to enum constants, where "leftward" and "rightward" sit beside
 * the fixed positions "left", "center" and "right". The static fromValue forwards to the Companion
 * for the lookup.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum HorizontalDirection {
	LEFTWARD("leftward"),
	LEFT("left"),
	CENTER("center"),
	RIGHT("right"),
	RIGHTWARD("rightward");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private HorizontalDirection(String value) {
		this.value = value;
	}

	public static final HorizontalDirection fromValue(String value) {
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
		 * Scans values() and returns the exact, case-sensitive match or null. So "leftward" and
		 * "left" each map only to their own constant, and the lookup never matches on a prefix.
		 */
		public final HorizontalDirection fromValue(String value) {
			Intrinsics.checkNotNullParameter(value, "value");
			for (HorizontalDirection horizontalDirection : HorizontalDirection.values()) {
				if (Intrinsics.areEqual(horizontalDirection.getValue(), value)) {
					return horizontalDirection;
				}
			}
			return null;
		}
	}
}
