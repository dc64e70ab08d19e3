/*
 * Campaign is an ActiveAndroid row holding a name, a radius, raw data bytes and two timestamps.
 * Geofences and notifications point back to it through their own campaign column, which
 * dbGeofences and dbNotifications query. The public lists and the data map carry no column, so
 * they live only in memory and are not filled by those queries.
 */
package app.campaign;

import com.activeandroid.Model;

import com.activeandroid.annotation.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class Campaign extends Model {

    @Column(name = "name")
    public String name = "";

    @Column(name = "data")
    public byte[] dbData;

    @Column(name = "radius")
    public double radius;

    @Column(name = "updated")
    public long updatedDate;

    @Column(name = "last_fetched")
    public long lastFetchedDate;

    /**
     * Kept only in memory; setData swaps in the caller's map rather than merging into this one.
     */
    private HashMap<String, Object> data = new HashMap<>();

    /** Geofences attached to this campaign */

    public List<Geofence2> geofences = new ArrayList<>();

    public List<Geofence2> dbGeofences() {
        // getMany looks up rows of the given type whose campaign column refers to this campaign.
        return getMany(Geofence2.class, "campaign");
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    /** Notifications attached to this campaign */

    public List<CampaignNotification> notifications = new ArrayList<>();

    public List<CampaignNotification> dbNotifications() {
        return getMany(CampaignNotification.class, "campaign");
    }
}
