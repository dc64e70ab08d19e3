/*
 * Contract for a field that runs on a timed interval it can start and stop.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

public interface IntervalField extends FieldContainer {
   void setTimeInterval(float interval);

   void start();

   void stop();
}
