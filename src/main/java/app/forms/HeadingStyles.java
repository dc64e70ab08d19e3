/*
 * Holds the heading text styles as static TextTypography constants, ranging from bold at size 36.0
 * with line height 40 down to regular at 20.0 with 24. In each style the line height is 2 to 4
 * above the text size.
 */
package app.forms;

public final class HeadingStyles {
	public static final HeadingStyles INSTANCE = new HeadingStyles();
	public static final TextTypography boldLargeHeadingStyle = new TextTypography(EffraFont.EFFRA_BOLD, 36.0f, 40);
	public static final TextTypography boldMediumHeadingStyle = new TextTypography(EffraFont.EFFRA_BOLD, 32.0f, 36);
	public static final TextTypography boldSmallHeadingStyle = new TextTypography(EffraFont.EFFRA_BOLD, 24.0f, 28);
	public static final TextTypography mediumHeadingStyle = new TextTypography(EffraFont.EFFRA_MEDIUM, 22.0f, 24);
	public static final TextTypography regularHeadingStyle = new TextTypography(EffraFont.EFFRA_REGULAR, 20.0f, 24);

	private HeadingStyles() {
	}
}
