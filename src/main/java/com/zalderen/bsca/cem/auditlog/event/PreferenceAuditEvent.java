/*
 * Fills the inherited audit data bean for a preference event the same way as the login event, user
 * id from session data included, and then lets the request map supply the comments.
 */
package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditEventEnum;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.HashMap;

/**
 * The Class PreferenceAuditEvent.
 */
public class PreferenceAuditEvent extends BaseAuditEvent
{

    /* (non-Javadoc)
     * @see com.zalderen.bsca.cem.auditlog.event.BaseAuditEvent#setAuditDataFromRequest(java.lang.String, java.util.HashMap)
     */
    @Override
    public void setAuditDataFromRequest(final String eventCode, final HashMap<String, String> params)
    {
        // This description is only a default: a non-null comments entry in the map, applied last,
        // replaces it.
        getAuditData().setComments(AuditEventEnum.parse(eventCode).getEventDescription());
        getAuditData().setAuditEventTypeCode(eventCode);
        getAuditData().setConstitutionTypeCode("8");

        String userCSID = null;
        userCSID = (String) AppController.getInstance().getSessionManager().getSessionData().get("userID");
        if (AppUtil.isNullOrEmpty(userCSID))
        {
            userCSID = (String) AppController.getInstance().getSessionManager().getSessionData().get("KEY_USERID");
        }

        getAuditData().setUserId(userCSID);
        
        // Example: a 150-character agent is stored as its first 100 characters; an agent of 100 or
        // fewer characters, or a null one, is stored unchanged.
        if (USER_AGENT != null && USER_AGENT.length() > LENGTH_100)
        {
            getAuditData().setUserBrowser(USER_AGENT.substring(0, LENGTH_100));
        }
        else
        {
            getAuditData().setUserBrowser(USER_AGENT);
        }
        
        if (params != null && !params.isEmpty())
        {
            if (params.get("comments") != null)
            {
                getAuditData().setComments(params.get("comments"));
            }
        }
    }
}
