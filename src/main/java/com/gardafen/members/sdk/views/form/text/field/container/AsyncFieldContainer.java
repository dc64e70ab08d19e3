package com.gardafen.members.sdk.views.form.text.field.container;

/**
 * A field container whose value is also checked on the server; it reports the last error message
 * of that check, or null when it passed or has not run.
 */
public interface AsyncFieldContainer {
    String getAsyncValidationError();
}
