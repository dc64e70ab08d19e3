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

	private HorizontalDirection(String str) {
		this.value = str;
	}

	public static final HorizontalDirection fromValue(String str) {
		return Companion.fromValue(str);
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
		 * Exact, case-sensitive match on the lowercase key; an unmatched value returns null.
		 */
		public final HorizontalDirection fromValue(String str) {
			Intrinsics.checkNotNullParameter(str, "value");
			for (HorizontalDirection horizontalDirection : HorizontalDirection.values()) {
				if (Intrinsics.areEqual(horizontalDirection.getValue(), str)) {
					return horizontalDirection;
				}
			}
			return null;
		}
	}
}
