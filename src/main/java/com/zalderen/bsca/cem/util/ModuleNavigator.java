package com.zalderen.bsca.cem.util;

public class ModuleNavigator {
    public static ModuleNavigator getInstance() { return null; }
}
