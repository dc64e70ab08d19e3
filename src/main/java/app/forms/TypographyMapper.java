/*
 * Converts a TextTypography into the SDK's FontStyle by pairing the font's typeface with the text
 * size converted to pixels through DensityUtils.toPixels. The line height is not carried over.
 */
package app.forms;

import com.gardafen.members.sdk.data.FontStyle;

import kotlin.jvm.internal.Intrinsics;
import display.DensityUtils;

public abstract class TypographyMapper {

	public static final FontStyle toData(TextTypography textTypography) {
		Intrinsics.checkNotNullParameter(textTypography, "<this>");
		return new FontStyle(textTypography.getFont().getTypeface(), DensityUtils.toPixels(textTypography.getTextSize()));
	}
}
