/*
 * Maps decoration style keys such as "dashed-border" or "drop-shadow" to enum constants. The
 * static fromValue forwards to the Companion, which scans the constants in declaration order and
 * returns the first whose value equals the given string, or null when none match.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum DecorationStyle {
	DIALOG_STICKERSHEET("dialog-stickersheet"),
	DIALOG_BASE_V1("dialog-base-v1"),
	DASHED_BORDER("dashed-border"),
	DASHED_LINE_VERTICAL("dashed-line-vertical"),
	DASHED_LINE_HORIZONTAL("dashed-line-horizontal"),
	DROP_SHADOW("drop-shadow");

	public static final Companion Companion = new Companion(null);
	private final String value;

	private DecorationStyle(String value) {
		this.value = value;
	}

	public static final DecorationStyle fromValue(String value) {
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
		 * The match is exact and case-sensitive, so "Drop-Shadow" returns null. A null argument
		 * fails the not-null check before the scan starts.
		 */
		public final DecorationStyle fromValue(String value) {
			Intrinsics.checkNotNullParameter(value, "value");
			for (DecorationStyle decorationStyle : DecorationStyle.values()) {
				if (Intrinsics.areEqual(decorationStyle.getValue(), value)) {
					return decorationStyle;
				}
			}
			return null;
		}
	}
}
