package com.soltefen.mobile.support;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks members kept visible for callers outside their class (tests, hosts, reflection).
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Exposed {}
