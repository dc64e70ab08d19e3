/*
 * Fills the inherited audit data bean for a forgot-password event: the event's description and
 * code, a fixed constitution type code, the user id taken from the request map when present, and
 * the browser string cut to the inherited 100-character limit.
 */
package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditEventEnum;

import java.util.HashMap;

/**
 * The Class ForgotPasswordAuditEvent.
 */
public class ForgotPasswordAuditEvent extends BaseAuditEvent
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

        // A null or empty map, or one without userId, leaves whatever user id the bean already
        // held.
        if (params != null && !params.isEmpty())
        {
            if (params.get("userId") != null)
            {
                getAuditData().setUserId(params.get("userId"));
            }
        }
        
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
