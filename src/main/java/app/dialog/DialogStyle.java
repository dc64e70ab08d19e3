/*
 * Single-method contract that styles dialog views from a Dialog2 data object.
 */
package app.dialog;

import com.gardafen.members.sdk.data.Dialog2;

public interface DialogStyle {

   void apply(Dialog2 dialogData);
}
