/*
 * A base fragment for ID card pages that checks for cached card files and vision data, fills the
 * member and group number labels and shares a cached card PDF. shareCardWithTracking installs a
 * share click listener. On a tap, the listener looks up the file in the given directory and, if
 * the file exists, launches a share chooser with a content URI, then updates the share
 * description. The medical and dental checks look in the "docs" folder under the app cache
 * directory, as does the vision check, and they differ only in file name.
 */
package app.ui.notice;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionIdCardInfoResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.io.File;

import app.request.ToolbarFragment;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import tracing.ClickTracer;

public class IdCardShareFragment extends ToolbarFragment {

    /**
     * If the file is missing, no chooser opens but the description is still set. For example,
     * prefix "Dental" gives the chooser title share + " Dental " + id_card.
     */
    private void shareCardFile(String prefix, String fileName, File dir) {
        File pdf = new File(dir, fileName);
        Uri uri;
        if (pdf.exists()) {
            AnalyticsTracker.getInstance().trackScreenEvent("ID Card", "ID Card: Share Card", "ID Card: Share Card", "mycareportal: ID Card: View Cards");
            // FileProvider turns the cache file into a content URI that the receiving app can
            // read; the authority must match a provider declared in the manifest.
            uri = FileProvider.getUriForFile(requireActivity(), "com.zalderen.bsca.cem", pdf);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share) + " " + prefix + " " + getString(R.string.id_card)));
        }
        setShareDescription(getString(R.string.share) + " " + prefix + " " + getString(R.string.id_card_ada));
    }

    /**
     * True only when the docs folder exists and holds "Dental IDCard.pdf".
     */
    public boolean hasBelteNixCache() {
        File dir = new File(AppController.getInstance().getApplicationContext().getCacheDir(), "docs");
        boolean fExists = false;
        if (dir.exists()) {
            File dentalPdf = new File(dir, "Dental IDCard.pdf");
            fExists = dentalPdf.exists();
        }
        return fExists;
    }

    /**
     * True only when the docs folder exists and holds "IDCard.pdf".
     */
    public boolean hasMedicalCardCache() {
        File dir = new File(AppController.getInstance().getApplicationContext().getCacheDir(), "docs");
        boolean fExists = false;
        if (dir.exists()) {
            File medicalPdf = new File(dir, "IDCard.pdf");
            fExists = medicalPdf.exists();
        }
        return fExists;
    }

    /**
     * Vision data counts as present when the image string is non-blank under isMiriVexEnabled().
     * Otherwise the cached response for this subscriber must hold card info.
     */
    public boolean hasVisionCardData() {
        boolean isVisionSubscriber = false;
        if (AppUtil.isMiriVexEnabled()) {
            String miriVexImageBase64 = CacheManager.getInstance().getString("EYE_MED_ID_CARD");
            isVisionSubscriber = !AppUtil.isBlank(miriVexImageBase64);
        } else {
            VisionIdCardInfoResponseBody visionIdCardInfoResponseBody = null;
            // A blank subscriber identifier skips the lookup, so the body stays null and the
            // result is false.
            if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                // The key is the prefix followed by the identifier, e.g. identifier "123" gives
                // "MED_VISION_ID_INFO123".
                String medvisionCache = "MED_VISION_ID_INFO".concat(MemberInfo.getInstance().getSubscriberIdentifier());
                // The cast throws ClassCastException if another type was cached under this key.
                visionIdCardInfoResponseBody = (VisionIdCardInfoResponseBody) CacheManager.getInstance().getObject(medvisionCache);
            }
            if (!(visionIdCardInfoResponseBody == null || visionIdCardInfoResponseBody.getMemberIdCardInfo() == null)) {
                isVisionSubscriber = true;
            }
        }
        return isVisionSubscriber;
    }

    /**
     * Also false when the docs folder does not exist.
     */
    public boolean hasVisionCardCache() {
        File dir = new File(AppController.getInstance().getApplicationContext().getCacheDir(),
                "docs");

        boolean fExists = false;
        if (dir.exists()) {
            // This file name must match the format that isMiriVexEnabled() selects: an image in one
            // case, a PDF in the other.
            final String fileName = AppUtil.isMiriVexEnabled() ? "Vision ID Card.png" :
                    "Vision IDCard.pdf";
            File visionPdf = new File(dir, fileName);
            fExists = visionPdf.exists();
        }
        return fExists;
    }

    /**
     * The member line is set only for a non-blank subscriber identifier and shows the prefix
     * joined to it. The group line is always set. Both spoken descriptions run the number through
     * AppUtil.spaceOutCharacters.
     */
    public void populateMemberInfo(CustomFontTextView idCardMemberNumber, CustomFontTextView idCardGroupNumber) {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            idCardMemberNumber.setText(AppUtil.fromHtml(this.getString(R.string.populate_member_id, MemberInfo.getInstance().getItsPrefix().concat(MemberInfo.getInstance().getSubscriberIdentifier()))));
            idCardMemberNumber.setContentDescription(this.getString(R.string.new_dashboard_id).concat(AppUtil.spaceOutCharacters(MemberInfo.getInstance().getItsPrefix() + MemberInfo.getInstance().getSubscriberIdentifier())));
        }
        idCardGroupNumber.setText(AppUtil.fromHtml(this.getString(R.string.populate_group_number, MemberInfo.getInstance().getGroupNumber())));
        idCardGroupNumber.setContentDescription(this.getString(R.string.group_number).concat(AppUtil.spaceOutCharacters(MemberInfo.getInstance().getGroupNumber())));
    }

    /**
     * Shares nothing right away; the lambda captures these arguments and uses them on each later
     * tap.
     */
    public void shareCardWithTracking(String cardType, String fileName, File cardDir) {
        setShareClickListener(v -> onShareClick(this, cardType, fileName, cardDir, v));
    }

    /**
     * The finally block keeps ClickTracer.start and end paired even if sharing throws.
     */
    private static void onShareClick(IdCardShareFragment fragment, String cardType, String fileName, File cardDir, View view) {
        ClickTracer.start(view);
        try {
            fragment.shareCard(cardType, fileName, cardDir, view);
        } finally {
            ClickTracer.end();
        }
    }

    private void shareCard(String cardType, String fileName, File cardDir, View view) {
        shareCardFile(cardType, fileName, cardDir);
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }
}
