package com.zalderen.bsca.cem.util;

public interface ActivityCallbacks {
}
