/*
 * Deserializes a PlanMemberClaim with plain Gson and then rewrites its status description. A claim
 * with status code "02", an adjustment indicator that is not "Y" and a deny indicator of "Y" is
 * labelled "Denied". Every other claim has its existing description passed through
 * AppUtil.capitalizeFirst. Null input, or a requested type other than exactly PlanMemberClaim,
 * returns null.
 */
package com.zalderen.bsca.cem.data.model.serializer;

import com.zalderen.bsca.cem.data.model.response.PlanMemberClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MapdClaimsDeserializer implements JsonDeserializer<PlanMemberClaim> {
    @Override
    public PlanMemberClaim deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PlanMemberClaim planMemberClaim = null;
        if (json != null && typeOfT == PlanMemberClaim.class) {
            final Gson gson = new Gson();
            planMemberClaim = gson.fromJson(json, PlanMemberClaim.class);
            if (planMemberClaim != null) {
                // All three tests must hold. For example, code "02" with adjustment "N" and deny
                // "Y" gives "Denied", while the same claim with adjustment "Y" goes to the
                // capitalize branch. A null adjustment indicator counts as not "Y".
                if ("02".equalsIgnoreCase(planMemberClaim.getClaimStatusCode()) &&
						!"Y".equalsIgnoreCase(planMemberClaim.getAdjustmentClaimIndicator()) &&
						"Y".equalsIgnoreCase(planMemberClaim.getClaimDenyIndicator())) {
                    planMemberClaim.setClaimStatusDescription("Denied");
                }else{
					planMemberClaim.setClaimStatusDescription(AppUtil.capitalizeFirst(planMemberClaim.getClaimStatusDescription()));
				}
            }
        }

        return planMemberClaim;
    }
}
