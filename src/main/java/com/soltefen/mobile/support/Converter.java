/*
 * A single conversion from INPUT to OUTPUT that may throw any checked exception.
 */
package com.soltefen.mobile.support;

public interface Converter<INPUT, OUTPUT> {
    OUTPUT apply(INPUT t) throws Exception;
}
