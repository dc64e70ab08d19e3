/*
 * Plain holder of three strings (locale, source and a component id), set at construction and
 * changeable through setters; it does not implement Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request;

/**
 * Model to set wcm information
 */
public class WcmCallsRequest  {

    private String locale;
    private String source;
    private String compId;

    /**
     * Stores the arguments as given, without checks, so any of them may be null.
     */
    public WcmCallsRequest(String locale, String source, String compId) {
        this.locale = locale;
        this.source = source;
        this.compId = compId;
    }

    public String getCompId() {
        return compId;
    }

    public String getLocale() {
        return locale;
    }

    public String getSource() {
        return source;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
