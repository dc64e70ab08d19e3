/*
 * Pairs one audit event with the AuditDataBean that the event fills. AuditLogService builds a
 * subclass through the no-argument constructor and calls populateAuidtRequests before it reads the
 * event.
 */
package com.zalderen.bsca.cem.auditlog;

import com.zalderen.bsca.cem.auditlog.event.BaseAuditEvent;

import app.logging.LoggerProvider;

public class AuditContext<T extends BaseAuditEvent> implements LoggerProvider {

    private final String TAG = AuditContext.class.getSimpleName();

    private AuditDataBean auditServiceRequest = new AuditDataBean();

    private T auditEvent;
    
    public AuditContext(){}

    public T getAuditEvent() {
        return auditEvent;
    }
    
    public void populateAuidtRequests() {
        Logger.debug(TAG, "-->populateAuidtRequests");
        if (this.auditServiceRequest == null) this.auditServiceRequest = new AuditDataBean();
        // The event must already be set, by a subclass or by setAuditEvent, because it is used
        // here without a null check.
        this.getAuditEvent().setAuditData(this.auditServiceRequest);
    }

    public void setAuditEvent(T auditEvent) {
        this.auditEvent = auditEvent;
    }
    
    public AuditContext(T auditEvent) {
        this.auditEvent = auditEvent;
    }

}
