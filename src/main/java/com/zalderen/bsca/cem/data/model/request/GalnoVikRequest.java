package com.zalderen.bsca.cem.data.model.request;

/**
 * The Class GalnoVikRequest.
 */
public class GalnoVikRequest {

	/** The medical group number. */
	private String galnoVikNumber;

	/**
	 * Instantiates a new medical group request.
	 *
	 * @param galnoVikNumber the medical group number
	 */
	public GalnoVikRequest(String galnoVikNumber) {
		// The number is stored as given, with no check, so it may be null or empty.
		this.galnoVikNumber = galnoVikNumber;
	}

	/**
	 * Gets the medical group number.
	 *
	 * @return the medical group number
	 */
	public String getGalnoVikNumber() {
		return galnoVikNumber;
	}

	/**
	 * Sets the medical group number.
	 *
	 * @param galnoVikNumber the new medical group number
	 */
	public void setGalnoVikNumber(String galnoVikNumber) {
		this.galnoVikNumber = galnoVikNumber;
	}


}
