/*
 * Plain holder for a latlng string and a key, with no Parcel or Gson hooks.
 */
package com.zalderen.bsca.cem.data.model.request;

public class GeocodingRequest {

    private String key;
    private String latlng;

    public GeocodingRequest() {
    }

    /**
     * Takes latlng before key, the reverse of the field declaration order.
     */
    public GeocodingRequest(String latlng, String key) {
        this.latlng = latlng;
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

}
