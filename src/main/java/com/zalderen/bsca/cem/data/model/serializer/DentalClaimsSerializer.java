/*
 * Deserializes a DentalClaimsResponseBody with plain Gson, then flattens the claims from all of
 * its claim lists into one list. Along the way it normalises status descriptions and leaves out
 * claims whose status is "adjusted". The flat list is sorted newest service date first, using
 * dates from the static serviceDate helper, and is stored back with setAllDentalClaims. Every path
 * other than a parsed body with at least one claim list returns null.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaim;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimList;
import com.zalderen.bsca.cem.data.model.response.dbpresposes.DentalClaimsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DentalClaimsSerializer implements JsonDeserializer<DentalClaimsResponseBody> {
	
	/* (non-Javadoc)
	 * @see com.google.gson.JsonDeserializer#deserialize(com.google.gson.JsonElement, java.lang.reflect.Type, com.google.gson.JsonDeserializationContext)
	 */
	@Override
	public DentalClaimsResponseBody deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

		DentalClaimsResponseBody responseBody = null;

		List<DentalClaim> dentalClaims = new ArrayList<DentalClaim>();

		// A null element, or a requested type other than exactly DentalClaimsResponseBody, yields
		// null rather than an exception.
		if (json != null && typeOfT == DentalClaimsResponseBody.class) {
			final Gson gson = new Gson();
			responseBody = gson.fromJson(json, DentalClaimsResponseBody.class);
			// A parsed body whose claim lists are missing or empty returns null, not the body.
			if (responseBody != null && responseBody.getDentalClaimLists() != null && responseBody.getDentalClaimLists().length > 0) {
				// Lists without a claims array are skipped. Null claims skip the status checks but
				// are still added to the flat list.
				for(DentalClaimList l : responseBody.getDentalClaimLists())
					if (l.getDentalClaims() != null)
					for( DentalClaim d : l.getDentalClaims()) {
						if (d != null && d.getClaimStatusCode()!=null) {
							// The match ignores case. An "adjusted" claim skips the add below, so
							// it is missing from the flat list but still present in its own claim
							// list.
							if ("adjusted".equalsIgnoreCase(d.getClaimStatusCode().getCodeDesc())) {
								continue;
							}else if ("processed".equalsIgnoreCase(d.getClaimStatusCode().getCodeDesc()) ||
									"unknown".equalsIgnoreCase(d.getClaimStatusCode().getCodeDesc())){
								// Both "processed" and "unknown" become "Processed"; for example,
								// "UNKNOWN" becomes "Processed". The change is made on the shared
								// status object, so the claim inside its original list shows it
								// too.
								d.getClaimStatusCode().setCodeDesc("Processed");
							}else if ("in process".equalsIgnoreCase(d.getClaimStatusCode().getCodeDesc()) ||
									"in-process".equalsIgnoreCase(d.getClaimStatusCode().getCodeDesc())){
								// Spaced and hyphenated spellings both become "In Process". Any
								// other status text is left unchanged.
								d.getClaimStatusCode().setCodeDesc("In Process");
							}
						}
						dentalClaims.add(d);
					}

					/*
				 * sort based on date of service
				 */
				Collections.sort(dentalClaims, (object1, object2) -> {
					final DentalClaim dentalClaimParam1 = object1;
					final DentalClaim dentalClaimParam2 = object2;

					// Claims whose date is missing or fails to parse sort after all dated
					// claims.
					Date service1 = serviceDate(dentalClaimParam1);
					Date service2 = serviceDate(dentalClaimParam2);
					// Two undated claims compare as 0, and Collections.sort is stable, so they
					// keep the order in which they were collected.
					int returnValue = 0;
					if (service1 != null && service2 != null) {
						if (service1.before(service2)) {
							// An earlier date returns 1 and so moves later, which gives newest
							// first: a March claim sorts ahead of a January claim from the same
							// year.
							returnValue = 1;
						} else if (service1.after(service2)) {
							returnValue = -1;
						}
					} else if (service1 != null) {
						// Only the first claim has a date, so it goes first and the undated one
						// goes after it.
						returnValue = -1;
					} else if (service2 != null) {
						returnValue = 1;
					}
					return returnValue;
				});
	
				// The sorted flat list is stored alongside the original claim lists.
				responseBody.setAllDentalClaims(dentalClaims);
			} else {
				return null;
			}
		}

		return responseBody;
	}

	private static Date serviceDate(final DentalClaim d) {
		// A null claim or a missing dateOfService is reported as undated.
		if (d == null || d.getDateOfService() == null) {
			return null;
		}
		// Only the start date of the service period is used. A null from the parser is treated by
		// the comparator as undated.
		return AppUtil.parseIsoDateLong(d.getDateOfService().getStartDate());
	}
}
