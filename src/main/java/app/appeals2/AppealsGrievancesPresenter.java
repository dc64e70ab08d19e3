/*
 * Turns appeal, grievance and pharmacy appeal records into one row model,
 * AppealsGrievancesRecyclerViewData, and hands the rows to the fragment it holds. The register
 * methods pass this presenter to the appeal and pharmacy handlers. onAppealsLoaded and
 * onPharmacyLoaded are the entry points that receive the record lists, convert them and display
 * them. Each converter skips null lists and null entries, marks the row with its source kind, and
 * picks creation and decision dates from whichever fields are filled. A non-empty result is also
 * stored in CacheManager under a key for its source.
 */
package app.appeals2;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel.PharmacyAppealRecord;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.Appeal;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealReview;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.AppealsGrievancesRecyclerViewData;
import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.Grievance;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.appeals.AppealsHandler;
import app.appeals.PharmacyAppealsHandler;
import app.logging.LoggerProvider;

/**
 * A presenter to handle appeal and grievance msg data
 */
public class AppealsGrievancesPresenter implements LoggerProvider {

    /**
     * Used both as the display target and as the Context source for claim-number strings;
     * setClaimNumber checks it for null but the show methods do not.
     */
    private AppealsGrievancesFragment appealsView;

    public AppealsGrievancesPresenter(AppealsGrievancesFragment appealsGrievancesView) {
        appealsView = appealsGrievancesView;
    }

    /**
     * This method converts result of the api request of the list of pharmacyRecords
     *
     * @param pharmacyRecords list of the pharmacy appeal records
     *
     * @return converted list of the results
     */
    private List<AppealsGrievancesRecyclerViewData> convertPharmacyList(List<PharmacyAppealRecord> pharmacyRecords) {
        // Null input or all-null entries give an empty list, which is returned but not cached, so
        // no existing pharmacy cache entry is overwritten.
        List<AppealsGrievancesRecyclerViewData> dataList = new ArrayList<>();

        if (pharmacyRecords != null)
            for (PharmacyAppealRecord pharmacyAppealRecord : pharmacyRecords) {
                if (pharmacyAppealRecord != null)
                    dataList.add(toPharmacyData(pharmacyAppealRecord));
            }
        if (!dataList.isEmpty())
            CacheManager.getInstance().put("APPEALS_GRIEVANCES_PHARMACY_RESPONSE_RESULTS", dataList);
        return dataList;
    }

    /**
     * A decision date marks the appeal completed and becomes the shown date; otherwise the due
     * date is shown and the completed flag is left unset.
     */
    private AppealsGrievancesRecyclerViewData toAppealData(Appeal appeal) {
        AppealsGrievancesRecyclerViewData data = new AppealsGrievancesRecyclerViewData();
        if (appeal.getMember() != null) {
            data.setFirstName(appeal.getMember().getFirstName());
            data.setLastName(appeal.getMember().getLastName());
        }
        data.setStatus(appeal.getStatus());
        data.setAppealReviewList(appeal.getAppealReviews());
        if (appeal.getDecisionDate() != null) {
            data.setCompleted(Boolean.TRUE);
            data.setExpectedDecisionDate(appeal.getDecisionDate());
        } else {
            data.setExpectedDecisionDate(appeal.getDueDate());
        }

        data.setCaseNumber(appeal.getCaseNumber());
        // Depends on appealsView having a Context; without one the claim number stays unset.
        setClaimNumber(data, appeal.getAppealReviews());

        data.setPriority(appeal.getPriority());
        data.setAppeal(Boolean.TRUE);
        setAppealCreationDate(appeal, data);

        return data;
    }

    /**
     * Uses whichever of received and intake date is filled; if both are filled, the earlier one
     * wins, and equal dates pick intake because before() is false. If both are filled but either
     * fails to parse as yyyy-MM-dd, no creation date is set. If neither is filled, the create date
     * is used.
     */
    private void setAppealCreationDate(Appeal appeal, AppealsGrievancesRecyclerViewData data) {
        if (AppUtil.isNullOrBlank(appeal.getReceivedDate()) && !AppUtil.isNullOrBlank(appeal.getIntakeDate())) {
            data.setCreationDate(appeal.getIntakeDate());
        } else if (!AppUtil.isNullOrBlank(appeal.getReceivedDate()) && AppUtil.isNullOrBlank(appeal.getIntakeDate())) {
            data.setCreationDate(appeal.getReceivedDate());
        } else if (!AppUtil.isNullOrBlank(appeal.getReceivedDate()) && !AppUtil.isNullOrBlank(appeal.getIntakeDate())) {
            Date receivedDate = AppUtil.parseDate(appeal.getReceivedDate(), "yyyy-MM-dd");
            Date intakeDate = AppUtil.parseDate(appeal.getIntakeDate(), "yyyy-MM-dd");
            if (receivedDate != null && intakeDate != null)
                data.setCreationDate(receivedDate.before(intakeDate) ? appeal.getReceivedDate() : appeal.getIntakeDate());
        } else {
            data.setCreationDate(appeal.getCreateDate());
        }
    }

    /**
     * Unlike appeals, grievances have no completed flag or claim number; the case due date is
     * always the expected decision date.
     */
    private AppealsGrievancesRecyclerViewData toGrievanceData(Grievance grievance) {
        AppealsGrievancesRecyclerViewData data = new AppealsGrievancesRecyclerViewData();
        if (grievance.getMember() != null) {
            data.setFirstName(grievance.getMember().getFirstName());
            data.setLastName(grievance.getMember().getLastName());
        }
        data.setStatus(grievance.getGrievanceStatus());
        data.setExpectedDecisionDate(grievance.getCaseDueDate());
        data.setCaseNumber(grievance.getGrievanceNo());

        data.setPriority(grievance.getPriority());
        data.setGrievance(Boolean.TRUE);
        setGrievanceCreationDate(grievance, data);

        return data;
    }

    /**
     * Same rule as setAppealCreationDate, using the manual received date: for example, a received
     * date one day before intake yields the received date, and an unparseable date leaves the
     * creation date unset.
     */
    private void setGrievanceCreationDate(Grievance grievance, AppealsGrievancesRecyclerViewData data) {
        if (AppUtil.isNullOrBlank(grievance.getManualReceivedDate()) && !AppUtil.isNullOrBlank(grievance.getIntakeDate())) {
            data.setCreationDate(grievance.getIntakeDate());
        } else if (!AppUtil.isNullOrBlank(grievance.getManualReceivedDate()) && AppUtil.isNullOrBlank(grievance.getIntakeDate())) {
            data.setCreationDate(grievance.getManualReceivedDate());
        } else if (!AppUtil.isNullOrBlank(grievance.getManualReceivedDate()) && !AppUtil.isNullOrBlank(grievance.getIntakeDate())) {
            Date receivedDate = AppUtil.parseDate(grievance.getManualReceivedDate(), "yyyy-MM-dd");
            Date intakeDate = AppUtil.parseDate(grievance.getIntakeDate(), "yyyy-MM-dd");
            if (receivedDate != null && intakeDate != null)
                data.setCreationDate(receivedDate.before(intakeDate) ? grievance.getManualReceivedDate() : grievance.getIntakeDate());
        } else {
            data.setCreationDate(grievance.getCaseCreateDate());
        }
    }


    /**
     * A filled completedOn marks the row completed and stores it in its own field, leaving the
     * expected decision date unset; a blank one shows the due date instead.
     */
    private AppealsGrievancesRecyclerViewData toPharmacyData(PharmacyAppealRecord pharmacyAppealRecord) {
        AppealsGrievancesRecyclerViewData data = new AppealsGrievancesRecyclerViewData();
        if (pharmacyAppealRecord.getMember() != null) {
            data.setFirstName(pharmacyAppealRecord.getMember().getFirstName());
            data.setLastName(pharmacyAppealRecord.getMember().getLastName());
        }
        data.setStatus(pharmacyAppealRecord.getStatus());
        if (AppUtil.isNullOrBlank(pharmacyAppealRecord.getCompletedOn())) {
            data.setExpectedDecisionDate(pharmacyAppealRecord.getDueDate());
        } else {
            data.setCompleted(Boolean.TRUE);
            data.setGrievanceRxCompletedOnDate(pharmacyAppealRecord.getCompletedOn());
        }

        data.setCaseNumber(pharmacyAppealRecord.getRxId());
        data.setPriority(pharmacyAppealRecord.getPriority());
        data.setPharmacy(Boolean.TRUE);

        // Falls back to createdAt only when the received date is null or blank.
        data.setCreationDate(AppUtil.isNullOrBlank(pharmacyAppealRecord.getReceivedDate()) ? pharmacyAppealRecord.getCreatedAt()
                : pharmacyAppealRecord.getReceivedDate());
        return data;
    }

    /**
     * An empty list gives the not-applicable text, and so does a single review with no auth claim
     * number. Two or more reviews give the multiple text, as does a one-element list whose entry
     * is null. A null list leaves the field unset.
     */
    private void setClaimNumber(AppealsGrievancesRecyclerViewData data, List<AppealReview> reviews) {
        if (reviews != null && appealsView != null && appealsView.getContext() != null) {
            if (reviews.isEmpty()) {
                data.setClaimNumber(appealsView.getContext().getString(R.string.not_applicable));
            } else if (reviews.size() == 1 && reviews.get(0) != null) {
                AppealReview review = reviews.get(0);
                if (review.getAuthClaimNumber() == null) {
                    data.setClaimNumber(appealsView.getContext().getString(R.string.not_applicable));
                } else {
                    data.setClaimNumber(review.getAuthClaimNumber());
                }
            } else {
                data.setClaimNumber(appealsView.getContext().getString(R.string.appeals_and_grievances_multiple));
            }
        }
    }

    /**
     * Appeals are added before grievances, so rows keep that grouping in source order; sorting, if
     * any, happens elsewhere.
     */
    public List<AppealsGrievancesRecyclerViewData> buildResults(List<Appeal> appeals, List<Grievance> grievances) {
        List<AppealsGrievancesRecyclerViewData> dataList = new ArrayList<>();

        // convert appeals and grievances records to the own data
        if (appeals != null)
            for (Appeal appeal : appeals) {
                if (appeal != null)
                    dataList.add(toAppealData(appeal));
            }
        if (grievances != null)
            for (Grievance grievance : grievances) {
                if (grievance != null)
                    dataList.add(toGrievanceData(grievance));
            }
        // Cached only when at least one row was built, so an empty response does not replace
        // earlier cached results.
        if (!dataList.isEmpty())
            CacheManager.getInstance().put("APPEALS_GRIEVANCES_RESPONSE_RESULTS", dataList);

        return dataList;
    }

    /**
     * The result text is not used; the error is tracked and the view switches to its unavailable
     * state.
     */
    public void onFormError(String result) {

        AnalyticsTracker.getInstance().trackError(
                "Appeals and Grievances",
                "Form Error",
                "Appeals and Grievances",
                "File a Grievance: Status Tracker");

        appealsView.showUnavailable();
    }

    public void registerForAppealEvents() {
        AppealsHandler.getInstance().submitRequest(this);
    }

    public void registerForGrievanceEvents() {
        PharmacyAppealsHandler.getInstance().submitRequest(this);
    }

    /**
     * The true flag tells the view these rows come from the appeals and grievances list, not the
     * pharmacy one.
     */
    public void onAppealsLoaded(List<Appeal> response, List<Grievance> grievanceResponse) {
        appealsView.showGrievances(buildResults(response, grievanceResponse), true);
    }

    /**
     * Passes false so the view can tell pharmacy rows apart from the appeal and grievance rows.
     */
    public void onPharmacyLoaded(List<PharmacyAppealRecord> response) {
        appealsView.showGrievances(convertPharmacyList(response), false);
    }

}
