package com.zalderen.bsca.cem.util;

public class ExternalLinkOpener {
    public static ExternalLinkOpener getInstance() { return null; }
}
