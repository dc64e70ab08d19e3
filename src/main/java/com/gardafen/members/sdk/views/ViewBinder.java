/*
 * Declares a single method that receives a FormField to bind.
 */
package com.gardafen.members.sdk.views;

import com.gardafen.members.sdk.data.FormField;

public interface ViewBinder {

    void bindField(FormField field);

}
