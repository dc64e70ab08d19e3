/*
 * Names the three audit event categories and ties each one to the AuditContext subclass that
 * handles it. AuditLogService calls getContextClass to choose which context to instantiate.
 */
package com.zalderen.bsca.cem.auditlog;

import com.zalderen.bsca.cem.auditlog.event.BaseAuditEvent;
import com.zalderen.bsca.cem.auditlog.event.ForgotPasswordAuditContext;
import com.zalderen.bsca.cem.auditlog.event.LoginAuditContext;
import com.zalderen.bsca.cem.auditlog.event.PreferenceAuditContext;

public enum AuditEventCategory {

    LOGIN_EVENT("login_event", LoginAuditContext.class),
    FORGOT_PASSWORD_EVENT("forgot_password_event", ForgotPasswordAuditContext.class),
    PREFERENCE_EVENT("preference_event", PreferenceAuditContext.class);

    private Class<? extends AuditContext<? extends BaseAuditEvent>> contextClass;

    private String eventCategory;

    private <T1 extends BaseAuditEvent, T2 extends AuditContext<T1>> AuditEventCategory(String eventCategory, Class<T2> contextClass) {
        this.eventCategory = eventCategory;
        this.contextClass = contextClass;
    }

    /**
     * The cast is unchecked: the caller chooses T1 and T2, and nothing checks them against the
     * stored class at runtime.
     */
    public <T1 extends BaseAuditEvent, T2 extends AuditContext<T1>> Class<T2> getContextClass() {
        return (Class<T2>) contextClass;
    }

    public String getEventCategory() {
        return eventCategory;
    }

}
