/*
 * Builds and runs a modal FAQ dialog of collapsible question sections. show creates the Dialog and
 * sizes it to 90% of the screen width. It then calls bindViews, which looks up each section's
 * header row, answer text and arrow icon, fills most answers from string resources as HTML, and
 * registers this object as the click listener. onClick toggles the tapped section's answer between
 * visible and gone and swaps its arrow, while the confirm button dismisses the dialog. The view
 * fields are shared state that is only set once bindViews has run on the current dialog.
 */
package app.facility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

/**
 * One listener serves all ten section header rows and the confirm button. onClick tells them apart
 * by view id.
 */
public class FacilityFaqDialog implements View.OnClickListener {
    /**
     * Replaced by a new Dialog on each show call and null before the first. The null checks in
     * dismissDialog and bindViews depend on this.
     */
    private Dialog dialog;

    /**
     * Answer bodies, one per section, which onClick flips between VISIBLE and GONE. They stay null
     * until bindViews has run.
     */
    private CustomFontTextView healthCareText, dataText, scoresText, measuredText, helpText;
    private CustomFontTextView poorCareText, availableText, reportText;
    private CustomFontTextView reimbursingText, infoUpdateText;

    /**
     * Arrow icons, paired one-to-one with the answer texts. After a toggle each shows down while
     * its answer is hidden and up while it is shown.
     */
    private ImageView reportArrow;
    private ImageView poorCareArrow;
    private ImageView availableArrow;
    private ImageView reimbursingArrow;
    private ImageView infoUpdateArrow;
    private ImageView healthCareArrow;
    private ImageView dataArrow;
    private ImageView scoresArrow;
    private ImageView measuredArrow;
    private ImageView helpArrow;

    /**
     * Does nothing when show has never been called.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Must run after setContentView, because every findViewById here searches the dialog's
     * content. An id missing from dialog_hospital_faq yields null, and the next call on that view
     * throws NullPointerException.
     */
    private void bindViews() {
        if (dialog != null) {
            // The information-update section differs from the rest: its answer text is left as the
            // layout defines it rather than filled from a string resource.
            LinearLayout linerInfo = dialog.findViewById(R.id.liner_dialog_facility_information_update);
            linerInfo.setOnClickListener(this);
            infoUpdateText = dialog.findViewById(R.id.text_dialog_facility_information_update);
            CustomFontTextView linkInfo = dialog.findViewById(R.id.text_dialog_facility_information_link);
            // setPaintFlags replaces the view's whole flag set with the underline flag alone
            // rather than adding to it.
            linkInfo.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Kept in a field so onClick can swap its image when the header is tapped.
            infoUpdateArrow = dialog.findViewById(R.id.image_dialog_facility_information_update);

            LinearLayout linerHealth = dialog.findViewById(R.id.liner_dialog_facility_health_care);
            linerHealth.setOnClickListener(this);
            healthCareText = dialog.findViewById(R.id.text_dialog_facility_health_care);

            // Each filled section repeats these steps: fetch the answer string, turn newlines into
            // br tags, then render through AppUtil.fromHtml. The conversion is needed because HTML
            // treats a raw newline as ordinary whitespace. For example, "Line one\nLine two"
            // becomes "Line one<br>Line two" and keeps its break.
            String healthCare = dialog.getContext().getString(R.string.facility_faq_health_care);
            healthCare = healthCare.replace("\n", "<br>");
            healthCareText.setText(AppUtil.fromHtml(healthCare));


            CustomFontTextView linkHealth = dialog.findViewById(R.id.text_dialog_facility_health_link);
            linkHealth.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            healthCareArrow = dialog.findViewById(R.id.image_dialog_facility_health_care);

            // Data-location section, built with the same fetch, convert and render steps as the
            // health-care one.
            LinearLayout linerData = dialog.findViewById(R.id.liner_dialog_facility_data);
            linerData.setOnClickListener(this);
            dataText = dialog.findViewById(R.id.text_dialog_facility_data);

            String dataLocation = dialog.getContext().getString(R.string.facility_faq_data_location);
            dataLocation = dataLocation.replace("\n", "<br>");
            dataText.setText(AppUtil.fromHtml(dataLocation));

            CustomFontTextView linkData = dialog.findViewById(R.id.text_dialog_facility_data_link);
            linkData.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            dataArrow = dialog.findViewById(R.id.image_dialog_facility_data);

            // Scores section; its arrow goes into scoresArrow for the matching case in onClick.
            LinearLayout linerScore = dialog.findViewById(R.id.liner_dialog_facility_scores);
            linerScore.setOnClickListener(this);
            scoresText = dialog.findViewById(R.id.text_dialog_facility_scores);

            String scores = dialog.getContext().getString(R.string.facility_faq_scores);
            scores = scores.replace("\n", "<br>");
            scoresText.setText(AppUtil.fromHtml(scores));

            CustomFontTextView linkScore = dialog.findViewById(R.id.text_dialog_facility_scores_link);
            linkScore.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            scoresArrow = dialog.findViewById(R.id.image_dialog_facility_scores);

            LinearLayout linerMeasured = dialog.findViewById(R.id.liner_dialog_facility_measured);
            linerMeasured.setOnClickListener(this);
            measuredText = dialog.findViewById(R.id.text_dialog_facility_measured);

            String measured = dialog.getContext().getString(R.string.facility_faq_measured);
            measured = measured.replace("\n", "<br>");
            measuredText.setText(AppUtil.fromHtml(measured));

            CustomFontTextView linkMeasured = dialog.findViewById(R.id.text_dialog_facility_measured_link);
            linkMeasured.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            measuredArrow = dialog.findViewById(R.id.image_dialog_facility_measured);

            // Help section. Only the ten header rows and the confirm button get click listeners;
            // the answer texts and link views do not.
            LinearLayout linerHelp = dialog.findViewById(R.id.liner_dialog_facility_help);
            linerHelp.setOnClickListener(this);
            helpText = dialog.findViewById(R.id.text_dialog_facility_help);
            String help = dialog.getContext().getString(R.string.facility_faq_help);
            help = help.replace("\n", "<br>");
            helpText.setText(AppUtil.fromHtml(help));

            CustomFontTextView linkHelp = dialog.findViewById(R.id.text_dialog_facility_help_link);
            linkHelp.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            helpArrow = dialog.findViewById(R.id.image_dialog_facility_help);

            // Poor-care section, same pattern as above.
            LinearLayout linerPoor = dialog.findViewById(R.id.liner_dialog_facility_poor);
            linerPoor.setOnClickListener(this);
            poorCareText = dialog.findViewById(R.id.text_dialog_facility_poor);
            String poor = dialog.getContext().getString(R.string.facility_faq_poor_care);
            poor = poor.replace("\n", "<br>");
            poorCareText.setText(AppUtil.fromHtml(poor));

            CustomFontTextView linkPoor = dialog.findViewById(R.id.text_dialog_facility_poor_link);
            linkPoor.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            poorCareArrow = dialog.findViewById(R.id.image_dialog_facility_poor);

            LinearLayout linerAvailable = dialog.findViewById(R.id.liner_dialog_facility_available);
            linerAvailable.setOnClickListener(this);
            availableText = dialog.findViewById(R.id.text_dialog_facility_available);

            String available = dialog.getContext().getString(R.string.facility_faq_not_available);
            available = available.replace("\n", "<br>");
            availableText.setText(AppUtil.fromHtml(available));

            CustomFontTextView linkAvailable = dialog.findViewById(R.id.text_dialog_facility_available_link);
            linkAvailable.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            availableArrow = dialog.findViewById(R.id.image_dialog_facility_available);

            LinearLayout linerReport = dialog.findViewById(R.id.liner_dialog_facility_report);
            linerReport.setOnClickListener(this);
            reportText = dialog.findViewById(R.id.text_dialog_facility_report);

            String report = dialog.getContext().getString(R.string.facility_faq_report);
            report = report.replace("\n", "<br>");
            reportText.setText(AppUtil.fromHtml(report));

            CustomFontTextView linkReport = dialog.findViewById(R.id.text_dialog_facility_report_link);
            linkReport.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            reportArrow = dialog.findViewById(R.id.image_dialog_facility_report);

            // Reimbursing section, the last of the ten collapsible ones.
            LinearLayout linerReimbursing = dialog.findViewById(R.id.liner_dialog_facility_reimbursing);
            linerReimbursing.setOnClickListener(this);
            reimbursingText = dialog.findViewById(R.id.text_dialog_facility_reimbursing);

            String reimbursing = dialog.getContext().getString(R.string.facility_faq_reimbursing);
            reimbursing = reimbursing.replace("\n", "<br>");
            reimbursingText.setText(AppUtil.fromHtml(reimbursing));

            CustomFontTextView linkReimbursing = dialog.findViewById(R.id.text_dialog_facility_reimbursing_link);
            linkReimbursing.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            reimbursingArrow = dialog.findViewById(R.id.image_dialog_facility_reimbursing);

            // The confirm button also routes to onClick, where its id is tested first.
            Button btnGotIt = dialog.findViewById(R.id.dialog_btn_facility_od);
            btnGotIt.setOnClickListener(this);
        }

    }

    /**
     * context must be an Activity, because it is cast to reach the window manager; any other
     * Context throws ClassCastException.
     */
    public void show(Context context) {
        dialog = new Dialog(context);
        // Must precede setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_hospital_faq);
        DisplayMetrics dm = new DisplayMetrics();
        (((Activity) context).getWindowManager()).getDefaultDisplay().getMetrics(dm);
        // Width is 90% of the screen width, truncated to an int. On a 1080 px wide display this
        // gives 972 px, while the height wraps the content.
        int width = (int) (dm.widthPixels * 0.9f);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Lets the back key close the dialog as well as the confirm button.
        dialog.setCancelable(true);
        // Binding happens before show, so texts and listeners are in place when the dialog first
        // appears.
        bindViews();
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        // Paired with the exit call in the finally block, which runs even if a branch throws.
        ClickTracer.enter(view);
        try {
            int id = view.getId();
            // The confirm button is checked before the switch. Ids that match no case fall through
            // and change nothing.
            if (id == R.id.dialog_btn_facility_od) {
                dismissDialog();
            } else {
                // Every case toggles the same way. An answer at VISIBLE becomes GONE with a down
                // arrow, and any other state, GONE or INVISIBLE, becomes VISIBLE with an up arrow.
                // Tapping a header twice returns it to its state before the first tap.
                int visibility;
                switch (id) {
                    case R.id.liner_dialog_facility_information_update:
                        // State is read from the view each time rather than tracked in a field, so
                        // the view itself is the only record of whether a section is open.
                        visibility = infoUpdateText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            infoUpdateText.setVisibility(View.GONE);
                            infoUpdateArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            infoUpdateText.setVisibility(View.VISIBLE);
                            infoUpdateArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    // Same toggle for the health-care answer and its arrow.
                    case R.id.liner_dialog_facility_health_care:
                        visibility = healthCareText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            healthCareText.setVisibility(View.GONE);
                            healthCareArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            healthCareText.setVisibility(View.VISIBLE);
                            healthCareArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    case R.id.liner_dialog_facility_data:
                        visibility = dataText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            dataText.setVisibility(View.GONE);
                            dataArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            dataText.setVisibility(View.VISIBLE);
                            dataArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    // Same toggle for the scores section.
                    case R.id.liner_dialog_facility_scores:
                        visibility = scoresText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            scoresText.setVisibility(View.GONE);
                            scoresArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            scoresText.setVisibility(View.VISIBLE);
                            scoresArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    case R.id.liner_dialog_facility_measured:
                        visibility = measuredText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            measuredText.setVisibility(View.GONE);
                            measuredArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            measuredText.setVisibility(View.VISIBLE);
                            measuredArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    // Same toggle for the help section.
                    case R.id.liner_dialog_facility_help:
                        visibility = helpText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            helpText.setVisibility(View.GONE);
                            helpArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            helpText.setVisibility(View.VISIBLE);
                            helpArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    case R.id.liner_dialog_facility_poor:
                        visibility = poorCareText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            poorCareText.setVisibility(View.GONE);
                            poorCareArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            poorCareText.setVisibility(View.VISIBLE);
                            poorCareArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    // Same toggle for the not-available section.
                    case R.id.liner_dialog_facility_available:
                        visibility = availableText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            availableText.setVisibility(View.GONE);
                            availableArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            availableText.setVisibility(View.VISIBLE);
                            availableArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    case R.id.liner_dialog_facility_report:
                        visibility = reportText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            reportText.setVisibility(View.GONE);
                            reportArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            reportText.setVisibility(View.VISIBLE);
                            reportArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                    // Same toggle for the reimbursing section; the switch has no default, so
                    // unknown ids are ignored.
                    case R.id.liner_dialog_facility_reimbursing:
                        visibility = reimbursingText.getVisibility();
                        if (visibility == View.VISIBLE) {
                            reimbursingText.setVisibility(View.GONE);
                            reimbursingArrow.setImageResource(R.drawable.icon_blk_arrowdown);
                        } else {
                            reimbursingText.setVisibility(View.VISIBLE);
                            reimbursingArrow.setImageResource(R.drawable.icon_blk_arrowup);
                        }
                        break;
                }

            }
        }
        finally
        {
            // Runs on every path out of the try, including the dismiss branch.
            ClickTracer.exit();
        }
    }

}
