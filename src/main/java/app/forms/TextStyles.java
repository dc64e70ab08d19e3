/*
 * Holds body text styles as static TextTypography constants in two sizes. The large styles use
 * size 18.0 with line height 24 in regular, bold and medium. The small styles use 15.0 with 20 in
 * regular and medium.
 */
package app.forms;

public final class TextStyles {
	public static final TextStyles INSTANCE = new TextStyles();
	public static final TextTypography regularLargeStyle = new TextTypography(EffraFont.EFFRA_REGULAR, 18.0f, 24);
	public static final TextTypography boldLargeStyle = new TextTypography(EffraFont.EFFRA_BOLD, 18.0f, 24);
	public static final TextTypography mediumLargeStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 18.0f, 24);
	public static final TextTypography regularSmallStyle = new TextTypography(EffraFont.EFFRA_REGULAR, 15.0f, 20);
	public static final TextTypography mediumSmallStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 15.0f, 20);

	private TextStyles() {
	}
}
