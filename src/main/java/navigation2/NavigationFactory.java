/*
 * Declares how an Action and a FormField are turned into a NavigationCommand.
 */
package navigation2;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;

import navigation.NavigationCommand;

public interface NavigationFactory {
    NavigationCommand create(Action action, FormField formField);
}
