@file:JvmName("TextValues")

package app.ui

/** The text as a whole number, or 0 when it is not one. */
fun String.toIntValue(): Int = trim().toIntOrNull() ?: 0
