/*
 * Enumerates the values held in DrugPriceFetched.state and parcelled with it.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

public enum DrugPriceFetchState
{
	NEW,
	FETCH,
	FETCHING,
	FETCHED,
	LOOK_UP,
	TRY_AGAIN,
	ERROR
}
