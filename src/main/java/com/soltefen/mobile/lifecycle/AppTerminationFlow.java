package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.errors.TaskScheduleException;
import com.soltefen.mobile.event.Event;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.persistence.EventStore;
import com.soltefen.mobile.persistence.EventStoreBuilder;
import com.soltefen.mobile.support.ConnectivityUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.ReflectionFactory;
import com.soltefen.mobile.task.DeviceMonitor;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.transport.EventUploader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppTerminationFlow implements AddCardFragment, Runnable {

    public static final Logger logger = LogFactory.getLogger(AppTerminationFlow.class);

    public final Context appContext;
    public final List<Event> pendingEvents;
    public final ConfigNode configStore;
    public final TaskExecutor taskScheduler;
    public final EventUploader eventDispatcher;
    public boolean requireConnection;
    public DeviceMonitor terminationCallback;
    public EventStore diskEventWriter;

    @Exposed
    public AppTerminationFlow(TaskExecutor taskScheduler,
                              ConfigNode configStore,
                              EventUploader eventDispatcher,
                              EventStore diskEventWriter,
                              List<Event> pendingEvents,
                              boolean requireConnection,
                              Context appContext) {
        this(taskScheduler, configStore, eventDispatcher, pendingEvents, requireConnection, appContext);
        this.diskEventWriter = diskEventWriter;
    }

    public AppTerminationFlow(TaskExecutor taskScheduler,
                              ConfigNode configStore,
                              EventUploader eventDispatcher,
                              List<Event> pendingEvents,
                              boolean requireConnection,
                              Context appContext) {
        this.taskScheduler = taskScheduler;
        this.configStore = configStore;
        this.eventDispatcher = eventDispatcher;
        this.pendingEvents = pendingEvents;
        this.requireConnection = requireConnection;
        this.appContext = appContext;
    }

    @Exposed
    public void setTerminationCallback(DeviceMonitor terminationCallback) {
        this.terminationCallback = terminationCallback;
    }

    @Override
    public boolean markStarted() {
        try {
            taskScheduler.executeWithWakeupTimedDelayed(this,
                                                        TaskExecutor.TaskType.Custom,
                                                        true,
                                                        0L,
                                                        true,
                                                        TimeUnit.MILLISECONDS, 3L);
            return true;
        } catch (TaskScheduleException e) {
            logger.log('e', "Could not schedule application termination flow due to exception", e);
            if(null == terminationCallback){
                terminationCallback = ReflectionFactory.createDeviceMonitor(appContext);
            }

            if(null != terminationCallback){
                terminationCallback.terminate();
            }
        }

        return false;
    }

    @Override
    public void run() {
        if (isConnectionDown()) {
            logger.log('w',"connection is unavailable, can't send events... ");
            if (configStore.getBoolean("diskBackup", true)) {
                logger.log('d',"saving events to disk (including crash event");
                int persistCount = saveEventsToDisk(pendingEvents);
                logger.log('i',"%d events were written to the database as part of the app termination flow", persistCount);
            }
            return;
        }

        if (configStore.getChild("crashRecording").getBoolean("reportAllEventsOnCrash", false)) {
            logger.log('d',"sending all events before terminating application");
            eventDispatcher.getSender(0).send(pendingEvents);
        } else {
            logger.log('d',"sending crash event only...");
            eventDispatcher.getSender(0).send(takeLastPendingEvent());
            if (pendingEvents.size() > 0 && configStore.getBoolean("diskBackup", true)) {
                logger.log('d',"saving remaining of the events to disk");
                int persistCount = saveEventsToDisk(pendingEvents);
                logger.log('i',"%d events were written to the database as part of the app termination flow", persistCount);
            }
        }
    }

    public final int saveEventsToDisk(Collection<Event> pendingEvents) {
        if(diskEventWriter == null){
            diskEventWriter = new EventStoreBuilder(appContext).build();
        }
        return diskEventWriter.save(pendingEvents);
    }

    public final List<Event> takeLastPendingEvent() {
        Event crashEvent = pendingEvents.remove(pendingEvents.size() - 1);
        List<Event> crashEventList = new ArrayList<>();
        crashEventList.add(crashEvent);

        return crashEventList;
    }

    public final boolean isConnectionDown() {
        ConnectivityUtils.ConnectionState connectionStatus = ConnectivityUtils.getConnectionState(appContext);
        if (ConnectivityUtils.ConnectionState.Unknown == connectionStatus) {
            logger.log('w',"Can't evaluate connection state due to lack of permissions, assuming connection is up.");
            return false;
        }
        return requireConnection && connectionStatus.equals(ConnectivityUtils.ConnectionState.NotConnected);
    }
}
