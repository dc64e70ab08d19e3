/*
 * Turns a list of EOB document responses into one display slot per month, plus a list of month
 * labels in the same order. groupEobs runs the steps in order. findLatestMonth picks an anchor
 * month, monthsBetween sizes the range up to today, and addMonths pre-fills empty slots, newest
 * first. groupByMonth then fills or appends slots, and trimLeadingEmpty removes the empty head
 * from both collections. The months list and the eobsByMonth map are shared state that every step
 * keeps in the same order.
 */
package app.quaroria;

import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.QuaroRiaDocumentListResponse;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.ProcessedEobItem;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.logging.LoggerProvider;
import app.pharmacy.QuaroRiaFetcher;

public class EobMonthGrouper implements LoggerProvider {

    /**
     * Month labels in the same order as the eobsByMonth keys; getMonths hands out this live list,
     * so it must stay index-aligned with the list groupEobs returns.
     */
    private final List months;
    /**
     * Maps a label to its item; insertion order sets display order, and a null value marks a month
     * with no EOB.
     */
    private final LinkedHashMap eobsByMonth;
    private final QuaroRiaFragment fragment;

    public EobMonthGrouper(QuaroRiaFragment fragment) {
        months = new ArrayList();
        eobsByMonth = new LinkedHashMap();
        this.fragment = fragment;
    }

    // Adds an empty slot per month, going back from last month.
    private void addMonths(int howMany) {
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < howMany; i++) {
            // Steps back before building the label, so the first slot is last month, not the
            // current one.
            calendar.add(Calendar.MONTH, -1);
            String label = AppUtil.getMonthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
            eobsByMonth.put(label, null);
            months.add(label);
        }
    }

    private Calendar previousMonthOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        return calendar;
    }

    /**
     * Scans from the end and uses the first entry with a parseable creation date, so the anchor is
     * the last usable entry in list order, shifted back one month; returns null when no entry
     * qualifies.
     */
    private Calendar findLatestMonth(List eobList) {
        for (int i = eobList.size() - 1; i >= 0; i--) {
            QuaroRiaDocumentListResponse eob = (QuaroRiaDocumentListResponse) eobList.get(i);
            if (eob == null || AppUtil.isNullOrEmpty(eob.getEobDocumentCreationDate())) continue;
            Date date = AppUtil.parseDate(eob.getEobDocumentCreationDate());
            if (date == null) continue;
            return previousMonthOf(date);
        }
        return null;
    }

    private LinkedHashMap groupByMonth(List eobList) {
        for (QuaroRiaDocumentListResponse eob : (List<QuaroRiaDocumentListResponse>) eobList) {
            if (eob == null) continue;
            if (AppUtil.isNullOrEmpty(eob.getEobDocumentIdentifier())) continue;
            if (AppUtil.isNullOrEmpty(eob.getEobDocumentCreationDate())) continue;
            Date date = AppUtil.parseDate(eob.getEobDocumentCreationDate());
            if (date == null) continue;
            Calendar calendar = previousMonthOf(date);
            String label = AppUtil.getMonthName(calendar.get(Calendar.MONTH)) + " " + calendar.get(Calendar.YEAR);
            ProcessedEobItem processed = new ProcessedEobItem();
            processed.setEobDocumentIdentifier(eob.getEobDocumentIdentifier());
            processed.setProcessedEobDocumentCreationDate(label);
            processed.setOriginalEobDocCreationDate(eob.getEobDocumentCreationDate());
            // A label outside the pre-filled range is appended here, so months and the map keys
            // stay in the same order.
            if (!eobsByMonth.containsKey(label)) {
                months.add(label);
            }
            // Overwrites any earlier item with the same label, so each month keeps only the last
            // EOB in list order.
            eobsByMonth.put(label, processed);
        }
        return eobsByMonth;
    }

    private Integer monthsBetween(Calendar latestDate) {
        Calendar today = Calendar.getInstance();
        // Counts months as year*12+month, so year boundaries subtract correctly; an anchor two
        // months before the current one gives 2, and an anchor in a later month clamps to 0.
        int diff = (today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH))
                - (latestDate.get(Calendar.YEAR) * 12 + latestDate.get(Calendar.MONTH));
        return Math.max(diff, 0);
    }

    // Drops the leading months without an EOB from both the items and the month labels.
    private List trimLeadingEmpty(List list) {
        // If every slot is null, startIndex stays 0 and nothing is removed.
        int startIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                startIndex = i;
                break;
            }
        }
        list.subList(0, startIndex).clear();
        // Clearing the same prefix from months keeps the labels aligned with the returned items.
        months.subList(0, startIndex).clear();
        return list;
    }

    public List groupEobs(List eobList) {
        Calendar latestMonth = findLatestMonth(eobList);
        if (latestMonth == null) {
            return new ArrayList();
        }
        // Example: an EOB created last month is labelled two months back, giving 2 slots; the slot
        // for last month stays null unless another EOB fills it, and trimLeadingEmpty removes it.
        int monthsToShow = monthsBetween(latestMonth);
        if (monthsToShow == 0) {
            return Collections.emptyList();
        }
        addMonths(monthsToShow);
        LinkedHashMap grouped = groupByMonth(eobList);
        List result = new ArrayList(grouped.values());
        return trimLeadingEmpty(result);
    }

    public void refreshFragment() {
        QuaroRiaFetcher.getInstance().fetchEobList(fragment);
    }

    public List getMonths() {
        return months;
    }
}
