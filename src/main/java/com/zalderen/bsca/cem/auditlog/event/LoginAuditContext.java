package com.zalderen.bsca.cem.auditlog.event;

import com.zalderen.bsca.cem.auditlog.AuditContext;

/**
 * The Class LoginAuditContext.
 */
public class LoginAuditContext extends AuditContext<LoginAuditEvent>
{

    /**
     * Instantiates a new login audit context.
     */
    public LoginAuditContext()
    {
        // A new LoginAuditEvent is made here, so no audit data carries over from an earlier
        // context.
        super(new LoginAuditEvent());
    }

    /**
     * Instantiates a new login audit context.
     *
     * @param event            the event
     */
    public LoginAuditContext(LoginAuditEvent event)
    {
        // The event passed in is used as is and is not copied.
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
