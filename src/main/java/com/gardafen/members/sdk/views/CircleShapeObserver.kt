/*
 * Applies the shared round outline and outline clipping to the given WebImageView whenever the
 * delegated Boolean is set to true; setting it to false leaves the clipping as it is.
 */
package com.gardafen.members.sdk.views

import app.format.ViewUtilsKt.roundOutlineProvider
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CircleShapeObserver(
    initialValue: Boolean,
    private val view: WebImageView
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        if (newValue) {
            view.outlineProvider = roundOutlineProvider
            view.clipToOutline = true
        }
    }
}
