package com.gardafen.members.sdk.utils.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.MembersSdk;
import com.gardafen.members.sdk.SdkCore;

import app.campaign.Campaign;
import app.campaign.CampaignNotification;
import app.campaign.Geofence2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.support.ScreenStore;

import app.ui.SdkHelpers;
import app.ui.SdkLogger;
import geofence.GeofenceHandler;

/**
 * Listener for geofence transition changes.
 * <p>
 * Receives geofence transition events from Location Services in the form of an Intent containing
 * the transition type and geofence id(s) that triggered the transition. In SDK mode the event is
 * broadcast inside the app, otherwise a notification is posted.
 */
public final class GeofenceTransitionsIntentService extends IntentService {
    /**
     * These fields are filled by parseRequestId for the intent being handled. They are read
     * afterwards by isLimitReached, showNotification and recordTrigger.
     */
    private String geofenceName = "";
    private String regionName = "";
    private String notificationTitle = "";
    private String notificationText = "";
    private Geofence2 geofenceLocation = null;
    private CampaignNotification campaignConfig = null;

    /**
     * Sets an identifier for this class' background thread
     */
    public GeofenceTransitionsIntentService() {
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Check limits on amount of notifications progressing toward the number/week limit
     * @param notificationConfig The notification configuration
     * @param geofence The generated (triggered) geofence
     * @return boolean true if limit has been reached
     */
    private boolean isLimitReached(CampaignNotification notificationConfig, Geofence2 geofence)
    {
        // Starts as true, so with no config or no campaign the limit counts as reached and nothing
        // is posted.
        boolean outcome = true;
        if (notificationConfig !=null && notificationConfig.campaign != null) {
            // Reloads the campaign data from its stored form, so the counts reflect what
            // recordTrigger last saved.
            HashMap<String, Object> config = ScreenStore.deserializeMap(notificationConfig.campaign.dbData);
            notificationConfig.campaign.setData(config);
            Object triggers = notificationConfig.campaign.getData().get("triggered_notifications");
            if (triggers instanceof HashMap) {
                Object triggersObject = ((HashMap)triggers).get(notificationConfig.name);
                if (triggersObject != null) {
                    ArrayList<String> triggersList = ((ArrayList) triggersObject);
                    if (triggersList.size() > 0) {
                        // purge records older than one week
                        for (int i=0; i<triggersList.size(); i++) {
                            // Entries are "<millis>:<location>", as written by recordTrigger. Only
                            // the leading millisecond timestamp is read here.
                            String[] parts = triggersList.get(i).split(":");
                            long timestamp = Long.parseLong(parts[0]);
                            // 604800000 ms is 7 days (7 * 24 * 3600 * 1000).
                            if (System.currentTimeMillis() - 604800000L > timestamp) {
                                // Stepping i back after removal keeps the element that shifted
                                // into slot i from being skipped.
                                triggersList.remove(i);
                                i--;
                            }
                        }
                        // At or above weekLimit the outcome stays true. For example, a limit of 3
                        // with 3 entries from the last week counts as reached.
                        if (triggersList.size() < notificationConfig.weekLimit) {
                            outcome = isWithinRepeatDelay(triggersList, notificationConfig.minimumRepeatDelay, geofence);
                        }
                    } else {
                        // No earlier triggers for this notification means the limit cannot have
                        // been reached.
                        outcome = false;
                    }
                } else {
                    outcome = false;
                }
            } else {
                outcome = false;
            }
        }
        return outcome;
    }

    /**
     * check if duplicate triggered
     * @param triggerList List of triggered notifications
     * @param repeatDelaySec repeat delay seconds
     * @param geofence the geofence trigger
     * @return boolean within delay
     */
    private boolean isWithinRepeatDelay(ArrayList<String> triggerList, int repeatDelaySec, Geofence2 geofence) {
        // without a location there is nothing to compare, treat as within the delay
        if (geofence == null) {
            return true;
        }
        // test for repeat delay of location type geofence
        if (repeatDelaySec == 0) {
            // A delay of zero turns the repeat check off.
            return false;
        }
        for (int i=0; i<triggerList.size(); i++) {
            String[] parts = triggerList.get(i).split(":");
            // parts[1] and parts[2] are read as latitude and longitude of the stored location.
            double lat = Double.parseDouble(parts[1]);
            double longitude = Double.parseDouble(parts[2]);
            // Exact double equality, so only a trigger at the very same coordinates counts as a
            // repeat.
            if ((lat == geofence.latitude) && (longitude == geofence.longitude)) {
                long timestamp = Long.parseLong(parts[0]);
                // Elapsed time in whole seconds, truncated. For example, 90 s ago with a 120 s
                // delay is still within the delay.
                if ((System.currentTimeMillis() - timestamp)/1000 < repeatDelaySec) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Posts a notification in the notification bar when a transition is detected.
     * If the user clicks the notification, control goes to the AppMainActivity.
     */
    private void showNotification() {
        try {
            // Label like "<40.7,-74.0>". If geofenceLocation is null this throws, and the catch
            // below skips the notification.
            String geofenceLabel = "<" + geofenceLocation.latitude + "," + geofenceLocation.longitude + ">";
            if (SdkCore.appCallbacks != null) {
                SdkCore.appCallbacks.trackScreen("notifications/geofence/" + geofenceName + geofenceLabel);
                SdkCore.flushPiwikEvents();
            }
            // Create a notification and set the notification channel.
            Notification.Builder builder =
                    new Notification.Builder(getApplicationContext())
                            .setSmallIcon(SdkCore.appCallbacks.getDefaultLayoutId())
                            .setContentText(notificationText)
                            .setStyle(new Notification.BigTextStyle().bigText(notificationText))
                            .setContentTitle(notificationTitle);

            builder.setCategory(Notification.CATEGORY_PROMO);

            // Set the Channel ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O a notification needs a channel; this id must name a channel the
                // app has created.
                builder.setChannelId("NOTIFICATION_CHANNEL_ID_GENERAL");
            }

            // Set up the notification content intent to launch the app when clicked
            Intent notificationIntent = new Intent();
            // The activity class is resolved by name at runtime; a ClassNotFoundException ends up
            // in the catch below.
            notificationIntent.setClass(getApplicationContext(), Class.forName("com.gardafen.members.AppMainActivity"));
            notificationIntent.putExtra("intent_geofence_notification_name", geofenceName);
            notificationIntent.putExtra("intent_geofence_label", geofenceLabel);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 a PendingIntent must declare its mutability, or creating it
                // fails.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent notificationPendingIntent =
                    PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, flags);
            builder.setContentIntent(notificationPendingIntent);

            // Get an instance of the Notification manager
            Notification notification = builder.build();
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Issue the notification
            manager.notify(1, notification);
            // The trigger is recorded only after notify succeeded, so failed posts don't count
            // toward the limits.
            recordTrigger(campaignConfig, geofenceLocation);
        }
        catch (Exception e) {
            SdkLogger.logError(this, "error displaying notification: " + e.getMessage());
        }
    }

    /**
     * Takes the id from Geofence.toString(), text between "CIRCLE id:" (10 characters) and "
     * transitions:". Only the first geofence is used; an empty list gives "".
     */
    private String extractRequestId(List<Geofence> triggeringGeofences) {
        String requestId = "";
        for (Geofence geofence : triggeringGeofences) {
            int start = geofence.toString().indexOf("CIRCLE id:");
            int end = geofence.toString().indexOf(" transitions:");
            return geofence.toString().substring(start + 10, end);
        }
        return requestId;
    }

    /**
     * The id is "name:fenceId", or "name:fenceId:<region>" when a region is included. Every field
     * is cleared first, so fewer than two parts leaves them empty.
     */
    private void parseRequestId(String requestId) {
        geofenceName = "";
        regionName = "";
        notificationTitle = "";
        notificationText = "";
        geofenceLocation = null;
        campaignConfig = null;
        String[] parts = requestId.split(":");
        if (parts.length > 1) {
            String fenceId = parts[1];
            geofenceName= parts[0];
            // With a third part, its first two characters are dropped. For example, "ab:12:xyHome"
            // gives region "Home". In this branch no location or notification config is loaded.
            if (SdkHelpers.countOccurrences(requestId, ":") > 1) {
                // identifiers with more than one delimiter carry the region name
                regionName = parts[2].substring(2);
            } else {
                // retrieve geofence name from central store
                geofenceLocation = SdkCore.trackingHelper.getGeofence(fenceId);
                if (geofenceLocation != null && geofenceName != null && !geofenceName.isEmpty()) {
                    regionName = geofenceLocation.name;
                    campaignConfig = SdkCore.trackingHelper.getNotification(geofenceName);
                    if (campaignConfig != null) {
                        Pair<String, String> text = GeofenceHandler.buildNotificationText(campaignConfig.title, campaignConfig.message, campaignConfig.titleDynamic, campaignConfig.messageDynamic, regionName);
                        notificationTitle = text.first;
                        notificationText = text.second;
                    }
                }
            }
        }
    }

    private void recordTrigger(CampaignNotification campaignConfig, Geofence2 geofenceLocation) {
        if (geofenceLocation != null && campaignConfig != null && campaignConfig.campaign != null && SdkCore.trackingHelper != null) {
            // Entry format "<millis>:<location string>". isWithinRepeatDelay later reads fields 1
            // and 2 of it as coordinates.
            String trigger = java.lang.System.currentTimeMillis() + ":" + geofenceLocation.toString();
            // Reloads from the stored form so the new entry is appended to the saved history.
            HashMap<String, Object> config = ScreenStore.deserializeMap(campaignConfig.campaign.dbData);
            campaignConfig.campaign.setData(config);
            HashMap<String, Object> data = campaignConfig.campaign.getData();
            Object triggers = data.get("triggered_notifications");
            // Creates the triggers map and the per-notification list when they don't exist yet.
            if (triggers instanceof HashMap) {
                HashMap<String, Object> triggersMap = (HashMap<String, Object>) triggers;
                triggers = triggersMap.get(campaignConfig.name);
                if (triggers != null) {
                    ((ArrayList)triggers).add(trigger);
                    saveCampaignData(campaignConfig.campaign, data);
                } else {
                    ArrayList<String> triggerList = new ArrayList<>();
                    triggerList.add(trigger);
                    triggersMap.put(campaignConfig.name, triggerList);
                    saveCampaignData(campaignConfig.campaign, data);
                }
            } else {
                ArrayList<String> triggerList = new ArrayList<>();
                triggerList.add(trigger);
                HashMap<String, Object> triggersMap = new HashMap<>();
                triggersMap.put(campaignConfig.name, triggerList);
                data.put("triggered_notifications", triggersMap);
                saveCampaignData(campaignConfig.campaign, data);
            }
        }
    }

    private void saveCampaignData(Campaign campaign, HashMap<String, Object> data) {
        // The data is serialized into dbData before save(), since dbData is the stored form.
        campaign.dbData = SdkCore.trackingHelper.serialize(data);
        campaign.save();
    }

    /**
     * Handles incoming intents
     * @param intent The Intent carrying the geofencing event.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        // Events with errors are only logged.
        if (geofencingEvent != null && !geofencingEvent.hasError()) {
            // Get the transition type.
            int geofenceTransition = geofencingEvent.getGeofenceTransition();

            // Get the geofence that were triggered. A single event can trigger multiple geofences.
            List<Geofence> triggeringGeofences = geofencingEvent.getTriggeringGeofences();
            String requestId = "";
            if (triggeringGeofences != null) {
                requestId = extractRequestId(triggeringGeofences);
            }
            if (requestId.isEmpty()) {
                SdkLogger.logError(this, "error: No request ID");
                return;
            }
            // A malformed id, such as one with too few parts, stops handling here.
            try {
                parseRequestId(requestId);
            } catch (Exception e) {
                SdkLogger.logError(this, "error: processing Request ID: " + e.getMessage());
                return;
            }
            // triggeringGeofences is non-null here, because a non-empty requestId can only come
            // from the list.
            SdkLogger.logInfo(this, "received " + triggeringGeofences.size() + " geofence events, transition type: " + geofenceTransition + ", notification: " + requestId);
            // Weekly and repeat limits apply only to OS notifications; SDK mode always broadcasts.
            if (!SdkHelpers.isSdkMode() && isLimitReached(campaignConfig, geofenceLocation)) {
                SdkLogger.logWarning(this, "limit reached for geofence notification");
                return;
            }
            // broadcast the event in SDK mode, otherwise send OS notification
            if (SdkHelpers.isSdkMode()) {
                HashMap<String, Object> data = GeofenceHandler.getGeofenceData(this.getApplicationContext(), geofenceName, regionName);
                MembersSdk.getGroupConfig();
                Intent intentBroadcast = new Intent("gardafen.intent.action.GEOFENCE_EVENT");
                if (data != null) {
                    intentBroadcast.putExtra("gardafen_intent_geofence_payload", data);
                }
                // Limiting the broadcast to this package keeps other apps from receiving it.
                intentBroadcast.setPackage(getPackageName());
                this.sendBroadcast(intentBroadcast);
            } else {
                // No notification is posted while MainActivity is resumed.
                if (!MainActivity.isResumed) {
                    showNotification();
                }
            }
        }
        else {
            SdkLogger.logError(this, "geofencing intent error");
        }
    }
}
