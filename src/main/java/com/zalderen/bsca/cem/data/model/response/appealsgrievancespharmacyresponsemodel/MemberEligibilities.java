/*
 * Wraps a list of EligibilityLine entries that starts as an empty ArrayList, so the getter returns
 * a non-null list until setEligibilityLine or withEligibilityLine stores another list or null.
 * Both replace the list reference rather than copying elements.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class MemberEligibilities {

    private List<EligibilityLine> eligibilityLine = new ArrayList<EligibilityLine>();

    public List<EligibilityLine> getEligibilityLine() {
        return eligibilityLine;
    }

    public void setEligibilityLine(List<EligibilityLine> eligibilityLine) {
        this.eligibilityLine = eligibilityLine;
    }

    public MemberEligibilities withEligibilityLine(List<EligibilityLine> eligibilityLine) {
        this.eligibilityLine = eligibilityLine;
        return this;
    }

}
