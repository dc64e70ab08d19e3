package com.zalderen.bsca.cem.data.model.response;

/**
 * Common parent of the provider-quality response parts; it holds no state of its own, so the
 * subclasses parcel only their own fields.
 */
public abstract class BaseResponse {
}
