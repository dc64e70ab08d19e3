/*
 * Callbacks a screen offers its field views: title, screen data, performing actions, updating
 * fields, errors, focus and key events. It also acts as an event-state handler and state consumer,
 * and by default passes event states straight to consume.
 */
package app.screens;

import android.view.KeyEvent;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

import fieldstate.EventStateHandler;
import fieldstate.StateConsumer;

public interface ScreenCallbacks extends EventStateHandler, StateConsumer {
   String getTitle();

   Screen getScreenData();

   void performAction(Action action, FormField field);

   void updateField(String name, FormField field);

   void showError(String message);

   void onViewFocus(FormFieldView view);

   boolean handleKeyEvent(FormFieldView view, KeyEvent event);

   /** Applies the states an event of a field view asks for. */
   default void applyEventStates(java.util.List<app.field2.FieldState> states) {
      consume(states);
   }
}
