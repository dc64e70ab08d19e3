package com.soltefen.mobile.hooking;

/**
 * A window could not be hooked.
 */
public class HookException extends RuntimeException {

    public HookException(String message, Throwable cause) {
        super(message, cause);
    }
}
