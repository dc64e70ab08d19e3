/*
 * Renders appeal, grievance and pharmacy records as cards in a RecyclerView. bindItem fills the
 * name, received date, priority and case number, then bindDetails checks the appeal, grievance and
 * pharmacy flags in that order and sets the decision-date label, claim-number display and status
 * badge for the first one that is true. Each status string is lower-cased and matched to a label,
 * two colors and an icon, which applyStatusViews applies. Appeal rows whose claim number equals
 * the "multiple" string get a tappable section that expands into a nested ClaimsAdapter listing
 * the distinct claim numbers from the appeal's reviews. Rows arrive through addItems, which
 * refreshes the whole list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealReview;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealsGrievancesRecyclerViewData;
import com.zalderen.bsca.cem.util.AppUtil;
import resources.DrawableLoader;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppealsGrievancesAdapter extends RecyclerView.Adapter {

    private final Context context;
    /**
     * Entries must be AppealsGrievancesRecyclerViewData or null, because bindItem casts each one
     * on bind and skips null entries.
     */
    public final List items = new ArrayList<>();

    public AppealsGrievancesAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AppealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appeal_grievances_recycler_view_item, parent, false);
        return new AppealsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AppealsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The incoming list is copied into a new ArrayList before insertion, so the batch keeps its
     * own order. For example, with existing entries [C], adding [A, B] with toTop true gives [A,
     * B, C], and with toTop false gives [C, A, B]. notifyDataSetChanged then rebinds every row.
     */
    public void addItems(List items, boolean toTop) {
        if (toTop) {
            this.items.addAll(0, new ArrayList(items));
        } else {
            this.items.addAll(new ArrayList(items));
        }

        notifyDataSetChanged();
    }

    /**
     * Holders are recycled, so the details section, nested claim list and expanded flag are reset
     * before anything else is set. Otherwise a row that was expanded earlier would appear open on
     * a new item. An item with none of the three flags set gets only these resets.
     */
    private void bindDetails(AppealsViewHolder holder, AppealsGrievancesRecyclerViewData item) {
        holder.detailsLayout.setVisibility(View.GONE);
        holder.multipleClaimsView.setVisibility(View.GONE);
        holder.expanded = false;
        if (item.getAppeal()) {
            if (item.getCompleted()) {
                // Completed appeals show getExpectedDecisionDate under the "completed" label.
                // Pharmacy rows read getGrievanceRxCompletedOnDate for the same case.
                bindDate(holder,R.string.ag_completed,item.getExpectedDecisionDate());
            } else {
                bindDate(holder,R.string.ag_expected_decision,item.getExpectedDecisionDate());
            }
            bindClaimNumber(holder, item.getClaimNumber());
            applyAppealStatus(holder, item);
            // The expand control is wired only for the "multiple" claim label, compared without
            // case. Other rows keep detailsLayout hidden.
            if (context.getString(R.string.appeals_and_grievances_multiple).equalsIgnoreCase(item.getClaimNumber())) {
                bindDetailsClick(holder, item);
            }
        } else if (item.getGrievance()) {
            bindDate(holder,R.string.ag_expected_decision,item.getExpectedDecisionDate());
            applyGrievanceStatus(holder, item);
            // INVISIBLE keeps the claim number's space in the layout, while GONE would collapse
            // it.
            holder.claimNumberView.setVisibility(View.INVISIBLE);
        } else if (item.getPharmacy()) {
            if (item.getCompleted()) {
                bindDate(holder,R.string.ag_completed,item.getGrievanceRxCompletedOnDate());
            } else {
                bindDate(holder,R.string.ag_expected_decision,item.getExpectedDecisionDate());
            }
            applyAppealStatus(holder, item);
            holder.claimNumberView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This is called only for appeal rows whose claim number is the "multiple" label. It shows the
     * details row with a down arrow and installs a toggle listener that reads and flips
     * holder.expanded.
     */
    private void bindDetailsClick(AppealsViewHolder holder, AppealsGrievancesRecyclerViewData item) {
        holder.detailsLayout.setVisibility(View.VISIBLE);
        ((ImageView) holder.detailsLayout.findViewById(R.id.appeal_grievances_arrow)).setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_ag_blue_arrow_down));
        // The expanded flag lives on the holder, not on the item. It is reset to collapsed on
        // every bind.
        holder.detailsLayout.setOnClickListener(v -> {
            ClickTracer.onClickStart(v);
            try {
                ImageView arrow = holder.detailsLayout.findViewById(R.id.appeal_grievances_arrow);
                // Expanding attaches a fresh ClaimsAdapter, layout manager and divider decoration,
                // and fills the nested list from the item's appeal reviews. Collapsing only hides
                // the list and restores the down arrow.
                if (!holder.expanded) {
                    arrow.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_ag_blue_arrow_up));
                    holder.multipleClaimsView.setVisibility(View.VISIBLE);
                    ClaimsAdapter adapter = new ClaimsAdapter(context);
                    holder.multipleClaimsView.setAdapter(adapter);
                    holder.multipleClaimsView.setLayoutManager(new LinearLayoutManager(context));
                    adapter.addItems(collectClaimNumbers(item.getAppealReviewList()));
                    Drawable divider = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.gray_line_divider);
                    RecyclerView.ItemDecoration itemDecoration = new DividerDecoration(divider);
                    holder.multipleClaimsView.addItemDecoration(itemDecoration);
                } else {
                    arrow.setImageDrawable(DrawableLoader.getDrawable(context, R.drawable.ic_ag_blue_arrow_down));
                    holder.multipleClaimsView.setVisibility(View.GONE);
                }
                // The flag flips after either branch, so taps alternate between expanding and
                // collapsing.
                holder.expanded = !holder.expanded;
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }

    /**
     * appealReviewList must not be null. Null reviews are skipped. Passing the claim numbers
     * through a HashSet removes duplicates but gives up their order: for example, [A, B, A]
     * becomes two entries, A and B, in hash order. A null claim number is kept at most once.
     */
    private List collectClaimNumbers(List<AppealReview> appealReviewList) {
        List claims = new ArrayList<>();
        for (AppealReview item : appealReviewList) {
            if (item != null) {
                claims.add(item.getAuthClaimNumber());
            }
        }

        return new ArrayList<>(new HashSet<>(claims));
    }

    /**
     * setText replaces any text from an earlier bind with the label. The case number goes on its
     * own line, through the small-new-line HTML, only when it is non-null.
     */
    private void bindCaseNumber(AppealsViewHolder holder, String caseNumber) {
        holder.caseNumberView.setText(context.getText(R.string.ag_case_number));
        if (caseNumber != null) {
            holder.caseNumberView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
            holder.caseNumberView.append(caseNumber);
        }
    }

    /**
     * Visibility is restored first because grievance and pharmacy rows set this view to INVISIBLE
     * on the same recycled holders. The "multiple" label and "N/A" are matched without regard to
     * case, and each is replaced by a localized string. Any other non-null value is shown as
     * given. A null value shows the label alone.
     */
    private void bindClaimNumber(AppealsViewHolder holder, String claimNumber) {
        holder.claimNumberView.setVisibility(View.VISIBLE);
        holder.claimNumberView.setText(context.getText(R.string.ag_claim_number));
        if (context.getString(R.string.appeals_and_grievances_multiple).equalsIgnoreCase(claimNumber)) {
            holder.claimNumberView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
            holder.claimNumberView.append(context.getString(R.string.appeals_and_grievances_multiple));
        } else if ("N/A".equalsIgnoreCase(claimNumber)) {
            holder.claimNumberView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
            holder.claimNumberView.append(context.getString(R.string.not_applicable));
        } else if (claimNumber != null) {
            holder.claimNumberView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
            holder.claimNumberView.append(claimNumber);
        }
    }

    /**
     * stringId is a string resource id for the label. A null or blank date leaves only the label.
     * Otherwise the ISO date is reformatted as a long date and shown on a second line.
     */
    private void bindDate(AppealsViewHolder holder, int stringId, String date) {
        holder.expectedDecisionView.setText(stringId);
        if (!AppUtil.isNullOrBlank(date)) {
            holder.expectedDecisionView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
            holder.expectedDecisionView.append(AppUtil.formatIsoAsLongDate(date));
        }
    }

    private void applyAppealStatus(AppealsViewHolder holder, AppealsGrievancesRecyclerViewData item) {
        String status = item.getStatus();
        // A null status leaves the status views untouched. An unrecognized status hides
        // statusLayout, and a recognized status shows it again.
        if (status != null) {
            // Matching is done on the lower-cased status, so "Partially Overturned" falls into the
            // "partially overturned" case and shows the partially approved badge. "in progress"
            // and "autoforward" share the under-review styling, and "dismissed", "void" and
            // "withdrawn" share the closed styling.
            switch (status.toLowerCase()) {
                case "overturned":
                    applyStatusViews(holder,
                                     R.string.ag_approved,
                                     getAppColor(R.color.color_ag_approved_text),
                                     getAppColor(R.color.color_ag_approved_background),
                                     R.drawable.ag_stauts_check_mark_approved);
                    break;
                case "partially overturned":
                    applyStatusViews(holder,
                                     R.string.ag_partially_approved,
                                     getAppColor(R.color.color_ag_partially_approved_text),
                                     getAppColor(R.color.color_ag_partially_approved_background),
                                     R.drawable.ag_status_partial_approve);
                    break;
                case "upheld":
                    applyStatusViews(holder,
                                     R.string.ag_denied,
                                     getAppColor(R.color.color_ag_denied_text),
                                     getAppColor(R.color.color_ag_denied_background),
                                     R.drawable.ag_status_denied);
                    break;
                case "in progress":
                case "autoforward":
                    applyStatusViews(holder,
                                     R.string.ag_under_review,
                                     getAppColor(R.color.color_ag_under_review_text),
                                     getAppColor(R.color.health_unread_color),
                                     R.drawable.ag_status_triple_dot);
                    break;
                case "open":
                    applyStatusViews(holder,
                                     R.string.ag_received,
                                     getAppColor(R.color.color_blk),
                                     getAppColor(R.color.color_ag_received_background),
                                     R.drawable.ag_staus_circled_plus);
                    break;
                case "dismissed":
                case "void":
                case "withdrawn":
                    applyStatusViews(holder,
                                     R.string.ag_closed,
                                     getAppColor(R.color.color_blk),
                                     getAppColor(R.color.color_ag_received_background),
                                     R.drawable.ag_stauts_check_mark_closed);
                    break;
                default:
                    holder.statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Grievances recognize a smaller set of statuses. "resolved" counts as closed here but not for
     * appeals, while appeal outcomes such as "overturned" or "upheld" fall into the default case
     * and hide the badge. A null status leaves the badge as it was.
     */
    private void applyGrievanceStatus(AppealsViewHolder holder, AppealsGrievancesRecyclerViewData item) {
        String status = item.getStatus();
        if (status != null) {
            switch (status.toLowerCase()) {
                case "in progress":
                    applyStatusViews(holder,
                                     R.string.ag_under_review,
                                     getAppColor(R.color.color_ag_under_review_text),
                                     getAppColor(R.color.health_unread_color),
                                     R.drawable.ag_status_triple_dot);
                    break;
                case "open":
                    applyStatusViews(holder,
                                     R.string.ag_received,
                                     getAppColor(R.color.color_blk),
                                     getAppColor(R.color.color_ag_received_background),
                                     R.drawable.ag_staus_circled_plus);
                    break;
                case "dismissed":
                case "resolved":
                case "withdrawn":
                    applyStatusViews(holder,
                                     R.string.ag_closed,
                                     getAppColor(R.color.color_blk),
                                     getAppColor(R.color.color_ag_received_background),
                                     R.drawable.ag_stauts_check_mark_closed);
                    break;
                default:
                    holder.statusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * string and image are resource ids, while color and bg are already-resolved color values.
     * Setting statusLayout to VISIBLE first undoes a GONE left by an earlier bind's default case.
     */
    private void applyStatusViews(AppealsViewHolder holder, int string, int color, int bg, int image) {
        holder.statusLayout.setVisibility(View.VISIBLE);
        holder.statusText.setText(string);
        holder.statusText.setTextColor(color);
        holder.statusLayout.setBackground(createStatusBackground(bg));
        holder.statusImage.setImageDrawable(DrawableLoader.getDrawable(context, image));
    }

    /**
     * Colors are resolved through the AppController singleton, not through the adapter's context.
     */
    private int getAppColor(int id) {
        return AppController.getInstance()
                                .getColor(id);
    }

    /**
     * round_gray is wrapped and tinted with the given color. If round_gray cannot be loaded,
     * rounded_white_background is tinted instead. If neither loads, the method returns null.
     */
    private Drawable createStatusBackground(int color) {
        Drawable fragmentBackground = DrawableLoader.getDrawable(context, R.drawable.round_gray);
        Drawable statusBackground = DrawableLoader.getDrawable(context, R.drawable.rounded_white_background);
        if (fragmentBackground != null) {
            statusBackground = androidx.core.graphics.drawable.DrawableCompat.wrap(fragmentBackground);
        }
        if (statusBackground != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(statusBackground, color);
        }
        return statusBackground;
    }

    /**
     * A null item or a null context binds nothing, so the holder keeps its previous content. The
     * first name and a trailing space are added only when the first name is not blank, and the
     * last name only when it is non-null. For example, "Ana" with a null last name gives "Ana ",
     * and a null first name with "Lee" gives "Lee". The creation date follows its bold label
     * directly, without the line break that priority and case number use.
     */
    public void bindItem(AppealsViewHolder holder, int position) {
        AppealsGrievancesRecyclerViewData item = (AppealsGrievancesRecyclerViewData) items.get(position);
        if (item != null && context != null) {
            StringBuilder sb = new StringBuilder();
            if (!AppUtil.isNullOrBlank(item.getFirstName())) {
                sb.append(item.getFirstName());
                sb.append(" ");
            }
            if (item.getLastName() != null) {
                sb.append(item.getLastName());
            }
            holder.nameView.setText(sb);
            holder.createdDateView.setText(context.getText(R.string.ag_received_bold));
            if(!AppUtil.isNullOrBlank(item.getCreationDate())){
                holder.createdDateView.append(AppUtil.formatIsoAsLongDate(item.getCreationDate()));
            }
            holder.priorityView.setText(context.getText(R.string.ag_priority));
            if (item.getPriority() != null) {
                holder.priorityView.append(AppUtil.fromHtml(context.getString(R.string.ag_small_new_line)));
                holder.priorityView.append(item.getPriority());
            }
            bindCaseNumber(holder, item.getCaseNumber());
            bindDetails(holder, item);
        }
    }

    /**
     * Holds the card's views, found once per inflated item. expanded records whether the nested
     * claim list is currently open. bindDetails resets it to false on each bind, and the details
     * click listener flips it.
     */
    public static class AppealsViewHolder extends RecyclerView.ViewHolder {

        private boolean expanded = false;
        private final CustomFontTextView nameView;
        private final CustomFontTextView createdDateView;
        private final LinearLayout statusLayout;
        private final ImageView statusImage;
        private final CustomFontTextView statusText;
        private final CustomFontTextView expectedDecisionView;
        private final CustomFontTextView priorityView;
        private final CustomFontTextView caseNumberView;
        private final CustomFontTextView claimNumberView;
        private final LinearLayout detailsLayout;
        private final RecyclerView multipleClaimsView;

        AppealsViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.appeal_grievances_name);
            createdDateView = itemView.findViewById(R.id.appeal_grievances_created_date);
            statusLayout = itemView.findViewById(R.id.appeal_grievances_status_recycle_view);
            statusImage = itemView.findViewById(R.id.appeal_grievances_status_image);
            statusText = itemView.findViewById(R.id.appeal_grievances_status_text);
            expectedDecisionView = itemView.findViewById(R.id.appeal_grievances_expected_decision);
            priorityView = itemView.findViewById(R.id.appeal_grievances_priority);
            caseNumberView = itemView.findViewById(R.id.appeal_grievances_case_number);
            claimNumberView = itemView.findViewById(R.id.appeal_grievances_claim_number);
            this.detailsLayout = itemView.findViewById(R.id.appeal_grievances_layout_details);
            this.multipleClaimsView = itemView.findViewById(R.id.appeal_grievances_multiple_claims);
        }

    }

    /**
     * Draws a divider after the children have been drawn: one below each child, spanning the
     * parent's padded width, plus one near the top of the first child. With a child bottom of 120,
     * a bottomMargin of 4 and a divider 2 pixels high, the lower divider occupies 124 to 126. For
     * the first child with a top of 10, the upper divider occupies 6 to 8. A null divider draws
     * nothing, and any exception is logged for that child before the loop moves on to the next.
     */
    static class DividerDecoration extends RecyclerView.ItemDecoration {
        private final Drawable divider;

        public DividerDecoration(Drawable divider) {
            this.divider = divider;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                try {
                    View child = parent.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int top = child.getBottom() + params.bottomMargin;
                    if (divider != null) {
                        int bottom = top + divider.getIntrinsicHeight();
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                        if (i == 0) {
                            top = parent.getChildAt(i).getTop();
                            top -= params.bottomMargin;
                            // Here bottom is top plus the divider height.
                            bottom = top + divider.getIntrinsicHeight();
                            divider.setBounds(left, top, right, bottom);
                            divider.draw(c);
                        }
                    }
                } catch (Exception ex) {
                    LoggerProvider.logger.logError("Drawing custom decorator to Canvas failed " + ex);
                }
            }
        }
    }

}
