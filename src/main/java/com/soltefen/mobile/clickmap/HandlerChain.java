/*
 * Exposes the heads of four handler chains: main, last, second and first.
 */
package com.soltefen.mobile.clickmap;

public interface HandlerChain {
    ChainedEventHandler getMainChain();
    ChainedEventHandler getLastChain();
    ChainedEventHandler getSecondChain();
    ChainedEventHandler getFirstChain();
}
