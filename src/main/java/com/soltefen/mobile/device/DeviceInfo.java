package com.soltefen.mobile.device;

import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.GlassboxConfig;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The screen (fragment or app-named screen) currently shown, and the screens the configuration
 * excludes from recording ("screensToExclude", matched by normalized name).
 */
public class DeviceInfo implements ConfigListener {

    public volatile String currentScreen;
    public volatile Set<String> excludedScreens = Collections.emptySet();

    public String getCurrentScreen() {
        return currentScreen;
    }

    public String getLastScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(String screenName) {
        this.currentScreen = screenName;
    }

    public boolean isScreenExcluded(String screenName) {
        return screenName != null && excludedScreens.contains(NameNormalizer.normalize(screenName));
    }

    @Override
    public void configure(ConfigNode config) {
        List<Object> screens = config.getList(GlassboxConfig.SCREENS_TO_EXCLUDE, Collections.emptyList());
        Set<String> names = new HashSet<>();
        for (Object screen : screens) {
            if (screen != null) {
                names.add(NameNormalizer.normalize(String.valueOf(screen)));
            }
        }
        excludedScreens = names;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_EVENT_TYPES;
    }
}
