/*
 * Builds a named analytics event and queues it with the referral library as a request. The
 * constructor checks the name against the StandardEvent names to choose the standard or custom
 * event type. track then builds a ReportEventRequest that serialises the name, custom data, event
 * data, custom parameters and content items into one JSON body. track returns false and sends
 * nothing when c_2.Z() gives null.
 */
package branch.events;

import android.content.Context;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.a0_2;
import io.branch.referral.k0_2;
import io.branch.referral.t_2;
import io.branch.referral.v_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchEvent {
    private final HashMap customParams;
    private final JSONObject eventData;
    private final String eventName;
    private final boolean standardEvent;
    private final JSONObject customData;
    private final List contentItems;

    public BranchEvent(String eventName) {
        customParams = new HashMap();

        eventData = new JSONObject();
        customData = new JSONObject();

        this.eventName = eventName;

        // The match is exact and case-sensitive; a name equal to no StandardEvent name makes this
        // a custom event.
        boolean isStandardEvent = false;

        StandardEvent[] standardEvents = StandardEvent.values();
        for (StandardEvent e : standardEvents) {
            if (eventName.equals(e.getName())) {
                isStandardEvent = true;
                break;
            }
        }

        standardEvent = isStandardEvent;
        contentItems = new ArrayList();
    }

    public boolean track(Context context) {
        v_2 ev = standardEvent ? v_2.TrackStandardEvent : v_2.TrackCustomEvent;
        boolean r = false;
        if (io.branch.referral.c_2.Z() != null) {
            io.branch.referral.c_2.Z().i0(new ReportEventRequest(context, ev));
            r = true;
        }
        return r;
    }

    private class ReportEventRequest extends a0_2 {
        ReportEventRequest(Context context, v_2 ev) {
            super(context, ev);

            JSONObject obj = new JSONObject();

            try {
                // Empty JSON objects and collections are left out of the body entirely, so only
                // the name is always present.
                obj.put(t_2.Name.a(), eventName);

                if (customData.length() > 0)
                    obj.put(t_2.CustomData.a(), customData);

                if (eventData.length() > 0)
                    obj.put(t_2.EventData.a(), eventData);

                if (customParams.size() > 0) {
                    Iterator it = customParams.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry e = (Map.Entry) it.next();
                        // Custom parameters are written at the top level after the fixed keys, so
                        // a parameter key equal to an earlier key overwrites that entry.
                        obj.put((String) e.getKey(), e.getValue());
                    }
                }

                if (contentItems.size() > 0) {
                    JSONArray arr = new JSONArray();
                    // The array is attached before it is filled; JSONObject holds the reference,
                    // so items added afterwards still appear in the body.
                    obj.put(t_2.ContentItems.a(), arr);

                    Iterator it = contentItems.iterator();
                    while (it.hasNext()) {
                        BranchUniversalObject u = (BranchUniversalObject) it.next();
                        arr.put(u.a());
                    }
                }

                // C is overridden below to pass the body on to c_2.d0 after the parent's handling.
                C(obj);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }

            J(context, obj);
        }

        @Override
        protected void C(JSONObject obj) {
            super.C(obj);
            io.branch.referral.c_2.d0(obj);
        }

        @Override
        public boolean p() {
            return false;
        }

        @Override
        public boolean D() {
            return true;
        }

        @Override
        protected boolean E() {
            return true;
        }

        @Override
        public a_2 f() {
            return a_2.V2;
        }

        @Override
        public void v(k0_2 resp, io.branch.referral.c_2 branch) {

        }

        @Override
        public void b() {

        }

        @Override
        public void n(int errorCode, String errorMsg) {

        }
    }
}
