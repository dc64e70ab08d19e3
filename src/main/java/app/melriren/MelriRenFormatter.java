/*
 * Builds display text for the health-reminder screen. buildPcpDetails turns a family member's
 * primary care provider into multi-line notes text, using the owning fragment to read string
 * resources. formatTime turns a 24-hour hour and minute into 12-hour text with an AM/PM suffix.
 */
package app.melriren;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.data.model.response.healthreminders.MelriRen;
import com.zalderen.bsca.cem.data.model.response.healthreminders.CareGapsFamilyMember;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;

public class MelriRenFormatter implements LoggerProvider {
    private final MelriRenReminderFragment fragment;

    /**
     * @param fragment fragment containing formatter, injected as it provides context (resources)
     */
    public MelriRenFormatter(MelriRenReminderFragment fragment) {
        this.fragment = fragment;
    }


    public String buildPcpDetails(MelriRen gap, CareGapsFamilyMember careGapsFamilyMember) {
        StringBuilder stringBuilder = new StringBuilder();
        // With no PCP the builder stays empty, so the result is the empty string. The gap argument
        // is never read.
        if (careGapsFamilyMember.getPcp() != null) {
            PrimaryCareProvider pcp = careGapsFamilyMember.getPcp();
            stringBuilder.append(AppUtil.toTitleCaseName(pcp.getPcpFullName()));
            stringBuilder.append("\n");
            stringBuilder.append(fragment.getString(R.string.care_gap_pcp_state_city, AppUtil.toTitleCaseName(pcp.getPcpCity()),
                    pcp.getPcpStateCode()));
            stringBuilder.append("\n");
            stringBuilder.append(AppUtil.toTitleCaseName(pcp.getPcpAddressLine1()));
            stringBuilder.append("\n");
            // The doubled newline leaves a blank line before the phone number; a null formatted
            // number appends nothing, so the text then ends on that blank line.
            stringBuilder.append("\n");
            String fax = AppUtil.formatPhoneNumber(pcp.getPcpPhoneNumber());
            stringBuilder.append(fax != null ? fax : "");

        }

        return stringBuilder.toString();
    }

    /**
     * format hour and minute as 12-hour display time
     */
    public String formatTime(int hour, int min) {
        // Single-digit minutes get a leading zero, so 5 becomes "05". The hour is never padded.
        String mins = min < 10 ? "0" + min : String.valueOf(min);
        String amPm;
        //Calculate AM/PM
        if (hour > 12) {
            hour = hour - 12;
            amPm = "PM";
        } else if (hour == 12) {
            amPm = "PM";
        } else if (hour == 0) {
            hour = hour + 12;
            amPm = "AM";
        } else {
            amPm = "AM";
        }
        return hour + ":" + mins + " " + amPm;
    }
}
