@file:JvmName("DensityExtensions")

package units

import display.DensityUtils

/** dp to pixels for layout values written in Kotlin as `16.dpToPx()`. */
fun Int.dpToPx(): Int = DensityUtils.dpToPx(this)

fun Float.dpToPx(): Float = DensityUtils.dpToPx(this)

fun Int.dpToPxInt(): Int = DensityUtils.dpToPx(this)

fun Float.dpToPxInt(): Int = DensityUtils.dpToPxInt(this)

fun Int.dpToPxFloat(): Float = DensityUtils.dpToPxFloat(this.toFloat())

fun Float.dpToPxFloat(): Float = DensityUtils.dpToPxFloat(this)
