/*
 * Wraps a HandlerChain, forwarding the four head getters to it, and acts as a config listener that
 * fans a config node out to the handlers in all four chains. configure walks the first, second,
 * main and last chains in that order, and in each chain visits handlers from head to tail via
 * getNext.
 */
package com.soltefen.mobile.clickmap;

import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;

import java.util.Collection;

public class ForwardingChain implements ConfigListener,HandlerChain {

    public final HandlerChain delegate;

    @Override
    public ChainedEventHandler getMainChain() {
        return delegate.getMainChain();
    }

    /**
     * Only handlers that are ConfigListeners and list the node's type among their supported events
     * are configured; the rest are skipped but still traversed. A null head ends the walk at once.
     */
    public final void dispatchChain(ChainedEventHandler chain, ConfigNode configNode){
        while(chain != null){
            if(chain instanceof ConfigListener && ((ConfigListener) chain).getSupportedEvents().contains(configNode.getType())){
                ((ConfigListener)chain).configure(configNode);
            }
            chain = chain.getNext();
        }
    }

    @Override
    public void configure(ConfigNode configNode) {
        dispatchChain(delegate.getFirstChain(), configNode);
        dispatchChain(delegate.getSecondChain(), configNode);
        dispatchChain(delegate.getMainChain(), configNode);
        dispatchChain(delegate.getLastChain(), configNode);
    }

    public ForwardingChain(HandlerChain chain){
        delegate = chain;
    }

    @Override
    public ChainedEventHandler getLastChain() {
        return delegate.getLastChain();
    }

    @Override
    public ChainedEventHandler getSecondChain() {
        return delegate.getSecondChain();
    }

    @Override
    public ChainedEventHandler getFirstChain() {
        return delegate.getFirstChain();
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.FORWARDING_TYPES;
    }
}
