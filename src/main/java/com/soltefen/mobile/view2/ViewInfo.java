package com.soltefen.mobile.view2;

import android.graphics.Rect;

import com.soltefen.mobile.support.ConfigParser;

import org.json.JSONObject;

/**
 * What the SDK records about the view an event happened on. Text is kept only when the view is
 * neither sensitive nor encrypted; hint, text and the screen names may be filled in later by the
 * maskers and processors.
 */
public class ViewInfo {

    public Class<?> viewClass;
    public String contentDescription;
    public int hashCode;
    public String customTag;
    public String resourceId;
    public String primarySelector;
    public String defaultSelector;
    public Rect bounds;
    public boolean omitAnalytics;
    public String text;
    public String hint;
    public Integer progress;
    public Boolean checked;
    public boolean sensitive;
    public boolean encrypted;
    public String screenName;
    public String activityName;
    public String fragmentName;

    public static Builder builder() {
        return new Builder();
    }

    public Class<?> getViewClass() {
        return viewClass;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public void setScreenNames(String screenName, String activityName, String fragmentName) {
        this.screenName = screenName;
        this.activityName = activityName;
        this.fragmentName = fragmentName;
    }

    /**
     * The resource name of the view, or its custom tag when it has no resource name.
     */
    public String getComponentId() {
        return resourceId != null ? resourceId : customTag;
    }

    /**
     * The name a person reading a report knows the view by: its text, else its content
     * description, else its hint. Empty for sensitive views and views omitted from analytics.
     */
    public String getVisualName() {
        if (sensitive || encrypted || omitAnalytics) {
            return null;
        }
        if (text != null && text.length() > 0) {
            return text;
        }
        if (contentDescription != null && contentDescription.length() > 0) {
            return contentDescription;
        }
        return hint;
    }

    public String getSelector() {
        return primarySelector != null && primarySelector.length() > 0 ? primarySelector : defaultSelector;
    }

    public String getDescription() {
        return String.format("%s id=%s selector=%s text=%s", viewClass != null ? viewClass.getSimpleName() : null,
                resourceId, getSelector(), getVisualName());
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        ConfigParser.put(json, "className", viewClass != null ? viewClass.getName() : null);
        ConfigParser.put(json, "componentId", getComponentId());
        ConfigParser.put(json, "selector", getSelector());
        ConfigParser.put(json, "visualName", getVisualName());
        ConfigParser.put(json, "sensitive", sensitive);
        ConfigParser.put(json, "encrypted", encrypted);
        if (bounds != null) {
            ConfigParser.put(json, "bounds", bounds.flattenToString());
        }
        if (progress != null) {
            ConfigParser.put(json, "progress", progress);
        }
        if (checked != null) {
            ConfigParser.put(json, "checked", checked);
        }
        return json;
    }

    @Override
    public String toString() {
        return "ViewInfo[" + getDescription() + "]";
    }

    public static class Builder {
        public final ViewInfo info = new ViewInfo();

        public Builder withViewClass(Class<?> viewClass) {
            info.viewClass = viewClass;
            return this;
        }

        public Builder withContentDescription(CharSequence description) {
            info.contentDescription = description != null ? description.toString() : null;
            return this;
        }

        public Builder withHashCode(int hashCode) {
            info.hashCode = hashCode;
            return this;
        }

        public Builder withCustomTag(String tag) {
            info.customTag = tag;
            return this;
        }

        public Builder withResourceId(String resourceId) {
            info.resourceId = resourceId;
            return this;
        }

        public Builder withPrimarySelector(String selector) {
            info.primarySelector = selector;
            return this;
        }

        public Builder withDefaultSelector(String selector) {
            info.defaultSelector = selector;
            return this;
        }

        public Builder withBounds(Rect bounds) {
            info.bounds = bounds;
            return this;
        }

        public Builder withOmitAnalytics(boolean omit) {
            info.omitAnalytics = omit;
            return this;
        }

        public Builder withText(CharSequence text) {
            info.text = text != null ? text.toString() : null;
            return this;
        }

        public Builder withHint(CharSequence hint) {
            info.hint = hint != null ? hint.toString() : null;
            return this;
        }

        public Builder withProgress(int progress) {
            info.progress = progress;
            return this;
        }

        public Builder withChecked(boolean checked) {
            info.checked = checked;
            return this;
        }

        public Builder markEncrypted() {
            info.encrypted = true;
            return this;
        }

        public Builder markSensitive() {
            info.sensitive = true;
            return this;
        }

        /**
         * Text and hint of sensitive or encrypted views are not kept.
         */
        public ViewInfo build() {
            if (info.sensitive || info.encrypted) {
                info.text = null;
                info.hint = null;
            }
            return info;
        }
    }
}
