package com.gardafen.members.sdk.views.form.text.field.container

import com.gardafen.members.sdk.views.spinner.ProgressSpinner

/**
 * A field container that shows a progress spinner in its status area while it loads, e.g. while a
 * value is validated on the server or options are fetched.
 */
interface TimeFieldView {
    val spinner: ProgressSpinner?

    fun setLoading(isLoading: Boolean)
}
