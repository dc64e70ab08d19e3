/*
 * Holds shared body text styles as static TextTypography constants, each pairing an Effra font
 * weight with text size 18.0 and line height 20.
 */
package app.forms;

public final class BodyStyles {
	public static final BodyStyles INSTANCE = new BodyStyles();
	public static final TextTypography regularTitleStyle = new TextTypography(EffraFont.EFFRA_REGULAR, 18.0f, 20);
	public static final TextTypography mediumTitleStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 18.0f, 20);
	public static final TextTypography mediumSmallStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 18.0f, 20);

	private BodyStyles() {
	}
}
