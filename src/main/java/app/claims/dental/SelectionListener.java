/*
 * Callback that reports a selection change as a parent position and a position.
 */
package app.claims.dental;

public interface SelectionListener {
  void onSelectionChanged(int parentPosition, int position);
}
