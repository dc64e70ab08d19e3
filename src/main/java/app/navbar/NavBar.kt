@file:JvmName("NavBar")
@file:Suppress("UNCHECKED_CAST")

package app.navbar

import app.base.FormController
import app.forms.ViewAlignment

/*
 * The nav bar resolvers of NavBarKt under the names and types the Kotlin code reads them by.
 */

val progressBarShown: (FormController) -> Boolean
    get() = NavBarKt.getProgressBarShown() as (FormController) -> Boolean

val progressValue: (FormController) -> Float
    get() = NavBarKt.getProgressValue() as (FormController) -> Float

val navBarShown: (FormController) -> Boolean
    get() = NavBarKt.getNavBarShown() as (FormController) -> Boolean

val topBarShown: (FormController) -> Boolean
    get() = NavBarKt.getTopBarShown() as (FormController) -> Boolean

val backgroundColor: (FormController) -> Int
    get() = NavBarKt.getBackgroundColor() as (FormController) -> Int

val titleText: (FormController) -> String?
    get() = NavBarKt.getTitleText() as (FormController) -> String?

val titleAlignment: (FormController) -> ViewAlignment?
    get() = NavBarKt.getTitleAlignment() as (FormController) -> ViewAlignment?

val subTitleText: (FormController) -> String?
    get() = NavBarKt.getSubTitleText() as (FormController) -> String?

val classicBackActive: (FormController) -> Boolean
    get() = NavBarKt.getClassicBackActive() as (FormController) -> Boolean

val classicCloseActive: (FormController) -> Boolean
    get() = NavBarKt.getClassicCloseActive() as (FormController) -> Boolean

val oneAppCloseActive: (FormController) -> Boolean
    get() = NavBarKt.getOneAppCloseActive() as (FormController) -> Boolean

val oneAppMenuActive: (FormController) -> Boolean
    get() = NavBarKt.getOneAppMenuActive() as (FormController) -> Boolean

val type2CloseActive: (FormController) -> Boolean
    get() = NavBarKt.getType2CloseActive() as (FormController) -> Boolean

val logoShown: (FormController) -> Boolean
    get() = NavBarKt.getLogoShown() as (FormController) -> Boolean

val logoResource: (FormController) -> String?
    get() = NavBarKt.getLogoResource() as (FormController) -> String?
