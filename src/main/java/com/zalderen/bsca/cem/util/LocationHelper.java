package com.zalderen.bsca.cem.util;

public class LocationHelper {
}
