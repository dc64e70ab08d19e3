package idcard.vision;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.mesvision.MemberIdCardInfo;

import app.logging.LoggerProvider;

/**
 * Holds the card container and swaps the front and back fragments with a flip animation.
 */
public class CardFlipFragment extends Fragment implements LoggerProvider {

    private MemberIdCardInfo cardInfo;
    private RelativeLayout cardContainer;
    private LinearLayout cardWrapper;
    private boolean showingBack = false;
    // measured height of the front card, -1 until laid out
    private int cardHeight = -1;

    /**
     * Flips the current card, assumes if its not showing the back its showing the front, and vice versa.
     */
    public void toggleCardFace(){
        // Going back pops the back stack entry the flip added, which brings the front card back.
        if(showingBack) {
            showingBack = false;
            getChildFragmentManager().popBackStack();
        } else {
            showingBack = true;
            // keep the wrapper at the front card's height while the back card is shown
            cardWrapper.setMinimumHeight(cardHeight);
            Fragment backFragment = new VisionCardBackFragment();

            Bundle args = new Bundle();
            args.putParcelable("MES_ID_CARD_INTENT", cardInfo);
            backFragment.setArguments(args);

            getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                    .replace(R.id.card_container, backFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void showFrontCard(){
        showingBack = false;
        Fragment frontFragment = new VisionCardFrontFragment();

        Bundle args = new Bundle();
        args.putParcelable("MES_ID_CARD_INTENT", cardInfo);
        frontFragment.setArguments(args);

        getChildFragmentManager().beginTransaction().add(R.id.card_container,frontFragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {

        final View root = layoutInflater.inflate(R.layout.fragment_card_flip,viewGroup,false);

        cardContainer = root.findViewById(R.id.card_container);
        cardWrapper = root.findViewById(R.id.card_wrapper_layout);

        if (getArguments() != null && getArguments().getParcelable("MES_ID_CARD_INTENT") != null) {
            cardInfo = getArguments().getParcelable("MES_ID_CARD_INTENT");
        }

        //card always starts in a front position
        if(bundle == null) {
            showFrontCard();
        } else {
            // the restored child back stack holds the flip entry while the back card is showing
            showingBack = getChildFragmentManager().getBackStackEntryCount() > 0;
        }

        ViewTreeObserver obs = cardContainer.getViewTreeObserver();

        if(obs.isAlive()) {
          obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                  //remove the listener immediately
                  cardContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                  // measure the height only while the front card is showing
                  if(!showingBack) {
                      logger.d("CardHeight", "card height in front mode: " + root.getHeight());
                      cardHeight = root.getHeight();
                      cardWrapper.setMinimumHeight(cardHeight);
                  }
              }
          });
        }

        return root;
    }

    public boolean isShowingBack() {
        return showingBack;
    }
}
