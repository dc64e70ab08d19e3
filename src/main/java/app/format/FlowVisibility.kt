/*
 * Copies visibility from a ConstraintSet onto the views that Flow helpers reference: the layout's
 * direct children are filtered to Flow instances, then each referenced id is looked up and
 * updated.
 */
package app.format

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children

fun ConstraintSet.setFlowReferencedVisibility(constraintLayout: ConstraintLayout) {
    constraintLayout.children
        .filter(FlowPredicate)
        .forEach { flow ->
            val flow = flow as Flow

            flow.referencedIds.forEach { id ->
                constraintLayout.findViewById<View>(id).visibility = getConstraint(id).propertySet.visibility
            }
        }
}

/**
 * Singleton predicate that matches only Flow instances; null gives false.
 */
private object FlowPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is Flow
    }
}
