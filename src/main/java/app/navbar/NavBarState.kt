/*
 * Works out how a bar's title, subtitle, logo resource and progress indicator should appear or
 * vanish as one screen replaces another, and blends its float values across that change. update
 * fills the from/to pairs from a ScreenTransition's two screens or, without one, from a
 * FormController whose values all count as new. It then calls updateStates, which derives four
 * VisibilityTransition values in a fixed order because later ones read earlier ones. interpolate
 * is separate: it sets each float from the transition's two screens at the eased progress, or
 * straight from the controller. Results are read through properties with private setters.
 */
package app.navbar

import androidx.lifecycle.MutableLiveData
import app.base.FormController
import app.forms.ViewAlignment
import com.google.android.material.math.MathUtils

class NavBarState {

    /**
     * The floats below start at 0 and are set only by interpolate, never by update; each follows
     * one Boolean screen predicate, except elevation, which follows progressValue.
     */
    var translationX = 0f
        private set
    var translationY = 0f
        private set
    var scaleX = 0f
        private set
    var scaleY = 0f
        private set
    var rotation = 0f
        private set
    var alpha = 0f
        private set
    var alphaFrom = 0f
        private set
    var width = 0f
        private set
    private var height = 0f
    var elevation = 0f
        private set
    /**
     * Set by interpolate through lerpInt, so it comes from backgroundColor, either read from the
     * controller or passed to the transition's interpolateProperty.
     */
    var duration = 0
        private set

    /**
     * Each pair keeps the outgoing screen's value in from and the incoming one in to, and both
     * update paths rewrite every pair before states are derived.
     */
    val labelPair = StringPair()
    val titlePair = StringPair()
    val alignPair = TextAlignPair()
    val subtitlePair = StringPair()
    /**
     * Holds progressBarShown for both ends; it feeds secondHalfState and also counts, in
     * computeCurrentState, as something occupying the bar when the title arrives or leaves.
     */
    private val flags = BooleanPair()

    /**
     * Recomputed together by updateStates: currentState follows titlePair, xState subtitlePair,
     * firstHalfState labelPair and secondHalfState the progress flags.
     */
    var currentState = VisibilityTransition.VISIBLE_NO_CHANGE
        private set
    var xState = VisibilityTransition.VISIBLE_NO_CHANGE
        private set
    var firstHalfState = VisibilityTransition.VISIBLE_NO_CHANGE
        private set
    var secondHalfState = VisibilityTransition.VISIBLE_NO_CHANGE
        private set

    val lifecycle = MutableLiveData<Any?>()

    private fun updateFromController(controller: FormController) {
        // With no transition nothing counts as shown before, so every from value is cleared; a
        // title "T" with no logo resource and no progress then gives FULL_LENGTH_APPEAR in
        // computeCurrentState.
        flags.from = false
        flags.to = progressBarShown(controller)
        labelPair.from = null
        labelPair.to = logoResource(controller)
        titlePair.from = null
        titlePair.to = titleText(controller)
        // alignPair.from becomes null here, not the CENTER default the pair starts with.
        alignPair.from = null
        alignPair.to = titleAlignment(controller)
        subtitlePair.from = null
        subtitlePair.to = subTitleText(controller)
        updateStates()
    }

    private fun updateFromArgs(transition: ScreenTransition) {
        // Both ends come from real screens, so a value present on both yields a NO_CHANGE or
        // BOTH_HALVES state instead of an appear.
        flags.from = progressBarShown(transition.from)
        flags.to = progressBarShown(transition.to)
        labelPair.from = logoResource(transition.from)
        labelPair.to = logoResource(transition.to)
        titlePair.from = titleText(transition.from)
        titlePair.to = titleText(transition.to)
        alignPair.from = titleAlignment(transition.from)
        alignPair.to = titleAlignment(transition.to)
        subtitlePair.from = subTitleText(transition.from)
        subtitlePair.to = subTitleText(transition.to)
        updateStates()
    }

    /**
     * The labelPair state fills whatever the title leaves free: it may use the whole span only
     * while the title stays hidden, takes the second half after a title leaves, gives up the first
     * half before a title arrives, and stays hidden for every other title state. Example: title
     * empty at both ends with labels "a" and "b" gives BOTH_HALVES.
     */
    private fun computeFirstHalfState(): VisibilityTransition {
        val firstHalfOld = isNotEmpty(labelPair.from)
        val firstHalfNew = isNotEmpty(labelPair.to)
        val flag1Old = flags.from
        val flag1New = flags.to
        return when (currentState) {
            VisibilityTransition.INVISIBLE_NO_CHANGE -> when {
                labelPair.isBothNotEmpty() -> when {
                    labelPair.hasSameValues() -> VisibilityTransition.VISIBLE_NO_CHANGE
                    else -> VisibilityTransition.BOTH_HALVES
                }
                // Only the old label exists; if progress shows on the new screen the label leaves
                // in the first half, otherwise it fades over the whole span.
                firstHalfOld -> when {
                    flag1New -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                    else -> VisibilityTransition.FULL_LENGTH_DISAPPEAR
                }
                // Only the new label exists; it waits for the second half when progress was
                // showing before, so the two do not overlap.
                firstHalfNew -> when {
                    flag1Old -> VisibilityTransition.SECOND_HALF_APPEAR
                    else -> VisibilityTransition.FULL_LENGTH_APPEAR
                }
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.FIRST_HALF_DISAPPEAR -> when {
                firstHalfNew -> VisibilityTransition.SECOND_HALF_APPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.SECOND_HALF_APPEAR -> when {
                firstHalfOld -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            else -> VisibilityTransition.INVISIBLE_NO_CHANGE
        }
    }

    /**
     * Mirrors computeFirstHalfState for the progress flags but switches on
     * VisibilityTransitions.combine of firstHalfState and currentState, so it must run after both
     * are set.
     */
    private fun computeSecondHalfState(): VisibilityTransition {
        val flag1Old = flags.from
        val flag1New = flags.to
        return when (VisibilityTransitions.combine(firstHalfState, currentState)) {
            VisibilityTransition.INVISIBLE_NO_CHANGE -> when {
                // When both flags are true they are equal, so this branch gives VISIBLE_NO_CHANGE.
                flags.isBothTrue() -> when {
                    flags.hasSameValues() -> VisibilityTransition.VISIBLE_NO_CHANGE
                    else -> VisibilityTransition.BOTH_HALVES
                }
                // The flags differ here: progress shown only before fades out over the whole span,
                // shown only after fades in over it.
                flag1Old -> VisibilityTransition.FULL_LENGTH_DISAPPEAR
                flag1New -> VisibilityTransition.FULL_LENGTH_APPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.FIRST_HALF_DISAPPEAR -> when {
                flag1New -> VisibilityTransition.SECOND_HALF_APPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.SECOND_HALF_APPEAR -> when {
                flag1Old -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            else -> VisibilityTransition.INVISIBLE_NO_CHANGE
        }
    }

    /**
     * The subtitle is hidden whenever the title is, and in a half-span title change it uses that
     * same half, but only if a subtitle exists on the matching end.
     */
    private fun computeSubtitleState(): VisibilityTransition {
        val oldSubtitle = isNotEmpty(subtitlePair.from)
        val newSubtitle = isNotEmpty(subtitlePair.to)
        // This when has no else, so it must name every VisibilityTransition value; adding a value
        // means handling it here before the code compiles.
        return when (currentState) {
            VisibilityTransition.INVISIBLE_NO_CHANGE -> VisibilityTransition.INVISIBLE_NO_CHANGE
            VisibilityTransition.FIRST_HALF_DISAPPEAR -> when {
                oldSubtitle -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.SECOND_HALF_APPEAR -> when {
                newSubtitle -> VisibilityTransition.SECOND_HALF_APPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            // With the title visible throughout, a lone subtitle fades over the whole span if the
            // title is unchanged but uses a half when the title swaps; title "A" to "B" with
            // subtitle "s" to null gives FIRST_HALF_DISAPPEAR.
            VisibilityTransition.BOTH_HALVES, VisibilityTransition.VISIBLE_NO_CHANGE -> when {
                subtitlePair.isBothNotEmpty() -> when {
                    subtitlePair.hasSameValues() -> VisibilityTransition.VISIBLE_NO_CHANGE
                    else -> VisibilityTransition.BOTH_HALVES
                }
                oldSubtitle -> when {
                    currentState == VisibilityTransition.VISIBLE_NO_CHANGE -> VisibilityTransition.FULL_LENGTH_DISAPPEAR
                    else -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                }
                newSubtitle -> when {
                    currentState == VisibilityTransition.VISIBLE_NO_CHANGE -> VisibilityTransition.FULL_LENGTH_APPEAR
                    else -> VisibilityTransition.SECOND_HALF_APPEAR
                }
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            // A subtitle arriving with the title keeps the full span only when the new screen has
            // a non-empty subtitle.
            VisibilityTransition.FULL_LENGTH_APPEAR -> when {
                newSubtitle || subtitlePair.isBothNotEmpty() -> VisibilityTransition.FULL_LENGTH_APPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
            VisibilityTransition.FULL_LENGTH_DISAPPEAR -> when {
                oldSubtitle || subtitlePair.isBothNotEmpty() -> VisibilityTransition.FULL_LENGTH_DISAPPEAR
                else -> VisibilityTransition.INVISIBLE_NO_CHANGE
            }
        }
    }

    /**
     * A title that leaves or arrives uses only one half when labelPair or the progress flag is
     * present on the opposite end, so they swap places. Example: title "A" to null with progress
     * off to on gives FIRST_HALF_DISAPPEAR.
     */
    private fun computeCurrentState(): VisibilityTransition {
        val firstOld = isNotEmpty(titlePair.from)
        val firstNew = isNotEmpty(titlePair.to)
        val secondOld = isNotEmpty(labelPair.from) || flags.from
        val secondNew = isNotEmpty(labelPair.to) || flags.to
        return when {
            firstOld && firstNew -> when {
                titlePair.hasSameValues() -> VisibilityTransition.VISIBLE_NO_CHANGE
                else -> VisibilityTransition.BOTH_HALVES
            }
            firstOld -> when {
                secondNew -> VisibilityTransition.FIRST_HALF_DISAPPEAR
                else -> VisibilityTransition.FULL_LENGTH_DISAPPEAR
            }
            firstNew -> when {
                secondOld -> VisibilityTransition.SECOND_HALF_APPEAR
                else -> VisibilityTransition.FULL_LENGTH_APPEAR
            }
            else -> VisibilityTransition.INVISIBLE_NO_CHANGE
        }
    }

    /**
     * Order matters: xState and firstHalfState read currentState, and secondHalfState reads
     * firstHalfState, so reordering these lines would compute a state from the previous call's
     * values.
     */
    private fun updateStates() {
        currentState = computeCurrentState()
        xState = computeSubtitleState()
        firstHalfState = computeFirstHalfState()
        secondHalfState = computeSecondHalfState()
    }

    // Values are blended between the transition's start and end screens, or read from the controller when no transition runs.
    fun interpolate(transition: ScreenTransition?, controller: FormController) {
        // Each block follows one pattern: equal Booleans at both ends are used as they are,
        // otherwise MathUtils.lerp blends their float forms at
        // transition.interpolate(directionalProgress), giving start + (stop - start) * fraction.
        if (transition != null) {
            val alphaOld = topBarShown(transition.from)
            val alphaNew = topBarShown(transition.to)
            alpha = when {
                // The equal case skips the easing call, so an unchanged value stays exact however
                // far the transition has run.
                alphaOld == alphaNew -> BooleanFloats.booleanToFloat(alphaOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(alphaOld),
                    BooleanFloats.booleanToFloat(alphaNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val alphaNew = topBarShown(controller)
            alpha = BooleanFloats.booleanToFloat(alphaNew)
        }
        duration = lerpInt(transition, controller, backgroundColor)
        if (transition != null) {
            val translationXOld = classicBackActive(transition.from)
            val translationXNew = classicBackActive(transition.to)
            translationX = when {
                translationXOld == translationXNew -> BooleanFloats.booleanToFloat(translationXOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(translationXOld),
                    BooleanFloats.booleanToFloat(translationXNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val translationXNew = classicBackActive(controller)
            translationX = BooleanFloats.booleanToFloat(translationXNew)
        }
        if (transition != null) {
            val translationYOld = classicCloseActive(transition.from)
            val translationYNew = classicCloseActive(transition.to)
            translationY = when {
                translationYOld == translationYNew -> BooleanFloats.booleanToFloat(translationYOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(translationYOld),
                    BooleanFloats.booleanToFloat(translationYNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val translationYNew = classicCloseActive(controller)
            translationY = BooleanFloats.booleanToFloat(translationYNew)
        }
        if (transition != null) {
            val scaleXOld = oneAppCloseActive(transition.from)
            val scaleXNew = oneAppCloseActive(transition.to)
            scaleX = when {
                scaleXOld == scaleXNew -> BooleanFloats.booleanToFloat(scaleXOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(scaleXOld),
                    BooleanFloats.booleanToFloat(scaleXNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val scaleXNew = oneAppCloseActive(controller)
            scaleX = BooleanFloats.booleanToFloat(scaleXNew)
        }
        if (transition != null) {
            val rotationOld = logoShown(transition.from)
            val rotationNew = logoShown(transition.to)
            rotation = when {
                rotationOld == rotationNew -> BooleanFloats.booleanToFloat(rotationOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(rotationOld),
                    BooleanFloats.booleanToFloat(rotationNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val rotationNew = logoShown(controller)
            rotation = BooleanFloats.booleanToFloat(rotationNew)
        }
        if (transition != null) {
            val scaleYOld = oneAppMenuActive(transition.from)
            val scaleYNew = oneAppMenuActive(transition.to)
            scaleY = when {
                scaleYOld == scaleYNew -> BooleanFloats.booleanToFloat(scaleYOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(scaleYOld),
                    BooleanFloats.booleanToFloat(scaleYNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val scaleYNew = oneAppMenuActive(controller)
            scaleY = BooleanFloats.booleanToFloat(scaleYNew)
        }
        if (transition != null) {
            val alphaFromOld = type2CloseActive(transition.from)
            val alphaFromNew = type2CloseActive(transition.to)
            alphaFrom = when {
                alphaFromOld == alphaFromNew -> BooleanFloats.booleanToFloat(alphaFromOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(alphaFromOld),
                    BooleanFloats.booleanToFloat(alphaFromNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val alphaFromNew = type2CloseActive(controller)
            alphaFrom = BooleanFloats.booleanToFloat(alphaFromNew)
        }
        if (transition != null) {
            val widthOld = navBarShown(transition.from)
            val widthNew = navBarShown(transition.to)
            width = when {
                widthOld == widthNew -> BooleanFloats.booleanToFloat(widthOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(widthOld),
                    BooleanFloats.booleanToFloat(widthNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val widthNew = navBarShown(controller)
            width = BooleanFloats.booleanToFloat(widthNew)
        }
        // height is blended like the public values but stays private to this class.
        if (transition != null) {
            val heightOld = progressBarShown(transition.from)
            val heightNew = progressBarShown(transition.to)
            height = when {
                heightOld == heightNew -> BooleanFloats.booleanToFloat(heightOld)
                else -> MathUtils.lerp(
                    BooleanFloats.booleanToFloat(heightOld),
                    BooleanFloats.booleanToFloat(heightNew),
                    transition.interpolate(transition.directionalProgress)
                )
            }
        } else {
            val heightNew = progressBarShown(controller)
            height = BooleanFloats.booleanToFloat(heightNew)
        }
        if (transition != null) {
            // progressValue is already a Float and is blended without conversion; old 0.2 and new
            // 0.6 at eased progress 0.5 give 0.2 + 0.4 * 0.5 = 0.4.
            val elevationOld: Float = progressValue(transition.from)
            val elevationNew: Float = progressValue(transition.to)
            elevation = when {
                elevationOld == elevationNew -> elevationOld
                else -> MathUtils.lerp(elevationOld, elevationNew, transition.interpolate(transition.directionalProgress))
            }
        } else {
            elevation = progressValue(controller)
        }
    }

    /**
     * A transition takes precedence over a controller; with both null no branch runs, and every
     * pair and state keeps the value from the last call.
     */
    fun update(transition: ScreenTransition?, controller: FormController?) {
        when {
            transition != null -> updateFromArgs(transition)
            controller != null -> updateFromController(controller)
        }
    }

    /**
     * With no transition the function is simply applied to the screen; otherwise the transition's
     * interpolateProperty produces the Int.
     */
    private fun lerpInt(
        transition: ScreenTransition?, screen: FormController, function: (FormController) -> Int
    ): Int = if (transition != null) transition.interpolateProperty(function) else function(screen)

    /**
     * Null and "" both count as absent, the same test StringPair makes through isNullOrEmpty.
     */
    private fun isNotEmpty(s: String?) = when {
        s == null -> false
        s.isEmpty() -> false
        else -> true
    }

    /**
     * Defaults of false match what updateFromController writes into from.
     */
    data class BooleanPair(var from: Boolean = false, var to: Boolean = false) {
        fun isBothTrue(): Boolean = from && to

        fun hasSameValues(): Boolean = from == to
    }

    /**
     * Both ends default to CENTER, but each update path overwrites both, so the defaults hold only
     * until the first update.
     */
    data class TextAlignPair(
        var from: ViewAlignment? = ViewAlignment.CENTER,
        var to: ViewAlignment? = ViewAlignment.CENTER
    )

    /**
     * hasSameValues uses ==, so null and "" count as different even though isBothEmpty treats both
     * as empty.
     */
    data class StringPair(var from: String? = null, var to: String? = null) {
        fun isBothEmpty(): Boolean = from.isNullOrEmpty() && to.isNullOrEmpty()

        fun isBothNotEmpty(): Boolean = !from.isNullOrEmpty() && !to.isNullOrEmpty()

        fun hasSameValues(): Boolean = from == to
    }

}
