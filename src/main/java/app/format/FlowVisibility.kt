package app.format

import android.view.View
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.c_2
import androidx.core.view.v2_2

/**
 * Every id referenced by each Flow must resolve to a view inside constraintLayout; otherwise
 * findViewById returns null and the visibility assignment throws.
 */
fun c_2.setFlowReferencedVisibility(constraintLayout: ConstraintLayout) {
    v2_2.b(constraintLayout)
        .filter(FlowPredicate)
        .forEach { flow ->
            val flow = flow as Flow

            flow.referencedIds.forEach { id ->
                constraintLayout.findViewById<View>(id).visibility = J(id).c.b
            }
        }
}

/**
 * A singleton object, so the same filter instance is reused on each call.
 */
private object FlowPredicate : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 is Flow
    }
}
