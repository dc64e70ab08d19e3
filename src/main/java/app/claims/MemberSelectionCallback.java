/*
 * Declares one no-argument hook for reacting when a member selection changes.
 */
package app.claims;

public interface MemberSelectionCallback {
  void onSelectionChanged();
}
