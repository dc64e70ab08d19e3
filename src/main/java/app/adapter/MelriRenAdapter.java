package app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.config2.MemberFeatureFlags;
import app.request.ItemViewHolder;
import tracing.ClickTracer;
import resources.DrawableLoader;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * The MelriRenAdapter manages the list of MelriRen items
 * Each item needs to handle 2 things:
 *   - The user clicks on one of the items buttons
 *   - The remove_reminder button is clicked, and the item needs to be removed from the list
 */
public class MelriRenAdapter extends RecyclerView.Adapter {

    /** Callbacks for the care gap card actions. */
    public interface MelriRenListener {
        void onAddToCalendar(MelriRen melriRen, CareGapsFamilyMember familyMember);
        void onMarkComplete(int position);
        void onRemoveReminder(int position);
        void onFindDoctor(boolean changePCP);
        void onMelriRenClicked(MelriRen melriRen, CareGapsFamilyMember familyMember);
        void onCallDoctor(String phoneNumber);
    }

    private final List careGaps;

    /**
     * Listener for the melriRen click.
     */
    private final MelriRenListener listener;

    /**
     * Family member the care gaps belong to.
     */
    private final CareGapsFamilyMember familyMember;

    /**
     * Context used for strings, colors and drawables.
     */
    private final Context context;

    /**
     * Pos of kabob menu that is open.
     */
    private int expandedPosition = -2;

    /**
     * Pos of last kabob menu that was open before toggling.
     */
    private int lastExpandedPosition = -2;

    /**
     * Whether the patient name is shown on each card.
     */
    private final boolean showFamilyName;

    /**
     * Posts the delayed runnables on the main thread, so the 2000 ms timers below run on the UI
     * thread and call the listener and notifyItemChanged from there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private class MelriRenViewHolder extends ItemViewHolder {
        private final CustomFontTextView patientNameText;
        private final CustomFontTextView doctorNameText;
        private final CustomFontTextView doctorAddressText;
        private final CustomFontTextView doctorStateText;
        private final CustomFontTextView phoneNumberText;
        private final CustomFontTextView needPrimaryPhysicianText;
        private final CustomFontTextView missingDetailsText;
        private final CustomFontTextView callToScheduleText;
        private final CustomFontTextView findDoctorText;
        private final CustomFontTextView melriRenText;
        private final CustomFontTextView effectiveDateText;
        private final CustomFontButton addToCalendarButton;
        private final CustomFontButton removeReminderButton;
        private final CustomFontButton markCompleteButton;
        final ConstraintLayout kabobMenu;
        private final ImageView kabobIcon;
        private final ImageView completedImage;
        private final CustomFontTextView completedText;
        /**
         * Built once per holder, so posting it again on each ERROR bind reuses the same Runnable
         * rather than creating a new one per bind.
         */
        final Runnable clearErrorRunnable = this::resetErrorState;
        /**
         * Runs 2000 ms after a COMPLETED or REMOVED bind. It passes the item at the holder's
         * current position, which can differ from the one bound if rows shifted meanwhile.
         */
        final Runnable hideCompletedRunnable = this::onMelriRenClicked;
        private final MaterialCardView cardView;

        public MelriRenViewHolder(View itemView) {
            super(itemView);
            // header section
            effectiveDateText = itemView.findViewById(R.id.textview_doctor_effective_date);
            kabobIcon = itemView.findViewById(R.id.kabob_melriren);
            kabobMenu = itemView.findViewById(R.id.kabob_menu);

            // content section
            melriRenText = itemView.findViewById(R.id.textview_melriren);
            patientNameText = itemView.findViewById(R.id.for_patient_name);
            doctorNameText = itemView.findViewById(R.id.textview_doctorname);
            doctorAddressText = itemView.findViewById(R.id.textview_doctor_address);
            doctorStateText = itemView.findViewById(R.id.textview_doctor_state);
            callToScheduleText = itemView.findViewById(R.id.text_call_to_schedule);
            phoneNumberText = itemView.findViewById(R.id.textview_phone_number);
            needPrimaryPhysicianText = itemView.findViewById(R.id.need_primary_physician);

            // button section
            addToCalendarButton = itemView.findViewById(R.id.add_to_calendar);
            markCompleteButton = itemView.findViewById(R.id.mark_as_complete);
            removeReminderButton = itemView.findViewById(R.id.remove_reminder);
            findDoctorText = itemView.findViewById(R.id.textview_find_a_doctor_care_gap);

            // completion status section
            completedImage = itemView.findViewById(R.id.care_gaps_completed_image);
            completedText = itemView.findViewById(R.id.care_gaps_completed_tv);

            cardView = itemView.findViewById(R.id.cardview_care_gap);
            missingDetailsText = itemView.findViewById(R.id.missing_doctor_details);
        }

        private void onFindDoctorClick(String source, View v) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Find a doctor");
            listener.onFindDoctor(false);
        }

        private void onCallDoctorClick(String source, View v) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Call doctor");
            listener.onCallDoctor(phoneNumberText.getText().toString());
        }

        /**
         * Values of -1 or below (NO_POSITION, or the -1 and -2 sentinels) are ignored. Any value
         * of 0 or more must be a valid index into careGaps.
         */
        private void resetMelriRenType(int position) {
            if (position > -1) {
                ((MelriRen) careGaps.get(position)).setMelriRenType(MelriRen.MelriRenType.DEFAULT);
                notifyItemChanged(position);
            }
        }

        private void logCardDisplayed() {
            if (familyMember.getPcp() == null) {
                AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", "Card Displayed: " + melriRenText.getText(), "No PCP Assigned");
            } else {
                AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", "Card Displayed: " + melriRenText.getText(), "PCP Assigned");
            }
        }

        private void bindKabobMenu() {
            // Compared against expandedPosition, which is -2 before any menu opens and -1 after
            // one is closed. Since neither is ever a real position, those states show every menu
            // closed.
            final boolean isExpanded = (getBindingAdapterPosition() == expandedPosition);
            // change visual state depending on menu open/closed
            kabobIcon.setImageDrawable(isExpanded ? DrawableLoader.getDrawable(context, R.drawable.filled_kabob_icon) :
                    DrawableLoader.getDrawable(context, R.drawable.empty_kabob_icon));
            kabobMenu.setVisibility(!isExpanded ? View.GONE : View.VISIBLE);
            // keep track of the last expanded position to remove highlighting
            if (isExpanded) {
                // Remembers the open row so the next kabob click can also refresh it and close its
                // menu.
                lastExpandedPosition = expandedPosition;
            }

            // isExpanded is captured when the row is bound, so a click always toggles against the
            // state the row last drew, not against a later change to expandedPosition.
            kabobIcon.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onKabobClick("Card Actions: ", isExpanded, v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            markCompleteButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onMarkComplete("Card Actions: ", v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            addToCalendarButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onAddToCalendar("Card Actions: ", v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            removeReminderButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onRemoveReminder("Card Actions: ", v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            findDoctorText.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onFindDoctorClick("Card Actions: ", v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            phoneNumberText.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onCallDoctorClick("Card Actions: ", v);
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        }

        /**
         * position is the one passed to bind, while bind reads the type with
         * getBindingAdapterPosition(). Both index careGaps, so neither may reach the footer index
         * careGaps.size().
         */
        private void bindMelriRen(int position) {
            melriRenText.setText(((MelriRen)careGaps.get(position)).getShortDescription());
            // patient the care gap is for
            patientNameText.setText(context.getString(R.string.care_gap_for_patient, familyMember.getName()));
            // Returns early after the title and patient name are set, so the doctor views keep
            // whatever a recycled holder last showed. bindPcpStatus hides them in that case.
            if (familyMember.getPcp() == null || !isPcpInfoComplete()) {
                // We don't need pcpDetails if pcp is not available or incomplete
                return;
            }

            PrimaryCareProvider pcpDetails = familyMember.getPcp();
            // show the effective date only for a future PCP
            effectiveDateText.setVisibility(familyMember.isFutureEffectivePcp() ? View.VISIBLE : View.GONE);
            // Formatted even when the PCP is not future-effective. The parse and format therefore
            // run for every complete PCP, and the result is only shown when isFutureEffectivePcp()
            // is true.
            String effectiveDate = context.getString(R.string.effective) + " " + AppUtil.formatUsDate(AppUtil.parseCompactDateLong(pcpDetails.getPcpPCPEffectiveDate()));
            effectiveDateText.setText(familyMember.isFutureEffectivePcp() ? effectiveDate : "");
            doctorNameText.setText(AppUtil.toTitleCaseName(pcpDetails.getPcpFullName()));
            doctorStateText.setText(context.getString(R.string.care_gap_pcp_state_city,
                    AppUtil.toTitleCaseName(pcpDetails.getPcpCity()),
                    pcpDetails.getPcpStateCode()));
            doctorAddressText.setText(AppUtil.toTitleCaseName(pcpDetails.getPcpAddressLine1()));
            phoneNumberText.setText(AppUtil.formatPhoneNumber(pcpDetails.getPcpPhoneNumber()));
            final String carePrompt = AppUtil.getToolTipOrDefault("MelriRenCallPrompt", context.getString(R.string.care_gap_call_prompt));
            callToScheduleText.setText(carePrompt);
        }

        private void bindPcpStatus() {
            // Same condition as the footer row in getItemCount: a PCP is present and isHsaOrFlag()
            // is false.
            if (familyMember.getPcp() != null && !MemberFeatureFlags.getInstance().isHsaOrFlag()) {
                // A complete PCP falls through with no change here, so views this method hid on an
                // earlier bind of a recycled holder stay hidden.
                if (!isPcpInfoComplete()) {
                    // Apply text in case pcp information is missing
                    hidePcpDetails();
                    String text = AppUtil.getToolTipOrDefault("MelriRenPCPMissingInfoText",
                            context.getString(R.string.care_gap_pcp_missing_info_text))
                            .replace("$PCPNAME$", AppUtil.toTitleCaseName(familyMember.getPcp().getPcpFullName()));
                    missingDetailsText.setText(AppUtil.fromHtml(text));
                    missingDetailsText.setVisibility(View.VISIBLE);
                }
            } else {
                // no PCP details to show
                hidePcpDetails();
                needPrimaryPhysicianText.setText(AppUtil.getToolTipOrDefault("MelriRenNeedPCPForExam", context.getString(R.string.care_gap_need_pcp_for_exam)));
                needPrimaryPhysicianText.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides only the doctor views. The find-a-doctor text is made visible in their place, and
         * nothing here restores them.
         */
        private void hidePcpDetails() {
            doctorNameText.setVisibility(View.GONE);
            doctorStateText.setVisibility(View.GONE);
            doctorAddressText.setVisibility(View.GONE);
            callToScheduleText.setVisibility(View.GONE);
            phoneNumberText.setVisibility(View.GONE);
            // Can use our text to set the click listener for when pcp is not available or incomplete

            findDoctorText.setText(AppUtil.getToolTipOrDefault("MelriRenFindaDoctor", context.getString(R.string.care_gap_find_a_doctor)));
            findDoctorText.setVisibility(View.VISIBLE);
        }
        private void resetErrorState() {
            // The 2000 ms error timer can fire after the holder is recycled or detached.
            // NO_POSITION skips the reset in that case.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                resetMelriRenType(getBindingAdapterPosition());
            }
        }

        private void onMelriRenClicked() {
            // Guards the delayed call from hideCompletedRunnable in the same way, so a detached
            // holder never calls the listener.
            if (getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMelriRenClicked((MelriRen)careGaps.get(getBindingAdapterPosition()), familyMember);
            }
        }

        private void onKabobClick(String source, boolean isExpanded, View v) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Click Kabob Menu");
            // set the expanded position based on if the menu was open or not
            expandedPosition = (isExpanded ? -1 : getBindingAdapterPosition());
            // refresh the menu with updates
            notifyItemChanged(lastExpandedPosition);
            notifyItemChanged(expandedPosition);
        }

        private void onMarkComplete(String source, View v) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Mark as complete");
            // Cleared before the listener runs, so a later kabob click does not refresh a row that
            // completion may remove or shift.
            lastExpandedPosition = -2;
            // Passes a position, not the MelriRen. It can be NO_POSITION if the holder is detached
            // when clicked.
            listener.onMarkComplete(getBindingAdapterPosition());
        }

        private void onAddToCalendar(String source, View v) {
            // Reads careGaps at the current binding position without a NO_POSITION check.
            listener.onAddToCalendar((MelriRen)careGaps.get(getBindingAdapterPosition()), familyMember);
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Add reminder to calendar");
        }

        private void onRemoveReminder(String source, View v) {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", source + melriRenText.getText(), "Remove this reminder");
            // Cleared for the same reason as in onMarkComplete, since the listener may lead to
            // removeMelriRen.
            lastExpandedPosition = -2;
            listener.onRemoveReminder(getBindingAdapterPosition());
        }


        @Override
        public void bind(int position) {
            mainHandler.removeCallbacks(clearErrorRunnable);
            mainHandler.removeCallbacks(hideCompletedRunnable);
            // The type comes from the live binding position, while bindMelriRen uses the position
            // argument. These match during a normal onBindViewHolder.
            MelriRen.MelriRenType type = ((MelriRen)careGaps.get(getBindingAdapterPosition())).getMelriRenType();
            switch (type) {
                case DEFAULT:
                    // show the card, hide the completion icon and text
                    cardView.setVisibility(View.VISIBLE);
                    completedImage.setVisibility(View.GONE);
                    completedText.setVisibility(View.GONE);
                    // Restores black text because the ERROR state turns this view red and holders
                    // are recycled.
                    completedText.setTextColor(context.getColor(R.color.color_blk));
                    bindPcpStatus();
                    bindMelriRen(position);
                    // Update the states of the menu from the initial value
                    bindKabobMenu();
                    logCardDisplayed();
                    // Show patient name if the flag has been setup
                    if (showFamilyName)
                        patientNameText.setVisibility(View.VISIBLE);
                    break;
                case COMPLETED:
                    // hide the carditem
                    cardView.setVisibility(View.INVISIBLE);
                    // show check icon and completed text, and start the timer
                    completedImage.setVisibility(View.VISIBLE);
                    completedText.setText(AppUtil.getToolTipOrDefault("MelriRenComplete", context.getString(R.string.ag_completed)));
                    completedText.setVisibility(View.VISIBLE);
                    // After 2000 ms, hideCompletedRunnable passes the item to the listener. A
                    // rebind within that window removes the earlier post before posting again.
                    mainHandler.postDelayed(hideCompletedRunnable, 2000);
                    break;
                case REMOVED:
                    // hide the carditem
                    cardView.setVisibility(View.INVISIBLE);
                    // hide icon, show removed message and start the timer
                    completedImage.setVisibility(View.GONE);
                    completedText.setText(AppUtil.getToolTipOrDefault("MelriRenHidden", context.getString(R.string.care_gap_item_remove_message)));
                    completedText.setVisibility(View.VISIBLE);
                    mainHandler.postDelayed(hideCompletedRunnable, 2000);
                    break;
                case ERROR:
                    // Unlike the other states, the text color changes here, and DEFAULT resets it
                    // on the next bind.
                    cardView.setVisibility(View.INVISIBLE);
                    // show the error message, then reset the card to its default state
                    completedText.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("MelriRenSystemError", context.getString(R.string.care_gap_system_error))));
                    completedText.setTextColor(context.getColor(R.color.care_gap_error_text_red));
                    completedImage.setVisibility(View.GONE);
                    completedText.setVisibility(View.VISIBLE);
                    // After 2000 ms the item goes back to DEFAULT through resetMelriRenType, which
                    // rebinds the card.
                    mainHandler.postDelayed(clearErrorRunnable, 2000);
                    break;
            }
        }
    }

    private class FooterViewHolder extends ItemViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // Wires the listener once at creation, because bind does nothing for this row.
            CustomFontTextView changePCPButton = itemView.findViewById(R.id.textview_find_a_doctor_button);
            CustomFontTextView changePCPText = itemView.findViewById(R.id.text_change_physician);
            changePCPText.setText(AppUtil.getToolTipOrDefault("MelriRenChangePCP", context.getString(R.string.care_gap_change_pcp)));
            changePCPButton.setOnClickListener(v -> {
                ClickTracer.onClickEnter(v);
                try {
                    onChangePCPClick();
                } finally {
                    ClickTracer.onClickExit();
                }
            });
        }

        private void onChangePCPClick() {
            AnalyticsTracker.getInstance().trackExternalLink(context, "Health Reminders", "Page CTA", "Change PCP");
            // true separates this change-PCP request from the card-level find-a-doctor link, which
            // passes false.
            listener.onFindDoctor(true);
        }
        @Override
        public void bind(int position) {
            // do nothing
        }
    }

    /**
     * MelriRenAdapter constructor.
     *
     * @param careGaps the List of MelriRen to display in the recyclerView.
     * @param melriRenListener receives the card actions.
     * @param context used for strings, colors and drawables.
     * @param showFamilyName whether the patient name is shown on each card.
     * @param familyMember the family member the care gaps belong to.
     */
    public MelriRenAdapter(List careGaps, MelriRenListener melriRenListener, Context context, boolean showFamilyName, CareGapsFamilyMember familyMember) {
        this.careGaps = careGaps;
        this.listener = melriRenListener;
        this.context = context;
        this.showFamilyName = showFamilyName;
        this.familyMember = familyMember;
    }

    /**
     * Removes a melriRen from the list
     * @param item the care gap to remove; only removed when its type is not DEFAULT
     */
    public void removeMelriRen(MelriRen item) {
        // indexOf compares with equals, so the first equal item is the one found and removed.
        int index = careGaps.indexOf(item);
        if (index > -1) {
            // DEFAULT items are never removed, so a caller must first set a COMPLETED, REMOVED or
            // ERROR type.
            if (careGaps.get(index) != null && item.getMelriRenType() != MelriRen.MelriRenType.DEFAULT) {
                careGaps.remove(item);
                notifyItemRemoved(index);
                // Rows after the removed one move up by one, so an open menu below it is shifted
                // and refreshed. For example, a menu open at 5 with index 2 removed moves to 4.
                if (expandedPosition > index)
                    notifyItemChanged(--expandedPosition);
                else if (expandedPosition == index)
                    expandedPosition = -1;
            }
        }
    }

    /**
     * Changes the care gap type of an item in the list
     * @param melriRenType to change to
     * @param item the care gap to update
     */
    public void updateMelriRenType(MelriRen.MelriRenType melriRenType, MelriRen item) {
        if (null != item) {
            int index = careGaps.indexOf(item);
            if (index > -1) {
                ((MelriRen) careGaps.get(index)).setMelriRenType(melriRenType);
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public int getItemCount() {
        // We might need to show a button if there is PCP obj
        if (familyMember.getPcp() != null && !MemberFeatureFlags.getInstance().isHsaOrFlag()) {
            // The extra row is the change-PCP footer at index careGaps.size().
            return careGaps.size() + 1;
        }
        return careGaps.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 2: footer, 1: care gap card
        if (position == careGaps.size()) {
            return 2;
        }
        return 1;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (viewType == 2) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.care_gap_footer, viewGroup, false);
            return new FooterViewHolder(itemView);
        } else {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_care_gap, viewGroup, false);
            return new MelriRenViewHolder(itemView);
        }
    }

    /**
     * PCP information needs to complete for it to be displayed.
     * If not null will show the information without the "Find a doctor" button
     * Else will show the button as the user needs to choose PCP first
     */
    private boolean isPcpInfoComplete() {
        // Calls getPcp() without a null check, so every caller must first confirm a PCP exists. A
        // blank phone, city, address line or state code makes the PCP incomplete.
        return !(AppUtil.isBlank(familyMember.getPcp().getPcpPhoneNumber()) ||
                AppUtil.isBlank(familyMember.getPcp().getPcpCity()) ||
                AppUtil.isBlank(familyMember.getPcp().getPcpAddressLine1()) ||
                AppUtil.isBlank(familyMember.getPcp().getPcpStateCode()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns ItemViewHolder subclasses.
        bindMelriRenViewHolder((ItemViewHolder) holder, position);
    }

    public void bindMelriRenViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }
}
