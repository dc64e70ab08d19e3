/*
 * Lists the four kinds of size a LayoutSize can carry: DP, PERCENT, PARENT and CONTENT.
 */
package app.forms;

public enum SizeType {
    DP,
    PERCENT,
    PARENT,
    CONTENT
}
