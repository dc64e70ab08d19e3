package app.base;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/*
 * Completion listener that holds the screen and the Play review manager.
 */
public final class ReviewCompleteListener implements OnCompleteListener {

    /** Screen the listener belongs to. */
    public final FormController screen;

    /** Play review manager. */
    public final ReviewManager reviewManager;

    public ReviewCompleteListener(FormController screen, ReviewManager reviewManager) {
        this.screen = screen;
        this.reviewManager = reviewManager;
    }

    /**
     * Completion is ignored; the listener only holds the screen and the review manager.
     */
    @Override
    public void onComplete(Task task) {
    }

}
