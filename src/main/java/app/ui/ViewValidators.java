package app.ui;

import app.base.FormController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hooks that take a form controller and a request code; they do no work beyond checking the controller argument.
 */
public final class ViewValidators {

    /**
     * Single shared instance; the constructor is private and all methods are static.
     */
    public static final ViewValidators INSTANCE = new ViewValidators();

    private ViewValidators() {
    }

    /**
     * Only the controller is checked for null. The request type is ignored, and the two methods
     * below behave the same way.
     */
    public static final void requireVc(FormController vc, int requestType) {
        Intrinsics.checkNotNullParameter(vc, "vc");
    }

    public static final void requireVcSecond(FormController vc, int requestType) {
        Intrinsics.checkNotNullParameter(vc, "vc");
    }

    public static final void requireVcThird(FormController vc, int requestType) {
        Intrinsics.checkNotNullParameter(vc, "vc");
    }
}
