/*
 * Predicate that is true only for a form field named exactly city.radius.
 */
package app.screens

import com.gardafen.members.sdk.data.FormField

object CityRadiusFilter : (FormField) -> Boolean {
    override fun invoke(it: FormField): Boolean = it.name == "city.radius"
}
