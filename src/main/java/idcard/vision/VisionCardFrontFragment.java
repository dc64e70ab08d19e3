/*
 * Front face of a vision ID card showing member, group, policy, coverage, allowance, copayment and
 * frequency values from the MemberIdCardInfo passed in the arguments. onCreateView reads the
 * arguments, finds the eleven text views and sets the camera distance for the flip animation. It
 * then fills the fields, makes the card clickable and makes each text selectable. Tapping the card
 * opens IdCardOrientationActivity with the card data.
 */
package idcard.vision;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.mesvision.MemberIdCardInfo;
import com.zalderen.bsca.cem.ui.mvp.idcard.cardorientation.IdCardOrientationActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

public class VisionCardFrontFragment extends Fragment {

    private MemberIdCardInfo cardInfo;
    private CustomFontTextView nameText;
    private CustomFontTextView groupText;
    private CustomFontTextView policyText;
    private CustomFontTextView coverageText;
    private CustomFontTextView frameText;
    private CustomFontTextView contactLensText;
    private CustomFontTextView copaymentText;
    private CustomFontTextView examFreqText;
    private CustomFontTextView lensFreqText;
    private CustomFontTextView frameFreqText;
    private CustomFontTextView contactFreqText;

    /**
     * Needs all eleven views found first, which is why onCreateView calls it last.
     */
    private void enableTextSelection() {
        nameText.setTextIsSelectable(true);
        groupText.setTextIsSelectable(true);
        policyText.setTextIsSelectable(true);
        coverageText.setTextIsSelectable(true);
        frameText.setTextIsSelectable(true);
        contactLensText.setTextIsSelectable(true);
        copaymentText.setTextIsSelectable(true);
        examFreqText.setTextIsSelectable(true);
        lensFreqText.setTextIsSelectable(true);
        frameFreqText.setTextIsSelectable(true);
        contactFreqText.setTextIsSelectable(true);
    }

    /**
     * Unlike the back face, no flipToBack extra is sent. The orientation screen gets only the card
     * data and the session flag.
     */
    private void openCardOrientation(View view) {
        AppController.getInstance().getSessionStore().putString("isOrientation", "Y");
        Intent intent = new Intent(getActivity(), IdCardOrientationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MES_ID_CARD_INTENT", cardInfo);
        startActivity(intent);
    }

    /**
     * When cardInfo is null nothing is set, and the views keep their layout text. Otherwise each
     * field is set, with "None" for null or blank values.
     */
    private void populateFields() {
        if (cardInfo != null) {
            // Member Information
            if(!AppUtil.isNullOrBlank(cardInfo.getMemberName())) {
                nameText.setText(cardInfo.getMemberName());
            } else {
                nameText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getGroupName())) {
                groupText.setText(cardInfo.getGroupName());
            } else {
                groupText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getPolicyNumber())) {
                policyText.setText(cardInfo.getPolicyNumber());
            } else {
                policyText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getCoverageType())) {
                coverageText.setText(cardInfo.getCoverageType());
            } else {
                coverageText.setText("None");
            }

            // Allowances
            if(!AppUtil.isNullOrBlank(cardInfo.getFrameAllowance())) {
                // Allowances get a dollar sign unless the value is the word none in any case. For
                // example, "150" shows "$150", while "NONE" is shown unchanged.
                if(!"none".equalsIgnoreCase(cardInfo.getFrameAllowance())){
                    frameText.setText("$" + cardInfo.getFrameAllowance());
                } else {
                    frameText.setText(cardInfo.getFrameAllowance());
                }
            } else {
                frameText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getContactAllowance())) {
                // Same rule as the frame allowance: "$" is added unless the value equals none,
                // ignoring case.
                if(!"none".equalsIgnoreCase(cardInfo.getContactAllowance())) {
                    contactLensText.setText("$" + cardInfo.getContactAllowance());
                } else {
                    contactLensText.setText(cardInfo.getContactAllowance());
                }
            } else {
                contactLensText.setText("None");
            }

            // Copayment
            if(!AppUtil.isNullOrBlank(cardInfo.getCopayment())) {
                // Copayment is shown as given, with no dollar sign added.
                copaymentText.setText(cardInfo.getCopayment());
            } else {
                copaymentText.setText("None");
            }

            // Frequencies
            if(!AppUtil.isNullOrBlank(cardInfo.getExamFrequency())) {
                examFreqText.setText(cardInfo.getExamFrequency());
            } else {
                examFreqText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getLensFrequency())) {
                lensFreqText.setText(cardInfo.getLensFrequency());
            } else {
                lensFreqText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getFrameFrequency())) {
                frameFreqText.setText(cardInfo.getFrameFrequency());
            } else {
                frameFreqText.setText("None");
            }
            if(!AppUtil.isNullOrBlank(cardInfo.getContactFrequency())) {
                contactFreqText.setText(cardInfo.getContactFrequency());
            } else {
                contactFreqText.setText("None");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle bundle) {
        final View root = layoutInflater.inflate(R.layout.fragment_vision_id_card_front,viewGroup,false);
        // Card data is optional. Without it, populateFields leaves every view untouched.
        if (getArguments() != null && getArguments().getParcelable("MES_ID_CARD_INTENT") != null) {
            cardInfo = getArguments().getParcelable("MES_ID_CARD_INTENT");
        }

        // Set-up TextViews
        nameText = root.findViewById(R.id.txt_vision_card_name);
        groupText = root.findViewById(R.id.txt_vision_card_grp_name);
        policyText = root.findViewById(R.id.txt_vision_card_policy_num);
        coverageText = root.findViewById(R.id.txt_vision_card_coverage_type);
        frameText = root.findViewById(R.id.txt_vision_card_frame);
        contactLensText = root.findViewById(R.id.txt_vision_card_contact_lens);
        copaymentText = root.findViewById(R.id.txt_vision_card_copayment);
        examFreqText = root.findViewById(R.id.txt_vision_card_exam_freq);
        lensFreqText = root.findViewById(R.id.txt_vision_card_lens_freq);
        frameFreqText = root.findViewById(R.id.txt_vision_card_frame_freq);
        contactFreqText = root.findViewById(R.id.txt_vision_card_contact_freq);

        // Need to set camera distance for the card flipping Fragment transaction animation
        float scale = getContext().getResources().getDisplayMetrics().density;
        // The distance is in pixels, so at density 3.0 it is 24000.
        root.setCameraDistance(8000 * scale);

        // Runs after every view is found, since it writes to all eleven of them.
        populateFields();
        // Tapping anywhere on the card face opens the orientation screen. The finally block closes
        // the ClickTracer trace even if launching throws.
        root.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                openCardOrientation(view);
            } finally {
                ClickTracer.onClickEnd();
            }
        });
        enableTextSelection();
        return root;
    }
}
