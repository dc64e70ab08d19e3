/*
 * Callback interface that reports a selection as a single int.
 */
package com.gardafen.members.sdk.views;

public interface SelectionListener {
	void onSelected(int selected);
}
