/*
 * Holds one member entry with a date parsed from yyyyMMdd text, and a sort order that puts pinned
 * records first, then starred ones, then earlier dates. The display name is the capitalized name
 * and suffix, with a no-access marker when access is missing.
 */
package app.claims;

import android.util.Log;

import com.zalderen.bsca.cem.util.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemberRecord implements Comparable {
    private final String logTag = MemberRecord.class.getSimpleName();

    private final String code;
    private final String name;
    private final String suffix;
    private final boolean hasAccess;
    private final boolean starred;
    private final boolean pinned;
    /**
     * Left null when the text does not parse as yyyyMMdd; the parse error is logged at debug
     * level.
     */
    private Date date;

    public MemberRecord(String code, String name, String suffix, String date, boolean hasAccess,
                        boolean starred, boolean pinned) {
        this.code = code;
        this.name = name;
        this.suffix = suffix;
        this.hasAccess = hasAccess;
        this.starred = starred;
        this.pinned = pinned;
        try {
            this.date = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
        } catch(ParseException e) {
            Log.d(logTag, e.getLocalizedMessage());
        }

    }

    /**
     * The receiver's flags are checked before the argument's. With neither record pinned nor
     * starred, the dates decide, so a record dated 20240105 sorts before one dated 20240310.
     */
    public int compareWith(MemberRecord record) {
        if(pinned) {
            return -1;
        } else if(record.pinned) {
            return 1;
        }

        if(starred) {
            return -1;
        } else if(record.starred) {
            return 1;
        }

        return this.getDate().compareTo(record.getDate());
    }

    public String getDisplayName() {
        String name = getFullName();
        if(!hasAccess) {
            name += " (no access)";
        }
        return name;
    }

    private Date getDate() {
        return date;
    }

    /**
     * Raw Comparable: the argument is cast to MemberRecord.
     */
    @Override
    public int compareTo(Object o) {
        return compareWith((MemberRecord) o);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return AppUtil.capitalizeFirst(name) + " " + AppUtil.capitalizeFirst(suffix);
    }

    public boolean hasAccess() {
        return hasAccess;
    }
}
