/*
 * Turns an optional settings tree into the anchor settings used for paths: the minimum number of
 * anchors in a path and the attribute names to try, in priority order. fromSettings keeps one
 * shared static instance. It replaces that instance whenever a "selector" section is present, so
 * callers without settings get whatever was stored last.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Converter;

import java.util.Arrays;
import java.util.List;

public class AnchorConfig {

    public List<String> anchorsPriority;
    public int minAnchors;

    public static AnchorConfig defaultConfig;

    public static synchronized AnchorConfig fromSettings(ConfigNode settings) {
        // This default is built once, on the first call. Later calls with no usable settings
        // return it, or the configured instance an earlier call stored.
        if (defaultConfig == null){
            defaultConfig = new AnchorConfig(1,Arrays.asList(PathStep.ID,PathStep.HINT,PathStep.CONTENT_DESCRIPTION, PathStep.CLASS_NAME));
        }
        if(settings == null || settings.isEmpty()){
            return defaultConfig;
        }

        ConfigNode selectorSettings = settings.getSection("selector");
        if(selectorSettings == null || selectorSettings.isEmpty()){
            return  defaultConfig;
        }

        int _minAnchorsInPath = selectorSettings.getValue("minimumAnchorsInPath", 1);
        List<String> _anchorsPriority =  CollectionUtils.transform(
                selectorSettings.getValue("anchorsPriority", Arrays.asList(PathStep.ID,PathStep.HINT,PathStep.CONTENT_DESCRIPTION, PathStep.CLASS_NAME)),
                new Converter<String, String>() {
                    @Override
                    public String apply(String value) {
                        // Lowercasing lets the class_name check below match entries written in any
                        // case: "CLASS_NAME" becomes "class_name" and is not appended a second
                        // time.
                        return value.toLowerCase();
                    }
                });

        // class_name is kept as the last-resort attribute, so ["id"] becomes ["id", "class_name"].
        if(!_anchorsPriority.contains(PathStep.CLASS_NAME)){
            _anchorsPriority.add(PathStep.CLASS_NAME);
        }
        defaultConfig = new AnchorConfig(_minAnchorsInPath, _anchorsPriority);
        return defaultConfig;
    }

    public AnchorConfig(int minAnchors, List<String> anchorsPriority){

        this.minAnchors =  minAnchors;
        this.anchorsPriority = anchorsPriority;
    }

    public int getMinAnchors() {
        return minAnchors;
    }

    public List<String> getAnchorsPriority() {
        return anchorsPriority;
    }
}
