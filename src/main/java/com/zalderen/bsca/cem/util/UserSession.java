package com.zalderen.bsca.cem.util;

public class UserSession {
    public static UserSession getInstance() { return null; }
}
