/*
 * Loads scheduled payments for a PaymentViewFragment and sorts initial loads newest first.
 * fetchPayments starts two fetches that both report back through the ScheduledPaymentsView
 * callbacks. Loaded lists are sorted by date before display, while updated lists, empty results
 * and failures go to the fragment without sorting.
 */
package app.payment;

import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.billing.ScheduledPaymentFetcher;
import app.logging.LoggerProvider;

public class ScheduledPaymentsPresenter implements LoggerProvider, ScheduledPaymentsView {

    private static final String TAG = "m";

    private final PaymentViewFragment view;

    /**
     * Orders payments by date, descending, so a later date comes first; when either date cannot be
     * parsed, the pair counts as equal.
     */
    private class DateDescendingComparator implements Comparator<ScheduledPayment> {

        public int compareDates(ScheduledPayment first, ScheduledPayment second){
            Date firstDate = AppUtil.parseIsoDateLoose(first.getPaymentDate());
            Date secondDate = AppUtil.parseIsoDateLoose(second.getPaymentDate());
            logger.d(TAG, "first date is "+firstDate+" and second date is "+secondDate);
            if (firstDate == null || secondDate == null) {
                return 0;
            } else {
                return secondDate.compareTo(firstDate);
            }
        }
        @Override
        public int compare(ScheduledPayment first, ScheduledPayment second) {
            return compareDates(first, second);
        }
    }

    public ScheduledPaymentsPresenter(PaymentViewFragment fragment){
        this.view = fragment;
    }

    /**
     * Sorts the given list in place; any exception during sorting is logged at info level, and the
     * same list is returned in whatever order it had reached.
     */
    private List<ScheduledPayment> sortByDate(List<ScheduledPayment> list){
        try {
            list.sort(new DateDescendingComparator());
        } catch (Exception e){
            logger.i(TAG, e.getMessage());
        }
        return list;
    }

    @Override
    public void onPaymentsLoaded(ArrayList payments) {
        List<ScheduledPayment> toDisplay = sortByDate(payments);
        view.onPaymentsLoaded(toDisplay);
    }

    public void fetchPayments(){
        ScheduledPaymentFetcher sf = new ScheduledPaymentFetcher();
        sf.fetchSchedule(this);
        sf.fetchPaymentInfo(this, null);
    }

    @Override
    public void onPaymentsUpdated(ArrayList payments) {
        view.showPaymentsWithError(payments);
    }

    @Override
    public void onLoadEmpty () {
        view.showLoadError();
    }

    @Override
    public void onLoadFailed() {
        view.showNoPayments();
    }

}
