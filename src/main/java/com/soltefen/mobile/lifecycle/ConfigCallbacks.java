/*
 * Gathers the seven ServiceBinding listener interfaces into one type that a single implementer can
 * satisfy.
 */
package com.soltefen.mobile.lifecycle;

public interface ConfigCallbacks extends ServiceBinding.ConnectionListener, ServiceBinding.DisconnectionListener ,
        ServiceBinding.BindingListener, ServiceBinding.ErrorListener, ServiceBinding.ServiceListener,
        ServiceBinding.StateListener, ServiceBinding.RetryListener {
}
