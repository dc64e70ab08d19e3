package com.soltefen.mobile.w;

/**
 * How a snapshot bitmap is stored: the scale it is reduced by and the JPEG quality.
 */
public interface StorageSettings {

    int getScale();

    int getQuality();
}
