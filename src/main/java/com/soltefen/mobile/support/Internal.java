package com.soltefen.mobile.support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members meant for the SDK's own use only.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Internal {}
