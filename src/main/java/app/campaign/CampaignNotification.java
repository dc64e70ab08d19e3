/*
 * CampaignNotification is an ActiveAndroid row for one notification of a campaign, storing texts,
 * a type, an action, timing limits and raw data bytes. Its campaign column links it to a Campaign,
 * and Campaign.dbNotifications finds it through that column, while the data map stays in memory
 * only.
 */
package app.campaign;

import com.activeandroid.Model;
import com.gardafen.members.sdk.data.Action;

import com.activeandroid.annotation.Column;

import java.util.HashMap;

public final class CampaignNotification extends Model {

    public static final String TRIGGERED_NOTIFICATIONS = "triggered_notifications";

    /**
     * ActiveAndroid builds rows loaded from the database through a no-argument constructor, so
     * this one stays even though it sets nothing.
     */
    public CampaignNotification() {

    }

    /**
     * Fills every column except action and dbData, which stay null; note that campaignName is
     * stored in name, not in title.
     */
    public CampaignNotification(Campaign campaign, String campaignName,
                                String title, String message, String type, int delay,
                                int weekLimit, int minimumRepeatDelay, String titleDynamic,
                                String messageDynamic) {
        this.name = campaignName;
        this.title = title;
        this.message = message;
        this.type = type;
        this.delay = delay;
        this.campaign = campaign;
        this.weekLimit = weekLimit;
        this.minimumRepeatDelay = minimumRepeatDelay;
        this.titleDynamic = titleDynamic;
        this.messageDynamic = messageDynamic;
    }

    @Column(name = "name")
    public String name = "";

    @Column(name = "title")
    public String title = "";

    @Column(name = "title_dynamic")
    public String titleDynamic = "";

    @Column(name = "message")
    public String message = "";

    @Column(name = "message_dynamic")
    public String messageDynamic = "";

    @Column(name = "type")
    public String type = "";

    @Column(name = "action")
    public Action action;

    @Column(name = "min_repeat_delay")
    public int minimumRepeatDelay;

    @Column(name = "delay")
    public int delay;

    /**
     * Foreign key to the owning campaign; Campaign.dbNotifications looks rows up under this column
     * name, so renaming it breaks that query.
     */
    @Column(name = "campaign")
    public Campaign campaign;

    @Column(name = "week_limit")
    public int weekLimit;

    @Column(name = "data")
    public byte[] dbData;

    /**
     * Not a column, so a reloaded row starts with an empty map; setData replaces the whole map.
     */
    private HashMap<String, Object> data = new HashMap<>();

    public HashMap<String, Object> getData() {
        return this.data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

}
