/*
 * Contract for a page in the ID card tab pager, which is told when it becomes the selected page or
 * stops being it.
 */
package app.ui.notice;

public interface IdCardTabPage {

    public void onTabShown();

    public void onTabHidden();
}
