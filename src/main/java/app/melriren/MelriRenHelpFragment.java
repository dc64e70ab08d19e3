/*
 * Shows a help screen for care gaps, made of a header message and two titled sections.
 * onCreateView inflates the layout and finds the five text views. It then fills them through
 * setHelpText and sets up the toolbar with the help title. Each text is a tool tip looked up by
 * key, falling back to a string resource, and then rendered as HTML.
 */
package app.melriren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.request.ToolbarFragment;

/**
 * fragment displays information relating to understanding care gaps
 * content comes from tool tips, with string resources as default text if tool tips not present
 */
public class MelriRenHelpFragment extends ToolbarFragment {

	private CustomFontTextView helpHeaderMessage;

	private CustomFontTextView feedbackHeader;
	private CustomFontTextView feedbackMessage;

	private CustomFontTextView closeRemindersHeader;
	private CustomFontTextView closeRemindersMessage;

	/**
	 * apply html directly to help text fields
	 */
	private void setHelpText() {
		// Each line looks up the tool tip for its key and uses the string resource when there is
		// none. The result goes through fromHtml, so markup in either source is rendered, not
		// shown as raw tags.
		helpHeaderMessage.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("CareGapHelp1", getString(R.string.care_gap_help1))));
		closeRemindersHeader.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("CareGapHelp3Title", getString(R.string.care_gap_help3_title))));
		closeRemindersMessage.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("CareGapHelp3", getString(R.string.care_gap_help3))));
		feedbackHeader.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("CareGapHelp4Title", getString(R.string.care_gap_help4_title))));
		feedbackMessage.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("CareGapHelp4", getString(R.string.care_gap_help4))));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to the container, because the fragment
		// framework attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.care_gap_help, container, false);

		helpHeaderMessage = rootView.findViewById(R.id.care_gap_help_header_message);

		feedbackHeader = rootView.findViewById(R.id.care_gap_help_feedback_header);
		feedbackMessage = rootView.findViewById(R.id.care_gap_help_feedback_message);

		closeRemindersHeader = rootView.findViewById(R.id.care_gap_help_close_reminders_header);
		closeRemindersMessage = rootView.findViewById(R.id.care_gap_help_close_reminders_message);

		// This must run after all five findViewById calls; called earlier, the fields would still
		// be null and setText would throw.
		setHelpText();

		// Only the second toolbar flag is true; the help screen passes false for the badge flag
		// that the reminder screen reads from AppUtil.
		showToolbarFull(getString(R.string.care_gap_help_title), true,
				false, false, false,
				false, false);

		return rootView;
	}
}
