/*
 * Decides whether an EOB document still counts as new by comparing its original creation date with
 * the current time; the other fields are plain accessors.
 */
package com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob;

import com.zalderen.bsca.cem.util.AppUtil;

import java.util.Calendar;
import java.util.Date;

public class ProcessedEobItem {
    private String eobDocumentIdentifier;
    private String originalEobDocCreationDate;
    private String processedEobDocumentCreationDate;
    private boolean isNewEob;

    /**
     * Returns true while the current time is before the original creation instant plus 26 days. A
     * document created at 10:00 on day D is new until 10:00 on day D+26 and not new from then on.
     * If the date is null, blank or gives a null parse result, the field is not touched, so the
     * value from an earlier call, or the default false, is returned.
     */
    public boolean isNewEob() {
        if (!AppUtil.isNullOrBlank(getOriginalEobDocCreationDate())) {
            Calendar today = Calendar.getInstance();
            Date date = AppUtil.parseIsoDateSafe(getOriginalEobDocCreationDate());
            if (null != date) {
                Calendar eobDate = Calendar.getInstance();
                eobDate.setTime(date);
                eobDate.add(Calendar.DATE, 26);
                isNewEob = today.before(eobDate);
            }
        }
        return isNewEob;
    }

    public String getEobDocumentIdentifier() {
        return eobDocumentIdentifier;
    }

    public String getOriginalEobDocCreationDate() {
        return originalEobDocCreationDate;
    }

    public String getProcessedEobDocumentCreationDate() {
        return processedEobDocumentCreationDate;
    }

    public void setEobDocumentIdentifier(String eobDocumentIdentifier) {
        this.eobDocumentIdentifier = eobDocumentIdentifier;
    }

    public void setOriginalEobDocCreationDate(String originalEobDocCreationDate) {
        this.originalEobDocCreationDate = originalEobDocCreationDate;
    }

    public void setProcessedEobDocumentCreationDate(String processedEobDocumentCreationDate) {
        this.processedEobDocumentCreationDate = processedEobDocumentCreationDate;
    }

}
