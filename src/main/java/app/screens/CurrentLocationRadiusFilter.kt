/*
 * Predicate that is true only for a form field named exactly currentLocation.radius.
 */
package app.screens

import com.gardafen.members.sdk.data.FormField

object CurrentLocationRadiusFilter : (FormField) -> Boolean {
    override fun invoke(it: FormField): Boolean = it.name == "currentLocation.radius"
}
