/*
 * Empty abstract base type with only a no-argument constructor and no state.
 */
package com.zalderen.bsca.cem.data.model.request.healthreminderbanner;

public abstract class MelriLiaBannerRequestBase {

    public MelriLiaBannerRequestBase() {

    }
}
