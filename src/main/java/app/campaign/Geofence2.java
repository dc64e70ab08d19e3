/*
 * Geofence2 stores a circular area, a centre latitude and longitude plus a radius, tied to a
 * campaign as an ActiveAndroid row, with a string id generated when built. Only annotated fields
 * persist; delay, distMiles and transitionType exist in memory, and distMiles is the sort key for
 * compareTo, so callers fill it before sorting.
 */
package app.campaign;

import com.activeandroid.Model;

import com.activeandroid.annotation.Column;

import java.util.HashMap;
import java.util.UUID;

/**
 * Campaign Geofences.
 */
public final class Geofence2 extends Model implements Comparable {

    public Geofence2() {

    }

    /**
     * Each call draws a new random UUID for id, so two geofences built from the same arguments
     * still get distinct ids.
     */
    public Geofence2(Campaign campaign, String name, double latitude, double longitude, double radius) {

        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.campaign = campaign;
        this.id = UUID.randomUUID().toString();

    }

    @Column(name = "name")
    public String name;

    @Column(name = "latitude")
    public double latitude;

    @Column(name = "longitude")
    public double longitude;

    @Column(name = "radius")
    public double radius;

    @Column(name = "data")
    public byte[] dbData;

    private HashMap<String, Object> data = new HashMap<>();

    @Column(name = "notification")
    public String notificationName;

    public int delay;

    /** Not persisted; the distance used by compareTo. */
    public float distMiles;

    public int transitionType;

    @Column(name = "campaign")
    public Campaign campaign;

    @Column(name = "geofence_id")
    public String id;

    @Override
    public String toString() {
        // Example: latitude 40.5 and longitude -3.25 give "40.5:-3.25".
        return latitude + ":" + longitude;
    }

    /**
     * Replaces the in-memory map only; dbData is not touched.
     */
    public void setDataDirect(HashMap<String, Object> data) {
        this.data = data;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by distMiles ascending; equal distances compare as 0.
        return Float.compare(this.distMiles, ((Geofence2) o).distMiles);
    }

}
