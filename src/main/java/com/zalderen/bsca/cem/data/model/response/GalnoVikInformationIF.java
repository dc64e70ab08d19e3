/*
 * Declares three boolean status queries that implementing classes answer.
 */
package com.zalderen.bsca.cem.data.model.response;

public interface GalnoVikInformationIF {

	// Methods
	public boolean isInMyGalnoVik();

	public boolean isInNetwork();

	public boolean isInNetworkStatusAvailable();
}
