package com.zalderen.bsca.cem.util;

public class SsoUtils {
    public static SsoUtils getInstance() { return null; }
}
