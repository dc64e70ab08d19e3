package com.gardafen.members.sdk.views.form.text.field.container;

import java.util.Date;

/**
 * A field container whose value is a date picked from a calendar.
 */
public interface CalendarFieldView extends FieldContainer {
    Date getSelectedDate();

    void setSelectedDate(Date date);
}
