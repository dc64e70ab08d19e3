/*
 * Declares no members; being abstract, it is usable only by subclassing.
 */
package com.zalderen.bsca.cem.util;

public abstract class UtilShell {
}
