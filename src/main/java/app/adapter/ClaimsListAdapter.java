/*
 * Binds a list of claims into expandable RecyclerView cards, followed by one trailing load-more
 * footer. onBindViewHolder parses each claim's check and service dates and fills the card header
 * through bindHeader. It then gets the status colors, prefix text and display date from
 * resolveStatusAndDate, fills the dollar figures through bindAmounts, and builds the footer status
 * line. The claim's subtype decides which rows are visible and which detail fragment a Details tap
 * opens. Each click handler runs between ClickTracer start and stop calls, and an EOB download
 * shows the hosting ClaimsFragment's loading state until savePdfDocument or showEobError hides it.
 */
package app.adapter;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.claims.ClaimDetailsFragment;
import app.claims.ClaimsFragment;
import app.claims.dental.DentalClaimDetailsFragment;
import app.claims.dental.DentalClaimsFragment;
import app.claims.filter.VisionClaimsDetailsFragment;
import app.claims.vision.VisionClaimDetailFragment;
import app.claims.vision.VisionClaimsFragment;
import app.claim.detail.ClaimDetailsRepository;
import app.dates.MonthNames;
import app.dialog2.DialogManager;
import app.font.FontRepository;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ClaimsDetailsIF;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsDetails;
import com.zalderen.bsca.cem.data.model.response.mesvision.MESClaims;
import com.zalderen.bsca.cem.data.model.response.mesvision.VisionClaimsDetails;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DocumentDownloadHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClaimsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag passed to the logger when formatDate catches an exception.
     */
    private static final String TAG = "g0";
    private final FragmentActivity _activity;
    /**
     * Untyped list whose entries are cast to ClaimsDetailsIF when bound; its size also fixes where
     * the footer sits.
     */
    private final List _claims;
    /**
     * Hosting fragment, cast to ClaimsFragment for the loading and download calls and to one of
     * the claims fragments when more claims are requested.
     */
    private final Fragment _fragment;
    /**
     * Year of the most recently bound service date. bindHeader resets it from the claim at
     * position 0 and updates it on every later bind.
     */
    private String lastYear;
    /**
     * Total number of claims available, compared with the loaded count in bindMoreFooter to decide
     * whether more can be fetched.
     */
    private final int _totalCount;

    /**
     * Value returned by getItemViewType for every position before the footer.
     */
    private static final int VIEW_TYPE_DETAIL = 1;
    /**
     * Value returned by getItemViewType only for the last position, which onCreateViewHolder
     * inflates as the load-more footer.
     */
    private static final int VIEW_TYPE_FOOTER = 2;

    /**
     * ClaimsListAdapter constructor
     *
     * @param activity      - activity
     * @param claims        - claims
     * @param fragment      - hosting fragment
     * @param totalCount    - total count
     */
    public ClaimsListAdapter(FragmentActivity activity, List claims, Fragment fragment, int totalCount) {
        // The list is stored as given and not copied, so its size at bind time is what
        // getItemCount and the footer logic see.
        _activity = activity;
        _claims = claims;
        _fragment = fragment;
        _totalCount = totalCount;
    }

    /**
     * Fills the name, provider, vision-only rows and date block of a card, and wires the expand
     * arrow. It runs before resolveStatusAndDate, which may hide serviceReceived again for
     * in-process claims, so swapping the two calls would change what in-process vision cards show.
     */
    private void bindHeader(ClaimViewHolder viewHolder, ClaimsDetailsIF claim, Date serviceDate, int pos) {
        // Only position 0 resets lastYear, so scrolling back to the top starts the year tracking
        // again from the newest bound claim.
        if (pos == 0 && serviceDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(serviceDate);
            lastYear = String.valueOf(calendar.get(Calendar.YEAR));
        }

        // Keeps only the first three characters of the localized string, so the string resource
        // must be at least three characters long or substring throws.
        String forString = _activity.getString(R.string.for_).substring(0, 3);
        // Commas are stripped before title-casing. The member name must be non-null, because
        // replace is called on it directly.
        String claimMemberName = claim.getMemberName().replace(",", "");

        StringBuilder userName = new StringBuilder();
        userName.append(forString);
        userName.append(" ").append(AppUtil.toTitleCase(claimMemberName));

        viewHolder.userName.setText(userName.toString());

        // Only the two vision claim types show the services, deductible and network savings rows.
        // Both branches set every one of these views so that a recycled holder does not keep the
        // other type's layout.
        if (claim instanceof MESClaims || claim instanceof MiriVexVisionClaim) {
            viewHolder.serviceReceived.setVisibility(View.VISIBLE);
            viewHolder.serviceReceived.setText(describeServices(claim));
            viewHolder.deductibleAmount.setVisibility(View.VISIBLE);
            viewHolder.deductibleText.setVisibility(View.VISIBLE);
            viewHolder.networkSavingsValue.setVisibility(View.VISIBLE);
            viewHolder.networkSavings.setVisibility(View.VISIBLE);
        } else {
            viewHolder.serviceReceived.setVisibility(View.GONE);
            viewHolder.deductibleAmount.setVisibility(View.GONE);
            viewHolder.deductibleText.setVisibility(View.GONE);
            viewHolder.networkSavingsValue.setVisibility(View.GONE);
            viewHolder.networkSavings.setVisibility(View.GONE);
        }

        // When the provider name is null, galnoVik is left alone and keeps whatever text the
        // recycled holder last showed.
        if (claim.getProviderName() != null) {
            // A provider name that is present but blank is replaced by the fixed fallback text.
            String providerName = AppUtil.isNullOrBlank(claim.getProviderName()) ? "Provider name unavailable" : claim.getProviderName();
            viewHolder.galnoVik.setText(providerName);
        }
        if (serviceDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(serviceDate);
            // Calendar.MONTH is zero-based, so it indexes directly into the short and full
            // month-name arrays, and the full name serves screen readers.
            viewHolder.dateMonth.setText(MonthNames.shortNames[calendar.get(Calendar.MONTH)]);
            viewHolder.dateMonth.setContentDescription(MonthNames.fullNames[calendar.get(Calendar.MONTH)]);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Both outcomes leave lastYear equal to this claim's year.
            if(!year.equalsIgnoreCase(lastYear)) {
                lastYear = year;
            }
            // Pads single-digit days to two characters, so day 5 shows as 05 and day 12 stays 12.
            viewHolder.dateDay.setText(day < 10 ? "0" + day : String.valueOf(day));
            viewHolder.dateYear.setText(year);
        }

        // The lambda captures this holder, so the arrow toggles the card it is currently bound to.
        viewHolder.expandCollapseIcon.setOnClickListener(v -> onToggleExpand(viewHolder, v));
    }

    /**
     * Styles the status bar, icon and colors for the claim's status and returns the footer prefix
     * text paired with the date to show next to it. The passed checkDate is only a local value.
     * Reassigning it changes the returned date and nothing else.
     */
    private Pair<String, Date> resolveStatusAndDate(ClaimViewHolder viewHolder, ClaimsDetailsIF claim, Date checkDate) {
        // Stays empty for any status not matched below. In that case the bar, icon and colors are
        // not touched here, and the footer shows only the date.
        String headerText = "";
        // Both info rows start visible, and each matched status branch then hides the ones it does
        // not use.
        viewHolder.relevantInfo.setVisibility(View.VISIBLE);
        viewHolder.relevantUnknownInfoHeader.setVisibility(View.VISIBLE);

        // Both spellings of the in-process status are accepted, and the match ignores case.
        if ("In-process".equalsIgnoreCase(claim.getStatus()) ||
                ("In Process").equalsIgnoreCase(claim.getStatus())) {
            ViewCompat.setBackground(viewHolder.leftSideBar,
                    ContextCompat.getDrawable(_activity, R.drawable.claims_item_left_bar_in_progress_content));
            viewHolder.statusIcon.setImageResource(R.drawable.icon_orange_circlepending_sm);
            viewHolder.headerStatus.setTextColor(
                    ContextCompat.getColor(_activity, R.color.colorPendingTextMedicalClaims));

            // Dental claims use their own wording, which matches the header text that
            // bindPendingStatus sets.
            if (claim instanceof DentalClaim) {
                headerText = "In-process on: ";
            } else {
                headerText = "Pending on: ";
            }
            viewHolder.footerStatus.setTextColor(
                    ContextCompat.getColor(_activity, R.color.colorPendingTextMedicalClaims));

            viewHolder.relevantInfo.setVisibility(View.VISIBLE);
            viewHolder.relevantUnknownInfoHeader.setVisibility(View.GONE);
            viewHolder.serviceReceived.setVisibility(View.GONE);

            Date processedOrReceivedDate;
            // A pending claim has no check date yet, so the display date comes from the dental
            // processed date or from the receive date. Either one may parse to null, in which case
            // no date is shown.
            if (claim instanceof DentalClaim) {
                processedOrReceivedDate = AppUtil.parseIsoDateLoose(((DentalClaim) claim).getProcessedDate());
            } else {
                processedOrReceivedDate = AppUtil.parseIsoDateLoose(claim.getReceiveDate());
            }
            checkDate = processedOrReceivedDate;
        } else if ("denied".equalsIgnoreCase(claim.getStatus())) {
            ViewCompat.setBackground(viewHolder.leftSideBar,
                    ContextCompat.getDrawable(_activity, R.drawable.claims_item_denied_left_bar));
            viewHolder.statusIcon.setImageResource(R.drawable.icon_red_denied);
            viewHolder.headerStatus.setTextColor(
                    ContextCompat.getColor(_activity, R.color.color_error_text));
            headerText = "Denied on: ";
            viewHolder.footerStatus.setTextColor(
                    ContextCompat.getColor(_activity, R.color.color_error_text));
            viewHolder.relevantInfo.setVisibility(View.GONE);
            viewHolder.relevantUnknownInfoHeader.setVisibility(View.GONE);
        } else if ("Paid".equalsIgnoreCase(claim.getStatus())
                || "Processed".equalsIgnoreCase(claim.getStatus())
                || "Adjusted".equalsIgnoreCase(claim.getStatus())) {
            // Paid-like statuses restore the background and text colors captured when the holder
            // was created. This undoes any pending or denied styling left from an earlier bind.
            ViewCompat.setBackground(viewHolder.leftSideBar, viewHolder.defaultLeftBar);
            viewHolder.statusIcon.setImageResource(R.drawable.icon_green_circlecheck_sm);
            viewHolder.headerStatus.setTextColor(viewHolder.defaultHeaderStatusColors);
            viewHolder.footerStatus.setTextColor(viewHolder.defaultFooterStatusColors);
            // The prefix uses the status exactly as the server sent it. A status of Paid gives
            // "Paid on: ".
            headerText = claim.getStatus() + " on: ";
            viewHolder.relevantInfo.setVisibility(View.GONE);
            viewHolder.relevantUnknownInfoHeader.setVisibility(View.GONE);
            // Only processed dental claims replace the check date, using their accepted date. Paid
            // dental claims keep the check date.
            if ("Processed".equalsIgnoreCase(claim.getStatus())
                    && claim instanceof DentalClaim) {
                checkDate = AppUtil.parseIsoDateLoose(((DentalClaim) claim).getAcceptedDate());
            }
        }

        return new Pair<>(headerText, checkDate);
    }

    /**
     * Writes every amount field and the Details button state for the claim, then shows or hides
     * the out-of-network marker. The status test repeats the one in resolveStatusAndDate, so both
     * methods agree on what counts as pending.
     */
    private void bindAmounts(ClaimViewHolder viewHolder, ClaimsDetailsIF claim) {
        if ("In-process".equalsIgnoreCase(claim.getStatus()) ||
                ("In Process").equalsIgnoreCase(claim.getStatus())) {
            // Overrides the raw status text that onBindViewHolder already set, replacing it with
            // the localized pending label.
            bindPendingStatus(viewHolder, claim);
            // Pending claims have no settled amounts, so every amount field shows a placeholder
            // and the Details button is hidden.
            viewHolder.patientResponsibility.setText("$-.--");
            viewHolder.headerPatientResponsibility.setText("$-.--");
            viewHolder.deductibleAmount.setText("$-.--");
            viewHolder.amountBilledValue.setText("$-.--");
            viewHolder.networkSavingsValue.setText("$-.--");
            viewHolder.amountPaidValue.setText("$-.--");
            viewHolder.detailsButton.setVisibility(View.GONE);
        } else {
            // Each amount goes through the same signed-dollar formatter, so the header and body
            // responsibility fields always show identical text.
            String consolidatedAmountOwed = AppUtil.formatSignedDollars(claim.getConsolidatedAmountYouOwe());
            viewHolder.patientResponsibility.setText(consolidatedAmountOwed);
            viewHolder.headerPatientResponsibility.setText(consolidatedAmountOwed);
            String detectableAmout = AppUtil.formatSignedDollars(claim.getDeductible());
            viewHolder.deductibleAmount.setText(detectableAmout);
            viewHolder.amountBilledValue.setText(AppUtil.formatSignedDollars(claim.getAmountBilled()));
            viewHolder.networkSavingsValue.setText(AppUtil.formatSignedDollars(claim.getNetworkSavings()));
            viewHolder.amountPaidValue.setText(AppUtil.formatSignedDollars(claim.getAmountPlanPaid()));
            viewHolder.detailsButton.setVisibility(View.VISIBLE);

            // Routes the tap through the static wrapper so that tracing brackets openClaimDetails.
            viewHolder.detailsButton.setOnClickListener(v -> onDetailsClick(ClaimsListAdapter.this, claim, v));
            // An EOB download is attached only to dental claims that are Paid or Processed, since
            // downloadEob casts the claim to DentalClaim.
            if (claim instanceof DentalClaim &&
                    (("Paid").equalsIgnoreCase(claim.getStatus()) ||
                            ("Processed").equalsIgnoreCase(claim.getStatus()))) {
                viewHolder.downloadEobLayout.setVisibility(View.GONE);
                viewHolder.downloadEobLayout.setOnClickListener(v -> onDownloadEobClick(ClaimsListAdapter.this, claim, v));
            }
        }
        // Both branches set visibility, so a recycled card never keeps the out-of-network marker
        // from a previous claim.
        if (claim.isProviderOutOfNetwork()) {
            viewHolder.outNetworkImage.setVisibility(View.VISIBLE);
            viewHolder.outOfNetworkText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.outNetworkImage.setVisibility(View.GONE);
            viewHolder.outOfNetworkText.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the pending label by claim type, matching the In-process and Pending wording chosen in
     * resolveStatusAndDate.
     */
    private void bindPendingStatus(ClaimViewHolder viewHolder, ClaimsDetailsIF claim) {
        if (claim instanceof DentalClaim) {
            viewHolder.headerStatus.setText(_activity.getString(R.string.in_process));
        } else {
            viewHolder.headerStatus.setText(_activity.getString(R.string.text_pending));
        }
    }

    /**
     * Shows the load-more button only when the loaded count is a multiple of ten and below the
     * total. With 20 loaded and 35 in total it shows. With 25 loaded it hides, because 25 % 10 is
     * 5. With 0 loaded and 5 in total it shows, because 0 % 10 is 0.
     */
    private void bindMoreFooter(RecyclerView.ViewHolder seeMoreViewHolder) {
        MoreFooterHolder moreFooterView = (MoreFooterHolder) seeMoreViewHolder;

        if (_claims.size() % 10 == 0 && _totalCount > _claims.size()) {
            moreFooterView.loadMoreButton.setVisibility(View.VISIBLE);
        } else {
            moreFooterView.loadMoreButton.setVisibility(View.GONE);
        }

        // The listener is set whether or not the button is visible, and it asks the hosting
        // fragment for more claims.
        moreFooterView.loadMoreButton.setOnClickListener(v -> onLoadMoreClick(ClaimsListAdapter.this, v));
    }

    /**
     * Returns an empty string for a null date, or if formatting throws, so the footer line then
     * carries only its prefix.
     */
    private String formatDate(Date serviceDate) {
        String dateStr = "";
        if (serviceDate != null) {
            try {
                // Locale.US fixes English month abbreviations whatever the device locale. The
                // pattern gives the abbreviated month, the unpadded day and a four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy", Locale.US);
                dateStr = sdf.format(serviceDate);
            } catch (Exception iae) {
                LoggerProvider.LOGGER.i(TAG, "Exception " + iae);
            }
        }
        return dateStr;
    }

    /**
     * Builds a comma-separated services line for the two vision claim types and returns null for
     * any other claim. bindHeader shows the serviceReceived row only for the vision types.
     */
    private String describeServices(ClaimsDetailsIF claim) {
        String description = null;
        StringBuilder descriptionSB = null;
        if (claim instanceof MESClaims) {
            VisionClaimsDetails[] details = ((MESClaims) claim).getDetails();
            descriptionSB = new StringBuilder();
            // A null or empty details array leaves the builder empty, so the row shows an empty
            // string rather than null.
            if (details != null && details.length > 0)
                for (int index = 0; index < details.length; index++) {
                    appendVisionDetail(details, index, descriptionSB);
                }
            description = descriptionSB.toString();
        } else if (claim instanceof MiriVexVisionClaim) {
            MiriVexVisionClaimsDetails[] miriVexVisionClaimsDetails = ((MiriVexVisionClaim) claim).getDetails();
            descriptionSB = new StringBuilder();
            if (miriVexVisionClaimsDetails != null && miriVexVisionClaimsDetails.length > 0)
                for (int index = 0; index < miriVexVisionClaimsDetails.length; index++) {
                    appendMiriVexDetail(miriVexVisionClaimsDetails, index, descriptionSB);
                }
            description = descriptionSB.toString();
        }
        return description;
    }

    /**
     * Appends one vision detail to the builder, using its description when that is not blank and
     * otherwise its service type. Null entries add nothing, and the separator is added only when
     * the index is not zero.
     */
    private void appendMiriVexDetail(MiriVexVisionClaimsDetails[] miriVexVisionClaimsDetails, int index, StringBuilder descriptionSB) {
        if (miriVexVisionClaimsDetails[index] != null) {
            if (index != 0) {
                descriptionSB.append(", ");
            }
            if (miriVexVisionClaimsDetails[index] != null) {
                if (!AppUtil.isNullOrBlank(miriVexVisionClaimsDetails[index].getDescription())) {
                    descriptionSB.append(AppUtil.toTitleCase(miriVexVisionClaimsDetails[index].getDescription()));
                } else {
                    descriptionSB.append(AppUtil.toTitleCase(miriVexVisionClaimsDetails[index].getServiceType()));
                }
            }
        }
    }

    /**
     * Same joining rule as appendMiriVexDetail, applied to the other vision detail type.
     */
    private void appendVisionDetail(VisionClaimsDetails[] details, int index, StringBuilder descriptionSB) {
        if (details[index] != null) {
            if (index != 0) {
                descriptionSB.append(", ");
            }
            if (details[index] != null) {
                if (!AppUtil.isNullOrBlank(details[index].getDescription())) {
                    descriptionSB.append(AppUtil.toTitleCase(details[index].getDescription()));
                } else {
                    descriptionSB.append(AppUtil.toTitleCase(details[index].getServiceType()));
                }
            }
        }
    }

    /**
     * Uses the visibility of the expanded content as the only record of the card's state, and
     * flips the arrow image and both content panels together so they stay in step.
     */
    private static void toggleExpanded(ClaimViewHolder viewHolder, View v) {
        if (viewHolder.expandedContent.getVisibility() == View.GONE) {
            viewHolder.expandCollapseIcon.setImageResource(R.drawable.up_arrow);
            viewHolder.expandedContent.setVisibility(View.VISIBLE);
            viewHolder.claimDetails.setVisibility(View.VISIBLE);
        } else {
            viewHolder.expandCollapseIcon.setImageResource(R.drawable.down_arrow);
            viewHolder.expandedContent.setVisibility(View.GONE);
            viewHolder.claimDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the detail screen by claim type. The generic ClaimDetailsFragment is kept for any
     * type not matched. Both vision types pass the whole parcelable claim and set the MES flag,
     * while dental claims pass only the claim id.
     */
    private void openClaimDetails(ClaimsDetailsIF claim, View v) {
        ToolbarFragment claimDetailsFragment = new ClaimDetailsFragment();
        Bundle bundle = new Bundle();
        if (claim instanceof MESClaims) {
            bundle.putParcelable("mesClaim", (MESClaims) claim);
            bundle.putBoolean("MES", true);
            claimDetailsFragment = new VisionClaimsDetailsFragment();
        } else if (claim instanceof MiriVexVisionClaim) {
            bundle.putParcelable("miriVexVisionClaim", (MiriVexVisionClaim) claim);
            bundle.putBoolean("MES", true);
            claimDetailsFragment = new VisionClaimDetailFragment();
        } else if (claim instanceof DentalClaim) {
            bundle.putBoolean("isDentalClaim", true);
            bundle.putString("dentalClaimId", ((DentalClaim) claim).getClaimId());
            claimDetailsFragment = new DentalClaimDetailsFragment();
        }

        // Set for every claim type after the type-specific keys, so each detail screen can tell it
        // was opened from the claims list.
        bundle.putString("FROM_SCREEN", "Claims");

        // Pushes the chosen fragment on the activity's support fragment manager with the assembled
        // arguments.
        AppUtil.pushFragment(claimDetailsFragment, _activity.getSupportFragmentManager(), bundle);
    }

    /**
     * Expects the host to be a ClaimsFragment and the claim to be a DentalClaim, since both casts
     * fail otherwise. The adapter passes itself to the repository, and its savePdfDocument and
     * showEobError each hide the loading indicator shown here.
     */
    private void downloadEob(ClaimsDetailsIF claim, View v) {
        ((ClaimsFragment) _fragment).showLoading();
        ClaimDetailsRepository.getInstance().
                downloadEobFile(MemberInfo.getInstance().getMemberIdentifier(),
                        ((DentalClaim) claim).getClaimId(), this);
    }

    /**
     * Two fragments named VisionClaimsFragment live in different packages, and each has its own
     * reload method. A host of any other type makes this a no-op.
     */
    private void loadMoreClaims(View v) {
        if (_fragment instanceof VisionClaimsFragment) {
            ((VisionClaimsFragment) _fragment).reloadClaims();
        } else if (_fragment instanceof app.claims.filter.VisionClaimsFragment) {
            ((app.claims.filter.VisionClaimsFragment) _fragment).refreshClaims();
        } else if (_fragment instanceof DentalClaimsFragment) {
            ((DentalClaimsFragment) _fragment).loadMoreClaims();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size check keeps the footer position and any stale position from being read as a
        // claim.
        if (holder instanceof ClaimViewHolder && position < _claims.size()) {
            ClaimsDetailsIF claim = (ClaimsDetailsIF) _claims.get(position);
            // A null claim or status returns before any view is touched, so the card keeps
            // whatever content it last showed.
            if (claim == null || claim.getStatus() == null) {
                return;
            }

            ClaimViewHolder viewHolder = (ClaimViewHolder) holder;

            // Both dates are parsed up front. Either may be null, and each consumer checks for
            // that before use.
            Date checkDate = AppUtil.parseIsoDateLoose(claim.getCheckDate());
            Date serviceDate = AppUtil.parseIsoDateLoose(claim.getServiceDate());

            bindHeader(viewHolder, claim, serviceDate, position);

            // The returned date is either the check date or a substitute picked by status, and it
            // drives both the spoken description and the visible footer date.
            Pair<String, Date> statusInfo = resolveStatusAndDate(viewHolder, claim, checkDate);
            String headerText = statusInfo.first;
            Date displayDate = statusInfo.second;

            String formattedDate = "";
            // The status and its description are set for every claim, so a recycled holder shows
            // none of the previous claim's; a claim without a date is described by its text.
            viewHolder.headerStatus.setText(claim.getStatus());
            viewHolder.headerStatus.setContentDescription(null);
            if (displayDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(displayDate);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String claimNumber = claim.getClaimNumber();
                if (!AppUtil.isNullOrBlank(claimNumber)) {
                    // Space out the claim number so screen readers read it character by character
                    claimNumber = claimNumber.replace("", " ");
                    // The result reads like "Paid as of Mar 5: # " followed by the claim number.
                    // Replacing the empty string inserts a space before every character and at the
                    // end, so "A12" becomes " A 1 2 ".
                    String contentDescription = claim.getStatus() + " as of " + MonthNames.shortNames[calendar.get(Calendar.MONTH)] + " " + day + ": # " + claimNumber;
                    viewHolder.headerStatus.setContentDescription(contentDescription);
                }
                formattedDate = formatDate(displayDate);
            }

            // Runs after the raw status text was set, so the pending label it may write replaces
            // that text.
            bindAmounts(viewHolder, claim);

            // Each amount field and its label is adjusted after its text is final.
            AppUtil.adjustTextView(viewHolder.amountBilledValue);
            AppUtil.adjustTextView(viewHolder.amountBilled);
            AppUtil.adjustTextView(viewHolder.amountPaidValue);
            AppUtil.adjustTextView(viewHolder.amountPaid);
            AppUtil.adjustTextView(viewHolder.networkSavingsValue);
            AppUtil.adjustTextView(viewHolder.networkSavings);
            AppUtil.adjustTextView(viewHolder.patientResponsibility);

            SpannableStringBuilder spanText = new SpannableStringBuilder();
            spanText.append(headerText);
            spanText.append(formattedDate);
            FontRepository fontRepository = FontRepository.getInstance();
            Typeface semiboldProximaNovaFacet = fontRepository.getTypeface("ProximaNova-Semibold");
            // The span end equals the length of the header prefix, so only the prefix is styled.
            // With "Paid on: " it covers characters 0 to 9 and leaves the date plain.
            spanText.setSpan(new TypefaceSpan(String.valueOf(semiboldProximaNovaFacet.getStyle())), 0, spanText.length() - formattedDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.footerStatus.setText(spanText);
        } else if (holder instanceof MoreFooterHolder) {
            bindMoreFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer type inflates the more layout; every other type gets a claim card.
        if (viewType == VIEW_TYPE_FOOTER) {
            View footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_medical_claims_more, parent, false);
            return new MoreFooterHolder(footerView);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vision_claims_finalized_cell_content, parent, false);
            return new ClaimViewHolder(v);
        }
    }

    /**
     * Each click wrapper calls ClickTracer.stop in a finally block, so tracing ends even if the
     * handler throws.
     */
    private static void onToggleExpand(ClaimViewHolder viewHolder, View v) {
        ClickTracer.start(v);
        try {
            toggleExpanded(viewHolder, v);
        } finally {
            ClickTracer.stop();
        }
    }

    private static void onDetailsClick(ClaimsListAdapter adapter, ClaimsDetailsIF claim, View v) {
        ClickTracer.start(v);
        try {
            adapter.openClaimDetails(claim, v);
        } finally {
            ClickTracer.stop();
        }
    }

    private static void onLoadMoreClick(ClaimsListAdapter adapter, View v) {
        ClickTracer.start(v);
        try {
            adapter.loadMoreClaims(v);
        } finally {
            ClickTracer.stop();
        }
    }

    private static void onDownloadEobClick(ClaimsListAdapter adapter, ClaimsDetailsIF claim, View v) {
        ClickTracer.start(v);
        try {
            adapter.downloadEob(claim, v);
        } finally {
            ClickTracer.stop();
        }
    }

    /**
     * The footer takes the slot just past the last claim. With an empty list, position 0 is the
     * footer.
     */
    private boolean isFooterPosition(int position) {
        return position == _claims.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_DETAIL;
    }

    /**
     * Caches every view a claim card binds, plus the layout's original bar background and status
     * text colors, so the Paid-like status branch can restore them after pending or denied
     * styling.
     */
    public static class ClaimViewHolder extends RecyclerView.ViewHolder {
        private final CustomFontTextView userName;
        private final CustomFontTextView galnoVik;
        private final CustomFontTextView serviceReceived;
        private final CustomFontTextView deductibleAmount;
        private final CustomFontTextView deductibleText;
        private final View leftSideBar;
        private final RelativeLayout expandedContent;
        private final CustomFontTextView amountBilledValue;
        private final CustomFontTextView networkSavingsValue;
        private final CustomFontTextView amountPaidValue;
        private final AppCompatImageView expandCollapseIcon;
        private final AppCompatImageView statusIcon;
        private final CustomFontTextView headerStatus;
        private final CustomFontTextView dateMonth;
        private final CustomFontTextView dateDay;
        private final CustomFontTextView dateYear;
        private final CustomFontTextView amountBilled;
        private final CustomFontTextView networkSavings;
        private final CustomFontTextView amountPaid;
        private final CustomFontButton detailsButton;
        private final ImageView outNetworkImage;
        private final CustomFontTextView outOfNetworkText;
        private final CustomFontTextView headerPatientResponsibility;
        private final CustomFontTextView patientResponsibility;
        private final ScrollView claimDetails;
        private final CustomFontTextView footerStatus;
        private final CustomFontTextView relevantInfo;
        private final CustomFontTextView relevantUnknownInfoHeader;
        private final LinearLayout downloadEobLayout;
        private final Drawable defaultLeftBar;
        private final ColorStateList defaultHeaderStatusColors;
        private final ColorStateList defaultFooterStatusColors;

        ClaimViewHolder(View root) {
            super(root);
            userName = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_landing_cell_user_name);
            galnoVik = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_landing_cell_medical_group);
            serviceReceived = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_service_received);
            deductibleAmount = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_deductible_amount);
            deductibleText = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_deductible_text);
            leftSideBar = root.findViewById(R.id.vision_finalized_claims_left_side_bar);
            expandedContent = (RelativeLayout) root.findViewById(R.id.relativeLayout_expanded_content);
            amountBilledValue = (CustomFontTextView) root.findViewById(R.id.textview_amount_billed_value);
            networkSavingsValue = (CustomFontTextView) root.findViewById(R.id.textview_network_savings_value);
            amountPaidValue = (CustomFontTextView) root.findViewById(R.id.textview_amount_blue_shield_paid_value);
            expandCollapseIcon = (AppCompatImageView) root.findViewById(R.id.imageview_expand_collapse_icon);
            statusIcon = (AppCompatImageView) root.findViewById(R.id.imageview_status_icon);
            headerStatus = (CustomFontTextView) root.findViewById(R.id.textview_medical_claims_landing_cell_header_status);
            dateMonth = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_landing_cell_date_month);
            dateDay = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_landing_cell_date_day);
            dateYear = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_landing_cell_date_year);
            amountBilled = (CustomFontTextView) root.findViewById(R.id.textview_amount_billed);
            networkSavings = (CustomFontTextView) root.findViewById(R.id.textview_network_savings);
            amountPaid = (CustomFontTextView) root.findViewById(R.id.textview_amount_blue_shield_paid);
            detailsButton = (CustomFontButton) root.findViewById(R.id.textview_medical_claims_details);
            outNetworkImage = (ImageView) root.findViewById(R.id.out_network_image);
            outOfNetworkText = (CustomFontTextView) root.findViewById(R.id.textview_vision_claims_out_of_network);
            headerPatientResponsibility = (CustomFontTextView) root.findViewById(R.id.textview_header_amount_blue_shield_patient_responsibility_value);
            patientResponsibility = (CustomFontTextView) root.findViewById(R.id.textview_amount_blue_shield_patient_responsibility_value);
            claimDetails = (ScrollView) root.findViewById(R.id.id_claim_details);
            footerStatus = (CustomFontTextView) root.findViewById(R.id.textview_medical_claims_landing_cell_footer_status);
            relevantInfo = (CustomFontTextView) root.findViewById(R.id.textview_relevant_info_text);
            relevantUnknownInfoHeader = (CustomFontTextView) root.findViewById(R.id.textview_relevant_unknown_info_header_text);
            downloadEobLayout = (LinearLayout) root.findViewById(R.id.ll_download_eob);
            // Captured before any bind restyles the views, so these hold the layout's own
            // defaults.
            defaultLeftBar = leftSideBar.getBackground();
            defaultHeaderStatusColors = headerStatus.getTextColors();
            defaultFooterStatusColors = footerStatus.getTextColors();

            String deductibleString = root.getContext().getString(R.string.Deductible);
            // Set once per holder, because the label never changes between claims.
            deductibleText.setText(String.format("%s:", deductibleString));
        }
    }

    /**
     * Holds the load-more button of the single footer row and hides that layout's info text once,
     * at creation.
     */
    public static class MoreFooterHolder extends RecyclerView.ViewHolder {
        private final Button loadMoreButton;

        MoreFooterHolder(View root) {
            super(root);
            loadMoreButton = (Button) root.findViewById(R.id.imageview_medical_claims_more);
            root.findViewById(R.id.textview_footer_info).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item for the load-more footer, so even an empty claim list shows it.
        return _claims.size() + 1;
    }

    /**
     * Callback for a finished EOB download. It always clears the loading state first, then saves
     * and opens a non-empty document named "Claim#" plus the id plus ".pdf", or shows an
     * unavailable dialog for a null or empty document.
     */
    public void savePdfDocument(String claimId, byte[] document) {
        ((ClaimsFragment) _fragment).hideLoading();
        if (document != null && document.length > 0) {
            DocumentDownloadHandler documentDownloadHandler = new DocumentDownloadHandler((ClaimsFragment) _fragment,
                    null, null);
            String documentName = "Claim#" + claimId + ".pdf";

            documentDownloadHandler.saveAndOpenFile(document, documentName, false);
        } else {
            DialogManager.getInstance().showDialogWithOkAndCancel(_fragment.getActivity(),
                    _fragment.requireActivity().getString(R.string.document_unavailable_title),
                    _fragment.requireActivity().getString(R.string.docuemnt_unavailable_body),
                    (dialog, which) -> onDocumentDialogDismiss(dialog, which));
        }
    }

    /**
     * Callback for a failed EOB download. It clears the loading state and shows an error dialog
     * with the same title as the missing-document case.
     */
    public void showEobError() {
        ((ClaimsFragment) _fragment).hideLoading();
        DialogManager.getInstance().showDialogWithOkAndCancel(_fragment.getActivity(),
                _fragment.requireActivity().getString(R.string.document_unavailable_title),
                _fragment.requireActivity().getString(R.string.document_eob_error_message),
                (dialog, which) -> onEobDialogDismiss(dialog, which));
    }

    /**
     * Ignores its arguments and dismisses whatever dialog DialogManager currently tracks.
     */
    private static void onDocumentDialogDismiss(DialogInterface dialog, int which) {
        DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.getCurrentDialog().dismiss();
    }

    /**
     * Same dismissal as onDocumentDialogDismiss, used as the handler for the EOB error dialog.
     */
    private static void onEobDialogDismiss(DialogInterface dialog, int which) {
        DialogManager dialogManager = DialogManager.getInstance();
        dialogManager.getCurrentDialog().dismiss();
    }

}
