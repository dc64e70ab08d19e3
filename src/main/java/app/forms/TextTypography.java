/*
 * Describes a text style as an Effra font, a text size and an optional line height, built either
 * from a JSON object or from a ViewLayout. fromJson reads "font", "text_size" and "line_height" in
 * that order and resolves the font name through EffraFont.Companion.findByFileName. It returns
 * null as soon as the font or the size cannot be obtained, while only the line height may be
 * missing. fromLayout copies the font and size from the layout and rounds its float line height to
 * an int. Instances behave as values: equals and hashCode both cover all three fields.
 */
package app.forms;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KClass;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.SdkLogger;

import com.gardafen.members.sdk.data.ViewLayout;

public final class TextTypography {
	public static final Companion Companion = new Companion(null);
	private final EffraFont font;
	private final float textSize;
	/**
	 * Null means no line height was given. equals treats two nulls as equal, and hashCode counts a
	 * null as 0.
	 */
	private final Integer lineHeight;

	/**
	 * Only the font is checked for null. The text size and line height are stored without any
	 * range check.
	 */
	public TextTypography(EffraFont font, float textSize, Integer lineHeight) {
		Intrinsics.checkNotNullParameter(font, "font");
		this.font = font;
		this.textSize = textSize;
		this.lineHeight = lineHeight;
	}

	/**
	 * Static entry point that returns exactly what Companion.fromJson returns, including null for
	 * incomplete data.
	 */
	public static TextTypography parse(JSONObject rawData) {
		return Companion.fromJson(rawData);
	}

	/**
	 * Static entry point that returns exactly what Companion.fromLayout returns, including null
	 * when the layout lacks a font or size.
	 */
	public static TextTypography fromLayout(ViewLayout viewLayout) {
		return Companion.fromLayout(viewLayout);
	}

	public final EffraFont getFont() {
		return this.font;
	}

	public final Integer getLineHeight() {
		return this.lineHeight;
	}

	public final float getTextSize() {
		return this.textSize;
	}

	/**
	 * An identical reference returns true at once. Otherwise the other object must be a
	 * TextTypography with the same font constant, a textSize equal under Float.compare and an
	 * equal or equally null lineHeight. Because of Float.compare, NaN equals NaN while 0.0f and
	 * -0.0f differ.
	 */
	public boolean equals(Object obj) {
		if (this != obj) {
			if (!(obj instanceof TextTypography)) {
				return false;
			}
			TextTypography textTypography = (TextTypography) obj;
            if (this.font != textTypography.font) {
                return false;
            }
            if (Float.compare(this.textSize, textTypography.textSize) != 0) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lineHeight, textTypography.lineHeight)) {
                return false;
            }
		}
		return true;
	}

	public int hashCode() {
		// Combines the three fields with the usual multiplier of 31. Since Float.hashCode agrees
		// with Float.compare, values that are equal under equals always hash alike.
		int hash = ((this.font.hashCode() * 31) + Float.hashCode(this.textSize)) * 31;
		Integer lineHeight = this.lineHeight;
		return hash + (lineHeight == null ? 0 : lineHeight.hashCode());
	}

	public String toString() {
		EffraFont font = this.font;
		float textSize = this.textSize;
		Integer lineHeight = this.lineHeight;
		return "TextTypography(font=" + font + ", textSize=" + textSize + ", lineHeight=" + lineHeight + ")";
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}

		public final TextTypography fromJson(JSONObject rawData) {
			// rawData must not be null. A missing or malformed key does not throw here; it only
			// leads to a null result.
			Intrinsics.checkNotNullParameter(rawData, "rawData");
			String fontName = null;
			// A key that is absent or holds JSON null leaves fontName null, which ends the method
			// with null below.
			if (rawData.has("font") && !rawData.isNull("font")) {
				try {
					// With String as the expected type, the comparison chain reaches the getString
					// branch.
					KClass<?> type = Reflection.getOrCreateKotlinClass(String.class);
					if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
						Object value = Boolean.valueOf(rawData.getBoolean("font"));
						fontName = (String) (value instanceof String ? value : null);
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
						Object value = Double.valueOf(rawData.getDouble("font"));
						fontName = (String) (value instanceof String ? value : null);
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
						Object value = Integer.valueOf(rawData.getInt("font"));
						fontName = (String) (value instanceof String ? value : null);
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
						Object value = Long.valueOf(rawData.getLong("font"));
						fontName = (String) (value instanceof String ? value : null);
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
						Object value = rawData.getString("font");
						if (value instanceof String) {
							fontName = (String) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
						Object value = rawData.getJSONObject("font");
						fontName = (String) (value instanceof String ? value : null);
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
						Object value = rawData.getJSONArray("font");
						fontName = (String) (value instanceof String ? value : null);
					} else {
						SdkLogger.logError(rawData, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(String.class).getQualifiedName() + "]");
					}
				} catch (Exception e) {
					// Read failures are logged against rawData and not rethrown, so fontName stays
					// null and the method returns null.
					SdkLogger.logError(rawData, e.getMessage());
				}
			}
			if (fontName == null) {
				return null;
			}
			// The name is matched against EffraFont file names. An unknown name makes the whole
			// result null instead of falling back to another font.
			EffraFont effraFont = EffraFont.Companion.findByFileName(fontName);
			if (effraFont == null) {
				return null;
			}
			Double textSizeValue = null;
			if (rawData.has("text_size") && !rawData.isNull("text_size")) {
				try {
					KClass<?> type = Reflection.getOrCreateKotlinClass(Double.class);
					if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
						Object value = Boolean.valueOf(rawData.getBoolean("text_size"));
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
						// getDouble reads the size. A value it cannot read as a number throws, and
						// the error is logged below, leaving the size null.
						textSizeValue = Double.valueOf(rawData.getDouble("text_size"));
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
						Object value = Integer.valueOf(rawData.getInt("text_size"));
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
						Object value = Long.valueOf(rawData.getLong("text_size"));
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
						Object value = rawData.getString("text_size");
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
						Object value = rawData.getJSONObject("text_size");
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
						Object value = rawData.getJSONArray("text_size");
						if (value instanceof Double) {
							textSizeValue = (Double) value;
						}
					} else {
						SdkLogger.logError(rawData, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(Double.class).getQualifiedName() + "]");
					}
				} catch (Exception e2) {
					SdkLogger.logError(rawData, e2.getMessage());
				}
			}
			// Without a text size the result is null even if the font resolved, so both "font" and
			// "text_size" are required.
			if (textSizeValue == null) {
				return null;
			}
			// The double is narrowed to float. For example, 18.0 becomes 18.0f, while any
			// precision beyond what a float holds is dropped.
			float textSize = (float) textSizeValue.doubleValue();
			Integer lineHeight = null;
			// "line_height" is optional. If it is missing, null or unreadable, lineHeight stays
			// null and the style is still built.
			if (rawData.has("line_height") && !rawData.isNull("line_height")) {
				try {
					KClass<?> type = Reflection.getOrCreateKotlinClass(Integer.class);
					if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(boolean.class))) {
						Object value = Boolean.valueOf(rawData.getBoolean("line_height"));
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(double.class))) {
						Object value = Double.valueOf(rawData.getDouble("line_height"));
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(int.class))) {
						lineHeight = Integer.valueOf(rawData.getInt("line_height"));
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(long.class))) {
						Object value = Long.valueOf(rawData.getLong("line_height"));
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(String.class))) {
						Object value = rawData.getString("line_height");
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONObject.class))) {
						Object value = rawData.getJSONObject("line_height");
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else if (Intrinsics.areEqual(type, Reflection.getOrCreateKotlinClass(JSONArray.class))) {
						Object value = rawData.getJSONArray("line_height");
						if (value instanceof Integer) {
							lineHeight = (Integer) value;
						}
					} else {
						SdkLogger.logError(rawData, "Unsupported JSON type [" + Reflection.getOrCreateKotlinClass(Integer.class).getQualifiedName() + "]");
					}
				} catch (Exception e3) {
					// Unlike a failure on font or size, a failed line height read is only logged
					// and does not stop the object from being built.
					SdkLogger.logError(rawData, e3.getMessage());
				}
			}
			return new TextTypography(effraFont, textSize, lineHeight);
		}

		public final TextTypography fromLayout(ViewLayout viewLayout) {
			// A null layout, a layout without a font, or a missing fontSize each yields null.
			EffraFont font = viewLayout != null ? viewLayout.font : null;
			if (font == null || viewLayout.fontSize == null) {
				return null;
			}
			float fontSize = viewLayout.fontSize.floatValue();
			Float lineHeight = viewLayout.lineHeight;
			// The float line height is rounded to the nearest int. For example, 23.5f becomes 24
			// and 23.4f becomes 23, and a null line height stays null.
			return new TextTypography(font, fontSize, lineHeight != null ? Integer.valueOf(MathKt.roundToInt(lineHeight.floatValue())) : null);
		}
	}
}
