/*
 * Deserializes a vision claims response body with plain Gson, then walks its members.
 * updateClaimsMember uses updateClaims to copy each member's identity fields onto that member's
 * claims and to map status text, and it also gathers every claim into one list. sortClaims then
 * orders that list newest service date first, and deserialize stores it with setAllVisionClaims.
 * Because the steps run in this order, sorting always sees fully updated claims. A body with no
 * members keeps allVisionClaims as Gson left it.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaim;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsMember;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Builds a single, consistent model of all Vision Claims
 */

public class MiriVexVisionClaimsMemberDeserializer implements JsonDeserializer<MiriVexVisionClaimsResponseBody> {

	/**
	 * Copies the member id (from getBscMemberId), name, group, policy number and subscriber name
	 * onto each non-null claim, so each claim in the flat list carries its owner's details. Status
	 * mapping ignores case: "pending" becomes "In-Process", "finalized" or "paid" become "Paid",
	 * and "denied" becomes "Denied". Other values are kept, and claims without a summary keep no
	 * status change.
	 */
	private void updateClaims(final MiriVexVisionClaim[] claims, final MiriVexVisionClaimsMember member) {
		for (MiriVexVisionClaim claim : claims) {
			if (claim != null) {
				claim.setMemberId(member.getBscMemberId());
				claim.setMemberName(member.getMemberName());
				claim.setGroupName(member.getGroupName());
				claim.setPolicyNumber(member.getPolicyNumber());
				claim.setSubscriberName(member.getSubscriberName());
				if (claim.getSummary() != null) {
					if ("pending".equalsIgnoreCase(claim.getSummary().getStatus())) {
						claim.getSummary().setStatus("In-Process");
					} else if ("finalized".equalsIgnoreCase(claim.getSummary().getStatus()) ||
							"PAID".equalsIgnoreCase(claim.getSummary().getStatus())) {
						claim.getSummary().setStatus("Paid");
					}else if ("denied".equalsIgnoreCase(claim.getSummary().getStatus())) {
						claim.getSummary().setStatus("Denied");
					}
				}
			}
		}
	}

	/**
	 * Null members are skipped. Each member's claims are updated first and then appended as a
	 * whole array, so null entries inside that array also enter the flat list.
	 */
	private void updateClaimsMember(final List<MiriVexVisionClaim> allVisionClaims, final MiriVexVisionClaimsMember[] members) {
		for (MiriVexVisionClaimsMember member : members) {
			if (member != null) {
				MiriVexVisionClaim[] visionClaims = member.getVisionClaims();
				if (visionClaims!=null && visionClaims.length > 0) {
					updateClaims(visionClaims, member);
				}
				if (visionClaims != null) {
					// addAll copies references, so the flat list and each member's array point at
					// the same claim objects.
					allVisionClaims.addAll(Arrays.asList(visionClaims));
				}
			}
		}
	}
	

    @Override
    public MiriVexVisionClaimsResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		List<MiriVexVisionClaim> allVisionClaims = new ArrayList<MiriVexVisionClaim>();
		MiriVexVisionClaimsResponseBody visionClaimsResponseBody = null;

    	// Returns null for a null element or a requested type other than exactly
    	// MiriVexVisionClaimsResponseBody.
    	if (json != null && typeOfT == MiriVexVisionClaimsResponseBody.class) {
			final Gson gson = new Gson();
			visionClaimsResponseBody = gson.fromJson(json, MiriVexVisionClaimsResponseBody.class);
			if (visionClaimsResponseBody != null) {
				MiriVexVisionClaimsMember[] visionClaimsMembers = visionClaimsResponseBody.getVisionClaimsMembers();
				// Sorting and setAllVisionClaims run only when at least one member exists;
				// otherwise the parsed body is returned untouched.
				if (visionClaimsMembers != null && visionClaimsMembers.length > 0) {
					updateClaimsMember(allVisionClaims, visionClaimsMembers);
					sortClaims(allVisionClaims);
					visionClaimsResponseBody.setAllVisionClaims(allVisionClaims);
				}
			}
		}
		return visionClaimsResponseBody;
    }

	/**
	 * Sorts newest service date first. Claims whose dates are missing or cannot be parsed sort
	 * after all dated claims.
	 */
	private void sortClaims(final List<MiriVexVisionClaim> allVisionClaims) {
		// A later service date returns -1 and moves ahead. Two undated claims return 0, and
		// List.sort is stable, so they keep the order of members and claims in which they were
		// collected.
		allVisionClaims.sort(
				(object1, object2) -> {
					final MiriVexVisionClaim miriVexVisionClaim1 = object1;
					final MiriVexVisionClaim miriVexVisionClaim2 = object2;

					// A null claim is treated as undated, so it sorts to the end instead of
					// throwing.
					final Date service1 = miriVexVisionClaim1 == null ? null : AppUtil.parseIsoDateLoose(miriVexVisionClaim1.getServiceDate());
					final Date service2 = miriVexVisionClaim2 == null ? null : AppUtil.parseIsoDateLoose(miriVexVisionClaim2.getServiceDate());
					int returnValue = 0;
					if (service1 != null && service2 != null) {
						if (service1.before(service2)) {
							returnValue = 1;
						} else if (service1.after(service2)) {
							returnValue = -1;
						}
					} else if (service1 != null) {
						returnValue = -1;
					} else if (service2 != null) {
						returnValue = 1;
					}
					return returnValue;
				});

	}
}
