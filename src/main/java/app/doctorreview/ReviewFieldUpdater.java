/*
 * Forwards a title and message to the wrapped write-review fragment's showDialog, adding nothing
 * of its own.
 */
package app.doctorreview;

public class ReviewFieldUpdater {
    private final WriteDoctorReviewFragment target;

    public ReviewFieldUpdater(WriteDoctorReviewFragment target) {
        this.target = target;
    }

    public void update(String title, String dialogMessage) {
        target.showDialog(title, dialogMessage);
    }
}
