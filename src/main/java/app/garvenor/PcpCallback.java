package app.garvenor;

/**
 * Screen waiting for the geocoding of the member's primary care physician's address; the
 * coordinates are kept in the session for the health team and provider searches.
 */
public interface PcpCallback {
}
