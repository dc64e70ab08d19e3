/*
 * Two directions, forward and backward, in which content can scroll.
 */
package com.gardafen.members.sdk.data;

public enum ScrollDirection {
    FORWARD, BACKWARD
}
