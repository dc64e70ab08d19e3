package com.gardafen.members.sdk.views.form.text.field.container

/**
 * A text container whose field sets a minimum and/or maximum length for the entered text.
 */
interface LengthFormContainer {
    val minLen: Int?
    val maxLen: Int?
}
