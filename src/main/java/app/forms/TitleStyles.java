/*
 * Holds title text styles as static TextTypography constants, one bold and two medium, all at text
 * size 18.0 with line height 20.
 */
package app.forms;

public final class TitleStyles {
	public static final TitleStyles INSTANCE = new TitleStyles();
	public static final TextTypography boldTitleStyle = new TextTypography(EffraFont.EFFRA_BOLD, 18.0f, 20);
	public static final TextTypography mediumTitleStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 18.0f, 20);
	public static final TextTypography mediumTitleAltStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 18.0f, 20);

	private TitleStyles() {
	}
}
