@file:JvmName("ViewDelegates")

package app.view.delegates

import android.view.View
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property of a view that redraws the view when it changes, after telling onChange the new value.
 */
fun <T> observable(initialValue: T, onChange: (T) -> Unit = {}): ReadWriteProperty<View, T> =
    object : ReadWriteProperty<View, T> {
        private var value = initialValue

        override fun getValue(thisRef: View, property: KProperty<*>): T = value

        override fun setValue(thisRef: View, property: KProperty<*>, value: T) {
            this.value = value
            onChange(value)
            thisRef.invalidate()
        }
    }
