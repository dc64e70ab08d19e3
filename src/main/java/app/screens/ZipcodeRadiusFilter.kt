/*
 * Predicate that is true only for a form field named exactly zipcode.radius.
 */
package app.screens

import com.gardafen.members.sdk.data.FormField

object ZipcodeRadiusFilter : (FormField) -> Boolean {
    override fun invoke(it: FormField): Boolean = it.name == "zipcode.radius"
}
