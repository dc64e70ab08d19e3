package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditContext;

/**
 * The Class PreferenceAuditContext.
 */
public class PreferenceAuditContext extends AuditContext<PreferenceAuditEvent>
{

    /**
     * Instantiates a new preference audit context.
     */
    public PreferenceAuditContext()
    {
        // Gives this context a fresh PreferenceAuditEvent with an empty audit data bean.
        super(new PreferenceAuditEvent());
    }

    /**
     * Instantiates a new preference audit context.
     *
     * @param event            the event
     */
    public PreferenceAuditContext(PreferenceAuditEvent event)
    {
        // The caller's event, and its audit data, is kept and shared rather than copied.
        super(event);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
}
