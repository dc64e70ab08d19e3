/*
 * Predicate that is true only for the form field named exactly searchBy, which the screen uses as
 * its search-type spinner.
 */
package app.screens

import com.gardafen.members.sdk.data.FormField

object SearchByFilter : (FormField) -> Boolean {
    override fun invoke(it: FormField): Boolean =
        it.name == "searchBy"
}
