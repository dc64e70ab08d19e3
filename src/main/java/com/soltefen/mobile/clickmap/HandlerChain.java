package com.soltefen.mobile.clickmap;

/**
 * Four handler chains that events are routed through.
 */
public interface HandlerChain {
    Handler2 getMainChain();
    Handler2 getLastChain();
    Handler2 getSecondChain();
    Handler2 getFirstChain();
}
