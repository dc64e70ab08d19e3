/*
 * Turns an event code and a map of values into a submitted audit record. Blank codes are skipped.
 * The code is looked up in AuditEventEnum, and the category's AuditContext is created by
 * reflection. A new AuditDataBean is attached to the context's event, the event fills it from the
 * code and map, and the bean goes to DataServiceManager. Unknown codes and reflection failures end
 * the call without submitting anything. A single instance is shared through a holder class.
 */
package com.zalderen.bsca.cem.auditlog;

import lib.core.app.common.data.remote.service.DataServiceManager;
import app.logging.LoggerProvider;

import java.util.HashMap;

public class AuditLogService implements LoggerProvider {

    /**
     * Uses AuditContext's simple name, so these log lines appear under "AuditContext".
     */
    private final String TAG = AuditContext.class.getSimpleName();

    private AuditContext<?> getAuditContextInstance(String eventCode) {
        Logger.debug(TAG, "AuditLogService :: getAuditContextInstance");
        AuditEventEnum auditEvent = AuditEventEnum.parse(eventCode);
        // event codes without an enum entry have no audit context
        if (auditEvent == null) {
            return null;
        }
        @SuppressWarnings("rawtypes")
        Class<? extends AuditContext> adtContextIns = auditEvent.getEventCategory().getContextClass();

		AuditContext<?> auditContext = null;

		try {
			Logger.debug(TAG, "AuditLogService :: getAuditContextInstance :: adtContextIns=" + adtContextIns.getCanonicalName());
			// Looks the class up by name and calls its no-argument constructor. Any failure, such
			// as a missing constructor or a constructor that throws, is logged and leaves
			// auditContext null.
			auditContext = (AuditContext<?>)Class.forName(adtContextIns.getCanonicalName()).newInstance();
		} catch (Exception ex) {
			Logger.error(TAG, "AuditLogService :: getAuditContextInstance :: Exception=" + ex.getMessage());
		}
		
		return auditContext;
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, so INSTANCE is built
     * lazily and exactly once.
     */
    private static class AuditLogServiceHelper {
        private static final AuditLogService INSTANCE = new AuditLogService();
    }

    public static AuditLogService getInstance() {
        return AuditLogServiceHelper.INSTANCE;
    }

    private void populateAuditLogData(String eventCode, HashMap<String, String> evtHashMap) {
        Logger.debug(TAG, "AuditLogService :: populateAuditLogData eventCode :: " + eventCode);
        // Null, empty and whitespace-only codes, for example "  ", are dropped before any lookup.
        if (eventCode != null && !"".equals(eventCode.trim())) {
            AuditContext<?> auditContext = getAuditContextInstance(eventCode);
            if(auditContext != null){
            	// Attaches the bean first; the following calls fill it and read it back through
            	// getAuditData.
            	auditContext.populateAuidtRequests();
            	auditContext.getAuditEvent().setAuditDataFromRequest(eventCode, evtHashMap);
            	DataServiceManager.getInstance().submitAuditData(auditContext.getAuditEvent().getAuditData());
            	Logger.debug(TAG, "AuditLogService :: Data::" + auditContext.getAuditEvent().getAuditData().toGson());
            }
        }
    }

    /**
     * This method will create appropriate audit context object and sets the audit context/event parameters for insertion of audit log.
     *
     * @param eventCode
     * @param evtHashMap
     */
    public void processAuditEvent(String eventCode, HashMap<String, String> evtHashMap) {
        Logger.debug(TAG, "AuditLogService :: processAuditEvent eventCode :: " + eventCode);

        this.populateAuditLogData(eventCode, evtHashMap);
        
    }

    /**
     * default constructor
     */
    private AuditLogService() {
        super();
    }
}
