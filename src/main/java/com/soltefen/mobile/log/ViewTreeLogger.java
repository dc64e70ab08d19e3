/*
 * Logs one line per visited view at level 'd': its class name, indented by one space for each
 * internalTraverse frame that StackTraceUtils counts on the current stack. The shared builder is
 * reset for each view, and the visitor always returns Continue.
 */
package com.soltefen.mobile.log;

import android.view.View;

import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.StackTraceUtils;
import com.soltefen.mobile.view.TreeTraversal;

public class ViewTreeLogger extends TreeTraversal.ViewVisitor {

    public final StringBuilder indentBuilder = new StringBuilder();
    public final Logger logger2;

    public ViewTreeLogger(Logger logger2) {
        this.logger2 = logger2;
    }

    @Override
    public TreeTraversal.VisitResult visitView(View view) {
        indentBuilder.setLength(0);
        int indentLevel = StackTraceUtils.countFramesByMethod("internalTraverse");
        for (int i = 0; i < indentLevel; i++) {
            indentBuilder.append(" ");
        }
        indentBuilder.append(view.getClass().getName());
        logger2.log('d', indentBuilder.toString());
        return TreeTraversal.VisitResult.Continue;
    }
}
