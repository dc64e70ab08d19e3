/*
 * Gives typed references to the views of a layout with a LinearLayout root holding three bullet
 * rows, their texts, an email address text and a check image. bind looks each child up by id in a
 * fixed order and either builds the binding from all of them or throws on the first one not found,
 * naming its resource. container is the root view itself, reached by a cast rather than a lookup.
 * Callers pass a view they inflated themselves, since bind only looks views up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

public final class BulletPointsBinding {
    /**
     * Same object as container, because bind casts the one root view for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomFontTextView bulletPointOne;

    @NonNull
    public final CustomFontTextView bulletPointThree;

    @NonNull
    public final CustomFontTextView bulletPointTwo;

    @NonNull
    public final LinearLayout didNotGetEmailParentLayout;

    @NonNull
    public final CustomFontTextView forgotUserNameEmailAddress;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout layoutBulletPointOne;

    @NonNull
    public final LinearLayout layoutBulletPointThree;

    @NonNull
    public final LinearLayout layoutBulletPointTwo;

    @NonNull
    public final ImageView phoneEmailVerificationGreenCheck;

    @NonNull
    public final CustomFontTextView pointOne;

    @NonNull
    public final CustomFontTextView pointThree;

    @NonNull
    public final CustomFontTextView pointTwo;

    /**
     * Private so instances come only from bind, which has checked every argument for null.
     */
    private BulletPointsBinding(@NonNull LinearLayout rootView,
            @NonNull CustomFontTextView bulletPointOne, @NonNull CustomFontTextView bulletPointThree,
            @NonNull CustomFontTextView bulletPointTwo,
            @NonNull LinearLayout didNotGetEmailParentLayout,
            @NonNull CustomFontTextView forgotUserNameEmailAddress, @NonNull LinearLayout container,
            @NonNull LinearLayout layoutBulletPointOne,
            @NonNull LinearLayout layoutBulletPointThree,
            @NonNull LinearLayout layoutBulletPointTwo,
            @NonNull ImageView phoneEmailVerificationGreenCheck,
            @NonNull CustomFontTextView pointOne, @NonNull CustomFontTextView pointThree,
            @NonNull CustomFontTextView pointTwo) {
        this.rootView = rootView;
        this.bulletPointOne = bulletPointOne;
        this.bulletPointThree = bulletPointThree;
        this.bulletPointTwo = bulletPointTwo;
        this.didNotGetEmailParentLayout = didNotGetEmailParentLayout;
        this.forgotUserNameEmailAddress = forgotUserNameEmailAddress;
        this.container = container;
        this.layoutBulletPointOne = layoutBulletPointOne;
        this.layoutBulletPointThree = layoutBulletPointThree;
        this.layoutBulletPointTwo = layoutBulletPointTwo;
        this.phoneEmailVerificationGreenCheck = phoneEmailVerificationGreenCheck;
        this.pointOne = pointOne;
        this.pointThree = pointThree;
        this.pointTwo = pointTwo;
    }

    /**
     * If rootView is not a LinearLayout the cast throws ClassCastException; that cast runs after
     * the first five lookups, so a missing earlier view is reported first.
     */
    @NonNull
    public static BulletPointsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Each step writes id before its lookup, so after a break id names exactly the view that
        // came back null.
        missingId: {
            id = R.id.bullet_point_one;
            // findChildViewById searches the root's children and their descendants, so these views
            // may sit at any depth below it.
            CustomFontTextView bulletPointOne = ViewBindings.findChildViewById(rootView, id);
            if (bulletPointOne == null) {
                break missingId;
            }

            id = R.id.bullet_point_three;
            CustomFontTextView bulletPointThree = ViewBindings.findChildViewById(rootView, id);
            if (bulletPointThree == null) {
                break missingId;
            }

            id = R.id.bullet_point_two;
            CustomFontTextView bulletPointTwo = ViewBindings.findChildViewById(rootView, id);
            if (bulletPointTwo == null) {
                break missingId;
            }

            id = R.id.did_not_get_email_parent_layout;
            LinearLayout didNotGetEmailParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (didNotGetEmailParentLayout == null) {
                break missingId;
            }

            id = R.id.forgot_user_name_email_address;
            CustomFontTextView forgotUserNameEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (forgotUserNameEmailAddress == null) {
                break missingId;
            }

            // No lookup or null check here: the root is the container, so only the cast can fail.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.layout_bullet_point_one;
            LinearLayout layoutBulletPointOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutBulletPointOne == null) {
                break missingId;
            }

            id = R.id.layout_bullet_point_three;
            LinearLayout layoutBulletPointThree = ViewBindings.findChildViewById(rootView, id);
            if (layoutBulletPointThree == null) {
                break missingId;
            }

            id = R.id.layout_bullet_point_two;
            LinearLayout layoutBulletPointTwo = ViewBindings.findChildViewById(rootView, id);
            if (layoutBulletPointTwo == null) {
                break missingId;
            }

            id = R.id.phone_email_verification_green_check;
            ImageView phoneEmailVerificationGreenCheck = ViewBindings.findChildViewById(rootView, id);
            if (phoneEmailVerificationGreenCheck == null) {
                break missingId;
            }

            id = R.id.point_one;
            CustomFontTextView pointOne = ViewBindings.findChildViewById(rootView, id);
            if (pointOne == null) {
                break missingId;
            }

            id = R.id.point_three;
            CustomFontTextView pointThree = ViewBindings.findChildViewById(rootView, id);
            if (pointThree == null) {
                break missingId;
            }

            id = R.id.point_two;
            CustomFontTextView pointTwo = ViewBindings.findChildViewById(rootView, id);
            if (pointTwo == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned a view.
            return new BulletPointsBinding((LinearLayout) rootView, bulletPointOne, bulletPointThree,
                    bulletPointTwo, didNotGetEmailParentLayout, forgotUserNameEmailAddress, container,
                    layoutBulletPointOne, layoutBulletPointThree, layoutBulletPointTwo,
                    phoneEmailVerificationGreenCheck, pointOne, pointThree, pointTwo);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; it
        // throws Resources.NotFoundException itself if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException marks the required view that was null, carrying its resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
