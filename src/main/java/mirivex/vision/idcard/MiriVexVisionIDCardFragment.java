/*
 * Shows the vision ID card as an image decoded from a Base64 blob, or shows an error panel with
 * member details, inside a tab page that can share the card. The fragment registers itself as its
 * presenter's view in onAttach and removes itself in onDetach. Between those calls the presenter
 * fetches data and answers through showIdCard or showError. onTabShown drives loading: once
 * resumed, it uses the cached card, or starts a load behind a loading dialog, or shows a network
 * error. If it runs before resume, it sets a flag, and onResume turns that flag into a posted
 * retry. The decoded bitmap is kept so the card can be shared through the media store and a send
 * chooser.
 */
package mirivex.vision.idcard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;

import app.binding.MiriVexVisionIdCardBinding;

import app.dialog2.DialogManager;

import app.text.links.TextLinkMovementMethod;

import app.ui.notice.IdCardShareFragment;
import app.ui.notice.IdCardTabPage;

public class MiriVexVisionIDCardFragment extends IdCardShareFragment implements IdCardTabPage, IDCardView {

    /**
     * Created with the fragment; it can only call back into this fragment between onAttach and
     * onDetach, which call attachView and detach.
     */
    private final IDCardPresenter presenter = new MiriVexVisionIDCardPresenter();
    private MiriVexVisionIdCardBinding binding;
    /**
     * Set by showIdCard; stays null until a blob decodes, and shareCardImage does nothing while it
     * is null.
     */
    private Bitmap cardBitmap = null;
    private LinearLayout errorLayout;
    /**
     * True when onTabShown ran before the fragment was resumed; onResume clears it and repeats
     * onTabShown once.
     */
    private boolean shownBeforeAdded;

    /**
     * Builds the image's accessibility text from the cached member lookup and does nothing when no
     * lookup with a member is cached. Ids longer than four characters are split after the fourth,
     * e.g. member id ABCD12345 becomes ABCD 12345. Blank ids, or ids of four characters or fewer,
     * are used unchanged.
     */
    private void setCardContentDescription() {
        MiriVexVisionMemberLookupResponse response = presenter.getMemberLookup();
        if (response != null && response.getMiriVexVisionMember() != null) {
            String memberId = response.getMiriVexVisionMember().getClientMemberId();
            String groupNumber = response.getMiriVexVisionMember().getGroupId();
            // add a space after the first four characters of the member id
            if (!AppUtil.isBlank(response.getMiriVexVisionMember().getClientMemberId()) && response.getMiriVexVisionMember().getClientMemberId().length() > 4) {
                memberId = response.getMiriVexVisionMember().getClientMemberId().substring(0, 4) + " " +
                        response.getMiriVexVisionMember().getClientMemberId().substring(4);
            }
            // add a space after the first four characters of the group id
            if (!AppUtil.isBlank(response.getMiriVexVisionMember().getGroupId()) && response.getMiriVexVisionMember().getGroupId().length() > 4) {
                groupNumber = response.getMiriVexVisionMember().getGroupId().substring(0, 4) + " " +
                        response.getMiriVexVisionMember().getGroupId().substring(4);
            }
            String contentDescription = getResources().getString(R.string.vision_id_card_content_description,
                    response.getMiriVexVisionMember().getMemberFirstName(), response.getMiriVexVisionMember().getMemberLastName(), memberId, groupNumber);
            binding.visionIdCardImage.setContentDescription(contentDescription);
        }
    }

    private void shareCardImage() {

        if (cardBitmap != null) {
            // insertImage saves the bitmap into the device media store and returns its content URI
            // as a string, or null if the insert fails, in which case nothing is shared.
            String imagePath = MediaStore.Images.Media.insertImage(requireContext().getContentResolver(),
                    cardBitmap, "Vision ID Card.png", null);
            if (imagePath == null) {
                return;
            }
            Uri bmpUri = Uri.parse(imagePath);
            AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: Share Card",
                    "ID Card: Share Card", "myblueshield: ID Card: View Cards: Vision");
            // Sends the saved image as a PNG stream through a system chooser, then updates the
            // share control's accessibility description.
            Intent shareCardImage = new Intent();
            shareCardImage.setAction(Intent.ACTION_SEND);
            shareCardImage.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareCardImage.setType("image/png");
            startActivity(Intent.createChooser(shareCardImage, getString(R.string.share) + " Vision " + getString(R.string.id_card)));
            setShareDescription(getString(R.string.share) + " Vision " + getString(R.string.id_card_ada));
        }
    }

    @Override
    public void onTabHidden() {
    }

    @Override
    public void showError(boolean hasNetworkError) {
        // These views sit inside the inflated layout, so onCreateView must have run first, and
        // binding is null after onDetach.
        CustomFontTextView errorHeader = (CustomFontTextView)binding.getRoot().findViewById(R.id.id_card_error_header);
        CustomFontTextView errorMessage = (CustomFontTextView)binding.getRoot().findViewById(R.id.id_card_error_message);
        CustomFontTextView errorMemberId = (CustomFontTextView)binding.getRoot().findViewById(R.id.id_card_error_member_id);
        CustomFontTextView errorGroupNumber = (CustomFontTextView)binding.getRoot().findViewById(R.id.id_card_error_group_number);
        CustomFontTextView contactUsClickable = (CustomFontTextView)binding.getRoot().findViewById(R.id.id_card_error_contact_us_clickable);

        hideLoading();
        hideMoreShowShare(false);
        // Member id and group number are filled in for both error variants.
        populateMemberInfo(errorMemberId, errorGroupNumber);

        errorLayout.setVisibility(View.VISIBLE);
        // A network error hides the contact link. Any other failure, including a blank card blob,
        // shows the link, with TextLinkMovementMethod handling taps on its HTML text. Each header
        // and message is looked up by key, with a string resource passed as the default.
        if (hasNetworkError) {
            errorHeader.setText(AppUtil.getToolTipOrDefault("connection_error_title", getString(R.string.id_card_network_connection_error_title)));
            errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_connection_error_message", getString(R.string.id_card_network_connection_error_message)));
            contactUsClickable.setVisibility(View.GONE);
        } else {
            errorHeader.setText(AppUtil.getToolTipOrDefault("id_card_not_available_title", getString(R.string.id_card_network_request_error_title)));
            errorMessage.setText(AppUtil.getToolTipOrDefault("id_card_not_available_message", getString(R.string.id_card_network_request_error_message)));
            contactUsClickable.setText(AppUtil.fromHtml(getString(R.string.contact_us_clickable_link)));
            contactUsClickable.setMovementMethod(new TextLinkMovementMethod().initWithActivity(getChildFragmentManager(), getActivity()));
            contactUsClickable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showIdCard(String cardImage) {
        // Dismisses the loading dialog that onTabShown shows before presenter.load; this runs for
        // every result, including cached ones.
        DialogManager.getInstance().dismissCurrentDialog();
        // A blank blob, whether cached or from a successful response, is shown as a request error
        // rather than a network error.
        if (AppUtil.isBlank(cardImage)) {
            showError(false);
        } else {
            errorLayout.setVisibility(View.GONE);
            // The blob is Base64 text of the image bytes, and inMutable asks for a mutable bitmap.
            // decodeByteArray returns null when the bytes are not an image, which leaves
            // cardBitmap null so sharing does nothing.
            byte[] decodedString = Base64.decode(cardImage, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            cardBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
            binding.visionIdCardImage.setImageBitmap(cardBitmap);
            // Sharing is enabled only once a card is shown. The content description needs the
            // member lookup, which the presenter caches before it requests the card.
            setShareClickListener();
            hideMoreShowShare(true);
            setCardContentDescription();
        }
    }

    @Override
    public void onTabShown() {
        // Analytics are tracked on every call, before the lifecycle check.
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(),
                "myblueshield: ID Card: View Cards: Vision",
                "myblueshield",
                "ID Card",
                "ID Card: View Cards"
        );
        AnalyticsTracker.getInstance ().trackScreenEvent ( "ID Card", "View Cards",
                "Vision Tab" , "myblueshield: ID Card: View Cards: Vision");
        // Loading and view updates happen only while resumed, when binding is set and the activity
        // is present.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            if (hasVisionCardData()) {
                hideMoreShowShare(true);
                // Cached card: shown straight away without the presenter.
                showIdCard((String) CacheManager.getInstance().get("EYE_MED_ID_CARD"));
            } else {
                // try to get card if network available
                if (AppUtil.isNetworkAvailable()) {
                    // showIdCard dismisses this dialog on success; showError calls hideLoading.
                    DialogManager.getInstance().showLoadingOnUiThread(getActivity());
                    presenter.load();
                } else {
                    // network not available, so display error
                    showError(true);
                }
            }

            // if there is memory cache and bitmap, setup the listener again
            if (getActivity() != null && hasVisionCardCache() && hasVisionCardData() && cardBitmap != null) {
                setShareClickListener();
                hideMoreShowShare(true);
            } else {
                hideMoreShowShare(false);
            }
        } else if (!isAdded() || isMenuVisible()) {
            // Shown before resume (from the tabs, or from onViewCreated as the pager's current
            // page): it loads once resumed.
            shownBeforeAdded = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with presenter.detach in onDetach; the presenter's listeners drop responses while
        // no view is attached.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        binding = MiriVexVisionIdCardBinding.inflate(inflater, container, false);
        // Kept because showError and showIdCard toggle its visibility.
        errorLayout = (LinearLayout)binding.getRoot().findViewById(R.id.id_card_error_layout);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        // binding is cleared before the presenter is detached. A result arriving after detach is
        // dropped by the presenter's null-view checks, so no callback reaches the cleared binding.
        binding = null;
        presenter.detach();
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Session flag: when it is Y, the card image is hidden and the activity may rotate freely
        // while paused.
        if ("Y".equalsIgnoreCase(AppController.getInstance().getSessionStore()
                .getString("isOrientation"))) {
            binding.visionIdCardImage.setVisibility(View.GONE);
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when card data exists are the image shown, portrait restored and the flag removed;
        // without card data, the flag and free rotation persist.
        if (hasVisionCardData()) {
            binding.visionIdCardImage.setVisibility(View.VISIBLE);
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            AppController.getInstance().getSessionStore().remove("isOrientation");
        }
        if (shownBeforeAdded) {
            shownBeforeAdded = false;
            // Posted to the root view so onTabShown runs after onResume returns, once the
            // lifecycle state has reached RESUMED and the load branch can be taken.
            binding.getRoot().post(this::onTabShown);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called before resume, so this only tracks analytics and, when the menu is visible, sets
        // shownBeforeAdded for onResume.
        onTabShown();
    }

    private void setShareClickListener() {
            // The handler reads cardBitmap at click time, so it shares whatever card was decoded
            // last.
            setShareClickListener(v -> {
                shareCardImage();
            });
    }

}
