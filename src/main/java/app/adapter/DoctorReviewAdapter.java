/*
 * Shows a list of doctor reviews and sends like, dislike and flag votes for them. onBindViewHolder
 * passes each holder to bindReview, which first makes the holder copy its views into this
 * adapter's fields and then fills those fields from the review at that position, wiring the
 * report, like and dislike controls. A like or dislike tap, or a report confirmed in a dialog,
 * records the vote type in voteType and hands the position, this adapter, the vote type and the
 * review id to ReviewSubmitter. applyVote raises the stored like or dislike count and rebinds that
 * row, while showAlreadyVotedError and showReviewError only open dialogs.
 */
package app.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.reviews.ReviewSubmitter;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.DoctorReview;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * Doctor reviews adapter
 */
public class DoctorReviewAdapter extends RecyclerView.Adapter {
    /**
     * Row views are held as adapter fields, not in the holder; bindReview first points them at the
     * views of the holder passed in.
     */
    private final LayoutInflater inflater;
    private final Activity activity;
    /**
     * May be null: getItem then returns null and getItemCount reports 0, so no row is bound.
     * setReviews replaces it without any notify call.
     */
    private List<DoctorReview> reviews;
    private ImageView dislikeImage;
    private RelativeLayout recommendedLayout;
    public CustomFontTextView firstNameText;
    public CustomFontTextView reviewDateText;
    public CustomFontTextView recommendValueText;
    public RatingBar satisfactionBar;
    public RatingBar communicationBar;
    public RatingBar schedulingBar;
    public RatingBar officeBar;
    public TextView reviewCommentText;
    private TextView likesText;
    private TextView dislikesText;
    private CustomFontTextView reportText;
    private CustomFontTextView screenNameText;
    private ImageView likeImage;
    /**
     * The last vote type sent from this adapter; each click handler overwrites it just before
     * submitting, and it starts as "like".
     */
    private String voteType = "like";

    public DoctorReviewAdapter(Activity activity, List<DoctorReview> reviews) {
        this.reviews = reviews;
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
    }
    public void setReviews(List<DoctorReview> reviews) {
        this.reviews = reviews;
    }
    public Object getItem(int i) {
        return reviews != null ? reviews.get(i) : null;
    }
    @Override
    public int getItemCount() {
        return reviews != null ? reviews.size() : 0;
    }


    /**
     * The holder.bindViews call must come first, because the view fields still point at whichever
     * holder was last created or bound, and skipping it would write this review into another row.
     * The click handlers capture position and review as they are now, so a later list change is
     * not seen by a tap until the row is bound again.
     */
    public void bindReview(DoctorReviewViewHolder holder, final int position) {
        DoctorReview review = (DoctorReview) getItem(position);
        holder.bindViews();
        // The full name shows only when both parts are present; the view is hidden otherwise.
        if (!AppUtil.isNullOrBlank(review.getFirstname()) && !AppUtil.isNullOrBlank(review.getLastname())) {
            firstNameText.setVisibility(View.VISIBLE);
            firstNameText.setText(review.getFirstname() + " " + review.getLastname());
        } else {
            firstNameText.setVisibility(View.GONE);
        }

        if (!AppUtil.isNullOrBlank(review.getScreenName())) {
            // With a screen name the line reads "<date> by <screen name>"; without one it is just
            // the formatted date.
            reviewDateText.setText(AppUtil.formatDateMedium(review.getReviewedAt()) + " by " + review.getScreenName());

        } else {
            reviewDateText.setText(AppUtil.formatDateMedium(review.getReviewedAt()));
        }
        reviewCommentText.setText(AppUtil.fromHtml(review.getComment()));

        // Each rating is cast to float because RatingBar.setRating takes a float.
        satisfactionBar.setRating((float) review.getSatisfaction());
        communicationBar.setRating((float) review.getCommunication());

        schedulingBar.setRating((float) review.getScheduling());
        officeBar.setRating((float) review.getOffice());

        // Blank counts clear the text, so a reused view does not show another review's count.
        if (!AppUtil.isNullOrBlank(review.getLikes())) {
            // The stored text is shown as is inside brackets, so a likes value of "4" appears as
            // "(4)" and need not be numeric here.
            likesText.setText("(" + review.getLikes() + ")");
        } else {
            likesText.setText("");
        }

        if (!AppUtil.isNullOrBlank(review.getDislikes())) {
            dislikesText.setText("(" + review.getDislikes() + ")");
        } else {
            dislikesText.setText("");
        }

        // screenNameText carries the comment title and is hidden when that title is blank; the
        // screen name itself goes into the date line above.
        if (AppUtil.isNullOrBlank(review.getCommentTitle())) {
            screenNameText.setVisibility(View.GONE);
        } else {
            screenNameText.setVisibility(View.VISIBLE);
            screenNameText.setText(review.getCommentTitle());
        }

        // The report text is rendered from HTML so it looks like a link; its href leads nowhere,
        // and the tap is handled by the listener below.
        reportText.setText(AppUtil.fromHtml("<a href=#>Report this comment</a>"));
        // Each handler runs between ClickTracer.onClickEnter and onClickExit, with the exit in
        // finally so it still runs if the handler throws.
        reportText.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.onReportPressed(position, review, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        likeImage.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.onLikeClicked(position, review, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        dislikeImage.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.onDislikeClicked(position, review, v);
            } finally {
                ClickTracer.onClickExit();
            }
        });

        // Recommend is matched as exact text: "5.0" shows Yes, "1.0" shows No, and anything else,
        // such as "3.0", "5" or null, hides the whole recommendation block.
        if ("5.0".equals(review.getRecommend())) {
            recommendedLayout.setVisibility(View.VISIBLE);
            recommendValueText.setText("Yes");
        } else if ("1.0".equals(review.getRecommend())) {
            recommendedLayout.setVisibility(View.VISIBLE);
            recommendValueText.setText("No");
        } else {
            recommendedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called when new view is needed
     *
     * @param parent {@link ViewGroup}
     * @param viewType {@link int}
     * @return {@link DoctorReviewViewHolder}
     */
    @Override
    public DoctorReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the view itself, while the parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.list_users_item_review_recycler_view, parent, false);

        view.setLayoutParams((RecyclerView.LayoutParams) view.getLayoutParams());
        return new DoctorReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only DoctorReviewViewHolder instances.
        bindReview((DoctorReviewViewHolder) holder, position);
    }

    /**
     * Show already voted dialog
     */
    public void showAlreadyVotedError(String voteType) {
        String error = "";
        // Any vote type other than "flag" or "dislike" shows the liked message.
        if ("flag".equalsIgnoreCase(voteType)) {
            error = "You have already flagged this review.";
        } else if ("dislike".equalsIgnoreCase(voteType)) {
            error = "You have already disliked this review.";
        } else {
            error = "You have already liked this review.";
        }
        // The acknowledge handler onAlreadyVotedAck is empty, so pressing the dialog button starts
        // no further work here.
        DialogManager.getInstance().showDialog(activity, "Error", error, false,
                (dialog, which) -> onAlreadyVotedAck(dialog, which));
    }

    public void showReviewError() {
        // This message comes from string resources, unlike the already-voted messages, which are
        // built in code.
        final String errorMessage = activity
                .getString(R.string.doctor_review_error_message_body);
        DialogManager.getInstance().showDialog(activity, "Error", errorMessage, false,
                (dialog, which) -> onReviewErrorAck(dialog, which)
        );
    }

    /**
     * On successful vote, updates the like or dislike count of the review
     *
     * @param position {@link Integer} position
     */
    public void applyVote(String voteType, int position) {
        // A null or non-numeric count fails to parse; the exception is logged and the count stays
        // 0, so a null likes value with a like vote becomes "1". reviews must be non-null and
        // position in range, or get throws.
        int likes = 0;
        int dislikes = 0;
        DoctorReview doctorReview = reviews.get(position);
        try {
            likes = Integer.parseInt(doctorReview.getLikes());
        } catch (Exception e) {
            LoggerProvider.logger.log(e.getMessage());
        }
        try {
            dislikes = Integer.parseInt(doctorReview.getDislikes());
        } catch (Exception e) {
            LoggerProvider.logger.log(e.getMessage());
        }

        // Only "like" and "dislike", in any case, change a count; "flag" or any other type leaves
        // the review and the row untouched. Example: likes "4" with "LIKE" becomes "5", and
        // notifyItemChanged rebinds the row so bindReview shows "(5)".
        if ("like".equalsIgnoreCase(voteType)) {

            likes = likes + 1;
            doctorReview.setLikes(String.valueOf(likes));
            reviews.set(position, doctorReview);
            notifyItemChanged(position);
        } else if ("dislike".equalsIgnoreCase(voteType)) {
            dislikes = dislikes + 1;
            doctorReview.setDislikes(String.valueOf(dislikes));
            reviews.set(position, doctorReview);
            notifyItemChanged(position);
        }
    }

    /**
     * Ignores its View and closes whichever dialog DialogManager currently holds.
     */
    private static void dismissDialog(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void onAlreadyVotedAck(DialogInterface d, int w) {
    }

    private static void onReviewErrorAck(DialogInterface d, int w) {
    }

    private void onReportPressed(int position, DoctorReview review, View v) {
        confirmReport(position, review);
    }

    /**
     * The first callback only closes the dialog; the second goes through onFlagConfirmed, which
     * closes it and sends the flag vote.
     */
    private void confirmReport(int position, DoctorReview review) {
        DialogManager.getInstance().showConfirmWithTextSize(activity,
                "Report Comment",
                "Are you sure want to report?",
                s -> {
                    ClickTracer.onClickEnter(s);
                    try {
                        dismissDialog(s);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                },
                signal -> {
                    ClickTracer.onClickEnter(signal);
                    try {
                        this.onFlagConfirmed(position, review, signal);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                });
    }

    private void onLikeClicked(final int position, DoctorReview review, View v) {
        voteType = "like";
        ReviewSubmitter.getInstance().updateReview(position, this, voteType, review.getReviewId());
    }

    /**
     * Closes the confirmation dialog first, then submits the flag vote the same way the like and
     * dislike handlers do.
     */
    private void onFlagConfirmed(final int position, DoctorReview review, View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();

        voteType = "flag";
        ReviewSubmitter.getInstance().updateReview(position, this, voteType, review.getReviewId());
    }

    private void onDislikeClicked(final int position, DoctorReview review, View v) {
        voteType = "dislike";
        ReviewSubmitter.getInstance().updateReview(position, this, voteType, review.getReviewId());
    }

    /**
     * Reviews list item view holder
     */
    final class DoctorReviewViewHolder extends RecyclerView.ViewHolder {
        /**
         * bindViews runs here as well as on every bind, so the adapter fields point at the newest
         * holder's views until the next bind moves them.
         */
        public DoctorReviewViewHolder(View itemView) {
            super(itemView);
            bindViews();
        }

        /**
         * Writes into the outer adapter's fields, not the holder's own; being an inner, non-static
         * class is what gives it that access.
         */
        private void bindViews() {
            firstNameText = itemView.findViewById(R.id.textview_doctor_details_users_first_name);
            reviewDateText = itemView.findViewById(R.id.textview_doctor_details_users_review_dates);
            reviewCommentText = itemView.findViewById(R.id.textview_users_review_txt);
            satisfactionBar = itemView.findViewById(R.id.users_satisfaction_rating_bar);
            communicationBar = itemView.findViewById(R.id.users_communication_rating_bar);
            schedulingBar = itemView.findViewById(R.id.users_scheduling_rating_bar);
            officeBar = itemView.findViewById(R.id.users_office_rating_bar);
            likesText = itemView.findViewById(R.id.txt_users_review_like);
            dislikesText = itemView.findViewById(R.id.txt_users_review_dislike);
            reportText = itemView.findViewById(R.id.textview_doctor_details_users_review_report);
            likeImage = itemView.findViewById(R.id.image_users_review_like);
            dislikeImage = itemView.findViewById(R.id.image_users_review_dislike);
            screenNameText = itemView.findViewById(R.id.textview_doctor_details_users_screen_name);
            recommendValueText = itemView.findViewById(R.id.textview_doctor_details_review_lbl_val);
            recommendedLayout = itemView.findViewById(R.id.linear_layout_recommended);
        }
    }

}  // End of Adapter Class
