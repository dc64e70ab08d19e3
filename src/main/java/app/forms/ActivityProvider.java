/*
 * Supplies a MainActivity instance to code that holds only this interface.
 */
package app.forms;

import com.gardafen.members.sdk.MainActivity;

public interface ActivityProvider {
    MainActivity getActivity();
}
