/*
 * Fills the inherited audit data bean for a login event, reading the user id from the app-wide
 * session data and ignoring the request map; description, event code, constitution code and
 * browser follow the forgot-password event.
 */
package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditEventEnum;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.HashMap;

/**
 * The Class LoginAuditEvent.
 */
public class LoginAuditEvent extends BaseAuditEvent
{

    /* (non-Javadoc)
     * @see com.zalderen.bsca.cem.auditlog.event.BaseAuditEvent#setAuditDataFromRequest(java.lang.String, java.util.HashMap)
     */
    @Override
    public void setAuditDataFromRequest(final String eventCode, final HashMap<String, String> params)
    {
        getAuditData().setComments(AuditEventEnum.parse(eventCode).getEventDescription());
        getAuditData().setAuditEventTypeCode(eventCode);
        getAuditData().setConstitutionTypeCode("8");

        String userCSID = null;
        userCSID = (String) AppController.getInstance().getSessionManager().getSessionData().get("userID");
        // The value stored under userID wins; KEY_USERID is consulted only when that is null or
        // empty, and if both are missing the bean's user id is set to null.
        if (AppUtil.isNullOrEmpty(userCSID))
        {
            userCSID = (String) AppController.getInstance().getSessionManager().getSessionData().get("KEY_USERID");
        }

        getAuditData().setUserId(userCSID);
        
        if (USER_AGENT != null && USER_AGENT.length() > LENGTH_100)
        {
            getAuditData().setUserBrowser(USER_AGENT.substring(0, LENGTH_100));
        }
        else
        {
            getAuditData().setUserBrowser(USER_AGENT);
        }

    }

}
