/*
 * Shows one ID card in a pager page and turns it over. The owner sets the front and back bitmaps,
 * and an optional accessibility label, before the view exists, because onCreateView reads them
 * only once. The arguments supply cardIndex and cardAccessibilityIndex. flip runs a two-stage
 * rotation that swaps the bitmap while the card is edge-on; showFront resets the card without
 * animation. A tap anywhere on the page opens IdCardOrientationActivity with the card index and
 * whether the back is showing.
 */
package app.pelvarel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation.IdCardOrientationActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.MemberPlanRules;

import tracing.ClickTracer;

public class IdCardPageFragment extends Fragment {

    /**
     * Set through setFrontBitmap; shown when the view is created and each time the card returns to
     * its front.
     */
    private Bitmap frontBitmap;

    private Bitmap backBitmap;
    private ImageView cardImage;
    private int cardIndex;

    /**
     * Updated at the start of flip, before the animation ends, so a tap during a flip already
     * reports the new side as flipToBack.
     */
    private boolean showingBack;
    private String accessibilityLabel;
    private int cardAccessibilityIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_id_card_medical, container, false);
        cardImage = view.findViewById(R.id.id_card_view);
        CardView cardMainView = view.findViewById(R.id.card_main_view);
        View cardContainerView = view.findViewById(R.id.id_card_container);

        // A label set after the view is created is never applied; a null or blank label keeps
        // whatever description the layout gives.
        if(!AppUtil.isNullOrBlank(accessibilityLabel)){
            cardContainerView.setContentDescription(accessibilityLabel);
        }

        if(getArguments() != null) {
            // With no arguments at all, both indexes stay at the int default of 0, not the 1 used
            // as a fallback here.
            cardIndex = getArguments().getInt("cardIndex", 0);
            cardAccessibilityIndex = getArguments().getInt("cardAccessibilityIndex",1);
        }
        cardImage.setImageBitmap(frontBitmap);
        //Drop the card padding for these plan types
        if(MemberPlanRules.getInstance().isImapdOrGmapd() || MemberPlanRules.getInstance().isPdp())
            cardMainView.setContentPadding(0,0,0,0);
        // The camera distance is 8000 times the screen density, so at density 2.625 it is 21000.
        // This keeps the perspective mild while the card rotates about Y.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        cardImage.setCameraDistance(8000 * scale);
        view.setOnClickListener(v -> onCardClick(this, v));
        return view;
    }

    private void openFullScreenCard(View view) {
        // PelvaRelFragment.onPause reads this flag to unlock orientation and hide the card
        // views.
        AppController.getInstance().getSessionStore().putValue("isOrientation", "Y");
        final Intent intent = new Intent(getActivity(), IdCardOrientationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // cardIndex is the PDF page index of this card's front (0, 2, 4 …), not its position in
        // the pager.
        intent.putExtra("medicalCardIndex", cardIndex);
        intent.putExtra("flipToBack", showingBack);
        intent.putExtra("isMedical",true);
        intent.putExtra("cardAccessibilityIndex",cardAccessibilityIndex);
        startActivity(intent);
    }


    /**
     * Rotates away to edge-on, swaps the face, then rotates back in from the opposite edge. For
     * showBack true: leftFlip is -90 and rightFlip is 90, so the card turns 0 to -90, the back
     * bitmap is set, then it turns 90 to 0. For false the signs reverse, so the card turns the
     * other way.
     */
    public void flip(boolean showBack) {
        this.showingBack = showBack;
        final float leftFlip = showBack ? -90f : 90f;
        final float rightFlip = !showBack ? -90f : 90f;

        ObjectAnimator leftFlipAnimator = ObjectAnimator.ofFloat(cardImage, "rotationY", 0.0f, leftFlip);
        ObjectAnimator rightFlipAnimator = ObjectAnimator.ofFloat(cardImage, "rotationY", rightFlip, 0.0f);

        leftFlipAnimator.setInterpolator(new DecelerateInterpolator());
        rightFlipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        leftFlipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // If cardImage is null, both the swap and the second half are skipped.
                if (cardImage != null) {
                    if (showBack) {
                        cardImage.setImageBitmap(backBitmap);
                    } else {
                        cardImage.setImageBitmap(frontBitmap);
                    }
                    // The second half starts only after the bitmap swap, so the new face is the
                    // one that rotates into view.
                    rightFlipAnimator.start();
                }
            }
        });
        leftFlipAnimator.start();
        }

    /**
     * Used by the pager owner when the user swipes away from a flipped card; it needs the view,
     * because cardImage is set in onCreateView.
     */
    public void showFront() {
        this.showingBack = false;
        cardImage.setImageBitmap(frontBitmap);
    }

    public void setAccessibilityLabel(String label){
        accessibilityLabel = label;
    }
    public void setBackBitmap(Bitmap backBitmap) {
        this.backBitmap = backBitmap;
    }

    public void setFrontBitmap(Bitmap frontBitmap) {
        this.frontBitmap = frontBitmap;
    }

    /**
     * ClickTracer brackets the handler, and the finally block runs onClickExit even if starting
     * the activity throws.
     */
    private static void onCardClick(IdCardPageFragment page, View v) { ClickTracer.onClickEnter(v); try {
        page.openFullScreenCard(v);
    } finally { ClickTracer.onClickExit(); } }
}
