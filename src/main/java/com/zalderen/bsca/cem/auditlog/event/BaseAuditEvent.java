package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditDataBean;
import com.zalderen.bsca.cem.auditlog.AuditEventEnum;

import app.logging.LoggerProvider;

import java.util.HashMap;

/**
 * The Class BaseAuditEvent.
 */
public class BaseAuditEvent implements LoggerProvider
{

    /** The Constant LENGTH_100. */
    protected final static int LENGTH_100 = 100;

    /** The tag. */
    private final String TAG = BaseAuditEvent.class.getSimpleName();

    /**
     * Gets the audit data.
     *
     * @return the auditData
     */
    public AuditDataBean getAuditData()
    {
        return auditData;
    }

    /** The audit event. */
    private AuditEventEnum auditEvent;

    /** The audit data. */
    private AuditDataBean auditData = new AuditDataBean();

    /** The audit event code. */
    private String auditEventCode;

    /** The user agent. */
    protected final String USER_AGENT = System.getProperty("http.agent");

    /**
     * Gets the audit event.
     *
     * @return the auditEvent
     */
    public AuditEventEnum getAuditEvent()
    {
        return auditEvent;
    }

    /**
     * Gets the audit event code.
     *
     * @return the auditEventCode
     */
    public String getAuditEventCode()
    {
        return auditEventCode;
    }

    /**
     * Sets the audit data.
     *
     * @param auditData
     *            the auditData to set
     */
    public void setAuditData(final AuditDataBean auditData)
    {
        // Replaces the bean that later setters write into, so any values set on the old bean
        // before this call are no longer reached through this event.
        this.auditData = auditData;
    }

    /**
     * Sets the audit data detail.
     *
     * @param auditEventEnum
     *            the new audit data detail
     */
    public void setAuditDataDetail(final AuditEventEnum auditEventEnum)
    {
        // Only the event type code is copied from the enum; the stored auditEvent field and the
        // comments are left as they are.
        auditData.setAuditEventTypeCode(auditEventEnum.getEventCode());
    }

    /**
     * Sets the audit data from request.
     *
     * @param eventCode
     *            the event code
     * @param params
     *            the request params
     */
    public void setAuditDataFromRequest(final String eventCode, final HashMap<String, String> params)
    {
        // The base version only logs the event code and fills no audit data, so a subclass that
        // does not override this sends an empty bean.
        LoggerProvider.LOGGER.log(TAG, "BaseAuditEvent :: setAuditDataFromRequest eventCode :: " + eventCode);
    }

    /**
     * Sets the audit event.
     *
     * @param auditEvent
     *            the auditEvent to set
     */
    public void setAuditEvent(AuditEventEnum auditEvent)
    {
        this.auditEvent = auditEvent;
    }

    /**
     * Sets the audit event code.
     *
     * @param auditEventCode
     *            the auditEventCode to set
     */
    public void setAuditEventCode(final String auditEventCode)
    {
        this.auditEventCode = auditEventCode;
    }


}
