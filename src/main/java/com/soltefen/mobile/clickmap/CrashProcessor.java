/*
 * Turns crash-category events into a CrashEvent attached to the event, and lets every other
 * category pass with Processed. The constructor reads the app version from the config registry and
 * four manifest meta-data values once. evaluate reads the event's throwable, crashing thread and
 * all-thread stack map, and builds the CrashEvent. addMetadata then copies the stored values onto
 * it as properties before event.addData attaches it. collectThreads flattens the stack map into
 * ThreadInfo records carried inside the CrashEvent.
 */
package com.soltefen.mobile.clickmap;

import android.content.Context;

import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.reporting.CrashEvent;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.utils.ManifestReader;
import com.soltefen.mobile.support.StackTraceUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class CrashProcessor extends EventProcessor {

    public static final Logger LOG6 = LogFactory.getLogger(CrashProcessor.class);

    public final String versionName;
    /**
     * Builds a crash event from the event's throwable and thread stacks.
     */
    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategoryKind eventCategory) {
        // Non-crash events are not dropped: returning Processed keeps them moving along the chain
        // untouched.
        if (EventCategoryKind.Crash != eventCategory) {
            return ProcessResult.Processed;
        }

        Throwable throwable = event.getThrowable();
        // Without a throwable there is nothing to report, so the event is discarded rather than
        // passed on with no crash data.
        if (throwable == null) {
            LOG6.log('e', "Throwable object is null, aborting...");
            return ProcessResult.Discard;
        } else {
            LOG6.log('d', "Processing application crash for throwable object", throwable, new Object[0]);
        }

        // getCanonicalName returns null for anonymous or local exception classes, and that null
        // goes into the CrashEvent as is.
        String name = throwable.getClass().getCanonicalName();
        String stackTrace = StackTraceUtils.stackTraceToString(throwable);
        String message = throwable.getMessage();

        String threadName = event.getThread().getName();
        // A null stack map yields an empty list, so the CrashEvent always gets a non-null thread
        // collection.
        Collection<ThreadInfo> allThreadStacks = collectThreads(event.getAllStackTraces());

        CrashEvent crashEvent = new CrashEvent(name, message, stackTrace, threadName, allThreadStacks,
                                        event.getTimestamp(),event.getSessionId(),event.getScreenName());

        // Properties come from fields fixed at construction, so every crash from this processor
        // carries the same five values.
        addMetadata(crashEvent);

        event.addData(crashEvent);
        LOG6.log('d', "handle crashEvent=%s", crashEvent);
        return ProcessResult.Processed;
    }

    /**
     * Collects name, state and formatted stack of every thread.
     */
    public final Collection<ThreadInfo> collectThreads(Map<Thread, StackTraceElement[]> map) {
        ArrayList<ThreadInfo> allThreads = new ArrayList<>();
        if(map == null) {
            return allThreads;
        }
        // One ThreadInfo per map entry, in the map's iteration order; the state is the
        // Thread.State enum name, such as RUNNABLE or WAITING.
        for(Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
            Thread thread = entry.getKey();
            String formattedThread = StackTraceUtils.formatStackTrace(entry.getValue());
            allThreads.add(new ThreadInfo(thread.getName(), thread.getState().name(), formattedThread));
        }
        return allThreads;
    }

    /**
     * Copies the version name and the four manifest values under fixed property keys; values are
     * passed through as read, with no null filtering here.
     */
    public final void addMetadata(CrashEvent crEvent) {
        crEvent.putProperty("uuid",uuid);
        crEvent.putProperty("glassboxTaskVersion", taskVersion);
        crEvent.putProperty("versionName", versionName);
        crEvent.putProperty("enableR8", enableR8);
        crEvent.putProperty("enableR8FullMode", enableR8FullMode);
    }

    public final String uuid;
    public final String taskVersion;
    public final String enableR8;
    public final String enableR8FullMode;

    /**
     * Everything is read once here: the service locator supplies a Context and a ConfigRegistry by
     * numeric id, and the casts throw ClassCastException if those ids hold other types.
     */
    public CrashProcessor(ServiceLocator serviceManager) {
        Context ctx = (Context) serviceManager.getService(6);
        ConfigRegistry cr = (ConfigRegistry) serviceManager.getService(13);
        versionName = cr.getVersionName();
        uuid = ManifestReader.getMetaData(ctx, "GLASSBOX_UUID");
        taskVersion = ManifestReader.getMetaData(ctx, "GLASSBOX_TASK_VERSION");
        enableR8 = ManifestReader.getMetaData(ctx, "GLASSBOX_EnableR8");
        enableR8FullMode = ManifestReader.getMetaData(ctx, "GLASSBOX_EnableR8FullMode");
    }

    /**
     * Plain holder for one thread's name, state name and formatted stack, built by collectThreads.
     */
    public static class ThreadInfo {
        public String threadName;
        public String stackTrace;
        public String threadState;

        public ThreadInfo(String threadName, String threadState, String stack) {
            this.threadName = threadName;
            this.stackTrace = stack;
            this.threadState = threadState;
        }

        public String getThreadName() {
            return threadName;
        }

        public String getStackTrace() {
            return stackTrace;
        }

        public String getThreadState() {
            return threadState;
        }
    }
}
