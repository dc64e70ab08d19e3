package com.zalderen.bsca.cem.util;

import java.util.HashMap;

/**
 * Callback receiving a map of parameters.
 */
public interface ParamsCallback
{
	/**
	 * Receives the parameter map, such as the startDate and endDate map from getDateRangeParams.
	 */
	void onParams(HashMap params);
}
