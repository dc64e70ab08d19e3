package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditContext;

/**
 * The Class ForgotPasswordAuditContext.
 */
public class ForgotPasswordAuditContext extends AuditContext<ForgotPasswordAuditEvent>
{

    /**
     * Instantiates a new forgot password audit context.
     */
    public ForgotPasswordAuditContext()
    {
        // Each context made this way gets its own new event and so its own new audit data bean.
        super(new ForgotPasswordAuditEvent());
    }

    /**
     * Instantiates a new forgot password audit context.
     *
     * @param event            the event
     */
    public ForgotPasswordAuditContext(ForgotPasswordAuditEvent event)
    {
        // The given event is used as passed, so its audit data is shared with whoever else holds
        // it.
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
